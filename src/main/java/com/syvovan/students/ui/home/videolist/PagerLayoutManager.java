/*
 * Lays out items in a row or a column and, through a PagerSnapHelper, settles on one whole item
 * per page. It tells a listener when an item attaches while it is the only child and when
 * scrolling stops on a page. It also reports when an item leaves the window, passing the direction
 * taken from the last scroll delta.
 */
package com.syvovan.students.ui.home.videolist;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 整页滑动的列表布局(一页一个视频): 停下时回调选中的页, 滑出屏幕的页回调释放
 */
public class PagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    /**
     * Overwritten by every scroll call, so it holds the last single delta, not a running total.
     */
    private int mDrift;     //滑动方向: >=0 向下一页

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Attaching the snap helper here makes every drag or fling end aligned to a single item.
        mSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View child) {
                // Fires only when the newly attached child is the sole child, such as the first
                // item laid out into an empty list.
                if (mOnViewPagerListener != null && getChildCount() == 1) {
                    mOnViewPagerListener.onInitComplete(child);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View child) {
                if (mOnViewPagerListener != null) {
                    // A drift of 0, as before any scroll, is reported as moving forward.
                    mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(child), child);
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Waits for scrolling to stop so that the snapped view is final. The flag is true only for
        // the last item, for example position 9 of 10.
        if (state == RecyclerView.SCROLL_STATE_IDLE && mOnViewPagerListener != null) {
            View snap = mSnapHelper.findSnapView(this);
            if (snap != null) {
                int position = getPosition(snap);
                mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1, snap);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The delta is stored before the scroll runs, so detach callbacks fired during the scroll
        // already see the new direction.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
