/*
 * Helpers for sending a local broadcast, looking up the user agent, and converting colours between
 * Android ARGB integers and plain RGB integers.
 */
package com.zalrerex.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.webkit.WebView;

public class CommonUtil {
    /**
     * 通过LocalBroadcastManager发送广播
     */
    public static void sendSystemBroadcast(Context context, String actionTag, Parcelable parcelable) {
        // The tag is stored both in the "type" extra and as the action, so receivers can filter on
        // the action and still read the tag; "msg" is added only when a Parcelable is given.
        Intent intent = new Intent();
        intent.putExtra("type", actionTag);
        if (parcelable != null)
            intent.putExtra("msg", parcelable);
        intent.setAction(actionTag);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 获取ua
     *
     * @param c
     * @return
     */
    public static String getUserAgent(Context c) {
        String userAgent = null;
        try {
            // The WebView fallback runs only if reading the property throws; a null property value
            // is returned as is.
            userAgent = System.getProperty("http.agent");
        } catch (Exception e) {
            if (c != null)
                userAgent = new WebView(c).getSettings().getUserAgentString();
        }
        return userAgent;
    }

    /**
     * 颜色值转成前端通用的整数颜色值, 这里的color同{@link #getAndroidColorValue}相对应.
     *
     * @param color
     * @return
     */
    public static int toWebColor(int color) {
        // Drops the alpha byte: 0xFF112233 gives the hex string "ff112233", which becomes "112233"
        // and parses to 0x112233. A seven-digit string loses its first digit; shorter strings are
        // reparsed unchanged.
        String temp = Integer.toHexString(color);
        if (temp != null) {
            if (temp.length() >= 8) {
                temp = temp.substring(2);
            } else if (temp.length() == 7) {
                temp = temp.substring(1);
            }
            color = Integer.parseInt(temp, 16);
        }
        return color;
    }

    /**
     * 返回前端给出的静态颜色编号所对应的android颜色值整数.
     *
     * @param color
     * @return
     */
    public static int getAndroidColorValue(int color) {
        // Left-pads the hex to six digits and parses it as "#RRGGBB", which yields an opaque
        // colour: 0x1234 becomes "001234" and then 0xFF001234.
        String hexString = Integer.toHexString(color);
        String baseBuffer = "000000";
        hexString = baseBuffer.substring(0, baseBuffer.length() - hexString.length()) + hexString;
        if (!hexString.equals("0")) {
            return Color.parseColor("#" + hexString);
        }
        return 0;
    }
}
