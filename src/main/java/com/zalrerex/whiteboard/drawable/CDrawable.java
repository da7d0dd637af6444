/*
 * Base class for board elements. It holds the id, visibility, Paint, stroke width, scale factor,
 * and the raw and parsed point lists, and declares encode, decode and draw. strokeWidth is kept in
 * command units; setStrokeWidth, setScaleRatio and setPaint keep the paint's width equal to
 * strokeWidth × scaleRatio. Equality and hashing use only the id.
 */
package com.zalrerex.whiteboard.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;

import com.zalrerex.whiteboard.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class CDrawable {
    /**
     * 按比例放大、缩小
     */
    public boolean ratioChange = false;
    public String id = "";
    public List<String> drawList;
    public int mColor;//画笔颜色
    public int alpha;
    public boolean isShow = true;
    public boolean isClear;
    public Paint mPaint;
    public List<PointF> pointList;
    public float scaleRatio = 1;
    public int drawType;
    public float cmdScaleRatio = 0.625f;
    public float cmdPPTRatio = 1f;
    /**
     * The value -1 means unset, and setScaleRatio then leaves the paint's width alone.
     */
    public float strokeWidth = -1; //绘图的笔宽，CMD下发的值

    public CDrawable() {

        mPaint = new Paint();
        mPaint.setAntiAlias(true);//锯齿不显示
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.RED);
    }
    public CDrawable(Paint p) {
        this.mPaint = p;

    }



    /**
     * A null or empty string, or one that fails to parse, gives 1, which is 255. Example: "0.5"
     * gives 127, because 127.5 is truncated.
     */
    public static int convertAlpha(String s) {
        float alpha = 1f;
        if (!TextUtils.isEmpty(s)) {
            try {
                alpha = Float.parseFloat(s);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return convertAlpha(alpha);
    }
    public static int convertAlpha(Float alpha) {
        return (int) (255 * alpha);
    }

    /**
     * 编码
     *
     * @return 编码后的字符串
     */
    public abstract String encode();

    /**
     * 解码
     *
     * @param s 被解码的字符串
     */
    public abstract void decode(String s) throws IllegalArgumentException;

    /**
     * 绘制
     */
    public abstract void draw(Canvas canvas);

    public float getCmdPPTRatio() {
        return cmdPPTRatio;
    }
    public void setCmdPPTRatio(float cmdPPTRatio) {
        this.cmdPPTRatio = cmdPPTRatio;
    }
    public int getColor() {
        return mColor;
    }
    public void setColor(int v) {
        mColor = v;
        if(mPaint != null){
            mPaint.setColor(v);
        }
    }
    public void setIsShow(boolean show) {
        isShow = show;
    }
    public float getStrokeWidth() {
        return strokeWidth;
    }
    /**
     * The paint gets the scaled width: width 4 at ratio 1.5 gives 6.
     */
    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
        if (mPaint != null) {
            mPaint.setStrokeWidth(scaleRatio * strokeWidth);
        }
    }
    public float getScaleRatio() {
        return scaleRatio;
    }
    /**
     * 缩放，也就是放大
     *
     * @param ratio
     */
    public void setScaleRatio(float ratio) {
        // Acts only on a real change, so repeating the same ratio neither marks ratioChange nor
        // touches the paint.
        if (scaleRatio != ratio) {
            ratioChange = true;
            scaleRatio = ratio;

            if (mPaint != null && strokeWidth != -1) {//按比例缩放改变转换后的实际值
                mPaint.setStrokeWidth(strokeWidth * ratio);
            }
        }
    }
    public boolean getIsShow() {
        return isShow;
    }

    public int getAlpha() {
        return alpha;
    }

    /**
     * Writes only the paint; getAlpha reads the separate alpha field.
     */
    public void setAlpha(int alpha) {
        if (mPaint != null) {
            mPaint.setAlpha(alpha);
        }
    }

    public void setIsClear(boolean isClear) {
        this.isClear = isClear;
    }

    public List<String> getDrawList() {
        return drawList;
    }

    public void setDrawList(List<String> drawList) {
        this.drawList = drawList;
    }

    public List<PointF> getPointList() {
        return pointList;
    }

    public void setPointList(List<PointF> pointList) {
        this.pointList = pointList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void transfer() {
        // Acts only when drawList has exactly four entries, x1, y1, x2, y2; it marks the element
        // cleared and rebuilds pointList. Otherwise pointList is left unchanged.
        if (null != drawList && drawList.size() == 4) {
            setIsClear(true);
            float x1 = StringUtil.getFloat(drawList.get(0));
            float y1 = StringUtil.getFloat(drawList.get(1));
            float x2 = StringUtil.getFloat(drawList.get(2));
            float y2 = StringUtil.getFloat(drawList.get(3));
            pointList = new ArrayList<>();
            pointList.add(new PointF(x1, y1));
            pointList.add(new PointF(x2, y2));
        }
    }

    public Paint getPaint() {
        return mPaint;
    }

    public void setPaint(Paint p) {
        mPaint = p;
        // Converts the paint's width back into command units: width 6 at ratio 1.5 gives 4. A null
        // paint throws here.
        strokeWidth = mPaint.getStrokeWidth() / scaleRatio;
    }

    public int getDrawType() {
        return drawType;
    }

    public void setDrawType(int type) {
        drawType = type;
    }

    @Override
    public boolean equals(Object o) {
        boolean r = false;
        if (o != null && o instanceof CDrawable) {
            CDrawable s = (CDrawable) o;
            // An empty id on the other object gives false, even when it is the same object.
            if (!TextUtils.isEmpty((s.id))) {
                r = id.equals(s.id);
            }
        }
        return r;
    }

    @Override
    public int hashCode() {
        // Empty ids hash to 0, which stays consistent with equals.
        if (TextUtils.isEmpty(id)) {
            return 0;
        } else {
            return id.hashCode();
        }
    }
}
