/*
 * Builds a translucent black horizontal bar holding one white back label, and forwards taps on
 * that label to whichever OnvideoBackListener was set last. Callers show or hide the label with
 * setBackVisible; hiding uses GONE, so the label takes no space.
 */
package com.syvovan.students.views.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvovan.students.R;

/**
 * 播放器标题栏: 返回按钮(横屏时显示), 点击回调OnvideoBackListener
 */
public class CustomTitleView extends LinearLayout {

    private final TextView mTvBack;
    private OnvideoBackListener mOnvideoBackListener;

    public CustomTitleView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Alpha 80 of 255 leaves the bar roughly one-third opaque, so the video stays visible
        // beneath it.
        setBackgroundColor(Color.argb(80, 0, 0, 0));
        mTvBack = new TextView(context);
        mTvBack.setText(R.string.widgets_back);
        mTvBack.setTextColor(Color.WHITE);
        // Converts 12 dp to pixels for the label's padding on each side; for example, density 2.0
        // gives 24 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mTvBack.setPadding(padding, padding, padding, padding);
        mTvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap is simply ignored.
                if (mOnvideoBackListener != null) {
                    mOnvideoBackListener.onBackClick();
                }
            }
        });
        addView(mTvBack);
    }

    public void setBackVisible(boolean visible) {
        mTvBack.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnvideoBackListener(OnvideoBackListener onvideoBackListener) {
        mOnvideoBackListener = onvideoBackListener;
    }

    public interface OnvideoBackListener {
        void onBackClick();
    }
}
