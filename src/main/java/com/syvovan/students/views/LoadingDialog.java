/*
 * Shows a small square progress dialog with a message and an image spinning about its centre, over
 * a window faded to 30% opacity. Each show() rebuilds the content, restarts the spin and starts a
 * 30-second timer that dismisses the dialog on its own. dismiss() stops the animation, cancels the
 * timer and clears the isShowLoading flag that callers can poll.
 */
package com.syvovan.students.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovan.students.R;

public class LoadingDialog extends Dialog {

    private String mMessage;
    private int mImageId;
    private boolean mCancelable;

    private RotateAnimation mRotateAnimation;
    private boolean isShowLoading = false;
    private CountDownTimer countDownTimer;

    public LoadingDialog(Context context, int themeResId, String message, int imageId, boolean cancelable) {
        super(context, themeResId);
        mMessage = message;
        mImageId = imageId;
        mCancelable = cancelable;
    }

    /**
     * Uses the LoadingDialog style and is not cancelable, so Back is swallowed.
     */
    public LoadingDialog(Context context, String message, int imageId) {
        this(context, R.style.LoadingDialog, message, imageId, false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_loading);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Alpha on the window attributes fades the whole window, content included, to 30%.
        p.alpha = 0.3f;
        //宽度为屏幕宽度的三分之一
        p.width = d.getWidth() / 3;
        //设置布局为正方形
        p.height = p.width;
        // On a display 1080 pixels wide this makes the window 360 by 360 pixels.
        getWindow().setAttributes(p);

        setCancelable(mCancelable);

        TextView tvLoading = (TextView) findViewById(R.id.tv_loading);
        final ImageView ivLoading = (ImageView) findViewById(R.id.iv_loading);
        tvLoading.setText(mMessage);
        ivLoading.setImageResource(mImageId);
        // measure(0, 0) is an UNSPECIFIED spec, so the view reports its natural size before
        // layout. Half of that size is the pivot in pixels, which makes the image turn about its
        // centre.
        ivLoading.measure(0, 0);
        mRotateAnimation = new RotateAnimation(0, 360,
                ivLoading.getMeasuredWidth() / 2, ivLoading.getMeasuredHeight() / 2);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        // One full turn per second at constant speed, repeated until dismiss() cancels it.
        mRotateAnimation.setDuration(1000);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        ivLoading.startAnimation(mRotateAnimation);
    }

    @Override
    public void show() {
        isShowLoading = true;
        initView();
        super.show();
        // onFinish fires once after 30000 ms, and the one-second ticks do nothing. Each show
        // creates a new timer, and dismiss cancels and nulls it.
        countDownTimer = new CountDownTimer(30000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void dismiss() {
        isShowLoading = false;
        if (mRotateAnimation != null) {
            mRotateAnimation.cancel();
        }
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A non-cancelable dialog consumes Back; a cancelable one lets super track it, so Back
            // cancels it.
            return !mCancelable || super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
