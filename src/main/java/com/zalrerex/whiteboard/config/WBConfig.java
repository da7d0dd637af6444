/*
 * Process-wide mutable settings held in static fields: canvas size, command scale ratios, the
 * offset that shape encode methods add to every coordinate, the image host groups, and ids.
 */
package com.zalrerex.whiteboard.config;

import java.util.List;

public class WBConfig {
    public static int DRAW_ID = 1;
    public static float fabricViewWidth = 1080f;
    public static float fabricViewHeight = 810f;
    public static float cmdDrawRatio = 1f;
    public static float cmdPPTRatio = 0.625f;
    public static float translate_x = 0, translate_y = 0;
    public static boolean isLiving = false;
    public static List<List<String>> hostGroup = null;
    public static String xid = "";

    public static float ddx, ddy;
    public static int WHITEBOARD_PID = 10000;//白板ID
}
