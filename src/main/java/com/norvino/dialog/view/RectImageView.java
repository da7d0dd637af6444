/*
 * An image view that clips everything it draws to a rounded rectangle. The radius is set from code
 * and starts at 0.
 */
package com.norvino.dialog.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView clipped to a rounded rectangle; the corner radius is in px, 0 draws square corners.
 */
public class RectImageView extends AppCompatImageView {

    private int mCorner;
    private final Path mPath = new Path();

    public RectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoundRectCorner(int corner) {
        mCorner = corner;
        // Redraws the view so the new radius takes effect immediately.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCorner > 0) {
            // The path object is reused across draws, and reset discards the previous frame's
            // shape because the view size may have changed.
            mPath.reset();
            // The clip covers the full view bounds, padding included. It is set before
            // super.onDraw so the image is drawn through it.
            mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mCorner, mCorner, Path.Direction.CW);
            canvas.clipPath(mPath);
        }
        super.onDraw(canvas);
    }
}
