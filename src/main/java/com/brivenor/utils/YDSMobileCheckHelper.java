/*
 * Builds readable text blocks, one line per figure, about the device maker, model and OS, the
 * app's heap, and external storage space.
 */
package com.brivenor.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

// 手机信息检测辅助工具类
public class YDSMobileCheckHelper {

    // 手机基本信息
    public static String checkBasicInfo() {
        return "手机厂商：" + Build.MANUFACTURER + "\n"
                + "手机型号：" + Build.MODEL + "\n"
                + "系统版本：" + Build.VERSION.RELEASE + "（API " + Build.VERSION.SDK_INT + "）";
    }

    // 应用内存信息
    public static String checkMemoryInfo() {
        Runtime runtime = Runtime.getRuntime();
        // Integer division by 1024 twice gives whole megabytes rounded down, e.g. 536870912 bytes
        // becomes 512MB.
        return "最大内存：" + runtime.maxMemory() / 1024 / 1024 + "MB\n"
                + "已分配内存：" + runtime.totalMemory() / 1024 / 1024 + "MB\n"
                + "空闲内存：" + runtime.freeMemory() / 1024 / 1024 + "MB";
    }

    // 存储卡信息
    public static String checkSDCardInfo(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "存储卡：未挂载";
        }
        // Reached only when external storage is mounted. StatFs reports on the volume that holds
        // the app's external files directory.
        StatFs statFs = new StatFs(context.getExternalFilesDir(null).getAbsolutePath());
        return "存储卡总空间：" + statFs.getTotalBytes() / 1024 / 1024 + "MB\n"
                + "存储卡可用空间：" + statFs.getAvailableBytes() / 1024 / 1024 + "MB";
    }
}
