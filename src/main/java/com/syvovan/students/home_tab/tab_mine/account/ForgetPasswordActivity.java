/*
 * Drives a screen that changes or resets the account password by phone verification code. The
 * launching intent's "FROM_TYPE" picks the title and button wording, and the account field is
 * prefilled from stored preferences. A code request starts the shared countDown/handler cooldown
 * only after the server accepts it. Submitting validates the fields, posts the new password, and
 * on success chains into loginOut, which opens the login screen. Two text watchers show each
 * field's clear icon only while that field has content.
 */
package com.syvovan.students.home_tab.tab_mine.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CommonOutputBean;
import com.syvovan.students.https.entity.TelPhoneOutputBean;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.utils.UIUtils;
import com.brivenor.utils.YDSToastHelper;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_forget_password)
public class ForgetPasswordActivity extends BaseActivity {
    @ViewInject(R.id.tv_protocal_tel)
    TextView mTv_protocal_tel;
    @ViewInject(R.id.et_input_account)
    EditText mEtInputAccount;
    @ViewInject(R.id.iv_del_account)
    ImageView mIvDelAccount;
    @ViewInject(R.id.et_input_code)
    EditText mEtInputCode;
    @ViewInject(R.id.et_input_password)
    EditText mEtInputPassword;
    @ViewInject(R.id.iv_eye_close)
    ImageView mIvEyeClose;
    @ViewInject(R.id.iv_del_password)
    ImageView mIvDelPassword;
    @ViewInject(R.id.tv_send_code)
    TextView mTvSendCode;
    /**
     * Tracks whether the password is currently shown; false matches the hidden input type.
     */
    private boolean open = false;//默认为关闭
    private int countDown = 60;
    /**
     * Same one-second tick scheme as the activation screen, but only the text and clickability of
     * the send-code view change, with no background colour change.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Removing pending ticks first means that a second scheduled start is swallowed by
                // the first tick, so the count still falls one second per tick.
                mHandler.removeMessages(0);
                countDown--;
                mTvSendCode.setText(countDown + "秒");
                if (countDown == 0) {  //倒计时结束显示重新获取
                    countDown = 60;                 //重新赋值
                    mTvSendCode.setText("获取验证码");
                    mTvSendCode.setClickable(true);
                } else {  //循环每秒
                    mTvSendCode.setClickable(false);
                    mHandler.sendEmptyMessageDelayed(0, 1000);   //延时1秒
                }
            }
        }
    };
    /**
     * Value of the "FROM_TYPE" extra; only "change_password" selects the change wording, and any
     * other value selects the reset wording.
     */
    private String from_type;
    @ViewInject(R.id.tv_reset_title)
    TextView mTv_reset_title;
    @ViewInject(R.id.tv_reset_introduce)
    TextView mTv_reset_introduce;
    @ViewInject(R.id.tv_reset_psd)
    TextView mTv_reset_psd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        from_type = bundle.getString("FROM_TYPE");
        if (from_type.equals("change_password")) {
            mTv_reset_title.setText(UIUtils.getString(R.string.forget_password_title));
            mTv_reset_introduce.setText("使用已激活的手机号修改");
            mTv_reset_psd.setText("修改");
        } else {
            mTv_reset_title.setText("重置密码");
            mTv_reset_introduce.setText("使用已激活的手机号找回");
            mTv_reset_psd.setText("重置");
        }
        // The stored username is set before the watcher is attached, so this prefill does not run
        // afterTextChanged; the clear icon keeps its layout visibility until the first edit.
        mEtInputAccount.setText(PreferencesUtils.getString("USERNAME", ""));
        inputAccountStyle();
        inputPasswordStyle();
        getTelPhone();
    }

    /**
     * An empty field is reported separately from a wrong length. Only exactly 11 characters sends
     * the request; for example, 12 digits gives the length toast.
     */
    private void requestCode() {
        String phone = mEtInputAccount.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            YDSToastHelper.getInstance().showLongToast("请输入手机号");
            return;
        }
        if (phone.length() == 11) {
            RequestParams params = new RequestParams("https://app-server.example/app/LoginController/sendSms");
            params.addParameter("phone", phone);
            // The type "change_password" is sent whatever from_type holds.
            params.addParameter("type", "change_password");
            HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
                @Override
                public void onSuccess(String result) {
                    CommonOutputBean bean = HttpManager.initJavaBean(result, CommonOutputBean.class);
                    // The cooldown starts only after a 200 reply, so the view stays clickable
                    // while the request is in flight.
                    if (bean.getCode() == 200) {
                        mHandler.sendEmptyMessageDelayed(0, 1000);   //延时1秒
                    }
                    YDSToastHelper.getInstance().showLongToast(bean.getMsg());
                }

                @Override
                public void onFail(String errMsg) {
                    YDSToastHelper.getInstance().showLongToast(errMsg);
                }
            });
        } else {
            YDSToastHelper.getInstance().showLongToast(getResources().getString(R.string.please_put_phone_length));
        }
    }


    @Event({R.id.iv_del_account,
            R.id.iv_eye_close,
            R.id.iv_del_password,
            R.id.iv_reset_back,
            R.id.tv_send_code,
            R.id.tv_reset_psd})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_del_account:
                mEtInputAccount.setText("");
                break;
            case R.id.iv_eye_close:
                if (open == false) {
                    open = true;
                    mIvEyeClose.setImageResource(R.mipmap.eye_open);// 打开
                    //显示密码不加密
                    mEtInputPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);// 显示密码
                } else {
                    open = false;
                    mIvEyeClose.setImageResource(R.mipmap.eye_close);// 关闭
                    //隐藏密码加密
                    mEtInputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);// 隐藏密码
                }
                break;
            case R.id.iv_del_password:
                mEtInputPassword.setText("");
                break;
            case R.id.iv_reset_back:
                finish();
                break;
            case R.id.tv_send_code:
                requestCode();
                break;
            case R.id.tv_reset_psd:
                //重制密码
                changePsd();
                break;


        }

    }

    /**
     * Validates phone, code and password for emptiness in that order, then password length,
     * stopping at the first failure with a toast. Unlike requestCode, no 11-character phone check
     * is made here.
     */
    private void changePsd() {
        String phone = mEtInputAccount.getText().toString();
        if (phone.equals("")) {
            YDSToastHelper.getInstance().showLongToast(getResources().getString(R.string.login_input_phone_error));
            return;
        }
        String ver_code = mEtInputCode.getText().toString();
        if (ver_code.equals("")) {
            YDSToastHelper.getInstance().showLongToast(getResources().getString(R.string.code_cannot_empty));
            return;
        }
        String password = mEtInputPassword.getText().toString();
        if (password.equals("")) {
            YDSToastHelper.getInstance().showLongToast(getResources().getString(R.string.password_cannot_empty));
            return;
        }
        // The length test trims while the value sent is untrimmed: "  abcd  " passes the empty
        // check, but its trimmed length of 4 is rejected.
        if (mEtInputPassword.getText().toString().trim().length() < 6) {
            YDSToastHelper.getInstance().showLongToast("密码不小于6位");
            return;
        }

        RequestParams params = new RequestParams("https://app-server.example/app/LoginController/passwordForget");

        params.addParameter("phone", phone);
        params.addParameter("newpassword", password);
        params.addParameter("code", ver_code);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommonOutputBean bean = HttpManager.initJavaBean(result, CommonOutputBean.class);
                // A 200 reply starts the logout request; the server message is toasted whatever
                // the code.
                if (bean.getCode() == 200) {
                    loginOut();
                }
                YDSToastHelper.getInstance().showLongToast(bean.getMsg());
            }

            @Override
            public void onFail(String errMsg) {
                YDSToastHelper.getInstance().showLongToast(errMsg);
            }
        });
    }

    /**
     * Second step after a successful password change: on a 200 reply it opens the login screen via
     * the two-argument startActivity. This activity is not finished here.
     */
    private void loginOut() {
        RequestParams params = new RequestParams("https://app-server.example/app/LoginController/loginOut");
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommonOutputBean commonOutputBean = HttpManager.initJavaBean(result, CommonOutputBean.class);
                if (commonOutputBean.getCode() == 200) {
                    //退出成功
                    startActivity(ForgetPasswordActivity.this, LoginActivity.class);
                }
            }

            @Override
            public void onFail(String errMsg) {
                YDSToastHelper.getInstance().showLongToast(errMsg);
            }
        });
    }

    /**
     * 获获取热线电话
     */
    private void getTelPhone() {
        RequestParams params = new RequestParams("https://app-server.example/app/UpgradeController/get_user_help");
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                TelPhoneOutputBean bean = HttpManager.initJavaBean(result, TelPhoneOutputBean.class);
                if (bean.getCode() == 200) {
                    //请求成功
                    mTv_protocal_tel.setText("客服电话：" + bean.getData().getTel());
                }
            }

            // Failures are ignored, leaving the hotline view with its layout text.
            @Override
            public void onFail(String errMsg) {

            }
        });
    }


    /**
     * 给输入框设置监听
     **/
    private void inputPasswordStyle() {//给密码输入框设置不同的状态
        // After every edit the clear icon is shown only while the password field is non-empty.
        mEtInputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //输入之前的监听
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入过程中监听
            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入之后监听
                String content = s.toString();
                mIvDelPassword.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void inputAccountStyle() {//给账号输入框设置不同的状态
        // Same rule for the account field: the clear icon disappears once the text becomes empty.
        mEtInputAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //输入之前的监听
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入过程中监听
            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入之后监听
                String content = s.toString();
                mIvDelAccount.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            }
        });
    }


}
