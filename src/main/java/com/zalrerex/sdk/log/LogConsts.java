package com.zalrerex.sdk.log;

/**
 * 日志推送常量类
 */
public class LogConsts {
    /**
     * 固定值
     */
    public static final int CHANNEL = 101;
    /**
     * uuid
     */
    public static String uuid = "";
    /**
     * 包名
     */
    public static String packageName = "";

    /**
     * App版本
     */
    public static String appVersion = "";
}
