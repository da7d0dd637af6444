/*
 * Feeds a list with one row per category entry, showing its name and marking the selected one.
 * Rows are recycled through a ViewHolder kept in the view's tag. Each getView call resets the flag
 * icon, background colour and bold state explicitly, so a reused row never keeps the look of the
 * entry it showed before. Selection lives in each entry's isSelect value, which this adapter only
 * reads.
 */
package com.syvovan.students.ui.person.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.bean.OfficiaListBean;

import java.util.List;

public class ClassPageListViewAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so toggling isSelect on entries and then calling
     * notifyDataSetChanged repaints the rows.
     */
    private List<OfficiaListBean.OfficiaBean> goodsTypeBeans;
    private Context context;

    public ClassPageListViewAdapter(Context context, List<OfficiaListBean.OfficiaBean> goodsTypeBeans) {
        this.context = context;
        this.goodsTypeBeans = goodsTypeBeans;
    }

    @Override
    public int getCount() {
        return goodsTypeBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsTypeBeans.get(position);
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
            convertView = inflater.inflate(R.layout.item_class_listview_item, null);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.item_class_listview_name);
            holder.view = convertView.findViewById(R.id.item_class_listview_view);
            holder.flag = convertView.findViewById(R.id.flag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OfficiaListBean.OfficiaBean model = goodsTypeBeans.get(position);

        // The flag icon is shown only for the entry whose name equals this fixed literal. Every
        // other row hides it with GONE, so it takes no space.
        if (model.getName().equals("品牌")) {
            holder.flag.setVisibility(View.VISIBLE);
        } else {
            holder.flag.setVisibility(View.GONE);
        }

        holder.name.setText(model.getName());
        // A selected row gets an opaque white background and fake-bold text. An unselected row
        // gets the light tinted colour and normal weight.
        if (model.isSelect()) {
            holder.view.setBackgroundColor(Color.parseColor("#ffffffff"));
            holder.name.getPaint().setFakeBoldText(true);
        } else {
            holder.view.setBackgroundColor(Color.parseColor("#fff5f7fb"));
            holder.name.getPaint().setFakeBoldText(false);
        }
        return convertView;
    }


    class ViewHolder {
        TextView name;
        RelativeLayout view;
        ImageView flag;
    }
}
