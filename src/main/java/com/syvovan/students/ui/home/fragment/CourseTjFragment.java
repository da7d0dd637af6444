/*
 * Shows a user's course statistics: a summary header of study totals above a paged grid of courses
 * with their progress. The fragment creates and attaches its presenter, then asks it for type 1 on
 * start, on pull-to-refresh and on a tap of the empty view, and for type 2 on load-more. The
 * presenter calls back into the view methods here. freshData fills mList, which the grid adapter
 * renders, and LoadCompleted and freshCompleted close the refresh layout's footer and header.
 * Tapping a course opens its detail screen unless the course status is "del".
 */
package com.syvovan.students.ui.home.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseFragement;
import com.syvovan.students.https.entity.CourseTJBean;
import com.syvovan.students.contract.CourseTjContract;
import com.syvovan.students.presenter.CourseTjPresenter;
import com.syvovan.students.ui.course.activity.CourseDetailActivity;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.utils.UIUtils;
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

public class CourseTjFragment extends BaseFragement<CourseTjPresenter> implements CourseTjContract.CourseTjView {
    @BindView(R.id.gv_course_list)
    MyGridView mGvCourseList;

    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartFreshLayout;
    private CommonAdapter<CourseTJBean.CourseDetail> mAdapter;
    /**
     * The adapter renders this list directly. initAdapter replaces it before building the adapter,
     * so both refer to the same instance, and freshData must change it in place rather than
     * reassign it.
     */
    private List<CourseTJBean.CourseDetail> mList = new ArrayList<>();
    /**
     * Holds the most recent loading dialog. showLoading replaces it on each call, so hideLoading
     * dismisses only the last one shown.
     */
    public QMUITipDialog tipDialog;
    @BindView(R.id.tv_user_course_time)
    TextView tv_user_course_time;
    @BindView(R.id.tv_user_course_finish)
    TextView tv_user_course_finish;
    @BindView(R.id.tv_user_course_start)
    TextView tv_user_course_start;
    @BindView(R.id.tv_user_course_gicecredit)
    TextView tv_user_course_gicecredit;

    /**
     * Attaches an empty argument bundle; nothing in this fragment reads arguments.
     */
    public static CourseTjFragment newInstance() {
        Bundle args = new Bundle();
        CourseTjFragment fragment = new CourseTjFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Override hook that sets mPersenter; attachView registers this fragment as the receiver of
     * the presenter's view callbacks.
     */
    @Override
    protected void createdPresenter() {
        mPersenter = new CourseTjPresenter();
        mPersenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_tj;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initAdapter();
        // Type 1 requests the first page, and in freshData it resets the list and the header. Type
        // 2 requests the next page, which is appended.
        mPersenter.requestData(1);
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPersenter.requestData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPersenter.requestData(2);
            }
        });

        // Tapping the empty view retries from the first page.
        mEmptyView.setOnEmptyClickListener(view -> mPersenter.requestData(1));
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<CourseTJBean.CourseDetail>(getContext(), R.layout.item_course_list_tj, mList) {
            // Binds one course row. A percentage of exactly 100 marks the course as finished: the
            // date label reads as completion time, the finish badge shows and the progress bar
            // becomes INVISIBLE, which keeps its space in the row. For example, 99 shows
            // "上次学习时间：", shows the bar and hides the badge.
            @Override
            protected void convert(ViewHolder viewHolder, CourseTJBean.CourseDetail item, int position) {

                GlideUtils.setNormalNoPathImg((ImageView) viewHolder.getView(R.id.iv_course), item.cover);
                // Concatenating with "" turns the credit value into the String that setText takes.
                viewHolder.setText(R.id.tv_credit, item.getGiveCredit() + "");
                viewHolder.setText(R.id.tv_title, item.getTitle());
                String time;
                if (item.getPercentage() == 100) {
                    time = "完成时间：";
                } else {
                    time = "上次学习时间：";
                }
                viewHolder.setText(R.id.tv_comment, time + item.getUpdatetime());
                viewHolder.setText(R.id.tv_introduce, item.getSummary());
                viewHolder.setText(R.id.tv_progress, item.getPercentage() + "%");
                viewHolder.setProgress(R.id.view_progress, item.getPercentage());
                viewHolder.setVisible(R.id.iv_finish, item.getPercentage() == 100 ? true : false);

                ProgressBar progressBar = viewHolder.getView(R.id.view_progress);
                if (item.getPercentage() != 100) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        };

        mGvCourseList.setAdapter(mAdapter);
        mGvCourseList.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes mList directly, which matches the grid positions because the
            // adapter renders that same list. Courses with status "del" are not opened.
            if (!"del".equals(mList.get(position).c_status)) {
                Bundle bundle = new Bundle();
                // The detail screen receives the id as a string under "course_id".
                bundle.putString("course_id", mList.get(position).getId() + "");
                IntentUtils.startActivity(getContext(), CourseDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void showLoading() {

        // Builds a new QMUI loading tip on every call and shows it at once.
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
        // isAll means the last page has been reached. setNoMoreData(true) switches the footer to
        // its no-more state and stops further load-more; otherwise the footer just ends its
        // current load.
        if (isAll) {
            ToastUtils.showShort("没有更多数据了");
            mSmartFreshLayout.setNoMoreData(true);
        } else {
            mSmartFreshLayout.finishLoadMore();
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
        // freshData hides the empty view again once the list holds at least one course.
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.showEmpty();
    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Gives the presenter a transformer from the inherited bindToLifecycle, so its Rx streams
        // are disposed along with this fragment's lifecycle.
        return this.<T>bindToLifecycle();
    }

    @Override
    public void freshData(int type, CourseTJBean.CourseTJ body) {
        // Only a first-page response clears the list and rewrites the summary header; later pages
        // only append courses. An empty user_course_time is shown as "0".
        if (type == 1) {
            mList.clear();
            tv_user_course_time.setText(TextUtils.isEmpty(body.user_course_time) ? "0" : body.user_course_time);
            tv_user_course_finish.setText(UIUtils.saveOne(body.user_course_finish + ""));
            tv_user_course_start.setText(UIUtils.saveOne(body.user_course_start + ""));
            tv_user_course_gicecredit.setText(UIUtils.saveOne(body.user_course_gicecredit + ""));
        }
        // A null course list adds nothing, but the adapter is still notified below.
        if (body.use_course_list != null) {
            mList.addAll(body.use_course_list);
        }
        // The empty view is only hidden here, never shown, so a first page with no courses leaves
        // its visibility as it was.
        if (!mList.isEmpty()) {
            mEmptyView.setVisibility(View.GONE);
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void freshCompleted() {
        // Ends the pull-to-refresh header animation, separately from freshData.
        mSmartFreshLayout.finishRefresh();
    }
}
