package com.hyphenate;

/** Stand-in for the Hyphenate IM SDK (not the real library): result of an IM call. */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}
