/*
 * Holds the application context set by init for the other helpers. getContext returns null until
 * init runs.
 */
package com.brivenor.utils;

import android.content.Context;

// 全局上下文工具类, 在Application中初始化, 供各个辅助工具类使用
public class YDSContextHelper {

    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }
}
