/*
 * A list adapter that draws each DrogBean as a RoundTextView row. Styling by selection is applied
 * only after isShow(true): a selected row gets the blue rounded background and selectedColor, and
 * any other row gets the grey one and normalColor. While show is false only the text is set.
 */
package com.syvovan.students.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.flyco.roundview.RoundTextView;
import com.syvovan.students.R;
import com.syvovan.students.https.entity.DrogBean;

import java.util.List;

public class DrogAdapter2 extends BaseAdapter {
  public static final int selectedColor = R.color.theme_color;
  public static final int normalColor = R.color.normal_text_black;
  private List<DrogBean> mDrogBeanList;
  private Context mContext;
  private boolean show = false;

  public DrogAdapter2(List<DrogBean> mDrogBeanList, Context mContext) {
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
    // The text view is inflated once per row and cached in the tag for reuse.
    if (convertView == null) {
      convertView = LayoutInflater.from(mContext).inflate(R.layout.drog_item_selected2, null);
      holder = new Holder();
      holder.mTextView = (RoundTextView) convertView.findViewById(R.id.drog_text_tv);
      convertView.setTag(holder);
    } else {
      holder = (Holder) convertView.getTag();
    }

    // When show is false the background and colour are left untouched, so a recycled view keeps
    // the layout's styling or whatever an earlier bind applied.
    if (show) {
      boolean isSelected = mDrogBeanList.get(position).isSelected();

      if (isSelected) {
        holder.mTextView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_blue_5));
      } else {
        holder.mTextView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_round_gray_5));
      }
      holder.mTextView.setTextColor(isSelected ? mContext.getResources()
        .getColor(selectedColor) : mContext.getResources().getColor(
        normalColor));
    }
    holder.mTextView.setText(mDrogBeanList.get(position).getText());

    return convertView;
  }

  public class Holder {
    RoundTextView mTextView;
  }

  /**
   * The flag is read only during getView, so rows already on screen restyle after the next
   * notifyDataSetChanged.
   */
  public void isShow(boolean show) {
    this.show = show;
  }
}
