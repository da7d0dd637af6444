/*
 * Static helpers that read strings, colors and display density through MyApplication's context,
 * and format numbers to one decimal place.
 */
package com.syvovan.students.utils;

import com.syvovan.students.MyApplication;

/**
 * 资源读取
 */
public class UIUtils {

    public static String getString(int resId) {
        return MyApplication.getApplication().getString(resId);
    }

    public static int getColor(int resId) {
        return MyApplication.getApplication().getResources().getColor(resId);
    }

    /**
     * 数字保留一位小数显示：整数不带小数 ("2.0" 显示 "2")，"1.25" 显示 "1.3"；空值显示 "0"，不是数字的原样返回
     */
    public static String saveOne(String number) {
        if (number == null || number.trim().isEmpty()) return "0";
        double value;
        try {
            value = Double.parseDouble(number.trim());
        } catch (NumberFormatException e) {
            return number;
        }
        // BigDecimal.valueOf goes through Double.toString, so "1.25" is exactly 1.25 and HALF_UP
        // makes it 1.3. "3.96" becomes 4.0.
        String one = java.math.BigDecimal.valueOf(value).setScale(1, java.math.RoundingMode.HALF_UP).toPlainString();
        // Drops a trailing ".0", so 4.0 is shown as "4" and 2.5 stays "2.5".
        return one.endsWith(".0") ? one.substring(0, one.length() - 2) : one;
    }

    /**
     * dp 转 px（按屏幕密度四舍五入）
     */
    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds positive results to the nearest pixel. For example,
        // 10dp at density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * MyApplication.getApplication().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }
}
