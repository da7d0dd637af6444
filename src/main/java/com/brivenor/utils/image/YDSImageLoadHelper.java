/*
 * Wraps Glide loads into an ImageView in three shapes: as is, cropped to a circle, or
 * center-cropped with rounded corners. Each load builds fresh RequestOptions from the placeholder
 * and error resource ids.
 */
package com.brivenor.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brivenor.utils.YDSDpHelper;

// 图片加载辅助工具类(Glide): 普通图、圆形图、圆角图; 占位图/错误图传-1表示不设置
public class YDSImageLoadHelper {

    private static YDSImageLoadHelper instance;

    public static synchronized YDSImageLoadHelper load() {
        if (instance == null) {
            instance = new YDSImageLoadHelper();
        }
        return instance;
    }

    /**
     * A value of -1 for either id means that one is not set. RequestOptions methods return the
     * options to keep, so each result is assigned back.
     */
    private RequestOptions options(int placeholder, int error) {
        RequestOptions options = new RequestOptions();
        if (placeholder != -1) options = options.placeholder(placeholder);
        if (error != -1) options = options.error(error);
        return options;
    }

    public void display(Context context, Object url, ImageView imageView, int placeholder, int error) {
        Glide.with(context).load(url).apply(options(placeholder, error)).into(imageView);
    }

    // 圆形图(头像)
    public void displayRoundImage(Context context, Object url, ImageView imageView, int placeholder, int error) {
        Glide.with(context).load(url).apply(options(placeholder, error).circleCrop()).into(imageView);
    }

    // 圆角图, corner单位dp
    public void displayRectImage(Context context, Object url, ImageView imageView, float corner, int placeholder, int error) {
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image.
        // The radius is the dp value in pixels, held at no less than 1: 8 dp at density 2 gives 16
        // px, and 0 dp gives 1 px.
        Glide.with(context).load(url)
                .apply(options(placeholder, error).transform(new CenterCrop(), new RoundedCorners(Math.max(1, YDSDpHelper.dpToPx(corner)))))
                .into(imageView);
    }
}
