/*
 * Verifies the user's current phone number as the first step of changing it. The screen shows a
 * masked form of the saved username as the target number. The code button asks the server to send
 * an SMS and starts a 60-second countdown on the button, driven by delayed handler messages. The
 * next button sends the 6-digit code for checking and, on success, opens BindNewPhoneActivity.
 * countDown and mHandler are shared by the tick handler and the SMS callback, which resets them
 * when the server reports an error.
 */
package com.syvovan.students.home_tab.tab_mine.account;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.PreferencesUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.brivenor.utils.YDSSoftKeyBoardHelper;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.views.YDSEditText;
import com.brivenor.views.YDSTopBar;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_un_bind_phone)
public class UnBindPhoneActivity extends BaseActivity {

    @ViewInject(R.id.mYDSTopBar)
    YDSTopBar mYDSTopBar;

    @ViewInject(R.id.mTextViewUnbindPhone)
    TextView mTextViewUnbindPhone;

    @ViewInject(R.id.mYDSEditTextCode)
    YDSEditText mYDSEditTextCode;

    @ViewInject(R.id.mQMUIRoundButtonCode)
    QMUIRoundButton mQMUIRoundButtonCode;

    private String username;
    /**
     * Seconds left before the code button can be used again; set back to 60 when it reaches zero
     * or when sending fails.
     */
    private int countDown = 60;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message 0 is one tick. Clearing pending 0s first keeps at most one tick queued,
            // so extra sends don't speed up the count. For example, the first tick turns 60 into
            // "59s" and queues the next one. The tick that reaches 0 restores the label,
            // re-enables the button and stops rescheduling.
            if (msg.what == 0) {
                mHandler.removeMessages(0);
                countDown--;
                mQMUIRoundButtonCode.setText(countDown + "s");
                if (countDown == 0) {
                    countDown = 60;
                    mQMUIRoundButtonCode.setText("获取验证码");
                    mQMUIRoundButtonCode.setClickable(true);
                    setBgColorForQMUIRB(mQMUIRoundButtonCode, R.color.white);
                } else {
                    mQMUIRoundButtonCode.setClickable(false);
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                    setBgColorForQMUIRB(mQMUIRoundButtonCode, R.color.red_FFD3D0);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mYDSTopBar.setOnTopBarClickListener(new YDSTopBar.OnTopBarClickListener() {
            @Override
            public void onImageViewLeftBackClick() {
                finish();
            }
        });

        // The default of "" keeps username non-null, so the isEmpty check below is enough.
        username = PreferencesUtils.getString("USERNAME", "");
        if (!TextUtils.isEmpty(username)) {
            // Shows characters 0–1 and 9–10 around seven stars, so the username must have at least
            // 11 characters or substring throws; "abcdefghijk" becomes "ab*******jk".
            mTextViewUnbindPhone.setText("点击获取验证码按钮向" + username.substring(0, 2) + "*******" + username.substring(9, 11) + "发送验证码");
        }
    }

    @Event({R.id.mQMUIRoundButtonCode, R.id.mImageViewNext})
    private void clickButton(View view) {
        // Hides the keyboard before either action, so toasts and the countdown are not covered.
        YDSSoftKeyBoardHelper.hideKeyboard(mYDSEditTextCode);
        switch (view.getId()) {
            case R.id.mQMUIRoundButtonCode:
                requestVerifyCode();
                break;
            case R.id.mImageViewNext:
                requestNext();
                break;
        }

    }

    private void requestVerifyCode() {
        // The button is locked and the countdown starts before the server replies. A nonzero
        // error_code rolls the button back to its clickable state.
        mQMUIRoundButtonCode.setClickable(false);
        mHandler.sendEmptyMessageDelayed(0, 1000);
        RequestParams params = new RequestParams("https://academy.example/auth/sms/changemobile/old");
        // The is_send flag of 1 is sent with this request; the target number is not sent from
        // here.
        params.addParameter("is_send", 1);

        HttpManager.request("xutils_restful").httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int error_code = jsonObject.getInt("error_code");
                    String message = jsonObject.getString("message");
                    // Any nonzero code undoes the early countdown: full 60 seconds, original
                    // label, clickable, white background, and no pending ticks.
                    if (error_code != 0) {
                        countDown = 60;
                        mQMUIRoundButtonCode.setText("获取验证码");
                        mQMUIRoundButtonCode.setClickable(true);
                        mHandler.removeMessages(0);
                        setBgColorForQMUIRB(mQMUIRoundButtonCode, R.color.white);
                    }
                    // The server's message is shown in every case, so the user sees both success
                    // and failure text.
                    YDSToastHelper.getInstance().showShortToast(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void requestNext() {
        String phone_code = mYDSEditTextCode.getText().toString();
        // Exactly six characters are required; anything else stops here without a request.
        if (TextUtils.isEmpty(phone_code) || phone_code.length() != 6) {
            YDSToastHelper.getInstance().showShortToast("验证码格式不正确");
            return;
        }

        RequestParams params = new RequestParams("https://academy.example/auth/changemobile/check/old");

        params.addParameter("phone_code", phone_code);
        HttpManager.request("xutils_restful").httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int error_code = jsonObject.getInt("error_code");
                    String message = jsonObject.getString("message");

                    if (error_code == 0) {
                        // Only error_code 0 opens the next step. This screen is not finished, so
                        // Back returns to it.
                        IntentUtils.startActivity(UnBindPhoneActivity.this, BindNewPhoneActivity.class);
                    }
                    YDSToastHelper.getInstance().showShortToast(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    // 设置QMUIRoundButton背景色（QMUIRoundButton默认是画笔颜色）
    private void setBgColorForQMUIRB(QMUIRoundButton qmuiRoundButton, int resColor) {
        // Assumes the button's background is a QMUIRoundButtonDrawable; the cast throws for any
        // other drawable.
        QMUIRoundButtonDrawable delegate = (QMUIRoundButtonDrawable) qmuiRoundButton.getBackground();
        ColorStateList colors = ColorStateList.valueOf(getResources().getColor(resColor));
        // Sets the fill colour directly on that drawable, so the change applies to the button at
        // once.
        delegate.setBgData(colors);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown, so no tick touches the button after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

}
