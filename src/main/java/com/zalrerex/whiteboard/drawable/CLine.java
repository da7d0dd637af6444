/*
 * A straight segment whose endpoints are kept as four strings in drawList and turned into a Path
 * at each draw. decode stores fields 2 to 5 as x1, y1, x2, y2. buildPath resets the path and
 * rebuilds it scaled by scaleRatio, so the drawn line follows the current scale. encode reads
 * pointList, which transfer has to fill first.
 */
package com.zalrerex.whiteboard.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import com.zalrerex.common.utils.ColorUtils;
import com.zalrerex.whiteboard.config.WBConfig;

import java.util.ArrayList;
import java.util.List;

public class CLine extends CShape {
    private Path path;

    public CLine() {
        setDrawType(1);
        path = new Path();
    }

    public CLine(Paint paint) {
        this();
        // Assigns the paint directly, so strokeWidth is not derived from it the way setPaint would
        // derive it.
        this.mPaint = paint;
    }

    public void buildPath() {
        // With fewer than four entries the path keeps whatever it last held.
        if (drawList != null && drawList.size() >= 4) {
            reset();
            moveTo(parseScaledValue(drawList.get(0)), parseScaledValue(drawList.get(1)));
            lineTo(parseScaledValue(drawList.get(2)), parseScaledValue(drawList.get(3)));
        }
    }

    private float parseScaledValue(String value) {
        // An empty or null string gives 0; otherwise the value is scaled, so "100" at ratio 0.5
        // gives 50. Text that is not a number throws NumberFormatException.
        return TextUtils.isEmpty(value) ? 0 : Float.parseFloat(value) * scaleRatio;
    }

    @Override
    public void decode(String[] ar) throws IllegalArgumentException {
        super.decode(ar);

        List<String> ds = new ArrayList<String>();
        ds.add(ar[2]);
        ds.add(ar[3]);
        ds.add(ar[4]);
        ds.add(ar[5]);
        setDrawList(ds);
    }

    @Override
    public void draw(Canvas canvas) {
        buildPath();
        canvas.drawPath(path, mPaint);
    }

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
    }

    public void moveTo(float x, float y) {
        path.moveTo(x, y);
    }

    public void reset() {
        path.reset();
    }

    /**
     * Needs pointList from transfer(). Alpha is written as a fraction between 0 and 1.
     */
    public String encode() {
        // Each coordinate has the global translate offset added and is then truncated to int, so
        // 10.7 with no offset is written as 10.
        String xid = id;

        String isShowStr = isShow ? "1" : "0";

        /**
         * <id>|<isshow>|translateX+x1|translateY+y1|translateX+x2|translateY+y2|strokewidth|画笔颜色|画笔透明度
         */
        String str1 = xid + "|" + isShowStr + "|" +
                (int) (pointList.get(0).x + WBConfig.translate_x) + "|" +
                (int) (pointList.get(0).y + WBConfig.translate_y) + "|" +
                (int) (pointList.get(1).x + WBConfig.translate_x) + "|" +
                (int) (pointList.get(1).y + WBConfig.translate_y) + "|" +
                Math.round(strokeWidth) + "|" + ColorUtils.android2Web(mPaint.getColor()) + "|" + mPaint.getAlpha() / 255f;
        return str1;
    }
}
