/*
 * Feeds an AbsListView with emoji drawable ids, one 36 dp square ImageView per cell. Cells handed
 * back as convertView are reused and only get a new image.
 */
package com.syvovan.students.home_tab.tab_home.live.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brivenor.utils.YDSDpHelper;

import java.util.List;

/**
 * 表情面板: 每格显示一个表情图片 (drawable id)
 */
public class EmojiAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Kept by reference, not copied, so changes to the caller's list show only after the adapter
     * is notified.
     */
    private final List<Integer> mEmojiList;

    public EmojiAdapter(Context context, List<Integer> emojiList) {
        this.mContext = context;
        this.mEmojiList = emojiList;
    }

    @Override
    public int getCount() {
        return mEmojiList.size();
    }

    @Override
    public Object getItem(int position) {
        return mEmojiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Casts convertView on the assumption that any view passed back was made by this adapter.
        // Size and scale are set only on new views; reused ones keep them.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            int size = YDSDpHelper.dpToPx(36);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        // Set on every call so a recycled cell does not keep the previous emoji.
        imageView.setImageResource(mEmojiList.get(position));
        return imageView;
    }
}
