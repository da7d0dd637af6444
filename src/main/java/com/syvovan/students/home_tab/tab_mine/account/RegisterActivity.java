/*
 * Implements account sign-up: the user enters a phone number, an SMS code and a password, and must
 * tick the agreement box before submitting. Sending a code checks the phone, posts it with type
 * "register" and, on code 200, starts a Handler countdown shown on the send-code label. Signing up
 * checks each field and a password length of 6 to 10, posts the registration, and on code 200
 * opens LoginActivity and finishes. Creation also sets a flag in the "register" preferences and
 * fetches the customer-service phone. Text watchers show each clear icon only while its field has
 * text.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CommonOutputBean;
import com.syvovan.students.https.entity.TelPhoneOutputBean;
import com.syvovan.students.utils.IntentUtils;
import com.brivenor.utils.YDSRepeatClickRefuseHelper;
import com.brivenor.utils.YDSSoftKeyBoardHelper;
import com.brivenor.utils.YDSToastHelper;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {

    @ViewInject(R.id.et_input_account)
    EditText mEtInputAccount;
    @ViewInject(R.id.et_input_code)
    EditText mEtInputCode;
    @ViewInject(R.id.et_input_password)
    EditText mEtInputPassword;
    @ViewInject(R.id.iv_del_account)
    ImageView mIvDelAccount;
    @ViewInject(R.id.iv_del_password)
    ImageView mIvDelPassword;
    @ViewInject(R.id.iv_eye_close)
    ImageView mIvEyeClose;
    @ViewInject(R.id.tv_login)
    TextView mTvLogin;
    @ViewInject(R.id.tv_send_code)
    TextView mTvSendCode;//发送验证码

    @ViewInject(R.id.cb_protocal)
    CheckBox mCb_protocal;
    @ViewInject(R.id.tv_protocal_tel)
    TextView mTv_protocal_tel;

    /**
     * Whether the password is shown as plain text; false matches the masked state the first eye
     * tap leaves.
     */
    private boolean open = false;
    /**
     * Seconds left before another code can be requested; the Handler counts it down and resets it
     * to 60 when it reaches 0.
     */
    private int countDown = 60;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Writes first=true to the private "register" preference file every time this screen is
        // created; this class never reads it back.
        getSharedPreferences("register", MODE_PRIVATE).edit().putBoolean("first", true).apply();

        inputAccountStyle();
        inputPasswordStyle();
        getTelPhone();
    }

    @Event({R.id.iv_sign_up, R.id.tv_login, R.id.tv_send_code, R.id.iv_eye_close, R.id.iv_del_account, R.id.iv_del_password,R.id.user_protocol})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_protocol://用户协议
                IntentUtils.startActivity(this, UserProtocolActivity.class);
                break;
            case R.id.iv_sign_up:
                // Sign-up runs only while the agreement checkbox is ticked; otherwise the same
                // accept-first toast appears.
                if(mCb_protocal.isChecked()){createPsd();}else {YDSToastHelper.getInstance().showShortToast("请您先同意用户协议与隐私条款");}
               break;
            case R.id.tv_login:
                // Opening LoginActivity here also triggers that screen's onCreate work, which
                // clears preferences and finishes the other activities.
                IntentUtils.startActivity(this, LoginActivity.class);
                finish();
                break;
            case R.id.tv_send_code:
                // The tap goes through the helper with this view id and a 2000 ms window, and
                // requestCode runs only from its onClickEnabled callback.
                YDSRepeatClickRefuseHelper.clickButton(R.id.tv_send_code, 2000, new YDSRepeatClickRefuseHelper.OnClickListener() {
                    @Override
                    public void onClickEnabled() {
                        requestCode();
                    }
                });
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
            case R.id.iv_del_account:
                mEtInputAccount.setText("");
                // The icon is hidden here directly as well, although the watcher also hides it
                // when the text becomes empty.
                mIvDelAccount.setVisibility(View.GONE);
                break;
            case R.id.iv_del_password:
                mEtInputPassword.setText("");
                mIvDelPassword.setVisibility(View.GONE);
                break;
        }
    }

    /*发送验证码*/
    private void requestCode() {
        // The phone is not trimmed here, so a trailing space counts: "13800138000 " has 12
        // characters and fails the length check below.
        String phoneNum = mEtInputAccount.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            YDSToastHelper.getInstance().showShortToast("请输入手机号");
            return;
        }

        if (phoneNum.length() != 11) {
            YDSToastHelper.getInstance().showShortToast(getResources().getString(R.string.please_put_phone_length));
            return;
        }

        RequestParams params = new RequestParams("https://academy.example/app/LoginController/sendSms");
        params.addParameter("phone", phoneNum);
        params.addParameter("type", "register");
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String json) {
                CommonOutputBean resultData = HttpManager.initJavaBean(json, CommonOutputBean.class);
                if (resultData.getCode() == 200) {
                    // The first tick arrives one second later; the label is made unclickable only
                    // from that tick on.
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
                YDSToastHelper.getInstance().showShortToast(resultData.getMsg());
            }

            @Override
            public void onFail(String error) {
                YDSToastHelper.getInstance().showShortToast(error);
            }
        });
    }

    /**
     * Each what==0 message counts down one second and schedules the next one. Removing pending 0
     * messages first keeps the pace at one tick per second even if a second successful request
     * queued another message. Trace: 60 becomes 59 and shows "59s", and so on, until at 0 the
     * label briefly gets "0s", is then reset to the send-code text, countDown returns to 60 and
     * the label becomes clickable again.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                mHandler.removeMessages(0);
                countDown--;
                mTvSendCode.setText(countDown + "s");
                if (countDown == 0) {
                    countDown = 60;
                    mTvSendCode.setText("获取验证码");
                    mTvSendCode.setClickable(true);
                } else {
                    mTvSendCode.setClickable(false);
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };

    /*创建密码*/
    private void createPsd() {
        // Validates in order: phone, code and password non-empty (untrimmed, via equals("")), then
        // password length. The length check uses the trimmed text, while the untrimmed password is
        // the value posted.
        YDSSoftKeyBoardHelper.hideKeyboard(mEtInputPassword);
        String phone = mEtInputAccount.getText().toString();
        if (phone.equals("")) {
            YDSToastHelper.getInstance().showShortToast(getResources().getString(R.string.register_phone_hint));
            return;
        }
        String code = mEtInputCode.getText().toString();
        if (code.equals("")) {
            YDSToastHelper.getInstance().showShortToast(getResources().getString(R.string.code_cannot_empty));
            return;
        }
        String password = mEtInputPassword.getText().toString();
        if (password.equals("")) {
            YDSToastHelper.getInstance().showShortToast(getResources().getString(R.string.password_cannot_empty));
            return;
        }
        String strInputText = mEtInputPassword.getText().toString().trim();
        int length = strInputText.length();
        // Accepted lengths are 6 to 10 inclusive: "12345" (5) and an 11-character entry are both
        // rejected with a toast.
        if (length < 6) {
            YDSToastHelper.getInstance().showShortToast("密码不小于6位");
            return;
        }
        if (length > 10) {
            YDSToastHelper.getInstance().showShortToast("密码不大于10位");
            return;
        }
        RequestParams params = new RequestParams("https://academy.example/app/LoginController/Register");
        params.addParameter("username", phone);
        params.addParameter("password", password);
        params.addParameter("code", code);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String json) {
                CommonOutputBean resultData = HttpManager.initJavaBean(json, CommonOutputBean.class);
                // On code 200 it switches to the login screen and closes this one; the server's
                // msg is shown for every returned code.
                if (resultData.getCode() == 200) {
                    IntentUtils.startActivity(RegisterActivity.this, LoginActivity.class);
                    finish();
                }
                YDSToastHelper.getInstance().showShortToast(resultData.getMsg());
            }

            @Override
            public void onFail(String error) {
                // Transport failures show the error text from the callback.
                YDSToastHelper.getInstance().showShortToast(error);
            }
        });
    }

    /*获取客服电话*/
    private void getTelPhone() {
        RequestParams params = new RequestParams("https://academy.example/app/UpgradeController/get_user_help");
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String json) {
                TelPhoneOutputBean resultData = HttpManager.initJavaBean(json, TelPhoneOutputBean.class);
                if (resultData.getCode() == 200) {
                    mTv_protocal_tel.setText("客服电话："+resultData.getData().getTel());
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }


    /**
     * The clear icon is shown only while the password field has text, and it is hidden again when
     * the field becomes empty.
     */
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
                String inputContent = s.toString();
                mIvDelPassword.setVisibility(TextUtils.isEmpty(inputContent) ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Same rule for the phone field: typing shows its clear icon, and emptying the field, by hand
     * or by setText(""), hides it.
     */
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
                String inputContent = s.toString();
                mIvDelAccount.setVisibility(TextUtils.isEmpty(inputContent) ? View.GONE : View.VISIBLE);
            }
        });
    }
}
