/*
 * Thin wrappers over SharedPreferences opened in MODE_PRIVATE, for strings, string lists stored as
 * JSON arrays, and ints. The int helpers share a static weak reference to the application context:
 * getInt records it, and saveInt and clear use it. So saveInt and clear do nothing until getInt
 * has been called with a non-null context, and do nothing once that context is no longer
 * reachable.
 */
package com.zalrerex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * SharePreference的工具类
 */
public class SharedPreferencesUtil {
    private static WeakReference<Context> mcontextWeak;
    public static String getString(Context context, String constants, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(constants,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    public static void savaString(Context context, String constants, String key, String value) {
        // commit writes synchronously, blocking the caller until the write finishes.
        context.getSharedPreferences(constants, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    //该String字符串保存的是一个jsonArray
    public static List<String> getStringList(Context context, String key) {
        // The key also serves as the preferences file name, as in saveStringList. A missing entry
        // reads as "[]", and text that cannot be parsed gives an empty list.
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        List<String> list = new ArrayList<>();
        JSONArray arr;
        try {
            arr = new JSONArray(preferences.getString(key, "[]"));
            int len = arr.length();
            for (int i = 0; i < len; i++) list.add(arr.getString(i));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 保存List
     *
     * @param tag
     * @param datalist
     */
    public static void saveStringList(Context c, String tag, List<String> datalist) {
        SharedPreferences sharedPreferences = c.getSharedPreferences(tag, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        JSONArray jsonArray = new JSONArray();
        for (String str : datalist) jsonArray.put(str);
        editor.putString(tag, jsonArray.toString());
        // apply writes asynchronously, unlike the commit used by the other save methods.
        editor.apply();
    }

    public static int getInt(Context context, String constants, String key) {
        int id = 0;
        if (context != null) {
            mcontextWeak = new WeakReference<>(context.getApplicationContext());
            SharedPreferences sharedPreferences = context.getSharedPreferences(constants, Context.MODE_PRIVATE);
            // An absent key reads as 1; a null context returns 0 instead.
            id = sharedPreferences.getInt(key, 1);
        }
        return id;
    }

    public static void saveInt(String constants, String key, int value) {
        if (mcontextWeak != null && mcontextWeak.get() != null) {
            mcontextWeak.get().getSharedPreferences(constants,
                    Context.MODE_PRIVATE).edit().putInt(key, value).commit();
        }
    }

    public static void clear(String constants){
        if (mcontextWeak != null && mcontextWeak.get() != null) {
            mcontextWeak.get().getSharedPreferences(constants, Context.MODE_PRIVATE)
                    .edit()
                    .clear()
                    .commit();
        }
    }


}
