/*
 * Loads a bitmap with Glide from a list of fallback URLs, built from one address plus replacement
 * params, and tries them in order until one succeeds. A static URL transformation, set through
 * setUrlTransformation and shared by every later call, rewrites the address before the list is
 * built. Each attempt reports to the listener: onLoad hands over the Glide target, onLoadItemFail
 * fires for each failed URL, and either onLoadSuccess or one final onLoadFail ends the chain. The
 * target passed to onLoad can later be given to clearImage to release the request.
 */
package com.zalrerex.whiteboard.presenter.watch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zalrerex.whiteboard.UrlTransformation;
import com.zalrerex.whiteboard.presenter.UrlBuilder;

import java.util.List;

/**
 * 图片下载器
 */

public final class ImageLoader {
    /**
     * 外置解析规则
     */
    private static UrlTransformation urlTransformation;

    /**
     * 清空使用Glide框架加载的资源
     *
     * @param context
     * @param target
     */
    public static void clearImage(Context context, Target target) {
        // A null target has nothing to clear, and a null context or a finishing or destroyed
        // Activity is skipped so that Glide is never asked for it.
        if (target == null) {
            return;
        }
        if (isContextAlive(context)) {
            Glide.with(context).clear(target);
        }
    }

    /**
     * 设置url解析规则
     *
     * @param urlTransformation
     */
    public static void setUrlTransformation(UrlTransformation urlTransformation) {
        ImageLoader.urlTransformation = urlTransformation;
    }

    /**
     * 加载图片
     *
     * @param url      图片地址
     * @param params   替换参数
     * @param listener 回调接口
     */
    public static void loadImage(Context context, String url, List<List<String>> params,
                                 final OnImageLoaderListener listener) {
        // A null or empty url fails at once, before the transformation and the list building; the
        // listener is called here without a null check, so it must be non-null.
        if (TextUtils.isEmpty(url)) {
            listener.onLoadFail("load image url is null", null, null);
            return;
        }
        //外部解析规则不为空，使用外部解析规则处理URL地址
        if (urlTransformation != null) {
            url = urlTransformation.transform(url);
        }
        final List<String> listUrl = UrlBuilder.buildUrlList(url, params, url.contains("http://") || url.contains("https://"));
        loadImageFromList(context, listUrl, 0, listener);
    }

    /**
     * 递归处理需要下载的多个备用url
     *
     * @param urls     多个备用Url
     * @param index    Urls的索引
     * @param listener 回调接口
     */
    public static void loadImageFromList(final Context context, final List<String> urls,
                                         final int index, final OnImageLoaderListener listener) {
        // An empty list or an index outside 0..size-1 ends the chain with no listener call.
        if (urls == null || urls.size() == 0 || index < 0 || index > urls.size() - 1) {
            //TODO 给调用者返回错误信息
            return;
        }
        final String url = urls.get(index);
        // A dead context fails the current URL at once and does not go on to the remaining
        // fallbacks.
        if (!isContextAlive(context)) {
            if (listener != null) {
                listener.onLoadFail(" activity is destroyed", url, null);
            }
            return;
        }
        SimpleTarget <Bitmap> target = new SimpleTarget <Bitmap>() {

            @Override
            public void onResourceReady(final Bitmap bitmap,
                                        Transition <? super Bitmap> transition) {
                if (listener != null) {
                    listener.onLoadSuccess(bitmap);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (listener != null) {
                    listener.onLoadItemFail("load failed", url);
                }
                // Only the last index ends the chain; e.g. with three URLs a failure at index 0 or
                // 1 retries with the next index, while a failure at index 2 calls onLoadFail after
                // its onLoadItemFail.
                if (index < 0 || index >= urls.size() - 1) {
                    if (listener != null) {
                        listener.onLoadFail("load failed", url, errorDrawable);
                    }
                    return;
                }
                loadImageFromList(context, urls, index + 1, listener);
            }
        };
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(target);
        // Runs right after each request starts, retries included, so a caller keeping the latest
        // target can clear the request in flight.
        if (listener != null) {
            listener.onLoad(target);
        }
    }

    /**
     * 检查上下文是否可用，Activity已销毁或正在结束时不可用
     *
     * @param context
     *
     * @return
     */
    private static boolean isContextAlive(Context context) {
        // Any non-Activity context, such as an application context, counts as alive.
        if (context != null) {
            if (context instanceof Activity) {
                if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    public interface OnImageLoaderListener {

        void onLoadSuccess(Bitmap bitmap);

        void onLoadFail(String msg, String url, Drawable errorDrawable);

        void onLoadItemFail(String msg, String url);

        void onLoad(Target target);
    }
}
