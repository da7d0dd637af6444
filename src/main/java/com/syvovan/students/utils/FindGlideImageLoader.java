/*
 * Loads banner images with Glide, scaled to fit whole inside the view with their aspect ratio
 * kept. A default picture is shown if loading fails.
 */
package com.syvovan.students.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syvovan.students.R;
import com.youth.banner.loader.ImageLoader;

/**
 * 发现图文详情轮播图的图片加载：按原图比例居中显示
 */
public class FindGlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(path).error(R.mipmap.default_or_error).into(imageView);
    }
}
