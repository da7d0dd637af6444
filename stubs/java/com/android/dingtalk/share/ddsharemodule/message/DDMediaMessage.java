// Stand-in for the DingTalk share SDK (not the real SDK): what a share shows (title, text, thumbnail or its URL, content).
package com.android.dingtalk.share.ddsharemodule.message;

import android.graphics.Bitmap;

public class DDMediaMessage {
    public Object mMediaObject;
    public String mTitle;
    public String mContent;
    public String mThumbUrl;
    public Bitmap mThumbImage;

    public void setThumbImage(Bitmap thumb) {
        mThumbImage = thumb;
    }
}
