/*
 * Shows a popup that holds a ListView of DrogBean items backed by DrogAdapter, and reports
 * single-choice clicks to one listener. The popup creates its list once, and the adapter reads
 * that same instance. syncData and clearListStatus(List) therefore change it in place and then
 * notify the adapter. A click clears every item's selected flag, marks the clicked item and hands
 * that bean to the listener.
 */
package com.syvovan.students.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syvovan.students.R;
import com.syvovan.students.bean.DrogBean;

import java.util.ArrayList;
import java.util.List;

public class DrogPopupWindow extends PopupWindow {
    private List<DrogBean> mDrogBeanList;
    private Context mContext;
    private DrogAdapter mDrogAdapter;
    private ListView mListView;
    private OnDrogSeletedListener mOnDrogSeletedListener;

    public DrogPopupWindow(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View mView = LayoutInflater.from(context).inflate(R.layout.drog_view, null);
        mListView = (ListView) mView.findViewById(R.id.drog_lv);
        // This list is assigned only here, which is why the adapter can keep referring to it while
        // other methods change its contents.
        mDrogBeanList = new ArrayList<>();

        mDrogAdapter = new DrogAdapter(mDrogBeanList, context);
        mListView.setAdapter(mDrogAdapter);

        // The flags change before the listener runs, so the listener sees exactly one selected
        // item; the adapter is not notified here.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            clearListStatus();
            mDrogBeanList.get(position).setSelected(true);
            if (mOnDrogSeletedListener != null) {
                mOnDrogSeletedListener.selected(mDrogBeanList.get(position));
            }
        });
        // The popup is made outside-touchable and focusable before any caller can show it.
        setContentView(mView);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /*同步数据*/

    public void syncData(List<DrogBean> list) {
        // This appends rather than replaces: two calls with three items each leave six rows. Use
        // clearListStatus(List) to replace the contents.
        mDrogBeanList.addAll(list);
        if (mDrogAdapter != null) {
            mDrogAdapter.notifyDataSetChanged();
        }
    }

    /*外界给普通文本设置数据时看集合里是否有这个数据*/
    public void normalIsHaveInList(String id, String text) {
        for (int i = 0; i < mDrogBeanList.size(); i++) {
            // Both id and text must match. Every item that matches is selected and all others are
            // cleared, so a miss leaves nothing selected. equals is called on each item's id and
            // text, so neither may be null.
            if (mDrogBeanList.get(i).getId().equals(id) && mDrogBeanList.get(i).getText().equals(text)) {
                mDrogBeanList.get(i).setSelected(true);
            } else {
                mDrogBeanList.get(i).setSelected(false);
            }
        }
    }

    /*修改集合的数据*/
    public void clearListStatus(List<DrogBean> list) {
        // Replaces the contents, not the reference, so the adapter keeps reading the same list.
        if (mDrogBeanList != null) {
            mDrogBeanList.clear();
            mDrogBeanList.addAll(list);
        }
        if (mDrogAdapter != null) {
            mDrogAdapter.notifyDataSetChanged();
        }
    }

    /*清除条目的选中状态*/
    public void clearListStatus() {
        // Only the flags change; rows already on screen keep their old look until they are
        // rebound.
        if (mDrogBeanList != null) {
            for (int i = 0; i < mDrogBeanList.size(); i++) {
                mDrogBeanList.get(i).setSelected(false);
            }
        }
    }

    /*条目被选中监听*/
    public interface OnDrogSeletedListener {
        void selected(DrogBean drogBean);
    }

    /*设置条目选中监听*/
    public void setOnDrogSeletedListener(OnDrogSeletedListener onDrogSeletedListener) {
        mOnDrogSeletedListener = onDrogSeletedListener;
    }


    /*设置背景颜色*/
    public void setBackGroundColor(int res) {
        // res is a color resource id. It colors the ListView, not the popup window's own
        // background.
        mListView.setBackgroundColor(mContext.getResources().getColor(res));
    }

    /*设置分割线颜色*/
    public void setDividerColor(int res) {
        // The divider is a plain ColorDrawable built from the resolved color resource.
        mListView.setDivider(new ColorDrawable(mContext.getResources().getColor(res)));
    }

    /*把条目字体颜色传给适配器*/
    public void setTextViewColor(int res) {
        mDrogAdapter.setTextViewColor(res);
    }
}
