/*
 * Login screen with account and password fields, a clear button for each and a show/hide toggle
 * for the password. It also links to password reset, registration and the user protocol. Login
 * goes through LoginPresenter: isLogin checks the trimmed fields first, and only then is login
 * called. goMain sets RetrofitHelper.isNeed and opens HomeActivity.
 */
package com.syvovan.students.ui.login_register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.contract.LoginContract;
import com.syvovan.students.httpTools.RetrofitHelper;
import com.syvovan.students.presenter.LoginPresenter;
import com.syvovan.students.ui.HomeActivity;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.utils.UIUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.trello.rxlifecycle2.LifecycleTransformer;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.LoginView {

    @BindView(R.id.et_input_account)
    EditText mEtInputAccount;
    @BindView(R.id.et_input_password)
    EditText mEtInputPassword;
    @BindView(R.id.iv_eye_close)
    ImageView mIvEyeClose;
    @BindView(R.id.iv_del_password)
    ImageView mIvDelPassword;
    @BindView(R.id.iv_del_account)
    ImageView mIvDelAccount;
    /**
     * Whether the password is currently shown; the eye icon flips it.
     */
    private boolean open = false;
    /**
     * Built in showLoading and dismissed in hideLoading.
     */
    private QMUITipDialog mQMUITipDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new LoginPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        // Each field gets a watcher that shows its clear icon only while the field holds text.
        inputAccountStyle();
        inputPasswordStyle();

    }

    private void inputPasswordStyle() {
        mEtInputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String test = s.toString();
                // GONE when empty, so the icon takes no space; any text, even a single space,
                // makes it VISIBLE.
                mIvDelPassword.setVisibility(TextUtils.isEmpty(test) ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void inputAccountStyle() {
        mEtInputAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String test = s.toString();
                mIvDelAccount.setVisibility(TextUtils.isEmpty(test) ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.iv_login, R.id.tv_forget_password,
            R.id.iv_del_account, R.id.iv_del_password, R.id.iv_eye_close,
            R.id.tv_register,R.id.user_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_login:
                // login runs only when isLogin accepts the same trimmed values.
                if (mPresenter.isLogin(getUsername(), getPassword()))
                    mPresenter.login(getUsername(), getPassword());
                break;
            case R.id.iv_eye_close:
                // The flag, the icon and the input type change together on each tap, as on the
                // password reset screen.
                if (!open) {
                    open = true;
                    mIvEyeClose.setImageResource(R.mipmap.eye_open);
                    mEtInputPassword.setInputType(0x00000090);
                } else {
                    open = false;
                    mIvEyeClose.setImageResource(R.mipmap.eye_close);
                    mEtInputPassword.setInputType(0x00000081);
                }

                break;
            case R.id.iv_del_password:
                mEtInputPassword.setText("");
                break;
            case R.id.iv_del_account:
                mEtInputAccount.setText("");
                break;

            //忘记密码
            case R.id.tv_forget_password:
                Bundle bundle = new Bundle();
                // FORGET selects the reset-password texts in ForgetPasswordActivity.
                bundle.putString(ForgetPasswordActivity.FROM, ForgetPasswordActivity.FORGET);
                IntentUtils.startActivity(this, ForgetPasswordActivity.class, bundle);
                break;
            case R.id.tv_register:
                IntentUtils.startActivity(this, RegisterActivity.class);
                break;
            case R.id.user_protocol:
                IntentUtils.startActivity(this,UserProtocolActivity.class);
                break;
        }
    }


    @Override
    public void showLoading() {
        // A new dialog is built on every call.
        mQMUITipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(UIUtils.getString(R.string.loading))
                .create();
        mQMUITipDialog.show();
    }

    @Override
    public void hideLoading() {
        // The dialog is used without a null check, so this relies on showLoading having run first.
        mQMUITipDialog.dismiss();
    }

    @Override
    public void LoadCompleted(boolean finish) {

    }

    @Override
    public void onError(String msg, int code) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return bindToLifecycle();
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void createdTitle(String title) {

    }

    @Override
    public void goMain() {
        // The shared flag is set before HomeActivity starts.
        RetrofitHelper.isNeed = true;
        IntentUtils.startActivity(LoginActivity.this, HomeActivity.class);
    }

    @Override
    public void loginBtnCanChecked(boolean b) {

    }

    @Override
    public String getUsername() {

        // Trimmed, so leading and trailing spaces never reach the presenter.
        return mEtInputAccount.getText().toString().trim();
    }

    @Override
    public String getPassword() {

        // Also trimmed, so a password of only spaces reaches isLogin as empty.
        return mEtInputPassword.getText().toString().trim();
    }


}
