/*
 * Encodes a Bitmap as PNG bytes, for example for a share thumbnail, and can recycle the bitmap
 * afterwards.
 */
package com.syvovan.students.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享工具
 */
public class Util {

    // 图片转字节数组(分享的缩略图), needRecycle为true时转完回收图片
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling comes after compress because the pixels are needed for encoding; the
            // caller must not draw this bitmap afterwards.
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
