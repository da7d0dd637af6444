/*
 * Downloads an image through Glide on a background thread, then copies the cached file to the
 * external storage root with a .jpg suffix and asks the media scanner to index it. doInBackground
 * yields the cached file or null, and onPostExecute receives that result on the main thread.
 */
package com.syvovan.students.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageCacheAsyncTask extends AsyncTask<String, Void, File> {
    private final Context context;

    public ImageCacheAsyncTask(Context context) {
        this.context = context;
    }

    /**
     * 下载图片
     */
    @Override
    protected File doInBackground(String... params) {
        String imgUrl = params[0];
        File file = null;
        // Glide errors are caught and dropped, leaving file null, which makes onPostExecute skip
        // the copy.
        try {
            // get() blocks until the download finishes, which is allowed here because this runs
            // off the main thread; SIZE_ORIGINAL keeps the source dimensions.
            file = Glide.with(context)
                    .load(imgUrl)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (Exception e) {
        }
        return file;
    }

    @Override
    protected void onPostExecute(File result) {
        if (result != null) {
            Log.e("图片路径" + Environment.getExternalStorageDirectory().getPath() + "/" + result.getName() + ".jpg", "asdasdasdasdasd");
            // The target name is the cache file's name plus .jpg, placed directly in the external
            // storage root; the scanner broadcast that follows lets gallery apps pick it up.
            File toFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + result.getName() + ".jpg");
            CopySdcardFile(result.getPath(), toFile.getPath());
            //通知图库更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(toFile)));
        }
    }

    /**
     * 文件复制
     */
    public int copy(String fromFile, String toFile) {
        // Returns -1 when the source is missing; otherwise it creates the target folder if needed,
        // copies the file into it as the source name plus .jpg, and returns 0.
        File root = new File(fromFile);
        //如果不存在则 return出去
        if (!root.exists()) {
            return -1;
        }
        else {
            //目标目录
            File targetDir = new File(toFile);
            //创建目录
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }

            CopySdcardFile(root.getPath(), toFile + "/" + root.getName() + ".jpg");

        }
        return 0;
    }

    //文件拷贝
    public int CopySdcardFile(String fromFile, String toFile) {

        // Copies in 1 KB chunks until read returns -1 at end of stream; returns 0 after both
        // streams are closed and -1 if any step throws.
        try {
            InputStream fosfrom = new FileInputStream(fromFile);
            OutputStream fosto = new FileOutputStream(toFile);
            byte bt[] = new byte[1024];
            int c;
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c);
            }
            fosfrom.close();
            fosto.close();

            return 0;

        } catch (Exception ex) {

            return -1;
        }
    }
}
