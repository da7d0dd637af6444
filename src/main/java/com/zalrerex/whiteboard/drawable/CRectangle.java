/*
 * Holds an axis-aligned rectangle in unscaled coordinates, scales it by scaleRatio only when
 * drawing, and exchanges it as a nine-field pipe-separated string. encode reads the corners from
 * pointList rather than from the fields, so transfer must copy them there first. decode reads the
 * shared fields through CShape, then the four corner fields.
 */
package com.zalrerex.whiteboard.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.zalrerex.common.utils.ColorUtils;
import com.zalrerex.whiteboard.config.WBConfig;
import com.zalrerex.whiteboard.util.StringUtil;

import java.util.ArrayList;

/**
 * This class represents the rectangle in Android format.
 */
public class CRectangle extends CShape {
    private float left;
    private float top;
    private float right;
    private float bottom;
    public CRectangle(){
        super();
        setDrawType(2);
    }

    public CRectangle(Paint p) {
        this();
        mPaint = p;
    }

    @Override
    public void transfer() {
        pointList = new ArrayList<>();
        pointList.add(new PointF(left, top));
        pointList.add(new PointF(right, bottom));
    }

    /**
     * 获取矩形
     * @return
     */
    public RectF getRectangleCoords() {
        return new RectF(left, top, right, bottom);
    }

    /**
     * 设置矩形
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setRectangleCoords(float left, float top, float right, float bottom) {
        // Sorts each pair so left <= right and top <= bottom whatever corners are passed; (50, 80,
        // 10, 20) stores left 10, top 20, right 50, bottom 80. The comparisons use the parameters,
        // so the order of the assignments does not matter.
        this.left = left > right ? right : left;
        this.right = left > right ? left : right;
        this.top = top > bottom ? bottom : top;
        this.bottom = top > bottom ? top : bottom;
    }

    @Override
    public void draw(Canvas c) {

        float left = this.left * scaleRatio;
        float top = this.top * scaleRatio;
        float right = this.right * scaleRatio;
        float bottom = this.bottom * scaleRatio;
        c.drawRect(left, top, right, bottom, mPaint);
    }

    @Override
    public String encode() {
        /*0: id
        1: isShow
        2: coordsX1
        3: coordsY1
        4: coordsX2
        5: coordsY2
        6: strokeWidth
        7: color
        8: transparency*/

        String result = "";

        // Returns an empty string unless pointList holds exactly two points, as transfer writes.
        if (pointList.size() != 2) {
            return result;
        }

        int colorWeb = ColorUtils.android2Web(mPaint.getColor());

        // Corners are shifted by the WBConfig translate offsets before they are written.
        float left = pointList.get(0).x + WBConfig.translate_x;
        float top = pointList.get(0).y + WBConfig.translate_y;
        float right = pointList.get(1).x + WBConfig.translate_x;
        float bottom = pointList.get(1).y + WBConfig.translate_y;

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(id + "|" + (isShow ? 1:0) + "|" + left + "|" + top + "|" + right + "|" + bottom + "|" + Math.round(strokeWidth) + "|" +
                colorWeb + "|" + mPaint.getAlpha() / 255f);

        result = stringBuilder.toString();
        return result;
    }

    @Override
    public void decode(String[] coords) throws IllegalArgumentException {
        super.decode(coords);

        // Fields 2 to 5 are the two corners; setRectangleCoords reorders them if they arrive
        // swapped.
        float left = StringUtil.getFloat(coords[2]);
        float top = StringUtil.getFloat(coords[3]);
        float right = StringUtil.getFloat(coords[4]);
        float bottom = StringUtil.getFloat(coords[5]);

        setRectangleCoords(left, top, right, bottom);
    }
}
