/*
 * Shows the settings screen and dispatches its clicks to password change, update check, cache
 * clearing, logout and a hidden debug-server switch. onCreate fills the labels from the app
 * version, the image cache size and the saved debug state; onViewClicked then routes each click by
 * view id. The debug switch keeps its state in the preferences DEBUG_STATE, DEBUG_IP and
 * DEBUG_BASE_URL, which onCreate reads and the button handler writes. Logout first appends a
 * timestamp to the stored user log, then asks the server to log out and clears local user data
 * only when the server accepts.
 */
package com.syvovan.students.home_tab.tab_mine;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.eventyds.BroadCast;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_mine.account.ForgetPasswordActivity;
import com.syvovan.students.home_tab.tab_mine.account.LoginActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.db.DbManagers;
import com.syvovan.students.https.entity.CommonOutputBean;
import com.syvovan.students.https.entity.OperationLogBean;
import com.syvovan.students.https.entity.UpdateOutputBean;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.utils.SPUtils;
import com.syvovan.students.utils.VersionUtils;
import com.brivenor.utils.YDSAppUpgradeHelper;
import com.brivenor.utils.YDSDateTimeHelper;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.utils.cache.YDSCleanCacheHelper;
import com.brivenor.utils.cache.YDSGlideCacheHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {


    @ViewInject(R.id.tv_password)
    TextView mTvPassword;
    @ViewInject(R.id.layout_update)
    LinearLayout mLayoutUpdate;
    @ViewInject(R.id.tv_size)
    TextView mTv_size;
    @ViewInject(R.id.tv_update)
    TextView mTvUpdate;
    @ViewInject(R.id.tv_common_title)
    TextView mTv_common_title;

    @ViewInject(R.id.etSettingPsd)
    EditText etSettingPsd;
    @ViewInject(R.id.btSettingDebug)
    Button btSettingDebug;

    /**
     * Counts taps on vSettingDebug in the current window; it is set back to 0 on the fifth tap or
     * by the delayed task posted on the first tap.
     */
    private int debugClickNum = 0;
    /**
     * Time of the first tap in the current window, used to check that five taps fit inside 2000
     * ms.
     */
    private long clickDebugStart;


    /**
     * Restores the debug button's state so that, when DEBUG_STATE is already true, the field holds
     * the saved IP and the button shows the label that belongs to the turn-off branch of
     * onViewClicked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTv_common_title.setText(getResources().getString(R.string.setting_title));
        String versionName = VersionUtils.getVersionName();
        mTvUpdate.setText("版本" + versionName);

        String cacheSize = YDSGlideCacheHelper.getInstance().getCacheSize();
        mTv_size.setText(cacheSize);

        if (PreferencesUtils.getBoolean("DEBUG_STATE", false)){
            etSettingPsd.setText(PreferencesUtils.getString("DEBUG_IP", ""));
            btSettingDebug.setText("关闭debug调试");
        } else {
            btSettingDebug.setText("开启debug调试");
        }
    }

    /**
     * A single handler for every clickable view on the screen; the switch on the view id picks the
     * action.
     */
    @Event({R.id.tv_password, R.id.layout_update, R.id.layout_clear, R.id.tv_out, R.id.iv_common_left, R.id.btSettingDebug, R.id.vSettingDebug})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vSettingDebug:
                debugClickNum++;
                // Only the first tap of a window records the start time and schedules a reset of
                // the counter 2000 ms later.
                if (debugClickNum == 1){
                    clickDebugStart = System.currentTimeMillis();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            debugClickNum = 0;
                        }
                    }, 2000);
                }
                // Example: taps at 0, 400, 800, 1200 and 1600 ms reach 5 at 1600 ms, and 1600 <
                // 2000 reveals the field and the button; slower tapping is cleared by the delayed
                // reset before it reaches 5.
                if (debugClickNum == 5){
                    if (System.currentTimeMillis() - clickDebugStart < 2000){
                        etSettingPsd.setVisibility(View.VISIBLE);
                        btSettingDebug.setVisibility(View.VISIBLE);
                    }
                    debugClickNum = 0;
                }
                break;
            case R.id.btSettingDebug:
                // The empty check runs before the state check, so even turning debug off needs
                // some text in the field.
                String psd = etSettingPsd.getText().toString().trim();
                if (TextUtils.isEmpty(psd)){
                    YDSToastHelper.getInstance().showLongToast("请输入ip地址");
                } else {
                    // When debug is already on, this press turns it off: it clears the flag, hides
                    // both views and restores the button label and hint, then returns without any
                    // request. DEBUG_IP and DEBUG_BASE_URL stay in preferences.
                    if (PreferencesUtils.getBoolean("DEBUG_STATE", false)){
                        PreferencesUtils.putBoolean("DEBUG_STATE", false);
                        etSettingPsd.setVisibility(View.GONE);
                        btSettingDebug.setVisibility(View.GONE);
                        btSettingDebug.setText("开启debug调试");
                        etSettingPsd.setText("");
                        etSettingPsd.setHint("输入IP地址");
                        return;
                    }
                    // The base URL is built from whatever host text was typed; its /check-ip
                    // endpoint is asked to confirm the address before anything is saved.
                    final String baseUrl = "http://" + psd + ":13579";
                    RequestParams params = new RequestParams(baseUrl + "/check-ip");
                    params.addQueryStringParameter("request_ip", psd);
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject object = new JSONObject(result);
                                int code = object.getInt("code");
                                String msg = object.getString("msg");
                                // Only code 200 stores the IP, the base URL and the on flag; the
                                // server's msg is shown as a toast whatever the code.
                                if (code == 200){
                                    PreferencesUtils.putString("DEBUG_IP", psd);
                                    PreferencesUtils.putString("DEBUG_BASE_URL", baseUrl);
                                    PreferencesUtils.putBoolean("DEBUG_STATE", true);
                                    btSettingDebug.setText("关闭debug调试");
                                }
                                YDSToastHelper.getInstance().showLongToast(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.i("Rowan", "onSuccess = " + result);
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // A network failure is only logged, so the user sees no message.
                            Log.i("Rowan", "onError = " + ex.getMessage());
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });

                }
                break;

            case R.id.iv_common_left:
                finish();
                break;
            case R.id.tv_password://修改密码
                Bundle bundle = new Bundle();
                bundle.putString("FROM_TYPE", "change_password");
                startActivity(SettingActivity.this, ForgetPasswordActivity.class, bundle);
                break;
            case R.id.layout_update://版本更新
                checkUpdate();
                break;
            case R.id.layout_clear://清除缓存
                // Clears both the image cache and the external cache, then writes a fixed zero
                // size to the label instead of measuring again.
                YDSGlideCacheHelper.getInstance().clearImageAllCache();
                YDSCleanCacheHelper.clearInExtCache(this);
                YDSToastHelper.getInstance().showLongToast("清除成功");
                mTv_size.setText("0.00M");
                break;
            case R.id.tv_out:
                // saveOpenClocks runs to completion before loginOut starts its request. Any
                // exception is swallowed; if saveOpenClocks throws, loginOut is not called.
                try {
                    //打开了多少次app
                    saveOpenClocks();
                    //退出登录
                    loginOut();
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Asks the server for the latest Android release and passes its data to updateMsg only when
     * the parsed bean exists and its code is 200; any other reply is ignored without a message.
     */
    private void checkUpdate() {
        RequestParams params = new RequestParams("https://learning.example/app/UpgradeController/android");
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                UpdateOutputBean updateBean = HttpManager.initJavaBean(result, UpdateOutputBean.class);
                if (updateBean != null && updateBean.getCode() == 200){
                    UpdateOutputBean.DataBean data = updateBean.getData();
                    updateMsg(data);
                }
            }

            @Override
            public void onFail(String errMsg) {
                YDSToastHelper.getInstance().showLongToast(errMsg);
            }
        });
    }

    /**
     * Hands the release data to YDSAppUpgradeHelper. android_new == 1 becomes the fifth, boolean
     * argument, and cancelling in the helper finishes this screen. The locally read package
     * version is not passed on.
     */
    private void updateMsg(UpdateOutputBean.DataBean dataBean){
        PackageInfo packageInfo = null;
        PackageManager packageManager = this.getPackageManager();
        String versionName = null;
        int versionCode = 0;
        try {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        YDSAppUpgradeHelper upgradeHelper = new YDSAppUpgradeHelper(this);
        upgradeHelper.update(dataBean.getAndroid_u_version(), dataBean.getAndroid_url(), dataBean.getAndroid_content(), true, dataBean.getAndroid_new() == 1, true, new YDSAppUpgradeHelper.OnUpgradeClickCallBack() {
            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    /**
     * Posts the logout request. Local sign-out happens only on code 200: unregistering the
     * broadcast, deleting user info from the database, setting LOGIN_FLAG to 3 and opening
     * LoginActivity. This activity itself is not finished. A failure only shows errMsg.
     */
    private void loginOut(){
        RequestParams params = new RequestParams("https://learning.example/app/LoginController/loginOut");
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommonOutputBean commonOutputBean = HttpManager.initJavaBean(result, CommonOutputBean.class);
                if (commonOutputBean != null && commonOutputBean.getCode() == 200){
                    //取消注册广播
                    BroadCast.getInstance().unregisterReceiver();
                    DbManagers.getInstance().delUserInfo();
                    PreferencesUtils.putInt("LOGIN_FLAG", 3);
                    startActivity(SettingActivity.this, LoginActivity.class);
                }
            }

            @Override
            public void onFail(String errMsg) {
                YDSToastHelper.getInstance().showLongToast(errMsg);
            }
        });
    }

    /**
     * Appends the current time to the open-clock list of the stored user log and saves it; it does
     * nothing when USER_ID is empty.
     */
    private void saveOpenClocks(){
        if (TextUtils.isEmpty(PreferencesUtils.getString("USER_ID"))){
            return;
        }

        OperationLogBean userLog = SPUtils.getUserLog();
        // A missing list is replaced with an empty one, so the size check below never sees null.
        if (userLog.getOpenClocks()==null){
            userLog.setOpenClocks(new ArrayList<OperationLogBean.OpenClocksEntity>());
        }

        // Only index 0 is ever used. Example: with no entries, one entity holding [now] is
        // created; with an entity holding [t1], it becomes [t1, now].
        if (userLog.getOpenClocks().size() == 0){
            OperationLogBean.OpenClocksEntity entity1 = new OperationLogBean.OpenClocksEntity();
            List<String> list = new ArrayList<>();
            list.add(YDSDateTimeHelper.getCurrentYmdhms());
            entity1.setOpenClocks(list);
            entity1.setUser_id(PreferencesUtils.getString("USER_ID"));
            userLog.getOpenClocks().add(entity1);
        }else {
            if (userLog.getOpenClocks().get(0).getOpenClocks()==null){
                userLog.getOpenClocks().get(0).setOpenClocks(new ArrayList<String>());
            }

            userLog.getOpenClocks().get(0).getOpenClocks().add(YDSDateTimeHelper.getCurrentYmdhms());
            // The user id of entry 0 is overwritten with the current USER_ID on every call, even
            // if the entry was stored for another user.
            userLog.getOpenClocks().get(0).setUser_id(PreferencesUtils.getString("USER_ID"));
        }

        SPUtils.saveUserLog(userLog);
    }

}
