/*
 * This class picks which HTTP engine runs a request and turns response text into beans. request()
 * with no argument passes TYPE_DEFAULT, whose value equals TYPE_NORMAL, so it returns a new
 * XutilsHttpNormalEngine. TYPE_RESTFUL returns a new XutilsHttpRestfulEngine, and every call
 * builds a fresh engine. initJavaBean parses with Gson; if that throws, it tries to toast a server
 * message and returns null.
 */
package com.syvovan.students.https;

import android.util.Log;

import androidx.annotation.StringDef;

import com.google.gson.Gson;
import com.brivenor.utils.YDSToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 网络请求实际执行对象
 */

public class HttpManager {
    @Retention(RetentionPolicy.SOURCE)//仅在源码中保留
    @StringDef({TYPE_DEFAULT, TYPE_NORMAL, TYPE_RESTFUL})
    private @interface HTTP_TYPE {
    }

    /**
     * 默认网络请求框架类型
     */
    public static final String TYPE_DEFAULT = "xutils_normal";

    /**
     * xutils的网络框架类型
     */
    public static final String TYPE_NORMAL = "xutils_normal";

    /**
     * xutils的restful风格
     */
    public static final String TYPE_RESTFUL = "xutils_restful";


    /**
     * 通过不同的类型 获取不同的new 网络请求实际执行对象
     */
    public static IHttpsMethodListener request() {
        return request(HttpManager.TYPE_DEFAULT);
    }

    public static IHttpsMethodListener request(@HTTP_TYPE String httpTyper) {
        IHttpsMethodListener httpRequest = null;
        switch (httpTyper) {
            // Any other string falls through to the normal engine; a null argument throws
            // NullPointerException when the switch runs.
            default:
            case TYPE_NORMAL:
                httpRequest = new XutilsHttpNormalEngine();
                break;
            case TYPE_RESTFUL:
                httpRequest = new XutilsHttpRestfulEngine();
                break;
        }
        return httpRequest;
    }

    /**
     * 初始化javaBean；
     * params:network result 网络获取的处理好的数据
     * params:clz 处理result的bean
     */

    public static <T> T initJavaBean(String result, Class<T> clz) {
        // This stays null when Gson throws, so callers get null instead of an exception.
        T object = null;
        try {
            Gson gson = new Gson();
            object = gson.fromJson(result, clz);
        } catch (Exception e) {
            Log.i("X-utils", "转换javabean实体类 Exception = \n" + e.getMessage());
            try {
                JSONObject jsonObject = new JSONObject(result);
                String message = jsonObject.getString("message");
                YDSToastHelper.getInstance().showShortToast(message);
            } catch (JSONException e1) {
                //非法数据格式
            }
            // This runs whatever the first block did, so a body holding both "message" and "msg"
            // shows two toasts, and one holding neither shows none.
            try {
                JSONObject jsonObject = new JSONObject(result);
                String message = jsonObject.getString("msg");
                YDSToastHelper.getInstance().showShortToast(message);
            } catch (JSONException e1) {
                //非法数据格式
            }
        }
        return object;
    }

}
