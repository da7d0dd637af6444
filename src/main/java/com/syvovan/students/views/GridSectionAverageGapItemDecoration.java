/*
 * Gives every grid item the same offsets on all four sides, converted from dp to pixels at layout
 * time. It does not look at an item's position, so items at the edges get the same offsets as
 * inner ones.
 */
package com.syvovan.students.views;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 分组网格的间距：条目之间横向、纵向的间隔，以及分组内容距左右、上下边缘的距离 (dp)
 */
public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {
    private final float gapHorizontalDp;
    private final float gapVerticalDp;
    private final float sectionEdgeHPaddingDp;
    private final float sectionEdgeVPaddingDp;

    public GridSectionAverageGapItemDecoration(float gapHorizontalDp, float gapVerticalDp, float sectionEdgeHPaddingDp, float sectionEdgeVPaddingDp) {
        this.gapHorizontalDp = gapHorizontalDp;
        this.gapVerticalDp = gapVerticalDp;
        this.sectionEdgeHPaddingDp = sectionEdgeHPaddingDp;
        this.sectionEdgeVPaddingDp = sectionEdgeVPaddingDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int edge = px(parent, sectionEdgeHPaddingDp);
        // Integer division truncates; a 15px gap gives 7px on each side of an item.
        int half = px(parent, gapHorizontalDp) / 2;
        // With edge 16dp and gap 10dp at density 2: edge is 32px and half is 10px, so left and
        // right are 26px each. Two neighbours are therefore 52px apart. Top is half the vertical
        // gap and bottom is half the vertical section padding.
        outRect.set(edge / 2 + half, px(parent, gapVerticalDp) / 2, edge / 2 + half, px(parent, sectionEdgeVPaddingDp) / 2);
    }

    private static int px(View view, float dp) {
        // applyDimension returns a float and the cast truncates. For example, 10dp at density
        // 2.625 gives 26.25, which becomes 26px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.getResources().getDisplayMetrics());
    }
}
