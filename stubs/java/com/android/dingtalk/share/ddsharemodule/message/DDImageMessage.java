// Stand-in for the DingTalk share SDK (not the real SDK): a picture to share, kept as PNG bytes (copied at once,
// so the bitmap may be recycled afterwards).
package com.android.dingtalk.share.ddsharemodule.message;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class DDImageMessage {
    public byte[] mImageData;

    public DDImageMessage(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            mImageData = out.toByteArray();
        }
    }
}
