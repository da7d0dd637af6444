/*
 * Wraps startActivity for an explicit class, with or without a Bundle of extras, and opens the
 * phone dialer.
 */
package com.syvovan.students.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class IntentUtils {

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 拨打电话 (opens the dialer with the number)
     */
    public static void callPhone(Context context, String phoneNum) {
        // ACTION_DIAL only fills in the number for the user to confirm, so no call permission is
        // needed.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
    }
}
