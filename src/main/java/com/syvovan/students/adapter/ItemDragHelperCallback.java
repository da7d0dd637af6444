/*
 * An ItemTouchHelper callback that allows dragging only. Grids may drag in four directions, and
 * other layout managers only up and down. Each step over a neighbor calls onItemSwap with the two
 * adapter positions. On release, onItemMoved receives the position where the item ended. Dragging
 * starts on long press, which is ItemTouchHelper's default.
 */
package com.syvovan.students.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项长按拖动排序：拖动中逐格交换，松手后报告最终位置；adapter 需实现 OnItemPositionListener
 */
public class ItemDragHelperCallback extends ItemTouchHelper.Callback {
    private final OnItemPositionListener mListener;

    public ItemDragHelperCallback(OnItemPositionListener listener, Context context) {
        this.mListener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = recyclerView.getLayoutManager() instanceof GridLayoutManager
                ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Swipe flags of 0 turn swiping off, so onSwiped has nothing to do.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        mListener.onItemSwap(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move happened, and the drag continues from the
        // target. The listener has to move the item in its data and adapter so the views and the
        // data stay in step.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Read after super.clearView, once the drag has ended, so it is the item's final position.
        mListener.onItemMoved(viewHolder.getAdapterPosition());
    }
}
