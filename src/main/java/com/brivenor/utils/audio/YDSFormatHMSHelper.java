/*
 * Turns a count of seconds into zero-padded "mm:ss" or "hh:mm:ss" text. Each part is split off
 * with % 60, and the rest is passed on with / 60.
 */
package com.brivenor.utils.audio;

public class YDSFormatHMSHelper {

    /**
     * 秒转换为分:秒的格式
     * 00:00
     */
    public static String formatMS(int num) {
        if (num <= 0)
            return "00:00";

        int sInt = num % 60;
        String ss;
        if (sInt < 10)
            ss = "0" + sInt;
        else
            ss = sInt + "";

        // Minutes are not wrapped at 60, so 3725 seconds gives "62:05". Padding adds only one zero
        // below 10.
        int mInt = num / 60;
        String mm;
        if (mInt < 10)
            mm = "0" + mInt;
        else
            mm = mInt + "";

        return mm + ":" + ss;
    }

    /**
     * 秒转换为 时:分:秒的格式
     * 00:00:00
     */
    public static String formatHMS(int num) {
        // Zero or negative input returns the two-part "00:00", not three parts.
        if (num <= 0)
            return "00:00";

        //00:00:00
        int sInt = num % 60;
        String ss;
        if (sInt < 10)
            ss = "0" + sInt;
        else
            ss = sInt + "";

        int mInt = num / 60;
        int mPart = mInt % 60;
        String mm;
        if (mPart < 10)
            mm = "0" + mPart;
        else
            mm = mPart + "";

        // Hours are not wrapped. For 3725: ss=5, mInt=62, mPart=2, hInt=1, giving "01:02:05".
        int hInt = mInt / 60;
        String hh;
        if (hInt < 10)
            hh = "0" + hInt;
        else
            hh = hInt + "";

        return hh + ":" + mm + ":" + ss;
    }
}
