/*
 * Shows user-posted find items that match a search as a two-column staggered grid, loaded page by
 * page from the find list endpoint. Sticky EventBus messages drive the loading: a search message
 * sets keyword, and a filter message sets find_type and find_label. Each of these resets the page
 * to 1 and calls initFindDatas, which sends all three values together, so a filter keeps the
 * current keyword and a new keyword keeps the current filter. Refresh and load-more move
 * currentPage, and the success callback replaces mDataBeanList on page 1 and appends to it on
 * later pages; the adapter reads that same list. Each cell shows badges, a like count, a rounded
 * cover and an avatar, and a tap opens a detail screen chosen by the item's find_type.
 */
package com.syvovan.students.home_tab.tab_find;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.FindVideoOutputBean;
import com.syvovan.students.utils.FindGridSpacingItemDecoration;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.UIUtils;
import com.syvovan.students.utils.XImageUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_community_search_find)
public class CommunitySearchFindFragment extends BaseFragment {


    @ViewInject(R.id.recyclerViewCommunitySearchFind)
    RecyclerView recyclerViewCommunitySearchFind;

    @ViewInject(R.id.smartRefreshLayoutCommunitySearchFind)
    SmartRefreshLayout smartRefreshLayoutCommunitySearchFind;

    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * Set in initRecyclerView to half of the screen width minus 100 px, using integer division;
     * for example, a 1080 px screen gives (1080 - 100) / 2 = 490.
     */
    private int widthPixels;
    /**
     * This is the 1-based page that the next request asks for. Searches, filters, refreshes and
     * clears reset it to 1, and load-more raises it before requesting.
     */
    private int currentPage = 1;
    /**
     * The adapter holds this list by reference, and the success callback clears or extends it in
     * place.
     */
    private List<FindVideoOutputBean.DataBean> mDataBeanList = new ArrayList<>();
    private String keyword = "";
    /**
     * The filter values start empty and are sent on every request until a filter message replaces
     * them.
     */
    private String find_type = "";
    private String find_label = "";

    public CommunitySearchFindFragment() {

    }

    public static CommunitySearchFindFragment newInstance() {
        return new CommunitySearchFindFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard skips a second register call, which EventBus would reject with an exception,
        // when the view is recreated for the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册eventBus
        }
        initRecyclerView();
    }

    /**
     * Because the subscription is sticky, the last message of each posted kind is delivered on
     * registration. Events run on the main thread because the handlers update views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageRecieved(final MessageEvent event) {
        Bundle bundle = event.getBundle();
        switch (event.getMessageFlag()) {
            case "action_community_search":

                keyword = bundle.getString("KEYWORD");
                currentPage = 1;
                initFindDatas();

                break;
            case "action_community_search_find_filter":
                find_type = bundle.getString("FIND_TYPE");
                // The keys FIND_TYPE and FIND_LABLE must match the sender's keys exactly, spelling
                // included.
                find_label = bundle.getString("FIND_LABLE");

                currentPage = 1;
                initFindDatas();
                break;
            case "action_community_search_clear":
                currentPage = 1;
                // This only resets paging and redraws; the list is replaced when the next page-1
                // request succeeds.
                mCommonEmptyAdapter.notifyDataSetChanged();

                break;
        }
    }

    private void initRecyclerView() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        widthPixels = dm.widthPixels;
        widthPixels = (widthPixels - 100) / 2;


        smartRefreshLayoutCommunitySearchFind.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                currentPage++;
                initFindDatas();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                initFindDatas();

            }
        });


        // The grid has two vertical columns. GAP_HANDLING_NONE stops the layout manager from
        // moving items between columns to close gaps.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);//有顺序的排
        recyclerViewCommunitySearchFind.setLayoutManager(staggeredGridLayoutManager);

        ((DefaultItemAnimator) recyclerViewCommunitySearchFind.getItemAnimator()).setSupportsChangeAnimations(false);
        // not show the refresh animation when call notifyItemChanged
        ((SimpleItemAnimator) recyclerViewCommunitySearchFind.getItemAnimator()).setSupportsChangeAnimations(false);
        // Together with the two calls above, this turns off cell change animations. Both casts
        // rely on the default item animator, a DefaultItemAnimator that extends
        // SimpleItemAnimator, still being installed.
        recyclerViewCommunitySearchFind.getItemAnimator().setChangeDuration(0);


        recyclerViewCommunitySearchFind.setHasFixedSize(true);
        recyclerViewCommunitySearchFind.setNestedScrollingEnabled(false);

        // The adapter renders mDataBeanList with the item_follow layout; the listeners below fill
        // each cell and handle taps.
        mCommonEmptyAdapter = new CommonEmptyAdapter<FindVideoOutputBean.DataBean>(getContext(), R.layout.item_follow, mDataBeanList);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<FindVideoOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, FindVideoOutputBean.DataBean findVideoOutputBean, int position) {
                TextView tv_defriend = ((TextView) holder.getView(R.id.tv_find_defriend));
                ImageView ivVideoActivity = ((ImageView) holder.getView(R.id.iv_video_activity));
                ImageView iv_video_top = ((ImageView) holder.getView(R.id.iv_video_top));
                ImageView iv_essence = ((ImageView) holder.getView(R.id.iv_essense));

                // Every badge is hidden first and shown only when its flag is 1, so a recycled
                // cell never keeps a badge from the item it showed before.
                tv_defriend.setVisibility(View.GONE);
                iv_video_top.setVisibility(View.GONE);
                //是否置顶
                if (findVideoOutputBean.getIs_top() == 1)
                    iv_video_top.setVisibility(View.VISIBLE);

                iv_essence.setVisibility(View.GONE);
                //是否是精品
                if (findVideoOutputBean.getIs_essence() == 1)
                    iv_essence.setVisibility(View.VISIBLE);

                ivVideoActivity.setVisibility(View.GONE);
                // The is_hd flag controls the iv_video_activity badge.
                if (findVideoOutputBean.getIs_hd() == 1)
                    ivVideoActivity.setVisibility(View.VISIBLE);

                holder.setText(R.id.tv_text, findVideoOutputBean.getTitle());
                holder.setText(R.id.tv_name, findVideoOutputBean.getTruename());

                //四舍五入
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                int good_num_int = findVideoOutputBean.getGood_num();
                // Counts up to 999 are shown as they are. From 1000 upward they are shown in
                // thousands with one decimal; for example, 1234 becomes 1.234 and then "1.2k", and
                // 15600 becomes "15.6k".
                if (good_num_int < 1000) {
                    holder.setText(R.id.tv_num, good_num_int + "");
                } else {
                    float good_num_float = (float) good_num_int / 1000;
                    String good_num_float_format = decimalFormat.format(good_num_float);
                    holder.setText(R.id.tv_num, good_num_float_format + "k");
                }

                //判断是否点过赞 0为没点 1为以点
                if (findVideoOutputBean.getIs_rating() == 0) {
                    // An is_rating of 0 shows the outline heart, and any other value shows the
                    // filled heart.
                    holder.setSrc(R.id.iv_good, R.mipmap.xin_nor);
                } else {
                    holder.setSrc(R.id.iv_good, R.mipmap.xin_sel);
                }
                // A new listener is set on each bind, replacing the one from the item this view
                // showed before.
                holder.getView(R.id.iv_good).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });


                //加载图片
                ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
                String url_tag = (String) iv_image.getTag();
                // A recycled ImageView keeps the previous item's cover URL in its tag. When that
                // URL differs from the new one, the placeholder is shown until the new cover
                // loads, so the wrong cover never appears in the meantime. On the first bind there
                // is no tag, so this step is skipped.
                if (!TextUtils.isEmpty(url_tag) && !url_tag.equals(findVideoOutputBean.getCover())) {
                    iv_image.setImageResource(R.mipmap.default_or_error);
                }


                // The cover is fitted inside the view, falls back to the error image if loading
                // fails, keeps memory caching on and stores the decoded resource on disk.
                RequestOptions requestOptions = new RequestOptions().fitCenter().error(R.mipmap.default_or_error).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                // This rounds the corners by 8 dp, converted to pixels for the current screen
                // density.
                requestOptions = requestOptions.apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(8))));

                Glide.with(getActivity()).load(findVideoOutputBean.getCover()).apply(requestOptions).into(iv_image);
                // The URL is stored in the tag after the load starts, so the next bind of this
                // view can compare against it.
                iv_image.setTag(findVideoOutputBean.getCover());


                XImageUtils.loadCircleAvatar(findVideoOutputBean.getHead_img(), (ImageView) holder.getView(R.id.iv_user_head));

                // Only the value "video" shows the video label. When find_type is empty, the label
                // keeps whatever visibility the recycled cell had.
                if (!TextUtils.isEmpty(findVideoOutputBean.getFind_type())) {
                    if (findVideoOutputBean.getFind_type().equals("video")) {
                        holder.getView(R.id.tv_video).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.tv_video).setVisibility(View.GONE);
                    }
                }
            }
        });

        //ItemView的点击事件
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnEmptyClickListener() {

                // Tapping the empty view sends the request again with the current page, keyword
                // and filters.
                initFindDatas();

            }

            @Override
            public void setOnItemClickListener(View view, int position) {
                FindVideoOutputBean.DataBean dataBean = mDataBeanList.get(position);
                String find_type = dataBean.getFind_type();
                Bundle bundle = new Bundle();
                // The type string is written first in each equals check, so a null find_type falls
                // through to the video detail screen, the same as any type other than pdf or
                // image.
                if ("pdf".equals(find_type)) {
                    bundle.putInt("task_id", dataBean.getId());
                    bundle.putString("type", "user");
                    IntentUtils.startActivity(getContext(), FindFilesDetailActivity.class, bundle);
                } else if ("image".equals(find_type)) {
                    bundle.putInt("task_id", dataBean.getId());
                    bundle.putString("type", "user");
                    IntentUtils.startActivity(getContext(), FindImageDetailActivity.class, bundle);
                } else {
                    //默认为video类型
                    bundle.putString("TYPE", "user");
                    bundle.putInt("FIND_ID", dataBean.getId());
                    bundle.putInt("IS_HD", dataBean.getIs_hd());
                    bundle.putString("FIRST_COVER_IMG", dataBean.getCover());
                    IntentUtils.startActivity(getContext(), FindVideoDetailActivity.class, bundle);
                }

            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });
        FindGridSpacingItemDecoration spaceItemDecoration = new FindGridSpacingItemDecoration(UIUtils.dp2px(9), UIUtils.dp2px(9));
        recyclerViewCommunitySearchFind.addItemDecoration(spaceItemDecoration);
        recyclerViewCommunitySearchFind.setAdapter(mCommonEmptyAdapter);


    }

    /**
     * 获取全部发现信息
     */
    private void initFindDatas() {
        // Each page holds 20 items, and onSuccess compares against the same 20. Type "user" limits
        // results to user posts.
        RequestParams requestParams = new RequestParams("https://academy.example/app/FindController/getFindList");
        requestParams.addParameter("page", "" + currentPage);
        requestParams.addParameter("limit", "20");
        requestParams.addParameter("type", "user");
        requestParams.addParameter("search", keyword);
        requestParams.addParameter("find_type", find_type);
        requestParams.addParameter("label", find_label);

        // This endpoint is called with POST, while the answer search in the same tab uses GET.
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                FindVideoOutputBean findVideoOutputBean = HttpManager.initJavaBean(result, FindVideoOutputBean.class);
                // An unparsable body or missing data leaves the list and the paging state as they
                // were.
                if (findVideoOutputBean == null) {
                    return;
                }
                List<FindVideoOutputBean.DataBean> data = findVideoOutputBean.getData();

                if (data == null) {
                    return;
                }

                //清空数据
                if (currentPage == 1) {
                    mDataBeanList.clear();
                }


                // A page shorter than 20 is treated as the last page. For example, 7 results turn
                // load-more off and 20 leave it on, so a final page of exactly 20 leads to one
                // more request.
                if (data.size() < 20) {
                    smartRefreshLayoutCommunitySearchFind.setEnableLoadMore(false);

                } else {
                    smartRefreshLayoutCommunitySearchFind.setEnableLoadMore(true);

                }

                mDataBeanList.addAll(data);
                mCommonEmptyAdapter.notifyDataSetChanged();


            }

            @Override
            public void onFinish() {
                // Both indicators are stopped because the same callback serves refresh and
                // load-more.
                smartRefreshLayoutCommunitySearchFind.finishRefresh();
                smartRefreshLayoutCommunitySearchFind.finishLoadMore();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onViewCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
