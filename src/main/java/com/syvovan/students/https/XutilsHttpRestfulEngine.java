/*
 * Sends GET, POST, JSON POST, PATCH and DELETE requests through xUtils to an API that signals its
 * outcome by HTTP status. Each method returns after calling only onFinish when there is no
 * network. Otherwise it adds the default headers and issues the request with an explicit
 * HttpMethod. A successful body goes to onSuccess unchecked and is then logged; failures go to
 * initResultCodeRestful, which maps the status to onFail or the login screen and logs the request
 * itself. onFinish is forwarded from onFinished in every request.
 */
package com.syvovan.students.https;

import android.util.Log;

import com.google.gson.Gson;
import com.brivenor.utils.network.YDSNetworkHelper;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 描述：使用xutils 网络请求框架进行RESTful请求
 */
public class XutilsHttpRestfulEngine extends XutilsHttpBaseEngine implements IHttpsMethodListener {

    @Override
    public void httpsGet(final RequestParams params, final HttpRequestCallBack callBack) {
        // With no network this returns after calling onFinish; onFail is not called.
        if (!YDSNetworkHelper.isNetworkAvailable()){
            callBack.onFinish();
            return;
        }

        //设置默认请求参数
        addDefaultHeader(params);

        //发起请求
        org.xutils.x.http().request(HttpMethod.GET, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // No "code" field is read here; the raw body is the result.
                callBack.onSuccess(result);
                printRequestLog(params, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Logging for failures happens inside initResultCodeRestful, so nothing is logged
                // here.
                initResultCodeRestful(params, ex, callBack);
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
        // Same no-network exit as httpsGet.
        if (!YDSNetworkHelper.isNetworkAvailable()) {
            callBack.onFinish();
            return;
        }

        //设置默认请求参数
        addDefaultHeader(params);

        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Extra Logcat line under its own tag, written before the full record from
                // printRequestLog.
                Log.i("X--utils", "onSuccess = " + result);
                callBack.onSuccess(result);
                printRequestLog(params, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                initResultCodeRestful(params, ex, callBack);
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
        // Same packing as the normal engine: the Gson text of obj, with every backslash removed,
        // becomes the JSON body.
        String json = new Gson().toJson(obj);
        if (json.contains("\\")) {
            json = json.replace("\\", "");
        }
        params.setBodyContent(json);

        //设置默认请求参数
        addDefaultHeader(params);

        //发起请求
        org.xutils.x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result);
                printRequestLog(params, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A 401 here opens LoginActivity without onFail, the same as for the other
                // methods.
                initResultCodeRestful(params, ex, callBack);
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
    }

    @Override
    public void httpsPatch(RequestParams params, final HttpRequestCallBack callBack) {
        // PATCH follows the GET path: no body is built here, so any body must already be set in
        // params.
        if (!YDSNetworkHelper.isNetworkAvailable()){
            callBack.onFinish();
            return;
        }

        //设置默认请求参数
        addDefaultHeader(params);

        //发起请求
        org.xutils.x.http().request(HttpMethod.PATCH, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result);
                printRequestLog(params, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                initResultCodeRestful(params, ex, callBack);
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
    public void httpsDelete(RequestParams params, final HttpRequestCallBack callBack) {
        // DELETE also builds no body and uses the same no-network exit.
        if (!YDSNetworkHelper.isNetworkAvailable()){
            callBack.onFinish();
            return;
        }

        //设置默认请求参数
        addDefaultHeader(params);

        //发起请求
        org.xutils.x.http().request(HttpMethod.DELETE, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result);
                printRequestLog(params, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Status mapping and logging match the other methods, so a 401 on DELETE also
                // leads to the login screen.
                initResultCodeRestful(params, ex, callBack);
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
}
