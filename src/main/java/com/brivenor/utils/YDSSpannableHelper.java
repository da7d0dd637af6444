/*
 * Applies a Typeface style and a text color to chosen substrings of a string and puts the result
 * into a TextView.
 */
package com.brivenor.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

// 富文本辅助工具类
public class YDSSpannableHelper {

    private static YDSSpannableHelper mInstance;

    public static YDSSpannableHelper getInstance() {
        if (mInstance == null) {
            mInstance = new YDSSpannableHelper();
        }
        return mInstance;
    }

    // 给text中出现的每一段SpanTextBean文字设置字体样式和颜色
    public void setTextSpan(TextView textView, String text, SpanTextBean... beans) {
        SpannableString spannable = new SpannableString(text);
        for (SpanTextBean bean : beans) {
            // Only the first occurrence of each bean's text is styled, and text that is not found
            // is skipped. For "Total: 42 items" and the bean "42", start is 7 and end is 9.
            int start = text.indexOf(bean.text);
            if (start < 0) continue;
            int end = start + bean.text.length();
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the style from spreading onto text inserted at either
            // edge of the span.
            spannable.setSpan(new StyleSpan(bean.style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(bean.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }

    /**
     * Plain holder of text, style and color, read only by setTextSpan.
     */
    public static class SpanTextBean {
        private String text;
        private int style;   // Typeface 样式
        private int color;

        public SpanTextBean(String text, int style, int color) {
            this.text = text;
            this.style = style;
            this.color = color;
        }
    }
}
