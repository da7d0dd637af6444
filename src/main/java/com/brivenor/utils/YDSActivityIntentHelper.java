/*
 * Builds an explicit Intent for the given class, copies in the extras when a Bundle is passed, and
 * starts it from any kind of Context.
 */
package com.brivenor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

// 页面跳转辅助工具类
public class YDSActivityIntentHelper {

    // 带参数跳转页面
    public static void startActivityWithBundle(Context context, Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(context, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an Activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
