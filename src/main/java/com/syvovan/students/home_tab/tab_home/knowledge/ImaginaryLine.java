/*
 * Draws a grey dashed line through the middle of the view. It runs horizontal when the view is at
 * least as wide as it is tall, and vertical otherwise. One reused path is rebuilt on every draw.
 */
package com.syvovan.students.home_tab.tab_home.knowledge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 虚线：宽大于高时横向画，否则竖向画
 */
public class ImaginaryLine extends View {
    /**
     * Paint and path are fields so onDraw allocates nothing per frame.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ImaginaryLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#CCCCCC"));
        paint.setStrokeWidth(2);
        // The line is 2 px wide, made of 6 px dashes with 6 px gaps, starting at phase 0.
        paint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clears the previous draw's segment; without it each onDraw would append another line to
        // the path.
        path.reset();
        // The >= test sends a square view down the horizontal branch. For example, a 100x4 view
        // draws from (0,2) to (100,2).
        if (getWidth() >= getHeight()) {
            path.moveTo(0, getHeight() / 2f);
            path.lineTo(getWidth(), getHeight() / 2f);
        } else {
            path.moveTo(getWidth() / 2f, 0);
            path.lineTo(getWidth() / 2f, getHeight());
        }
        canvas.drawPath(path, paint);
    }
}
