/*
 * Binds DrogBean items to rows that each hold one RoundTextView, and marks the selection with a
 * background drawable and a text color instead of an icon. Selection styling applies only after
 * isShow(true). Until then getView sets only the text. Rows are recycled through a Holder stored
 * in each view's tag.
 */
package com.syvovan.students.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.flyco.roundview.RoundTextView;
import com.syvovan.students.R;
import com.syvovan.students.bean.DrogBean;

import java.util.List;

public class DrogAdapter2 extends BaseAdapter{



    /**
     * These are color resource ids; getView resolves them through the context each time it styles
     * a row.
     */
    public static final int normalColor = R.color.normal_text_black;
    public static final int selectedColor = R.color.theme_color;
    private Context mContext;
    private List<DrogBean> mDrogBeanList;
    /**
     * Gates the selection styling in getView; it is false from construction.
     */
    private  boolean show = false;

    public DrogAdapter2(List<DrogBean> drogBeanList, Context context){
        mDrogBeanList = drogBeanList;
        mContext = context ;
    }

    @Override
    public int getCount() {
        return mDrogBeanList == null ? 0 : mDrogBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDrogBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder ;
        if (convertView == null){
            // This is the only place a row is inflated; recycled rows come back through the tag
            // branch below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.drog_item_selected2, null);
            holder = new Holder();
            holder.mTextView = (RoundTextView) convertView.findViewById(R.id.drog_text_tv);

            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }

        // When show is false only setText runs, so a recycled row keeps whatever background and
        // color it was last given.
        if(show) {
            boolean selected = mDrogBeanList.get(position).isSelected();
            // A selected item gets the blue rounded drawable and the theme color; any other item
            // gets the gray rounded rectangle and normal black.
            holder.mTextView.setBackground(selected ? mContext.getResources().getDrawable(R.drawable.shape_round_blue_5) :
                    mContext.getResources().getDrawable(R.drawable.shape_rectangle_round_gray_5));
            holder.mTextView.setTextColor(selected ? mContext.getResources().getColor(selectedColor) :
                    mContext.getResources().getColor(normalColor));
        }
        holder.mTextView.setText(mDrogBeanList.get(position).getText());

        return convertView;
    }
    /**
     * This does not notify the adapter; call notifyDataSetChanged afterwards so rows already on
     * screen are rebound.
     */
    public void isShow(boolean show){
         this.show = show ;
    }

    public class Holder{
        RoundTextView mTextView ;
    }
}
