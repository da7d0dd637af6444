/*
 * Reuses the live panel's adapter unchanged; the constructor only passes the context and the
 * integer emoji list to the parent.
 */
package com.syvovan.students.huanxin.chat.emoji;

import android.content.Context;

import java.util.List;

/**
 * 聊天表情面板, 与直播表情面板相同
 */
public class EmojiAdapter extends com.syvovan.students.home_tab.tab_home.live.emoji.EmojiAdapter {
    public EmojiAdapter(Context context, List<Integer> emojiList) {
        super(context, emojiList);
    }
}
