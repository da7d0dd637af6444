/*
 * Shows label-filter groups as a list of titled rows and highlights the row whose adapter position
 * equals selectPosition.
 */
package com.syvovan.students.home_tab.tab_home.knowledge;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvovan.students.R;

import java.util.List;

/**
 * 标签筛选 分类Adapter
 */

public class LabelFilterListAdapter extends BaseQuickAdapter<LabelFilterBean.LabelFilterItemBean, LabelFilterListAdapter.LabelHolder> {
    public LabelFilterListAdapter(List<LabelFilterBean.LabelFilterItemBean> data) {
        super(R.layout.item_label_filter, data);
    }

    /**
     * Position of the highlighted row. The starting value of -10 matches no adapter position, so
     * no row is highlighted until a caller sets this field and refreshes the list.
     */
    public int selectPosition = -10;

    @Override
    protected void convert(LabelHolder helper, LabelFilterBean.LabelFilterItemBean item) {

        // Highlighting is recomputed on every bind, so after changing selectPosition the caller
        // must notify the adapter before the rows update.
        helper.itemView.setSelected(selectPosition == helper.getAdapterPosition());
        helper.tv_labelItem.setText(item.title);
    }

    public class LabelHolder extends BaseViewHolder {
        private TextView tv_labelItem;

        public LabelHolder(View view) {
            super(view);
            tv_labelItem = (TextView) view.findViewById(R.id.tv_labelItem);
        }
    }

}
