/*
 * Shows a centred dialog that previews one image and offers a save button. Before show(), the
 * caller sets the image path and whether it loads through GlideUtils.setNormalImg or
 * setNormalNoPathImg. show() loads the image once the window is up. Pressing the button hands the
 * current path to the PicSaveCallback, if one is set, and then dismisses.
 */
package com.syvovan.students.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.flyco.roundview.RoundTextView;
import com.syvovan.students.R;
import com.syvovan.students.utils.GlideUtils;

public class SavePicDialog extends Dialog {
    private ImageView imageView;
    private RoundTextView button;
    private String imgPath;
    private boolean addPath;
    private PicSaveCallback picSaveCallback;

    public SavePicDialog(Context context) {
        super(context, R.style.custom_dialog);
        initView(context);
    }

    public SavePicDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_save_pic, null);
        imageView = (ImageView) v.findViewById(R.id.save_img);
        button = (RoundTextView) v.findViewById(R.id.save_btn);
        setContentView(v);
        getWindow().setGravity(Gravity.CENTER);

        initListener();

    }

    private void initListener() {
        // The callback runs before dismiss and receives imgPath as it stands, null if no path was
        // ever set.
        button.setOnClickListener(view -> {
            if (null != picSaveCallback) {
                picSaveCallback.save(imgPath);
            }
            dismiss();
        });
    }

    public void setAddPath(boolean addPath) {
        this.addPath = addPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    @Override
    public void show() {
        super.show();
        // A null or empty path leaves the image view as it was.
        if (!TextUtils.isEmpty(imgPath)) {
            if (addPath) {
                GlideUtils.setNormalImg(imageView, imgPath);
            }else {
                GlideUtils.setNormalNoPathImg(imageView, imgPath);
            }

        }
    }

    /**
     * Sets the path and shows the dialog, which loads according to addPath, then makes one more
     * setNormalImg request whatever addPath is.
     */
    public void showImage(String imgpath) {
        imgPath = imgpath;
        show();
        GlideUtils.setNormalImg(imageView, imgpath);
    }

    public interface PicSaveCallback {
        void save(String url);
    }

    public void setPicSaveCallback(PicSaveCallback picSaveCallback) {
        this.picSaveCallback = picSaveCallback;
    }
}
