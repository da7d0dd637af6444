/*
 * Runs the sign-up screen: account, password and verification-code fields, a password visibility
 * toggle, and links to login and the user agreement. RegisterPresenter is created and given this
 * activity through attachView. Clicks go to the presenter as trimmed field values. The presenter
 * reports back through the RegisterView callbacks, which update the send-code button, show toasts
 * or move to another screen. The presenter's timer task is stopped before each path that leaves
 * for login, so leaving on those paths must keep that stopTimeTask call first.
 */
package com.syvovan.students.ui.login_register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.bean.HelpBean;
import com.syvovan.students.contract.RegisterContract;
import com.syvovan.students.presenter.RegisterPresenter;
import com.syvovan.students.ui.home.activity.TbsActivity;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.utils.UIUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * @Desc: 注册界面
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.RegisterView {

    /**
     * These views are filled in by ButterKnife.bind(this) in onCreate and are used by the text
     * watchers, the click handler and the presenter callbacks.
     */
    @BindView(R.id.iv_del_account)
    ImageView mIvDelAccount;
    @BindView(R.id.iv_del_password)
    ImageView mIvDelPassword;
    @BindView(R.id.iv_eye_close)
    ImageView mIvEyeClose;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.iv_sign_up)
    RoundTextView mIvSignUp;
    @BindView(R.id.et_input_account)
    EditText mEtInputAccount;
    @BindView(R.id.et_input_password)
    EditText mEtInputPassword;
    @BindView(R.id.et_input_code)
    EditText mEtInputCode;
    @BindView(R.id.tv_send_code)
    TextView mTvSendCode;
    @BindView(R.id.user_protocol)
    TextView mUserProtocol;

    private QMUITipDialog mQMUITipDialog;
    /**
     * False means the password is masked, and it starts that way. Each eye click flips it and
     * picks the matching icon and input type.
     */
    private boolean open = false; //用来标记是否已经打开了眼睛


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and connects onViewClicked to every id listed in its @OnClick
        // annotation.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new RegisterPresenter();
        // The presenter holds this activity as its view, so its callbacks (setTime, toLogin,
        // onError and others) arrive back here.
        mPresenter.attachView(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is consumed here: the timer task is stopped before finish and true is returned. Any
        // other key goes to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://监控/拦截/屏蔽返回键
                mPresenter.stopTimeTask();
                finish();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;

        }
        return result;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        inputAccountStyle();//输入帐号时的样式
        inputPasswordStyle(); //输入密码时的样式

        // Writes true under "first" in the private "register" preferences every time the view is
        // initialised, whatever was stored before.
        getSharedPreferences("register", MODE_PRIVATE).edit().putBoolean("first", true).apply();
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
                // The clear icon follows the field: typing the first character shows it, and
                // emptying the field hides it again.
                mIvDelPassword.setVisibility(TextUtils.isEmpty(test) ? View.GONE : View
                        .VISIBLE);//密码为空时隐藏对应的删除图标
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
                // Same rule as the password field, applied to the account field's clear icon.
                mIvDelAccount.setVisibility(TextUtils.isEmpty(test) ? View.GONE : View
                        .VISIBLE);//账号为空时隐藏对应的删除图标
            }
        });
    }


    @Override
    public void showLoading() {
        LoadingUtils.newInstance().tipDialogShow(this);
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    @Override
    public void LoadCompleted(boolean finish) {

    }

    @Override
    public void onError(String msg, int code) {
        ToastUtils.showShort(msg);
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
    public void setTime(String text) {
        mTvSendCode.setText(text);
    }

    @Override
    public void setCodeTextViewEnable(boolean enable) {
        // Turns click handling on the send-code view off or on, so the tv_send_code branch of
        // onViewClicked is not reached while it is false.
        mTvSendCode.setClickable(enable);
    }

    @Override
    public void setCodeTextViewBg(int background) {
        mTvSendCode.setBackgroundResource(background);
    }

    @Override
    public void setCodeTextViewColor(int color) {
        // The argument goes through UIUtils.getColor before it is applied, while setCodeTextViewBg
        // passes its argument straight to setBackgroundResource.
        mTvSendCode.setTextColor(UIUtils.getColor(color));
    }

    @Override
    public void toLogin() {
        // Unlike the login-link click, this path starts LoginActivity without calling finish, so
        // this screen stays in the back stack.
        mPresenter.stopTimeTask();
        IntentUtils.startActivity(RegisterActivity.this, LoginActivity.class);
    }

    @Override
    public void toUserProtocol(HelpBean.DataBean data) {
        // TbsActivity receives the item's name as "title", its URL as "url" and the fixed type
        // "zixun".
        Bundle bundle = new Bundle();
        bundle.putString("title", data.getName());
        bundle.putString("type", "zixun");
        bundle.putString("url", data.getUrlX());

        IntentUtils.startActivity(this, TbsActivity.class, bundle);
    }


    @OnClick({R.id.iv_del_account, R.id.iv_del_password, R.id.iv_eye_close, R.id.iv_sign_up, R.id
            .tv_login,  R.id.tv_send_code,R.id.user_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_del_account:
                //删除账号文本
                mEtInputAccount.setText("");
                mIvDelAccount.setVisibility(View.GONE);
                break;
            case R.id.iv_del_password:
                //删除密码文本
                mEtInputPassword.setText("");
                mIvDelPassword.setVisibility(View.GONE);
                break;
            case R.id.iv_eye_close:

                if (!open) {
                    open = true;
                    mIvEyeClose.setImageResource(R.mipmap.eye_open);
                    mEtInputPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    open = false;
                    mIvEyeClose.setImageResource(R.mipmap.eye_close);
                    mEtInputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;

            case R.id.iv_sign_up:
                // Each field is trimmed, so an input of only spaces reaches the presenter as an
                // empty string. The same three trimmed values, in the order account, code,
                // password, go to toRegister only if canRegister accepts them.
                if (mPresenter.canRegister(
                        mEtInputAccount.getText().toString().trim(),
                        mEtInputCode.getText().toString().trim(),
                        mEtInputPassword.getText().toString().trim())) {
                    mPresenter.toRegister(
                            mEtInputAccount.getText().toString().trim(),
                            mEtInputCode.getText().toString().trim(),
                            mEtInputPassword.getText().toString().trim());
                }

                break;
            case R.id.tv_login:
                // Stops the timer and finishes this screen before starting LoginActivity.
                mPresenter.stopTimeTask();
                finish();
                IntentUtils.startActivity(this, LoginActivity.class);
                break;
            case R.id.tv_send_code:

                // A code is requested only for an account that canGetCode accepts, and the same
                // trimmed account is sent.
                if (mPresenter.canGetCode(mEtInputAccount.getText().toString().trim())) {
                    mPresenter.getCode(mEtInputAccount.getText().toString().trim());
                }

                break;
            case R.id.user_protocol:
                IntentUtils.startActivity(this,UserProtocolActivity.class);
                break;
        }
    }

}
