/*
 * Writes info-level log lines, using either a caller's tag or the fixed tag YDSLogHelper.
 */
package com.brivenor.utils;

import android.util.Log;

// 日志辅助工具类
public class YDSLogHelper {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String msg) {
        Log.i("YDSLogHelper", msg);
    }
}
