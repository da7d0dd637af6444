/*
 * Shows remote images in ImageViews through the xUtils image loader, and measures or clears the
 * app's cache directories. Each load method builds its own ImageOptions and binds the URL to the
 * view; the methods differ in shape, scale type, placeholder drawable, memory caching and GIF
 * handling. The cache methods walk the internal cache directory and, when external storage is
 * mounted, the external one. getTotalCacheSize sums file lengths with getFolderSize and formats
 * the result through getFormatSize, while clearAllCache deletes both trees through deleteDir.
 */
package com.syvovan.students.utils;

import android.content.Context;
import android.os.Environment;
import android.widget.ImageView;

import com.syvovan.students.R;

import java.io.File;
import java.math.BigDecimal;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class XImageUtils {

    /**
     * .
     * 展示圆形头像
     */
    public static void loadCircleAvatar(String url, ImageView iv) {
        // The avatar drawable serves as the placeholder both while loading and on failure; the
        // result is cropped to a circle and kept in the memory cache.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setLoadingDrawableId(R.mipmap.default_avatar)
                .setFailureDrawableId(R.mipmap.default_avatar)
                .setUseMemCache(true)
                .setCircular(true)
                .setFadeIn(true)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .build();
        x.image().bind(iv, url, imageOptions);
    }

    /**
     * .
     * 展示圆形图片（正方形）
     */
    public static void loadCircleImage(String url, ImageView iv) {
        // Same as the avatar loader, but it uses the broken-image drawable for non-avatar
        // pictures.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setLoadingDrawableId(R.mipmap.image_broken)
                .setFailureDrawableId(R.mipmap.image_broken)
                .setUseMemCache(true)
                .setCircular(true)
                .setFadeIn(true)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .build();
        x.image().bind(iv, url, imageOptions);
    }

    /**
     * .
     * 展示带圆角的图片
     */
    public static void loadRectImage(String url,  ImageView iv,int raduis){
        // Memory caching is off here, unlike in the circular loaders; FIT_XY stretches the image
        // to the view without keeping its aspect ratio.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setUseMemCache(false)
                .setRadius(raduis)
                .setFadeIn(true)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(R.mipmap.default_or_error)
                .setFailureDrawableId(R.mipmap.default_or_error)
                .build();
        x.image().bind(iv, url, imageOptions);
    }

    /**
     * .
     * 展示带圆角中央裁切的图片
     */
    public static void loadRectImageCenterCrop(String url,  ImageView iv,int raduis){
        // CENTER_CROP fills the view and trims the overflow instead of stretching the image.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setUseMemCache(false)
                .setRadius(raduis)
                .setFadeIn(true)
                .setLoadingDrawableId(R.mipmap.default_or_error)
                .setFailureDrawableId(R.mipmap.default_or_error)
                .build();
        x.image().bind(iv, url, imageOptions);
    }

    /**
     * .
     * 加载GIF图片
     */
    public static void loadGifImage(String url,  ImageView iv){
        // setIgnoreGif(false) lets the loader keep a GIF animated rather than showing a single
        // frame.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setLoadingDrawableId(R.mipmap.image_broken)
                .setFailureDrawableId(R.mipmap.image_broken)
                .setUseMemCache(true)
                .setIgnoreGif(false)
                .setFadeIn(true)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .build();
        x.image().bind(iv, url, imageOptions);
    }

    /**
     * .
     * 获取缓存大小
     */
    public static String getTotalCacheSize(Context context) {

        long cacheSize = 0;
        try {
            // Any exception leaves cacheSize at whatever had been summed so far, and that partial
            // value is still formatted.
            cacheSize = getFolderSize(context.getCacheDir());
            // The external cache is counted only while external storage is mounted.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                cacheSize += getFolderSize(context.getExternalCacheDir());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getFormatSize(cacheSize);
    }

    /**
     * .
     * 清除缓存文件
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }


    /**
     * Deletes children depth-first, since a directory can only be deleted once it is empty. It
     * returns false and stops at the first child that fails, leaving the remaining entries in
     * place. A plain file skips the loop and is deleted directly.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir.delete();
    }

    /**
     * Sums file lengths recursively. For a null argument or a plain file, listFiles yields nothing
     * usable and the catch turns the failure into a size of 0; a subdirectory that cannot be
     * listed likewise adds 0.
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);

                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Picks the first unit in which the value is under 1024 and rounds it half up to two places.
     * Example: 1536 bytes gives 1.5 KB, printed as "1.50K"; 3221225472 bytes gives 3 GB, printed
     * as "3.00GB"; zero prints "0.00K".
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString gives the shortest decimal form, so the rounding works on that form
            // rather than on the full binary expansion of the double.
            BigDecimal bigDecimal = new BigDecimal(Double.toString(kiloByte));
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()+"K";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(megaByte));
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()+"M";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(gigaByte));
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()+"GB";
        }

        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()+"TB";
    }

}
