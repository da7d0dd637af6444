/*
 * Shows a paged grid of the user's tasks under a header with finished and unfinished counts, and
 * opens a task's detail screen only when the server allows it. onViewCreated builds the adapter
 * and loads page 1. Pull-to-refresh reloads from page 1 and load-more fetches the next page, both
 * through requestData, which passes each successful response to freshData to reset or extend the
 * shared mList. Tapping an item asks the server for that task's status through judgeTask before
 * navigating.
 */
package com.syvovan.students.home_tab.tab_home.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.adapter.TaskTjAdapter;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.home_tab.tab_home.onlinetask.OnlineTaskDetailActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CommonOutputBean;
import com.syvovan.students.bean.RenwuJBean;
import com.syvovan.students.views.EmptyView;
import com.syvovan.students.views.MyGridView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_renwu_tj)
public class RenwuTjFragment extends BaseFragment {

    public static RenwuTjFragment newInstance() {
        Bundle bundle = new Bundle();
        RenwuTjFragment fragment = new RenwuTjFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @ViewInject(R.id.gv_course_list)
    MyGridView mGvCourseList;
    private TaskTjAdapter mTaskTjAdapter;
    /**
     * Next page to send: set back to 1 by a refresh and advanced only after a response with code
     * 200, so a failed load-more asks for the same page again.
     */
    private int page = 1;
    private List<RenwuJBean.DataBean.ListBean> mList = new ArrayList<>();
    @ViewInject(R.id.tv_user_task_finish)
    TextView mTvUserTaskFinish;
    @ViewInject(R.id.tv_user_task_unfinished)
    TextView mTvUserTaskUnfinished;
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @ViewInject(R.id.empty_view)
    EmptyView mEmptyView;
    /**
     * Screen width in pixels, read before initAdapter so the adapter gets a sixth of it, e.g. 1080
     * / 6 = 180.
     */
    private int widthPixels;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
        // The adapter must exist before requestData, because freshData notifies it when the
        // response arrives.
        initAdapter();
        requestData(1);
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestData(2);
            }
        });
        // Retrying from the empty view always restarts at page 1.
        mEmptyView.setOnEmptyClickListener(emptyView -> requestData(1));
    }

    private void initAdapter() {
        //默认配置
        mList = new ArrayList<>();
        // mList is reassigned just above, so the adapter is built on this same list object and
        // freshData only clears and appends to it.
        mTaskTjAdapter = new TaskTjAdapter(getContext(), mList, widthPixels / 6);
        mGvCourseList.setAdapter(mTaskTjAdapter);
        // The position indexes mList, which holds the same rows the adapter shows.
        mGvCourseList.setOnItemClickListener((parent, view, position, id) -> {
            //判断作业是否允许
            judgeTask(mList.get(position).getId());
        });
    }

    /**
     * A freshType of 1 restarts at page 1; any other value reuses page as left by the last
     * success. Trace: the first load sends page 1 and leaves page at 2; load-more sends 2 and
     * appends, leaving 3; a refresh sends 1 again.
     */
    public void requestData(int freshType) {
        if (freshType == 1) {
            page = 1;
        }
        RequestParams params = new RequestParams("https://academy.example/app/TasksController/tasksCount");
        params.addParameter("page", page);
        params.addParameter("limit", 10);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                RenwuJBean task = HttpManager.initJavaBean(result, RenwuJBean.class);
                if (task == null) {
                    return;
                }
                if (task.getCode() == 200) {
                    if (page == 1) {
                        freshData(1, task.getData());
                    } else {
                        freshData(2, task.getData());
                    }
                    // The empty view appears only when the first page comes back with a null or
                    // empty list; an empty later page leaves the grid as it was.
                    if (page == 1 && (task.getData().getList() == null || task.getData().getList().size() == 0)) {
                        mEmptyView.showEmpty();
                    }
                    page++;
                } else {
                    YDSToastHelper.getInstance().showLongToast(task.getMsg());
                }
            }

            @Override
            public void onFinish() {
                // Both are ended whichever gesture started the request, so neither indicator keeps
                // spinning.
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Type 1 replaces the rows and header counts; any other type appends only. Load-more stays
     * enabled only while a page returns at least the 10 rows asked for in requestData, e.g. 7 rows
     * turn it off.
     */
    public void freshData(int freshType, RenwuJBean.DataBean data) {
        if (freshType == 1) {
            mList.clear();
            // A missing or empty finished count is shown as "0".
            mTvUserTaskFinish.setText(TextUtils.isEmpty(data.getFinish_num()) ? "0" : data.getFinish_num());
            mTvUserTaskUnfinished.setText(data.getStart_num());
        }
        if (data.getList() != null) {
            mList.addAll(data.getList());
            mSmartFreshLayout.setEnableLoadMore(data.getList().size() >= 10);
        }
        mTaskTjAdapter.notifyDataSetChanged();
    }

    /**
     * 判断作业是否允许
     *
     * @param task_id
     */
    private void judgeTask(String task_id) {
        RequestParams params = new RequestParams("https://academy.example/app/TasksController/get_task_status");
        params.addParameter("plan_id", task_id);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommonOutputBean checkData = HttpManager.initJavaBean(result, CommonOutputBean.class);
                if (checkData == null) {
                    return;
                }
                // Only the status "allow" opens the detail screen, with the task id as PLAN_ID;
                // any other status shows the server's message.
                if ("allow".equals(checkData.getStatus())) {
                    //允许
                    Intent intent = new Intent();
                    intent.putExtra("PLAN_ID", task_id);
                    intent.setClass(getActivity(), OnlineTaskDetailActivity.class);
                    startActivity(intent);
                } else {
                    YDSToastHelper.getInstance().showLongToast(checkData.getMsg());
                }
            }

            // On failure nothing is shown and no screen opens.
            @Override
            public void onFail(String errMsg) {

            }
        });
    }

}
