/*
 * Expandable list adapter for store statistics: each group is one entry of data_list showing a
 * name, a give ratio and an expand arrow, and its children are that entry's user_list rows with
 * avatar, real name and give value. flashData swaps in a new list by reference and redraws. Group
 * and child rows are recycled, with their child views cached in holder objects stored in each
 * row's tag.
 */
package com.syvovan.students.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.bean.MenDianTJBean;
import com.syvovan.students.utils.GlideUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店统计
 */
public class ExPandableListViewAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private List<MenDianTJBean.DataBean.UserListBeanX> data_list = new ArrayList<>();

    public ExPandableListViewAdapter(Context context, List<MenDianTJBean.DataBean.UserListBeanX> data_list) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.data_list = data_list;
    }

    /**
     * Replaces the reference wholesale; a null list yields zero groups because getGroupCount
     * checks for null.
     */
    public void flashData(List<MenDianTJBean.DataBean.UserListBeanX> datas) {
        data_list = datas;
        this.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups; otherwise the nested check simply returns the list
        // size.
        return data_list != null ? (data_list.size() > 0 ? data_list.size() : 0) : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null user_list gives zero children, so that group expands to nothing; the group entry
        // itself must not be null.
        return data_list.get(groupPosition).getUser_list() != null ? (data_list.get(groupPosition).getUser_list().size() > 0 ? data_list.get(groupPosition).getUser_list().size() : 0) : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data_list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data_list.get(groupPosition).getUser_list().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so child ids repeat across groups, e.g. the first child of
        // every group has id 0.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HodlerViewFather hodlerViewFather = null;
        // Inflate and cache the three views once per new row; recycled rows read them back from
        // the tag.
        if (convertView == null) {
            hodlerViewFather = new HodlerViewFather();
            convertView = mInflater.inflate(R.layout.item_fragment_mendain_father, parent, false);
            hodlerViewFather.titlev = convertView.findViewById(R.id.tv_title);
            hodlerViewFather.tvCredit = convertView.findViewById(R.id.tv_credit);
            hodlerViewFather.group_state = convertView.findViewById(R.id.group_state);
            convertView.setTag(hodlerViewFather);
        } else {
            hodlerViewFather = (HodlerViewFather) convertView.getTag();
        }
        // Set on every call because a recycled row keeps the arrow image of the group it showed
        // before.
        if (isExpanded) {
            hodlerViewFather.group_state.setImageResource(R.mipmap.icon_mendian_down);
        } else {
            hodlerViewFather.group_state.setImageResource(R.mipmap.icon_mendian_left);
        }
        hodlerViewFather.titlev.setText(data_list.get(groupPosition).getName());//父控件文字框
        // Shown as user_give/studen_give, e.g. 12 and 30 give "12/30".
        hodlerViewFather.tvCredit.setText(data_list.get(groupPosition).getUser_give() + "/" + data_list.get(groupPosition).getStuden_give());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HolderView childrenView = null;
        if (convertView == null) {
            childrenView = new HolderView();
            convertView = mInflater.inflate(R.layout.item_fragment_mendain_child, parent, false);
            childrenView.tvName = convertView.findViewById(R.id.tv_title);
            childrenView.tvCredit = convertView.findViewById(R.id.tv_credit);
            childrenView.ivAvatar = convertView.findViewById(R.id.iv_avatar);
            convertView.setTag(childrenView);
        } else {
            childrenView = (HolderView) convertView.getTag();
        }
        GlideUtils.setJoinPersonImg(childrenView.ivAvatar, data_list.get(groupPosition).getUser_list().get(childPosition).getHead_img());
        // A null or empty real name is shown as blank text.
        childrenView.tvName.setText(TextUtils.isEmpty(data_list.get(groupPosition).getUser_list().get(childPosition).getTruename()) ? "" : data_list.get(groupPosition).getUser_list().get(childPosition).getTruename());//子控件文字框
        // A null or empty give value is shown as "0".
        childrenView.tvCredit.setText(TextUtils.isEmpty(data_list.get(groupPosition).getUser_list().get(childPosition).getUser_give()) ? "0" : data_list.get(groupPosition).getUser_list().get(childPosition).getUser_give());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable so the list can report child clicks.
        return true;
    }

    /**
     * Holder for a group row's title, ratio text and expand arrow.
     */
    private class HodlerViewFather {
        TextView titlev;
        TextView tvCredit;
        ImageView group_state;
    }

    /**
     * Holder for a child row's name, give value and round avatar.
     */
    private class HolderView {
        TextView tvName;
        TextView tvCredit;
        QMUIRadiusImageView ivAvatar;
    }
}
