/*
 * Shared plumbing for the two request engines: it attaches the standard headers, turns a response
 * into onSuccess or onFail on HttpRequestCallBack, and logs each exchange. initResultCodeNormal
 * reads the "code" field from a JSON body delivered as an HTTP success. initResultCodeRestful
 * instead works from the HTTP status carried by a failed request's HttpException. Each starts
 * LoginActivity for its session-expired code rather than calling the callback. printRequestLog
 * writes to Logcat with the token masked; when the DEBUG_STATE preference is on, it also posts the
 * same record to a debug server.
 */
package com.syvovan.students.https;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.syvovan.students.MyApplication;
import com.syvovan.students.home_tab.tab_mine.account.LoginActivity;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.utils.SystemUtil;
import com.syvovan.students.utils.VersionUtils;

import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 描述：基础配置
 */
public class XutilsHttpBaseEngine {
    //请求结果状态码
    public static final int CODE_200 = 200; //操作成功！
    /**
     * These are values of the "code" field in a response body. Only 200, 201, 300, 401 and 500
     * have their own branch in initResultCodeNormal; the others fall to its default.
     */
    public static final int CODE_201 = 201; //列表为空
    public static final int CODE_300 = 300; //无返回数据
    public static final int CODE_400 = 400; //缺少页面参数
    public static final int CODE_401 = 401; //获取登陆用户信息失败
    public static final int CODE_4012 = 4012; //获取登陆用户信息失败，根据token未能获取相应的登陆用户信息（token过期或者错误）
    public static final int CODE_403 = 403; //没有操作访问权限
    public static final int CODE_450 = 450; //操作频繁
    public static final int CODE_500 = 500; //未登陆||token过期,跳转登陆页

    /**
     * 一：默认的通用的请求header
     *
     * @param params
     */
    protected void addDefaultHeader(RequestParams params) {
        //登陆凭证X-Auth-Token
        params.addHeader("X-Auth-Token", PreferencesUtils.getString("TOKEN", ""));
        //前台版本信息
        params.addHeader("currentVersion", VersionUtils.getVersionName());
        //平台
        params.addHeader("brand", "android");
        //Android系统版本
        params.addHeader("systemVersion", SystemUtil.getSystemVersion());
    }

    /**
     * 二：初始请求码
     *
     * @param result
     * @param callBack
     */
    protected void initResultCodeNormal(String result, HttpRequestCallBack callBack) {
        try {
            // Invalid JSON, or a body without an integer "code", throws here and ends in the catch
            // with onFail.
            JSONObject object = new JSONObject(result);
            int code = object.getInt("code");
            switch (code) {
                // Codes 200, 201 and 300 all pass the whole raw body to onSuccess; the caller
                // tells them apart by reading "code" itself.
                case CODE_200:      //01 操作成功
                    callBack.onSuccess(result);
                    break;

                case CODE_201:      //02 操作成功，但是列表为空
                    callBack.onSuccess(result);
                    break;

                case CODE_300:      //03 无返回数据
                    callBack.onSuccess(result);
                    break;

                case CODE_401:      //04 获取登陆用户信息失败
                    callBack.onFail(object.getString("msg"));
                    break;

                // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK.
                // The callback gets neither onSuccess nor onFail in this case.
                case CODE_500:      //05 未登陆||token过期,跳转登陆页
                    Intent intent3 = new Intent();
                    intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent3.setClass(MyApplication.getApplication(), LoginActivity.class);
                    MyApplication.getApplication().startActivity(intent3);
                    break;

                default:
                    // Handles 4012, 403, 450 and any unknown code with the server's "msg" text. A
                    // body without "msg" throws and is reported through the catch instead.
                    callBack.onFail(object.getString("msg"));
                    break;
            }
        } catch (Exception e) {
            // This also catches exceptions thrown by the caller's own onSuccess, so onFail can
            // follow onSuccess for the same response.
            callBack.onFail(e.getMessage());
            Log.i("X-utils", "initResultCodeNormal Exception = " + e.getMessage());
        }
    }

    /**
     * 三：初始化REST错误码
     *
     * @param params
     * @param ex
     * @param callBack
     */
    protected void initResultCodeRestful(RequestParams params, Throwable ex, HttpRequestCallBack callBack) {
        // Only an HttpException carries a status code; any other Throwable ends as the fixed
        // "其它错误" message, logged with code -1.
        if (ex instanceof HttpException) {
            HttpException httpEx = (HttpException) ex;
            int responseCode = httpEx.getCode();
            String responseMsg = httpEx.getMessage();

            //初始化RESTful请求结果码
            switch (responseCode) {
                // Opens the login screen without calling onFail, matching the 500 case of
                // initResultCodeNormal.
                case 401:   //无效的登陆令牌
                    //跳转登陆页
                    Intent intent1 = new Intent();
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.setClass(MyApplication.getApplication(), LoginActivity.class);
                    MyApplication.getApplication().startActivity(intent1);
                    break;

                case 450:   //操作频繁
                    callBack.onFail("操作频繁");
                    break;

                default:
                    callBack.onFail(responseMsg);
                    break;
            }
            // Logging happens here rather than in the engines' onError, so each HTTP failure is
            // logged once, with its status code.
            printRequestLog(params, responseCode, responseMsg);
        } else {
            callBack.onFail("其它错误");
            printRequestLog(params, -1, "其它错误");
        }
    }

    /**
     * 四：打印请求日志（POST、GET 请求方式）
     *
     * @param params
     * @param result
     */
    protected void printRequestLog(RequestParams params, String result) {
        // Code 0 marks "no status to report", so the overload below leaves out the status line.
        printRequestLog(params, 0, result);
    }

    /**
     * 五：打印请求日志
     *
     * @param params
     * @param result
     */
    protected void printRequestLog(RequestParams params, int code, String result) {
        //01.Log日志
        String uri = params.getUri();
        List<?> headers = params.getHeaders();
        List<?> bodyParams = params.getBodyParams();
        HttpMethod httpMethod = params.getMethod();

        //日志中隐藏登陆凭证
        String headersStr = headers.toString();
        String token = PreferencesUtils.getString("TOKEN", "");
        if (!TextUtils.isEmpty(token)) {
            // Every occurrence of the stored token in the header text becomes "***" before it is
            // logged or posted. With no token saved, headers appear unchanged.
            headersStr = headersStr.replace(token, "***");
        }

        StringBuilder logStr = new StringBuilder();
        logStr.append("Xutils Restful Request Log = \n");
        logStr.append("请求地址：").append(uri).append("\n");
        logStr.append("请求方法：").append(httpMethod.name()).append("\n");
        logStr.append("请求头：").append(headersStr).append("\n");
        // Only the 0 passed by the two-argument overload is skipped; -1 from non-HTTP failures is
        // printed.
        if (code != 0)
            logStr.append("请求码：").append(code).append("\n");
        // Body parameters are used when present, otherwise params.toString(), so GET requests
        // still show their query.
        logStr.append("请求参数：").append((null != bodyParams && !bodyParams.isEmpty()) ? bodyParams.toString() : params.toString()).append("\n");
        logStr.append("请求结果：").append(result);
        Log.i("X-utils", logStr.toString());

        //02.调试日志
        if (PreferencesUtils.getBoolean("DEBUG_STATE", false)) {
            // The same record goes as query parameters to "/log/update" under the DEBUG_BASE_URL
            // preference, with a fixed fallback address.
            String DEBUG_BASE_URL = PreferencesUtils.getString("DEBUG_BASE_URL", "http://192.168.1.232");
            RequestParams urlParams = new RequestParams(DEBUG_BASE_URL + "/log/update");
            urlParams.addQueryStringParameter("request_url", uri);
            urlParams.addQueryStringParameter("request_method", httpMethod.name());
            urlParams.addQueryStringParameter("request_header", headersStr);
            urlParams.addQueryStringParameter("request_code", code);
            urlParams.addQueryStringParameter("request_params", (null != bodyParams && !bodyParams.isEmpty()) ? bodyParams.toString() : params.toString());
            urlParams.addQueryStringParameter("request_result", result);

            //发起请求
            x.http().post(urlParams, new Callback.CommonCallback<String>() {
                // This post goes straight to x.http() with an empty callback, so it carries no
                // default headers, is not logged itself and cannot re-enter printRequestLog. Its
                // outcome is ignored.
                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

}
