/*
 * Shows a popup holding a two-column grid of selectable items grouped under section headers, and
 * reports the chosen items to an OnDrogSeletedListener. syncData rebuilds mData, the list handed
 * to MySectionAdapter, as one header row per group followed by one row per child, then refreshes
 * the adapter. Each selection change from the adapter replaces selectedList with DrogBean copies
 * of the adapter's current picks. The confirm button passes selectedList to the listener, or an
 * emptied list while the static isClear flag is set. The clear button blanks the time text and
 * asks the listener to clear its state.
 */
package com.syvovan.students.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundTextView;
import com.syvovan.students.R;
import com.syvovan.students.adapter.MySectionAdapter;
import com.syvovan.students.https.entity.CustomerBean;
import com.syvovan.students.https.entity.DrogBean;
import com.syvovan.students.https.entity.MyDrogBean;
import com.syvovan.students.bean.MySection;
import com.brivenor.utils.YDSToastHelper;

import java.util.ArrayList;
import java.util.List;

public class DrogPopupWindow2 extends PopupWindow {

    private Context mContext;
    private TextView tvTime;
    private RoundTextView tvClear;
    private RoundTextView tvSure;
    private OnDrogSeletedListener mOnDrogSeletedListener;
    private List<MySection> mData;
    private RecyclerView mRecyclerView;
    private MySectionAdapter mMySectionAdapter;
    private List<DrogBean> selectedList;
    /**
     * Static, so one value is shared by every instance; while it is true, confirming empties
     * selectedList before it is sent.
     */
    public static boolean isClear = false;
    private DrogBean mDrogBean;
    private String text;

    public interface OnDrogSeletedListener {
        void clearStatus();

        void selected(List<DrogBean> drogBean);
    }

    public DrogPopupWindow2(Context context) {
        super(context);
        initView(context);
    }

    private void initView(final Context context) {
        mContext = context;
        View convertView = LayoutInflater.from(context).inflate(R.layout.drog_view2, null);
        tvClear = (RoundTextView) convertView.findViewById(R.id.drog_tv_clear);
        tvSure = (RoundTextView) convertView.findViewById(R.id.drog_tv_sure);
        tvTime = (TextView) convertView.findViewById(R.id.drog_time_tv);

        mRecyclerView = (RecyclerView) convertView.findViewById(R.id.rv_list);
        // Two columns per row, so item cells sit side by side in pairs.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRecyclerView.addItemDecoration(new GridSectionAverageGapItemDecoration(10.0F, 5.0F, 5.0F, 10.0F));
        mData = new ArrayList<>();
        //设置adapter
        mMySectionAdapter = new MySectionAdapter(R.layout.item_section_content, R.layout.item_section_head, mData, new MySectionAdapter.OnSelectListener() {
            @Override
            public void onSelected(List<MyDrogBean> pMyDrogBeans) {
                // Each callback carries the adapter's full current selection, so the old copies
                // are dropped and rebuilt field by field (id, text, type, selected) rather than
                // merged.
                selectedList.clear();
                for (MyDrogBean myDrogBean : pMyDrogBeans) {
                    DrogBean drogBean = new DrogBean();
                    drogBean.setId(myDrogBean.getId());
                    drogBean.setText(myDrogBean.getText());
                    drogBean.setType(myDrogBean.getType());
                    drogBean.setSelected(myDrogBean.isSelected());
                    selectedList.add(drogBean);
                }

            }
        });
        mRecyclerView.setAdapter(mMySectionAdapter);
        // The selection callback reads this field only when it fires, after initView has returned,
        // so assigning it after the adapter is built is enough.
        selectedList = new ArrayList<>();
        //清除的点击事件
        tvClear.setOnClickListener(v -> {
            tvTime.setText("");
            if (mOnDrogSeletedListener != null) {
                mOnDrogSeletedListener.clearStatus();
            }
        });

        tvSure.setOnClickListener(v -> {
            // selectedList is assigned in initView, so the toast branch is reached when no
            // listener has been registered.
            if (selectedList != null && mOnDrogSeletedListener != null) {
                if (isClear) {
                    selectedList.clear();
                }
                mOnDrogSeletedListener.selected(selectedList);
            } else {
                YDSToastHelper.getInstance().showLongToast("您还没有选择哦");
            }
        });

        setContentView(convertView);
        // Outside-touchable together with focusable lets a touch outside the popup dismiss it.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void syncData(List<CustomerBean.DataBean> list) {
        // Clearing first makes each call a full replacement; for example, two groups with three
        // and two children give 2 header rows plus 5 item rows, 7 rows in all.
        mData.clear();
        for (CustomerBean.DataBean dataBeans : list) {
            MySection mySection = new MySection(true, dataBeans.getName(), false);
            mData.add(mySection);
            for (CustomerBean.DataBean.SonBean sonBeans : dataBeans.getSon()) {
                // Child rows start unselected with an empty third field, so a refresh drops any
                // selection shown earlier in the grid.
                mData.add(new MySection(new MyDrogBean(sonBeans.getId(), sonBeans.getName(), "", false)));
            }
        }
        mMySectionAdapter.notifyDataSetChanged();
    }


    public void setOnDrogSeletedListener(OnDrogSeletedListener pOnDrogSeletedListener) {
        mOnDrogSeletedListener = pOnDrogSeletedListener;
    }

    public void notifyData() {
    }

}
