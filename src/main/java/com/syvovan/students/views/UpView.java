/*
 * Cycles through caller-supplied views with fades every three seconds. Each view reports its own
 * index to OnItemClickListener.
 */
package com.syvovan.students.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 公告上下滚动控件: 依次翻动setViews给的条目, 点击条目回调它的下标
 */
public class UpView extends ViewFlipper {

    private OnItemClickListener mOnItemClickListener;

    public UpView(Context context) {
        this(context, null);
    }

    public UpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3000 ms between flips; the framework fade-in and fade-out animations run on each change.
        setFlipInterval(3000);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public void setViews(final List<View> views) {
        // Replaces any previously shown items.
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            // Each click listener captures its own index, so the callback gets the item's position
            // in the list passed in.
            final int position = i;
            View view = views.get(i);
            // Overwrites any click listener the caller had set on these views.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, v);
                    }
                }
            });
            addView(view);
        }
        // 只有一条时不用翻动
        if (views.size() > 1) {
            // An empty list removes every child and stops flipping.
            startFlipping();
        } else {
            stopFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
