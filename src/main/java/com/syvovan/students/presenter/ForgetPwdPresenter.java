/*
 * Presenter for a change-password view that keeps the logged-in user's mobile number and gives the
 * view input checks, the phone text and a version label. The phone is read once from the stored
 * user info when the presenter is built, and createdPhone hands that cached value to the view. The
 * validation methods apply the same rules as the forgot-password presenter: a phone of at least 11
 * characters, a non-empty code and a password of at least six characters.
 */
package com.syvovan.students.presenter;

import android.text.TextUtils;

import com.syvovan.students.R;
import com.syvovan.students.api.SpConstans;
import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.contract.ForgetPwdContract;
import com.syvovan.students.utils.UIUtils;
import com.syvovan.students.utils.VersionUtils;

public class ForgetPwdPresenter extends BasePresenter<ForgetPwdContract.ChangePwdView> implements ForgetPwdContract.ChangePwdImpl {
    private final int MIN_PWD_LEAGTH = 6;
    private static final int RUN_TIME = 60;
    private String phone;

    public ForgetPwdPresenter() {
        // Read at construction, so a later change to the stored user info shows only after a new
        // presenter is created.
        phone = SpConstans.getUerInfo().getMobile();
    }

    @Override
    public void createdTitle() {

    }

    @Override
    public void createdTimeTask() {
        if (!isViewAttached()) {
            return;
        }


    }

    @Override
    public void startTimeTask() {

    }

    /**
     * Only re-enables the code button and resets its label; this class holds no timer to cancel.
     */
    @Override
    public void stopTimeTask() {
        if (isViewAttached()) {
            getView().setCodeTextViewEnable(true);
            getView().setTime(UIUtils.getString(R.string.get_code));
        }
    }

    @Override
    public void getCode(String phone) {
        if (!isViewAttached()) {
            return;
        }

    }

    @Override
    public void toChangePwd(String phone, String code, String newPassword) {

    }

    /**
     * Shows a toast for the first failing check only and returns false; returns true only when
     * every check passes.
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

    @Override
    public void createdBanben() {
        getView().createdBanben(VersionUtils.getBrownsName());
    }

    @Override
    public void createdPhone() {
        getView().createdPhone(phone);
    }
}
