/*
 * Shows a paged grid of courses, each with its cover, credit, counts, summary and completion
 * progress, and opens a course's detail screen when it is tapped. The presenter fetches pages and
 * reports back through the view methods. freshData with type 1 replaces the list and with any
 * other type appends to it. freshCompleted and LoadCompleted end the refresh and load-more states,
 * and showEmpty and showError switch the empty view. mList is handed to the adapter and also read
 * by the item click, so every change to it is followed by notifyDataSetChanged.
 */
package com.syvovan.students.ui.home.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.https.entity.CourseListBean;
import com.syvovan.students.contract.CourseListContract;
import com.syvovan.students.presenter.CourseListPresenter;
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

public class CourseListActivity extends BaseActivity<CourseListPresenter> implements CourseListContract.CourseListView {
    @BindView(R.id.gv_course_list)
    GridView mGvCourseList;
    /**
     * Renders items from mList into item_course_list rows and is refreshed through freshData.
     */
    private CommonAdapter<CourseListBean.DataBean> mAdapter;
    @BindView(R.id.smartFreshLayout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;
    /**
     * Created in initAdapter, filled only in freshData, and indexed by grid position in the item
     * click handler.
     */
    private List<CourseListBean.DataBean> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_list;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new CourseListPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Must run before the first request because freshData writes into mList and mAdapter,
        // which initAdapter creates.
        initAdapter();
        mPresenter.createdTitle();
        // Type 1 loads the first page, and freshData clears the list before adding it.
        // Pull-to-refresh reuses type 1, so a refresh replaces the grid instead of growing it.
        mPresenter.requestData(1);
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.requestData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Type 2 asks for the next page, and freshData appends it to the rows already
                // shown.
                mPresenter.requestData(2);
            }
        });
        // Tapping the empty or error view retries from the first page.
        mEmptyView.setOnEmptyClickListener(view -> mPresenter.requestData(1));
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<CourseListBean.DataBean>(this, R.layout.item_course_list, mList) {

            @Override
            protected void convert(ViewHolder viewHolder, CourseListBean.DataBean item, int position) {
                GlideUtils.setNormalNoPathImg(((ImageView) viewHolder.getView(R.id.iv_course)), item.getCover());
                viewHolder.setText(R.id.tv_credit,item.getGiveCredit());
                viewHolder.setText(R.id.tv_title, item.getTitle());

                viewHolder.setText(R.id.tv_read, item.getFinish_num());
                viewHolder.setText(R.id.tv_like, item.getGood_num());
                viewHolder.setText(R.id.tv_comment, item.getReview_num());
                viewHolder.setText(R.id.tv_introduce, item.getSummary());
                // Integer percent of finished tasks, for example 3 of 4 gives 300 / 4 = 75. A
                // task_num of 0 gives 0, and progress above 100 is not clamped.
                int progress = item.getTask_num() == 0 ? 0 : (item.getUser_finish_num() * 100) / item.getTask_num();
                viewHolder.setText(R.id.tv_progress, progress + "%");
                viewHolder.setProgress(R.id.view_progress, progress);
                // The finish mark shows only at exactly 100. For example, 4 of 4 tasks gives 100,
                // which shows iv_finish and hides the bar, while 3 of 4 gives 75, which keeps the
                // bar and hides the mark.
                viewHolder.setVisible(R.id.iv_finish,progress==100);
                ProgressBar progressBar = viewHolder.getView(R.id.view_progress);
                if (progress!=100){
                    // INVISIBLE, unlike GONE, keeps the bar's space in the row layout when it is
                    // hidden.
                    progressBar.setVisibility(View.VISIBLE);
                }else {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        };
        mGvCourseList.setAdapter(mAdapter);
        mGvCourseList.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            // GridView has no header rows, so position indexes mList directly. The course id
            // reaches the detail screen under the key course_id.
            bundle.putString("course_id", mList.get(position).getId());
            IntentUtils.startActivity(this, CourseDetailActivity.class, bundle);
        });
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
        ToastUtils.showShort(msg);
    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Returns RxLifecycle's transformer bound to this activity, so streams composed with it
        // stop when the matching lifecycle event arrives.
        return bindToLifecycle();
    }

    @Override
    public void freshData(int freshType, List<CourseListBean.DataBean> data) {
        // With type 1, a 10-item first page replaces 30 rows already shown. With any other type,
        // 30 rows plus a 10-item page gives 40.
        if (freshType == 1) mList.clear();
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void freshCompleted() {
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void createdTitle(String title) {
        mHeadTitle.setText(title);
    }

    @Override
    public void LoadCompleted(boolean finish) {
        // finish true marks the last page: a toast is shown and setNoMoreData switches the footer
        // to its no-more-data state. Otherwise only the load-more animation is ended.
        if (finish) {
            ToastUtils.showShort("没有更多数据了");
            mSmartFreshLayout.setNoMoreData(true);
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate returns, so BindView fields are assigned from this point on.
        ButterKnife.bind(this);
    }

    @Override
    public void showEmptyLoading() {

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
}
