package com.hyphenate;

/** Stand-in for the Hyphenate IM SDK (not the real library): connection state of the client. */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
