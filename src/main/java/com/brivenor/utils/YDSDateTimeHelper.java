/*
 * Formats the current moment in the default time zone as text at three levels of detail.
 */
package com.brivenor.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// 日期时间辅助工具类
public class YDSDateTimeHelper {

    // 当前时间, 格式 yyyy-MM-dd HH:mm:ss
    public static String getCurrentYmdhms() {
        // A new SimpleDateFormat is made on each call, since one instance keeps mutable state and
        // must not be shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    // 当前时间, 格式 yyyy-MM-dd HH:mm
    public static String getCurrentYmdhm() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    // 当前日期, 格式 yyyy-MM-dd
    public static String getCurrentYmd() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
