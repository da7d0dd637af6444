/*
 * The contract HTTP engines fulfil: GET, POST, JSON-body POST and cancellation must be
 * implemented, while PATCH and DELETE default to doing nothing. HttpManager.request() returns
 * instances of it.
 */
package com.syvovan.students.https;

import org.xutils.http.RequestParams;

/**
 * 网络请求接口
 */
public interface IHttpsMethodListener {
    void httpsGet(RequestParams params, HttpRequestCallBack httpRequestCallBack);

    void httpsPost(RequestParams params, HttpRequestCallBack httpRequestCallBack);

    void httpsPostAsJson(RequestParams params, Object json, HttpRequestCallBack httpRequestCallBack);

    default void httpsPatch(RequestParams params, HttpRequestCallBack httpRequestCallBack) {
    }

    default void httpsDelete(RequestParams params, HttpRequestCallBack httpRequestCallBack) {
    }

    void httpsRequestCancel();//网络请求取消
}
