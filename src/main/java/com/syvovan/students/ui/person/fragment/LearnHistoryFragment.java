/*
 * Shows a user's learning history as a grid of courses with pull-to-refresh and load-more.
 * initView reads the user id from the fragment arguments, builds the adapter over mList and asks
 * the presenter for request type 1. The refresh layout and the empty view's click then ask again,
 * with type 1 to reload or type 2 to load more. The presenter answers through the view callbacks:
 * freshData fills mList, LoadCompleted and freshCompleted stop the layout's indicators, and
 * showEmpty, hideEmpty and showError switch the empty view. Views are bound in onCreateView and
 * released in onDestroyView.
 */
package com.syvovan.students.ui.person.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvovan.students.R;
import com.syvovan.students.api.SpConstans;
import com.syvovan.students.base.BaseFragement;
import com.syvovan.students.bean.LearnHistoryBean;
import com.syvovan.students.contract.LearnHistoryContract;
import com.syvovan.students.presenter.LearnHistoryPresenter;
import com.syvovan.students.ui.course.activity.CourseDetailActivity;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LearnHistoryFragment extends BaseFragement<LearnHistoryPresenter> implements LearnHistoryContract.LearnHistoryView {


    @BindView(R.id.ll_empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.gv_learn_history)
    GridView mGvLearnHistory;

    Unbinder unbinder;
    /**
     * Backing list shared by the adapter and the item click handler; only freshData fills it, so
     * grid positions map straight to its indices.
     */
    private List<LearnHistoryBean.DataBean> mList;


    public static LearnHistoryFragment newInstance() {
        return new LearnHistoryFragment();
    }

    private CommonAdapter<LearnHistoryBean.DataBean> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_listview;
    }

    @Override
    protected void createdPresenter() {
        mPersenter = new LearnHistoryPresenter();
        mPersenter.attachView(this);
    }

    /**
     * Id of the user whose history is shown; empty until initView reads it, and a missing
     * "USER_ID" argument also gives an empty string.
     */
    private String userId = "";

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        userId = getArguments().getString("USER_ID", "");
        // Must run after userId is read, because initAdapter compares userId with the logged-in
        // user's id to decide whether items get a click listener.
        initAdapter();
        // In freshData, type 1 clears the list before adding the new items.
        mPersenter.requestData(1, userId);
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Type 2 appends the next page to the current list in freshData.
                mPersenter.requestData(2, userId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPersenter.requestData(1, userId);
            }
        });
        // Tapping the empty or error view retries from the first page.
        mEmptyView.setOnEmptyClickListener(view -> mPersenter.requestData(1, userId));
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<LearnHistoryBean.DataBean>(getActivity(), R.layout.item_my_learn_history, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, LearnHistoryBean.DataBean item, int position) {
                viewHolder.setText(R.id.tv_title, item.getTitle());
                // With a null or empty status the time line is left unset; "finish" shows the
                // finish time, and any other status shows the update time.
                if (!TextUtils.isEmpty(item.getStatus())) {
                    if (!"finish".equals(item.getStatus()))
                    viewHolder.setText(R.id.tv_time, "更新时间 " + item.getUpdatetime());
                    else {
                        viewHolder.setText(R.id.tv_time, "完成时间 " + item.getFinishtime());
                    }
                }
                GlideUtils.setNormalNoPathImg(viewHolder.getView(R.id.iv_bg), item.getCover());
            }
        };
        mGvLearnHistory.setAdapter(mAdapter);
        // Only the logged-in user's own history opens the course details
        if (userId.equals(SpConstans.getUerInfo().getUser_id())) {
            mGvLearnHistory.setOnItemClickListener((parent, view, position, id) -> {
                Bundle bundle = new Bundle();
                bundle.putString("course_id", "" + mList.get(position).getId());
                IntentUtils.startActivity(getActivity(), CourseDetailActivity.class, bundle);
            });
        }

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(String error) {
        // Errors only switch the empty view to its error state; the message text is not displayed.
        mEmptyView.showError();
    }

    @Override
    public void showEmptyLoading() {

    }

    @Override
    public void showLoading() {
        LoadingUtils.newInstance().tipDialogShow(getActivity());
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    @Override
    public void onError(String errorMsg, int type) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {
        mEmptyView.showEmpty();
    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return bindToLifecycle();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void createdTitle(String url) {

    }

    @Override
    public void freshData(int type, List<LearnHistoryBean.DataBean> list) {
        // Example: a refresh that returns 10 items after 30 were loaded leaves 10 rows, while a
        // load-more that returns 10 leaves 40.
        if (type == 1) {
            mList.clear();
        }
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void LoadCompleted(boolean isFinish) {
        // When the presenter reports the last page, the footer is put into no-more-data mode
        // instead of only ending the current load.
        if (isFinish) {
            mSmartFreshLayout.setNoMoreData(true);
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    @Override
    public void freshCompleted() {
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void hideEmpty() {
        mEmptyView.hide();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to views in the inflated layout; the returned Unbinder is
        // kept so onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the layout is gone; a second unbind on the same
        // Unbinder throws.
        unbinder.unbind();
    }
}
