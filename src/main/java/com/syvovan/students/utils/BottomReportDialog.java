/*
 * Shows a bottom-anchored dialog for reporting a question: a three-column grid of report types
 * fetched from the server, a free-text field and confirm buttons. The question id and bigType come
 * through the constructor, are kept in the arguments and are read back in onCreateView. onStart
 * styles the window and, until a type list has loaded, builds the grid and starts the request. The
 * success callback fills the list and selection map that the adapter reads. Tapping a type records
 * it in reportTypeId, and either confirm button posts the report once a type is picked, dismissing
 * on a reply that parses.
 */
package com.syvovan.students.utils;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.adapter.CommonsAdapter;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CommonRestfulOutputBean;
import com.syvovan.students.https.entity.CommunityReportOutputBean;
import com.syvovan.students.views.BottomDialog;
import com.brivenor.utils.YDSToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * 问题举报底部对话框
 */
public class BottomReportDialog extends DialogFragment implements View.OnClickListener {
    private TextView tvCommunityReportConfirm, tvCommunityReportCancel, tvCommunityReportConfirm2;
    private int askId = 0;
    private int bigType = 0;
    private EditText etCommunityReportContent;
    /**
     * -1 means no type has been chosen yet, and uploadReport refuses to send in that case.
     */
    private int reportTypeId = -1;//举报类型id

    /**
     * Fragments recreated by the system go through the no-argument constructor; the ids then come
     * back from the arguments in onCreateView.
     */
    public BottomReportDialog() {
    }

    /**
     * Stores both ids in the fields and in the arguments under "askId" and "bigType", the keys
     * onCreateView reads back.
     */
    public BottomReportDialog(int ask_id, int bigType) {
        this.askId = ask_id;
        this.bigType = bigType;
        Bundle args = new Bundle();
        args.putInt("askId", ask_id);
        args.putInt("bigType", bigType);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Each field serves as its own default, so a missing key keeps the constructor's
            // value.
            askId = getArguments().getInt("askId", askId);
            bigType = getArguments().getInt("bigType", bigType);
        }
        inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_community_report_question, null);
        tvCommunityReportConfirm = view.findViewById(R.id.tvCommunityReportConfirm);
        tvCommunityReportCancel = view.findViewById(R.id.tvCommunityReportCancel);
        tvCommunityReportConfirm2 = view.findViewById(R.id.tvCommunityReportConfirm2);
        // Must be assigned here, before onStart, because initRecyclerView configures this view.
        recyclerViewReport = view.findViewById(R.id.recyclerViewReport);
        etCommunityReportContent = view.findViewById(R.id.etCommunityReportContent);
        tvCommunityReportConfirm.setOnClickListener(this);
        tvCommunityReportCancel.setOnClickListener(this);
        tvCommunityReportConfirm2.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            // Replaces the theme background with a transparent color and adds 20 px of padding at
            // the top and bottom.
            window.getDecorView().setPadding(0, 20, 0, 20);
            DisplayMetrics dm = new DisplayMetrics();
            // Bottom gravity, the AnimBottom style, full width and wrapped height are applied only
            // when the activity and its window manager exist.
            if (null != getActivity()) {
                WindowManager windowManager = getActivity().getWindowManager();
                if (null != windowManager) {
                    windowManager.getDefaultDisplay().getMetrics(dm);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.gravity = Gravity.BOTTOM;
                    lp.windowAnimations = R.style.AnimBottom;
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);
                }
            }
        }

        // isLoadData becomes true only once a response arrives as success, so later onStart calls
        // skip this block. Until then, each onStart rebuilds the adapter, clears the list and
        // requests it again.
        if (!isLoadData) {
            initRecyclerView();
            initReportList();//初始化举报数据
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both confirm buttons take the same path; the check for a chosen type is inside
            // uploadReport.
            case R.id.tvCommunityReportConfirm:
                uploadReport();
                break;

            case R.id.tvCommunityReportConfirm2:
                uploadReport();
                break;

            case R.id.tvCommunityReportCancel:
                dismiss();
                break;
        }
    }

    private BottomDialog.ItemsOnClick mItemsOnClick;

    public void setmItemsOnClick(BottomDialog.ItemsOnClick mItemsOnClick) {
        this.mItemsOnClick = mItemsOnClick;
    }


    private String[] tabs = new String[]{"我的同事", "我关注的人"};

    private RecyclerView recyclerViewReport;
    private CommonsAdapter mCommonsAdapter;

    private void initRecyclerView() {
        // Three columns: with seven types, for example, the grid shows rows of 3, 3 and 1.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerViewReport.setLayoutManager(manager);
        recyclerViewReport.setHasFixedSize(true);
        recyclerViewReport.setItemAnimator(new DefaultItemAnimator());
        // Turned off so the grid does not take part in nested scrolling with an enclosing
        // scrolling parent.
        recyclerViewReport.setNestedScrollingEnabled(false);

        // The adapter holds the same list object that initReportList clears and fills, so changes
        // to it appear after notifyDataSetChanged.
        mCommonsAdapter = new CommonsAdapter(getActivity(), R.layout.layout_community_report_item, mReportTypeBeanList);
        mCommonsAdapter.setItemDatasListener(new CommonsAdapter.ItemDatasListener<CommunityReportOutputBean.DataBean.ReportTypeBean>() {
            @Override
            public void setItemDatas(CommonViewHolder contentViewHolder, CommunityReportOutputBean.DataBean.ReportTypeBean data, int position) {
                TextView tvCommunityReportContent = (TextView) contentViewHolder.getView(R.id.tvCommunityReportContent);
                tvCommunityReportContent.setText(data.getTitle());

                // A type with no map entry leaves the view's selected state as it is. Entries are
                // written for every fetched type before the list is filled.
                if (mReportSelectMap.get(data.getId()) == null) return;
                if (mReportSelectMap.get(data.getId())) {
                    tvCommunityReportContent.setSelected(true);
                } else {
                    tvCommunityReportContent.setSelected(false);
                }
            }
        });

        mCommonsAdapter.setOnItemClickListener(new CommonsAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {
                //单选
                for (CommunityReportOutputBean.DataBean.ReportTypeBean bean : mReportTypeBeanList) {
                    mReportSelectMap.put(bean.getId(), false);
                }

                CommunityReportOutputBean.DataBean.ReportTypeBean bean = mReportTypeBeanList.get(position);
                reportTypeId = bean.getId();
                // Every entry was just reset to false, so negating the clicked one always sets it
                // to true. Exactly one type ends up selected and reportTypeId follows it; tapping
                // the same type again keeps it selected.
                mReportSelectMap.put(reportTypeId, !mReportSelectMap.get(reportTypeId));

                // Rebinding every item refreshes the selected state of all cells, including the
                // one that was just cleared.
                mCommonsAdapter.notifyDataSetChanged();
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });

        mCommonsAdapter.setHasStableIds(true);
        recyclerViewReport.setAdapter(mCommonsAdapter);
    }


    public interface ItemsOnClick {
        void itemsOnClick(int position);
    }

    /**
     * Set at the start of a successful response, before the body is parsed, so even a body that
     * fails to parse stops onStart from fetching again.
     */
    private boolean isLoadData = false;
    private List<CommunityReportOutputBean.DataBean.ReportTypeBean> mReportTypeBeanList = new ArrayList<>();
    /**
     * Maps a report-type id to whether it is selected; filled with false for each fetched type and
     * rewritten on each click.
     */
    private Map<Integer, Boolean> mReportSelectMap = new HashMap<>();

    /**
     * 初始化举报数据
     */
    private void initReportList() {
        // Clearing first keeps a repeated call from doubling the list when onStart retries before
        // a success.
        mReportTypeBeanList.clear();

        RequestParams params = new RequestParams("https://academy.example/commonno/select/informtype");
        // Only onSuccess is overridden, so this class changes state only when a response arrives
        // as success.
        HttpManager.request("xutils_restful").httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                isLoadData = true;
                CommunityReportOutputBean outputBean = HttpManager.initJavaBean(result, CommunityReportOutputBean.class);
                // A missing bean, data or report_type stops here with the list unchanged but
                // isLoadData already true.
                if (outputBean == null) return;
                CommunityReportOutputBean.DataBean data = outputBean.getData();
                if (data == null) return;
                List<CommunityReportOutputBean.DataBean.ReportTypeBean> reportTypeBeans = data.getReport_type();
                if (reportTypeBeans == null) return;
                for (CommunityReportOutputBean.DataBean.ReportTypeBean bean : reportTypeBeans) {
                    // Map entries are written before the list grows, so binding never meets a type
                    // that has no entry.
                    mReportSelectMap.put(bean.getId(), false);
                }
                mReportTypeBeanList.addAll(reportTypeBeans);
                mCommonsAdapter.notifyDataSetChanged();
            }
        });
    }

    private void uploadReport() {
        // -1 is the field's unset marker; no request is sent until a type has been tapped.
        if (reportTypeId == -1) {
            YDSToastHelper.getInstance().showLongToast("请选择举报类型！");
            return;
        }

        RequestParams params = new RequestParams("https://academy.example/ask/app/informs");
        params.addParameter("big_type", bigType);
        params.addParameter("relation_id", askId);
        params.addParameter("report_type", reportTypeId);
        // The text may be empty; it is sent as is, together with the chosen type, bigType and the
        // question id as relation_id.
        params.addParameter("content", etCommunityReportContent.getText().toString());
        HttpManager.request("xutils_restful").httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommonRestfulOutputBean restfulOutputBean = HttpManager.initJavaBean(result, CommonRestfulOutputBean.class);
                // Any reply that parses is shown as a toast and closes the dialog; a reply that
                // does not parse leaves the dialog open for another try.
                if (restfulOutputBean == null) return;
                YDSToastHelper.getInstance().showLongToast(restfulOutputBean.getMessage());
                dismiss();
            }
        });
    }
}
