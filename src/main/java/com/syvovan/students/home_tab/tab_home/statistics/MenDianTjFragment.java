/*
 * Shows store-task statistics for one selected study plan: a period line, learner and credit
 * totals, a circular progress of earned credit against total credit, and an expandable list of
 * users. On view creation it first fetches the plan list. planListData then selects the first
 * plan, stores its id and starts the first statistics request, and it fills the titles and plan
 * objects that the picker offers. Refresh, load-more, the empty-view retry and a picker choice all
 * call requestData with the shared id. Each reply flows into freshData, which replaces or appends
 * to mList, the list behind the expandable adapter.
 */
package com.syvovan.students.home_tab.tab_home.statistics;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.syvovan.students.R;
import com.syvovan.students.adapter.ExPandableListViewAdapter;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.MenDianPlanListBean;
import com.syvovan.students.https.entity.MenDianTJBean;
import com.syvovan.students.views.CircleProgress;
import com.syvovan.students.views.EmptyView;
import com.syvovan.students.views.ExpandableListViewForScrollView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_mendian_tj)
public class MenDianTjFragment extends BaseFragment {
    /**
     * Renders mList as expandable groups. It holds the same list instance, so mList is only
     * cleared and appended to.
     */
    private ExPandableListViewAdapter mAdapter;
    /**
     * Next page to request. A fresh load resets it, and only a reply with code 200 advances it.
     */
    private int page = 1;
    private List<MenDianTJBean.DataBean.UserListBeanX> mList = new ArrayList<>();
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @ViewInject(R.id.empty_view)
    EmptyView mEmptyView;
    @ViewInject(R.id.list_view)
    ExpandableListViewForScrollView mListView;
    @ViewInject(R.id.tv_time)
    TextView mTvTime;
    @ViewInject(R.id.tv_task_title)
    TextView mTvTaskTitle;
    @ViewInject(R.id.tv_change)
    TextView mTvChange;
    @ViewInject(R.id.tv_learn_total_number)
    TextView mTvLearnTotalNumber;
    @ViewInject(R.id.tv_learn_total_credit)
    TextView mTvLearnTotalCredit;
    @ViewInject(R.id.tv_get_credit_number)
    TextView mTvGetCreditNumber;
    @ViewInject(R.id.progress)
    CircleProgress mProgress;
    @ViewInject(R.id.tv_progress)
    TextView mTvProgress;
    /**
     * Id of the selected plan. It stays empty until the plan list arrives, so a refresh before
     * then sends an empty plane_id.
     */
    private String id = "";
    /**
     * Plan titles for the picker, kept at the same index as the matching entry in planList.
     */
    private List<String> list;
    private List<MenDianPlanListBean.DataBean> planList;
    private OptionsPickerView taskPickerView;

    public QMUITipDialog tipDialog;

    public static MenDianTjFragment newInstance() {
        Bundle args = new Bundle();
        MenDianTjFragment fragment = new MenDianTjFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    protected void initView() {
        initAdapter();
        list = new ArrayList<>();
        planList = new ArrayList<>();
        // No statistics are requested here directly; the first request starts once the plan list
        // reply picks a plan.
        requestPlanListData();
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData(1,id);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestData(2,id);
            }
        });
        // The retry reloads the first page for the currently selected plan.
        mEmptyView.setOnEmptyClickListener(view -> requestData(1,id));
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new ExPandableListViewAdapter(getActivity(), mList);
        mListView.setFocusable(false);
        mListView.setAdapter(mAdapter);
        //去除二级列表前指示箭头
        mListView.setGroupIndicator(null);
    }

    @Override
    public void showLoading() {
        // Each call builds a new dialog, and hideLoading dismisses only the most recently created
        // one.
        tipDialog = new QMUITipDialog.Builder(getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在加载").create();
        tipDialog.show();
    }

    public void hideLoading() {
        if (tipDialog != null) tipDialog.dismiss();
    }

    /**
     * When lastPage is true, the layout is marked as having no more data, which stops further
     * load-more. Otherwise only the current load-more is finished.
     */
    public void LoadCompleted(boolean lastPage) {
        if (lastPage) {
            mSmartFreshLayout.setNoMoreData(true);
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    public void onError(String errorMessage, int errorCode) {
        YDSToastHelper.getInstance().showShortToast(errorMessage);
    }

    public void showEmpty() {
        mEmptyView.showEmpty();
    }

    public void freshData(int freshType, MenDianTJBean.DataBean data) {
        // The list is cleared only on a fresh load (type 1), so a later page adds to the rows.
        if (freshType == 1) {
            mList.clear();
        }

        // A null user list shows the empty state here. An empty but non-null first page is handled
        // by requestData.
        if (data.getUser_list() != null) {
            mList.addAll(data.getUser_list());
        }else {
            mEmptyView.showEmpty();
        }
        // Without an end time only the start is shown, with a start-time label. Otherwise the
        // period reads as start "至" end.
        if (TextUtils.isEmpty(data.getEndtime())){
            mTvTime.setText("开始时间：" + data.getStarttime());
        }else {
            mTvTime.setText(data.getStarttime() + "至" + data.getEndtime());
        }
        mTvLearnTotalNumber.setText(data.getStudent_num());
        mTvLearnTotalCredit.setText(data.getStuden_giveCredit() + "");
        mTvGetCreditNumber.setText(data.getUser_giveCredit() + "");

        // This guard avoids dividing by zero. The integer division truncates: for example, 37
        // earned of 120 gives 3700 / 120 = 30. With a total of zero, the ring and its label keep
        // their previous values.
        if (data.getStuden_giveCredit() != 0) {
            int pg = data.getUser_giveCredit() * 100 / data.getStuden_giveCredit();
            mTvProgress.setText("" + pg);
            mProgress.setProgress(pg, true);
        }
        // The gradient is sized from the progress view's width and height at the moment of this
        // call.
        LinearGradient tView = new LinearGradient(0, 0, mProgress.getWidth(), mProgress.getHeight(), Color.parseColor("#FFE7E8"), Color.parseColor("#E9303C"), Shader.TileMode.MIRROR);
        mProgress.setProgressShader(tView);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * xUtils binds this method to clicks on tv_change, so it needs no listener in code.
     */
    @Event(value = {R.id.tv_change})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change:
                initHobbyOptionPicker();
                break;
        }
    }

    private void initHobbyOptionPicker() {
        // The picker is rebuilt on every tap, so it always offers the titles loaded so far.
        taskPickerView = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1 < 0 || options1 >= list.size() || options1 >= planList.size()) return;
                String tx = list.get(options1);
                mTvTaskTitle.setText(tx);
                // The id is taken from planList at the chosen index, which relies on list and
                // planList being filled in the same order.
                id = "" + planList.get(options1).getId();
                requestData(1,id);
            }
        })
                .setTitleText("请选择学习任务")
                .setTitleSize(14)
                .setTitleColor(getResources().getColor(R.color.gray_333333))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.red_E9303C))
                .setContentTextSize(14)
                .setLineSpacingMultiplier(1.8f) //设置间距
                .setSelectOptions(0)
                .isDialog(false)
                .setOutSideCancelable(true)
                .build();
        taskPickerView.setPicker(list);
        taskPickerView.show();
    }

    public void requestData(int freshType,String id) {
        if (freshType == 1) {
            page = 1;
        }
        if (freshType == 1) {
            page = 1;
        }
        RequestParams params = new RequestParams("https://learning-portal.example/app/TasksController/orgTasksCount");
        params.addParameter("plane_id", id);
        params.addParameter("page", page);
        // Up to 100 rows are requested per page.
        params.addParameter("limit", 100);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                MenDianTJBean courseTJBean = HttpManager.initJavaBean(result, MenDianTJBean.class);
                if (courseTJBean == null) return;
                if (courseTJBean.getCode() == 200) {
                    // The mode is chosen from page when the reply arrives, so a fresh load and a
                    // first load-more both replace the list.
                    if (page == 1) {
                        freshData(1, courseTJBean.getData());
                    } else {
                        freshData(2, courseTJBean.getData());
                    }
                    if (page == 1 && (courseTJBean.getData().getUser_list() == null || courseTJBean.getData().getUser_list().size() == 0)) {
                        mEmptyView.showEmpty();
                    }
                    // page advances only on success, so a failed load-more asks for the same page
                    // again.
                    page++;
                } else {
                    // On a non-200 code only the server's message is shown; the list and the empty
                    // view stay as they were.
                    YDSToastHelper.getInstance().showLongToast(courseTJBean.getMsg());
                }
            }

            @Override
            public void onFinish() {
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }
        });
    }

    public void requestPlanListData() {
        RequestParams params = new RequestParams("https://learning-portal.example/app/TasksController/get_plan_list_byorg");
        HttpManager.request().httpsPost((params), new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                MenDianPlanListBean planListBean = HttpManager.initJavaBean(result, MenDianPlanListBean.class);
                if (planListBean == null) return;
                if (planListBean.getCode() == 200) {
                    planListData(planListBean.getData());
                } else {
                    YDSToastHelper.getInstance().showLongToast(planListBean.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void planListData(List<MenDianPlanListBean.DataBean> data) {
        // If data is null or empty, the get(0) call throws and the catch shows the empty state, so
        // no statistics request is made.
        try {
            mTvTaskTitle.setText(data.get(0).getTitle());
            id = data.get(0).getId() + "";
            // The first plan becomes the current selection and its statistics load from page 1.
            requestData(1,id);
            for (int i = 0; i < data.size(); i++) {
                list.add(data.get(i).getTitle());
            }
            // The plans are appended without clearing the list, in the same order as the titles,
            // which keeps both lists index-aligned.
            planList.addAll(data);
        }catch (Exception e){
            mEmptyView.showEmpty();
            e.printStackTrace();
        }

    }
}
