/*
 * Shows a grid of task-statistics cards with a finished count and an unfinished count, loaded page
 * by page through RenwuTjPresenter. initView builds the adapter over mList and asks the presenter
 * for type 1. Pull-to-refresh and a tap on the empty view ask for type 1 again, and load-more asks
 * for type 2. The presenter answers through freshData, which replaces the rows on type 1 and
 * appends them otherwise. LoadCompleted and freshCompleted then end the load-more and refresh
 * animations. Tapping a card opens TaskDetailActivity with its id unless its status is "del".
 */
package com.syvovan.students.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseFragement;
import com.syvovan.students.bean.RenwuJBean;
import com.syvovan.students.contract.RenwuTjContract;
import com.syvovan.students.presenter.RenwuTjPresenter;
import com.syvovan.students.ui.home.onlinetask.TaskDetailActivity;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.view.EmptyView;
import com.syvovan.students.view.MyGridView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RenwuTjFragment extends BaseFragement<RenwuTjPresenter> implements RenwuTjContract.RenwuTjView {


    @BindView(R.id.gv_course_list)
    MyGridView mGvCourseList;
    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.tv_user_task_finish)
    TextView mTvUserTaskFinish;
    @BindView(R.id.tv_user_task_unfinished)
    TextView mTvUserTaskUnfinished;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Recreated on every showLoading call, so hideLoading only dismisses the most recent dialog.
     */
    public QMUITipDialog tipDialog;

    private CommonAdapter<RenwuJBean.DataBean.ListBean> mAdapter;
    /**
     * The single list the adapter renders; freshData changes it in place and then notifies the
     * adapter.
     */
    private List<RenwuJBean.DataBean.ListBean> mList = new ArrayList<>();


    /**
     * The arguments bundle is empty, so the fragment takes no parameters.
     */
    public static RenwuTjFragment newInstance() {
        Bundle args = new Bundle();
        RenwuTjFragment fragment = new RenwuTjFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createdPresenter() {
        mPersenter = new RenwuTjPresenter();
        mPersenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_renwu_tj;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initAdapter();
        // Type 1 loads the first page, which freshData treats as a replace.
        mPersenter.requestData(1);

        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPersenter.requestData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Type 2 asks for a further page, which freshData appends instead of clearing.
                mPersenter.requestData(2);
            }
        });
        mEmptyView.setOnEmptyClickListener(v ->mPersenter.requestData(1));
    }

    private void initAdapter() {
        // mList is replaced here before the adapter is built, so the adapter and freshData work on
        // this same instance.
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<RenwuJBean.DataBean.ListBean>(getContext(), R.layout.item_course_list_tj, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, RenwuJBean.DataBean.ListBean item, int position) {
                GlideUtils.setNormalNoPathImg((ImageView) viewHolder.getView(R.id.iv_course),item.getPlan_pic());
                // The credit block is always hidden on this grid's cards.
                viewHolder.setVisible(R.id.layout_credit, false);
                viewHolder.setText(R.id.tv_title,item.getTitle());

                String starttime=item.getStarttime();
                String endtime=item.getEndtime();
                // An empty end time, or one containing "1970", counts as having no end and only
                // the start time is shown. Otherwise the card reads start至end.
                if (TextUtils.isEmpty(endtime)||endtime.contains("1970")){
                    viewHolder.setText(R.id.tv_comment,"开始时间："+starttime);
                }else viewHolder.setText(R.id.tv_comment,starttime+"至"+endtime);


                // The course's completion as a percentage float, e.g. user_sum 3 and course_sum 8
                // gives 37.5.
                float ratio = (float) item.getUser_sum() / (float) item.getCourse_sum() * 100;

                // The displayed value and the 100 check use the same rounded figure.
                double progress=Math.round(ratio * 100) / 100.0;
                // The text and the bar both take the integer part, so 37.5 shows "37%" and sets
                // the bar to 37.
                viewHolder.setText(R.id.tv_progress, (int)progress + "%");
                viewHolder.setProgress(R.id.view_progress, (int)progress);
                // The finish badge shows only when the rounded value is exactly 100, e.g. 8 of 8.
                viewHolder.setVisible(R.id.iv_finish,progress==100?true:false);

                ProgressBar progressBar=viewHolder.getView(R.id.view_progress);
                // At 100 the bar is made INVISIBLE, not GONE, so it keeps its space in the card
                // while the badge is shown.
                if(progress!=100){
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        };
        mGvCourseList.setAdapter(mAdapter);
        mGvCourseList.setOnItemClickListener((parent,view,position,id)->{
            // Rows with status "del" ignore taps; the others pass their id under the "taskId"
            // extra.
            if (!"del".equals(mList.get(position).getStatus())){
                Intent intent = new Intent();
                intent.putExtra("taskId",mList.get(position).getId());
                intent.setClass(getActivity(), TaskDetailActivity.class);
                startActivity(intent);
            }
        });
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
        // Covers the case where showLoading never created a dialog.
        if (tipDialog != null)
            tipDialog.dismiss();

    }

    @Override
    public void LoadCompleted(boolean finish) {
        // true means no further pages: a toast is shown and load-more is locked. Otherwise only
        // the current load-more animation is closed.
        if (finish) {
            ToastUtils.showShort("没有更多数据了");
            mSmartFreshLayout.setNoMoreData(true);
        } else mSmartFreshLayout.finishLoadMore();
    }

    @Override
    public void onError(String msg, int code) {
        ToastUtils.showShort(msg);
    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {
        mEmptyView.showEmpty();
    }

    @Override
    public void showContent() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return this.bindToLifecycle();
    }

    @Override
    public void freshData(int freshType, RenwuJBean.DataBean data) {
        // On type 1 the old rows are cleared and both counters are rewritten; an empty finish
        // count is shown as "0".
        if (freshType == 1){
            mList.clear();
            mTvUserTaskFinish.setText(TextUtils.isEmpty(data.getFinish_num())?
                    "0":data.getFinish_num());
            mTvUserTaskUnfinished.setText(data.getStart_num());
        }
        // A null list adds nothing, but the adapter is still notified, so a refresh without a list
        // leaves an empty grid.
        if (data.getList()!=null)
            mList.addAll(data.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void freshCompleted() {
        // Ends only the pull-to-refresh animation; load-more is closed in LoadCompleted.
        mSmartFreshLayout.finishRefresh();
    }


    @Override
    public void showError(String s) {

    }

    @Override
    public void showEmptyLoading() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds to the root view returned by the base class, so the bound fields exist from here
        // until onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null, so they must not be used after this.
        unbinder.unbind();
    }
}
