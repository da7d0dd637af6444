/*
 * Shows a grid of local media files. Each cell draws the file at the entry's path through Glide
 * and overlays a selected or unselected icon based on its isSelect value. setList swaps in a new
 * list and triggers a redraw, and getView reuses recycled cells through a ViewHolder kept in the
 * view's tag.
 */
package com.syvovan.students.ui.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syvovan.students.R;
import com.syvovan.students.bean.MediaBean;

import java.io.File;
import java.util.ArrayList;

public class PhotoListGridViewAdapter extends BaseAdapter {
    private Context context;
    public ArrayList<MediaBean> ChildMenuListBeans;

    public PhotoListGridViewAdapter(Context context, ArrayList<MediaBean> ChildMenuListBeans) {
        this.context = context;
        this.ChildMenuListBeans = ChildMenuListBeans;
    }

    /**
     * Replaces the list reference rather than copying it, then notifies observers so the grid
     * rereads getCount and rebinds the visible cells.
     */
    public void setList(ArrayList<MediaBean> ChildMenuListBeans) {
        this.ChildMenuListBeans = ChildMenuListBeans;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ChildMenuListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return ChildMenuListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_photo_video, null);
            holder = new ViewHolder();
            holder.img = convertView.findViewById(R.id.item_class_gridview_img);
            holder.iv_select = convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MediaBean mediaBean = ChildMenuListBeans.get(position);
        // The entry's path is wrapped in a File and handed to Glide as a local file to load.
        File file = new File(mediaBean.path);
        Glide.with(context).load(file).into(holder.img);
        // Both branches set the icon because a recycled cell may still show the previous entry's
        // state.
        if (mediaBean.isSelect) {
            holder.iv_select.setImageResource(R.mipmap.selected);
        } else {
            holder.iv_select.setImageResource(R.mipmap.unselected);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView img, iv_select;
    }
}
