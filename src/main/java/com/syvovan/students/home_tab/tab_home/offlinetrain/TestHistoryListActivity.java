/*
 * Shows a paged list of exam records for one offline training and shift, loaded from the server
 * ten at a time, and opens a detail screen when a row is tapped. onCreate reads both ids from the
 * launching intent, builds the adapter, then fires the first request. Pull-to-refresh and a tap on
 * the empty view reload page 1, and load-more asks for the next page. requestData and freshData
 * share the page counter and mList: a refresh resets page to 1, and each 200 reply is handed to
 * freshData, which replaces or appends rows, before page advances.
 */
package com.syvovan.students.home_tab.tab_home.offlinetrain;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.TestHistoryListBean;
import com.syvovan.students.utils.IntentUtils;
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

@ContentView(R.layout.activity_test_history_list)
public class TestHistoryListActivity extends BaseActivity {

    @ViewInject(R.id.head_back)
    ImageButton head_back;
    @ViewInject(R.id.head_title)
    TextView mHeadTitle;
    @ViewInject(R.id.empty_view)
    EmptyView mEmptyView;
    @ViewInject(R.id.list_view)
    ListView mListView;
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;

    private CommonAdapter<TestHistoryListBean.DataBean> mAdapter;
    /**
     * Backing list of the adapter, changed in place by freshData; item clicks index into it by
     * position, so it must stay the same object.
     */
    private List<TestHistoryListBean.DataBean> mList;
    /**
     * Next page to request; after the first successful load it is 2, so load-more asks for page 2.
     */
    private int page = 1;

    private String offid = "";
    private String shift = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeadTitle.setText("考试记录");
        head_back.setOnClickListener(v -> finish());
        initAdapter();
        // The extras must carry "off_id" and "shift_id"; both are sent with every request and
        // passed on to the detail screen.
        Bundle bundle = getIntent().getExtras();
        offid = bundle.getString("off_id");
        shift = bundle.getString("shift_id");
        requestData(1, offid,shift);
        // Tapping the empty or error view retries from page 1.
        mEmptyView.setOnEmptyClickListener(v -> requestData(1, offid,shift));
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData(1, offid,shift);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // freshType 2 leaves page untouched, so this asks for the page after the last one
                // loaded.
                requestData(2, offid,shift);
            }
        });
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<TestHistoryListBean.DataBean>(TestHistoryListActivity.this, R.layout.item_test_history1, mList) {
            @Override
            protected void convert(ViewHolder holder, TestHistoryListBean.DataBean dataBean, int position) {
                holder.setText(R.id.tv_title, dataBean.getName());
                holder.setText(R.id.tv_last_time, "最后考试时间 " + dataBean.getLasttime());
                holder.setText(R.id.tv_best_score, "最高得分：" + dataBean.getMax_score() + "分 >>");
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {

            Bundle bundle = new Bundle();
            bundle.putString("off_id", offid);
            bundle.putString("shift_id", shift);
            // mList holds rows in adapter order, so the tapped position picks that record's test
            // id.
            bundle.putString("test_id", mList.get(position).getTestid());
            IntentUtils.startActivity(TestHistoryListActivity.this, OfflineTestHistoryActivity.class, bundle);
        });
        mSmartFreshLayout.setEnableFooterFollowWhenNoMoreData(true);
    }


    /**
     * 请求列表数据
     */
    public void requestData(int freshType, String id,String shift) {
        // Only freshType 1 rewinds paging; any other value keeps the current page.
        if (freshType == 1) {
            page = 1;
        }
        RequestParams params = new RequestParams("https://academy-server.example/app/OfflineController/getOfflineTestList");
        params.addParameter("offid", id);
        params.addParameter("shift", shift);
        params.addParameter("page", page);
        params.addParameter("limit", 10);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // A null bean means the reply could not be parsed; the list is left as it was.
                TestHistoryListBean listBean = HttpManager.initJavaBean(result, TestHistoryListBean.class);
                if (listBean == null) {
                    return;
                }
                if (listBean.getCode() == 200) {
                    // The empty view is shown only for an empty first page; any page with fewer
                    // than 10 rows hides it, and a full page of 10 leaves it as it was.
                    if (page==1&&listBean.getData().size() == 0) {
                        mEmptyView.showEmpty();

                    } else {
                        if (listBean.getData().size()<10){
                            mEmptyView.hide();
                        }
                    }
                    // Page 1 replaces the list, later pages append.
                    if (page == 1) {
                        freshData(1, listBean.getData());
                    } else {
                        freshData(2, listBean.getData());
                    }
                    // Advances after every 200 reply, whatever its size.
                    page++;
                } else {
                    // On a non-200 code page is not advanced, so a retry asks for the same page.
                    mEmptyView.showError();
                    YDSToastHelper.getInstance().showLongToast(listBean.getMsg());
                }
            }

            @Override
            public void onFinish() {
                // Both indicators are stopped because the callback does not know which gesture
                // started the request.
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 刷新数据
     */
    public void freshData(int freshType, List<TestHistoryListBean.DataBean> list) {
        // freshType 1 clears old rows before adding; the new rows are added in server order and
        // the adapter redrawn.
        if (freshType == 1) {
            mList.clear();
        }
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

}
