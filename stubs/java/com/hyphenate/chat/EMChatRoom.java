package com.hyphenate.chat;

/** Stand-in for the Hyphenate IM SDK (not the real library): a chat room joined by the user. */
public class EMChatRoom {
    private final String id;

    EMChatRoom(String id) {
        this.id = id;
    }
}
