/*
 * RxJava observer that keeps the context only weakly, along with an optional LoadingDialog. It
 * dismisses the dialog when a response or an error arrives, and it passes only codes 200 and 400
 * on to handlers.
 */
package com.syvovan.students.httpTools.subscriber;

import android.content.Context;
import android.util.Log;

import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.views.LoadingDialog;

import io.reactivex.observers.DefaultObserver;

import java.lang.ref.WeakReference;

public abstract class BaseSubscriber<T extends BaseBean> extends DefaultObserver<T> {
    private LoadingDialog mLoadingDialog;
    /**
     * Weak, so a pending request does not keep the context from being collected; get may then
     * return null.
     */
    private WeakReference<Context> mContext;

    public BaseSubscriber(Context mContext) {
        this.mContext = new WeakReference<>(mContext);
    }

    public BaseSubscriber(Context mContext, LoadingDialog mLoadingDialog) {
        this.mContext = new WeakReference<>(mContext);
        this.mLoadingDialog = mLoadingDialog;
    }

    @Override
    public void onNext(T t) {
        Log.e("onNext", String.valueOf(mContext.get()));
        if (mContext != null) {
            if (mLoadingDialog != null)
                mLoadingDialog.dismiss();
            if (t != null) {
                // Codes other than 200 and 400, and a null bean, are dropped silently once the
                // dialog has closed.
                switch (t.getCode()) {
                    case 200:
                        SUCCESS(t);
                        break;
                    case 400:
                        CODE400(t);
                        break;
                    default:
                        break;

                }
            }
        }
    }


    /**
     * 请求成功
     */
    public abstract void SUCCESS(T t);

    public void CODE400(T t) {
        ToastUtils.showShort(t.getMsg());
    }

    /**
     * An error only closes the dialog; no message is shown and no handler is called.
     */
    @Override
    public void onError(Throwable e) {
        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onComplete() {

    }
}
