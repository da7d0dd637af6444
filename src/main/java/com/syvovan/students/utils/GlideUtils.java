/*
 * Loads images into ImageViews with Glide, always through the application context, so requests
 * follow the application's lifecycle rather than an activity's. There are two option sets: the
 * person options use the placeholder image for both loading and error, and the other circle-crops
 * and falls back to the head image. The setters differ only in whether BASE_PIC_URL is prefixed to
 * a relative path and which option set they apply. setUrlToBitmap fetches a bitmap off the main
 * thread for sharing.
 */
package com.syvovan.students.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.syvovan.students.MyApplication;
import com.syvovan.students.R;

public class GlideUtils {

    /**
     * Public and not final, so assigning it changes the host for every later relative-path load.
     */
    public static String BASE_PIC_URL = "http://test.edu-portal.example/";

    /**
     * 人脸图片默认显示
     */
    public static final int PERSON_PIC_WAIT = R.mipmap.zhanwei;
    public static final int PERSON_PIC_ERROR = R.mipmap.zhanwei;

    @SuppressLint("CheckResult")
    private static RequestOptions personRequestOptions() {
        return new RequestOptions().placeholder(PERSON_PIC_WAIT).error(PERSON_PIC_ERROR);
    }

    @SuppressLint("CheckResult")
    private static RequestOptions requestOptions() {
        return RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.head).error(R.mipmap.head);
    }

    /**
     * picUrl must be a path relative to BASE_PIC_URL. A null value becomes the text "null" in the
     * URL.
     */
    public static void setPersonImg(ImageView imageView, String picUrl) {
        Glide.with(MyApplication.getApplication())
                .load(BASE_PIC_URL + picUrl)
                .apply(personRequestOptions())
                .into(imageView);
    }

    /**
     * Takes a full URL or file path as is, with no host prefix.
     */
    public static void setPersonFilePathImg(ImageView imageView, String picUrl) {
        if (TextUtils.isEmpty(picUrl)) {
            picUrl = "";
        }
        Glide.with(MyApplication.getApplication())
                .load(picUrl)
                .apply(personRequestOptions())
                .into(imageView);
    }

    /**
     * Circle-cropped avatar, with the head image as both placeholder and error image.
     */
    public static void setJoinPersonImg(ImageView imageView, String picUrl) {
        if (TextUtils.isEmpty(picUrl)) {
            picUrl = "";
        }
        Glide.with(MyApplication.getApplication())
                .load(picUrl)
                .apply(requestOptions())
                .into(imageView);
    }

    public static void setNormalImg(ImageView imageView, String picUrl) {
        Glide.with(MyApplication.getApplication())
                .load(BASE_PIC_URL + picUrl)
                .apply(personRequestOptions())
                .into(imageView);
    }

    public static void setNormalNoPathImg(ImageView imageView, String picUrl) {
        if (TextUtils.isEmpty(picUrl)) {
            picUrl = "";
        }
        Glide.with(MyApplication.getApplication())
                .load(picUrl)
                .apply(personRequestOptions())
                .into(imageView);
    }

    /**
     * Runs on a new thread because submit().get() blocks until the 360x360 bitmap is ready. The
     * callback is invoked on that background thread, so callers must switch to the main thread
     * before touching views.
     */
    public static void setUrlToBitmap(final String imgUrl, final ShareCallBack shareCallBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = null;
                try {
                    bmp = Glide.with(MyApplication.getApplication())
                            .asBitmap()
                            .load(imgUrl)
                            .submit(360, 360)
                            .get();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any load failure falls back to the bundled placeholder image decoded from
                    // resources.
                    bmp = BitmapFactory.decodeResource(MyApplication.getApplication().getResources(), R.mipmap.zhanwei);
                }
                shareCallBack.getShareBitmap(bmp);
            }
        }).start();
    }

    public interface ShareCallBack {
        void getShareBitmap(Bitmap bitmap);
    }
}
