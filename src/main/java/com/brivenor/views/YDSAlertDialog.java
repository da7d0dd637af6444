/*
 * A dialog with title, message, cancel and confirm views, inflated from its layout in onCreate and
 * sized from screen fractions given at construction. Cancel dismisses it, but confirm only calls
 * the listener, so dismissing after confirm is up to the caller. The setters use views found in
 * onCreate, which Dialog runs on the first show(), so they work only after that.
 */
package com.brivenor.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

// 提示对话框：标题、内容、取消/确定按钮；各属性须在show()之后设置
public class YDSAlertDialog extends Dialog {

    // 宽高占屏幕的比例，0为自适应
    private float mWidthRatio;
    private float mHeightRatio;
    private TextView mTextViewTitle;
    private TextView mTextViewMessage;
    private TextView mTextViewCancel;
    private TextView mTextViewConfirm;
    private OnConfirmClickListener mOnConfirmClickListener;

    /**
     * A ratio of 0 means wrap content for that side. Any other value is a fraction of the default
     * display's size.
     */
    public YDSAlertDialog(Context context, float widthRatio, float heightRatio) {
        super(context, R.style.dialogFullscreen);
        mWidthRatio = widthRatio;
        mHeightRatio = heightRatio;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_yds_alert);
        mTextViewTitle = findViewById(R.id.mTextViewDialogTitle);
        mTextViewMessage = findViewById(R.id.mTextViewDialogMessage);
        mTextViewCancel = findViewById(R.id.mTextViewDialogCancel);
        mTextViewConfirm = findViewById(R.id.mTextViewDialogConfirm);
        mTextViewCancel.setOnClickListener(v -> dismiss());
        mTextViewConfirm.setOnClickListener(v -> {
            if (mOnConfirmClickListener != null)
                mOnConfirmClickListener.onConfirmClick();
        });

        WindowManager wm = getWindow().getWindowManager();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Example: a display 1080 px wide with widthRatio 0.8 gives a window 864 px wide.
        params.width = mWidthRatio == 0 ? WindowManager.LayoutParams.WRAP_CONTENT
                : (int) (wm.getDefaultDisplay().getWidth() * mWidthRatio);
        params.height = mHeightRatio == 0 ? WindowManager.LayoutParams.WRAP_CONTENT
                : (int) (wm.getDefaultDisplay().getHeight() * mHeightRatio);
        getWindow().setAttributes(params);
        // Neither the back key nor a touch outside closes the dialog, so it takes the cancel
        // button or a dismiss() call.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setDialogTitleVisible(boolean visible) {
        mTextViewTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDialogMessage(String message) {
        mTextViewMessage.setText(message);
    }

    public void setDialogCancelTextVisible(boolean visible) {
        mTextViewCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDialogConfirmText(String text) {
        mTextViewConfirm.setText(text);
    }

    public TextView getDialogConfirmView() {
        return mTextViewConfirm;
    }

    /**
     * Replaces any earlier listener. The confirm click reads the field at click time, so the
     * listener can be set before or after show().
     */
    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        mOnConfirmClickListener = listener;
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }
}
