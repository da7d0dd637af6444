/*
 * Shows recommended courses in a grid that pages through a server list ten items at a time, with
 * pull-to-refresh, load-more and an empty view that retries. requestData posts the current page
 * number, and its success handler passes the returned items to freshData, which either replaces or
 * appends to mList, the list the adapter renders. The page field is shared state: a refresh resets
 * it to 1 before posting, and every successful response advances it, so the next load-more asks
 * for the following page. Tapping a cell opens the course detail screen for that item's id.
 */
package com.syvovan.students.home_tab.tab_course;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CourseListBean;
import com.syvovan.students.utils.FillingPointUtil;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.UIUtils;
import com.syvovan.students.views.EmptyView;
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

/**
 * 课程列表
 */
@ContentView(R.layout.activity_course_list)
public class CourseListActivity extends BaseActivity {

    @ViewInject(R.id.head_back)
    ImageButton head_back;
    @ViewInject(R.id.head_title)
    TextView mHeadTitle;
    @ViewInject(R.id.gv_course_list)
    GridView mGvCourseList;
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @ViewInject(R.id.empty_view)
    EmptyView mEmptyView;


    private List<CourseListBean.DataBean> mList;
    private CommonAdapter<CourseListBean.DataBean> mAdapter;

    /**
     * Next page to request, starting at 1; it moves forward only after a successful response, so a
     * failed request is retried with the same page.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeadTitle.setText(UIUtils.getString(R.string.course_list_title));
        head_back.setOnClickListener(v -> finish());

        //埋点
        new FillingPointUtil().uploadFillingPoint("more_recommend_course_button", "", "");

        initAdapter();

        // Runs only after initAdapter, because freshData writes into mList and notifies mAdapter,
        // and both are created there.
        requestData(1);

        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Does not change page, so it asks for whatever page the last success advanced to;
                // if the first load failed, page is still 1 and the result replaces the list
                // instead of appending.
                requestData(2);
            }
        });

        mEmptyView.setOnEmptyClickListener(v -> requestData(1));
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<CourseListBean.DataBean>(this, R.layout.item_course_list, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, CourseListBean.DataBean item, int position) {
                GlideUtils.setNormalNoPathImg((ImageView) viewHolder.getView(R.id.iv_course), item.getCover());
                viewHolder.setText(R.id.tv_credit, item.getGiveCredit());//学分
                viewHolder.setText(R.id.tv_title, item.getTitle());
                viewHolder.setText(R.id.tv_read, UIUtils.saveOne(item.getFinish_num()));//阅读量
                viewHolder.setText(R.id.tv_like, UIUtils.saveOne(item.getGood_num()));//点赞量
                viewHolder.setText(R.id.tv_comment, UIUtils.saveOne(item.getReview_num()));//评论量
                viewHolder.setText(R.id.tv_introduce, item.getSummary());

                //进度条
                int progress = item.getTask_num() == 0 ? 0 : item.getUser_finish_num() * 100 / item.getTask_num();
                // Progress is an integer percentage of finished tasks, e.g. 3 of 7 gives 300 / 7 =
                // 42; a task count of 0 gives 0 instead of dividing by zero.
                viewHolder.setProgress(R.id.view_progress, progress);
                viewHolder.setVisible(R.id.iv_finish, progress == 100);

                ProgressBar progressBar = (ProgressBar) viewHolder.getView(R.id.view_progress);
                // Any value of 100 or more takes the completed branch, which hides the bar but
                // keeps its space and swaps the percentage for a fixed completion label.
                if (progress < 100) {
                    //未完成
                    progressBar.setVisibility(View.VISIBLE);
                    viewHolder.setText(R.id.tv_progress, progress + "%");
                } else {
                    //已完成
                    progressBar.setVisibility(View.INVISIBLE);
                    viewHolder.setText(R.id.tv_progress, "已完成");
                }

            }
        };
        mGvCourseList.setAdapter(mAdapter);
        mGvCourseList.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            // The grid position indexes mList directly, so mList must stay the same list object
            // the adapter was built with.
            bundle.putString("course_id", mList.get(position).getId());
            IntentUtils.startActivity(this, CourseDetailActivity.class, bundle);
        });
    }

    /**
     * 获取课程列表
     *
     * @param freshType 刷新类型    1代表刷新     2代表加载更多
     */
    public void requestData(int freshType) {
        // Only a refresh rewinds the page; load-more keeps the current value.
        if (freshType == 1) {
            page = 1;
        }
        RequestParams params = new RequestParams("https://learning.example/app/CourseController/recommendCourseList");
        params.addParameter("page", page);
        params.addParameter("limit", 10);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CourseListBean courseListBean = HttpManager.initJavaBean(result, CourseListBean.class);
                // An unparsable response changes nothing: the list, empty view and page stay as
                // they were, while onFinish still stops the spinners.
                if (courseListBean == null) return;
                if (courseListBean.getCode() == 200) {
                    // Whether to replace or append is chosen by the page being requested, not by
                    // the refresh type that started the request.
                    if (page == 1) {
                        freshData(1, courseListBean.getData());
                    } else {
                        freshData(2, courseListBean.getData());
                    }
                    //设置空
                    if (page == 1 && courseListBean.getData().size() == 0) {
                        mEmptyView.showEmpty();
                    }
                    // For example, after the first page succeeds page becomes 2, so the next
                    // load-more posts page 2.
                    page++;
                } else {
                    mEmptyView.showError();
                    YDSToastHelper.getInstance().showLongToast(courseListBean.getMsg());
                }

            }

            @Override
            public void onFinish() {
                // Both indicators are stopped because the same callback serves refresh and
                // load-more, and onFinish runs whether or not the response was usable.
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }
        });
    }

    public void freshData(int freshType, List<CourseListBean.DataBean> data) {
        if (freshType == 1) {
            mList.clear();
        }
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

}
