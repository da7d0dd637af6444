/*
 * Reports the size of Glide's photo disk cache directory and clears Glide's caches. Both use the
 * context from YDSContextHelper.
 */
package com.brivenor.utils.cache;

import android.content.Context;
import android.os.Looper;

import com.brivenor.utils.YDSContextHelper;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

// Glide图片缓存辅助工具类
public class YDSGlideCacheHelper {

    private static YDSGlideCacheHelper mInstance;

    public static YDSGlideCacheHelper getInstance() {
        if (mInstance == null) {
            mInstance = new YDSGlideCacheHelper();
        }
        return mInstance;
    }

    // 图片磁盘缓存大小, 如 "1.25M"
    public String getCacheSize() {
        // Bytes are turned into megabytes with two decimals, e.g. 1310720 bytes gives "1.25M".
        return String.format(Locale.CHINA, "%.2fM", getFolderSize(cacheDir()) / 1024f / 1024f);
    }

    // 清除图片内存缓存和磁盘缓存
    public void clearImageAllCache() {
        final Context context = YDSContextHelper.getContext();
        // Glide clears its memory cache on the main thread and its disk cache off it. On the main
        // thread, the disk work therefore moves to a new thread. Off the main thread, only the
        // disk cache is cleared.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
            // 磁盘缓存只能在子线程清除
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(context).clearDiskCache();
                }
            }).start();
        } else {
            Glide.get(context).clearDiskCache();
        }
    }

    private File cacheDir() {
        return Glide.getPhotoCacheDir(YDSContextHelper.getContext());
    }

    private long getFolderSize(File file) {
        File[] files = file == null ? null : file.listFiles();
        if (files == null) {
            // A plain file returns its length and a null file returns 0. A directory sums the
            // sizes of its entries recursively.
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }
}
