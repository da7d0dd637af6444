/*
 * Shows a points shop: a banner carousel above a paged list of commodities, both filled by
 * ShoppingMallPresenter through the ShoppingMallView callbacks. initView requests the first
 * commodity page (type 1) and the banners. Pull-to-refresh and a tap on the empty view repeat both
 * requests, while load-more requests type 2. The presenter answers through freshIntegralData,
 * freshBannerData, LoadCompleted and freshCompleted, which update the shared lists, the adapter
 * and the refresh layout's state. Tapping a row opens CommodityDetailsActivity with the item's id,
 * and tapping a banner that has a link opens TbsActivity.
 */
package com.syvovan.students.ui.person.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.bean.MallBannerListBean;
import com.syvovan.students.bean.ShopListBean;
import com.syvovan.students.contract.ShoppingMallContract;
import com.syvovan.students.presenter.ShoppingMallPresenter;
import com.syvovan.students.ui.home.activity.TbsActivity;
import com.syvovan.students.utils.GlideImageLoader;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.view.EmptyView;
import com.syvovan.students.view.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.youth.banner.Banner;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShoppingMallActivity extends BaseActivity<ShoppingMallPresenter> implements ShoppingMallContract.ShoppingMallView {


    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.list_view)
    MyListView mListView;
    @BindView(R.id.mSmartFreshLayout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.head_back)
    ImageButton mHeadBack;
    /**
     * bannerList holds only the image addresses handed to the banner. mBannerListBeans keeps the
     * full beans at the same indices, so a click position can find that banner's link.
     */
    private List<String> bannerList;
    private List<MallBannerListBean.DataBean> mBannerListBeans;
    private List<ShopListBean.DataBean> mList;
    /**
     * Renders mList directly, so every change to mList must be followed by notifyDataSetChanged.
     */
    private CommonAdapter<ShopListBean.DataBean> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_mall;
    }

    @Override
    protected void createdPresenter() {
        // initView calls mPresenter, so this must have run before it.
        mPresenter = new ShoppingMallPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mHeadBack.setImageResource(R.mipmap.back_white);
        mHeadTitle.setText("积分商城");
        mHeadTitle.setTextColor(getResources().getColor(R.color.white));

        // The adapter and mList are created before the first request, so freshIntegralData always
        // has a list to fill.
        initAdapter();
        // Created before requestBannerData, because freshBannerData clears these lists as its
        // first step.
        bannerList = new ArrayList();
        mBannerListBeans = new ArrayList();
        mBanner.setImageLoader(new GlideImageLoader());
        // Type 1 means a first-page reload, which freshIntegralData answers by clearing mList.
        // Type 2, used by load-more, appends.
        mPresenter.requestCommodityData(1);
        mPresenter.requestBannerData();
        //点击无数据界面重新请求数据
        mEmptyView.setOnEmptyClickListener(view -> {
            mPresenter.requestCommodityData(1);
            mPresenter.requestBannerData();
        });

        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.requestCommodityData(1);
                mPresenter.requestBannerData();

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.requestCommodityData(2);
            }
        });
    }


    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<ShopListBean.DataBean>(ShoppingMallActivity.this,R.layout.item_shopping_mall,mList) {
            @Override
            protected void convert(ViewHolder viewHolder, ShopListBean.DataBean item, int position) {
                // Each row shows the item's picture, title, content text and its integral value
                // followed by the points label.
                GlideUtils.setNormalNoPathImg((ImageView) viewHolder.getView(R.id.iv_commodity),item.getPic());
                viewHolder.setText(R.id.tv_commodity_name,item.getTitle());
                viewHolder.setText(R.id.tv_commodity_introduce,item.getContent());
                viewHolder.setText(R.id.tv_integral,item.getIntegral() + "积分");
            }
        };
        mListView.setAdapter(mAdapter);
        // The click position is used directly as an index into mList, which lines up because the
        // adapter shows mList one row per element.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("CommodityId",mList.get(position).getId());
            IntentUtils.startActivity(ShoppingMallActivity.this,CommodityDetailsActivity.class,bundle);
        });



    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.exchange_records})
    public void onViewClicked() {
        // Opens the exchange-record list, which ShopBillListActivity shows.
        IntentUtils.startActivity(ShoppingMallActivity.this,ShopBillListActivity.class);
    }

    @Override
    public void showLoading() {
        LoadingUtils.newInstance().tipDialogShow(this);
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void showError(String message) {
        // Only the empty view's error state is shown; the message text is not displayed.
        mEmptyView.showError();
    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void onError(String msg, int code) {
        // A failed request shows the same error state as showError, whatever the code.
        mEmptyView.showError();
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showEmptyLoading() {

    }

    @Override
    public void showEmpty() {
        mEmptyView.showEmpty();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return bindToLifecycle();
    }

    @Override
    public void freshIntegralData(int freshType, List<ShopListBean.DataBean> data) {
        // With 10 items on screen, a type 1 answer of 10 items leaves 10 rows, while a type 2
        // answer of 10 leaves 20.
        if(freshType==1){
            mList.clear();
        }
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void freshBannerData(List<MallBannerListBean.DataBean> data) {
        bannerList.clear();
        mBannerListBeans.clear();
        // Picture addresses are copied in data order, so image i and mBannerListBeans entry i
        // describe the same banner.
        for (int i = 0; i < data.size(); i++) {
            bannerList.add(data.get(i).getPic());
        }
        mBannerListBeans.addAll(data);
        mBanner.setImages(bannerList);
        // The listener is replaced on every banner refresh and reads mBannerListBeans at click
        // time, so it always matches the latest data.
        mBanner.setOnBannerListener(position -> {
            // A banner with an empty link does nothing when tapped.
            if (TextUtils.isEmpty(mBannerListBeans.get(position).getUrlX())) {
                //无操作
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("title", "");
                bundle.putString("type", "zixun");
                bundle.putString("url", mBannerListBeans.get(position).getUrlX());
                IntentUtils.startActivity(ShoppingMallActivity.this, TbsActivity.class, bundle);
            }
        });
        // start runs after the images and the listener are set, so the carousel begins with the
        // new data.
        mBanner.start();
    }

    @Override
    public void LoadCompleted(boolean finish) {
        // true tells the layout that no more pages exist, so load-more stops. false just ends the
        // current load-more animation.
        if (finish) {
            mSmartFreshLayout.setNoMoreData(true);
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    @Override
    public void freshCompleted() {
        // Ends the pull-to-refresh animation once the presenter reports the reload as done.
        mSmartFreshLayout.finishRefresh();

    }

    @Override
    public void createdTitle(String title) {
        //不需要展示标题
    }
}
