/*
 * Routes RxJava responses to RequestStatus callbacks: each emitted bean goes first to success,
 * then by getCode to one code handler, while transport exceptions become error calls with a
 * message and a HttpThrowableCode value. The 400, 401 and 500 handlers have defaults here, and the
 * Disposable from onSubscribe is kept for cancleRequest.
 */
package com.syvovan.students.httpTools;

import android.text.TextUtils;

import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.utils.LoggerUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.utils.Tools;
import com.syvovan.students.utils.UIUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class ISubscriber<T extends BaseBean> extends RequestStatus<T> implements Observer<T> {
    /**
     * Null until onSubscribe runs, so cancleRequest must only be called after subscription has
     * started.
     */
    private Disposable d;
    @Override
    public void onSubscribe(Disposable d) {
        this.d=d;
    }

    @Override
    public void onNext(T t) {
        // Runs before the null check, so success can receive null; the code handlers only ever see
        // a non-null bean.
        success(t);
        if (t != null) {
            switch (t.getCode()) {
                case 200:
                    code200(t);
                    break;
                case 300:
                    code300(t);
                    break;
                case 400:
                    code400(t);
                    break;
                case 401:
                    code401(t);
                    break;
                case 500:
                    code500(t);
                    break;
                // Any unlisted code is treated as 400, e.g. a 403 response shows its message as a
                // toast.
                default:
                    code400(t);
                    break;
            }
        }

    }

    @Override
    public void code400(T t) {
        if (t != null) {
            // Falls back to the request_error string when the message is null or empty.
            if (!TextUtils.isEmpty(t.getMsg())) {
                ToastUtils.showShort(t.getMsg());
            } else {
                ToastUtils.showShort(UIUtils.getString(R.string.request_error));
            }
        }
    }

    @Override
    public void code500(T t){
        // A 500 response logs out through Tools.loginOut on the application instead of showing a
        // message.
        Tools.loginOut(MyApplication.getApplication());
    }

    @Override
    public void code401(T t) {
        ToastUtils.showShort(t.getMsg());
    }


    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        LoggerUtils.e("onError",e.toString());
        // The first matching type wins; any other throwable, HttpException included, maps to 10004
        // with the request-failure text.
        if (e instanceof UnknownHostException) {
            error("网络已断开", HttpThrowableCode.OPEN_NETWORK_CODE);
        } else if (e instanceof SocketTimeoutException) {
            error("请求超时", HttpThrowableCode.TIME_OUT_CODE);
        } else if (e instanceof ConnectException) {
            error("连接失败", HttpThrowableCode.COLLECT_ERROR_CODE);
        } else if (e instanceof HttpException) {
            // HTTP 错误按请求失败回调 error
            error("请求失败", HttpThrowableCode.REQUEST_ERROR_CODE);
        }else {
            error("请求失败", HttpThrowableCode.REQUEST_ERROR_CODE);
        }
    }

    @Override
    public void onComplete() {
    }


    public void cancleRequest() {
        if(!d.isDisposed()){
            d.dispose();
        }
    }

}
