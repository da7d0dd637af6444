/*
 * Keeps at most one dialog through a lazily created singleton. createDialog first closes any
 * previous dialog, detaches the given view from its old parent, then sizes the window from screen
 * ratios and shows it. setAnimations and getDialogState act on whichever dialog is current, and
 * exitDialog dismisses it and drops the reference.
 */
package com.syvovan.students.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.syvovan.students.R;

/**
 * 自定义布局对话框: 同一时间只有一个, createDialog显示, exitDialog关闭
 */
public class DialogUtil {

    private static DialogUtil instance;
    private Dialog mDialog;

    public static synchronized DialogUtil getInstance() {
        if (instance == null) {
            instance = new DialogUtil();
        }
        return instance;
    }

    /**
     * @param view        对话框内容
     * @param gravity     位置
     * @param widthRatio  宽占屏幕的比例, 0为自适应, 1.0为全屏
     * @param heightRatio 高占屏幕的比例, 0为自适应, 1.0为全屏
     */
    public void createDialog(Context context, View view, int gravity, double widthRatio, double heightRatio) {
        exitDialog();
        // A view that still has a parent cannot be set as a dialog's content, so a view reused
        // from an earlier dialog is removed from that parent first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mDialog = new Dialog(context, R.style.dialogFullscreen);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        params.width = sizeOf(widthRatio, width);
        params.height = sizeOf(heightRatio, height);
        window.setGravity(gravity);
        window.setAttributes(params);
        // Outside touches are ignored, so the dialog closes through exitDialog, a later
        // createDialog or the back key.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * A ratio of 0 gives WRAP_CONTENT and exactly 1.0 gives MATCH_PARENT; any other ratio is
     * truncated to pixels, e.g. 0.8 of a 1080 pixel width is 864.
     */
    private int sizeOf(double ratio, int screen) {
        if (ratio == 0) return WindowManager.LayoutParams.WRAP_CONTENT;
        if (ratio == 1.0) return WindowManager.LayoutParams.MATCH_PARENT;
        return (int) (screen * ratio);
    }

    // 对话框的窗口动画
    public void setAnimations(int styleRes) {
        if (mDialog != null) {
            mDialog.getWindow().setWindowAnimations(styleRes);
        }
    }

    // 对话框是否正在显示
    public boolean getDialogState() {
        return mDialog != null && mDialog.isShowing();
    }

    public void exitDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                try {
                    mDialog.dismiss();
                } catch (Exception ignored) {
                    // 所在页面已销毁
                }
            }
            mDialog = null;
        }
    }
}
