package jzvd;

/** Stand-in for the JiaoZi player under its old package name (not the real library): the served cn.jzvd does the work. */
public class JZUtils {
    public static String stringForTime(int timeMs) {
        return cn.jzvd.JZUtils.stringForTime(timeMs);
    }
}
