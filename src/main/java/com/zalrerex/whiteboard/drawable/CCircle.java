/*
 * An ellipse inscribed in a rectangle given by two corner points. decode reads the corners from
 * fields 2 to 5 and sorts them so that left ≤ right and top ≤ bottom. draw scales the rectangle by
 * scaleRatio and draws the oval. transfer puts the unscaled top-left and bottom-right corners into
 * pointList, which encode then reads.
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

public class CCircle extends CShape {
    private RectF rectangle;
    private float left, top, right, bottom;

    public CCircle() {
        setDrawType(3);
    }

    public CCircle(Paint paint) {
        super(paint);
        setDrawType(3);
    }

    @Override
    public void decode(String[] ar) throws IllegalArgumentException {
        super.decode(ar);
        float x1 = StringUtil.getFloat(ar[2]);
        float y1 = StringUtil.getFloat(ar[3]);
        float x2 = StringUtil.getFloat(ar[4]);
        float y2 = StringUtil.getFloat(ar[5]);
        setRectangleCoords(x1, y1, x2, y2);
    }

    /**
     * 绘制
     */
    @Override
    public void draw(Canvas canvas) {

        // The rectangle is rebuilt each draw from the unscaled fields, so a change of scale
        // applies straight away.
        rectangle = new RectF(left * scaleRatio, top * scaleRatio, right * scaleRatio, bottom * scaleRatio);
        canvas.drawOval(rectangle, mPaint);
    }

    /**
     * Needs transfer first. Unlike the line and the arrow, coordinates are not cast to int, so
     * they are written as floats such as "110.0".
     */
    public String encode() {
        String xid = id;

        String isShowStr = isShow ? "1" : "0";

        /**
         * <id>|<isshow>|translateX+x1|translateY+y1|translateX+x2|translateY+y2|strokewidth|画笔颜色|画笔透明度
         */
        String str1 = xid + "|" + isShowStr + "|" +
                (pointList.get(0).x + WBConfig.translate_x) + "|" +
                (pointList.get(0).y + WBConfig.translate_y) + "|" +
                (pointList.get(1).x + WBConfig.translate_x) + "|" +
                (pointList.get(1).y + WBConfig.translate_y) + "|" +
                Math.round(strokeWidth) + "|" + ColorUtils.android2Web(mPaint.getColor()) + "|" + mPaint.getAlpha() / 255f;
        return str1;
    }

    public RectF getRectangleCoords() {
        return new RectF(left, top, right, bottom);
    }

    /**
     * Sorts the corners: (50,80) and (10,20) give left 10, top 20, right 50, bottom 80.
     */
    public void setRectangleCoords(float x1, float y1, float x2, float y2) {
        left = x1;
        top = y1;
        right = x2;
        bottom = y2;

        if (top > bottom) {
            top = y2;
            bottom = y1;
        }

        if (left > right) {
            left = x2;
            right = x1;
        }
    }

    @Override
    public void transfer() {
        pointList = new ArrayList<PointF>();
        pointList.add(new PointF(left, top));
        pointList.add(new PointF(right, bottom));
    }
}
