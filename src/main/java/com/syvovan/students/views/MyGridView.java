/*
 * Expands a GridView to the height of all its rows for use inside a ScrollView. It exposes
 * isOnMeasure so an adapter can tell measuring passes from layout.
 */
package com.syvovan.students.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在ScrollView里的GridView: 高度撑开显示全部条目
 */
public class MyGridView extends GridView {

    /** 正在测量(测量时适配器画出的条目只用来量尺寸) */
    public boolean isOnMeasure;

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set before super.onMeasure because GridView asks the adapter for views while measuring.
        isOnMeasure = true;
        // The mode bits use the top two bits of the spec, so the size is kept within
        // Integer.MAX_VALUE >> 2. AT_MOST makes the grid measure all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared before super.onLayout so views requested during layout are treated as the real
        // ones.
        isOnMeasure = false;
        super.onLayout(changed, l, t, r, b);
    }
}
