/*
 * Formats a past timestamp for a conversation list by comparing its calendar fields with the
 * current time.
 */
package com.syvovan.students.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 会话列表的时间显示：今天显示 时:分，昨天显示 昨天 时:分，今年显示 月-日，更早显示 年-月-日
 */
public class TimeUtil {

    public static String DateformatTime(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        // Only dates in the current calendar year take the day-difference branch. For example, 31
        // Dec seen on 1 Jan is shown as yyyy-MM-dd, not as yesterday.
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            // This is the difference in day of year, so a future date in the same year gives a
            // negative value and falls through to MM-dd.
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) return time;
            if (days == 1) return "昨天 " + time;
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
