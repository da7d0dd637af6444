/*
 * Gives every item the same margins, half a gap on each side, so two neighbours together leave one
 * full gap while the outer edges get only half.
 */
package com.syvovan.students.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 发现瀑布流的间距：每项左右各留一半水平间距，上下各留一半垂直间距
 */
public class FindGridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public FindGridSpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The halving uses integer division, so an odd spacing such as 15 yields 7 per side and a
        // 14 pixel gap.
        outRect.left = horizontalSpacing / 2;
        outRect.right = horizontalSpacing / 2;
        outRect.top = verticalSpacing / 2;
        outRect.bottom = verticalSpacing / 2;
    }
}
