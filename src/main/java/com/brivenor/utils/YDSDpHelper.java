/*
 * Converts dp to pixels using the density from the context set in YDSContextHelper.
 */
package com.brivenor.utils;

// 尺寸换算辅助工具类
public class YDSDpHelper {

    // dp转px(四舍五入)
    public static int dpToPx(float dp) {
        float density = YDSContextHelper.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds: 10 dp at density 2.75 gives 27.5 + 0.5, which becomes
        // 28 px.
        return (int) (dp * density + 0.5f);
    }
}
