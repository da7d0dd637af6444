package com.syvovan.students.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 保存网络图片到相册
 */
public class GlideSavePicUtils {

    /**
     * Glide's blocking get() must not run on the main thread, so the load and the write run on a
     * new thread; the toast is posted back to the UI thread. addPath puts GlideUtils.BASE_PIC_URL
     * before the url, as SavePicDialog does.
     */
    public static void saveImgToGallery(Context context, String imgUrl, boolean addPath) {
        // The application context is used so the background thread does not hold an Activity.
        final Context app = context.getApplicationContext();
        final String url = addPath ? GlideUtils.BASE_PIC_URL + imgUrl : imgUrl;
        new Thread(() -> {
            boolean saved;
            try {
                Bitmap bmp = Glide.with(app).asBitmap().load(url).submit().get();
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // If the directory cannot be made, opening the file throws, and the failure toast
                // is shown.
                dir.mkdirs();
                // The file is named by the current milliseconds, so each save normally makes a new
                // file.
                File file = new File(dir, System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // Quality 100 keeps the most detail. JPEG cannot store transparency.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                // 通知相册刷新
                MediaScannerConnection.scanFile(app, new String[]{file.getAbsolutePath()}, null, null);
                saved = true;
            } catch (Exception e) {
                e.printStackTrace();
                saved = false;
            }
            final String msg = saved ? "图片已保存到相册" : "图片保存失败";
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, msg, Toast.LENGTH_SHORT).show());
        }).start();
    }
}
