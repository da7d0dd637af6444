/*
 * Builds storage paths under the external storage root, creating directories as a side effect, and
 * rotates bitmaps to match the EXIF orientation of their source file. The root path is read once,
 * when the class loads. One static matrix is shared by every rotation call.
 */
package com.zalrerex.whiteboard.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    /**
     * This value is read at class load, and the other paths here are derived from it.
     */
    public static String SD_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static String apkPackageName = "com.zalrerex.cloudlive";
    private static String apkRootPath = SD_ROOT_PATH + "/" + apkPackageName;
    public static String RECORDRES_PATH = apkPackageName + "/save/";
    private static Matrix rotateMatrix = new Matrix();

    public static String getApkRootPath() {
        // The root is recomputed from SD_ROOT_PATH on each call, so a reassigned public
        // SD_ROOT_PATH is reflected here.
        if (!TextUtils.isEmpty(apkPackageName)) {
            apkRootPath = SD_ROOT_PATH + "/" + apkPackageName;
        }
        return apkRootPath;
    }

    public static File getImageSaveFile(String url) {
        File file = null;
        if (TextUtils.isEmpty(url)) {
            return file;
        }
        // The text between ".com" and the last "/" becomes subdirectories under the root, and the
        // text after the last "/" becomes the file name; e.g. a URL ending ".com/img/a.png" maps
        // to root + "/img" and "a.png". The directories are created even if no file is written
        // later.
        if (url.contains(".com") && url.contains("/")) {
            String dirUrl = getApkRootPath() + url.substring(url.indexOf(".com") + 4, url.lastIndexOf("/"));
            File dirFile = new File(dirUrl);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
            file = new File(dirFile, fileName);
        } else {
            // Without both ".com" and a slash, the url is used as a file path as it stands.
            file = new File(url);
        }
        return file;
    }

    public static File getPlaybackResDirFile(String roomId, String recordPath) {
        // RECORDRES_PATH has no storage root, so it is placed under SD_ROOT_PATH here.
        String dirUrl = SD_ROOT_PATH + "/" + RECORDRES_PATH + roomId + File.separator + recordPath;
        File dirFile = new File(dirUrl);
        // Calling this creates the whole directory chain on disk when it is absent.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return dirFile;
    }

    /**
     * 处理图片旋转
     *
     * @param filePath
     * @param bitmap
     */
    public static Bitmap setImageRoate(String filePath, Bitmap bitmap) {
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            // A missing tag reads as 0 and falls to the default case; only the three rotation
            // values change the angle.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            int rotateAngle = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateAngle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateAngle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateAngle = 270;
                    break;
                default:
                    break;
            }
            if (rotateAngle != 0) {//只有需要旋转的角度才处理旋转角度
                rotateMatrix.setRotate(rotateAngle);
                // For 90 and 270 the new bitmap has width and height swapped, and filtering
                // smooths the resample; the input bitmap is not recycled here.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), rotateMatrix, true);
            }
        } catch (IOException e) {
            // On a read failure the input bitmap is returned unchanged.
            e.printStackTrace();
        }
        return bitmap;
    }
}
