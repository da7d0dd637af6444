package com.syvovan.students.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：横向排列子项BottomBarItem，点击或setCurrentItem时切换选中项并回调OnItemSelectedListener。
 */
public class BottomBarLayout extends LinearLayout {

    private final List<BottomBarItem> mItems = new ArrayList<>();
    private int mCurrentItem;
    private OnItemSelectedListener mOnItemSelectedListener;

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomBarItem) {
                final int position = mItems.size();
                mItems.add((BottomBarItem) child);
                child.setOnClickListener(v -> setCurrentItem(position));
            }
        }
    }

    /**
     * 选中第currentItem项（从0开始），先回调监听再刷新各项状态
     */
    public void setCurrentItem(int currentItem) {
        if (mOnItemSelectedListener != null)
            mOnItemSelectedListener.onItemSelected(mItems.get(currentItem), mCurrentItem, currentItem);
        mCurrentItem = currentItem;
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setStatus(i == currentItem);
        }
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }
}
