/*
 * Attaches whole-text selection to a TextView. A long press highlights the entire text with a
 * BackgroundColorSpan and hands the string to the listener; a tap removes the highlight. At most
 * one span is held at a time in mSpan, and each new selection removes the previous one first. The
 * Builder only collects the view and color, and build installs the listeners.
 */
package com.syvovan.students.utils.copytext;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

/**
 * 长按 TextView 选中全部文字（选中部分以 selectedColor 做背景），并把选中的文字交给 OnSelectListener；
 * 再次点击取消选中。
 */
public class SelectableTextHelper {

    private final TextView mTextView;
    private final int mSelectedColor;
    private final SelectionInfo mSelectionInfo = new SelectionInfo();
    private BackgroundColorSpan mSpan;
    private OnSelectListener mSelectListener;

    private SelectableTextHelper(Builder builder) {
        mTextView = builder.mTextView;
        mSelectedColor = builder.mSelectedColor;
        // Re-sets the text as a SPANNABLE buffer so getText returns a Spannable and the highlight
        // can be added in place. This replaces any click and long-click listeners already set on
        // the TextView.
        mTextView.setText(mTextView.getText(), TextView.BufferType.SPANNABLE);
        mTextView.setOnLongClickListener(v -> {
            selectText(0, mTextView.getText().length());
            return true;
        });
        mTextView.setOnClickListener(v -> resetSelectionInfo());
    }

    public void setSelectListener(OnSelectListener selectListener) {
        mSelectListener = selectListener;
    }

    private void selectText(int start, int end) {
        // Clears the old span first so repeated long presses never stack highlights.
        resetSelectionInfo();
        CharSequence text = mTextView.getText();
        // If the text was later replaced with a non-spannable buffer, it is wrapped in a copy and
        // set back on the view.
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        mSpan = new BackgroundColorSpan(mSelectedColor);
        spannable.setSpan(mSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (spannable != text) mTextView.setText(spannable);
        mSelectionInfo.mStart = start;
        mSelectionInfo.mEnd = end;
        // mSelectionContent, mStart and mEnd are filled only after the span is applied.
        mSelectionInfo.mSelectionContent = text.subSequence(start, end).toString();
        // The listener is called synchronously from the long-click handler; with no listener the
        // text is still highlighted.
        if (mSelectListener != null) mSelectListener.onTextSelected(mSelectionInfo.mSelectionContent);
    }

    private void resetSelectionInfo() {
        mSelectionInfo.mSelectionContent = null;
        // The span is removed only while the shown text is still a Spannable. mStart and mEnd keep
        // their last values.
        if (mSpan != null && mTextView.getText() instanceof Spannable) {
            ((Spannable) mTextView.getText()).removeSpan(mSpan);
            mSpan = null;
        }
    }

    public static class Builder {
        private final TextView mTextView;
        /**
         * Defaults to 0, which is a fully transparent color, if setSelectedColor is never called.
         */
        private int mSelectedColor;

        public Builder(TextView textView) {
            mTextView = textView;
        }

        public Builder setSelectedColor(int selectedBgColor) {
            mSelectedColor = selectedBgColor;
            return this;
        }

        /** 光标把手：本实现以整段选中代替拖动把手，大小不起作用 */
        public Builder setCursorHandleSizeInDp(float handleSize) {
            return this;
        }

        /** 光标把手：本实现以整段选中代替拖动把手，颜色不起作用 */
        public Builder setCursorHandleColor(int cursorHandleColor) {
            return this;
        }

        public SelectableTextHelper build() {
            return new SelectableTextHelper(this);
        }
    }
}
