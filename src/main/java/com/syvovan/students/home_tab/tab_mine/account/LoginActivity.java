/*
 * Gives the signed-out entry point: on creation it wipes both preference stores, closes the other
 * activities and logs out of the Hyphenate chat client before wiring up the inputs. Text watchers
 * show each clear icon only while its field has text. A single click handler routes taps to the
 * agreement, password-recovery and registration screens, the password visibility toggle, and
 * login. Login checks the phone and password locally, posts them, and on code 200 saves the user
 * to the database and preferences, then opens HomeActivity. A separate request fills in the
 * customer-service phone, and back presses go through a two-press exit guarded by isExit.
 */
package com.syvovan.students.home_tab.tab_mine.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.HomeActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.db.DbManagers;
import com.syvovan.students.https.entity.LoginOutputBean;
import com.syvovan.students.https.entity.TelPhoneOutputBean;
import com.syvovan.students.https.entity.UserInfo;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.utils.SPUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.brivenor.utils.YDSActivityStackHelper;
import com.brivenor.utils.YDSLogHelper;
import com.brivenor.utils.YDSSoftKeyBoardHelper;
import com.brivenor.utils.YDSToastHelper;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @ViewInject(R.id.et_input_account)
    EditText mEtInputAccount;
    @ViewInject(R.id.et_input_password)
    EditText mEtInputPassword;
    @ViewInject(R.id.iv_del_account)
    ImageView mIvDelAccount;
    @ViewInject(R.id.iv_del_password)
    ImageView mIvDelPassword;
    @ViewInject(R.id.iv_eye_close)
    ImageView mIvEyeClose;

    @ViewInject(R.id.cb_protocal)
    CheckBox mCb_protocal;
    @ViewInject(R.id.tv_protocal_tel)
    TextView mTv_protocal_tel;

    /**
     * Whether the password is currently shown as plain text; it starts false, so the first eye tap
     * reveals the password.
     */
    private boolean open = false;
    /**
     * Set by the first back press and cleared by a timer thread 2000 ms later; a back press while
     * it is still true exits the app.
     */
    private boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onCreate on this instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Both stores are emptied before any new login writes to them, so the token, user id and
        // VOD_TIME of an earlier session are gone by the time this screen is usable.
        SPUtils.clearAll();
        PreferencesUtils.clearSharedPreference(MyApplication.getApplication());
        // Passing this class lets the helper finish the remaining activities while keeping this
        // one.
        YDSActivityStackHelper.getInstance().finishOthersActivity(LoginActivity.class);
        // The true argument asks the SDK to unbind the push token as well; the result is only
        // logged, and nothing on this screen waits for it.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                YDSLogHelper.i("HuanXin", "退出环信成功");
            }

            @Override
            public void onError(int i, String s) {
                YDSLogHelper.i("HuanXin", "退出环信失败");
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
        inputAccountStyle();
        inputPasswordStyle();
        getTelPhone();
    }

    /**
     * Sticky delivery also hands over the latest sticky MessageEvent that was posted before
     * registration, and it runs on the main thread; requireNonNull throws if the event carries a
     * null flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)//在ui线程执行
    public void onMessageRecieved(MessageEvent messageEvent) {
        Bundle bd = messageEvent.getBundle();
        switch (Objects.requireNonNull(messageEvent.getMessageFlag())) {
            case "":
                break;

        }
    }

    /**
     * xUtils binds clicks on every listed view id to this method through reflection, which is why
     * it can stay private.
     */
    @Event({R.id.tv_forget_password, R.id.tv_register, R.id.iv_eye_close, R.id.iv_login, R.id.iv_del_account, R.id.iv_del_password,R.id.user_protocol})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_protocol://用户协议
                IntentUtils.startActivity(this, UserProtocolActivity.class);
                break;

            case R.id.tv_forget_password://忘记密码
                Bundle bundle = new Bundle();
                bundle.putString("FROM_TYPE", "forget_password");
                IntentUtils.startActivity(this, ForgetPasswordActivity.class, bundle);
                break;

            case R.id.tv_register://注册
                IntentUtils.startActivity(this, RegisterActivity.class);
                break;

            case R.id.iv_eye_close://眼睛

                // Switches between the two states and keeps the icon in step with them: showing
                // uses the visible-password variation, hiding restores text class plus password
                // variation so the characters are masked again.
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
            case R.id.iv_login://登录
                // Login runs only while the agreement checkbox is ticked; otherwise a toast asks
                // the user to accept the user agreement and privacy terms first.
                if(mCb_protocal.isChecked()){login();}else {YDSToastHelper.getInstance().showShortToast("请您先同意用户协议与隐私条款");}
                break;
            case R.id.iv_del_account://删除账户
                // Clearing the text fires the watcher from inputAccountStyle, which hides the
                // clear icon, so the icon needs no separate handling here.
                mEtInputAccount.setText("");
                break;
            case R.id.iv_del_password://删除密码
                mEtInputPassword.setText("");
                break;
        }
    }

    /**
     * Shows the clear icon only while the field has content; for example, typing "1" shows it and
     * deleting back to empty hides it. setText("") from the clear buttons fires it as well.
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

    /*输入密码样式*/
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
     * Hides the keyboard, then validates in a fixed order: empty phone, empty password, then the
     * phone length. Only the first failing check shows a toast. Both inputs are trimmed before
     * checking and sending.
     */
    private void login() {
        YDSSoftKeyBoardHelper.hideKeyboard(mEtInputPassword);
        final String phoneNum = mEtInputAccount.getText().toString().trim();
        String password = mEtInputPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            YDSToastHelper.getInstance().showShortToast(getResources().getString(R.string.login_input_phone_error));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            YDSToastHelper.getInstance().showShortToast(getResources().getString(R.string.login_input_password_error));
            return;
        }

        // The trimmed phone must have exactly 11 characters, so a 10-character entry such as
        // "1380013800" stops here; the password has no length rule on this screen.
        if (phoneNum.length() != 11) {
            YDSToastHelper.getInstance().showShortToast(getResources().getString(R.string.login_phone_length));
            return;
        }
        RequestParams params = new RequestParams("https://academy.example/app/LoginController/Login");
        params.addParameter("username", phoneNum);
        params.addParameter("password", password);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String json) {
                PreferencesUtils.putString("USER_INFO", json);
                LoginOutputBean userData = HttpManager.initJavaBean(json, LoginOutputBean.class);
                // Only code 200 counts as a successful login. Any other code leaves the user on
                // this screen, and in both cases the toast below shows the server's msg.
                if (userData.getCode() == 200) {
                    //数据库保存用户信息
                    UserInfo userInfo = new UserInfo(userData.getData().getUser_id(), phoneNum, userData.getData().getToken(), userData.getData().getUser_id() + "");
                    DbManagers.getInstance().addUserInfo(userInfo);
                    PreferencesUtils.putString("USER_INFO", json);
                    PreferencesUtils.putString("USERNAME", phoneNum);
                    PreferencesUtils.putString("TRUENAME", userData.getData().getTruename());
                    PreferencesUtils.putString("USER_ID", userData.getData().getUser_id() + "");
                    PreferencesUtils.putString("TOKEN", userData.getData().getToken());
                    PreferencesUtils.putString("TOKEN", userData.getData().getToken());
                    // VOD_TIME goes into SPUtils, not PreferencesUtils; both stores are cleared in
                    // onCreate and again on exit.
                    SPUtils.saveInt("VOD_TIME",userData.getData().getVod_time());

                    Intent intent = new Intent();
                    intent.setClass(LoginActivity.this, HomeActivity.class);
                    // REORDER_TO_FRONT brings a HomeActivity already in the task forward instead
                    // of stacking a new one, and finish() then drops this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    finish();
                }
                YDSToastHelper.getInstance().showShortToast(userData.getMsg());
            }

            @Override
            public void onFail(String error) {
                // Transport-level failures show the error text passed to the callback.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return false;
    }

    /**
     * The first press sets isExit, shows a press-again toast and schedules a new Timer to clear
     * the flag after 2000 ms. A second press inside that window clears both preference stores and
     * asks the stack helper to exit the app.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            YDSToastHelper.getInstance().showShortToast("再按一次退出程序");
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            SPUtils.clearAll();
            PreferencesUtils.clearSharedPreference(LoginActivity.this);
            YDSActivityStackHelper.getInstance().appExit();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so that EventBus drops this destroyed instance
        // as a subscriber.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().unregister(this);
        }
    }
}
