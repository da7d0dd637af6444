package jzvd;

/** Stand-in for the JiaoZi player under its old package name (not the real library): the served cn.jzvd does the work. */
public class JzvdStd {
    public static boolean backPress() {
        return cn.jzvd.Jzvd.backPress();
    }

    public static void releaseAllVideos() {
        cn.jzvd.Jzvd.releaseAllVideos();
    }
}
