package com.syvovan.students.ui.train.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.views.MyGridView;

import java.util.LinkedHashMap;

/**
 * Fills a grid of numbered answer-card cells from a map of position to an array of strings. Each
 * cell is first drawn unselected with golden text, then switched to selected with white text if
 * any string in its array is non-empty. Labels are position + 1, and cells are filled only while
 * the parent grid is not measuring.
 */
public class AnswerCardTianKongAdapter extends BaseAdapter {
    private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局
    /**
     * Keys must run from 0 to size - 1 to match getCount; the arrays may be null or empty.
     */
    private LinkedHashMap<Integer, String[]> mapOne;
    private Context context;

    public AnswerCardTianKongAdapter(Context context, LinkedHashMap<Integer, String[]> mapOne) {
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
        return mapOne.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates once and caches the TextView in the tag, so recycled cells reuse it.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.study_adapter_answer_card, parent,false);
            viewHolder = new ViewHolder();

            viewHolder.option_a_tv = (TextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Requires a MyGridView parent; while it is measuring, the cell is returned without new
        // content.
        if(!((MyGridView) parent).isOnMeasure) {

            String[] child = mapOne.get(position);
            viewHolder.option_a_tv.setText(""+ (position+1));
            // The reset to the unselected look comes first, so a recycled cell that was selected
            // for another position is cleared before this position's strings are checked.
            viewHolder.option_a_tv.setBackgroundResource(R.mipmap.icon_answer_unselected);
            viewHolder.option_a_tv.setTextColor(context.getResources().getColor(R.color.golden_CDA066));
            // A null or empty array leaves the cell in the unselected look set just above.
            if(child == null || child.length ==0){
            }else{
                for(int j=0;j<child.length;j++){
                    // TextUtils.isEmpty treats both null and "" as empty. For example, {"", "x"}
                    // turns the cell selected at j = 1, while {null, ""} leaves it unselected.
                    if(!TextUtils.isEmpty(child[j])) {
                        viewHolder.option_a_tv.setTextColor(Color.WHITE);
                        viewHolder.option_a_tv.setText(""+ (position+1));
                        viewHolder.option_a_tv.setBackgroundResource(R.mipmap.icon_answer_selected);
                    }
                }
            }
        }

        return convertView;
    }

    public class ViewHolder {
        TextView   option_a_tv;
    }
}
