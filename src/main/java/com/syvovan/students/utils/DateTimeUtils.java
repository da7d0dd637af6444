package com.syvovan.students.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateTimeUtils {

    /**
     * 年-月-日，例如 2024-03-05
     */
    public static String getDateString2(Date date) {
        // Uses a fresh SimpleDateFormat per call, since that class is not thread-safe, and a fixed
        // locale so the output does not depend on the device's locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
