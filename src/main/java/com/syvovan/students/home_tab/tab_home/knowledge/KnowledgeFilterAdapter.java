/*
 * Draws a recursive filter tree. Each row's holder owns a nested RecyclerView whose adapter is
 * another KnowledgeFilterAdapter one level deeper, fed with the item's all_folders_files. Fold
 * state lives on the bean's isFold, so a fold tap flips it and asks the shared FilterCallback to
 * refresh all lists. Row taps also go through the callback, which supplies the selected id used
 * for highlighting. After a row expands, a posted task finds the last child's horizontal line and
 * sets the vertical connector's bottom margin so the connector ends there.
 */
package com.syvovan.students.home_tab.tab_home.knowledge;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvovan.students.R;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeFilterAdapter extends BaseQuickAdapter<KnowledgeFilterBean.KnowledgeFilterItemBean, KnowledgeFilterAdapter.FilterHolder> {
    private FilterCallback filterCallback;
    /**
     * 0 for the top level. Each nested adapter gets its parent's value plus 1.
     */
    private int levelIndex;
    private int foldIconId; //折叠图标
    private int expandIconId;//展开图标
    private int disableIconId;//不可展开图标

    public KnowledgeFilterAdapter(@Nullable List<KnowledgeFilterBean.KnowledgeFilterItemBean> data, int levelIndex, FilterCallback callback) {
        super(R.layout.item_knowledge_filter, data);
        this.levelIndex = levelIndex;
        this.filterCallback = callback;
        foldIconId = R.drawable.icon_knowledge_fold_big;
        expandIconId = R.drawable.icon_knowledge_expand_big;
        disableIconId = R.drawable.icon_knowledge_disable;
    }

    @Override
    protected void convert(FilterHolder helper, KnowledgeFilterBean.KnowledgeFilterItemBean item) {
        helper.tv_knowledge_typeName.setText(item.title);
        // Top-level rows hide the horizontal connector. Nested rows show it.
        if (levelIndex == 0) {
            helper.line_knowledgeFilter_h.setVisibility(View.GONE);
        } else {
            helper.line_knowledgeFilter_h.setVisibility(View.VISIBLE);
        }
        // A folded row gives its child adapter an empty list instead of dropping it, so the same
        // adapter is reused on the next expand.
        if (item.isFold) {
            if (helper.knowledgeFilterAdapter != null) {
                helper.knowledgeFilterAdapter.setNewData(new ArrayList<>());
            }
        } else {
            // The child adapter is created once per holder and passed the same callback. Holders
            // are recycled across items, so setNewData always loads the current item's children.
            if (helper.knowledgeFilterAdapter == null) {
                helper.knowledgeFilterAdapter = new KnowledgeFilterAdapter(item.all_folders_files, levelIndex + 1, this.filterCallback);
                helper.list_knowledge_child.setAdapter(helper.knowledgeFilterAdapter);
            }
            helper.knowledgeFilterAdapter.setNewData(item.all_folders_files);
        }
        // With children, the folded state shows the expand icon and the open state shows the fold
        // icon. Without children, the row shows the disabled icon and hides the vertical line.
        if (item.all_folders_files != null && item.all_folders_files.size() != 0) {

            if (item.isFold) {
                helper.ib_knowledgeFilter_fold.setImageResource(expandIconId);
                helper.line_knowledgeFilter_v.setVisibility(View.GONE);
            } else {
                helper.ib_knowledgeFilter_fold.setImageResource(foldIconId);
                helper.line_knowledgeFilter_v.setVisibility(View.VISIBLE);
                // Posted so it runs after the child list has laid out, when window positions and
                // the measured height are real.
                helper.list_knowledge_child.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] location_recycleView = new int[2];

                        int[] location_lastItemH = new int[2];
                        helper.list_knowledge_child.getLocationInWindow(location_recycleView);
                        int lastItem = helper.list_knowledge_child.getChildCount() - 1;
                        helper.list_knowledge_child.getLayoutManager().findViewByPosition(lastItem).findViewById(R.id.line_knowledgeFilter_h).getLocationInWindow(location_lastItemH);
                        // Distance from the last child's horizontal line to the list's bottom. For
                        // example, a list at y=400 with height 300 and a last line at y=650 gives
                        // 300 + 400 − 650 = 50.
                        int marginBottom = helper.list_knowledge_child.getMeasuredHeight() + location_recycleView[1] - location_lastItemH[1];
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) helper.line_knowledgeFilter_v.getLayoutParams();
                        layoutParams.bottomMargin = marginBottom;
                        helper.line_knowledgeFilter_v.setLayoutParams(layoutParams);

                    }
                });
            }
        } else {
            helper.ib_knowledgeFilter_fold.setImageResource(disableIconId);
            helper.line_knowledgeFilter_v.setVisibility(View.GONE);
        }
        // Highlighted when this item's id equals the callback's selected id. This is evaluated
        // again on every bind, which is why selection refreshes all lists.
        helper.itemView.setSelected((item.id.equals(filterCallback.getSelectItemId())));


    }

    /**
     * Not static, so its listeners can reach the owning adapter's getData() and filterCallback.
     */
    public class FilterHolder extends BaseViewHolder {
        private TextView tv_knowledge_typeName;
        private RecyclerView list_knowledge_child;
        private View line_knowledgeFilter_h;
        private ImageButton ib_knowledgeFilter_fold;
        private ImaginaryLine line_knowledgeFilter_v;
        private KnowledgeFilterAdapter knowledgeFilterAdapter;

        public FilterHolder(View view) {
            super(view);
            tv_knowledge_typeName = view.findViewById(R.id.tv_knowledge_typeName);
            list_knowledge_child = view.findViewById(R.id.list_knowledge_child);
            line_knowledgeFilter_h = view.findViewById(R.id.line_knowledgeFilter_h);
            ib_knowledgeFilter_fold = view.findViewById(R.id.ib_knowledgeFilter_fold);
            line_knowledgeFilter_v = view.findViewById(R.id.line_knowledgeFilter_v);
            list_knowledge_child.setLayoutManager(new LinearLayoutManager(view.getContext()));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //当前点击的 ItemBean
                    int position = getAdapterPosition();
                    // A click can arrive while the row has no adapter position, for example during
                    // a layout change. Such clicks are ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    KnowledgeFilterBean.KnowledgeFilterItemBean item = getData().get(position);
                    if (filterCallback != null) {
                        // The refresh after selecting redraws every level, so the old selection
                        // loses its highlight in other nested lists too.
                        filterCallback.onItemSelect(item);
                        filterCallback.notifyAllList();
                    }
                }
            });
            ib_knowledgeFilter_fold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //当前点击的 ItemBean
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    KnowledgeFilterBean.KnowledgeFilterItemBean item = getData().get(position);
                    // Rows without children ignore fold taps, matching their disabled icon.
                    if (item.all_folders_files == null || item.all_folders_files.size() == 0) {
                        return;
                    }
                    item.isFold = !item.isFold;
                    if (filterCallback != null) {
                        filterCallback.notifyAllList();
                    }
                }
            });
        }
    }


    /**
     * One instance is shared by every level, since each nested adapter receives its parent's
     * callback.
     */
    public interface FilterCallback {

        void onItemSelect(KnowledgeFilterBean.KnowledgeFilterItemBean item);

        //折叠或展开后需刷新列表
        void notifyAllList();

        String getSelectItemId();
    }
}
