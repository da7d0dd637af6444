/*
 * Shows the test history records of one offline training as a pull-to-refresh, load-more list.
 * initView reads off_id, shift_id and test_id from the launch intent and passes them to
 * TestHistoryPresenter with a page type of 1 for reload or 2 for append. The presenter answers
 * through freshData, LoadCompleted, freshCompleted, showEmpty and the error callbacks, which
 * update mList, the refresh layout and the empty view. Tapping a record opens CoursePaperActivity
 * for it unless the record's is_view is "0".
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

public class OfflineTestHistoryActivity extends BaseActivity<TestHistoryPresenter>
         implements TestHistoryContrct.TestHistoryView {
    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    private CommonAdapter<TestHistoryBean.DataBean> mAdapter;
    private List<TestHistoryBean.DataBean> mList;
    private String shift = "";
    private String offid = "";
    /**
     * Static and public, so it outlives this screen and can be read from other classes; each
     * launch overwrites it with the intent's test_id.
     */
    public static String  testid = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_history_list;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new TestHistoryPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mHeadTitle.setText("考试记录");
        Bundle bundle = getIntent().getExtras();
        // Assertions are normally off on Android, so missing intent extras make the getString call
        // below throw a NullPointerException rather than this line.
        assert bundle != null;
        offid = bundle.getString("off_id");
        shift = bundle.getString("shift_id");
        testid = bundle.getString("test_id");
        initAdapter();
        // The first load uses type 1 so freshData clears mList before adding the page.
        mPresenter.requestOffData(1, offid, shift, testid);
        mEmptyView.setOnEmptyClickListener(v -> mPresenter.requestOffData(1, offid, shift, testid));
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mPresenter.requestOffData(1, offid, shift, testid);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Type 2 makes freshData append the page to what is already listed.
                mPresenter.requestOffData(2, offid, shift, testid);
            }
        });
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<TestHistoryBean.DataBean>(this, R.layout.item_offline_test_history, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, TestHistoryBean.DataBean item, int position) {
                // Both views are made visible on every bind, so their state does not depend on the
                // item layout's defaults or on a reused row.
                viewHolder.setVisible(R.id.tv_score, true);
                viewHolder.setVisible(R.id.tv_test_time, true);
                // The score is followed by the fixed unit, so a score of 85 shows as "85分"; the
                // title view carries the record's time.
                viewHolder.setText(R.id.tv_score, item.getScore() + "分");
                viewHolder.setText(R.id.tv_test_time, "考试时间");
                viewHolder.setText(R.id.tv_title, item.getTime());
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // An is_view of "0" only shows a toast; every other value, including an empty string,
            // opens the paper, and a null value makes the string switch throw a
            // NullPointerException.
            switch (mList.get(position).getIs_view()) {
                case "0":
                    ToastUtils.showShort("当前考试不支持查看考试记录");
                    break;
                default:
                    Bundle bundle = new Bundle();
                    bundle.putString("course_id", mList.get(position).getCourseid());
                    bundle.putString("task_id", mList.get(position).getCoursetaskid());
                    bundle.putString("is_view", mList.get(position).getIs_view());
                    bundle.putString("resultid", mList.get(position).getRsult_list_id());
                    bundle.putBoolean("is_peixun", true);
                    // The static flag is set before the launch so it is already in place when
                    // CoursePaperActivity and its adapter start.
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

    @Override
    public void onError(String msg, int code) {
        // Any error from the presenter shows the empty view's error state; msg and code are not
        // displayed, and showError below does the same.
        mEmptyView.showError();
    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return bindToLifecycle();
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void createdTitle(String title) {

    }

    @Override
    public void freshData(int freshType, List<TestHistoryBean.DataBean> data) {
        // freshType 1 replaces the list and any other value appends: with 10 rows shown, a
        // load-more page of 10 gives 20 rows, while a refresh returning 10 gives 10.
        if (freshType == 1) {
            mList.clear();
        }
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void LoadCompleted(boolean finish) {
        // A finish of true tells the layout there is no more data to load; otherwise only the
        // running load-more is ended so the user can pull for the next page.
        if (finish) {
            mSmartFreshLayout.setNoMoreData(true);
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    @Override
    public void hideEmpty() {
        mEmptyView.hide();
    }

    @Override
    public void freshCompleted() {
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
    public void showError(String s) {
        mEmptyView.showError();
    }

    @Override
    public void showEmptyLoading() {

    }
}
