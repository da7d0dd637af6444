/*
 * Shows a paged list of the user's offline training reports, fifteen per page, with
 * pull-to-refresh and load-more. The refresh listener and initData share currentPage and
 * mDataBeanList. Refresh resets the page to 1 and clears the list before loading, while load-more
 * advances the page and appends. Tapping a report opens BrowserFileActivity with that report's
 * url. Requests go through the HttpManager instance named xutils_restful.
 */
package com.syvovan.students.home_tab.tab_mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_course.BrowserFileActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.MyTrainReportOutputBean;
import com.syvovan.students.utils.IntentUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的培训报告activity
 */
@ContentView(R.layout.activity_my_train_reprot)
public class MyTrainReprotActivity extends BaseActivity {

    @ViewInject(R.id.tv_common_title)
    TextView tv_common_title;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * This is sent as the page parameter. It starts at 1, and the failure path never lowers it
     * below 1.
     */
    private int currentPage = 1;//当前页数
    /**
     * The adapter is built on this list object, and item clicks index into it by position.
     */
    private List<MyTrainReportOutputBean.DataBean> mDataBeanList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_common_title.setText("我的培训报告");
        initRecyclerview();
        initData();
    }

    @Event({R.id.iv_common_left})
    private void clickButton(View view) {
        switch (view.getId()) {
            case R.id.iv_common_left:
                finish();
                break;
        }
    }

    private void initRecyclerview() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, and rolled back if that request fails.
                currentPage++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing the list and notifying before the request empties the view at once, so
                // refreshed rows are not appended after stale ones.
                currentPage = 1;
                mDataBeanList.clear();
                mCommonEmptyAdapter.notifyDataSetChanged();
                initData();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        mCommonEmptyAdapter = new CommonEmptyAdapter<MyTrainReportOutputBean.DataBean>(this, R.layout.adapter_my_train_report_item, mDataBeanList);
        mCommonEmptyAdapter.setItemDataListener(new CommonEmptyAdapter.ItemDataListener<MyTrainReportOutputBean.DataBean>() {
            @Override
            public void setItemData(CommonViewHolder holder, MyTrainReportOutputBean.DataBean dataBean) {
                TextView tvTrainReportTitle = holder.getView(R.id.tvTrainReportTitle);
                TextView tvTrainReportTime = holder.getView(R.id.tvTrainReportTime);
                TextView tvTrainReportContent = holder.getView(R.id.tvTrainReportContent);

                tvTrainReportTitle.setText(dataBean.getTitle());
                tvTrainReportTime.setText(dataBean.getReport_time());//时间
                tvTrainReportContent.setText(dataBean.getReport_name());
            }
        });

        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnEmptyClickListener() {
                // The empty placeholder reloads with the current page value, without resetting it
                // or clearing the list.
                initData();
            }

            @Override
            public void setOnItemClickListener(View view, int position) {
                // Position indexes mDataBeanList directly, the same list the adapter displays.
                MyTrainReportOutputBean.DataBean dataBean = mDataBeanList.get(position);

                Bundle bundle = new Bundle();
                bundle.putString("url", dataBean.getReport_url());
                // The report_url is passed under url, with isOpenFile set to true.
                bundle.putBoolean("isOpenFile", true);

                IntentUtils.startActivity(MyTrainReprotActivity.this, BrowserFileActivity.class, bundle);
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });
        mCommonEmptyAdapter.setHasStableIds(true);
        recyclerView.setAdapter(mCommonEmptyAdapter);
    }

    private void initData() {
        RequestParams requestParams = new RequestParams("https://academy.example/app/MeController/getUserOfflineReport");
        // Both values are sent as strings, and the per_page of 15 matches the end-of-list
        // threshold below.
        requestParams.addParameter("page", "" + currentPage);
        requestParams.addParameter("per_page", "" + 15);
        HttpManager.request("xutils_restful").httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                MyTrainReportOutputBean myTrainReportOutputBean = HttpManager.initJavaBean(result, MyTrainReportOutputBean.class);
                List<MyTrainReportOutputBean.DataBean> tempList = myTrainReportOutputBean.getData();
                if (tempList == null) {
                    return;
                }
                // A short page marks the end of the list. For example, 12 rows (fewer than 15)
                // turn load-more off, while exactly 15 keep it on even if the next page turns out
                // to be empty.
                if (tempList.size() < 15) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                mDataBeanList.addAll(tempList);
                mCommonEmptyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String errMsg) {
                // Only pages advanced by onLoadMore are stepped back. For example, load-more from
                // page 2 requests page 3, and a failure returns currentPage to 2, so the next
                // load-more retries page 3.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onFinish() {
                // Both are finished because either gesture may have started this request. The
                // first load from onCreate calls them too.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

}
