/*
 * Renders grouped, selectable chips: section headers show a title and an optional "more" button,
 * and items show a text chip whose background and colour follow its selected flag. Tapping a chip
 * flips the flag on the MyDrogBean, keeps the static selectedList in step, reports that list to
 * the listener and redraws every row. Because selectedList is static, a selection outlives any one
 * adapter instance; clearSelectList empties it.
 */
package com.syvovan.students.ui.course.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvovan.students.R;
import com.syvovan.students.bean.MyDrogBean;
import com.syvovan.students.bean.MySection;

import java.util.ArrayList;
import java.util.List;

public class MySectionAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {

    public static final int normalColor = R.color.normal_text_black;
    public static final int selectedColor = R.color.red_E50211;
    private OnSelectListener mOnSelectListener;
    /**
     * Shared by all instances; the contains check in onClick keeps each bean in it at most once.
     */
    private static List<MyDrogBean> selectedList = new ArrayList<>();

    public MySectionAdapter(int layoutResId, int sectionHeadResId, List data, OnSelectListener pOnSelectListener) {
        super(layoutResId, sectionHeadResId, data);
        mOnSelectListener = pOnSelectListener;
    }


    @Override
    protected void convertHead(BaseViewHolder helper, MySection item) {
        helper.setText(R.id.header, item.header);
        helper.setVisible(R.id.more, item.isMore());
        // Registers the "more" view as a child click target, so taps on it go to the adapter's
        // item-child click listener.
        helper.addOnClickListener(R.id.more);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, MySection item) {
        TextView lTextView = helper.getView(R.id.drog_text_tv);
        lTextView.setText(item.t.getText());
        lTextView.setBackgroundResource(item.t.isSelected() ? R.drawable.shape_round_blue_all_5 : R.drawable.shape_rectangle_round_gray_all_5);
        lTextView.setTextColor(mContext.getResources().getColor(item.t.isSelected() ? selectedColor : normalColor));
        lTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first and list membership then follows the new value: a
                // first tap on an unselected chip adds it once, and a second tap removes it.
                item.t.setSelected(!item.t.isSelected());
                if (item.t.isSelected()) {
                    if (!selectedList.contains(item.t)) {
                        selectedList.add(item.t);
                    }
                } else {
                    if (selectedList.contains(item.t)) {
                        selectedList.remove(item.t);
                    }
                }
                // The listener receives the shared list itself, so later taps change what it
                // holds.
                mOnSelectListener.onSelected(selectedList);
                // A full refresh runs convert again so that backgrounds and colours match the new
                // flags.
                notifyDataSetChanged();
            }
        });


    }

    public interface OnSelectListener {
        public void onSelected(List<MyDrogBean> pList);

    }

    public static void clearSelectList() {
        selectedList.clear();
    }

}
