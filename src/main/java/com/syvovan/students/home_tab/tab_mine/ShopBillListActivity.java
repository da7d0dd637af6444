/*
 * Shows the user's exchange records as a paged list with pull-to-refresh and load-more.
 * requestCommodityData posts a page number and a page size of 10 and parses the reply.
 * freshIntegralData then either replaces or extends mList, which the adapter displays. The page
 * field is shared between requests and responses: a refresh resets it to 1, and each successful
 * response advances it by one.
 */
package com.syvovan.students.home_tab.tab_mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.ShopBillListBean;
import com.syvovan.students.utils.GlideUtils;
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
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_news_list)
public class ShopBillListActivity extends BaseActivity {

    @ViewInject(R.id.tv_common_title)
    TextView mTv_common_title;
    @ViewInject(R.id.lv_news_list)
    ListView mLvNewsList;
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @ViewInject(R.id.empty_view)
    EmptyView mEmptyView;

    /**
     * The same list object the adapter was built with, so it must be changed in place and followed
     * by notifyDataSetChanged, never reassigned.
     */
    private List<ShopBillListBean.DataBean> mList;
    private CommonAdapter<ShopBillListBean.DataBean> mAdapter;
    /**
     * The next page to request, starting at 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTv_common_title.setText("兑换记录");

        initAdapter();
        requestCommodityData(1);

        // Tapping the empty or error view retries from page 1.
        mEmptyView.setOnEmptyClickListener(view -> requestCommodityData(1));
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestCommodityData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestCommodityData(2);
            }
        });
    }

    @Event({R.id.iv_common_left})
    private void clickButton(View view){
        switch (view.getId()) {
            case R.id.iv_common_left:
                finish();
                break;
        }
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<ShopBillListBean.DataBean>(this, R.layout.item_shop_bill_list, mList) {

            @Override
            protected void convert(ViewHolder holder, ShopBillListBean.DataBean bean, int position) {
                holder.setText(R.id.tv_commodity_name, bean.getTitle());
                holder.setText(R.id.tv_bill_order, bean.getNumbers());
                holder.setText(R.id.tv_time, bean.getTimes());
                holder.setText(R.id.tv_order_number, bean.getBill_order());
                // Status "published" gets the first label in red; any other value, including null,
                // gets the second label in the normal black color.
                holder.setText(R.id.tv_status, "published".equals(bean.getStatus()) ? "已发货":"等待发货");
                holder.setTextColorRes(R.id.tv_status, "published".equals(bean.getStatus()) ? R.color.red_FF5A52:R.color.normal_text_black);
                GlideUtils.setNormalNoPathImg((ImageView) holder.getView(R.id.iv_commodity), bean.getPic());
            }
        };
        mLvNewsList.setAdapter(mAdapter);
    }


    /**
     * freshType 1 restarts from page 1; any other value requests the current page. Whether the
     * result replaces or extends the list is decided in onSuccess from page, not from freshType.
     */
    public void requestCommodityData(int freshType) {
        if (freshType == 1) {
            page = 1;
        }
        RequestParams params = new RequestParams("https://learning.example/app/ShoppingController/shopBillList");
        params.addParameter("page", page);
        params.addParameter("limit", 10);

        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                ShopBillListBean mBean = HttpManager.initJavaBean(result, ShopBillListBean.class);
                // An unparsable reply changes neither page nor the list, but onFinish still stops
                // the indicators.
                if (mBean == null) {
                    return;
                }
                if (mBean.getCode() == 200) {
                    // The empty view is shown only when the first page comes back empty; an empty
                    // later page just adds nothing.
                    if (page == 1 && mBean.getData().size()==0){
                        //空数据
                        mEmptyView.showEmpty();
                    }
                    if (page == 1) {
                        freshIntegralData(1, mBean.getData());
                    } else {
                        freshIntegralData(2, mBean.getData());
                    }
                    // Example: the first load fetches page 1 and sets page to 2; load-more fetches
                    // 2 and appends, setting page to 3; a pull-to-refresh resets it to 1.
                    page++;
                } else {
                    mEmptyView.showError();
                    YDSToastHelper.getInstance().showLongToast(mBean.getMsg());
                }
            }

            @Override
            public void onFinish() {
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Type 1 clears the rows before adding the new ones; any other type appends, then the adapter
     * redraws.
     */
    public void freshIntegralData(int freshType, List<ShopBillListBean.DataBean> data) {
        if (freshType == 1) {
            mList.clear();
        }

        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }


}
