package com.syvovan.students.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.syvovan.students.MyApplication;

/**
 * 当前应用版本
 */
public class VersionUtils {

    private static PackageInfo getPackageInfo() {
        MyApplication app = MyApplication.getApplication();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    /** 版本号文字 (设置页显示) */
    public static String getBrownsName() {
        return getVersionName();
    }
}
