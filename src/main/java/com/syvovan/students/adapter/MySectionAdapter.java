/*
 * Binds section headers and selectable text items for a sectioned RecyclerView built on
 * BaseSectionQuickAdapter. Tapping an item flips its selected flag, updates a shared selection
 * list, passes the whole list to the listener and redraws. Header rows show a title and a "more"
 * view whose clicks are routed through the base adapter's child-click callback.
 */
package com.syvovan.students.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvovan.students.R;
import com.syvovan.students.https.entity.MyDrogBean;
import com.syvovan.students.bean.MySection;

import java.util.ArrayList;
import java.util.List;

public class MySectionAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {
    public static final int normalColor = R.color.normal_text_black;
    public static final int selectedColor = R.color.red_E50211;
    /**
     * Static, so every instance of this adapter shares one selection, and it stays filled until
     * clearSelectList is called.
     */
    private static List<MyDrogBean> selectedList = new ArrayList<>();
    private OnSelectListener mOnSelectListener;

    public MySectionAdapter(int layoutResId, int sectionHeadResId, List data,
                            OnSelectListener pOnSelectListener) {
        super(layoutResId, sectionHeadResId, data);
        this.mOnSelectListener = pOnSelectListener;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, final MySection item) {
        helper.setText(R.id.header, item.header);
        helper.setVisible(R.id.more, item.isMore());
        helper.addOnClickListener(R.id.more);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySection item) {
        TextView tv_text = (TextView) helper.getView(R.id.drog_text_tv);
        tv_text.setText(item.t.getText());
        // Background and text colour are both set from isSelected on every bind, so recycled rows
        // always match the item's current state.
        tv_text.setBackgroundResource(item.t.isSelected() ? R.drawable.shape_round_blue_all_5 : R
                .drawable.shape_rectangle_round_gray_all_5);
        tv_text.setTextColor(mContext.getResources().getColor(item.t.isSelected() ? selectedColor
                : normalColor));
        tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped first and the list is then brought in line with it; the
                // contains checks keep each item in the list at most once.
                item.t.setSelected(!item.t.isSelected());
                if (item.t.isSelected()) {
                    if(!selectedList.contains(item.t)) {
                        selectedList.add(item.t);
                    }
                } else {
                    if(selectedList.contains(item.t)) {
                        selectedList.remove(item.t);
                    }
                }
                // The listener gets the shared list itself, so later taps keep changing what it
                // holds.
                mOnSelectListener.onSelected(selectedList);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Empties only the shared list; the items' own selected flags are left as they are.
     */
    public static void clearSelectList() {
        selectedList.clear();
    }

    public interface OnSelectListener {
        void onSelected(List<MyDrogBean> list);
    }
}
