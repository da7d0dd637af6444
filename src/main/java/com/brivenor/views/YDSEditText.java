/*
 * An EditText that shows a clear icon as its right compound drawable while it has focus and holds
 * text, and empties itself when a touch is released over that icon. Text changes and focus changes
 * both call updateClearIcon. Optional listeners are told about focus changes and clear clicks.
 */
package com.brivenor.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

// 带清除按钮的输入框：获得焦点且有内容时右侧显示清除图标，点击清空内容
public class YDSEditText extends AppCompatEditText {

    private Drawable mClearDrawable;
    private OnYDSEditTextFocusChangeListener mFocusChangeListener;
    private OnYDSEditTextClearClickListener mClearClickListener;

    public YDSEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = getResources().getDrawable(R.drawable.yds_edit_text_clear, null);
        // setCompoundDrawables uses the drawable's bounds as they are, so they are set to its
        // intrinsic size first.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // The view has no focus during construction, so the icon starts hidden.
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void updateClearIcon() {
        boolean show = hasFocus() && length() > 0;
        Drawable[] d = getCompoundDrawables();
        // The left, top and bottom drawables are passed back unchanged, so only the right slot
        // changes.
        setCompoundDrawables(d[0], d[1], show ? mClearDrawable : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
        // The listener gets the text as it stands at the moment focus changes.
        if (mFocusChangeListener != null)
            mFocusChangeListener.onFocusChange(this, focused, getText().toString());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 抬起位置落在清除图标上时清空内容
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mClearDrawable.getIntrinsicWidth()) {
            // Example: a width of 600, right padding of 20 and a 48 px icon turn any release at x
            // >= 532 into a clear. setText("") fires onTextChanged, which hides the icon.
            // Returning true keeps the event from the normal EditText handling.
            setText("");
            if (mClearClickListener != null)
                mClearClickListener.onClearClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setOnYDSEditTextFocusChangeListener(OnYDSEditTextFocusChangeListener listener) {
        mFocusChangeListener = listener;
    }

    public void setOnYDSEditTextClearClickListener(OnYDSEditTextClearClickListener listener) {
        mClearClickListener = listener;
    }

    public interface OnYDSEditTextFocusChangeListener {
        void onFocusChange(View view, boolean hasFocus, String text);
    }

    public interface OnYDSEditTextClearClickListener {
        void onClearClick();
    }
}
