/*
 * Shows short or long toasts with the application context from YDSContextHelper, so no Activity is
 * needed, but init must have run first.
 */
package com.brivenor.utils;

import android.view.Gravity;
import android.widget.Toast;

// 吐司辅助工具类
public class YDSToastHelper {

    private static YDSToastHelper mInstance;

    public static YDSToastHelper getInstance() {
        if (mInstance == null) {
            mInstance = new YDSToastHelper();
        }
        return mInstance;
    }

    public void showShortToast(String msg) {
        Toast.makeText(YDSContextHelper.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String msg) {
        Toast.makeText(YDSContextHelper.getContext(), msg, Toast.LENGTH_LONG).show();
    }

    // 显示在屏幕底部
    public void showLongToastBottom(String msg) {
        Toast toast = Toast.makeText(YDSContextHelper.getContext(), msg, Toast.LENGTH_LONG);
        // Gravity.BOTTOM with zero x and y offsets places the toast against the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }
}
