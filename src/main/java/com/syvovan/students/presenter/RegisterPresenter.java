/*
 * Handles the registration screen: it validates input, asks the server for an SMS code with the
 * purpose "register", submits the registration and fetches the user protocol text. Before a
 * network call, canGetCode or canRegister decides whether it may go ahead. A code200 reply to
 * getCode starts a 60-second MyCount countdown through createdTimeTask. Each tick disables the
 * code button and shows the seconds left, and the finish callback calls stopTimeTask to re-enable
 * it and restore its label. The timer instance lives as long as the presenter and is reused for
 * every countdown.
 */
package com.syvovan.students.presenter;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.syvovan.students.R;
import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.bean.HelpBean;
import com.syvovan.students.contract.RegisterContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;
import com.syvovan.students.utils.MyCount;
import com.syvovan.students.utils.UIUtils;

public class RegisterPresenter extends  BasePresenter<RegisterContract.RegisterView> implements RegisterContract.RegiterImpl{
    /**
     * Phone numbers shorter than this are rejected by canGetCode, and longer ones pass.
     */
    public static final int PHONE_LENGTH = 11;
    public static final int MIN_PWD_LENGTH = 6;
    public static final int MAX_PWD_LENGTH = 12;
    public static final int MAX_CODE_LENGTH = 6;

    public static final @DrawableRes
    int NORMAL_BG = R.drawable.shape_rectangle_round_gray_5;

    public static final @DrawableRes
    int RUNNING_BG = R.drawable.shape_rectangle_round_blue_5;

    public static final int RUN_TIME = 60;           /*验证码读秒显示最大计时时间*/
    /**
     * With RUN_TIME 60 this is 60 * 1000L = 60000 ms in total, ticking every 1000 ms. The long
     * literals keep the product in long arithmetic.
     */
    private MyCount mCount = new MyCount(RUN_TIME * 1000L, 1000L);


    @Override
    public void toRegister(String username, String code, String pws) {

        // The loading view is shown before the call, and each callback below hides it again.
        if (isViewAttached()){
            getView().showLoading();
            ISubscriber<BaseBean> mSubscriber = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean response) {
                    getView().hideLoading();
                    // A successful registration hides the loading view and moves straight to the
                    // login screen without showing a message.
                    getView().toLogin();
                }

                @Override
                public void code300(BaseBean response) {
                    getView().showToast(response.getMsg());
                    getView().hideLoading();

                }

                @Override
                public void code400(BaseBean response) {
                    getView().hideLoading();
                    getView().showToast(response.getMsg());
                }

                @Override
                public void error(String errorMsg, int code) {

                    getView().hideLoading();
                    getView().showToast(errorMsg);
                }

                @Override
                public void success(BaseBean response) {

                    getView().hideLoading();
                    getView().showToast(response.getMsg());
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().registerCallback(username, code, pws),getView().bindAutoDispose()).subscribe(mSubscriber);
        }
    }

 @Override
    public void getCode(String phone) {

        if (isViewAttached()){

            getView().showLoading();

            ISubscriber<BaseBean> mSubscriber = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean response) {

                    getView().showToast(response.getMsg());
                    // Shows the server message and starts the resend countdown. Only this code200
                    // path starts it, so failures leave the button usable at once.
                    createdTimeTask();

                }

                @Override
                public void code300(BaseBean response) {

                }

                @Override
                public void code400(BaseBean response) {
                    getView().hideLoading();
                    getView().showToast(response.getMsg());
                }

                @Override
                public void error(String errorMsg, int code) {
                    getView().showToast(errorMsg);
                    getView().hideLoading();
                }

                @Override
                public void success(BaseBean response) {
                    getView().hideLoading();
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().sendCodeCallback(phone, "register"),getView().bindAutoDispose()).subscribe(mSubscriber);
        }

    }

    @Override
    public boolean canGetCode(String phone) {


        // The checks run in order and stop at the first failure, showing one toast. An empty or
        // null number triggers the input prompt, and a 10-character string triggers the length
        // prompt.
        if (TextUtils.isEmpty(phone)) {
            getView().showToast(UIUtils.getString(R.string.please_input_phone));
            return false;
        }
        if (phone.length() < PHONE_LENGTH) {
            getView().showToast(UIUtils.getString(R.string.please_put_phone_length));
            return false;
        }
        return true;
    }

    @Override
    public boolean canRegister(String username, String code, String pws) {

        // Only emptiness is checked here, in the order username, code, password, with no length
        // limits. An empty code with an empty password reports only the code.
        if (TextUtils.isEmpty(username)) {
            getView().showToast(UIUtils.getString(R.string.please_input_phone));
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            getView().showToast(UIUtils.getString(R.string.please_input_code));
            return false;
        }
        if (TextUtils.isEmpty(pws)) {
            getView().showToast(UIUtils.getString(R.string.login_input_password_error));
            return false;
        }

        return true;
    }

    @Override
    public void createdTimeTask() {
        // The timer is started first and the listener attached after, so every countdown started
        // here uses a fresh listener.
        if (mCount != null) {
            mCount.start();
        }
        mCount.setListener(new MyCount.CountDownTimerStatusListener() {
            @Override
            public void countDownTime(long millisUntilFinished) {
                getView().setCodeTextViewEnable(false);
                getView().setCodeTextViewColor(R.color.theme_red);
                getView().setCodeTextViewBg(R.drawable.shape_rectangle_round_blue_5);
                // Integer division truncates the remaining time, so 59400 ms shows as "59s".
                getView().setTime(millisUntilFinished / 1000 + "s");

            }

            @Override
            public void finishTime() {
                // When the countdown ends, control returns to stopTimeTask, which restores the
                // button and cancels the timer.
                stopTimeTask();
            }
        });

    }

    @Override
    public void startTimeTask() {
        // Only restarts the timer. Ticks go to whatever listener createdTimeTask last attached, if
        // any.
        if (isViewAttached()){
            if (mCount != null) {
                mCount.start();
            }
        }
    }

    @Override
    public void stopTimeTask() {

        // Everything, including cancel, runs only while a view is attached, so after detaching the
        // timer is not cancelled here.
        if (isViewAttached()){
            getView().setCodeTextViewEnable(true);
            getView().setCodeTextViewBg(R.drawable.shape_rectangle_round_blue_5);
            getView().setCodeTextViewColor(R.color.theme_red);
            getView().setTime(UIUtils.getString(R.string.get_code));
            mCount.cancel();
        }
    }
    /**
     * Shows loading, fetches the protocol text and passes its data to toUserProtocol on code200.
     * The error and success callbacks hide the loading view.
     */
    public void getUserProtocol() {

        if (isViewAttached()){
            getView().showLoading();
            ISubscriber<HelpBean> mSubscriber = new ISubscriber<HelpBean>() {
                @Override
                public void code200(HelpBean response) {
                    getView().toUserProtocol(response.getData());

                }

                @Override
                public void code300(HelpBean response) {
                }

                @Override
                public void code400(HelpBean response) {
                    getView().showToast(response.getMsg());
                }

                @Override
                public void error(String errorMsg, int code) {
                    getView().showToast(errorMsg);
                    getView().hideLoading();
                }

                @Override
                public void success(HelpBean response) {

                    getView().showToast(response.getMsg());
                    getView().hideLoading();
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getUserProtocolCallback(),getView().bindAutoDispose()).subscribe(mSubscriber);
        }
    }
}
