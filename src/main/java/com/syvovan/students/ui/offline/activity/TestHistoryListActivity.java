/*
 * Shows a paged, pull-to-refresh list of exam records for one "off_id" and "shift_id" pair. Each
 * row gives a name, the last exam time and the best score. initView reads both ids and sends them
 * with mode 1. Pulling down and tapping the empty view repeat mode 1, and pulling up sends mode 2.
 * Results return through freshData, which clears mList only for mode 1, and through LoadCompleted
 * and freshCompleted, which end the refresh layout's states. Tapping a row opens
 * OfflineTestHistoryActivity with both ids plus that row's test id.
 */
package com.syvovan.students.ui.offline.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.bean.TestHistoryListBean;
import com.syvovan.students.contract.TestHistoryListContrct;
import com.syvovan.students.presenter.TestHistoryListPresenter;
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

public class TestHistoryListActivity extends BaseActivity<TestHistoryListPresenter> implements TestHistoryListContrct.TestHistoryListView {

    @BindView(R.id.tv_top_title)
    TextView mHeadTitle;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.smartFreshLayout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.emptyview)
    EmptyView mEmptyView;

    private CommonAdapter<TestHistoryListBean.DataBean> mAdapter;
    private List<TestHistoryListBean.DataBean> mList;
    /**
     * Both start as empty strings, but initView overwrites them with the extras, which are null
     * when a key is absent.
     */
    private String offid = "";
    private String shift = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_history_list;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new TestHistoryListPresenter();
        // Every request below goes through mPresenter, so it must be created and attached before
        // initView runs.
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mHeadTitle.setText("考试记录");
        // The adapter exists before the first request, so an early freshData call has a list to
        // fill.
        initAdapter();
        // The launching intent must carry extras, because getExtras returns null otherwise.
        Bundle bundle = getIntent().getExtras();
        offid = bundle.getString("off_id");
        shift = bundle.getString("shift_id");
        mPresenter.requestData(1, offid, shift);
        mEmptyView.setOnEmptyClickListener(view -> mPresenter.requestData(1, offid, shift));
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.requestData(1, offid, shift);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.requestData(2, offid, shift);
            }
        });
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<TestHistoryListBean.DataBean>(this, R.layout.item_test_history1, mList) {


            @Override
            protected void convert(ViewHolder viewHolder, TestHistoryListBean.DataBean item, int position) {

                viewHolder.setText(R.id.tv_title, item.getName());
                // The text is built by string concatenation, so a null last time or score appears
                // as the word "null".
                viewHolder.setText(R.id.tv_last_time, "最后考试时间 " + item.getLasttime());
                viewHolder.setText(R.id.tv_best_score, "最高得分：" + item.getMax_score() + "分 >>");
            }
        };
        mListView.setAdapter(mAdapter);
        // Position indexes mList directly because no header views are added. Both ids travel on
        // unchanged, so the next screen gets the same pair plus the row's test id.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            bundle.putString("off_id", offid);
            bundle.putString("shift_id", shift);
            bundle.putString("test_id", mList.get(position).getTestid());
            IntentUtils.startActivity(this, OfflineTestHistoryActivity.class, bundle);
        });
        // After LoadCompleted marks no more data, the footer sits right under the last row.
        mSmartFreshLayout.setEnableFooterFollowWhenNoMoreData(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the four view fields through TestHistoryListActivity_ViewBinding. The
        // returned Unbinder is not kept.
        ButterKnife.bind(this);
    }

    @Override
    public void showLoading() {
        LoadingUtils.newInstance().tipDialogShow(this);
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    @Override
    public void onError(String msg, int code) {
        // Both onError and showError show the empty view's error state, and neither the message
        // nor the code is displayed.
        mEmptyView.showError();
    }

    @Override
    public <D> void onSuccess(D data) {


    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Ties the presenter's streams to this activity's lifecycle, so they end with the screen.
        return this.bindToLifecycle();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void createdTitle(String title) {

    }

    @Override
    public void freshData(int freshType, List<TestHistoryListBean.DataBean> data) {
        // freshType 1 replaces the rows. For example, 20 shown and 10 received gives 10. Any other
        // value appends, so 10 shown and 10 received gives 20.
        if (freshType == 1) {
            mList.clear();
        }
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void LoadCompleted(boolean isEmpty) {
        // If isEmpty is true, the layout is marked as having no more data, which stops further
        // load-more. If false, only the current load-more animation ends.
        if (isEmpty) {
            mSmartFreshLayout.setNoMoreData(true);
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    @Override
    public void hideEmply() {
        mEmptyView.hide();
    }

    @Override
    public void freshCompleted() {
        // Ends the pull-down animation, while freshData handles the rows.
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void showEmpty() {
        mEmptyView.showEmpty();
    }

    @Override
    public void showContent() {

    }


    @Override
    public void showError(String msg) {
        mEmptyView.showError();
    }

    @Override
    public void showEmptyLoading() {

    }

}
