/*
 * Lists the training evaluations for one offline training, identified by the "offid" extra, in
 * pages of 10 fetched by POST. requestData sends the page counter. On a code-200 reply it updates
 * the empty view from the row count and page, then freshData replaces the list on page 1 or
 * appends to it on later pages. The first load, pull-to-refresh and the empty view's retry pass 1
 * to restart paging; load-more passes 2 to continue. Tapping an entry opens TbsActivity with the
 * entry's name, its URL and the type "zixun".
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
import com.syvovan.students.https.entity.PeixunPingjiListBean;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.views.EmptyView;
import com.syvovan.students.webview.TbsActivity;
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
public class PeixunPingjiaActivity extends BaseActivity {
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

    private CommonAdapter<PeixunPingjiListBean.DataBean> mAdapter;
    private List<PeixunPingjiListBean.DataBean> mList;
    /**
     * Next page to request. It is reset by requestData(1, ...) and incremented after each code-200
     * reply.
     */
    private int page = 1;
    private String offid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHeadTitle.setText("培训评价");
        head_back.setOnClickListener(v -> finish());


        initAdapter();

        Bundle extras = getIntent().getExtras();
        offid = extras.getString("offid");

        requestData(1,offid);

        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData(1,offid);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestData(2,offid);
            }
        });

        mEmptyView.setOnEmptyClickListener(v -> requestData(1, offid));
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        // Rows reuse the news list layout with a fixed icon and only the name shown; time, content
        // and read marker are hidden.
        mAdapter = new CommonAdapter<PeixunPingjiListBean.DataBean>(this, R.layout.item_news_list, mList) {
            @Override
            protected void convert(ViewHolder holder, PeixunPingjiListBean.DataBean bean, int position) {
                holder.setText(R.id.tv_title,bean.getName());
                holder.setVisible(R.id.tv_time,false);
                holder.setVisible(R.id.tv_content,false);
                holder.setImageResource(R.id.iv_icon,R.mipmap.icon);
                holder.setVisible(R.id.iv_read,false);
            }
        };
        mListView.setAdapter(mAdapter);
        // The row's name becomes the page title and its URL the page to load.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            bundle.putString("title",mList.get(position).getName());
            bundle.putString("type","zixun");
            bundle.putString("url",mList.get(position).getUrlX());
            IntentUtils.startActivity(PeixunPingjiaActivity.this, TbsActivity.class,bundle);
        });
    }

    /**
     * orRefresh 1 restarts at page 1; any other value requests the current counter.
     */
    public void requestData(int orRefresh,String offid) {
        if (orRefresh == 1)
            page = 1;
        RequestParams params = new RequestParams("https://academy.example/app/OfflineController/offlineAppraise");
        params.addParameter("offid",offid);
        params.addParameter("page", page);
        params.addParameter("limit", 10);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                PeixunPingjiListBean bean = HttpManager.initJavaBean(result, PeixunPingjiListBean.class);
                // An unparseable reply is ignored and leaves the list and page as they were.
                if (bean == null) return;
                if (bean.getCode() == 200) {
                    // Only an empty first page shows the empty state. Any page with fewer than 10
                    // rows hides it: a first page of 4 rows hides it. A full page of 10 leaves the
                    // empty view as it was.
                    if (page == 1 && bean.getData().size() == 0) {
                        mEmptyView.showEmpty();
                    } else if (bean.getData().size()<10){
                        mEmptyView.hide();
                    }
                    // page still holds the requested number here; it is incremented only after the
                    // data is applied.
                    if (page == 1) {
                        freshData(1, bean.getData());
                    } else {
                        freshData(2, bean.getData());
                    }
                    page++;
                } else {
                    // Non-200 codes show the error state, from which a tap retries page 1, plus
                    // the server's msg.
                    mEmptyView.showError();
                    YDSToastHelper.getInstance().showLongToast(bean.getMsg());
                }
            }

            @Override
            public void onFinish() {
                // Both are finished so that whichever gesture started the request stops its
                // indicator.
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 1 clears mList first; otherwise rows are appended. The adapter shares mList, so
     * notifyDataSetChanged redraws it.
     */
    public void freshData(int orRefresh, List<PeixunPingjiListBean.DataBean> dataBeans) {
        if (orRefresh == 1)
            mList.clear();
        mList.addAll(dataBeans);
        mAdapter.notifyDataSetChanged();
    }
}
