/*
 * Wraps the Orhanobut Logger static methods so that every level, plus JSON and XML
 * pretty-printing, can be switched off through one flag. Each method has a plain form and a tagged
 * form. The tagged form calls Logger.t(tag) first to attach the tag to that log call.
 */
package com.syvovan.students.utils;

import com.orhanobut.logger.Logger;

public class LoggerUtils {

    /**
     * Checked by every method; it starts true and nothing in this class changes it, so all calls
     * reach Logger unless this field is edited.
     */
    private static boolean mDebuggable = true;

    public static void i(String message) {
        if (mDebuggable) Logger.i(message);
    }

    public static void i(String tag, String message) {
        if (mDebuggable) Logger.t(tag).i(message);
    }

    public static void d(String message) {
        if (mDebuggable) Logger.d(message);
    }

    public static void d(String tag, String message) {
        if (mDebuggable) Logger.t(tag).d(message);
    }

    public static void e(String message) {
        if (mDebuggable) Logger.e(message);
    }

    public static void e(String tag, String message) {
        if (mDebuggable) Logger.t(tag).e(message);
    }


    public static void w(String message) {
        if (mDebuggable) Logger.w(message);
    }

    public static void w(String tag, String message) {
        if (mDebuggable) Logger.t(tag).w(message);
    }


    public static void v(String message) {
        if (mDebuggable) Logger.v(message);
    }

    public static void v(String tag, String message) {
        if (mDebuggable) Logger.t(tag).v(message);
    }


    public static void wtf(String message) {
        if (mDebuggable) Logger.wtf(message);
    }

    public static void wtf(String tag, String message) {
        if (mDebuggable) Logger.t(tag).wtf(message);
    }


    /**
     * Logger.json formats the string as JSON before logging it.
     */
    public static void json(String message) {
        if (mDebuggable) Logger.json(message);
    }

    public static void json(String tag, String message) {
        if (mDebuggable) Logger.t(tag).json(message);
    }


    public static void xml(String message) {
        if (mDebuggable) Logger.xml(message);
    }

    public static void xml(String tag, String message) {
        if (mDebuggable) Logger.t(tag).xml(message);
    }
}
