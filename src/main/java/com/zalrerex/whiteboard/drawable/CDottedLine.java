/*
 * A line drawn dashed, with dash and gap lengths that follow the stroke width and scaleRatio; the
 * effect is rebuilt whenever either of them is set.
 */
package com.zalrerex.whiteboard.drawable;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

public class CDottedLine extends CLine {

    public CDottedLine() {
        setDrawType(6);
    }

    public CDottedLine(Paint p) {
        super(p);
        setDrawType(6);
    }

    private void updateDashEffect() {
        // With stroke 2 at ratio 1 the dash is 10 and the gap 8; at ratio 0.5 they are 5 and 4.
        // Until a setter runs, no dash is installed.
        float on = (8 + strokeWidth) * scaleRatio;
        float off = (2 + strokeWidth * 3) * scaleRatio;

        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{on, off}, 1);
        if (mPaint != null) {
            mPaint.setPathEffect(dashPathEffect);
        }

    }

    @Override
    public void setScaleRatio(float ratio) {
        super.setScaleRatio(ratio);
        updateDashEffect();
    }

    @Override
    public void setStrokeWidth(float width) {
        super.setStrokeWidth(width);
        updateDashEffect();
    }

}
