/*
 * String helpers: charset re-decoding, lenient number parsing with defaults, a JavaScript-style
 * unescape, and simple host, extension and membership lookups. The number helpers never throw,
 * while unescape expects well-formed escapes.
 */
package com.zalrerex.whiteboard.util;

import android.text.TextUtils;

import java.util.ArrayList;

public class StringUtil {
    /**
     * 将ISO-8859-1编码的字符串转为GB2312编码
     *
     * @param s 要转的字符串
     *
     * @return 返回转好后的字符串
     */
    public static String isoToGB(String s) {
        String newStr = null;
        try {
            // The bytes of s in ISO-8859-1 are decoded as GB2312; any exception, including one
            // from a null s, leaves the result null.
            newStr = new String(s.getBytes("ISO_8859_1"), "GB2312");
        } catch (Exception e) {
        }
        ;
        return newStr;
    }

    public static int getInt(String str) {
        return getInt(str, 0);
    }

    public static int getInt(String str, int defaultValue) {
        // A null or empty input returns defaultValue, while text that fails to parse returns 0
        // whatever defaultValue is.
        int result = defaultValue;
        try {
            if (!TextUtils.isEmpty(str)) {
                result = Integer.parseInt(str);
            }
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }

    public static float getFloat(String str) {
        return getFloat(str, 0);
    }

    public static float getFloat(String str, float defaultValue) {
        // Follows the same rule as getInt: empty input gives defaultValue, and unparseable text
        // gives 0.
        float result = defaultValue;
        try {
            if (!TextUtils.isEmpty(str)) {
                result = Float.parseFloat(str);
            }
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }

    /**
     * JavaScript的unescape方法实现
     *
     * @param src 要解码的字符串
     *
     * @return 返回解码后的字符串
     */
    public static String unescape(String src) {
        StringBuffer tmp = new StringBuffer();
        tmp.ensureCapacity(src.length());
        int lastPos = 0, pos = 0;
        char ch;
        while (lastPos < src.length()) {
            // Each pass either decodes a "%" at the current position or copies literal text up to
            // the next "%" or the end; "%uXXXX" reads four hex digits and "%XX" reads two, e.g.
            // "a%20b" copies "a", decodes 0x20 to a space, then copies "b". Each escape must be
            // complete, or substring throws.
            pos = src.indexOf("%", lastPos);
            if (pos == lastPos) {
                if (src.charAt(pos + 1) == 'u') {
                    ch = (char) Integer.parseInt(src
                            .substring(pos + 2, pos + 6), 16);
                    tmp.append(ch);
                    lastPos = pos + 6;
                } else {
                    ch = (char) Integer.parseInt(src
                            .substring(pos + 1, pos + 3), 16);
                    tmp.append(ch);
                    lastPos = pos + 3;
                }
            } else {
                if (pos == -1) {
                    tmp.append(src.substring(lastPos));
                    lastPos = src.length();
                } else {
                    tmp.append(src.substring(lastPos, pos));
                    lastPos = pos;
                }
            }
        }
        return tmp.toString();
    }

    public static String getHost(String url) {
        if (TextUtils.isEmpty(url) || url.indexOf("://") < 0) {
            return null;
        }
        // If ".com" is absent, the host runs up to the next "/" or the end of the URL.
        int start = url.indexOf("://") + "://".length();
        // The ".com" search starts after the scheme, and the host returned keeps ".com" but drops
        // anything after it, such as a port or a path.
        int comIndex = url.indexOf(".com", start);
        if (comIndex < 0) {
            int end = url.indexOf('/', start);
            return url.substring(start, end < 0 ? url.length() : end);
        }
        return url.substring(start, comIndex + ".com".length());
    }

    public static String getExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The extension includes the dot and is lowercased. Without a dot, an empty string is
        // returned.
        int dot = url.lastIndexOf(".");
        if (dot < 0) {
            return "";
        }
        return url.substring(dot, url.length()).toLowerCase();
    }

    /**
     * 是否包含对象
     * @param list
     * @param str
     * @return
     */
    public static boolean isContain(ArrayList<String> list, String str) {
        boolean isContain = false;
        // Matches through each element's equals, so a null str is never found; the list must be
        // non-null.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(str)) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }
}
