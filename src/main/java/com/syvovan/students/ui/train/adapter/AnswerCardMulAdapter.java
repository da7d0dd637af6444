package com.syvovan.students.ui.train.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.views.MyGridView;

import java.util.LinkedHashMap;

/**
 * Fills a grid of numbered answer-card cells for a map whose value at each position is an inner
 * map of option index to integer. A cell counts as selected when any option index i from 0 to 9
 * maps to i itself. Selected cells get white text on the selected background, others golden text
 * on the unselected one. Each label is position + 1, and cells are filled only while the grid is
 * not measuring.
 */
public class AnswerCardMulAdapter extends BaseAdapter {
    private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局
    /**
     * Outer keys must run from 0 to size - 1, matching getCount and the lookup by position.
     */
    private LinkedHashMap<Integer, LinkedHashMap<Integer, Integer>> mapOne;
    private Context context;

    public AnswerCardMulAdapter(Context context , LinkedHashMap<Integer, LinkedHashMap<Integer, Integer>> mapOne) {
        this.mapOne = mapOne;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return mapOne.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole inner map for the position, not a single value.
        return mapOne.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.study_adapter_answer_card, parent,false);
            viewHolder = new ViewHolder();

            viewHolder.option_a_tv = (TextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Requires a MyGridView parent; while it is measuring, the recycled or new cell is
        // returned without updating its text and colours.
        if(!((MyGridView) parent).isOnMeasure) {
            LinkedHashMap<Integer, Integer> mapChild = mapOne.get(position);

            // A null or empty inner map leaves the cell's text, colours and background untouched.
            if(mapChild == null || mapChild.size() == 0) {
                } else {

                // The checks stop at the first index i whose value equals i. For example, {0:-1,
                // 1:1} stops at index 1 and marks the cell selected. Until a match is found, each
                // key 0 to 9 must be present, or unboxing null throws.
                if(mapChild.get(0) !=0 && mapChild.get(1) != 1 && mapChild.get(2) != 2 && mapChild.get(3) != 3 && mapChild.get(4) != 4 && mapChild.get(5) != 5
                && mapChild.get(6)!= 6 && mapChild.get(7)!= 7 && mapChild.get(8)!= 8 && mapChild.get(9)!= 9 ) {
                    viewHolder.option_a_tv.setText(""+ (position+1));
                    viewHolder.option_a_tv.setBackgroundResource(R.mipmap.icon_answer_unselected);
                    viewHolder.option_a_tv.setTextColor(context.getResources().getColor(R.color.golden_CDA066));
                }else{
                    viewHolder.option_a_tv.setTextColor(Color.WHITE);
                    viewHolder.option_a_tv.setText(""+ (position+1));
                    viewHolder.option_a_tv.setBackgroundResource(R.mipmap.icon_answer_selected);
                }

            }
        }

        return convertView;
    }

    public class ViewHolder {
        TextView   option_a_tv;
    }
}
