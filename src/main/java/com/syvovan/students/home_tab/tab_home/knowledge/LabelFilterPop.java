/*
 * Full-width popup where the user toggles labels in a three-column grid. The chosen label ids go
 * into the JSONArray the caller passes in. The adapter's clicks and the clear button change that
 * same array object in place, so the caller sees the changes even when the user never confirms.
 * hasConfirm is set only by the confirm button, which lets a dismiss listener tell a confirm apart
 * from any other close.
 */
package com.syvovan.students.home_tab.tab_home.knowledge;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.barteksc.pdfviewer.util.Util;
import com.syvovan.students.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签筛选 半窗口
 */
public class LabelFilterPop extends PopupWindow {

    private Context mContext;
    /**
     * The grid's own list, filled from labelData in the constructor, so adding to or removing from
     * the caller's list later does not reshape the grid; a null labelData gives an empty grid.
     */
    private List<LabelFilterBean.LabelFilterItemBean.LabelsBean> list_adapter;
    public JSONArray selectLabelArray; // 选中的labelid

    public boolean hasConfirm = false;

    public LabelFilterPop(Context context, JSONArray selectLabelArray, String title, List<LabelFilterBean.LabelFilterItemBean.LabelsBean> labelData) {
        super(context);
        mContext = context;
        this.selectLabelArray = selectLabelArray;

        list_adapter = new ArrayList<>();
        list_adapter.addAll(labelData == null ? new ArrayList<LabelFilterBean.LabelFilterItemBean.LabelsBean>() : labelData);

        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_knowledge_label_filter, null);
        this.setContentView(view);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the popup do not close it. It takes focus, and a non-null background
        // drawable is set, which PopupWindow needs on older platform versions to dismiss on the
        // back key.
        this.setOutsideTouchable(false);
        this.setFocusable(true);

        this.setBackgroundDrawable(new ColorDrawable());


        RecyclerView list_labelFilter_labels = view.findViewById(R.id.list_labelFilter_labels);
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        list_labelFilter_labels.addItemDecoration(new RecyclerView.ItemDecoration() {
            // 8 dp is converted to pixels once and applied as the top offset of every label cell.
            private final int itemMargin = Util.getDP(mContext, 8);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int itemPosition = list_labelFilter_labels.getChildAdapterPosition(view);
                // Views that are being removed or are not yet bound report -1
                // (RecyclerView.NO_POSITION); they get the default empty offsets instead of being
                // used as an index into list_adapter.
                if (itemPosition == -1) {
                    super.getItemOffsets(outRect, view, parent, state);
                    return;
                }
                LabelFilterBean.LabelFilterItemBean.LabelsBean labelsBean = list_adapter.get(itemPosition);

                outRect.top = itemMargin;
            }
        });
        list_labelFilter_labels.setLayoutManager(manager);
        list_labelFilter_labels.setAdapter(new LabelFilterAdapter());


        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_labelFilter_clear:
                        // Clear empties the shared selection array and redraws the grid, but
                        // leaves the popup open and hasConfirm unchanged.
                        selectLabelArray.clear();
                        list_labelFilter_labels.getAdapter().notifyDataSetChanged();
                        break;
                    case R.id.tv_labelFilter_confirm:
                        // The flag is set before dismiss so that a dismiss listener already reads
                        // it as true.
                        hasConfirm = true;
                        LabelFilterPop.this.dismiss();
                        break;
                }
            }
        };
        view.findViewById(R.id.tv_labelFilter_clear).setOnClickListener(onClickListener);
        view.findViewById(R.id.tv_labelFilter_confirm).setOnClickListener(onClickListener);
    }


    /**
     * Binds over list_adapter itself, so the grid and the getItemOffsets lookup index the same
     * list.
     */
    private class LabelFilterAdapter extends BaseQuickAdapter<LabelFilterBean.LabelFilterItemBean.LabelsBean, BaseViewHolder> {
        public LabelFilterAdapter() {
            super(R.layout.item_label_filter_pop, list_adapter);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final LabelFilterBean.LabelFilterItemBean.LabelsBean item) {
            // Selection comes from whether the label's id is in selectLabelArray; for example,
            // with "5" stored, the item whose id is "5" is drawn selected.
            boolean selected = selectLabelArray.contains(item.id);
            helper.itemView.setSelected(selected);

            // Headings and labels share one cell layout, and only one of its two TextViews is
            // shown.
            if (item.isTitle) {
                helper.setVisible(R.id.tv_labelFilterItem_title, true);
                helper.setVisible(R.id.tv_labelFilterItem_label, false);
                helper.setText(R.id.tv_labelFilterItem_title, item.title);
            } else {
                helper.setVisible(R.id.tv_labelFilterItem_title, false);
                helper.setVisible(R.id.tv_labelFilterItem_label, true);
                helper.setText(R.id.tv_labelFilterItem_label, item.title);
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //标题不可点击
                    if (item.isTitle)
                        return;

                    // The toggle reads the selected state that convert set from selectLabelArray
                    // and then adds or removes the id. notifyDataSetChanged rebinds every cell so
                    // the grid matches the array again.
                    if (helper.itemView.isSelected()) {
                        selectLabelArray.remove(item.id);
                    } else {
                        selectLabelArray.add(item.id);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }
}
