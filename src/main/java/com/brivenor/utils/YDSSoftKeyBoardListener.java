/*
 * Detects the soft keyboard showing and hiding from jumps in the window's visible height, measured
 * on every global layout of the Activity's decor view. The first layout only sets the baseline.
 * After that, a drop or rise of more than 200 px reports the difference and moves the baseline,
 * and smaller changes are ignored.
 */
package com.brivenor.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

// 软键盘弹出/收起监听: 根据页面可见区域高度的变化判断
public class YDSSoftKeyBoardListener {

    // 可见高度变化超过这个值(px)才算键盘弹出/收起
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View mRootView;
    private int mRootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener mListener;

    private YDSSoftKeyBoardListener(Activity activity) {
        mRootView = activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // Zero means no baseline has been recorded yet.
                if (mRootViewVisibleHeight == 0) {
                    mRootViewVisibleHeight = visibleHeight;
                    return;
                }
                // Example: with a baseline of 1800 and a visible height of 1000, keyBoardShow(800)
                // is called and the baseline becomes 1000. Going back to 1800 then calls
                // keyBoardHide(800). A 150 px change leaves the baseline untouched.
                if (mRootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (mListener != null) mListener.keyBoardShow(mRootViewVisibleHeight - visibleHeight);
                    mRootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - mRootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (mListener != null) mListener.keyBoardHide(visibleHeight - mRootViewVisibleHeight);
                    mRootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // No reference to the new instance is kept here. The layout listener registered in the
        // constructor holds it, because that anonymous class captures the enclosing instance.
        new YDSSoftKeyBoardListener(activity).mListener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
