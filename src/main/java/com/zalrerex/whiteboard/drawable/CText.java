/*
 * Draws a multi-line text item at an unscaled anchor point, scaling position and font size by
 * scaleRatio, and records the area it covered in textRegion as a side effect of draw. On API 23
 * and up the text is laid out with StaticLayout, wrapping to the canvas width; older versions
 * split on newlines and place each line using font metrics. encode and decode exchange the item as
 * an eight-field pipe-separated string whose matrix field carries the position and a scale that is
 * folded into the text size.
 */
package com.zalrerex.whiteboard.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.zalrerex.common.utils.ColorUtils;
import com.zalrerex.whiteboard.config.WBConfig;
import com.zalrerex.whiteboard.util.StringUtil;

/**
 * This class represents the text in Android format.
 */
public class CText extends CDrawable {

    private float xCoords = 0F, yCoords = 0F;

    /**
     * Unscaled size. setTextSize and setScaleRatio keep the paint at textSize times scaleRatio,
     * and a value of -1 makes setScaleRatio leave the paint size alone.
     */
    public float textSize;

    private String text;

    /**
     * Filled in by draw, so it holds nothing useful before the first draw; getTextRegion hands out
     * this same object.
     */
    private RectF textRegion;

    public CText() {
        mPaint = new TextPaint();
        textRegion = new RectF();
        setDrawType(5);

        initPaint();
    }

    /**
     * Constructor
     *
     * @param text
     * @param xCoord
     * @param yCoord
     */
    public CText(String text, float xCoord, float yCoord) {
        this();

        setText(text);
        setYcoords(yCoord);
        setXcoords(xCoord);
    }

    public CText(Context context, String text, float xCoord, float yCoord, Paint brush) {
        this(text, xCoord, yCoord);
        // The brush is copied into a new TextPaint that replaces the one made by the no-argument
        // constructor, so initPaint runs again to set typeface, fill and antialiasing on the copy.
        mPaint = new TextPaint(brush);
        initPaint();
    }

    private void initPaint(){
        Typeface typeFace = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        mPaint.setTypeface(typeFace);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    /**
     * Draw multi text.
     *
     * @param text
     * @param startX
     * @param startY
     * @param lineHeight
     * @param paint
     * @param mCanvas
     */
    private static void drawMultiLine(final String text, float startX, float startY,
                               final float lineHeight, final Paint paint, final Canvas mCanvas) {
        // 得到文本行数
        String[] lines = text.split("\n");
        for (int j = 0; j < lines.length; j++) {
            // Each line's baseline sits lineHeight below the previous one, starting at startY.
            mCanvas.drawText(lines[j], startX, j * lineHeight + startY, paint);
        }
    }


    @Override
    public void draw(Canvas mCanvas) {
        String s = null;

        // save and restore bracket the translate, so drawables drawn later on the same canvas are
        // not shifted. getText() must be non-null on this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 首先保存Canvas的状态
            mCanvas.save();
            //移动矩阵
            mCanvas.translate(xCoords * scaleRatio, yCoords * scaleRatio);
            // 创建StaticLayout对象
            StaticLayout layout = StaticLayout.Builder.obtain(getText(), 0, getText().length(), (TextPaint) mPaint, mCanvas.getWidth()).build();
            // 绘制文本
            layout.draw(mCanvas);
            //计算绘制的直线有多少
            int lineCount = layout.getLineCount();
            //重新调整文本区域
            textRegion.setEmpty();
            //获取左位置,这里存在不为0的状态,有时左有一定的偏移值
            textRegion.left = getXcoords() + layout.getLineLeft(0);
            //顶部位置
            textRegion.top = getYcoords() + layout.getLineTop(0);
            //算出文本绘制到Canvas可见坐标上的最右点
            for (int i = 0; i < lineCount; i++) {
                // setEmpty above reset right to 0, so the loop keeps the widest line's right edge
                // in layout pixels, which are scaled; that value is then divided by scaleRatio to
                // return to unscaled units, and the bottom is converted the same way.
                textRegion.right = Math.max(textRegion.right, layout.getLineRight(i));
            }
            textRegion.right =  getXcoords() + textRegion.right / scaleRatio;
            //算出文本绘制到Canvas可见坐标上的最底部
            textRegion.bottom = getYcoords() + layout.getLineBottom(lineCount - 1) / scaleRatio;

            //回缩到开始之前的状态
            mCanvas.restore();
        } else {
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // Line spacing is the full glyph extent plus leading. fontMetrics.top is negative, so
            // subtracting it from the start y puts the first line's top at the anchor rather than
            // its baseline.
            float fontHeight = fontMetrics.bottom - fontMetrics.top + fontMetrics.leading;
            s = getText();
            //计算文本区域
            if(mPaint != null && textRegion != null && !TextUtils.isEmpty(s)) {
                String temp = "";
                float top = 0;
                String[] arr = s.split("\n");
                // When the loop ends, top is (lines - 1) times fontHeight; the widest line is
                // chosen by character count, not by measured width.
                for (int j = 0; j < arr.length; j++) {
                    top = j * fontHeight;
                    //记录最长的行
                    if (temp.length() < arr[j].length()) {
                        temp = arr[j];
                    }
                }

                Rect textBounds = new Rect();
                mPaint.getTextBounds(temp, 0, temp.length(), textBounds);
                int width = textBounds.left + textBounds.width();
                // Example: three lines, fontHeight 20 and bounds height 14 give top 40 and height
                // 40 + 3 * 14 = 82.
                int height = (int) (top + textBounds.height() * arr.length);
                textRegion.left = (int) getXcoords();
                textRegion.top = (int) getYcoords();
                textRegion.right = width + textRegion.left;
                textRegion.bottom = height + textRegion.top;
            }
            // 将文本全部绘制上Canvas
            drawMultiLine(getText(), xCoords * scaleRatio, yCoords * scaleRatio - fontMetrics.top, fontHeight, mPaint, mCanvas);
        }
    }

    @Override
    public String encode() {
        // Fields are id|escaped text|web color|text size|1 or 0 for shown|fixed 1|matrix
        // 1,0,0,1,x,y with the translate offsets added|0. The trailing 0 makes decode unescape the
        // text.
        int colorWeb = ColorUtils.android2Web(mPaint.getColor());
        int isShow = getIsShow() ? 1 : 0;

        // ID,text,color,字体大小,是否显示,样式,matrix,是否转义
        return id + "|" + com.zalrerex.utils.StringUtil.escape(getText()) + "|" + colorWeb + "|" + textSize + "|" + isShow + "|" + "1" + "|1,0,0,1," + (xCoords + WBConfig.translate_x) + "," + (yCoords + WBConfig.translate_y) + "|0";
    }

    /**
     * Setup CText
     *
     * @param encodeString
     */
    @Override
    public void decode(String encodeString) throws IllegalArgumentException {
        String[] coords = encodeString.split("\\|");

        // Needs at least eight fields. Field 7 equal to 0 makes the text unescaped, and then \r\n
        // and \r line breaks are normalised to \n.
        if (coords == null || coords.length < 8) {
            throw new IllegalArgumentException();
        }
        String id = coords[0];
        String text = coords[1];
        int webColor = StringUtil.getInt(coords[2]);
        int isShow = StringUtil.getInt(coords[4]);
        int isItalic = StringUtil.getInt(coords[5]);

        String matrix = coords[6];
        String[] matrixs = null;
        if(!TextUtils.isEmpty(matrix)){
            matrixs = matrix.split(",");
        }

        int isWebSize = StringUtil.getInt(coords[7]);
        if (isWebSize == 0) {
            text = StringUtil.unescape(text);
        }
        // 将"\r\n","\r"用"\n"代替
        if (!TextUtils.isEmpty(text)) {
            text = text.replace("\r\n", "\n").replace("\r", "\n");
        }
        this.textSize = StringUtil.getFloat(coords[3]);
        // A matrix of six or more numbers supplies the position from entries 4 and 5 and scales
        // the size by entry 0, truncated to a whole number: scaleX 2 and size 15.5 give 31.
        if(matrixs != null && matrixs.length >= 6) {
            float scaleX = StringUtil.getFloat(matrixs[0]);
            float translateX = StringUtil.getFloat(matrixs[4]);
            float translateY = StringUtil.getFloat(matrixs[5]);
            textSize = (int) (scaleX * textSize);
            setYcoords(translateY);
            setXcoords(translateX);
        }
        setText(text);
        // 设置字体颜色
        setColor(ColorUtils.webToAndroid(webColor));
        setIsShow(isShow == 1);
        setId(id);
        // setTextSize runs last, so the paint size includes any matrix scaling and the current
        // scaleRatio.
        setTextSize(textSize);
    }

    @Override
    public void transfer() {
        //设置一个标记,删除的时候直接删除该对象
        setIsClear(true);
    }


    public String getText() {
        return text;
    }

    public RectF getTextRegion() {
        // Returns the live region object, so changes a caller makes show up in later reads; a
        // fresh empty rectangle is returned only when the field is null.
        if(textRegion == null){
            return new RectF();
        }

        return textRegion;
    }

    public float getTextSize() {
        return textSize;
    }

    public float getXcoords() {
        return xCoords;
    }

    public float getYcoords() {
        return yCoords;
    }

    @Override
    public void setScaleRatio(float scaleRatio) {
        // An unchanged ratio returns early and leaves ratioChange as it is; otherwise the flag is
        // raised and the paint resized.
        if(this.scaleRatio == scaleRatio){
            return;
        }
        ratioChange = true;
        this.scaleRatio = scaleRatio;
        if (null != mPaint && textSize != -1) {
            mPaint.setTextSize(textSize * scaleRatio);
        }
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        mPaint.setTextSize(this.textSize * scaleRatio);
    }

    public void setXcoords(float xCoords) {
        this.xCoords = xCoords;
    }

    public void setYcoords(float yCoords) {
        this.yCoords = yCoords;
    }
}
