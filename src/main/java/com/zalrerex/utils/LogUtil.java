/*
 * Static logging facade in which each level method sends the message to android.util.Log under the
 * given tag, or the shared TAG, and then passes it to write. log(…, res) picks the level method
 * from the ERROR to VERBOSE constants, and throwables are first turned into stack-trace text.
 * isDeBug and isWrite are compile-time constants set to true, so every level call reaches both Log
 * and write.
 */
package com.zalrerex.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 日志记录类
 */
public class LogUtil {

    public static final int ERROR = 1;

    public static final int WARN = 2;

    public static final int INFO = 3;

    public static final int DEBUG = 4;

    public static final int VERBOSE = 5;

    /**
     * 自定义日志TAG
     */
    public static String TAG = "zalrerex_sdk";

    private static final String INFORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final boolean isWrite = true;

    private static final boolean isDeBug = true;

    /**
     * The Throwable overloads of log and write both go through exToString, so the message is the
     * whole printed trace, including causes.
     */
    public static void log(String string, Throwable e, int res) {
        log(string, exToString(e), res);
    }

    /**
     * A level outside 1 to 5 matches no case, and the message is dropped without logging.
     */
    public static void log(String string, String s, int res) {
        switch (res) {
            case ERROR:
                e(string, s);
                break;
            case WARN:
                w(string, s);
                break;
            case INFO:
                i(string, s);
                break;
            case DEBUG:
                d(string, s);
                break;
            case VERBOSE:
                v(string, s);
                break;
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDeBug) Log.i(tag, msg);
        if (isWrite) write(tag, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDeBug) Log.d(tag, msg);
        if (isWrite) write(tag, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (isDeBug) Log.w(tag, msg);
        if (isWrite) write(tag, msg);
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (isDeBug) Log.v(tag, msg);
        if (isWrite) write(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDeBug) Log.e(tag, msg);
        if (isWrite) write(tag, msg);
    }

    /**
     * Closing the PrintWriter flushes the trace into the StringWriter before it is read. A null
     * throwable throws NullPointerException here.
     */
    private static String exToString(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.close();
        return sw.toString();
    }

    public static void write(String string, String msg) {
    }

    public static void write(Throwable throwable) {
        write("", exToString(throwable));
    }

}
