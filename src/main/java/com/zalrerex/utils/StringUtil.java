/*
 * Static, independent string helpers: charset re-decoding, HTML entity and backslash handling,
 * extension and host extraction, lenient number parsing, a percent escape/unescape pair, and
 * integer, JSON and toast helpers. unescape reads back the "%XX" and "%uXXXX" forms that escape
 * writes.
 */
package com.zalrerex.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 描述: 字符串处理工具类
 */
public class StringUtil {
    public static String isoToGB(String str) {
        String s = null;
        try {
            // Recovers one byte per char from text decoded as ISO-8859-1 and decodes those bytes
            // again as GB2312. Any failure, including a null input, returns null.
            s = new String(str.getBytes("ISO_8859_1"), "GB2312");
        } catch (Exception e) {
        }
        return s;
    }

    public static String isoToUTF(String str) {
        String s = null;
        try {
            // Same byte recovery as isoToGB, but the bytes are decoded as UTF-8.
            s = new String(str.getBytes("ISO_8859_1"), "UTF-8");
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * 将字符串中的单斜杠转变成双斜杠
     *
     * @param html html文本
     * @return
     */
    public static String changeBackSlash(String html) {
        // replace doubles each literal backslash; replaceAll then turns each line feed into one
        // space.
        html = html.replace("\\", "\\\\");
        return html.replaceAll("\n", " ");
    }

    /**
     * 还原html特有字符
     *
     * @param html
     * @return
     */
    public static String changeChar(String html) {
        // "&amp;" is decoded before "&lt;" and "&gt;", so "&amp;lt;" ends up as "<".
        html = html.replaceAll("&#38;", "&").replaceAll("&amp;", "&");
        html = html.replaceAll("&#38;", "&");
        html = html.replaceAll("&lt;", "<");
        html = html.replaceAll("&gt;", ">");
        return html;
    }

    /**
     * 返回从最后一个"."开始的扩展名.
     */
    public static String getExtension(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Returns an empty string when the string has no ".".
        int dot = str.lastIndexOf(".");
        if (dot < 0) {
            return "";
        }
        return str.substring(dot, str.length());
    }

    /**
     * 描述：通过字符串获取Int型数值.
     *
     * @param objStr       需要转换的String字符串
     * @param defaultValue 字符串为空时返回的默认值
     */
    public static int getInt(String objStr, int defaultValue) {
        // The default is used only for a null or empty string. Text that fails to parse gives 0,
        // so getInt("abc", 5) returns 0; getFloat and getDouble follow the same rule.
        int mIntValue = defaultValue;
        try {
            if (!TextUtils.isEmpty(objStr)) {
                mIntValue = Integer.parseInt(objStr);
            }
        } catch (Exception e) {
            mIntValue = 0;
        }
        return mIntValue;
    }

    /**
     * 描述：通过字符串获取Float型数值.
     *
     * @param objStr       需要转换的String字符串
     * @param defaultValue 字符串为空时返回的默认值
     */
    public static float getFloat(String objStr, float defaultValue) {
        float mFloatValue = defaultValue;
        try {
            if (!TextUtils.isEmpty(objStr)) {
                mFloatValue = Float.parseFloat(objStr);
            }
        } catch (Exception e) {
            mFloatValue = 0;
        }
        return mFloatValue;
    }

    /**
     * 描述：通过字符串获取Double型数值.
     *
     * @param objStr       需要转换的String字符串
     * @param defaultValue 字符串为空时返回的默认值
     */
    public static double getDouble(String objStr, double defaultValue) {
        double mDoubleValue = defaultValue;
        try {
            if (!TextUtils.isEmpty(objStr)) {
                mDoubleValue = Double.parseDouble(objStr);
            }
        } catch (Exception e) {
            mDoubleValue = 0;
        }
        return mDoubleValue;
    }

    public static String escape(String src) {
        int i;
        char j;
        StringBuffer tmp = new StringBuffer();
        // Reserves six chars per input char, the length of the longest "%uXXXX" output.
        tmp.ensureCapacity(src.length() * 6);
        for (i = 0; i < src.length(); i++) {
            j = src.charAt(i);
            // Chars that Java counts as digits or cased letters pass through, including cased
            // letters above 127. Other chars below 256 become "%" plus two hex digits (a space
            // gives "%20", a tab "%09"); higher chars become "%u" plus four lowercase hex digits.
            if (Character.isDigit(j) || Character.isLowerCase(j)
                    || Character.isUpperCase(j))
                tmp.append(j);
            else if (j < 256) {
                tmp.append("%");
                if (j < 16)
                    tmp.append("0");
                tmp.append(Integer.toString(j, 16));
            } else {
                tmp.append("%u");
                // Chars from 0x100 to 0xFFF are padded to the four hex digits that unescape reads.
                if (j < 0x1000)
                    tmp.append("0");
                tmp.append(Integer.toString(j, 16));
            }
        }
        return tmp.toString();
    }

    public static String unescape(String src) {
        StringBuffer tmp = new StringBuffer();
        tmp.ensureCapacity(src.length());
        int lastPos = 0, pos = 0;
        char ch;
        // Copies plain text up to the next "%", then decodes "%uXXXX" from four hex digits or
        // "%XX" from two. Each "%" must be followed by a complete sequence; a truncated or non-hex
        // one throws.
        while (lastPos < src.length()) {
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

    /**
     * 是否是整数.
     */
    public static boolean isInteger(String str) {
        // Because of the anchors, find must match the whole string: "-12" passes, while "1.5" and
        // "" do not. A null string throws.
        Pattern pattern = Pattern.compile("^[+-]?[0-9]+$");
        return pattern.matcher(str).find();
    }

    /**
     * 获取一Url字符串中的Host部分(截取到".com"为止).
     */
    public static String getHost(String url) {
        String host = "";
        if (!TextUtils.isEmpty(url) && url.indexOf("://") >= 0) {
            // If ".com" is absent, the host runs up to the next "/" or the end of the URL.
            int start = url.indexOf("://") + "://".length();
            int comIndex = url.indexOf(".com", start);
            if (comIndex < 0) {
                int end = url.indexOf('/', start);
                host = url.substring(start, end < 0 ? url.length() : end);
            } else {
                host = url.substring(start, comIndex + ".com".length());
            }
        }
        return host;
    }

    public static void tip(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isJson(String message) {
        boolean isJson = false;
        try {
            // True only when the text parses as a JSON object. A JSON array, null or any parse
            // failure gives false.
            new JSONObject(message);
            isJson = true;
        } catch (Exception e) {
            // ignore
        }
        return isJson;
    }
}
