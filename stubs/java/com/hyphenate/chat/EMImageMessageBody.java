package com.hyphenate.chat;

import android.net.Uri;

/** Stand-in for the Hyphenate IM SDK (not the real library): a picture. */
public class EMImageMessageBody extends EMFileMessageBody {
    EMImageMessageBody(Uri imageUri) {
        super(imageUri);
    }

    public String getThumbnailUrl() {
        return getRemoteUrl();
    }
}
