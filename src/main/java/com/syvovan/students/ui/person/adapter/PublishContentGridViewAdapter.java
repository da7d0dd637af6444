/*
 * Shows the images chosen for a post in a grid, where an empty string entry stands for the
 * add-photo cell. Each cell loads either the add_photo resource on white or the entry's image on
 * grey, and shows a delete button only on real images. Deleting removes the entry from the list,
 * puts the placeholder back if none remains, and redraws the grid.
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

import java.util.ArrayList;
import java.util.List;

public class PublishContentGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<String> childMenuListBeans = new ArrayList<>();

    /**
     * Keeps the caller's list itself rather than a copy, so deletions made here are visible to
     * whoever passed it in.
     */
    public PublishContentGridViewAdapter(Context context, List<String> childMenuBeans) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_publish_content_gridview_item, null);
            holder = new ViewHolder();
            holder.img = convertView.findViewById(R.id.item_class_gridview_img);
            holder.item_delete = convertView.findViewById(R.id.item_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty entry is the "add photo" placeholder
        if (childMenuListBeans.get(position).equals("")) {
            holder.item_delete.setVisibility(View.GONE);
            Glide.with(context).load(R.mipmap.add_photo).into(holder.img);
            holder.img.setBackgroundResource(R.color.white);
        } else {
            holder.item_delete.setVisibility(View.VISIBLE);
            Glide.with(context).load(childMenuListBeans.get(position)).into(holder.img);
            holder.img.setBackgroundResource(R.color.gray_F5F6F8);
        }
        // A new listener is attached on every bind, so the captured position matches the entry
        // this recycled cell now shows.
        holder.item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childMenuListBeans.remove(position);
                // Restores the add slot when the list had none. For example, [a, b] without a
                // placeholder becomes [b] after deleting position 0, then [b, ""]. If the
                // placeholder is already present, nothing is added.
                if (!childMenuListBeans.contains("")) {
                    childMenuListBeans.add("");
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView img, item_delete;
    }
}
