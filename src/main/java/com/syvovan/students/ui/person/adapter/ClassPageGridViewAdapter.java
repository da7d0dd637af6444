/*
 * Feeds a grid with one cell per group entry, showing the entry's title and loading its cover with
 * Glide. getView inflates a cell layout only when no recycled view is passed in, and caches the
 * looked-up views in a ViewHolder stored as the view's tag. Later calls just rebind the text and
 * image.
 */
package com.syvovan.students.ui.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvovan.students.R;
import com.syvovan.students.bean.OfficiaListBean;

import java.util.ArrayList;
import java.util.List;

public class ClassPageGridViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public, and the constructor replaces it with the caller's list. The adapter therefore reads
     * that list directly, and changes to it appear after notifyDataSetChanged.
     */
    public List<OfficiaListBean.OfficiaBean.GroupListBean> childMenuListBeans = new ArrayList<>();

    public ClassPageGridViewAdapter(Context context, List<OfficiaListBean.OfficiaBean.GroupListBean> childMenuBeans) {
        this.context = context;
        this.childMenuListBeans = childMenuBeans;
    }

    @Override
    public int getCount() {
        return childMenuListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return childMenuListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay stable once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_class_gridview_item, null);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.item_class_gridview_name);
            holder.img = convertView.findViewById(R.id.item_class_gridview_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OfficiaListBean.OfficiaBean.GroupListBean model = childMenuListBeans.get(position);
        holder.name.setText(model.getTitle());
        // Glide loads the cover asynchronously into the reused ImageView, replacing any request
        // that view still held for an earlier position.
        Glide.with(context).load(model.getCover()).into(holder.img);
        return convertView;
    }

    class ViewHolder {
        TextView name;
        ImageView img;
    }
}
