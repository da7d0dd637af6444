/*
 * Changes the account's bound phone to a new number. The user enters an 11-character number,
 * requests an SMS code, and then submits the number with a 6-character code. A Handler-driven
 * countdown, shared through the countDown field, locks the code button for 60 seconds after a
 * request; the request callback resets it when the server reports an error. A successful submit
 * opens LoginActivity and closes this screen. Both the top-bar back icon and the hardware back key
 * show the same notice dialog, and leaving that way happens only through its confirm button.
 */
package com.syvovan.students.home_tab.tab_mine.account;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.utils.IntentUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.brivenor.utils.YDSSoftKeyBoardHelper;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.views.YDSAlertDialog;
import com.brivenor.views.YDSEditText;
import com.brivenor.views.YDSTopBar;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_bind_new_phone)
public class BindNewPhoneActivity extends BaseActivity {
    @ViewInject(R.id.mYDSTopBar)
    YDSTopBar mYDSTopBar;
    @ViewInject(R.id.mYDSEditTextPhone)
    YDSEditText mYDSEditTextPhone;
    @ViewInject(R.id.mTextViewPhoneTips)
    TextView mTextViewPhoneTips;
    @ViewInject(R.id.mQMUIRoundButtonCode)
    QMUIRoundButton mQMUIRoundButtonCode;
    @ViewInject(R.id.mYDSEditTextCode)
    YDSEditText mYDSEditTextCode;

    /**
     * Seconds left on the code button. It is reset to 60 when it reaches zero or when the server
     * rejects a code request.
     */
    private int countDown = 60;
    //验证码倒计时，每秒一次
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each what-0 message is one tick. Pending ticks are removed first so only one chain
            // runs, then the label shows the new count. Starting from 60, the first tick shows
            // 59s; the 60th tick reaches 0, restores the label, re-enables the button and stops
            // rescheduling.
            switch (msg.what) {
                case 0: {
                    mHandler.removeMessages(0);
                    countDown--;
                    mQMUIRoundButtonCode.setText(countDown + "s");
                    // At zero the white background marks the button as usable again. Every other
                    // tick keeps it unclickable with the red_FFD3D0 background and queues the next
                    // tick one second later.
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
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The top-bar back icon shows the notice first. The dialog has no cancel text, and the
        // screen finishes only from its confirm listener.
        mYDSTopBar.setOnTopBarClickListener(new YDSTopBar.OnTopBarClickListener() {
            @Override
            public void onImageViewLeftBackClick() {
                YDSAlertDialog alertDialog = new YDSAlertDialog(BindNewPhoneActivity.this, 0.85f, 0f);
                alertDialog.show();
                alertDialog.setDialogTitleVisible(false);
                alertDialog.setDialogMessage("中途离开将维持原绑定手机号不变");
                alertDialog.setDialogCancelTextVisible(false);
                alertDialog.setDialogConfirmText("我知道了");
                alertDialog.getDialogConfirmView().setTextColor(Color.parseColor("#FF5A52"));
                alertDialog.setOnConfirmClickListener(new YDSAlertDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        alertDialog.dismiss();
                        BindNewPhoneActivity.this.finish();
                    }
                });
            }
        });

        //手机号码
        mYDSEditTextPhone.setOnYDSEditTextFocusChangeListener((view, hasFocus, str) -> {
            // Runs on focus loss only. The tip shows unless the text has exactly 11 characters, so
            // 10 or 12 characters both show it.
            if (!hasFocus) {
                if (TextUtils.isEmpty(str) || str.length() != 11) mTextViewPhoneTips.setVisibility(View.VISIBLE);
                else mTextViewPhoneTips.setVisibility(View.GONE);
            }
        });

        // Clearing the field hides the tip, even though empty text would fail the 11-character
        // rule.
        mYDSEditTextPhone.setOnYDSEditTextClearClickListener(() -> mTextViewPhoneTips.setVisibility(View.GONE));
    }

    @Event({2131297368, 2131297433, 2131297417})
    private void clickButton(View view) {
        // Focus and keyboard are dropped on every tap before the switch dispatches to a request.
        mYDSEditTextPhone.clearFocus();
        YDSSoftKeyBoardHelper.hideKeyboard(mYDSEditTextPhone);

        switch (view.getId()) {
            case R.id.mImageViewSubmit: {
                requestSubmit();
            }
            break;
            case R.id.mQMUIRoundButtonCode: {
                requestVerifyCode();
            }
            break;
        }
    }

    private void requestVerifyCode() {
        String phone = mYDSEditTextPhone.getText().toString();
        // Only the length is validated, so any 11 characters pass. A failing value shows the tip
        // and neither starts the countdown nor sends a request.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            mTextViewPhoneTips.setVisibility(View.VISIBLE);
            return;
        }
        mTextViewPhoneTips.setVisibility(View.GONE);
        mTextViewPhoneTips.setVisibility(View.GONE);

        // The button is locked and the countdown starts before the server answers, so the button
        // cannot be tapped again while the request is in flight; the first visible change is
        // "59s" one second later.
        mQMUIRoundButtonCode.setClickable(false);
        mHandler.sendEmptyMessageDelayed(0, 1000);

        RequestParams params = new RequestParams("https://api.example/auth/sms/changemobile/new");
        params.addParameter("phone", phone);
        HttpManager.request("xutils_restful").httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errCode = jsonObject.getInt("error_code");
                    String message = jsonObject.getString("message");
                    // On an error the countdown is undone: the counter goes back to 60, the label
                    // and white background are restored, the button becomes clickable and the
                    // pending tick is removed. The server message is toasted in both outcomes.
                    if (errCode != 0) {
                        countDown = 60;
                        mQMUIRoundButtonCode.setText("获取验证码");
                        mQMUIRoundButtonCode.setClickable(true);
                        mHandler.removeMessages(0);
                        setBgColorForQMUIRB(mQMUIRoundButtonCode, R.color.white);
                    }
                    YDSToastHelper.getInstance().showShortToast(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void requestSubmit() {
        String phone = mYDSEditTextPhone.getText().toString();
        // The phone is checked before the code, so a bad phone shows the tip and returns without
        // reaching the code toast.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            mTextViewPhoneTips.setVisibility(View.VISIBLE);
            return;
        }
        mTextViewPhoneTips.setVisibility(View.GONE);
        mTextViewPhoneTips.setVisibility(View.GONE);

        String phoneCode = mYDSEditTextCode.getText().toString();
        // The code must have exactly 6 characters; any other length, including empty, shows a
        // toast and sends nothing.
        if (TextUtils.isEmpty(phoneCode) || phoneCode.length() != 6) {
            YDSToastHelper.getInstance().showShortToast("验证码格式不正确");
            return;
        }

        // Phone and code are both read from the fields at submit time and sent together in one
        // post.
        RequestParams params = new RequestParams("https://api.example/auth/mobile/change");
        params.addParameter("phone", phone);
        params.addParameter("phone_code", phoneCode);
        HttpManager.request("xutils_restful").httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errCode = jsonObject.getInt("error_code");
                    String message = jsonObject.getString("message");
                    // On success LoginActivity is opened and this screen finished. The server
                    // message is toasted whether or not the change succeeded.
                    if (errCode == 0) {
                        IntentUtils.startActivity(BindNewPhoneActivity.this, LoginActivity.class);
                        BindNewPhoneActivity.this.finish();
                    }
                    YDSToastHelper.getInstance().showShortToast(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setBgColorForQMUIRB(QMUIRoundButton qmuiRoundButton, int resColor) {
        // The cast requires the button's background to be a QMUIRoundButtonDrawable. The resource
        // colour is applied as a single-state list, so it is used for every state of the button.
        QMUIRoundButtonDrawable bg = (QMUIRoundButtonDrawable) qmuiRoundButton.getBackground();
        bg.setBgData(ColorStateList.valueOf(getResources().getColor(resColor)));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The hardware back key shows the same dialog as the top-bar icon. Returning true
            // stops the default back handling, so the screen stays open until confirm is pressed.
            case KeyEvent.KEYCODE_BACK:
                YDSAlertDialog alertDialog = new YDSAlertDialog(this, 0.85f, 0f);
                alertDialog.show();
                alertDialog.setDialogTitleVisible(false);
                alertDialog.setDialogMessage("中途离开将维持原绑定手机号不变");
                alertDialog.setDialogCancelTextVisible(false);
                alertDialog.setDialogConfirmText("我知道了");
                alertDialog.getDialogConfirmView().setTextColor(Color.parseColor("#FF5A52"));
                alertDialog.setOnConfirmClickListener(new YDSAlertDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        alertDialog.dismiss();
                        BindNewPhoneActivity.this.finish();
                    }
                });
                return true;
        }
        // Back is consumed above; returning false for every other key passes the event on to the
        // default handling.
        return false;
    }
}
