/*
 * Popup that lists a tree of filter categories through KnowledgeFilterAdapter and records the one
 * the user taps. The adapter reads the current choice through getSelectItemId and reports taps
 * through onItemSelect. onItemSelect toggles selectItemData, sets hasChoose and closes the popup.
 * setSelectItem marks a choice by id, for example before the popup is shown.
 */
package com.syvovan.students.home_tab.tab_home.knowledge;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;

import java.util.List;

/**
 * 分类选择 半窗口
 * 列表
 * 嵌套的 文件夹
 * 缩进的 分类
 */
public class TypeFilterPop extends PopupWindow {

    private Context mContext;
    private List<KnowledgeFilterBean.KnowledgeFilterItemBean> filterListData;

    /**
     * Null means no category is chosen. hasChoose lets a dismiss listener tell that the popup
     * closed because of a tap rather than some other dismissal.
     */
    public KnowledgeFilterBean.KnowledgeFilterItemBean selectItemData = null;
    public boolean hasChoose = false;

    public TypeFilterPop(Context context, List<KnowledgeFilterBean.KnowledgeFilterItemBean> filterListData) {
        super(context);
        mContext = context;
        this.filterListData = filterListData;

        initView();
    }

    /**
     * 初始化选中的
     */
    public void setSelectItem(String selectId) {

        /**
         * 调用 changeSelect 方法
         * 它会在找到后， 抛出一个异常
         * 离开递归循环
         */
        try {
            // changeSelect leaves by throwing once it finds the id, and the catch here absorbs
            // that; if no id matches, selectItemData keeps its previous value.
            changeSelect(selectId, filterListData);
        } catch (RuntimeException e) {
            //do nothing
        }
    }



    /**
     * Depth-first search in which each item is compared before its all_folders_files children, so
     * a parent matching the id wins over a descendant with the same id. It needs filterAdapter
     * from initView and a non-null id on each visited item.
     */
    private void changeSelect(String mID, List<KnowledgeFilterBean.KnowledgeFilterItemBean> list_data) {
        for (int i = 0; i < list_data.size(); i++) {
            KnowledgeFilterBean.KnowledgeFilterItemBean filterItemBean = list_data.get(i);
            if (filterItemBean.id.equals(mID)) {
                selectItemData = filterItemBean;
                filterAdapter.notifyDataSetChanged();
                throw new RuntimeException();//已经找到啦，抛出异常，离开递归循环
            }
            if (filterItemBean.all_folders_files != null && filterItemBean.all_folders_files.size() > 0) {
                changeSelect(mID, filterItemBean.all_folders_files);
            }
        }
    }

    /**
     * Created in initView, which the constructor calls, so it already exists whenever
     * setSelectItem runs.
     */
    private KnowledgeFilterAdapter filterAdapter;

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_knowledge_type_filter, null);
        this.setContentView(view);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(false);
        this.setFocusable(true);

        this.setBackgroundDrawable(new ColorDrawable());

        RecyclerView list_knowledgeFilter = view.findViewById(R.id.list_knowledgeFilter);
        list_knowledgeFilter.setLayoutManager(new LinearLayoutManager(mContext));
        filterAdapter = new KnowledgeFilterAdapter(filterListData, 0, new KnowledgeFilterAdapter.FilterCallback() {
            @Override
            public void notifyAllList() {
                filterAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemSelect(KnowledgeFilterBean.KnowledgeFilterItemBean itemData) {
                // Tapping the item that is already chosen clears the choice; for example, with "7"
                // chosen, tapping "7" again leaves null. Any tap sets hasChoose and dismisses the
                // popup.
                if (selectItemData != null && itemData.id.equals(selectItemData.id)) {
                    selectItemData = null;
                } else {
                    selectItemData = itemData;
                }
                hasChoose = true;
                TypeFilterPop.this.dismiss();
            }

            @Override
            public String getSelectItemId() {
                return selectItemData == null ? "" : selectItemData.id;
            }
        });
        list_knowledgeFilter.setAdapter(filterAdapter);
    }
}
