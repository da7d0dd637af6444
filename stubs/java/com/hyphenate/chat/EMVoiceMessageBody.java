package com.hyphenate.chat;

import android.net.Uri;

/** Stand-in for the Hyphenate IM SDK (not the real library): a voice recording. */
public class EMVoiceMessageBody extends EMFileMessageBody {
    private final int length;

    EMVoiceMessageBody(Uri voiceUri, int length) {
        super(voiceUri);
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}
