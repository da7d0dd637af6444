/*
 * Runs the activation screen that binds a phone number to the ID card passed in the launching
 * intent, then sends the user to login. On creation it wires blur-time validation on the phone and
 * password fields, requests the service hotline and styles the agreement text. Taps are routed
 * through clickButton to either the verification-code request, the final activation request, the
 * password visibility toggle or closing the screen. The code button's cooldown is shared state
 * between requestVerifyCode and the handler: countDown and a single pending "what == 0" message
 * drive a one-second tick until the count reaches zero.
 */
package com.syvovan.students.home_tab.tab_mine.account;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.TelPhoneOutputBean;
import com.syvovan.students.utils.IntentUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.brivenor.utils.YDSSoftKeyBoardHelper;
import com.brivenor.utils.YDSSpannableHelper;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.views.YDSEditText;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_bind_phone)
public class BindPhoneActivity extends BaseActivity {
    /**
     * ID card number read from the extras key "IDCARD" (empty string if absent); it is sent with
     * both the SMS request and the activation request.
     */
    private String idcard;
    @ViewInject(R.id.mImageViewPasswordEye)
    ImageView mImageViewPasswordEye;
    @ViewInject(R.id.mQMUIRoundButtonCode)
    QMUIRoundButton mQMUIRoundButtonCode;
    @ViewInject(R.id.mTextViewPasswordTips)
    TextView mTextViewPasswordTips;
    @ViewInject(R.id.mTextViewPhoneTips)
    TextView mTextViewPhoneTips;
    @ViewInject(R.id.mTextViewProtocal)
    TextView mTextViewProtocal;
    @ViewInject(R.id.mTextViewTel)
    TextView mTextViewTel;
    @ViewInject(R.id.mYDSEditTextCode)
    YDSEditText mYDSEditTextCode;
    @ViewInject(R.id.mYDSEditTextPassword)
    YDSEditText mYDSEditTextPassword;
    @ViewInject(R.id.mYDSEditTextPhone)
    YDSEditText mYDSEditTextPhone;
    /**
     * Seconds left in the cooldown. Each tick decrements before it displays, so the first visible
     * value is "59s" one second after the tap, and the value is put back to 60 when the count ends
     * or the server rejects the SMS request.
     */
    private int countDown = 60;
    /**
     * Main-thread tick loop: each message 0 shows the new count and, while it is above zero,
     * schedules the next tick one second later. Starting from 60, the 60th tick reaches 0,
     * restores the button text, clickability and white background, and schedules nothing further.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Dropping any other pending tick keeps a single chain alive, so a second
                // scheduled message cannot make the count drop two seconds per second.
                mHandler.removeMessages(0);
                countDown--;
                mQMUIRoundButtonCode.setText(countDown + "s");
                if (countDown == 0) {  //倒计时结束显示重新获取
                    countDown = 60;                 //重新赋值
                    mQMUIRoundButtonCode.setText("获取验证码");
                    mQMUIRoundButtonCode.setClickable(true);
                    setBgColorForQMUIRB(mQMUIRoundButtonCode, R.color.white);
                } else {  //循环每秒
                    mQMUIRoundButtonCode.setClickable(false);
                    mHandler.sendEmptyMessageDelayed(0, 1000);   //延时1秒
                    setBgColorForQMUIRB(mQMUIRoundButtonCode, R.color.red_FFD3D0);
                }
            }
        }
    };
    /**
     * True while the password is shown in plain text; it starts false to match the hidden state.
     */
    private boolean open = false;//默认为关闭

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Without extras the method stops here, so no field listeners are attached and the hotline
        // is not requested.
        if (bundle == null) {
            return;
        }
        idcard = bundle.getString("IDCARD", "");
        // The phone check runs only when the field loses focus: anything but exactly 11 characters
        // shows the tip, for example a 10-digit entry.
        mYDSEditTextPhone.setOnYDSEditTextFocusChangeListener((view, hasFocus, text) -> {
            if (!hasFocus) {
                if (TextUtils.isEmpty(text) || text.length() != 11) {
                    mTextViewPhoneTips.setVisibility(View.VISIBLE);
                } else {
                    mTextViewPhoneTips.setVisibility(View.GONE);
                }
            }
        });
        // Clearing the phone field hides its tip right away instead of waiting for the next blur.
        mYDSEditTextPhone.setOnYDSEditTextClearClickListener(() -> {
            mTextViewPhoneTips.setVisibility(View.GONE);
        });
        // Passwords shorter than 6 characters, including empty ones, show the tip on blur.
        mYDSEditTextPassword.setOnYDSEditTextFocusChangeListener((view, hasFocus, text) -> {
            if (!hasFocus) {
                if (TextUtils.isEmpty(text) || text.length() < 6) {
                    mTextViewPasswordTips.setVisibility(View.VISIBLE);
                } else {
                    mTextViewPasswordTips.setVisibility(View.GONE);
                }
            }
        });
        // Asynchronous: the hotline text is filled in later by the callback in requestTel.
        requestTel();
        YDSSpannableHelper.SpanTextBean textBean = new YDSSpannableHelper.SpanTextBean("《用户协议与隐私条款》", 1, Color.parseColor("#FF5A52"));
        YDSSpannableHelper.getInstance().setTextSpan(mTextViewProtocal, "登录即代表同意e旗学《用户协议与隐私条款》", textBean);
    }

    @Event(value = {R.id.mQMUIRoundButtonCode, R.id.mImageViewSubmit, R.id.mImageViewPasswordEye, R.id.mImageViewBack, R.id.mImageViewEliminatePhone})
    private void clickButton(View view) {
        // Clearing focus from both fields first fires their blur listeners, so the tips reflect
        // the current input before any request is built.
        mYDSEditTextPhone.clearFocus();
        mYDSEditTextPassword.clearFocus();
        YDSSoftKeyBoardHelper.hideKeyboard(mYDSEditTextPhone);
        switch (view.getId()) {
            case R.id.mImageViewBack:
                finish();
                break;
            case R.id.mQMUIRoundButtonCode:
                requestVerifyCode();
                break;
            case R.id.mImageViewSubmit:
                requestSubmit();
                break;
            case R.id.mImageViewPasswordEye:
                // The icon and input type are switched according to the old state, and only
                // afterwards is the flag flipped.
                if (!open) {
                    mImageViewPasswordEye.setImageResource(R.mipmap.eye_open);// 打开
                    //显示密码不加密
                    mYDSEditTextPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);// 显示密码
                } else {
                    mImageViewPasswordEye.setImageResource(R.mipmap.eye_close);// 关闭
                    //隐藏密码加密
                    mYDSEditTextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);// 隐藏密码
                }
                open = !open;//状态取反
                break;
        }
    }

    /**
     * 请求获取验证码
     */
    private void requestVerifyCode() {
        // Same 11-character rule as the blur listener; on failure no request is sent and the
        // cooldown never starts.
        String phone = mYDSEditTextPhone.getText().toString();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            mTextViewPhoneTips.setVisibility(View.VISIBLE);
            return;
        } else {
            mTextViewPhoneTips.setVisibility(View.GONE);
        }
        // The button is locked and the countdown starts before the server answers, so a second tap
        // can't send a second SMS. If the server rejects the request, the countdown is undone.
        mQMUIRoundButtonCode.setClickable(false);
        mHandler.sendEmptyMessageDelayed(0, 1000);   //延时1秒
        RequestParams requestParams = new RequestParams("https://app-server.example/noauth/sms/active");
        requestParams.addParameter("phone", phone);
        requestParams.addParameter("idcard", idcard);
        // Success is judged by the JSON field "error_code" being 0; "message" holds text for the
        // user in either case.
        HttpManager.request("xutils_restful").httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("error_code");
                    String msg = object.getString("message");
                    // A rejected request cancels the pending tick and restores the button, so the
                    // user can retry immediately; for example, a rejection arriving after 3 ticks
                    // puts countDown back from 57 to 60.
                    if (code != 0) {
                        countDown = 60;                 //重新赋值
                        mQMUIRoundButtonCode.setText("获取验证码");
                        mQMUIRoundButtonCode.setClickable(true);
                        mHandler.removeMessages(0);
                        setBgColorForQMUIRB(mQMUIRoundButtonCode, R.color.white);
                    }
                    // The server message is toasted on success and on rejection alike. If the body
                    // is not valid JSON, the exception is printed and the countdown keeps running.
                    YDSToastHelper.getInstance().showShortToast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 请求获提交
     */
    private void requestSubmit() {
        // Checks run in order (phone, then code, then password) and stop at the first failure, so
        // only one error is shown per tap.
        String phone = mYDSEditTextPhone.getText().toString();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            mTextViewPhoneTips.setVisibility(View.VISIBLE);
            return;
        } else {
            mTextViewPhoneTips.setVisibility(View.GONE);
        }
        String code = mYDSEditTextCode.getText().toString();
        // The code must be exactly 6 characters; this error appears as a toast, not as an inline
        // tip.
        if (TextUtils.isEmpty(code) || code.length() != 6) {
            YDSToastHelper.getInstance().showShortToast("验证码格式不正确");
            return;
        }
        String password = mYDSEditTextPassword.getText().toString();
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            mTextViewPasswordTips.setVisibility(View.VISIBLE);
            return;
        } else {
            mTextViewPasswordTips.setVisibility(View.GONE);
        }
        RequestParams requestParams = new RequestParams("https://app-server.example/noauth/activate");
        requestParams.addParameter("phone", phone);
        requestParams.addParameter("idcard", idcard);
        requestParams.addParameter("phone_code", code);
        requestParams.addParameter("password", password);
        HttpManager.request("xutils_restful").httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("error_code");
                    String msg = object.getString("message");
                    // Only error_code 0 opens the login screen and closes this one; any other code
                    // leaves the form in place with the server message toasted.
                    if (code == 0) {
                        IntentUtils.startActivity(BindPhoneActivity.this, LoginActivity.class);
                        finish();
                    }
                    YDSToastHelper.getInstance().showShortToast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 请求服务热线
     */
    private void requestTel() {
        RequestParams requestParams = new RequestParams("https://app-server.example/app/UpgradeController/get_user_help");
        // Uses the no-argument request() form, unlike the two activation calls, and checks the
        // body's code for 200 rather than an error_code of 0.
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                TelPhoneOutputBean telPhoneOutputBean = HttpManager.initJavaBean(result, TelPhoneOutputBean.class);
                // On any other code the hotline view keeps its layout text.
                if (telPhoneOutputBean.getCode() == 200) {
                    //请求成功
                    mTextViewTel.setText("客服电话：" + telPhoneOutputBean.getData().getTel());
                }
            }
        });
    }

    /**
     * 设置修改QMUIRoundButton背景颜色
     *
     * @param colorId
     */
    private void setBgColorForQMUIRB(QMUIRoundButton qmuiRoundButton, int colorId) {
        // Requires the button's background to be a QMUIRoundButtonDrawable; any other background
        // type would throw a ClassCastException at this cast.
        QMUIRoundButtonDrawable drawable = (QMUIRoundButtonDrawable) qmuiRoundButton.getBackground();
        drawable.setBgData(ColorStateList.valueOf(getResources().getColor(colorId)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every queued tick stops the handler from touching the button after the activity
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
