/*
 * Draws a straight arrow from a start point to an end point with a triangular head at the end, and
 * converts it to and from a pipe-separated command. decode reads start and end from fields 2 to 5
 * and stores them through moveTo and lineTo. draw scales both points by scaleRatio and builds the
 * head from the stroke width. transfer copies the unscaled points into pointList, and encode reads
 * pointList back, so transfer has to run before encode.
 */
package com.zalrerex.whiteboard.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.zalrerex.common.utils.ColorUtils;
import com.zalrerex.whiteboard.config.WBConfig;
import com.zalrerex.whiteboard.util.StringUtil;

import java.util.ArrayList;

public class CArrow extends CShape {
    private float endX, endY;
    private float startX, startY;
    private Path path;

    public CArrow() {
        setDrawType(4);
    }

    public CArrow(Paint paint) {
        this();
        this.mPaint = paint;
    }

    @Override
    public void decode(String[] ar) throws IllegalArgumentException {
        super.decode(ar);

        // Fields 2 to 5 are startX, startY, endX, endY; these locals shadow the fields, which
        // moveTo and lineTo then set.
        float startX = StringUtil.getFloat(ar[2]);
        float startY = StringUtil.getFloat(ar[3]);
        float endX = StringUtil.getFloat(ar[4]);
        float endY = StringUtil.getFloat(ar[5]);

        moveTo(startX, startY);
        lineTo(endX, endY);
    }

    @Override
    public void draw(Canvas canvas) {
        // Coordinates are stored unscaled and multiplied by scaleRatio at each draw, then
        // truncated to int.
        drawAL(canvas, (int) (startX * scaleRatio), (int) (startY * scaleRatio), (int)(endX * scaleRatio), (int) (endY * scaleRatio));
    }

    public void drawAL(Canvas canvas, int sx, int sy, int ex, int ey) {
        // Head size g is the stroke width when it is at least 7.2, otherwise 5. With sizeu = g√3
        // and sizev = g, the angle is atan(1/√3) = 30° and sizew is 2g, so each side of the head
        // is 2g long and sits 30° off the shaft.
        double g = mPaint.getStrokeWidth() >= 7.2f ? mPaint.getStrokeWidth() : 5f;
        double sizeu = g * Math.sqrt(3);
        double sizev = g;
        double angle = Math.atan(sizev / sizeu);
        double sizew = Math.sqrt(sizeu * sizeu + sizev * sizev);
        double par2[];
        // The shaft vector is rotated by +30° and -30° and rescaled to sizew; subtracting each
        // result from the tip gives the two back corners. Example: shaft (100,0) with g = 5 gives
        // sizew 10 and par2 ≈ (8.66, 5), so one corner sits at (ex-8.66, ey-5).
        par2 = rotateVec(ex - sx, ey - sy, angle, true, sizew);
        double par3[];
        par3 = rotateVec(ex - sx, ey - sy, -angle, true, sizew);
        double sx2 = ex - par2[0];
        double sy2 = ey - par2[1];
        double ex2 = ex - par3[0];
        double ey2 = ey - par3[1];
        // intValue truncates toward zero, so the corners land on whole pixels.
        Double d_sx2 = new Double(sx2);
        int isx2 = d_sx2.intValue();
        Double d_sy2 = new Double(sy2);
        int isy2 = d_sy2.intValue();
        Double d_ex2 = new Double(ex2);
        int iex2 = d_ex2.intValue();
        Double d_ey2 = new Double(ey2);
        int iey2 = d_ey2.intValue();
        // A new Path each draw: tip, first corner, second corner, closed back to the tip.
        path = new Path();
        path.moveTo(ex, ey);
        path.lineTo(isx2, isy2);
        path.lineTo(iex2, iey2);
        path.close();
        // The shaft is drawn first and the head over it with the same paint.
        canvas.drawLine(sx, sy, ex, ey, mPaint);
        canvas.drawPath(path, mPaint);

    }

    /**
     * Writes id|isShow|x1|y1|x2|y2|stroke|color|alpha; each coordinate gets the global translate
     * offset added and is truncated to int, and the stroke width is rounded.
     */
    public String encode() {
        String xid = id;
        String isShowStr = isShow ? "1" : "0";
        // Needs transfer() to have filled pointList first. Alpha is written as a fraction between
        // 0 and 1.
        String str1 = xid + "|" + isShowStr + "|" +
                (int) (pointList.get(0).x + WBConfig.translate_x) + "|" +
                (int) (pointList.get(0).y + WBConfig.translate_y) + "|" +
                (int) (pointList.get(1).x + WBConfig.translate_x) + "|" +
                (int) (pointList.get(1).y + WBConfig.translate_y) + "|" +
                Math.round(strokeWidth) + "|" + ColorUtils.android2Web(mPaint.getColor()) + "|" + mPaint.getAlpha() / 255f;
        return str1;
    }

    public void lineTo(float x, float y) {
        endX = x;
        endY = y;
    }

    public void moveTo(float x, float y) {
        startX = x;
        startY = y;
    }

    /**
     * Standard 2D rotation of (px, py) by ang radians. When isChLen is true the result is rescaled
     * to length newLen; when it is false the returned array keeps its initial zeros. If start and
     * end coincide, d is 0 and both components become NaN.
     */
    public double[] rotateVec(int px, int py, double ang, boolean isChLen, double newLen) {

        double mathstr[] = new double[2];

        // 矢量旋转函数，参数含义分别是x分量、y分量、旋转角、是否改变长度、新长度

        double vx = px * Math.cos(ang) - py * Math.sin(ang);

        double vy = px * Math.sin(ang) + py * Math.cos(ang);

        if (isChLen) {

            double d = Math.sqrt(vx * vx + vy * vy);

            vx = vx / d * newLen;

            vy = vy / d * newLen;

            mathstr[0] = vx;

            mathstr[1] = vy;

        }

        return mathstr;

    }

    @Override
    public void transfer() {
        pointList = new ArrayList<PointF>();
        pointList.add(new PointF(startX, startY));
        pointList.add(new PointF(endX, endY));
    }
}
