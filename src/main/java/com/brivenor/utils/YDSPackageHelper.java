/*
 * Reads this app's installed version through the context from YDSContextHelper, and turns dotted
 * version names into numbers that compare in order.
 */
package com.brivenor.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

// 应用包信息辅助工具类
public class YDSPackageHelper {

    private static PackageInfo getPackageInfo() {
        Context context = YDSContextHelper.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package name is not expected to fail, so the checked
            // exception is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    public static int getLocalVersionCode() {
        return getPackageInfo().versionCode;
    }

    public static String getLocalVersionName() {
        return getPackageInfo().versionName;
    }

    // 版本名转为可比较的数字, 如 "1.2.3" -> 1002003, 不足三段的补0
    public static long convertVersionCode(String versionName) {
        // Only the first three segments count, non-digits are stripped from each, and missing
        // segments are 0. For example, "2.10-beta" gives 2, 10 and 0, so code goes 2, then 2010,
        // then 2010000.
        String[] parts = versionName.split("\\.");
        long code = 0;
        for (int i = 0; i < 3; i++) {
            String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
            code = code * 1000 + (digits.isEmpty() ? 0 : Long.parseLong(digits));
        }
        return code;
    }
}
