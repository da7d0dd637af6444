/*
 * Callback pair for showing and dismissing a loading indicator around a request.
 */
package com.syvovan.students.httpTools.requestlistener;

public interface LoadingRequestCallback {
    void showLoading();
    void dismissLoading();
}
