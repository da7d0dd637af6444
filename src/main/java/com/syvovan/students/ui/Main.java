/*
 * Acts as the launch gate. initView asks for a batch of runtime permissions, and once the combined
 * answer arrives goMain picks the first real screen from stored flags and the saved user token,
 * then closes itself. The checks run in this order: guide, invitation, registration, token, so a
 * fresh install sees the guide pages first. Any exception during that choice falls back to the
 * login screen.
 */
package com.syvovan.students.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.syvovan.students.R;
import com.syvovan.students.api.SpConstans;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.home_tab.HomeActivity;
import com.syvovan.students.home_tab.tab_mine.account.InvitationActivity;
import com.syvovan.students.home_tab.tab_mine.account.LoginActivity;
import com.syvovan.students.home_tab.tab_mine.account.RegisterActivity;
import com.syvovan.students.home_tab.tab_mine.account.WaitingActivity;
import com.syvovan.students.utils.IntentUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class Main extends BaseActivity {
    /*权限设置代码*/
    private static final int REQ_CODE_PERMISSION = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.speach;
    }

    @Override
    protected void createdPresenter() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        QMUIStatusBarHelper.translucent(Main.this);
        QMUIStatusBarHelper.isFullScreen(Main.this);
        //创建检测权限对象
        RxPermissions permissions = new RxPermissions(this);
        requestPermissions(permissions);
    }

    /**
     * 请求权限
     */
    private void requestPermissions(RxPermissions permissions) {

        //权限检测
        permissions.requestEachCombined(
                Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.REQUEST_INSTALL_PACKAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(permission -> {
            // requestEachCombined emits one combined result for all listed permissions. The result
            // is ignored here, so navigation happens whether the permissions were granted or
            // denied.
            goMain();
        });
    }
    /**
     * 进入首页
     */
    private void goMain() {

        try {
            // WaitingActivity sets this flag to true when the guide pages are shown; false means
            // the guide has never been displayed.
            boolean isFirst = getSharedPreferences("waitting",MODE_PRIVATE).getBoolean("first", false);
            if (!isFirst) {
                IntentUtils.startActivity(Main.this, WaitingActivity.class);
            } else {
                SharedPreferences sp = mContext.getSharedPreferences("Invitation", MODE_PRIVATE);
                boolean isFirstInvitation = sp.getBoolean("first", false);
                if (!isFirstInvitation) {
                    mContext.startActivity(new Intent(mContext, InvitationActivity.class));
                } else {
                    //注册/登陆
                    boolean isRegistered = getSharedPreferences("register", Context.MODE_PRIVATE).getBoolean("first", false);
                    // When all three flags are true, a stored user with an empty token is sent to
                    // login, and any other user goes straight to the home screen.
                    if (!isRegistered) {
                        IntentUtils.startActivity(Main.this, RegisterActivity.class);
                    } else {
                        //已经注册过
                        if (TextUtils.isEmpty(SpConstans.getUerInfo().getToken())) {

                            IntentUtils.startActivity(Main.this, LoginActivity.class);
                        }else {
                            IntentUtils.startActivity(Main.this, HomeActivity.class);
                        }
                    }
                }
            }
        }
        catch (Exception e){
            // Any failure in the checks above, including reading the stored user info, lands on
            // login instead of leaving the user on this screen.
            e.printStackTrace();
            IntentUtils.startActivity(Main.this,LoginActivity.class);
        }

        // Runs on every path, including after the catch, so pressing back from the next screen
        // does not return here.
        finish();
    }

}
