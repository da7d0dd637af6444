package com.zalrerex.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 播放器时间转换工具类
 */
public class TimeUtils {
    /**
     * @param timeTemp (秒)
     * @return 时间结构("05:30")
     */
    public static String displayDuration(String timeTemp) {
        // Throws NumberFormatException on non-numeric input; negative values give an empty string.
        long duration = Long.parseLong(timeTemp);
        String format;
        if (duration < 0)
            return "";
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Formats as a date in UTC, so only minutes and seconds show; 330
        // seconds gives "05:30", and durations of an hour or more wrap.
        format = sdf.format(new Date(duration * 1000));
        return format;
    }

    /**
     * @param timeTemp (秒)
     * @return 时间结构("05:30")
     */
    public static String displayDuration(long timeTemp) {
        String format;
        if (timeTemp < 0)
            return "";
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        format = sdf.format(new Date(timeTemp * 1000));
        return format;
    }

    public static String displayDurationHHMM(long timeTemp) {
        String fromat;
        if (timeTemp < 0)
            return "";
        // Hours come from UTC, so the result matches the raw duration
        // below one day.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        fromat = sdf.format(new Date(timeTemp * 1000));
        return fromat;
    }

    /**
     * @param timeTemp (秒)
     * @return 时间结构("05:04:03")
     */
    public static String displayHHMMSS(int timeTemp) {
        // Plain arithmetic, so hours never wrap; 18243 seconds gives 5 h, 4 m, 3 s, "05:04:03".
        int h = timeTemp / 3600;
        int hs = timeTemp % 3600;
        int m = hs / 60;
        int s = hs % 60;
        String hS = "%d";
        String mS = "%d";
        String sS = "%d";
        if (h < 10) {
            hS = "0" + hS;
        }
        if (m < 10) {
            mS = "0" + mS;
        }
        if (s < 10) {
            sS = "0" + sS;
        }
        String template = hS + ":" + mS + ":" + sS;
        return String.format(template, h, m, s);
    }

    public static String displayHHMMSS(String timeTemp) {
        if(TextUtils.isEmpty(timeTemp))
            return null;
        int time;
        // Drops any fractional part, so "65.9" is treated as 65 seconds.
        if (timeTemp.contains(".")) {
            time = Integer.valueOf(timeTemp.substring(0, timeTemp.indexOf(".")));
        } else {
            time = Integer.valueOf(timeTemp);
        }
        return displayHHMMSS(time);
    }

    /**
     * @param timeTemp (毫秒)
     * @return 时间结构("06-29 14:30")
     */
    public static String displayTime(long timeTemp) {
        if (timeTemp < 0)
            return "";
        SimpleDateFormat format = null;
        format = new SimpleDateFormat("MM-dd HH:mm");
        String timeStr = format.format(timeTemp);
        timeStr = timeStr.substring(0, timeStr.length());
        return timeStr;
    }

    /**
     * @param times (秒)
     * @return 时间结构("06-29 14:30")
     */
    public static String displayTime(String times) {
        // Input is seconds; it is scaled to milliseconds before formatting.
        Long timeTemp = Long.parseLong(times);
        timeTemp = timeTemp * 1000;//单位毫秒
        return displayTime(timeTemp);
    }

    /**
     * 根据字符串时间转毫秒
     *
     * @param times 时间
     * @return 字符串转时间毫秒
     */
    public static long formatStringTime(String times) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            // Returns 0 when the text does not match "yyyy-MM-dd HH:mm:ss", parsed in the default
            // time zone.
            date = sdf.parse(times);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return date.getTime();
        }
        return 0;
    }
}
