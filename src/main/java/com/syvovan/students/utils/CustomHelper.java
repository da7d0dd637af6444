/*
 * Starts a photo pick through TakePhoto, either from the camera into a new timestamped file under
 * external storage or from the gallery.
 */
package com.syvovan.students.utils;

import android.net.Uri;
import android.os.Environment;

import org.devio.takephoto.app.TakePhoto;

import java.io.File;

/**
 * 选择图片的方式：拍照或从相册选择
 */
public class CustomHelper {

    /**
     * @param type "3" 拍照，"4" 从相册选择
     */
    public void onClick(TakePhoto takePhoto, String type) {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // Parent directories are made before the URI is handed on, so the capture has somewhere to
        // write.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        switch (type) {
            case "3":
                takePhoto.onPickFromCapture(imageUri);
                break;
            case "4":
                takePhoto.onPickFromGallery();
                break;
            // Any other type does nothing.
            default:
                break;
        }
    }
}
