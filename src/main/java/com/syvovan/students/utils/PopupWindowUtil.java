/*
 * Keeps at most one drop-down popup through a lazily created singleton. Each new popup closes the
 * previous one and then takes the space between its anchor and the bottom of the screen.
 */
package com.syvovan.students.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 筛选弹窗: 在锚点控件下方弹出, 宽度撑满, 高度到屏幕底部; 同一时间只有一个
 */
public class PopupWindowUtil {

    private static PopupWindowUtil instance;
    private PopupWindow mPopupWindow;

    public static synchronized PopupWindowUtil getInstance() {
        if (instance == null) {
            instance = new PopupWindowUtil();
        }
        return instance;
    }

    public void createScalePopupWindow(Activity activity, View contentView, View anchor) {
        closePop();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // Height is the space left below the anchor. For example, a 1920 pixel screen with an
        // anchor at y 300 that is 120 tall leaves 1500; a result of 0 or less falls back to wrap.
        int height = screenHeight - location[1] - anchor.getHeight();
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Being focusable, having a background drawable and being outside-touchable let the popup
        // close when the user taps outside it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(anchor);
    }

    public void closePop() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
        }
    }
}
