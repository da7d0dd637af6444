/*
 * Saves and reads strings in its own preferences file, separate from both the user file and the
 * never-clear file, through a caller-supplied Context.
 */
package com.syvovan.students.utils;

import android.content.Context;

/**
 * 本地数据存储(不随退出登录清空), 如知识库下载列表
 */
public class SharedPreferencesUtil {

    public static final String PREFERENCE_NAME = "students_local";

    public static void saveString(Context context, String key, String value) {
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * 没有存储时返回空字符串
     */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
