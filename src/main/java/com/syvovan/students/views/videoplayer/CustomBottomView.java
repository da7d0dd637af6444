/*
 * The player's bottom bar: one full-width text button whose label switches between play and pause.
 * It also creates a watermark view that the owning controller adds to its own layout. Showing or
 * hiding the bar through setBottomShown notifies OnBottomVisibleListener.
 */
package com.syvovan.students.views.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.views.WaterMarkView;

/**
 * 播放器底部栏: 播放/暂停按钮; 可叠加水印层; 显示/隐藏时回调OnBottomVisibleListener
 */
public class CustomBottomView extends FrameLayout {

    private final TextView mTvPlay;
    private final WaterMarkView mWaterMarkView;
    private OnBottomVisibleListener mOnBottomVisibleListener;

    public CustomBottomView(Context context) {
        super(context);
        // Created here but not added to this layout; it stays hidden until
        // setWaterMarkViewVisible(1).
        mWaterMarkView = new WaterMarkView(context);
        mWaterMarkView.setVisibility(GONE);
        mTvPlay = new TextView(context);
        mTvPlay.setTextColor(Color.WHITE);
        mTvPlay.setBackgroundColor(Color.argb(80, 0, 0, 0));
        mTvPlay.setGravity(Gravity.CENTER_VERTICAL);
        // 12dp converted to pixels and truncated; at density 3 that is 36px on every side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mTvPlay.setPadding(padding, padding, padding, padding);
        mTvPlay.setText(R.string.common_video_play);
        addView(mTvPlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Package-private, so only the controller in this package sets it.
     */
    void setOnPlayClickListener(View.OnClickListener listener) {
        mTvPlay.setOnClickListener(listener);
    }

    void setPlaying(boolean playing) {
        // Called by the controller on every play state change.
        mTvPlay.setText(playing ? R.string.common_video_pause : R.string.common_video_play);
    }

    WaterMarkView getWaterMarkView() {
        return mWaterMarkView;
    }

    // 底部栏显示/隐藏的回调
    public void setBottomLayoutVisible(OnBottomVisibleListener onBottomVisibleListener) {
        mOnBottomVisibleListener = onBottomVisibleListener;
    }

    /**
     * The listener is notified on every call, even when visibility does not actually change.
     */
    void setBottomShown(boolean shown) {
        setVisibility(shown ? VISIBLE : GONE);
        if (mOnBottomVisibleListener != null) {
            if (shown) mOnBottomVisibleListener.show();
            else mOnBottomVisibleListener.dismiss();
        }
    }

    // 1显示水印, 其它不显示
    public void setWaterMarkViewVisible(int isWatermark) {
        // Toggles the layer in the controller's layout, since that is where it was added.
        mWaterMarkView.setVisibility(isWatermark == 1 ? VISIBLE : GONE);
    }

    public interface OnBottomVisibleListener {
        void show();

        void dismiss();
    }
}
