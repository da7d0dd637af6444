/*
 * Backs a two-level expandable list from a list of group beans, each holding its own user list.
 * Group rows show a name, a slash-joined pair of give values and an arrow that follows the
 * expansion state, and child rows show an avatar, a name and a credit value. The list passed to
 * the constructor or to flashData is kept by reference and read on every count and view call, so
 * the group and child counts come straight from its current sizes. Both row kinds reuse recycled
 * views through a holder stored in the view's tag.
 */
package com.syvovan.students.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.https.entity.MenDianTJBean;
import com.syvovan.students.utils.GlideUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

public class ExPandableListViewAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * The empty list is replaced in the constructor, so passing null there leaves this field null;
     * getGroupCount handles that case by reporting zero groups.
     */
    private List<MenDianTJBean.DataBean.UserListBeanX > data_list = new ArrayList<>();


    public ExPandableListViewAdapter(Context context, List<MenDianTJBean.DataBean.UserListBeanX > data_list) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.data_list = data_list;
    }

    /**
     * Replaces the whole list rather than merging into it, then asks the list view to redraw;
     * passing null here also makes getGroupCount report zero.
     */
    public void flashData(List<MenDianTJBean.DataBean.UserListBeanX > datas) {
        data_list = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        if (data_list ==null) {
            return 0;
        }
        return data_list.size()>0 ? data_list.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose user list is null is shown with no children instead of failing on size().
        if (data_list.get(groupPosition).getUser_list()==null) {
            return 0;
        }

        return data_list.get(groupPosition).getUser_list().size() > 0 ? data_list.get(groupPosition).getUser_list().size() : 0;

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

    /**
     * Child ids are the child positions, so the same ids 0, 1, 2 and so on appear in every group.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HodlerViewFather holderv;
        if (convertView == null) {
            holderv = new HodlerViewFather();
            convertView = mInflater.inflate(R.layout.item_fragment_mendain_father, parent, false); //实例化一个视图并返回
            holderv.titlev = convertView.findViewById(R.id.tv_name);
            holderv.tvCredit = convertView.findViewById(R.id.tv_credit);
            holderv.group_state = convertView.findViewById(R.id.group_state);
            convertView.setTag(holderv);
        } else {
            holderv = (HodlerViewFather) convertView.getTag();
        }
        // The arrow is set on every bind, in both branches, because a recycled group view may
        // still carry the image for the other state.
        if (isExpanded) {
            holderv.group_state.setImageResource(R.mipmap.icon_mendian_down);
        } else {
            holderv.group_state.setImageResource(R.mipmap.icon_mendian_left);
        }
        holderv.titlev.setText(data_list.get(groupPosition).getName());
        // Joins getUser_give and getStuden_give with a slash; for example, 12 and 30 show as
        // "12/30".
        holderv.tvCredit.setText(data_list.get(groupPosition).getUser_give() + "/" + data_list.get(groupPosition).getStuden_give());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HolderView holderChild;
        if (convertView == null) {
            holderChild = new HolderView();
            convertView = mInflater.inflate(R.layout.item_fragment_mendain_child, parent, false);

            holderChild.tvName = convertView.findViewById(R.id.tv_name);
            holderChild.tvCredit = convertView.findViewById(R.id.tv_credit);
            holderChild.ivAvatar = convertView.findViewById(R.id.iv_avatar);

            convertView.setTag(holderChild);
        } else {
            holderChild = (HolderView) convertView.getTag();
        }

        // Each child is found by group position, then by child position in that group's user list;
        // the avatar URL goes through GlideUtils.setJoinPersonImg.
        GlideUtils.setJoinPersonImg(holderChild.ivAvatar, data_list.get(groupPosition).getUser_list().get(childPosition).getHead_img());
        // TextUtils.isEmpty covers both null and "", so a missing name shows blank and a missing
        // give value shows "0", and a recycled row never keeps the previous child's text.
        holderChild.tvName.setText(TextUtils.isEmpty(data_list.get(groupPosition).getUser_list().get(childPosition).getTruename()) ?""
                :data_list.get(groupPosition).getUser_list().get(childPosition).getTruename());

        holderChild.tvCredit.setText(TextUtils.isEmpty(data_list.get(groupPosition).getUser_list().get(childPosition).getUser_give()) ?
                "0" :data_list.get(groupPosition).getUser_list().get(childPosition).getUser_give());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holder for group rows, so the findViewById lookups run once per inflated view rather than on
     * every bind.
     */
    private class HodlerViewFather {
        ImageView group_state;
        TextView titlev,tvCredit;
    }

    /**
     * Holder for child rows, filled the same way as the group holder and kept in the view's tag.
     */
    private class HolderView {
        TextView tvName,tvCredit;
        QMUIRadiusImageView ivAvatar;
    }


}
