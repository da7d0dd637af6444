/*
 * Lists the user's exchange records, each row with several text fields, a shipping status and a
 * picture. initView sets a fixed title, builds the adapter over mList and asks the presenter for
 * data with 1. Pull-to-refresh and a tap on the empty view repeat that request, and load-more asks
 * with 2. Replies arrive in freshIntegralData, which replaces or extends mList, and in
 * LoadCompleted and freshCompleted, which end the layout's load-more and refresh states.
 */
package com.syvovan.students.ui.person.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.bean.ShopBillListBean;
import com.syvovan.students.contract.ShopBillListContract;
import com.syvovan.students.presenter.ShopBillListPresenter;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShopBillListActivity extends BaseActivity<ShopBillListPresenter> implements ShopBillListContract.ShopBillListView {

    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.lv_news_list)
    ListView mLvNewsList;
    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;

    /**
     * Passed to the adapter once; later pages are merged into this same list and the adapter is
     * notified.
     */
    private List<ShopBillListBean.DataBean> mList;
    private CommonAdapter<ShopBillListBean.DataBean> mAdapter;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_list;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new ShopBillListPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mHeadTitle.setText("兑换记录");
        initAdapter();
        mPresenter.requestCommodityData(1);
        mEmptyView.setOnEmptyClickListener(view -> {
            mPresenter.requestCommodityData(1);
        });
        // Refresh asks with 1 and load-more with 2, the values freshIntegralData treats as clear
        // (1) and append (anything else).
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mPresenter.requestCommodityData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                mPresenter.requestCommodityData(2);
            }
        });
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<ShopBillListBean.DataBean>(this, R.layout.item_shop_bill_list, mList) {
            @Override
            protected void convert(ViewHolder holder, ShopBillListBean.DataBean dataBean, int i) {
                holder.setText(R.id.tv_commodity_name, dataBean.getTitle());
                holder.setText(R.id.tv_bill_order, dataBean.getNumbers());
                holder.setText(R.id.tv_time, dataBean.getTimes());
                holder.setText(R.id.tv_order_number, dataBean.getBill_order());
                // Only a status of exactly published shows as shipped in red. Any other value
                // shows as awaiting shipment in normal black, including null, since equals is
                // called on the literal.
                holder.setText(R.id.tv_status, "published".equals(dataBean.getStatus()) ? "已发货" : "等待发货");
                holder.setTextColorRes(R.id.tv_status, "published".equals(dataBean.getStatus()) ? R.color.red_FF5A52 : R.color.normal_text_black);
                ImageView iv_bg = holder.getView(R.id.iv_commodity);
                GlideUtils.setNormalNoPathImg(iv_bg, dataBean.getPic());
            }
        };
        mLvNewsList.setAdapter(mAdapter);
    }


    @Override
    public void showContent() {

    }

    @Override
    public void showError(String errorMsg) {
        // Errors and empty results are drawn by the empty view, whose tap retries with 1.
        mEmptyView.showError();
    }

    @Override
    public void showEmptyLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(String errorMsg, int isPullRefresh) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {
        mEmptyView.showEmpty();
    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return this.bindToLifecycle();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void createdTitle(String type) {

    }

    @Override
    public void freshIntegralData(int freshType, List<ShopBillListBean.DataBean> list) {
        // Example: freshType 1 with 8 records shows 8; a following freshType 2 with 8 more shows
        // 16.
        if (freshType == 1)
            mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void LoadCompleted(boolean lastPage) {
        // On the last page the layout is marked as having no more data; otherwise finishLoadMore
        // ends the load-more state and leaves paging on.
        if (lastPage)
            mSmartFreshLayout.setNoMoreData(true);
        else
            mSmartFreshLayout.finishLoadMore();
    }

    @Override
    public void freshCompleted() {
        mSmartFreshLayout.finishRefresh();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields against the window's decor view once the base class has run
        // onCreate.
        ButterKnife.bind(this);
    }
}
