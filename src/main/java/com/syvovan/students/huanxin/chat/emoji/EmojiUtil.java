/*
 * Forwards getExpressionString with the same context, text and regex to the live module's helper
 * and returns its SpannableString unchanged.
 */
package com.syvovan.students.huanxin.chat.emoji;

import android.content.Context;
import android.text.SpannableString;

/**
 * 聊天表情文本转图片, 与直播表情相同
 */
public class EmojiUtil {

    public static SpannableString getExpressionString(Context context, String text, String regex) {
        return com.syvovan.students.home_tab.tab_home.live.emoji.EmojiUtil.getExpressionString(context, text, regex);
    }
}
