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

/**
 * Fills a grid of numbered answer-card cells from a map of position to an integer value. A value
 * from 0 through 9 marks the cell as selected, with white text on the selected background. Any
 * other value gives golden text on the unselected background. Labels are position + 1, and cells
 * are filled only while the parent grid is not measuring.
 */
public class AnswerCardSiagnAdapter extends BaseAdapter {
    private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局
    /**
     * Keys must run from 0 to size - 1 with non-null values, because getView compares each value
     * as an int and unboxing null throws.
     */
    private LinkedHashMap<Integer, Integer> mapSingle;
    private Context context;
    public AnswerCardSiagnAdapter(Context context,LinkedHashMap<Integer, Integer> mapSingle) {
        this.mapSingle = mapSingle;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // Determines how many cells the grid asks for; positions beyond the map's keys are never
        // requested.
        return mapSingle.size();
    }

    @Override
    public Object getItem(int position) {
        return mapSingle.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates once and keeps the TextView in the view's tag for later recycling.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.study_adapter_answer_card, parent,false);
            viewHolder = new ViewHolder();

            viewHolder.option_a_tv = (TextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Requires a MyGridView parent; during its measuring pass the cell keeps whatever text and
        // colours it had.
        if(!((MyGridView) parent).isOnMeasure) {
            Log.i("TAG","执行了=");
            // When the map is empty, getCount is zero as well, so this branch is reached only with
            // entries.
            if(mapSingle !=null && mapSingle.size() !=0 ) {
                Log.i("TAG","总个数="+mapSingle.size()+"个");
                // The value is unselected only when it differs from every number 0 through 9. For
                // example, 3 falls into the else branch and is shown selected, while 10 or -1
                // stays unselected.
                if(mapSingle.get(position) !=0
                        && mapSingle.get(position) !=2
                        && mapSingle.get(position)!=3
                        && mapSingle.get(position)!=1
                        && mapSingle.get(position) !=4
                        && mapSingle.get(position) !=5
                        && mapSingle.get(position) !=6
                        && mapSingle.get(position) !=7
                        && mapSingle.get(position) !=8
                        && mapSingle.get(position)!=9
                        ) {
                    viewHolder.option_a_tv.setText(""+ (position+1));
                    viewHolder.option_a_tv.setBackgroundResource(R.mipmap.icon_answer_unselected);
                    viewHolder.option_a_tv.setTextColor(context.getResources().getColor(R.color.golden_CDA066));
                }else{
                    // Text colour, label and background are all set in both branches, so a
                    // recycled cell never keeps another position's look.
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
