/*
 * Sends GET, POST and JSON POST requests through xUtils to an API that reports its outcome in a
 * "code" field of the response body. Each method checks connectivity, adds the default headers and
 * starts the request. A successful body is routed through initResultCodeNormal; transport or HTTP
 * errors go to onFail with the raw exception message. Every request handle is stored in one field,
 * so httpsRequestCancel stops only the most recently started request.
 */
package com.syvovan.students.https;

import com.google.gson.Gson;
import com.brivenor.utils.network.YDSNetworkHelper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 描述：使用xutils 网络请求框架进行请求
 */
public class XutilsHttpNormalEngine extends XutilsHttpBaseEngine implements IHttpsMethodListener {
    /**
     * Replaced each time a request starts, so it holds only the last request's handle.
     */
    private Callback.Cancelable cancelable;

    @Override
    public void httpsGet(final RequestParams params, final HttpRequestCallBack callBack) {
        // When there is no network the method returns after calling onFinish; onFail is not called.
        if (!YDSNetworkHelper.isNetworkAvailable()){
            callBack.onFinish();
            return;
        }

        //设置默认请求参数
        addDefaultHeader(params);

        cancelable = org.xutils.x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Code routing runs before logging, so the callback's onSuccess or onFail comes
                // before the log entry.
                initResultCodeNormal(result, callBack);
                printRequestLog(params, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // HTTP status errors are not decoded here, unlike in the RESTful engine; the
                // message may be null.
                callBack.onFail(ex.getMessage());
                printRequestLog(params, ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                callBack.onFinish();
            }
        });
    }

    @Override
    public void httpsPost(final RequestParams params, final HttpRequestCallBack callBack) {
        // Same exit as httpsGet: without a network only onFinish is called.
        if (!YDSNetworkHelper.isNetworkAvailable()){
            callBack.onFinish();
            return;
        }

        //设置默认请求参数
        addDefaultHeader(params);

        cancelable = org.xutils.x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                initResultCodeNormal(result, callBack);
                printRequestLog(params, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex.getMessage());
                printRequestLog(params, ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                callBack.onFinish();
            }
        });
    }

    @Override
    public void httpsPostAsJson(RequestParams params, Object obj, final HttpRequestCallBack callBack) {
        if (!YDSNetworkHelper.isNetworkAvailable()){
            callBack.onFinish();
            return;
        }
        //将请求参数打包成json数据postAsJson
        params.setAsJsonContent(true);
        // The Gson text of obj becomes the whole request body, marked as JSON content above.
        String json = new Gson().toJson(obj);
        // Every backslash is removed from the JSON text, including escape backslashes inside
        // string values, before it is set as the body.
        if (json.contains("\\")) {
            json = json.replace("\\", "");
        }
        params.setBodyContent(json);

        //设置默认请求参数
        addDefaultHeader(params);

        cancelable = x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                initResultCodeNormal(result, callBack);
                printRequestLog(params, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex.getMessage());
                printRequestLog(params, ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                callBack.onFinish();
            }
        });
    }

    @Override
    public void httpsRequestCancel() {
        // Null until some request has started, so calling this first does nothing.
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

}
