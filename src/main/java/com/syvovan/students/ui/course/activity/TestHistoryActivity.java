/*
 * Shows a paged list of past test results for one course task, fetched through
 * TestHistoryPresenter and drawn by a CommonAdapter over mList. initView reads course_id, task_id
 * and is_view from the launching intent and requests mode 1. Pull-to-refresh also sends mode 1 and
 * load-more sends mode 2. The presenter answers through freshData, LoadCompleted, freshCompleted
 * and the empty and error callbacks. Tapping a row either shows a toast, when is_view is "0", or
 * opens CoursePaperActivity for that result, and the views are bound by ButterKnife in onCreate
 * after super.onCreate returns.
 */
package com.syvovan.students.ui.course.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.bean.TestHistoryBean;
import com.syvovan.students.contract.TestHistoryContrct;
import com.syvovan.students.presenter.TestHistoryPresenter;
import com.syvovan.students.ui.train.activity.CoursePaperActivity;
import com.syvovan.students.ui.train.adapter.CoursePaperSingleAdapter;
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

public class TestHistoryActivity extends BaseActivity<TestHistoryPresenter> implements TestHistoryContrct.TestHistoryView {

    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.smartFreshLayout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;

    private CommonAdapter<TestHistoryBean.DataBean> mAdapter;
    /**
     * Backing list handed to mAdapter in initAdapter; freshData changes it in place and then
     * notifies, so the adapter keeps seeing the same list object.
     */
    private List<TestHistoryBean.DataBean> mList;
    private String course_id = "";
    private String task_id = "";
    /**
     * Static, so the value from the most recent launch is shared by every instance; the row click
     * listener reads it to decide whether a result may be opened and forwards it to
     * CoursePaperActivity.
     */
    public static String is_view = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_history;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new TestHistoryPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mHeadTitle.setText("考试记录");

        // The caller must start this activity with extras holding task_id, course_id and is_view;
        // a key that is absent yields null from getString.
        Bundle bundle = getIntent().getExtras();
        task_id = bundle.getString("task_id");
        course_id = bundle.getString("course_id");
        is_view = bundle.getString("is_view");

        // The adapter has to exist before the first request, because freshData writes into mList
        // and notifies mAdapter.
        initAdapter();
        // Mode 1 asks for a fresh first page; freshData clears mList when it is called with 1.
        mPresenter.requestData(1, course_id, task_id);

        // Tapping the empty or error view retries the same first-page request.
        mEmptyView.setOnEmptyClickListener(view -> mPresenter.requestData(1, course_id, task_id));

        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.requestData(1, course_id, task_id);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Mode 2 asks for more rows; in freshData any value other than 1 appends instead
                // of clearing.
                mPresenter.requestData(2, course_id, task_id);
            }
        });

    }


    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<TestHistoryBean.DataBean>(this, R.layout.item_test_history, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, TestHistoryBean.DataBean item, int position) {
                // Visibility and text are set on every bind because ListView reuses row views, so
                // a recycled row must not keep its earlier state.
                viewHolder.setVisible(R.id.group, false);
                viewHolder.setVisible(R.id.tv_score, true);
                viewHolder.setVisible(R.id.tv_test_time, true);
                // The score gets a unit suffix, tv_test_time holds a fixed label, and the
                // course_name view shows the record's creation time.
                viewHolder.setText(R.id.tv_score, item.getScore() + "分");
                viewHolder.setText(R.id.tv_test_time, "考试时间");
                viewHolder.setText(R.id.course_name, item.getCreatetime());
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // A String switch: only "0" blocks viewing, and every other value, including an empty
            // string, opens the paper.
            switch (is_view) {
                case "0":
                    ToastUtils.showShort("当前考试不支持查看考试记录");
                    break;
                default:
                    Bundle bundle = new Bundle();
                    // The ids come from the tapped record rather than from this activity's own
                    // course_id and task_id.
                    bundle.putString("course_id", mList.get(position).getCourseid());
                    bundle.putString("task_id", mList.get(position).getCoursetaskid());
                    bundle.putString("resultid", mList.get(position).getId());
                    bundle.putString("is_view", is_view);
                    // This static flag is set before the launch so that CoursePaperSingleAdapter
                    // sees history mode when the paper screen binds.
                    CoursePaperSingleAdapter.setIsHistroy(true);
                    IntentUtils.startActivity(this, CoursePaperActivity.class, bundle);
                    break;
            }

        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    /**
     * The message and code are dropped; only the empty view's error state is shown, the same as in
     * showError.
     */
    @Override
    public void onError(String msg,int code) {
        mEmptyView.showError();

    }

    /**
     * Results reach this screen through freshData, so the generic success callback has nothing to
     * do.
     */
    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Ties presenter subscriptions to this activity's lifecycle through RxLifecycle.
        return bindToLifecycle();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void createdTitle(String title) {

    }

    @Override
    public void freshData(int fresh, List<TestHistoryBean.DataBean> list) {
        // Mode 1 replaces the contents and any other mode appends. For example, with 10 rows
        // shown, mode 2 with 10 more gives 20, while mode 1 with 10 gives 10.
        if (fresh == 1) mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void LoadCompleted(boolean finish) {
        // A true value marks that there is no more data, which stops further load-more; otherwise
        // only the current load-more spinner is closed.
        if (finish) {
            mSmartFreshLayout.setNoMoreData(true);
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(String errorText) {
        mEmptyView.showError();
    }

    @Override
    public void showEmptyLoading() {

    }

    @Override
    public void hideEmpty() {
        mEmptyView.hide();

    }

    @Override
    public void freshCompleted() {
        // Ends only the pull-to-refresh animation; load-more is closed in LoadCompleted.
        mSmartFreshLayout.finishRefresh();

    }

    @Override
    public void showEmpty() {
        mEmptyView.showEmpty();

    }
}
