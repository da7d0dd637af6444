/*
 * Chinese texts for each network failure kind; ISubscriber.onError passes identical literal
 * strings rather than these constants.
 */
package com.syvovan.students.httpTools;

public class HttpThrowableMsg {
    public final static String OPEN_NETWORK_MSG = "网络已断开";
    public final static String TIME_OUT_MSG = "请求超时";
    public final static String COLLECT_ERROR_MSG = "连接失败";
    public final static String REQUEST_ERROR_MSG = "请求失败";
    public final static String SERVER_ERROR_MSG = "服务器出现问题";
}
