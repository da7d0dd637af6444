/*
 * Shows a paged list of point-exchange goods under an image banner, and opens detail, bill and web
 * screens from taps. Two independent POST requests fill the screen: requestCommodityData fetches
 * ten goods per page into mList, which the adapter displays, and requestBannerData fetches the
 * banner entries. The shared page counter ties refresh and load-more together: a full refresh
 * resets it to 1, and each successful list response moves it one page on. Pull-to-refresh, the
 * empty-view click and onCreate all reload page 1 and the banner together, while load-more fetches
 * only the next goods page.
 */
package com.syvovan.students.home_tab.tab_mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.MallBannerListBean;
import com.syvovan.students.https.entity.ShopListBean;
import com.syvovan.students.utils.GlideImageLoader;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.webview.TbsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSRepeatClickRefuseHelper;
import com.brivenor.utils.YDSToastHelper;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * - @Description:  积分商品列表
 */
@ContentView(R.layout.activity_shopping_mall)
public class ShoppingMallActivity extends BaseActivity
{
    @ViewInject(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartRefresh;

    @ViewInject(R.id.tv_common_title)
    TextView mTv_common_title;
    
    // banner
    @ViewInject(R.id.banner)
    Banner mBanner;
    /**
     * Holds only the picture URLs, in the same order as mBannerListBeans, so a banner click
     * position indexes both lists.
     */
    private List<String> bannerList;
    private List<MallBannerListBean.DataBean> mBannerListBeans;

    /**
     * Number of the next page to ask for; a successful response to page 1 leaves it at 2.
     */
    private int page = 1;
    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * Handed to the adapter in initRecyclerview and changed in place by freshIntegralData; item
     * clicks read their ids from it by position.
     */
    private List<ShopListBean.DataBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mTv_common_title.setText("积分商城");

        bannerList = new ArrayList<>();
        mBannerListBeans = new ArrayList<>();

        // The loader must be in place before freshBannerData gives the banner its image URLs.
        mBanner.setImageLoader(new GlideImageLoader());
        initRecyclerview();
        // The list starts from page 1; the banner request runs alongside it and does not wait for
        // it.
        requestCommodityData(1);
        requestBannerData();

        //设置banner宽高
        int phoneWidth = getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams params = mBanner.getLayoutParams();
        // Gives a 16:9 banner, for example a width of 1080 yields 1080 * 9 / 16 = 607 after
        // integer division.
        params.height = phoneWidth * 9 / 16;
        mBanner.setLayoutParams(params);
    }

    @Event(value = {
            R.id.iv_common_left,
            R.id.tv_common_right
    })
    private void clickButton(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_common_left:
                this.finish();
                break;

            case R.id.tv_common_right:
                // 积分明细
                YDSRepeatClickRefuseHelper.clickButton(() -> {
                    IntentUtils.startActivity(this, ShopBillListActivity.class);
                });
                break;

            default:
                break;
        }
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerview()
    {
        // Refresh passes 1, which resets paging and replaces the list; load-more passes 2, which
        // keeps the counter so the next page is appended.
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                requestCommodityData(1);
                requestBannerData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout)
            {
                requestCommodityData(2);
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);
        mCommonEmptyAdapter = new CommonEmptyAdapter(this, R.layout.item_shopping_mall, mList);
        // Binds one goods row, for example integral 50, stock 3 and buy_num 7 show as "50积分",
        // "剩余3套" and "兑换7次".
        mCommonEmptyAdapter.setItemDataListener(new CommonEmptyAdapter.ItemDataListener<ShopListBean.DataBean>()
        {
            @Override
            public void setItemData(CommonViewHolder holder, ShopListBean.DataBean dataBean)
            {
                TextView mTv_commodity_name = (TextView) holder.getView(R.id.tv_commodity_name);
                TextView mTv_commodity_introduce = (TextView) holder.getView(R.id.tv_commodity_introduce);
                TextView mTv_integral = (TextView) holder.getView(R.id.tv_integral);
                TextView mTv_commodity_stock = (TextView) holder.getView(R.id.tv_commodity_stock);
                TextView mTv_commodity_buy_num = (TextView) holder.getView(R.id.tv_commodity_buy_num);
                ImageView mIv_commodity = (ImageView) holder.getView(R.id.iv_commodity);

                GlideUtils.setNormalNoPathImg(mIv_commodity, dataBean.getPic());
                mTv_commodity_name.setText(dataBean.getTitle());
                mTv_commodity_introduce.setText(dataBean.getContent());
                mTv_integral.setText(dataBean.getIntegral() + "积分");
                mTv_commodity_stock.setText("剩余" + dataBean.getStock() + "套");
                mTv_commodity_buy_num.setText("兑换" + dataBean.getBuy_num() + "次");
            }
        });
        // The empty-view click retries the same two requests as a pull-to-refresh.
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener()
        {
            @Override
            public void setOnEmptyClickListener()
            {
                requestCommodityData(1);
                requestBannerData();
            }

            @Override
            public void setOnItemClickListener(View view, int position)
            {
                Bundle bundle = new Bundle();
                // The detail screen receives the goods id under the key "CommodityId".
                bundle.putInt("CommodityId", mList.get(position).getId());
                IntentUtils.startActivity(ShoppingMallActivity.this, CommodityDetailsActivity.class, bundle);
            }

            @Override
            public void setOnItemLongClickListener(View view, int position)
            {

            }
        });
        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

    /**
     * 请求数据
     */
    private void requestCommodityData(int freshType)
    {
        // Only freshType 1 resets the counter; any other value requests whatever page the counter
        // already holds.
        if (freshType == 1)
        {
            page = 1;
        }
        RequestParams params = new RequestParams("https://academy.example/app/ShoppingController/getShopList");
        // Page size is fixed at 10 items per request.
        params.addParameter("page", page);
        params.addParameter("limit", 10);

        HttpManager.request().httpsPost(params, new HttpRequestCallBack()
        {
            @Override
            public void onSuccess(String result)
            {
                ShopListBean shopListBean = HttpManager.initJavaBean(result, ShopListBean.class);
                // An unparseable response leaves the list and the counter unchanged.
                if (shopListBean == null)
                    return;
                if (shopListBean.getCode() == 200)
                {
                    // Replace or append is decided by the page that was just requested, not by
                    // freshType, so a reset counter always clears old rows.
                    if (page == 1)
                    {
                        freshIntegralData(1, shopListBean.getData());
                    }
                    else
                    {
                        freshIntegralData(2, shopListBean.getData());
                    }
                    // Advanced only on code 200, so a failed load-more retries the same page next
                    // time.
                    page += 1;

                }
                else
                {
                    // Any other code shows the server message and keeps the counter as it was.
                    YDSToastHelper.getInstance().showLongToast(shopListBean.getMsg());
                }
            }

            @Override
            public void onFinish()
            {
                // Both indicators are stopped because this callback serves refresh and load-more
                // alike.
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
            }
        });
    }

    /**
     * 刷新 UI
     */
    private void freshIntegralData(int freshType, List<ShopListBean.DataBean> mData)
    {
        // Type 1 clears the list before adding, any other type appends; the whole adapter is then
        // redrawn.
        if (freshType == 1)
        {
            mList.clear();
        }
        mList.addAll(mData);
        mCommonEmptyAdapter.notifyDataSetChanged();
    }

    /**
     * 请求 banner 数据
     */
    private void requestBannerData()
    {
        // The banner request sends no parameters.
        RequestParams params = new RequestParams("https://academy.example/app/ShoppingController/getBanner");

        HttpManager.request().httpsPost(params, new HttpRequestCallBack()
        {
            @Override
            public void onSuccess(String result)
            {
                MallBannerListBean mallBannerListBean = HttpManager.initJavaBean(result, MallBannerListBean.class);
                if (mallBannerListBean == null)
                    return;
                if (mallBannerListBean.getCode() == 200)
                {
                    freshBannerData(mallBannerListBean.getData());
                }
                else
                {
                    YDSToastHelper.getInstance().showLongToast(mallBannerListBean.getMsg());
                }
            }

            @Override
            public void onFinish()
            {
            }
        });
    }

    /**
     * 刷新 banner ui
     */
    private void freshBannerData(List<MallBannerListBean.DataBean> mData)
    {
        // Both lists are cleared so entries from an earlier response cannot stay on screen or
        // shift click positions.
        bannerList.clear();
        mBannerListBeans.clear();

        for (int i = 0; i < mData.size(); i++)
        {
            bannerList.add(mData.get(i).getPic());
        }
        mBannerListBeans.addAll(mData);
        mBanner.setImages(bannerList);

        // An empty banner response hides the banner instead of leaving a blank area.
        if (bannerList.isEmpty())
        {
            mBanner.setVisibility(View.GONE);
        }
        else
        {
            mBanner.setVisibility(View.VISIBLE);
        }
        // The listener is set again on each refresh and reads mBannerListBeans at click time, so
        // it uses the latest data.
        mBanner.setOnBannerListener(position -> {
            // Entries with an empty link show their image but do nothing when tapped.
            if (TextUtils.isEmpty(mBannerListBeans.get(position).getUrlX()))
                return;
            Bundle bundle = new Bundle();
            bundle.putString("title", "");
            // The web screen gets an empty title, type "zixun" and the entry's link.
            bundle.putString("type", "zixun");
            bundle.putString("url", mBannerListBeans.get(position).getUrlX());
            IntentUtils.startActivity(this, TbsActivity.class, bundle);
        });
        // Started only after the images, visibility and listener are set.
        mBanner.start();
    }
}
