package com.hyphenate.chat;

/** Stand-in for the Hyphenate IM SDK (not the real library): a command (not shown, not stored). */
public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }
}
