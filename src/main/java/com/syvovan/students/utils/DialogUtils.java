/*
 * Shows one dialog at a time from an eagerly built singleton. createDialog dismisses the previous
 * dialog, then sizes the new window from screen ratios before showing it.
 */
package com.syvovan.students.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.syvovan.students.R;

/**
 * 自定义内容的弹窗，同一时间只显示一个
 */
public class DialogUtils {
    private static final DialogUtils INSTANCE = new DialogUtils();
    private Dialog dialog;

    public static DialogUtils getInstance() {
        return INSTANCE;
    }

    /**
     * @param gravity     弹窗位置
     * @param widthRatio  宽度占屏幕的比例，0 为满屏宽
     * @param heightRatio 高度占屏幕的比例，0 为内容高度
     */
    public void createDialog(Context context, View view, int gravity, double widthRatio, double heightRatio) {
        exitDialog();
        dialog = new Dialog(context, R.style.progress_dialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        // A ratio of 0 or below means full width here, unlike DialogUtil, where 0 means wrap. For
        // example, 0.5 on a 1080 pixel screen gives 540.
        lp.width = widthRatio > 0 ? (int) (dm.widthPixels * widthRatio) : ViewGroup.LayoutParams.MATCH_PARENT;
        // Height falls back to wrapping its content when heightRatio is 0 or below.
        lp.height = heightRatio > 0 ? (int) (dm.heightPixels * heightRatio) : ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
    }

    public void exitDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
