// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): only the members the project calls.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * A touch listener of the RecyclerView: a tap on a child the holder registered (addOnClickListener) goes to
 * onSimpleItemChildClick, a tap elsewhere on the item to onItemClick.
 */
public abstract class OnItemChildClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector detector;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (detector == null) {
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    tap(rv, ev);
                    return true;
                }
            });
        }
        detector.onTouchEvent(e);
        return false;
    }

    private void tap(RecyclerView rv, MotionEvent e) {
        View item = rv.findChildViewUnder(e.getX(), e.getY());
        if (item == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) return;
        BaseViewHolder holder = (BaseViewHolder) rv.getChildViewHolder(item);
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        Rect rect = new Rect();
        int[] rvAt = new int[2];
        rv.getLocationOnScreen(rvAt);
        for (int id : holder.getChildClickViewIds()) {
            View child = holder.getView(id);
            if (child != null && child.isShown() && child.getGlobalVisibleRect(rect)
                    && rect.contains(rvAt[0] + (int) e.getX(), rvAt[1] + (int) e.getY())) {
                onSimpleItemChildClick(adapter, child, position);
                return;
            }
        }
        onItemClick(adapter, item, position);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
