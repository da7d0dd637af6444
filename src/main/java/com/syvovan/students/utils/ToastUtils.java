/*
 * Shows toasts through the application context from MyApplication, so callers need no Activity.
 */
package com.syvovan.students.utils;

import android.widget.Toast;

import com.syvovan.students.MyApplication;

/**
 * 吐司提示
 */
public class ToastUtils {

    public static void showShort(String msg) {
        // Toast.makeText needs a thread with a Looper, so call this from the main thread.
        Toast.makeText(MyApplication.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(MyApplication.getApplication(), msg, Toast.LENGTH_LONG).show();
    }
}
