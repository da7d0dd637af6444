package com.syvovan.students.adapter;

/**
 * Callbacks that report a swap between two item positions and an item's move to a new position.
 */
public interface OnItemPositionListener {
    void onItemSwap(int fromPosition, int toPosition);
    void onItemMoved(int toPosition);
}
