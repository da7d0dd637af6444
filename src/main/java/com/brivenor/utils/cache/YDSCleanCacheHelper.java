/*
 * Empties the app's external cache directory when external storage is mounted, and leaves the
 * directory itself in place.
 */
package com.brivenor.utils.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

// 清除缓存辅助工具类
public class YDSCleanCacheHelper {

    // 清除外部缓存目录 (/sdcard/Android/data/包名/cache) 下的内容
    public static void clearInExtCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    // 删除目录下的文件和子目录, 保留目录本身
    static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Deletion is depth first: a directory's contents go before the directory, because
            // File.delete fails on a non-empty directory. For a plain file, listFiles is null, so
            // the recursive call returns at once.
            deleteContents(file);
            file.delete();
        }
    }
}
