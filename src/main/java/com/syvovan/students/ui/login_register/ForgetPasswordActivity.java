/*
 * Screen for resetting or changing a password using a phone number and an SMS code, driven by
 * ForgetPasswordPresenter. The FROM extra picks the wording: FORGET gives the reset texts, and any
 * other value gives the change texts. Sending a code starts the presenter's countdown, and the
 * send-code button's text, background, colour and clickability are set through the setTime and
 * setCodeTextView callbacks. Leaving by the back icon or the back key stops that countdown first.
 * A successful change also stops it and then calls Tools.loginOut.
 */
package com.syvovan.students.ui.login_register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.syvovan.students.api.SpConstans;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.contract.ForgetPasswordContract;
import com.syvovan.students.presenter.ForgetPasswordPresenter;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.utils.Tools;
import com.syvovan.students.utils.UIUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordPresenter> implements ForgetPasswordContract.ForgetPasswordView {


    @BindView(R.id.tv_send_code)
    TextView mTvSendCode;
    @BindView(R.id.et_input_code)
    EditText mEtInputCode;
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
    @BindView(R.id.et_input_account)
    EditText mEtInputAccount;
    @BindView(R.id.tv_reset)
    RoundTextView mTvReset;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    private String from = "";
    /**
     * Extra key read in initView; FORGET and RESET are values for it.
     */
    public static String FROM = "FROM";
    public static String FORGET = "FORGET";
    public static String RESET = "RESET";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new ForgetPasswordPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // LoginActivity opens this screen with FROM set to FORGET.
        from = bundle.getString(FROM);
        if (FORGET.equals(from)) {
            mTvTitle.setText("重置密码");
            mTvIntroduce.setText("使用已激活的手机号找回");
            mTvReset.setText("重置");
        } else {
            mTvTitle.setText(UIUtils.getString(R.string.forget_password_title));
            mTvIntroduce.setText("使用已激活的手机号修改");
            mTvReset.setText("修改");
        }


        // With a stored token, the account field is prefilled with the logged-in user's mobile;
        // without one it starts empty.
        String user = TextUtils.isEmpty(SpConstans.getToken()) ? "" : SpConstans.getUerInfo().getMobile();
        mEtInputAccount.setText(user);

        // Passes the trimmed account, code and password to the presenter.
        mTvReset.setOnClickListener(v -> mPresenter.toChangePwd(mEtInputAccount.getText().toString().trim(),
                mEtInputCode.getText().toString().trim(), mEtInputPassword.getText().toString().trim()));

        mIvBack.setOnClickListener(v -> {
            // The countdown is stopped before finishing, so it is not left running for a closed
            // screen.
            mPresenter.stopTimeTask();
            finish();
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the back icon and is consumed by returning true.
        // Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mPresenter.stopTimeTask();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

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
    public void setCodeTextViewEnable(boolean b) {
        // Only clickability changes here; the look is set through setCodeTextViewBg and
        // setCodeTextViewColor.
        mTvSendCode.setClickable(b);
    }

    @Override
    public void createdPhone(String phone) {

    }

    @Override
    public void changeSuccessful() {
        // Stops the countdown first, then hands off to Tools.loginOut.
        mPresenter.stopTimeTask();
        Tools.loginOut(ForgetPasswordActivity.this);
    }

    @Override
    public void setTime(String text) {
        mTvSendCode.setText(text);
    }

    @Override
    public void setCodeTextViewBg(int background) {
        mTvSendCode.setBackgroundResource(background);
    }

    @Override
    public void setCodeTextViewColor(int color) {
        // The argument is a colour resource id, resolved through UIUtils.getColor.
        mTvSendCode.setTextColor(UIUtils.getColor(color));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler below once the base onCreate has
        // run.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_del_account, R.id.iv_del_password, R.id.iv_eye_close, R.id.tv_reset, R.id.tv_send_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                // Checks run in the order account, code, password, and only the first empty field
                // is reported. These checks do not trim, so a field holding only spaces passes.
                if (mEtInputAccount.getText().toString().equals("")) {
                    showToast(getString(R.string.mobile_cannot_empty));
                } else if (mEtInputCode.getText().toString().equals("")) {
                    showToast(getString(R.string.code_cannot_empty));
                } else if (mEtInputPassword.getText().toString().equals("")) {
                    showToast(getString(R.string.password_cannot_empty));
                } else {
                    mPresenter.toChangePwd(mEtInputAccount.getText().toString(), mEtInputPassword.getText().toString(), mEtInputCode.getText().toString());
                }
                break;
            case R.id.tv_send_code:
                // The countdown starts only when canGetCode accepts the trimmed account, and it
                // starts before the code request is sent.
                if (mPresenter.canGetCode(mEtInputAccount.getText().toString().trim())) {
                    mPresenter.createdTimeTask();
                    mPresenter.getCode(mEtInputAccount.getText().toString().trim());
                }
                break;
            case R.id.iv_eye_close:
                // Each tap flips open and swaps the icon and the input type together between the
                // shown pair and the hidden pair.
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
        }
    }


}
