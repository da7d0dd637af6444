/*
 * Tiles the watermark string from MyApplication across the view at a -30 degree angle, in faint
 * black text. Nothing is drawn while that string is null or empty. The text is read on each draw,
 * so a change shows only after the view redraws.
 */
package com.syvovan.students.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.syvovan.students.MyApplication;

/**
 * 水印层: 把启动页取到的水印信息(MyApplication.watermarkEncryptStr)斜着平铺在内容上方, 不拦截触摸
 */
public class WaterMarkView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaterMarkView(Context context) {
        this(context, null);
    }

    public WaterMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 40 out of 255 keeps the text faint over the content.
        mPaint.setColor(Color.argb(40, 0, 0, 0));
        // 14sp in pixels, scaled by the user's font size setting.
        mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public String getWaterMarkText() {
        return MyApplication.getApplication().watermarkEncryptStr;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = getWaterMarkText();
        if (TextUtils.isEmpty(text)) return;
        int width = getWidth();
        int height = getHeight();
        float textWidth = mPaint.measureText(text);
        // At a 42px text size, stepY is 252px; horizontal spacing is the text width plus 80px.
        float stepX = textWidth + 80;
        float stepY = mPaint.getTextSize() * 6;
        canvas.save();
        // The canvas is rotated around the view's center. save and restore keep the rotation from
        // affecting later drawing.
        canvas.rotate(-30, width / 2f, height / 2f);
        // The loops run from one size before to two sizes beyond the view in each direction, so
        // the rotated grid still covers the corners.
        for (float y = -height; y < height * 2; y += stepY) {
            for (float x = -width; x < width * 2; x += stepX) {
                canvas.drawText(text, x, y, mPaint);
            }
        }
        canvas.restore();
    }
}
