/*
 * Reads and writes user values in its own preferences file. clearSharedPreference wipes that whole
 * file and leaves the other preference files untouched.
 */
package com.syvovan.students.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvovan.students.MyApplication;

/**
 * 用户数据存储(TOKEN、USER_ID...), 退出登录时清空
 */
public class PreferencesUtils {

    public static final String PREFERENCE_NAME = "students_user";

    private static SharedPreferences getSharedPreferences() {
        // The getters and setters go through the application object, unlike clearSharedPreference,
        // which uses a passed Context.
        return MyApplication.getApplication().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    /**
     * 没有存储时返回空字符串
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        getSharedPreferences().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return getSharedPreferences().getInt(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }

    /**
     * 清空用户数据
     */
    public static void clearSharedPreference(Context context) {
        // Opens the same file by name through the given context, so it clears exactly what the
        // other methods wrote. apply() empties memory at once and the disk later.
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
