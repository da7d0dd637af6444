/*
 * Returns text as a SpannableString in which each regex match naming a drawable resource is drawn
 * as that image, 20 dp square. Matches with no such drawable stay as plain text.
 */
package com.syvovan.students.home_tab.tab_home.live.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情文本转图片: 文本中与正则匹配的表情名 (如 ee_01) 换成同名 drawable
 */
public class EmojiUtil {

    /**
     * Compiles the regex on each call; null text becomes an empty string rather than failing.
     */
    public static SpannableString getExpressionString(Context context, String text, String regex) {
        SpannableString spannableString = new SpannableString(text == null ? "" : text);
        Matcher matcher = Pattern.compile(regex).matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            // Looks the match up by resource name; 0 means no drawable has that name, so the match
            // is skipped.
            int resId = context.getResources().getIdentifier(key, "drawable", context.getPackageName());
            if (resId == 0) continue;
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable == null) continue;
            // The size truncates density times 20, e.g. 2.75 × 20 = 55 px.
            int size = (int) (context.getResources().getDisplayMetrics().density * 20);
            drawable.setBounds(0, 0, size, size);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted right at either edge from joining the
            // image span.
            spannableString.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
