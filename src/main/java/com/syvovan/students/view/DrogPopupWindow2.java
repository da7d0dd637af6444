/*
 * Shows a popup with a two-column grid of sections built from customer data, plus clear and
 * confirm buttons and a time label, and reports the chosen items as DrogBean copies. syncData
 * turns each DataBean into one header section followed by one content section per son.
 * MySectionAdapter reports the current selection through its OnSelectListener, and this class
 * rebuilds selectedList from that report each time. The confirm button passes selectedList to the
 * listener. The static isClear flag makes confirm empty the list first.
 */
package com.syvovan.students.view;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.syvovan.students.R;
import com.syvovan.students.bean.CustomerBean;
import com.syvovan.students.bean.DrogBean;
import com.syvovan.students.bean.MyDrogBean;
import com.syvovan.students.bean.MySection;
import com.syvovan.students.ui.course.adapter.MySectionAdapter;
import com.syvovan.students.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DrogPopupWindow2 extends PopupWindow {
    private Context mContext;
    private RecyclerView mRecyclerView  ;
    private MySectionAdapter mMySectionAdapter ;
    private List<MySection> mData ;
    private RoundTextView tvClear ;
    private RoundTextView tvSure ;
    private TextView tvTime ;
    /**
     * Holds copies of the latest selection reported by MySectionAdapter; the confirm button sends
     * this same list object to the listener every time.
     */
    private List<DrogBean> selectedList;
    private String text ;
    private OnDrogSeletedListener mOnDrogSeletedListener ;
    private DrogBean mDrogBean ;
    /**
     * This field is static, so setting it affects every DrogPopupWindow2; while it is true,
     * confirm sends an empty list.
     */
    public static boolean isClear = false ;


    public DrogPopupWindow2(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context ;
        View mView = LayoutInflater.from(context).inflate(R.layout.drog_view2, null) ;
        tvClear = (RoundTextView) mView.findViewById(R.id.drog_tv_clear);
        tvSure = (RoundTextView) mView.findViewById(R.id.drog_tv_sure);
        tvTime = (TextView) mView.findViewById(R.id.drog_time_tv);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.fragment_keshi_rv);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRecyclerView.addItemDecoration(new GridSectionAverageGapItemDecoration(10f,5f,5f,10f));
        mData = new ArrayList<>() ;
        mMySectionAdapter = new MySectionAdapter(R.layout.item_section_content, R.layout.item_section_head, mData, new MySectionAdapter.OnSelectListener() {
            @Override
            public void onSelected(List<MyDrogBean> pMyDrogBeans) {
                // Each callback delivers the whole current selection, so the list is rebuilt
                // rather than appended to.
                selectedList.clear();
                for (MyDrogBean lMyDrogBean : pMyDrogBeans) {
                    // New DrogBean objects are built field by field, so the collected items are
                    // separate objects from the MyDrogBean items held by the adapter.
                    DrogBean lDrogBean = new DrogBean();
                    lDrogBean.setId(lMyDrogBean.getId());
                    lDrogBean.setText(lMyDrogBean.getText());
                    lDrogBean.setType(lMyDrogBean.getType());
                    lDrogBean.setSelected(lMyDrogBean.isSelected());
                    selectedList.add(lDrogBean);
                }

            }
        });
        mRecyclerView.setAdapter(mMySectionAdapter);
        selectedList = new ArrayList<>() ;
        tvClear.setOnClickListener((v) -> {
            // Clear empties only the time label and tells the listener. selectedList and the
            // grid's own selection are left unchanged.
            tvTime.setText("");
            if(mOnDrogSeletedListener != null)
            mOnDrogSeletedListener.clearStatus();
        });

        tvSure.setOnClickListener((v) -> {
            // selectedList is assigned in initView and never set to null, so the toast branch runs
            // only when no listener is set.
            if (selectedList != null && mOnDrogSeletedListener != null) {
                if(isClear){
                    selectedList.clear();
                }
                // The same list instance is passed every time, so a listener that keeps it will
                // see it change on the next selection.
                mOnDrogSeletedListener.selected(selectedList);
            } else {
                ToastUtils.showShort("您还没有选择哦");
            }
        });

        setContentView(mView);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void syncData(List<CustomerBean.DataBean> list){
        // Replaces all sections. For example, two DataBeans with three sons and one son give 2
        // headers and 4 items, 6 sections in all.
        mData.clear();
        for (CustomerBean.DataBean lCustomerBean : list) {
            mData.add(new MySection(true,lCustomerBean.getName(),false));
            // getSon must not return null; a DataBean with an empty son list still adds its
            // header.
            for(CustomerBean.DataBean.SonBean lSonBean : lCustomerBean.getSon()){
                // Each item is built from the son's id and name with the selected flag false.
                mData.add(new MySection(new MyDrogBean(lSonBean.getId(),lSonBean.getName(),"",false)));
            }
        }
        mMySectionAdapter.notifyDataSetChanged();
    }

    public void notifyData() {
    }



    /**
     * selected receives the confirmed list, and clearStatus fires when the clear button is tapped.
     */
    public interface OnDrogSeletedListener{
        void selected(List<DrogBean> drogBean);
        void clearStatus();
    }

    /*设置条目选中监听*/
    public void setOnDrogSeletedListener(OnDrogSeletedListener onDrogSeletedListener) {
        mOnDrogSeletedListener = onDrogSeletedListener;
    }

}
