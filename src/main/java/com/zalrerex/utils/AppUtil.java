/*
 * Static helpers that read the app's own details from a Context: version name, package name, the
 * Settings.Secure ANDROID_ID and whether the app is debuggable. Each returns an empty string or
 * false when the context is null.
 */
package com.zalrerex.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * 应用相关的工具类
 */
public class AppUtil {

	/**
	 * 获取当前程序的版本名
	 *
	 * @param c 上下文
	 * @return
	 */
	public static String getVersionName(Context c) {
		String versionName = "";
		if (c != null) {
			try {
				// If the package lookup fails, the exception is printed and the empty string set
				// above is returned.
				versionName = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return versionName;
	}

	/**
	 * 获取包名
	 *
	 * @param c
	 * @return
	 */
	public static String getPackageName(Context c) {
		return c == null ? "" : c.getPackageName();
	}

	/**
	 * 获得设备id
	 *
	 * @param c
	 * @return
	 */
	@SuppressLint("HardwareIds")
	public static String getUuId(Context c) {
		return c == null ? "" : Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

    public static boolean isDebug(Context context) {
        boolean isDebug = false;
        try {
            if (context != null) {
                ApplicationInfo info = context.getApplicationInfo();
                // Tests the FLAG_DEBUGGABLE bit of the application flags; any exception leaves the
                // result false.
                if (info != null) isDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            }
        } catch (Exception e) {
        }
        return isDebug;
    }

}
