/*
 * Shows a list of orgs that are already grouped by letter. Each row can carry a letter header, and
 * the chosen row can open to list its members. getView decides on the header by asking
 * getPositionForSection for the first row with the same letter. It decides whether a row is open
 * by comparing the row with the pos set through updatePos. Member rows are inflated fresh into the
 * row's own container each time the open row is drawn.
 */
package com.syvovan.students.ui.contacts.letter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.syvovan.students.R;
import com.syvovan.students.bean.ContactsBean;
import com.syvovan.students.home_tab.tab_home.contacts.letter.SortModel;

import java.util.List;

/**
 * 通讯录组织列表: a letter header over the first org of each letter; the org at the chosen
 * position (updatePos, -1 for none) shows its members under it.
 */
public class SortAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<SortModel> list;
    /**
     * Compared with each row's position in getView, so any value outside 0..count-1 leaves every
     * row collapsed.
     */
    private int pos = -1;

    public SortAdapter(Context mContext, List<SortModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Only one row can be open at a time; redrawing the whole list collapses the old row and opens
     * the new one.
     */
    public void updatePos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 该字母首次出现的位置, -1 if no org has it. */
    public int getPositionForSection(int section) {
        // Compares the first char of each letter with section as an int code. The first match is
        // the header row only when rows with the same letter sit together, as PinyinComparator's
        // order gives.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.layout_item_adapter_contacts, parent, false);
        SortModel model = list.get(position);
        TextView tvLetter = view.findViewById(R.id.tv_contacts_letter);
        TextView tvName = view.findViewById(R.id.tv_contacts_city);
        ImageView ivArrow = view.findViewById(R.id.iv_contacts_arrow);
        LinearLayout llPerson = view.findViewById(R.id.ll_contacts_person);
        // For letters [A, A, B], rows 0 and 2 are the first of their letter and show a header, and
        // row 1 hides it.
        boolean first = position == getPositionForSection(model.getSortLetters().charAt(0));
        tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
        tvLetter.setText(model.getSortLetters());
        tvName.setText(model.getName());
        // A recycled convertView still holds the member rows it showed before, so they are cleared
        // before deciding whether to add new ones.
        llPerson.removeAllViews();
        boolean open = position == pos;
        ivArrow.setImageResource(open ? R.mipmap.icon_mendian_down : R.mipmap.icon_mendian_left);
        llPerson.setVisibility(open ? View.VISIBLE : View.GONE);
        // An open row whose member list is null shows an empty container.
        if (open && model.getUserlist() != null) {
            for (ContactsBean.DataBean.UserlistBean user : model.getUserlist()) {
                View item = LayoutInflater.from(mContext).inflate(R.layout.layout_item_adapter_contacts_person, llPerson, false);
                ((TextView) item.findViewById(R.id.tv_contacts_name)).setText(user.getTruename());
                ((TextView) item.findViewById(R.id.tv_contacts_content)).setText(model.getName());
                // Users without a head image get no Glide call and keep whatever avatar the
                // freshly inflated layout shows.
                if (!TextUtils.isEmpty(user.getHead_img())) {
                    Glide.with(mContext).load(user.getHead_img()).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into((ImageView) item.findViewById(R.id.iv_contacts_avatar));
                }
                llPerson.addView(item);
            }
        }
        return view;
    }
}
