/*
 * Drives the forgot-password screen: checks the phone, code and new password, asks the server to
 * send a verification code, counts down on the code button, then submits the reset. getCode and
 * toChangePwd each show loading and build an ISubscriber whose handlers report back to the view.
 * They subscribe it to a Retrofit call made with the view's bindAutoDispose() value. The single
 * MyCount timer is built in the constructor and shared by createdTimeTask and stopTimeTask. The
 * can* methods only check input and show a toast; they never start a request themselves.
 */
package com.syvovan.students.presenter;

import android.text.TextUtils;

import com.syvovan.students.R;
import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.contract.ForgetPasswordContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;
import com.syvovan.students.utils.MyCount;
import com.syvovan.students.utils.UIUtils;

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordContract.ForgetPasswordView> implements ForgetPasswordContract.ForgetPasswordImpl {
    /**
     * Minimum new-password length: a 5-character password fails and a 6-character one passes.
     */
    private final int MIN_PWD_LEAGTH=6;
    private String phone;
    /**
     * Countdown length in seconds; the constructor scales it by 1000, matching the division by
     * 1000 in countDownTime.
     */
    private static final int RUN_TIME = 60;
    private MyCount mCount;


    public ForgetPasswordPresenter() {
        // 60000 ms in total with a 1000 ms tick, so the button label steps down about once per
        // second from 60s.
        mCount = new MyCount(RUN_TIME * 1000, 1000);
    }

    @Override
    public void createdTitle() {

    }

    /**
     * Starts the timer and installs the listener that disables the code button on each tick and
     * shows the remaining seconds. When the timer finishes, stopTimeTask restores the button.
     * getCode's code200 handler calls this, so the countdown begins only after the server accepts
     * a send request.
     */
    @Override
    public void createdTimeTask() {
        if (mCount != null) {
            mCount.start();
        }
        mCount.setListener(new MyCount.CountDownTimerStatusListener() {
            @Override
            public void countDownTime(long millisUntilFinished) {
                getView().setCodeTextViewEnable(false);
                getView().setCodeTextViewColor(R.color.theme_red);
                getView().setCodeTextViewBg(R.drawable.shape_rectangle_round_blue_5);
                // Integer division truncates: 45300 ms remaining shows as "45s".
                getView().setTime(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void finishTime() {
                stopTimeTask();
            }
        });
    }

    @Override
    public void startTimeTask() {

    }

    /**
     * Re-enables the code button, resets its text to the get_code string and cancels the timer;
     * none of this runs while no view is attached.
     */
    @Override
    public void stopTimeTask() {
        if (isViewAttached()) {
            getView().setCodeTextViewEnable(true);
            getView().setCodeTextViewBg(R.drawable.shape_rectangle_round_blue_5);
            getView().setCodeTextViewColor(R.color.theme_red);
            getView().setTime(UIUtils.getString(R.string.get_code));
            mCount.cancel();
        }
    }

    /**
     * Sends the phone with the fixed value "change_password". Only a 200 response starts the
     * countdown; 400 shows the server message and 300 does nothing.
     */
    @Override
    public void getCode(String phone) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean baseBean) {
                    getView().showToast(baseBean.getMsg());
                    createdTimeTask();
                }

                @Override
                public void code300(BaseBean baseBean) {

                }

                @Override
                public void code400(BaseBean baseBean) {
                    getView().showToast(baseBean.getMsg());
                }

                // Loading is hidden only here and in success, not in the code-specific handlers.
                @Override
                public void error(String msg, int code) {
                    getView().showToast(msg);
                    getView().hideLoading();
                }

                @Override
                public void success(BaseBean baseBean) {
                    getView().hideLoading();
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().sendCodeCallback(phone, "change_password"),
                    getView().bindAutoDispose()).subscribe(subscriber);
        }
    }


    /**
     * Parameters arrive as phone, newPassword, code, which differs from canChangePwd's phone,
     * code, newPassword. They are forwarded in this order to forgetPwdCallback. A 200 response
     * tells the view the change succeeded.
     */
    @Override
    public void toChangePwd(String phone, String newPassword, String code) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean baseBean) {
                    getView().showToast(baseBean.getMsg());
                    getView().changeSuccessful();
                }

                @Override
                public void code300(BaseBean baseBean) {
                    getView().showToast(baseBean.getMsg());
                }

                @Override
                public void code400(BaseBean baseBean) {
                    getView().showToast(baseBean.getMsg());
                }

                @Override
                public void error(String msg, int code) {
                    getView().showToast(msg);
                    getView().hideLoading();
                }

                @Override
                public void success(BaseBean baseBean) {
                    getView().hideLoading();
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().forgetPwdCallback(phone, newPassword, code),
                    getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is toasted: empty phone, phone under
     * 11 characters, empty code, empty password, password under MIN_PWD_LEAGTH. Only a lower
     * length bound is checked, so longer phones pass.
     */
    @Override
    public boolean canChangePwd(String phone, String code, String newPassword) {
        boolean isCan = false;
        if (TextUtils.isEmpty(phone)) {
            getView().showToast(UIUtils.getString(R.string.please_input_phone));
        } else if (phone.length() < 11) {
            getView().showToast(UIUtils.getString(R.string.please_put_phone_length));
        } else if (TextUtils.isEmpty(code)) {
            getView().showToast(UIUtils.getString(R.string.please_input_code));
        } else if (TextUtils.isEmpty(newPassword)) {
            getView().showToast(UIUtils.getString(R.string.please_input_newpwd));
        } else if (newPassword.length() < MIN_PWD_LEAGTH) {
            getView().showToast(UIUtils.getString(R.string.please_put_pwd_length));
        } else {
            isCan = true;
        }
        return isCan;
    }

    /**
     * Same two phone checks as canChangePwd: a 10-character number is rejected and an 11-character
     * one passes.
     */
    @Override
    public boolean canGetCode(String phone) {
        boolean canGetCode = false;
        if (TextUtils.isEmpty(phone)) {
            getView().showToast(UIUtils.getString(R.string.please_input_phone));
        } else if (phone.length() < 11) {
            getView().showToast(UIUtils.getString(R.string.please_put_phone_length));
        } else {
            canGetCode = true;
        }

        return canGetCode;
    }
}
