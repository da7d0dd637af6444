package com.hyphenate.chat;

/** Stand-in for the Hyphenate IM SDK (not the real library): the content of a message. */
public abstract class EMMessageBody {
}
