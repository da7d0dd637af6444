/*
 * Shows the course statistics returned by the server: four summary totals and a paged grid of
 * courses with their progress. requestData posts the current page with a limit of 20, and its
 * success callback passes the reply to freshData, which either replaces or extends mList, the list
 * the grid adapter renders. The page counter is shared between requestData and its callback: a
 * fresh load resets it to 1 and each successful reply advances it, so a later load-more asks for
 * the next page. Tapping a course first asks the server for its status and opens the course detail
 * screen only when the reply allows it.
 */
package com.syvovan.students.home_tab.tab_home.statistics;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.home_tab.tab_course.CourseDetailActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CommonOutputBean;
import com.syvovan.students.https.entity.CourseTJBean;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.UIUtils;
import com.syvovan.students.views.EmptyView;
import com.syvovan.students.views.MyGridView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSToastHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_course_tj)
public class CourseTjFragment extends BaseFragment {
    @ViewInject(R.id.gv_course_list)
    MyGridView mGvCourseList;
    /**
     * Next page to request. A fresh load resets it to 1, and only a reply with code 200 increments
     * it.
     */
    private int page = 1;
    private CommonAdapter<CourseTJBean.UserCourseListBean> mAdapter;
    /**
     * Backing list shared with mAdapter. It is only cleared and appended to, never replaced, so
     * the adapter keeps rendering the same instance.
     */
    private List<CourseTJBean.UserCourseListBean> mList = new ArrayList<>();
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @ViewInject(R.id.empty_view)
    EmptyView mEmptyView;
    @ViewInject(R.id.tv_user_course_finish)
    TextView tv_user_course_finish;
    @ViewInject(R.id.tv_user_course_gicecredit)
    TextView tv_user_course_gicecredit;
    @ViewInject(R.id.tv_user_course_start)
    TextView tv_user_course_start;
    @ViewInject(R.id.tv_user_course_time)
    TextView tv_user_course_time;

    public static CourseTjFragment newInstance() {
        Bundle args = new Bundle();
        CourseTjFragment fragment = new CourseTjFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before the first request, because the reply path writes into
        // mList and notifies mAdapter.
        initAdapter();
        requestData(1);
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Type 2 keeps the current page, which the last successful reply already advanced.
                // For example, the first load sends page 1 and leaves page at 2, so load-more
                // sends page 2 and then leaves it at 3.
                requestData(2);
            }
        });

        // Tapping the empty or error view retries from the first page.
        mEmptyView.setOnEmptyClickListener(view1 -> {
            requestData(1);
        });
    }

    private void initAdapter() {
        // The list is created before the adapter so that both hold the same instance.
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<CourseTJBean.UserCourseListBean>(getContext(), R.layout.item_course_list_tj, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, CourseTJBean.UserCourseListBean item, int position) {
                Glide.with(getContext()).load(item.cover).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into((ImageView) viewHolder.getView(R.id.iv_course));
                viewHolder.setText(R.id.tv_credit, item.giveCredit);
                viewHolder.setText(R.id.tv_title, item.title);
                // Exactly 100 percent shows the completion-time label; any other value shows the
                // last-study-time label.
                viewHolder.setText(R.id.tv_comment, (item.percentage == 100 ? "完成时间：" : "上次学习时间：") + item.updatetime);
                viewHolder.setText(R.id.tv_introduce, item.summary);
                viewHolder.setProgress(R.id.view_progress, (int) item.percentage);
                viewHolder.setVisible(R.id.iv_finish, item.percentage >= 100);
                ProgressBar view = (ProgressBar) viewHolder.getView(R.id.view_progress);
                if (item.percentage < 100) {
                    view.setVisibility(View.VISIBLE);
                    viewHolder.setText(R.id.tv_progress, item.percentage + "%");
                } else {
                    // INVISIBLE rather than GONE keeps the bar's space, so finished and unfinished
                    // rows keep the same layout.
                    view.setVisibility(View.INVISIBLE);
                    viewHolder.setText(R.id.tv_progress, "已完成");
                }
            }
        };
        mGvCourseList.setAdapter(mAdapter);
        mGvCourseList.setOnItemClickListener((parent, view, position, id) -> {
            // The course id is sent as a string, and the server's status reply decides whether the
            // detail screen opens.
            judgeCourse(mList.get(position).id+"");
            if("del".equals(mList.get(position).c_status)){

            }
        });
    }

    /**
     * 获取课程列表
     */
    public void requestData(int freshType) {
        // Only type 1 restarts paging; any other value continues from the stored page.
        if (freshType == 1) {
            page = 1;
        }
        RequestParams params = new RequestParams("https://learning-portal.example/app/CourseController/get_user_course");
        params.addParameter("page", page);
        params.addParameter("limit", 20);
        HttpManager.request().httpsPost((params), new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CourseTJBean courseTJBean = HttpManager.initJavaBean(result, CourseTJBean.class);
                // An unparseable reply leaves the list, the totals and the page unchanged.
                if (courseTJBean == null) return;
                if (courseTJBean.code == 200) {
                    // The mode is chosen from page at the time the reply arrives, not from
                    // freshType.
                    if (page == 1) {
                        freshData(1, courseTJBean.data);
                    } else {
                        freshData(2, courseTJBean.data);
                    }
                    // The empty state is shown only when the first page has no rows; an empty
                    // later page simply adds nothing.
                    if (page == 1 && (courseTJBean.data.use_course_list == null || courseTJBean.data.use_course_list.size() == 0)) {
                        mEmptyView.showEmpty();
                    }
                    page++;
                } else {
                    // Any code other than 200 switches to the error view and shows the server's
                    // message. page is not advanced, so a retry asks for the same page.
                    mEmptyView.showError();
                    YDSToastHelper.getInstance().showLongToast(courseTJBean.msg);
                }
            }

            @Override
            public void onFinish() {
                // Both indicators are stopped because this one callback serves both refresh and
                // load-more.
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }
        });
    }

    public void freshData(int freshType, CourseTJBean.DataBean data) {
        // The summary totals are rewritten only on a fresh load; later pages only extend the list.
        if (freshType == 1) {
            mList.clear();
            // A missing or empty total study time is shown as "0".
            tv_user_course_time.setText(TextUtils.isEmpty(data.user_course_time) ? "0" : data.user_course_time);//学习总时长
            tv_user_course_finish.setText(UIUtils.saveOne(data.user_course_finish + ""));
            tv_user_course_start.setText(UIUtils.saveOne(data.user_course_start + ""));
            tv_user_course_gicecredit.setText(UIUtils.saveOne(data.user_course_gicecredit + ""));
        }
        if (data.use_course_list != null) mList.addAll(data.use_course_list);
        // This only hides the empty view once rows exist. Showing it for an empty result is left
        // to the caller.
        if (!mList.isEmpty()) mEmptyView.hide();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 课程状态
     */
    private void judgeCourse(String course_id) {
        RequestParams params = new RequestParams("https://learning-portal.example/app/CourseController/get_course_status");
        params.addParameter("courseid", course_id);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommonOutputBean commonOutputBean = HttpManager.initJavaBean(result, CommonOutputBean.class);
                if (commonOutputBean == null) return;
                // Only the status "allow" opens the detail screen, with the id under "course_id".
                // Any other status shows the server's message instead.
                if ("allow".equals(commonOutputBean.getStatus())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("course_id", course_id);
                    IntentUtils.startActivity(getContext(), CourseDetailActivity.class, bundle);
                } else {
                    YDSToastHelper.getInstance().showLongToast(commonOutputBean.getMsg());
                }
            }

            // A network failure is ignored and nothing opens.
            @Override
            public void onFail(String errMsg) {
            }
        });
    }
}
