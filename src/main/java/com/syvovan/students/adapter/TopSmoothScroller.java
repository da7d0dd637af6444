/*
 * Smooth scroller that lines the target item up with the start edge of the RecyclerView, top or
 * left, in both orientations, instead of using the default snap preference.
 */
package com.syvovan.students.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopSmoothScroller extends LinearSmoothScroller {

    public TopSmoothScroller(Context context) {
        super(context);
    }
    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

}
