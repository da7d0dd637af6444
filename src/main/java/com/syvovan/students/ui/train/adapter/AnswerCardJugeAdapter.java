/*
 * Fills a grid of numbered answer-card cells from a map of position to an integer value. Each cell
 * shows position + 1 and is drawn as selected (white text, selected background) when the value is
 * 0 or 1. Any other value gives the unselected background with golden text. Cells are filled only
 * while the parent grid is not measuring.
 */
package com.syvovan.students.ui.train.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.views.MyGridView;

import java.util.LinkedHashMap;

public class AnswerCardJugeAdapter extends BaseAdapter {
    private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局
    /**
     * Keys must run from 0 to size - 1, because getCount uses the size and getView looks each
     * position up as a key. A missing key unboxes null and throws.
     */
    private LinkedHashMap<Integer, Integer> mapSingle;
    private Context context;

    public AnswerCardJugeAdapter(Context context , LinkedHashMap<Integer, Integer> mapSingle) {
        this.mapSingle = mapSingle;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return mapSingle.size();
    }

    @Override
    public Object getItem(int position) {
        // Looks the position up as a key, not as the nth entry in insertion order.
        return mapSingle.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates the cell once and caches its TextView in the tag, so recycled views skip
        // findViewById.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.study_adapter_answer_card, parent,false);
            viewHolder = new ViewHolder();

            viewHolder.option_a_tv = (TextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The parent must be a MyGridView or the cast throws. While it reports isOnMeasure, the
        // cell is returned without new text or colours.
        if(!((MyGridView) parent).isOnMeasure) {
            Log.i("TAG","执行了=");
            if(mapSingle !=null && mapSingle.size() !=0 ) {
                Log.i("TAG","总个数="+mapSingle.size()+"个");
                // For example, a value of 1 at position 4 shows a white "5" on the selected
                // background, while a value of 5 shows a golden "5" on the unselected one.
                if(mapSingle.get(position) ==0|| mapSingle.get(position)==1) {
                    viewHolder.option_a_tv.setTextColor(Color.WHITE);
                    viewHolder.option_a_tv.setText(""+ (position+1));
                    viewHolder.option_a_tv.setBackgroundResource(R.mipmap.icon_answer_selected);
                }else{
                    viewHolder.option_a_tv.setText(""+ (position+1));
                    viewHolder.option_a_tv.setBackgroundResource(R.mipmap.icon_answer_unselected);
                    viewHolder.option_a_tv.setTextColor(context.getResources().getColor(R.color.golden_CDA066));
                }

            }
        }

        return convertView;
    }

    public class ViewHolder {
        TextView   option_a_tv;
    }
}
