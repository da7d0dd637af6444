package com.syvovan.students.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvovan.students.R;

/**
 * 确认对话框: 提示内容 + 取消/确定, 点击回调ConfirmAndCancelClickListener, 由调用方关闭;
 * 内容与颜色在show()之后设置
 */
public class AlertDialog extends Dialog {

    // 宽高占屏幕的比例, 0为自适应
    private double mScaleWidthRatio = 0.75d;
    private double mScaleHeightRatio = 0d;
    private TextView mTextViewMessage;
    private TextView mTextViewCancel;
    private TextView mTextViewConfirm;
    private ConfirmAndCancelClickListener mConfirmAndCancelClickListener;

    public AlertDialog(Context context) {
        super(context, R.style.dialogFullscreen);
    }

    public AlertDialog(Context context, double scaleWidthRatio, double scaleHeightRatio) {
        this(context);
        mScaleWidthRatio = scaleWidthRatio;
        mScaleHeightRatio = scaleHeightRatio;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_yds_alert);
        mTextViewMessage = findViewById(R.id.mTextViewDialogMessage);
        mTextViewCancel = findViewById(R.id.mTextViewDialogCancel);
        mTextViewConfirm = findViewById(R.id.mTextViewDialogConfirm);
        mTextViewCancel.setOnClickListener(v -> {
            if (mConfirmAndCancelClickListener != null)
                mConfirmAndCancelClickListener.onCancelClick();
            else
                dismiss();
        });
        mTextViewConfirm.setOnClickListener(v -> {
            if (mConfirmAndCancelClickListener != null)
                mConfirmAndCancelClickListener.onConfirmClick();
        });

        WindowManager wm = getWindow().getWindowManager();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = mScaleWidthRatio == 0 ? WindowManager.LayoutParams.WRAP_CONTENT
                : (int) (wm.getDefaultDisplay().getWidth() * mScaleWidthRatio);
        params.height = mScaleHeightRatio == 0 ? WindowManager.LayoutParams.WRAP_CONTENT
                : (int) (wm.getDefaultDisplay().getHeight() * mScaleHeightRatio);
        getWindow().setAttributes(params);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setDialogContent(String content) {
        mTextViewMessage.setText(content);
    }

    public void setDialogConfirmColor(int colorRes) {
        mTextViewConfirm.setTextColor(getContext().getResources().getColor(colorRes));
    }

    public void setDialogCancelColor(int colorRes) {
        mTextViewCancel.setTextColor(getContext().getResources().getColor(colorRes));
    }

    public void setOnConfirmAndCancelClickListener(ConfirmAndCancelClickListener listener) {
        mConfirmAndCancelClickListener = listener;
    }

    public interface ConfirmAndCancelClickListener {
        void onCancelClick();

        void onConfirmClick();
    }
}
