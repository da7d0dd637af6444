/*
 * A bottom-anchored dialog that lists ranking periods fetched from the server for a tab type of
 * year, quarter or month. setTabType both stores the type and starts the fetch. The fetched rows
 * fill mList, and mSelectedMap gets one unselected entry per index. Tapping a row marks only that
 * row selected, posts the row's period fields as a MessageEvent on the LiveDataBus "RANK_ALL"
 * channel, and closes the dialog. onClick separately maps three share-button ids to 0, 1 and 2 on
 * mItemsOnClick, which must be set first, and then dismisses.
 */
package com.syvovan.students.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syvovan.students.R;
import com.syvovan.students.databinding.DialogItsRankAllMonthBinding;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.entity.ITSRankDateOutputBean;
import com.syvovan.students.views.BottomDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.brivenor.utils.livedatabus.LiveDataBus;
import com.brivenor.views.adapter.YDSRecyclerViewOAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.http.RequestParams;

public class ITSRankAllMonthsDialog extends Dialog implements View.OnClickListener {
    private DialogItsRankAllMonthBinding binding;
    private BottomDialog.ItemsOnClick mItemsOnClick;
    /**
     * requestTopDays refills this same list object in place and then notifies the adapter.
     */
    private List<ITSRankDateOutputBean.Data> mList  = new ArrayList<>();
    private YDSRecyclerViewOAdapter<ITSRankDateOutputBean.Data> mAdapter;
    /**
     * Maps an adapter position to its highlighted state. Only one entry is true after a tap.
     */
    private Map<Integer, Boolean>            mSelectedMap = new HashMap<>();
    private String                           mTabType;

    public ITSRankAllMonthsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ITSRankAllMonthsDialog(@NonNull Context context) {
        this(context, R.style.normal_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent. setContentView runs last, after the window is configured.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_its_rank_all_month, null, false);
        binding.mImageViewClose.setOnClickListener((v) -> {
            this.dismiss();
        });
        initRecyclerView();
        Window window = getWindow();
        // Zero decor padding plus MATCH_PARENT width makes the dialog span the full screen width
        // at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(binding.getRoot());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_knowledgeShare_wechat:
                mItemsOnClick.itemsOnClick(0);
                break;
            case R.id.ib_knowledgeShare_group:
                mItemsOnClick.itemsOnClick(1);
                break;
            case R.id.ib_knowledgeShare_ding:
                mItemsOnClick.itemsOnClick(2);
                break;
        }
        dismiss();
    }

    public void setmItemsOnClick(BottomDialog.ItemsOnClick mItemsOnClick) {
        this.mItemsOnClick = mItemsOnClick;
    }

    /**
     * Call this before the rows bind: the binder switches on mTabType, and a switch on a null
     * String throws. The value is also sent as day_type.
     */
    public void setTabType(String tabType) {
        mTabType = tabType;
        requestTopDays(tabType);
    }

    private void initRecyclerView() {
        binding.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new YDSRecyclerViewOAdapter<ITSRankDateOutputBean.Data>(getContext(), R.layout.adapter_dialog_its_rank_all_item, mList);
        mAdapter.setItemDatasListener((holder, data, position) -> {
            QMUIRoundButton view = (QMUIRoundButton) holder.getView(R.id.mQMUIRoundButton);
            // parseInt strips a leading zero, so a month of "03" shows as 3. This month-only text
            // remains for any tab type other than the three cases below.
            view.setText(Integer.parseInt(data.getMonth()) + "月内训榜");
            switch (mTabType) {
                case "quarter":
                    view.setText(data.getYear() + "年第" + data.getQuarter() + "季度内训榜");
                    break;
                case "month":
                    view.setText(data.getYear() + "年" + Integer.parseInt(data.getMonth()) + "月内训榜");
                    break;
                case "year":
                    view.setText(data.getYear() + "年内训榜");
                    break;
            }
            // The selected state is only applied when the map holds an entry for this position.
            Boolean aBoolean = mSelectedMap.get(position);
            if (aBoolean != null) {
                view.setSelected(aBoolean);
            }
            // Sets every entry to false and then marks this position, so exactly one row stays
            // highlighted after a refresh.
            view.setOnClickListener((view1) -> {
                Set<Map.Entry<Integer, Boolean>> entries = mSelectedMap.entrySet();
                for (Map.Entry<Integer, Boolean> entry : entries) {
                    mSelectedMap.put(entry.getKey(), false);
                }
                mSelectedMap.put(position, true);
                mAdapter.notifyDataSetChanged();
                Bundle bundle = new Bundle();
                bundle.putString("action_its_rank_all_year", data.getYear());
                bundle.putInt("action_its_rank_all_quarter", data.getQuarter());
                bundle.putString("action_its_rank_all_day", data.getDay());
                bundle.putString("action_its_rank_all_month", data.getMonth());
                bundle.putString("action_its_rank_all_type", mTabType);
                // postValue hands the event to observers of "RANK_ALL" on the main thread. The
                // dialog then closes.
                LiveDataBus.get().with("RANK_ALL").postValue(new MessageEvent("action_its_rank_all", bundle));
                this.dismiss();
            });
        });
        // RecyclerView requires stable ids to be set before the adapter is attached, which is why
        // this comes before setAdapter.
        mAdapter.setHasStableIds(true);
        binding.mRecyclerView.setAdapter(mAdapter);
    }

    private void requestTopDays(String day_type) {
        RequestParams requestParams = new RequestParams("https://api.edu-portal.example/internaltraining/app/top/topDays");
        requestParams.addParameter("day_type", day_type);
        // A null response or a null data list leaves the current rows unchanged.
        HttpManager.request("xutils_restful").httpsGet(requestParams, (data) -> {
            ITSRankDateOutputBean result = HttpManager.initJavaBean(data, ITSRankDateOutputBean.class);
            if (result == null) return;
            ArrayList<ITSRankDateOutputBean.Data> requestData = result.getData();
            if (requestData == null) return;
            mList.clear();
            for (int i = 0; i < requestData.size(); i++) {
                mList.add(requestData.get(i));
                // Resets selection for the new rows. For example, four rows give keys 0 through 3,
                // all false.
                mSelectedMap.put(i, false);
            }
            // setTabType can run before show(), when onCreate has not yet created mAdapter. The
            // list filled here is then bound when initRecyclerView runs.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    public int dpToPx(float dpValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5);
    }

    public interface ItemsOnClick {
        void itemsOnClick(int position);
    }
}
