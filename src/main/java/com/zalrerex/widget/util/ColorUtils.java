/*
 * Converts colours between hex strings, packed ints and separate red, green and blue components,
 * ignoring any alpha byte.
 */
package com.zalrerex.widget.util;

import android.text.TextUtils;

public class ColorUtils {
    /**
     * 将如#42bb3D色值字符串转化为RGB
     */
    public static int[] toRGB(String colorStr) {
        int[] rgb = null;
        // Null or empty input yields white {255, 255, 255}. Otherwise every '#' is removed and the
        // rest is parsed as base 16, so "#42bb3D" gives {66, 187, 61}, and non-hex text throws
        // NumberFormatException.
        if (TextUtils.isEmpty(colorStr)) {
            rgb = new int[]{255, 255, 255};
        } else {
            int colorInt = Integer.parseInt(colorStr.replace("#", ""), 16);
            int red = (colorInt & 0xff0000) >> 16;
            int green = (colorInt & 0xff00) >> 8;
            int blue = (colorInt & 0xff);
            rgb = new int[]{red, green, blue};
        }

        return rgb;
    }

    public static int[] toRGB(int colorInt) {
        int red = (colorInt & 0xff0000) >> 16;
        int green = (colorInt & 0xff00) >> 8;
        int blue = (colorInt & 0xff);

        return new int[]{red, green, blue};
    }

    /**
     * 将RGB 转化为 “#” 开头的色值
     */
    public static String toHex(int r, int g, int b) {
        String R, G, B;
        // Example: (66, 187, 61) becomes "#42bb3d" in lower case. Inputs outside 0..255 give more
        // than two digits per part.
        R = Integer.toHexString(r);
        G = Integer.toHexString(g);
        B = Integer.toHexString(b);
        // 每个分量补足两位
        if (R.length() == 1) R = "0" + R;
        if (G.length() == 1) G = "0" + G;
        if (B.length() == 1) B = "0" + B;
        return "#" + R + G + B;
    }

}
