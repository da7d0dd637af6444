/*
 * Reports the installed app's version code and name by delegating to YDSPackageHelper.
 */
package com.syvovan.students.utils;

import com.brivenor.utils.YDSPackageHelper;

/**
 * 当前应用版本
 */
public class VersionUtils {

    public static int getVersionCode() {
        return YDSPackageHelper.getLocalVersionCode();
    }

    public static String getVersionName() {
        return YDSPackageHelper.getLocalVersionName();
    }

    /** 版本号文字 (设置页显示) */
    public static String getBrownsName() {
        // Returns exactly the same string as getVersionName.
        return getVersionName();
    }
}
