/*
 * Holds a remotely loaded image that is placed on the board by a 2×3 affine transform. create
 * parses a pipe-separated command, fetches the image asynchronously through ImageLoader, and
 * reports the filled-in object or the failure through OnBitmapLoadListener. When the command marks
 * the image hidden, create reports the object at once and loads no bitmap. draw rebuilds the
 * Matrix from matrixValue scaled by scaleRatio, then draws the bitmap resized to width×height.
 * encode writes the scale and translation back into a command prefixed with "p".
 */
package com.zalrerex.whiteboard.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.Target;
import com.zalrerex.whiteboard.config.WBConfig;
import com.zalrerex.whiteboard.presenter.watch.ImageLoader;
import com.zalrerex.whiteboard.util.StringUtil;

/**
 * 图片资源
 */
public class CBitmap extends CDrawable {
    // 图片居中、缩放时参照的画布宽高
    private static final float BASE_WIDTH = 800f;
    private static final float BASE_HEIGHT = 600f;

    private Bitmap bitmap;
    private int width;
    private int height;
    /**
     * Scale taken from the command's first transform number, or the fitted ratio in the -2 mode.
     */
    private float bitmapScaleRadio;
    private float translateX, translateY;
    private String url;
    /**
     * Six floats in Android Matrix order: scaleX, skewX, transX, skewY, scaleY, transY.
     */
    private float[] matrixValue;
    private Matrix matrix;

    public CBitmap() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setColor(Color.RED);
        setDrawType(7);
    }

    public CBitmap(Bitmap b, int x, int y) {
        this(b, x, y, null);
    }

    public CBitmap(Bitmap b, int x, int y, Paint p) {
        this();
        this.bitmap = b;
        this.setXcoords(x);
        this.setYcoords(y);
        if (p != null) {
            this.setPaint(p);
        }
    }

    public void setXcoords(int x) {
    }

    public void setYcoords(int y) {
    }

    /**
     * 创建图片资源
     */
    public static void create(final Context context, final String s, final OnBitmapLoadListener l) {
        // Fields are 0 id, 1 url, 2 show flag, 4 six comma-separated transform numbers; field 3 is
        // not read. With fewer than five fields nothing is built and no callback runs.
        String[] s_arr = s.split("\\|");
        if (null != s_arr && s_arr.length >= 5) {
            final CBitmap b = new CBitmap();
            String id = s_arr[0];
            final String url = s_arr[1];
            int isShow = StringUtil.getInt(s_arr[2]);

            b.setId(id);
            b.setUrl(url);
            b.setIsShow(isShow == 1);

            // 判断图片指令中是否携带Bitmap显示状态
            if (isShow == 0) {
                // 命令不显示图片时直接回调，不加载图片
                if (l != null) {
                    l.complete(b);
                }
            } else {
                // Fewer than six numbers throws ArrayIndexOutOfBoundsException here, before any
                // loading starts.
                String[] coor_s = s_arr[4].split(",");
                final float a = StringUtil.getFloat(coor_s[0]);
                final float d = StringUtil.getFloat(coor_s[3]);
                final float b_c = StringUtil.getFloat(coor_s[1]);
                final float c_c = StringUtil.getFloat(coor_s[2]);
                // Width and height slots are truncated to whole numbers; the values -1 and -2
                // select the centred and fitted modes below, and any other value is used directly
                // as the translation.
                final float w = (int) Float.parseFloat(coor_s[4]);
                final float h = (int) Float.parseFloat(coor_s[5]);

                // Reorders the command's a, b, c, d, e, f into Matrix row order, so the command's
                // second number becomes skewY and its third becomes skewX.
                final float[] values = new float[]{a, c_c, w, b_c, d, h};
                ImageLoader.loadImage(context, url, WBConfig.hostGroup, new ImageLoader.OnImageLoaderListener() {
                    @Override
                    public void onLoadSuccess(Bitmap bmp) {
                        int bW, bH;
                        bW = bmp.getWidth();
                        bH = bmp.getHeight();

                        if (bW >= 0 && bH >= 0) {//bW,bH为正数时，再开始设值
                            // Centred mode: for a 400×300 image, x = (800-400)/2 = 200 and y =
                            // 150; images larger than the base area clamp to 0. The command's
                            // scale a still stays in the matrix.
                            if (w == -1 && h == -1) {//居中显示
                                float x = (BASE_WIDTH - bW) / 2;
                                float y = (BASE_HEIGHT - bH) / 2;
                                x = x < 0 ? 0 : x;
                                y = y < 0 ? 0 : y;
                                values[2] = x;
                                values[5] = y;
                            }

                            b.setBitmapScaleRadio(a);
                            b.setTranslateX(values[2]);
                            b.setTranslateY(values[5]);

                            // Fitted mode scales by the longer side. For 1600×900, ratio 0.5 gives
                            // 800×450 and translation (0, 75); for 600×1200, ratio 0.5 gives
                            // 300×600 and translation (250, 0). For 1000×900, ratio 0.8 gives
                            // 800×720, which is taller than 600, so translateY clamps to 0.
                            // values[0] and values[4] still hold the command's a and d.
                            if (w == -2 && h == -2) {//以最大比例充满宽高，进行居中放大显示
                                float radio = bW > bH ? (BASE_WIDTH / bW) : (BASE_HEIGHT / bH);
                                bW = (int) (bW * radio);
                                bH = (int) (bH * radio);

                                b.setBitmapScaleRadio(radio);

                                float translateX = (BASE_WIDTH - bW) / 2;
                                float translateY = (BASE_HEIGHT - bH) / 2;
                                translateX = translateX < 0 ? 0 : translateX;
                                translateY = translateY < 0 ? 0 : translateY;

                                float[] array = new float[]{translateX, translateY};
                                if (array != null && array.length == 2) {
                                    b.setTranslateX(array[0]);
                                    b.setTranslateY(array[1]);

                                    values[2] = translateX;
                                    values[5] = translateY;
                                }
                            }

                            // Width and height are the possibly resized sizes that draw passes to
                            // createScaledBitmap.
                            b.setBitmap(bmp);
                            b.setWidth(bW);
                            b.setHeight(bH);
                            b.setMatrixValue(values);
                            // Replaces the default red stroke paint, and setPaint recomputes
                            // strokeWidth from the new paint.
                            b.setPaint(new Paint());
                            if (l != null) {
                                l.complete(b);
                            }
                        }
                    }

                    @Override
                    public void onLoad(Target target) {
                    }

                    @Override
                    public void onLoadFail(String code, String msg, Drawable errorDrawable) {
                        // Failures pass on the loader's code and message; onLoad and
                        // onLoadItemFail do nothing.
                        if (l != null) {
                            l.failure(code, msg);
                        }
                    }

                    @Override
                    public void onLoadItemFail(String code, String msg) {
                    }
                });
            }
        }


    }

    @Override
    public String encode() {
        // Written in the order create parses: field 4 becomes scale,0,0,scale,tx,ty. Skew and a y
        // scale that differs from the x scale are not kept, and the show flag is always 1.
        StringBuilder sb = new StringBuilder();
        sb.append("p");
        sb.append(id);
        sb.append("|");
        sb.append(url);
        sb.append("|");
        sb.append(1);
        sb.append("|");
        sb.append(1);
        sb.append("|");
        sb.append(bitmapScaleRadio);
        sb.append(",");
        sb.append(0);
        sb.append(",");
        sb.append(0);
        sb.append(",");
        sb.append(bitmapScaleRadio);
        sb.append(",");
        sb.append(translateX);
        sb.append(",");
        sb.append(translateY);
        return sb.toString();
    }

    @Override
    public void decode(String s) throws IllegalArgumentException {
    }

    @Override
    public void draw(Canvas canvas) {
        // Needs a loaded bitmap and matrixValue; an object completed through the hidden path has
        // neither.
        updateMatrix();//矩阵实时更新

        Bitmap b;
        b = Bitmap.createScaledBitmap(bitmap, width, height, true);
        canvas.drawBitmap(b, matrix, mPaint);
    }

    //更新图片映射矩阵
    public void updateMatrix() {
        // All six entries, the translations included, are multiplied by scaleRatio. Example:
        // scaleRatio 1.35 turns transX 200 into 270. The fixed last row 0, 0, 1 keeps the
        // transform affine.
        if (matrix == null)
            matrix = new Matrix();
        float[] values = new float[]{
                matrixValue[0] * scaleRatio,
                matrixValue[1] * scaleRatio,
                matrixValue[2] * scaleRatio,
                matrixValue[3] * scaleRatio,
                matrixValue[4] * scaleRatio,
                matrixValue[5] * scaleRatio, 0, 0, 1
        };
        matrix.setValues(values);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String u) {
        url = u;
    }

    public void setBitmap(Bitmap b) {
        bitmap = b;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int w) {
        width = w;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int h) {
        height = h;
    }

    public float getBitmapScaleRadio() {
        return bitmapScaleRadio;
    }

    public void setBitmapScaleRadio(float bitmapScaleRadio) {
        this.bitmapScaleRadio = bitmapScaleRadio;
    }

    public float getTranslateX() {
        return translateX;
    }

    public void setTranslateX(float translateX) {
        this.translateX = translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public void setTranslateY(float translateY) {
        this.translateY = translateY;
    }

    /**
     * 数组描述彼此在坐标系中的变换规则
     */
    public float[] getMatrixValue() {
        return matrixValue;
    }

    public void setMatrixValue(float[] matrixValue) {
        // The array is stored by reference, so later writes by the caller change the transform.
        this.matrixValue = matrixValue;
    }

    /**
     * failure receives the loader's code and message; complete receives the populated object.
     */
    public interface OnBitmapLoadListener {
        void failure(String s1, String s2);

        void complete(CBitmap b);
    }
}
