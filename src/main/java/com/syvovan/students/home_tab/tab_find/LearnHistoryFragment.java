/*
 * Shows a user's study history as a grid, loaded 10 items per page from the study-history endpoint
 * for the USER_ID argument. onViewCreated reads that argument, builds the adapter, loads page 1,
 * and wires refresh, load-more and the empty view's retry to requestData. requestData sends the
 * current page, and freshData replaces or appends to mList depending on whether page 1 came back.
 * Rows open course details only when the shown user id equals the stored USER_ID preference.
 */
package com.syvovan.students.home_tab.tab_find;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.home_tab.tab_course.CourseDetailActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.LearnHistoryBean;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.PreferencesUtils;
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

@ContentView(R.layout.layout_listview)
public class LearnHistoryFragment extends BaseFragment {

    @ViewInject(R.id.gv_learn_history)
    GridView mGvLearnHistory;

    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;

    @ViewInject(R.id.empty_view)
    EmptyView mEmptyView;

    private CommonAdapter<LearnHistoryBean.DataBean> mAdapter;
    private List<LearnHistoryBean.DataBean> mList;
    /**
     * Next page to fetch. Type-1 requests reset it to 1, and each response with code 200 raises it
     * by one.
     */
    private int page = 1;
    private String userId = "";

    public static LearnHistoryFragment newInstance() {
        return new LearnHistoryFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must be non-null here. A missing USER_ID key gives an empty string.
        userId = getArguments().getString("USER_ID", "");
        initAdapter();
        requestData(1, userId);

        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Type 2 keeps page as it is, which already points past the last loaded page.
                requestData(2, userId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData(1, userId);
            }
        });

        mEmptyView.setOnEmptyClickListener(new EmptyView.OnEmptyClickListener() {
            @Override
            public void click(View view) {
                requestData(1, userId);
            }
        });
    }


    /**
     * type 1 restarts from page 1; any other value continues from page. Example: the first load
     * asks for page 1 and sets page to 2, load-more asks for 2 and sets 3, and refresh asks for 1
     * again.
     */
    public void requestData(int type, String uid) {
        if (type == 1) {
            page = 1;
        }
        RequestParams requestParams = new RequestParams("https://api.school.example/app/FindController/getMyStudyHistory");
        requestParams.addParameter("uid", uid);
        requestParams.addParameter("page", page);
        requestParams.addParameter("limit", 10);
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                LearnHistoryBean learnHistoryBean = HttpManager.initJavaBean(result, LearnHistoryBean.class);
                if (learnHistoryBean == null) {
                    return;
                }
                if (learnHistoryBean.getCode() == 200) {
                    // The empty view is shown only when the first page is empty. Any other
                    // result hides it.
                    if (page == 1 && learnHistoryBean.getData().size() == 0) {
                        mEmptyView.showEmpty();
                    } else {
                        mEmptyView.hide();
                    }
                    // Page 1 replaces the list, so a refresh drops old rows only once new data has
                    // come. Later pages append.
                    if (page == 1) {
                        freshData(1, learnHistoryBean.getData());
                    } else {
                        freshData(2, learnHistoryBean.getData());
                    }
                    // page advances only on code 200, so a failed load-more retries the same page.
                    page++;
                } else {
                    // Any code other than 200 shows the error state and toasts the server message,
                    // even when rows from earlier pages are on screen.
                    mEmptyView.showError();
                    YDSToastHelper.getInstance().showLongToast(learnHistoryBean.getMsg());
                }
            }

            @Override
            public void onFinish() {
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }
        });
    }


    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<LearnHistoryBean.DataBean>(getActivity(), R.layout.item_my_learn_history, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, LearnHistoryBean.DataBean item, int position) {
                viewHolder.setText(R.id.tv_title, item.getTitle());
                // With no status, tv_time is not set for this row.
                if (!TextUtils.isEmpty(item.getStatus())) {
                    if ("finish".equals(item.getStatus())) {
                        viewHolder.setText(R.id.tv_time, "完成时间 " + item.getFinishtime());
                    } else {
                        viewHolder.setText(R.id.tv_time, "更新时间 " + item.getUpdatetime());
                    }
                }
                GlideUtils.setNormalNoPathImg((ImageView) viewHolder.getView(R.id.iv_bg), item.getCover());
            }
        };
        mGvLearnHistory.setAdapter(mAdapter);
        // The check runs once, when the adapter is built, using the userId read just before.
        if (userId.equals(PreferencesUtils.getString("USER_ID"))) {
            //如果是个人主页才可以点击跳转到课程详情
            mGvLearnHistory.setOnItemClickListener((parent, view, position, id) -> {
                Bundle bundle = new Bundle();
                bundle.putString("course_id", mList.get(position).getId() + "");
                IntentUtils.startActivity(getActivity(), CourseDetailActivity.class, bundle);
            });
        }
    }

    /**
     * type 1 replaces mList and any other value appends to it. The adapter holds mList itself, so
     * only a notify is needed afterwards.
     */
    public void freshData(int type, List<LearnHistoryBean.DataBean> list) {
        if (type == 1) {
            mList.clear();
        }
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }
}
