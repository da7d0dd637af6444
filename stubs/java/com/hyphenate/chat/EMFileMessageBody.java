package com.hyphenate.chat;

import android.net.Uri;

/**
 * Stand-in for the Hyphenate IM SDK (not the real library): a file sent with a message. There is no
 * file server here, so the remote address is the local file's.
 */
public abstract class EMFileMessageBody extends EMMessageBody {
    private final Uri localUri;

    EMFileMessageBody(Uri localUri) {
        this.localUri = localUri;
    }

    public String getLocalUrl() {
        return localUri == null ? null : localUri.getPath();
    }

    public String getRemoteUrl() {
        return localUri == null ? null : localUri.toString();
    }
}
