/*
 * Draggable floating button whose content is a single ImageView, filled from a URL through Glide.
 * It supplies its layout id to the base class and takes the image view from the view handed to
 * renderView. Both loaders use that view, so renderView must have run before they deliver. setData
 * scales the bitmap to a quarter of the screen width, keeping its aspect ratio.
 * setImageViewResource instead uses fixed dp sizes.
 */
package com.syvovan.students.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syvovan.students.R;
import com.syvovan.students.bean.IndexFloatButtonBean;
import com.brivenor.utils.YDSDpHelper;

public class MyFloatButton extends AbastractDragFloatActionButton {
    public MyFloatButton(Context context) {
        super(context);
    }

    public MyFloatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFloatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ImageView float_button;

    @Override
    public int getLayoutId() {
        return R.layout.float_btn;
    }

    @Override
    public void renderView(View view) {
        float_button = (ImageView) view.findViewById(R.id.float_button);
    }

    /**
     * Sizing waits for onResourceReady because the bitmap's dimensions are known only once Glide
     * delivers it.
     */
    public void setData(Context context, IndexFloatButtonBean.DataBean item) {
        Glide.with(context).asBitmap()
                .load(item.getButtonImg())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        ViewGroup.LayoutParams layoutParams = float_button.getLayoutParams();

                        // 根据图片比例缩放
                        float bitmapHeight = bitmap.getHeight();
                        float bitmabWidth = bitmap.getWidth();

                        int newPicWidth = getScreenWidth(context) / 4;
                        // Height keeps the bitmap's ratio at the new width. On a 1080-pixel screen
                        // a 200 by 300 bitmap gets width 270 and height 300 / 200 * 1080 / 4 =
                        // 405.
                        int newPicHeiht = (int) (bitmapHeight / bitmabWidth * getScreenWidth(context) / 4.0f);

                        layoutParams.height = newPicHeiht;
                        layoutParams.width = newPicWidth;
                        float_button.setLayoutParams(layoutParams);
                        float_button.setImageBitmap(bitmap);
                    }
                });
    }

    /**
     * The view gets a fixed size converted from the dp arguments by YDSDpHelper.dpToPx, whatever
     * the bitmap's own dimensions.
     */
    public void setImageViewResource(Context context, String url, int dpWidth, int dpHeight) {
        Glide.with(context).asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        ViewGroup.LayoutParams layoutParams = float_button.getLayoutParams();
                        layoutParams.height = YDSDpHelper.dpToPx(dpWidth);
                        layoutParams.width = YDSDpHelper.dpToPx(dpHeight);
                        float_button.setLayoutParams(layoutParams);
                        float_button.setImageBitmap(bitmap);
                    }
                });
    }

    /**
     * Full width in pixels of the default display, read from the window service's metrics.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
