/*
 * Validates login input and performs the login request for the login view. isLogin checks the
 * phone and password fields and shows a toast for the first problem it finds. login shows loading
 * and calls loginCallback, bound through the view's bindAutoDispose. On code200 it stores the
 * returned user data and token and opens the main screen; on other outcomes it shows a message,
 * and error and success also hide loading and re-enable the login button.
 */
package com.syvovan.students.presenter;

import android.text.TextUtils;

import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.api.SpConstans;
import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.LoginBean;
import com.syvovan.students.bean.SpModel;
import com.syvovan.students.contract.LoginContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;
import com.syvovan.students.utils.UIUtils;

public class LoginPresenter extends BasePresenter<LoginContract.LoginView> implements LoginContract.LoginImpl {
    //手机号长度
    public static int PHONE_LENGTH = 11;
    //最小密码长度
    public static int MIN_PWD_LENGTH = 6;
    //最大密码长度
    public static int MAX_PWD_LENGTH = 12;

    /**
     * Local storage helper that a successful login writes the user info and token into.
     */
    private SpModel mModel = new SpModel();

    @Override
    public void createdTitle() {
        getView().createdTitle(UIUtils.getString(R.string.login_title));
    }

    @Override
    public void login(String phone, String password) {
        getView().showLoading();
        ISubscriber<LoginBean> iSubscriber = new ISubscriber<LoginBean>() {
            @Override
            public void code200(LoginBean data) {
                RetrofitHelper.isNeed = true;

                //保存用户信息
                mModel.saveBean2Sp(SpConstans.USER_INFO, data.getData());
                // The token comes from the same data object saved above, so both values are stored
                // before goMain is called.
                mModel.spSave(SpConstans.Token, data.getData().getToken());
                getView().goMain();
                // Login time is kept in whole seconds, e.g. 12345678 ms becomes 12345.
                MyApplication.getApplication().onLineTime = System.currentTimeMillis() / 1000;
            }

            @Override
            public void code300(LoginBean data) {
                getView().showToast(data.getMsg());
            }

            @Override
            public void error(String erroStr, int erroCode) {
                getView().hideLoading();
                getView().showToast(erroStr);
                // Re-enables the login button after a failure so the user can try again.
                getView().loginBtnCanChecked(true);
            }

            @Override
            public void success(LoginBean data) {
                getView().hideLoading();
                getView().onSuccess(data);
                getView().loginBtnCanChecked(true);
            }
        };
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().loginCallback(phone, password),
                getView().bindAutoDispose()).subscribe(iSubscriber);


    }

    @Override
    public boolean isLogin(String phone, String password) {
        // The checks run in order and stop at the first failure, so only one toast is shown: empty
        // phone, then empty password, then phone length.
        if (TextUtils.isEmpty(phone)) {
            getView().showToast(UIUtils.getString(R.string.login_input_phone_error));
            return false;
        } else if (TextUtils.isEmpty(password)) {
            getView().showToast(UIUtils.getString(R.string.login_input_password_error));
            return false;
        } else if (phone.trim().length() != PHONE_LENGTH) {
            getView().showToast(UIUtils.getString(R.string.login_phone_length));
            return false;
        }
        else {
            return true;
        }
    }

}
