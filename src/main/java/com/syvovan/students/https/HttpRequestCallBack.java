/*
 * Callback for request results: success must be implemented, while failure and finish default to
 * doing nothing.
 */
package com.syvovan.students.https;

/**
 * 网络请求返回信息回调接口
 */

public interface HttpRequestCallBack<T> {

    void onSuccess(String responseSuccess);

    default void onFail(String responseError){};

    default void onFinish(){};

}
