/*
 * Stores strings, ints and booleans in a preferences file of its own. That file is separate from
 * the file PreferencesUtils clears, so its values survive that clearing.
 */
package com.syvovan.students.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvovan.students.MyApplication;

/**
 * 不随退出登录清空的存储(版本号、引导图显示...)
 */
public class PreferencesNeverClear {

    public static final String PREFERENCE_NAME = "students_never_clear";

    private static SharedPreferences getSharedPreferences() {
        // Each call fetches the file through the application object, so callers need no Context.
        return MyApplication.getApplication().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // afterwards already sees the new value.
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        getSharedPreferences().edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getSharedPreferences().getInt(key, defaultValue);
    }
}
