/*
 * Supplies list rows for DrogBean items, each row showing the item's text plus an icon that is
 * visible only for selected items, with selected text drawn in a highlight color. The adapter
 * keeps the list it was given rather than a copy, so callers change that list and then call
 * notifyDataSetChanged. getView recycles rows by storing a Holder in each row's tag.
 */
package com.syvovan.students.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.bean.DrogBean;

import java.util.List;

public class DrogAdapter extends BaseAdapter{



    /**
     * These are color resource ids, not color values; getView resolves them through the context's
     * resources every time it binds a row.
     */
    public static final int normalColor = R.color.normal_text_black;
    public static final int selectedColor = R.color.red_E50211;
    private Context mContext;
    private List<DrogBean> mDrogBeanList;
    /**
     * Starts at -1; setTextViewColor stores its argument here and sets isLeft to true only when
     * that argument is -1.
     */
    private int res = -1;
    private boolean isLeft  = false ;

    public DrogAdapter(List<DrogBean> drogBeanList, Context context){
        mDrogBeanList = drogBeanList;
        mContext = context ;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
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
        // Only a freshly inflated row runs findViewById; a recycled row reuses the Holder from its
        // tag.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.drog_item_selected, null);
            holder = new Holder();
            holder.mTextView = (TextView) convertView.findViewById(R.id.drog_text_tv);
            holder.mView = (ImageView) convertView.findViewById(R.id.zhanwei);
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }

        boolean selected = mDrogBeanList.get(position).isSelected();
        // INVISIBLE rather than GONE keeps the icon's space, so the row's layout stays the same
        // when the selection changes.
        holder.mView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE) ;
        holder.mTextView.setTextColor(selected ? mContext.getResources().getColor(selectedColor) :
                mContext.getResources().getColor(normalColor) );
        holder.mTextView.setText(mDrogBeanList.get(position).getText());


        return convertView;
    }

    public void setTextViewColor(int res){
        this.res = res ;
        if(res == -1){
            isLeft = true ;
        }
    }

    public class Holder{
        TextView mTextView ;
        ImageView mView ;
    }






}
