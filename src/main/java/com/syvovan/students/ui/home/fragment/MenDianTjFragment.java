/*
 * Shows store study statistics for one selected learning plan: a credit progress ring, totals, and
 * an expandable list of users. At startup the fragment asks the presenter only for the plan list.
 * planListData then picks the first plan, stores its id and requests page 1 for it, and the picker
 * opened from tv_change can switch id to another plan. Refresh, load-more and empty-view retries
 * all reuse the current id, with type 1 for the first page and type 2 for the next. freshData
 * updates the list shared with the adapter and recomputes the ring from earned versus total
 * credit.
 */
package com.syvovan.students.ui.home.fragment;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.syvovan.students.R;
import com.syvovan.students.base.BaseFragement;
import com.syvovan.students.bean.MenDianPlanListBean;
import com.syvovan.students.bean.MenDianTJBean;
import com.syvovan.students.contract.MenDianTjContract;
import com.syvovan.students.presenter.MenDianTjPresenter;
import com.syvovan.students.ui.home.adapter.ExPandableListViewAdapter;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.view.CircleProgress;
import com.syvovan.students.view.EmptyView;
import com.syvovan.students.view.ExpandableListViewForScrollView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

public class MenDianTjFragment extends BaseFragement<MenDianTjPresenter> implements MenDianTjContract.MenDianTjView {
    @BindView(R.id.list_view)
    ExpandableListViewForScrollView mListView;
    private ExPandableListViewAdapter mAdapter;

    @BindView(R.id.empty_view)
    EmptyView mEmptyView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartFreshLayout;
    /**
     * Shared with the adapter: initAdapter builds a new list and hands that same instance to the
     * adapter, so later changes must happen in place.
     */
    private List<MenDianTJBean.DataBean.UserListBeanX> mList = new ArrayList<>();
    public QMUITipDialog tipDialog;
    @BindView(R.id.tv_task_title)
    TextView mTvTaskTitle;
    @BindView(R.id.tv_change)
    TextView mTvChange;
    @BindView(R.id.progress)
    CircleProgress mProgress;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_learn_total_number)
    TextView mTvLearnTotalNumber;
    @BindView(R.id.tv_learn_total_credit)
    TextView mTvLearnTotalCredit;
    @BindView(R.id.tv_get_credit_number)
    TextView mTvGetCreditNumber;

    /**
     * Plan titles for the picker. planList holds the matching plan at the same index, and
     * planListData fills both in the same order.
     */
    private List<String> list;
    private OptionsPickerView taskPickerView;
    private List<MenDianPlanListBean.DataBean> planList;
    /**
     * Id of the selected plan. It stays empty until planListData runs, and every data request
     * sends it.
     */
    private String id = "";

    public static MenDianTjFragment newInstance() {
        Bundle args = new Bundle();
        MenDianTjFragment fragment = new MenDianTjFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createdPresenter() {
        mPersenter = new MenDianTjPresenter();
        mPersenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mendian_tj;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        initAdapter();
        list = new ArrayList<>();
        planList = new ArrayList<>();
        // Loading the user data needs a plan id, so only the plan list is requested here.
        mPersenter.requestPlanListData();

        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPersenter.requestData(1, id);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPersenter.requestData(2, id);
            }
        });

        mEmptyView.setOnEmptyClickListener(view -> mPersenter.requestData(1, id));
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new ExPandableListViewAdapter(getActivity(), mList);
        mListView.setAdapter(mAdapter);
        mListView.setGroupIndicator(null);
    }

    @Override
    public void showLoading() {

        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
    }

    @Override
    public void hideLoading() {
        if (tipDialog != null)
            tipDialog.dismiss();
    }

    @Override
    public void LoadCompleted(boolean isAll) {
        // Unlike the course screen, reaching the last page shows no toast here.
        if (isAll) {
            mSmartFreshLayout.setNoMoreData(true);
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    @Override
    public void planListData(List<MenDianPlanListBean.DataBean> body) {
        // Any exception is caught and printed, including get(0) on an empty plan list or a null
        // body. In that case the title, id and picker lists stay unchanged and no data is
        // requested.
        try {
            mTvTaskTitle.setText(body.get(0).getTitle());
            id = body.get(0).getId() + "";
            // The first plan becomes the current one, and its first page is requested before the
            // picker lists are filled.
            mPersenter.requestData(1, id);

            // Titles and plans are appended rather than replaced, in the same loop order, so both
            // lists stay aligned by index.
            for (int i = 0; i < body.size(); i++) {
                list.add(body.get(i).getTitle());
            }
            planList.addAll(body);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg, int errorCode) {
        ToastUtils.showShort(msg);
    }

    @Override
    public <D> void onSuccess(D body) {
    }


    @Override
    public void showEmpty() {
        // Only asks the empty view to show its empty state; its visibility is not changed here.
        mEmptyView.showEmpty();
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showEmptyLoading() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return this.<T>bindToLifecycle();
    }

    @Override
    public void freshData(int type, MenDianTJBean.DataBean body) {
        // Type 1 clears mList before appending, so a refresh or a plan change replaces the users.
        // Type 2 appends the next page.
        if (type == 1) {
            mList.clear();
        }
        if (body.getUser_list() != null) {
            mList.addAll(body.getUser_list());
        }

        mTvLearnTotalNumber.setText(body.getStudent_num());
        mTvLearnTotalCredit.setText(body.getStuden_giveCredit() + "");
        mTvGetCreditNumber.setText(body.getUser_giveCredit() + "");

        // The ring shows the earned share of total credit as a whole percentage using integer
        // division. For example, 30 earned of 120 gives 3000 / 120 = 25. A zero total skips this
        // block, which avoids dividing by zero and leaves the ring and its text at their previous
        // values.
        if (body.getStuden_giveCredit() != 0) {
            int progeress = body.getUser_giveCredit() * 100 / body.getStuden_giveCredit();
            mTvProgress.setText(progeress + "");
            mProgress.setProgress(progeress, true);
        }
        // The gradient spans the ring's current width and height. It runs diagonally from light to
        // strong red and is mirrored beyond that box.
        LinearGradient linearGradient = new LinearGradient(0, 0, mProgress.getWidth(), mProgress.getHeight(),
                Color.parseColor("#FFE7E8"), Color.parseColor("#E9303C"), Shader.TileMode.MIRROR);
        mProgress.setProgressShader(linearGradient);

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void freshCompleted() {
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the view fields to the layout returned by the base class, and keeps the Unbinder
        // for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the view fields and throws if it runs twice, so it must pair with exactly
        // one bind.
        unbinder.unbind();
    }


    @OnClick(R.id.tv_change)
    public void onViewClicked() {
        // Each tap builds and shows a new picker from the current title list.
        initHobbyOptionPicker();
    }

    private void initHobbyOptionPicker() {
        taskPickerView = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The index must fall inside both lists, because the title and the plan id are
                // read at the same position.
                if (options1 < 0 || options1 >= list.size() || options1 >= planList.size()) {
                    return;
                }
                String tx = list.get(options1);
                mTvTaskTitle.setText(tx);
                id = planList.get(options1).getId() + "";
                // Choosing a plan reloads from the first page, which clears the previous plan's
                // users in freshData.
                mPersenter.requestData(1, id);
            }
        })
                .setTitleText("请选择学习任务")//标题文字

                .setTitleSize(14)
                .setTitleColor(getResources().getColor(R.color.text_black))//标题文字颜色
                .setSubmitText("确定")//确定按钮文字
                .setSubmitColor(getResources().getColor(R.color.red_E9303C))//确定按钮文字颜色
                .setContentTextSize(14)
                .setLineSpacingMultiplier(1.8f)
                .setSelectOptions(0)//默认选中项
                .isDialog(false)
                .setOutSideCancelable(true)
                .build();
        // Single-level picker over the plan titles, whose order matches planList.
        taskPickerView.setPicker(list);//一条数据
        taskPickerView.show();

    }

}
