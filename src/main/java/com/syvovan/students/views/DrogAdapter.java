/*
 * A list adapter that draws each DrogBean as a row of text with a marker image. Each bind reads
 * the bean's isSelected flag: a selected row shows the marker and uses selectedColor, and any
 * other row hides the marker and uses normalColor. The list is held by reference, so callers
 * change the list itself and then call notifyDataSetChanged.
 */
package com.syvovan.students.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.https.entity.DrogBean;

import java.util.List;

public class DrogAdapter extends BaseAdapter {
  public static final int selectedColor = R.color.red_E50211;
  public static final int normalColor = R.color.normal_text_black;
  private List<DrogBean> mDrogBeanList;
  private Context mContext;
  private int res = -1;
  private boolean isLeft = false;

  public DrogAdapter(List<DrogBean> mDrogBeanList, Context mContext) {
    this.mDrogBeanList = mDrogBeanList;
    this.mContext = mContext;
  }

  @Override
  public int getCount() {
    // A null list counts as zero rows.
    return mDrogBeanList == null ? 0 : mDrogBeanList.size();
  }

  @Override
  public Object getItem(int position) {
    return mDrogBeanList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Holder holder = null;
    // Each row layout is inflated once and its views are cached in the tag, so recycled rows skip
    // both the inflate and the lookups.
    if (convertView == null) {
      convertView = LayoutInflater.from(mContext).inflate(R.layout.drog_item_selected, null);
      holder = new Holder();
      holder.mTextView = (TextView) convertView.findViewById(R.id.drog_text_tv);
      holder.mView = (ImageView) convertView.findViewById(R.id.zhanwei);
      convertView.setTag(holder);
    } else {
      holder = (Holder) convertView.getTag();
    }

    boolean isSelected = mDrogBeanList.get(position).isSelected();

    // INVISIBLE keeps the marker's space, so the row's layout does not shift when the selection
    // changes.
    if (isSelected) {
      holder.mView.setVisibility(View.VISIBLE);
    } else {
      holder.mView.setVisibility(View.INVISIBLE);
    }

    // The colour and the marker are both set on every bind because a recycled view still carries
    // the previous row's state.
    holder.mTextView.setTextColor(isSelected ? mContext.getResources()
      .getColor(selectedColor) : mContext.getResources().getColor(
      normalColor));
    holder.mTextView.setText(mDrogBeanList.get(position).getText());

    return convertView;
  }

  public class Holder {
    TextView mTextView;
    ImageView mView;
  }

  public void setTextViewColor(int res) {
    this.res = res;
    if (res == -1) {
      isLeft = true;
    }
  }
}
