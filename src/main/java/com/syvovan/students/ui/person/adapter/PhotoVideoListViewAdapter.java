/*
 * Feeds a list of strings to a list view, one text row per entry.
 */
package com.syvovan.students.ui.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvovan.students.R;

import java.util.List;

/**
 * 选择照片/视频时的文件夹列表(弹窗里), 每行一个文件夹名
 */
public class PhotoVideoListViewAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference, not copied: after changing the list, a caller must call
     * notifyDataSetChanged for the rows to update.
     */
    private final List<String> titleList;

    public PhotoVideoListViewAdapter(Context context, List<String> titleList) {
        this.context = context;
        this.titleList = titleList;
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public Object getItem(int position) {
        return titleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered; a recycled row is reused and
        // just gets its text reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_video_folder, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_folder_name)).setText(titleList.get(position));
        return convertView;
    }
}
