/*
 * Shows the user's points total and a paged history of point entries, with header actions for a
 * points mall and a rules page. onCreate reads the rules page's title and url from the launching
 * intent, starts a request that sets isOpen, wires a ListView adapter over mList, and loads page
 * 1. requestIntegralData and freshIntegralData share the page counter and mList. A type-1 call
 * resets page to 1 and clears the list on success, other calls append the next page, and page
 * advances only after a successful response. Pull-to-refresh is disabled, so only load-more and
 * the empty view trigger further loads.
 */
package com.syvovan.students.home_tab.tab_mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.PointListBean;
import com.syvovan.students.https.entity.ShoppingOpenBean;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.UIUtils;
import com.syvovan.students.views.EmptyView;
import com.syvovan.students.webview.TbsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivenor.utils.YDSToastHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_integral)
public class MyIntegralActivity extends BaseActivity {

    @ViewInject(R.id.head_title)
    TextView mHeadTitle;
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @ViewInject(R.id.lv_credit_history)
    ListView mLvCreditHistory;
    @ViewInject(R.id.tv_credit)
    TextView mTvCredit;
    @ViewInject(R.id.empty_view)
    EmptyView mEmptyView;

    private List<PointListBean.DataBean.ListBean> mList;
    private CommonAdapter<PointListBean.DataBean.ListBean> mAdapter;
    private int page = 1;
    private String title = "";
    private String url = "";
    private Boolean isOpen = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeadTitle.setText(UIUtils.getString(R.string.my_integral_title));
        // getExtras() is used without a null check, so this screen expects to be started with a
        // Bundle holding the MineFragment TITLE and RULE keys.
        Bundle bundle = getIntent().getExtras();
        bundle.getString(MineFragment.TYPE);
        title = bundle.getString(MineFragment.TITLE);
        url = bundle.getString(MineFragment.RULE);
        // isOpen stays false until this response arrives, so tapping the mall icon before then
        // shows the not-open toast.
        isOpen();//判断是否开放积分商城
        mList = new ArrayList<>();
        // Each history row shows the entry's content, creation time and integral value, as
        // returned by the server.
        mAdapter = new CommonAdapter<PointListBean.DataBean.ListBean>(MyIntegralActivity.this, R.layout.item_my_credit, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, PointListBean.DataBean.ListBean item, int position) {
                viewHolder.setText(R.id.tv_title, item.getContent());
                viewHolder.setText(R.id.tv_time, item.getCreatetime());
                viewHolder.setText(R.id.tv_credit, item.getIntegral());
            }
        };
        mLvCreditHistory.setAdapter(mAdapter);

        mSmartFreshLayout.setEnableRefresh(false);//刷新
        mSmartFreshLayout.setEnableLoadMoreWhenContentNotFull(false);//内容不满一屏时不允许加载更多
        // Load-more always passes 2, so it continues from the current page value instead of
        // resetting it.
        mSmartFreshLayout.setOnLoadMoreListener((refreshLayout -> {
            requestIntegralData(2);
        }));
        requestIntegralData(1);

        // The empty view's retry reloads from page 1.
        mEmptyView.setOnEmptyClickListener(view -> {
            requestIntegralData(1);
        });
    }


    /**
     * The rule icon opens TbsActivity with the title and url read in onCreate, and with type
     * zixun.
     */
    @Event({R.id.head_back, R.id.iv_more, R.id.iv_rule})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.iv_more:
                if (isOpen) {
                    IntentUtils.startActivity(this, ShoppingMallActivity.class);
                } else {
                    YDSToastHelper.getInstance().showLongToast("积分商城暂未开放");
                }
                break;
            case R.id.iv_rule:
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("type", "zixun");
                bundle.putString("url", url);
                IntentUtils.startActivity(this, TbsActivity.class, bundle);
                break;
        }
    }

    public void isOpen() {
        final RequestParams requestParams = new RequestParams("https://academy.example/app/MeController/clickJudgeMessage");
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                ShoppingOpenBean openBean = HttpManager.initJavaBean(result, ShoppingOpenBean.class);
                if (openBean == null) {
                    return;
                }
                // A shop_onoff of 1 opens the mall and any other value closes it. A non-200 code
                // leaves isOpen unchanged and shows the server's message.
                if (openBean.code == 200) {
                    if (openBean.data.shop_onoff == 1)
                        isOpen = true;
                    else isOpen = false;
                } else {
                    YDSToastHelper.getInstance().showLongToast(openBean.msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void requestIntegralData(int fresh_type) {
        // Only type 1 resets page. For load-more, the current value, already advanced by the last
        // success, is sent as it is. For example, after page 1 succeeds page is 2, so load-more
        // requests page 2 with limit 10.
        if (fresh_type == 1) {
            page = 1;
        }
        RequestParams requestParams = new RequestParams("https://academy.example/app/MeController/pointList");
        requestParams.addParameter("page", page);
        requestParams.addParameter("limit", 10);
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                PointListBean pointList = HttpManager.initJavaBean(result, PointListBean.class);
                if (pointList == null) {
                    return;
                }
                if (pointList.getCode() == 200) {
                    // The empty view is shown only when the first page comes back with no entries.
                    // A later empty page just appends nothing.
                    if (page == 1 && pointList.getData().getList().size() == 0)
                        mEmptyView.showEmpty();
                    if (page == 1) {
                        freshIntegralData(1, pointList.getData());
                    } else {
                        freshIntegralData(2, pointList.getData());
                    }
                    // page is incremented only on code 200, so a failed or unparsed response
                    // leaves the next load-more asking for the same page.
                    page++;
                } else {
                    mEmptyView.showError();
                    YDSToastHelper.getInstance().showLongToast(pointList.getMsg());
                }
            }

            @Override
            public void onFinish() {
                // Both finish calls run after each request, because this callback serves the first
                // load and load-more alike.
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }
        });
    }

    public void freshIntegralData(int fresh_type, PointListBean.DataBean dataBean) {
        // The points total is refreshed from every page's response, not only the first.
        mTvCredit.setText(dataBean.getPoint());

        // Type 1 replaces the list, so a retry from the empty view does not duplicate entries.
        // Type 2 appends.
        if (fresh_type == 1) {
            mList.clear();
        }
        mList.addAll(dataBean.getList());
        mAdapter.notifyDataSetChanged();

    }
}
