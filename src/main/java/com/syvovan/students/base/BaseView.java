package com.syvovan.students.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * Calls every MVP screen answers to; the presenters drive the screen through these.
 */
public interface BaseView {

    void showLoading();

    void hideLoading();

    /**
     * finish is true when the last page has been loaded.
     */
    void LoadCompleted(boolean finish);

    /**
     * Reports a failed request with the message to show and its numeric code.
     */
    void onError(String msg, int code);

    <D> void onSuccess(D data);

    void showEmpty();

    /**
     * Ties a request to the screen's lifecycle, so its callbacks stop when the screen goes away.
     */
    <T> LifecycleTransformer<T> bindAutoDispose();
}
