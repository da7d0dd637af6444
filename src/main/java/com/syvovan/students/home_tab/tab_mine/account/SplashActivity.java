/*
 * Runs the app's launch screen and decides which screen comes next. On start it resets the
 * guide-shown flags when the installed version code is newer than the stored one. It then logs out
 * of the Hyphenate chat client and asks for a fixed set of runtime permissions. Only when all of
 * them are granted does it start the upgrade check and the public-config request; the upgrade path
 * ends in goMain. goMain starts the watermark request and then, after a delay, routes through
 * preference flags and the local user table to a waiting, invitation, login or home screen before
 * finishing. The delayed routing is posted on mHandler, which onDestroy clears.
 */
package com.syvovan.students.home_tab.tab_mine.account;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.eventyds.BroadCast;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.HomeActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.db.DbManagers;
import com.syvovan.students.https.entity.AppUpdateBean;
import com.syvovan.students.https.entity.UserInfo;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.PreferencesNeverClear;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.utils.VersionUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.brivenor.utils.YDSAppUpgradeHelper;
import com.brivenor.utils.YDSLogHelper;
import com.brivenor.utils.YDSToastHelper;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;

//欢迎页
@ContentView(R.layout.speach)
public class SplashActivity extends BaseActivity {

    /**
     * Holds the delayed routing runnable posted by goMain; onDestroy clears it, so a destroyed
     * splash cannot open another screen.
     */
    private Handler mHandler = new Handler();

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);        // 沉浸式状态栏
        QMUIStatusBarHelper.isFullScreen(SplashActivity.this);
        BroadCast.getInstance().unregisterReceiver();
        int currentVersionCode = VersionUtils.getVersionCode();
        // The default of 0 makes a fresh install count as an upgrade, because Android version
        // codes are positive. For example, stored 0 and current 12 resets the four guide flags and
        // stores 12; on the next launch 12 < 12 is false and the flags stay as they are.
        int lastVersionCode = PreferencesNeverClear.getInt("VERSION_CODE", 0);
        //第一次进入app  或者  更新版本后进入
        if (lastVersionCode < currentVersionCode) {
            //清空引导图控制
            PreferencesNeverClear.putBoolean("GUIDE_SHOW_HOME", false);
            PreferencesNeverClear.putBoolean("GUIDE_SHOW_COURSE", false);
            PreferencesNeverClear.putBoolean("GUIDE_SHOW_FIND", false);
            PreferencesNeverClear.putBoolean("GUIDE_SHOW_MINE", false);
            //保存最新版本号
            PreferencesNeverClear.putInt("VERSION_CODE", currentVersionCode);
        }
        // Runs only after the version bookkeeping, so any guide-flag reset is already written
        // before navigation can happen.
        init();
    }

    /**
     * Starts the chat logout without waiting for it, then starts the permission request; screen
     * routing can only happen through the all-granted branch of that request.
     */
    protected void init() {
        /*退出环信登录*/
        EMClient.getInstance().logout(true,new EMCallBack() {
            @Override
            public void onSuccess() {
                // The logout result is only logged; neither outcome blocks or changes the launch
                // flow.
                YDSLogHelper.i("HuanXin", "退出环信成功");
            }

            @Override
            public void onError(int i, String s) {
                // A failed logout is not retried, and the launch continues as normal.
                YDSLogHelper.i("HuanXin", "退出环信失败");
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });

        // PermissionX shows the explain-reason dialog for denied permissions and the
        // go-to-settings dialog for permanently denied ones, then reports the final result to the
        // request callback.
        PermissionX.init(this)
                .permissions(Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                // 提示开启权限
                .onExplainRequestReason((ExplainReasonCallbackWithBeforeParam) (scope, deniedList, beforeRequest) -> scope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限，如果拒绝将无法进入App", "我已明白"))
                .onForwardToSettings((ForwardToSettingsCallback) (scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白"))
                .request((allGranted, grantedList, deniedList) -> {
                    // This is the only branch that moves on from the splash. appUpdate is the call
                    // that eventually leads to goMain, while initLog and getPublicConfig do not
                    // affect routing.
                    if (allGranted) {
                        initLog();
                        appUpdate();
                        // 获取公共配置
                        getPublicConfig();
                    } else {
                        // With any permission denied, the user sees the list of denied permissions
                        // and stays on the splash; nothing else is scheduled.
                        Toast.makeText(SplashActivity.this, "您拒绝了如下权限：" + deniedList, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void initLog() {
        String userName = PreferencesUtils.getString("USERNAME");
        // With no saved username there is nothing to match file names against, so the scan is
        // skipped.
        if (TextUtils.isEmpty(userName)) return;

        String Path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.norvino.sy";

        File file = new File(Path);
        if (file.exists()) {
            File[] temp = file.listFiles();
            // listFiles returns null when the path is not a directory or cannot be read, hence the
            // null guard before iterating.
            if (temp != null) for (File temp1 : temp) {
                if (temp1.getName().contains(userName)) {
                    if (temp1.getName().endsWith(".txt")) {
                    }
                }
            }
        }
    }

    //--- 检查更新
    private void appUpdate() {
        RequestParams params = new RequestParams("https://academy.example/app/UpgradeController/android");
        // goMain is called only from this callback. If the response cannot be parsed or has no
        // data, the app continues after one second without an upgrade.
        HttpManager.request().httpsPost(params, result -> {
            // A response that cannot be mapped to AppUpdateBean comes back as null and is treated
            // like "no upgrade".
            AppUpdateBean javaBean = HttpManager.initJavaBean(result, AppUpdateBean.class);
            if (javaBean == null) { goMain(1000); return; }
            AppUpdateBean.Data data = javaBean.getData();
            if (data == null) { goMain(1000); return; }
            // If update returns false, the user moves on after one second. If it returns true,
            // routing waits for the dialog's cancel callback.
            YDSAppUpgradeHelper helper = new YDSAppUpgradeHelper(this);
            if (!helper.update(
                    data.getAndroid_u_version(),
                    data.getAndroid_url(),           // 升级链接
                    data.getAndroid_content(),
                    data.getAndroid_constraint() == 1,   // 强制升级
                    data.getAndroid_new() == 1,
                    false,
                    new YDSAppUpgradeHelper.OnUpgradeClickCallBack() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                            // Dismissing the upgrade dialog continues into the app after the same
                            // one-second delay.
                            goMain(1000);
                        }
                    }
            )) {
                goMain(1000);
            }
        });
    }

    /**
     * Routes after a delay in milliseconds. The first-run "waitting" flag sends the user to
     * WaitingActivity, which sets it. Next the "Invitation" flag sends the user to
     * InvitationActivity. After that, a saved token goes straight to home. With no token, the
     * first local user row restores USER_ID and TOKEN before home, and an empty table goes to
     * login. The watermark request is not awaited.
     */
    final void goMain(int delay) {
        //加载水印信息
        CheckWaterMarkMsg();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Queried outside the try, so the catch block can use the same list for its
                // fallback routing.
                List<UserInfo> userInfos = DbManagers.getInstance().queryUserInfo();
                try {
                    // Mode 0 is MODE_PRIVATE.
                    SharedPreferences waittingPre = SplashActivity.this.getSharedPreferences("waitting", 0);
                    // Defaults to false, so on the very first launch the user is sent to the guide
                    // screen before anything else.
                    boolean isFirst1 = waittingPre.getBoolean("first", false);
                    if (!isFirst1) {
                        IntentUtils.startActivity(SplashActivity.this, WaitingActivity.class);
                    } else {
                        SharedPreferences invationPre = SplashActivity.this.getSharedPreferences("Invitation", 0);
                        boolean isFirst = invationPre.getBoolean("first", false);
                        if (!isFirst) {
                            IntentUtils.startActivity(SplashActivity.this, InvitationActivity.class);
                        }
                        else {
                            if (TextUtils.isEmpty(PreferencesUtils.getString("TOKEN"))) {
                                if (userInfos == null || userInfos.isEmpty())
                                    IntentUtils.startActivity(SplashActivity.this, LoginActivity.class);
                                else {
                                    // Restores the session from the first stored user, so a
                                    // cleared TOKEN preference does not force a new login.
                                    PreferencesUtils.putString("USER_ID", userInfos.get(0).getUser_id());
                                    PreferencesUtils.putString("TOKEN", userInfos.get(0).getToken());
                                    IntentUtils.startActivity(SplashActivity.this, HomeActivity.class);
                                }
                            } else
                                IntentUtils.startActivity(SplashActivity.this, HomeActivity.class);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // After any exception the message is shown and routing falls back to the local
                    // user table alone, skipping the guide and invitation checks.
                    YDSToastHelper.getInstance().showLongToast(e.getMessage());

                    if (userInfos == null || userInfos.isEmpty())
                        IntentUtils.startActivity(SplashActivity.this, LoginActivity.class);
                    else {
                        PreferencesUtils.putString("USER_ID", userInfos.get(0).getUser_id());
                        PreferencesUtils.putString("TOKEN", userInfos.get(0).getToken());
                        IntentUtils.startActivity(SplashActivity.this, HomeActivity.class);
                    }
                }
                // Reached on every path, including the catch, so Back never returns to the splash.
                SplashActivity.this.finish();
            }
        }, delay);
    }

    /**
     * 加载水印配置
     */
    private void CheckWaterMarkMsg() {
        // An asynchronous GET whose only effect is setting watermarkEncryptStr on the application
        // object. The next screen may start before it arrives.
        RequestParams requestParams = new RequestParams("https://academy.example/manage/app/getPublicConfiguration");
        HttpManager.request("xutils_restful").httpsGet(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The integer error_code is turned into a string only to compare it with "0",
                    // which is the same as error_code == 0.
                    String error_code = jsonObject.getInt("error_code")+"";
                    if (error_code.equals("0") ) {
                        JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                        // org.json's getJSONObject throws when "data" is missing rather than
                        // returning null, so that case ends in the JSONException catch.
                        if(jsonObject2!=null){
                            String str = jsonObject2.getString("watermark_encrypt_str");
                            MyApplication.getApplication().watermarkEncryptStr = str;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Fetches the unauthenticated public configuration and caches its is_showBlack value on the
     * application object. It runs alongside the upgrade check and is not awaited by routing.
     */
    private void getPublicConfig() {
        /**
         * 获取公共配置
         */
        RequestParams params = new RequestParams("https://academy.example/public/conf/noauth");
        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    JSONObject jsonObject = new JSONObject(arg0);
                    String error_code = jsonObject.getInt("error_code")+"";
                    if (error_code.equals("0") ) {
                        JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                        if(jsonObject2!=null){
                            //缓存配置
                            String str = jsonObject2.getString("is_showBlack");
                            // Stored as the raw string from the response; a missing key throws in
                            // getString before this line and leaves the previous value.
                            MyApplication.getApplication().isShowBlack = str;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending routing runnable so that it cannot start a screen after this activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
