package com.syvovan.students.utils;

import android.content.Context;
import android.content.Intent;

import com.syvovan.students.home_tab.tab_mine.account.LoginActivity;

/**
 * 退出登录
 */
public class Tools {

    /**
     * Clears the saved session and opens the login screen. The context may be the Application,
     * hence NEW_TASK.
     */
    public static void loginOut(Context context) {
        SPUtils.clearAll();
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK drops the existing back stack, so the back key cannot
        // return to logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
