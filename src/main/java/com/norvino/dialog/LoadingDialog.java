/*
 * Shows a small square loading dialog with an image that spins without end around its center,
 * above one line of text. The constructors only store their arguments. onCreate runs on the first
 * show, builds the views, sizes the window and starts the spin. The text and background setters
 * need those views, so they work only while the dialog is showing; before that they show a toast
 * and change nothing. Dismissing cancels the spin first.
 */
package com.norvino.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class LoadingDialog extends Dialog {

    private String mMessage;
    private int mImageId;
    /**
     * This is window alpha, from 0 (transparent) to 1 (opaque). It fades the whole dialog window,
     * image and text included. Both constructors overwrite this default.
     */
    private float mBgAlph = 0.5f;
    private boolean mCancelable;
    private RotateAnimation mRotateAnimation;
    private TextView tv_loading;
    private LinearLayout ll_dialog_loading;

    public LoadingDialog(Context context, int themeResId, int imageId,
                         String message, float bgAlpha, boolean cancelable) {
        super(context, themeResId);
        mMessage = message;
        mImageId = imageId;
        mBgAlph = bgAlpha;
        mCancelable = cancelable;
    }

    /**
     * Uses the LoadingDialog theme and makes the dialog non-cancelable, so onKeyDown consumes the
     * back key.
     */
    public LoadingDialog(Context context, int imageId, String message, float bgAlpha) {
        this(context, R.style.LoadingDialog, imageId, message, bgAlpha, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_layout_loading);
        // The window is a square one third of the display width in pixels, e.g. a 1080 wide
        // display gives 360 by 360.
        int screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = mBgAlph;
        params.width = screenWidth / 3;
        params.height = params.width;
        getWindow().setAttributes(params);
        setCancelable(mCancelable);

        ll_dialog_loading = findViewById(R.id.ll_dialog_loading);

        tv_loading = findViewById(R.id.tv_loading);
        ImageView imageView = findViewById(R.id.iv_loading);

        tv_loading.setText(mMessage);
        imageView.setImageResource(mImageId);
        //准备要旋转的动画
        imageView.measure(0, 0);
        mRotateAnimation = new RotateAnimation(0, 360,
                imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setDuration(1000);
        // Turns at constant speed, once per second, until dismiss cancels it.
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        //添加旋转动画
        imageView.startAnimation(mRotateAnimation);

        //点击外部不可取消
        setCancelable(mCancelable);
        setCanceledOnTouchOutside(false);
    }

    public void setLoadingDialogBg(int backgroundResId) {
        if (checkIsShow()) {
            // Views exist only after onCreate, so this and the other setters act only while the
            // dialog is showing.
            ll_dialog_loading.setBackground(getContext().getResources().getDrawable(backgroundResId, null));
        }
    }

    public void setLoadingDialogTxt(String txt) {
        if (checkIsShow())
            tv_loading.setText(txt);
    }

    public void setLoadingDialogTxtSize(float size) {
        if (checkIsShow())
            tv_loading.setTextSize(size);
    }

    public void setLoadingDialogTxtColor(int color) {
        // color is a color resource id looked up through the resources, not an ARGB value.
        if (checkIsShow())
            tv_loading.setTextColor(getContext().getResources().getColor(color, null));
    }

    @Override
    public void dismiss() {
        // The animation is null until onCreate has run, i.e. before the first show.
        if (mRotateAnimation != null)
            mRotateAnimation.cancel();
        super.dismiss();
    }

    private boolean checkIsShow() {
        if (!isShowing()) {
            Toast.makeText(getContext(), "AlertDialog Error: Please put the attribute setting after SHOW",
                    Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * A non-cancelable dialog consumes the back key; otherwise super handles it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键事件是否被消费由mCancelable决定
            return !mCancelable || super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
