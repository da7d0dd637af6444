/*
 * Shows a paged, pull-to-refresh list of activities fetched through RetrofitHelper, and routes a
 * tapped row to a web page, a WeChat mini program or another screen. onCreate registers with
 * EventBus, sets up the list and its click handling in initRecyclerview, then loads page 1 through
 * initData. The refresh and load-more listeners, initData's callback and the adapter all share
 * mDataBeanList and currentPage: listeners change the page, initData fills or extends the list,
 * and the adapter reads it. MessageEvent flags posted by this screen, or by others, close it.
 */
package com.syvovan.students.home_tab.tab_home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_find.CommunityAskActivity;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.home_tab.tab_mine.ShoppingMallActivity;
import com.syvovan.students.https.entity.ActivityCenterBean;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.webview.ShareActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brivenor.utils.YDSDpHelper;
import com.brivenor.utils.YDSToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The layout is inflated and the annotated fields are bound by xUtils from the ContentView and
 * ViewInject annotations, so those fields are ready only after super.onCreate.
 */
@ContentView(value = R.layout.activity_center)
public class ActivityCenterActivity extends BaseActivity {
    @ViewInject(R.id.tv_common_title)
    TextView mTv_common_title;

    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;

    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * The adapter is built around this same list instance, so it must be changed in place (clear
     * and addAll) and never reassigned, or the adapter would keep showing the old list.
     */
    private List<ActivityCenterBean.DataBean> mDataBeanList = new ArrayList<>();
    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * One-based page number sent with each request; load-more advances it before calling initData,
     * and refresh resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Upper bound for load-more paging; nothing here lowers it, so in practice paging stops when a
     * page returns fewer than 10 items.
     */
    private int totalPage = 9999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The guard prevents a second register call for the same subscriber if onCreate runs again
        // while it is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mTv_common_title.setText("活动中心");

        initRecyclerview();
        initData();
    }

    /**
     * Because the subscription is sticky, a sticky MessageEvent posted earlier is delivered on
     * registration, so such an event with either flag finishes the screen as soon as it opens;
     * other flags are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageRecieved(MessageEvent messageEvent) {

        Bundle bundle = messageEvent.getBundle();
        String messageFlag = messageEvent.getMessageFlag();
        switch (messageFlag) {
            case "action_open_mine":
            case "action_open_community":
                finish();
                break;
        }
    }

    @Event({R.id.iv_common_left})
    private void clickButton(View view) {
        switch (view.getId()) {
            case R.id.iv_common_left:
                finish();
                break;
        }
    }

    /**
     * Wires the refresh and load-more gestures to initData and builds the list adapter with its
     * row binding and click routing; it must run before initData so the adapter exists when the
     * first response arrives.
     */
    private void initRecyclerview() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more requests the next page only while below totalPage; the new page is
                // appended by initData's callback.
                if (currentPage < totalPage) {
                    currentPage++;
                    initData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1, and initData clears the old rows only once
                // that page's response arrives.
                currentPage = 1;
                initData();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(manager);
        recyclerview.setHasFixedSize(true);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setNestedScrollingEnabled(false);
        mCommonEmptyAdapter = new CommonEmptyAdapter<ActivityCenterBean.DataBean>(this, R.layout.layout_activity_center_item, mDataBeanList);
        mCommonEmptyAdapter.setItemDataListener(new CommonEmptyAdapter.ItemDataListener<ActivityCenterBean.DataBean>() {
            @Override
            public void setItemData(CommonViewHolder holder, ActivityCenterBean.DataBean dataBean) {
                ImageView ivActivityCenterCover = holder.getView(R.id.ivActivityCenterCover);
                ImageView ivActivityCenterStatus = holder.getView(R.id.ivActivityCenterStatus);
                TextView tvActivityCenterTitle = holder.getView(R.id.tvActivityCenterTitle);
                TextView tvActivityCenterTime = holder.getView(R.id.tvActivityCenterTime);
                TextView tvActivityCenterBrowse = holder.getView(R.id.tvActivityCenterBrowse);
                TextView tvActivityCenterComment = holder.getView(R.id.tvActivityCenterComment);

                // Cover images are center-cropped and then given 20 dp rounded corners, with the
                // same drawable used while loading and on error.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.default_or_error)
                        .error(R.mipmap.default_or_error)
                        .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(YDSDpHelper.dpToPx(20.0F))))
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(ActivityCenterActivity.this).load(dataBean.getImage()).apply(options).into(ivActivityCenterCover);

                // Maps the state text to one of three status badges; any other value leaves
                // whatever badge the recycled row last showed.
                switch (dataBean.getState()) {
                    case "进行中":
                        ivActivityCenterStatus.setImageResource(R.mipmap.tab_going);
                        break;
                    case "待开始":
                        ivActivityCenterStatus.setImageResource(R.mipmap.tab_waiting);
                        break;
                    case "已结束":
                        ivActivityCenterStatus.setImageResource(R.mipmap.tab_ending);
                        break;
                }

                tvActivityCenterTitle.setText(dataBean.getTitle());

                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                // The server times are in seconds and are multiplied by 1000 for SimpleDateFormat,
                // so a value of 60 becomes 60000 ms.
                String startTime = format.format(Long.valueOf(dataBean.getStartTime() * 1000L));
                String endTime = format.format(Long.valueOf(dataBean.getEndTime() * 1000L));
                tvActivityCenterTime.setText(startTime + "至" + endTime);

                tvActivityCenterBrowse.setText(dataBean.getReviewNum() + "人浏览过");
                tvActivityCenterComment.setText(dataBean.getCommentNum() + "条评论");

                // A value of 0 hides the comment entry while keeping its space in the row, and 1
                // shows it; any other value leaves the recycled row's visibility as it was.
                if (dataBean.getIsOpen() == 0) {
                    tvActivityCenterComment.setVisibility(View.INVISIBLE);
                } else if (dataBean.getIsOpen() == 1) {
                    tvActivityCenterComment.setVisibility(View.VISIBLE);
                }

                //评论入口：打开分享页面,活动链接后增加评论标识
                tvActivityCenterComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();

                        if (TextUtils.isEmpty(dataBean.getLinkValue())) {
                            YDSToastHelper.getInstance().showLongToast("目标连接错误");
                        } else {
                            // The stored token, the activity id and a comment flag are appended as
                            // query parameters; for example, linkValue "host/page?x=1" with id 5
                            // and token T gives "host/page?x=1&aid=5&token=T&comment=1".
                            String token = PreferencesUtils.getString("TOKEN");
                            String url = "";
                            String linkValue = dataBean.getLinkValue();
                            if (linkValue.contains("?")) {
                                url = linkValue + "&aid=" + dataBean.getId() + "&token=" + token + "&comment=1";
                            } else {
                                url = linkValue + "?aid=" + dataBean.getId() + "&token=" + token + "&comment=1";
                            }
                            bundle.putString("title", dataBean.getTitle());
                            if (url.startsWith("https:")){
                                bundle.putString("url", url);
                            }else {
                                bundle.putString("url","https://"+url);
                            }
                            IntentUtils.startActivity(ActivityCenterActivity.this, ShareActivity.class, bundle);
                        }
                    }
                });
            }
        });

        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {
                Bundle bundle = new Bundle();

                // The click position is used directly as an index into mDataBeanList, which is the
                // list the adapter displays.
                ActivityCenterBean.DataBean dataBean = mDataBeanList.get(position);

                // The read-count request is sent for every tap, even when the link turns out to be
                // empty.
                addReadNum(dataBean.getId());
                String linkValue = dataBean.getLinkValue();
                if (TextUtils.isEmpty(linkValue)) {
                    YDSToastHelper.getInstance().showLongToast("目标连接错误");
                } else {
                    int hrefType = dataBean.getHrefType();
                    // hrefType picks the destination: 1 opens ShareActivity with a URL built like
                    // the comment link but without the comment flag, 2 launches a WeChat mini
                    // program, and 3 names an in-app screen; other values do nothing.
                    switch (hrefType) {
                        case 1:
                            String token = PreferencesUtils.getString("TOKEN");
                            String url = "";
                            if (linkValue.contains("?")) {
                                url = linkValue + "&aid=" + dataBean.getId() + "&token=" + token;
                            } else {
                                url = linkValue + "?aid=" + dataBean.getId() + "&token=" + token;
                            }
                            bundle.putString("title", dataBean.getTitle());
                            if (url.startsWith("https:")){
                                bundle.putString("url", url);
                            }else{
                                bundle.putString("url", "https://"+url);
                            }
                            IntentUtils.startActivity(ActivityCenterActivity.this, ShareActivity.class, bundle);
                            break;
                        case 2:
                            // linkValue is passed as the mini program page path, and the release
                            // build of the mini program is requested.
                            IWXAPI api = WXAPIFactory.createWXAPI(ActivityCenterActivity.this, "WX_APP_ID");
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = "WX_MINI_PROGRAM_ID";
                            req.path = linkValue; //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                            api.sendReq(req);
                            break;
                        case 3:
                            if (linkValue.equals("shop_list")) {
                                startActivity(ActivityCenterActivity.this, ShoppingMallActivity.class);
                            } else if (linkValue.equals("find_list")) {
                                // Posting action_open_community also reaches this activity's own
                                // subscriber, which calls finish; the explicit finish and the
                                // following start of CommunityAskActivity run in the same click.
                                EventBus.getDefault().post(new MessageEvent("action_open_community"));
                                finish();
                                IntentUtils.startActivity(ActivityCenterActivity.this, CommunityAskActivity.class);
                            } else if (linkValue.equals("community")) {
                                EventBus.getDefault().post(new MessageEvent("action_open_community"));
                                finish();
                            }
                            break;
                    }
                }
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }

            @Override
            public void setOnEmptyClickListener() {
                // A tap on the empty view retries the request for the current page.
                initData();
            }
        });
        mCommonEmptyAdapter.setHasStableIds(true);
        recyclerview.setAdapter(mCommonEmptyAdapter);
    }

    private void initData() {
        // Requests currentPage with a page size of 10 and handles the result on Retrofit's
        // callback; a missing body or data list returns early without stopping the refresh or
        // load-more indicators.
        RetrofitHelper.getInstance().initService().getActivityCenerList(currentPage, "10").enqueue(new Callback<ActivityCenterBean>() {
            @Override
            public void onResponse(Call<ActivityCenterBean> call, Response<ActivityCenterBean> response) {
                List<ActivityCenterBean.DataBean> dataBeanList = response.body() == null ? null : response.body().getData();
                if (dataBeanList == null) {
                    return;
                }
                // A page shorter than the page size marks the end; for example, page 3 returning 4
                // items appends them and turns off further load-more.
                if (dataBeanList.size() < 10) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }

                // Only page 1 replaces the list, which covers both the first load and refresh;
                // later pages append.
                if (currentPage == 1) mDataBeanList.clear();
                mDataBeanList.addAll(dataBeanList);
                mCommonEmptyAdapter.notifyDataSetChanged();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<ActivityCenterBean> call, Throwable t) {
                // On failure both indicators are stopped so the gestures become usable again;
                // currentPage keeps whatever value it was given before the call.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Sends a request to increase the view count for the given activity id; the response is only
     * logged and does not change the displayed list.
     */
    private void addReadNum(int id) {
        RetrofitHelper.getInstance().initService().incrReviewNum(id).enqueue(new Callback<ActivityCenterBean>() {
            @Override
            public void onResponse(Call<ActivityCenterBean> call, Response<ActivityCenterBean> response) {
                List<ActivityCenterBean.DataBean> dataBeanList = response.body() == null ? null : response.body().getData();
                if (dataBeanList == null) {
                    return;
                }
                Log.i("ActivityCenter", "dataBeanList = " + dataBeanList.size());
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<ActivityCenterBean> call, Throwable t) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from being delivered to a destroyed activity and lets
        // EventBus release its reference to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
