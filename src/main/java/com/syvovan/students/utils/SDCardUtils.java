/*
 * Returns the absolute path of the device's primary external storage directory.
 */
package com.syvovan.students.utils;

import android.os.Environment;

/**
 * SD 卡路径
 */
public class SDCardUtils {

    /**
     * 外部存储根目录，例如 /storage/emulated/0
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
