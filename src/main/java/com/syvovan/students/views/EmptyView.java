/*
 * Shows an empty or error state, an image and a message, on top of whatever else the FrameLayout
 * holds. The state view is created in code, starts hidden, and is raised above children inflated
 * from XML once inflation finishes. showEmpty and showError reuse the same image and text views,
 * so the last call decides what is shown. Taps on the state view go to OnEmptyClickListener.
 */
package com.syvovan.students.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovan.students.R;

/**
 * 列表的空布局/错误布局: 可单独盖在列表上, 也可把列表放在里面; showEmpty在内容上方显示"暂无数据",
 * showError显示"加载失败, 点击重试", hide只收起空/错误提示(里面的内容照常显示);
 * 点击提示时回调OnEmptyClickListener(一般用来重新加载)
 */
public class EmptyView extends FrameLayout {

    private final View mStateView;
    private final ImageView mIvEmpty;
    private final TextView mTvEmpty;
    private OnEmptyClickListener mOnEmptyClickListener;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot false and then added explicitly, so the field holds the state
        // view itself, not this container.
        mStateView = LayoutInflater.from(context).inflate(R.layout.view_empty, this, false);
        mIvEmpty = mStateView.findViewById(R.id.iv_empty_view);
        mTvEmpty = mStateView.findViewById(R.id.tv_empty_view);
        mStateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on the empty or error state are ignored.
                if (mOnEmptyClickListener != null) {
                    mOnEmptyClickListener.click(v);
                }
            }
        });
        mStateView.setVisibility(GONE);
        addView(mStateView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 提示盖在布局里写的内容上方
        bringChildToFront(mStateView);
    }

    public void showEmpty() {
        mIvEmpty.setImageResource(R.drawable.common_empty);
        mTvEmpty.setText(R.string.common_no_data);
        mStateView.setVisibility(VISIBLE);
        // Also makes the container visible, in case the caller had hidden the whole EmptyView.
        setVisibility(VISIBLE);
    }

    public void showError() {
        mIvEmpty.setImageResource(R.drawable.common_error);
        mTvEmpty.setText(R.string.common_load_error);
        mStateView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void hide() {
        // Only the state view is hidden; the container keeps whatever visibility it has.
        mStateView.setVisibility(GONE);
    }

    public void setOnEmptyClickListener(OnEmptyClickListener onEmptyClickListener) {
        mOnEmptyClickListener = onEmptyClickListener;
    }

    public interface OnEmptyClickListener {
        void click(View view);
    }
}
