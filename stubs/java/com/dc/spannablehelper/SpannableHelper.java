// Stand-in for SpannableHelper (not the real library): sets a TextView's text with its matches coloured.
package com.dc.spannablehelper;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SpannableHelper {
    public static final SpannableHelper INSTANCE = new SpannableHelper();

    private SpannableHelper() {
    }

    public Builder with(TextView textView, String text) {
        return new Builder(textView, text);
    }

    public static final class Builder {
        private final TextView textView;
        private final String text;
        private final List<ChangeItem> items = new ArrayList<>();

        Builder(TextView textView, String text) {
            this.textView = textView;
            this.text = text == null ? "" : text;
        }

        public Builder addChangeItem(ChangeItem item) {
            items.add(item);
            return this;
        }

        public void build() {
            SpannableString span = new SpannableString(text);
            for (ChangeItem item : items) {
                if (TextUtils.isEmpty(item.text)) continue;
                String hay = item.ignoreCase ? text.toLowerCase(Locale.ROOT) : text;
                String needle = item.ignoreCase ? item.text.toLowerCase(Locale.ROOT) : item.text;
                for (int i = hay.indexOf(needle); i >= 0; i = hay.indexOf(needle, i + needle.length())) {
                    span.setSpan(new ForegroundColorSpan(item.color), i, i + needle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (item.onlyFirst) break;
                }
            }
            textView.setText(span);
        }
    }
}
