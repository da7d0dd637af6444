/*
 * Extracts a file extension from a URL: the query is cut off at the first "?", the last
 * "/"-separated segment is taken, and the text after its last "." is returned. The result is ""
 * when there is no dot or when parsing throws, including for a null url.
 */
package com.zalrerex.utils;

import java.util.regex.Pattern;

/**
 * URL解析工具类
 */
public class UrlUtil {
    static final Pattern pattern = Pattern.compile("\\S*[?]\\S*");

    public static String parseSuffix(String url) {
        String suffix = "";
        try {
            //判断url中是否含有?
            boolean isMatchPattern = pattern.matcher(url).find();
            if (isMatchPattern) {
                String[] sss = url.split("\\?");    //去除?
                url = sss[0];
            }
            String[] ss = url.split("/");
            int count = ss.length;
            if (count == 0) {
                suffix = "";
            } else {
                String[] suffixArray = ss[count - 1].split("\\.");
                int last = suffixArray.length;
                if (last < 2) {
                    suffix = "";
                } else {
                    suffix = suffixArray[last - 1];
                }
            }
        } catch (Exception e) {
            suffix = "";
            e.printStackTrace();
        }
        return suffix;
    }
}
