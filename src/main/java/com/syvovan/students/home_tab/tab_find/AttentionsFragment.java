/*
 * Shows the followed-users feed as a two-column staggered grid of posts, loaded page by page from
 * the server with the "fans" list type. loadAttentionsData posts currentPage with the search,
 * find_type and label filters and appends the returned page to mDataBeanList, the same list the
 * adapter renders; every restart path sets currentPage to 1 and clears that list before fetching.
 * A long press marks one row in deFriendPos to show a block button, and item clicks, scroll state
 * changes and a broadcast all clear it; blocking removes every post by that user. Tapping the
 * heart toggles a like through a separate request, and opening a post records currentPos so a
 * later like-change broadcast can update that row.
 */
package com.syvovan.students.home_tab.tab_find;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.eventyds.BroadCast;
import com.syvovan.students.eventyds.MsgCallback;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CommonOutputBean;
import com.syvovan.students.https.entity.FindListLikeOutputBean;
import com.syvovan.students.https.entity.FindVideoOutputBean;
import com.syvovan.students.utils.FindGridSpacingItemDecoration;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.utils.UIUtils;
import com.syvovan.students.utils.XImageUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSToastHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description: 关注
 */
@ContentView(R.layout.fragment_follow)
public class AttentionsFragment extends BaseFragment {
 
    @ViewInject(R.id.rv_pubu)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartRefresh;
    /**
     * Shared by reference with the adapter built in initRecyclerview. It is changed in place
     * (cleared, appended, filtered) and the adapter is then notified, so it must stay the same
     * list instance.
     */
    private List<FindVideoOutputBean.DataBean> mDataBeanList = new ArrayList<>();
    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * One-based page number sent as "page" with each request; it is reset to 1 on every refresh,
     * filter change and list-changing broadcast.
     */
    private int currentPage = 1;
    /**
     * Starts high so load-more is allowed before any reply arrives; each successful reply replaces
     * it with the server's page_num.
     */
    private int totalPage = 9999;
    /**
     * Filter values sent on every request; they stay empty until a "find_search_or_filter"
     * broadcast sets them.
     */
    private String search = "";
    private String find_type = "";
    private String find_label = "";
    /**
     * False for the very first fetch, so no loading dialog appears then; onFinish sets it to true,
     * so later fetches show the dialog.
     */
    private boolean isShowLoading = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBroadcast();
        initRecyclerview();
        // Must run after initRecyclerview, because its success callback notifies
        // mCommonEmptyAdapter and its onFinish uses mSmartRefresh.
        loadAttentionsData();
    }

    /**
     * 长按拉黑
     */
    private int deFriendPos = -1;

    /**
     * Reloads on list-changing broadcasts by clearing and refetching from the first page.
     */
    private void initBroadcast() {
        // The callback has two entry points: plain messages, which reset the list or close the
        // block button, and messages with a bundle, which carry like changes and filter values.
        // The message strings are matched exactly as spelled.
        BroadCast.getInstance().receiveMsg(new MsgCallback() {
            @Override
            public void receiveMsg(String msg) {
                switch (msg) {
                    case "add_find_item":
                    case "add_balck_list_success": {
                        currentPage = 1;
                        mDataBeanList.clear();
                        mCommonEmptyAdapter.notifyDataSetChanged();
                        loadAttentionsData();
                    }
                    break;
                    case "add_balck_list_video_or_image_or_flie_success": {
                        currentPage = 1;
                        mDataBeanList.clear();
                        mCommonEmptyAdapter.notifyDataSetChanged();
                        loadAttentionsData();
                    }
                    break;
                    case "delete_find_item": {
                        currentPage = 1;
                        mDataBeanList.clear();
                        mCommonEmptyAdapter.notifyDataSetChanged();
                        loadAttentionsData();
                    }
                    break;
                    // Only rebinds the row whose block button is showing so that the button hides;
                    // the list data is not touched.
                    case "defriend_state_changed": {
                        if (deFriendPos != -1) {
                            mCommonEmptyAdapter.notifyItemChanged(deFriendPos);
                            deFriendPos = -1;
                        }
                    }
                    break;
                    default:
                        break;
                }
            }

            @Override
            public void receiveMsg(String msg, Bundle bundle) {
                switch (msg) {
                    // Applied only when TYPE is "fans" and IS_ESSENSE is "0". The row changed is
                    // currentPos, the one last opened by an item click, and its is_rating and
                    // good_num are copied from the bundle rather than recomputed.
                    case "find_item_like_change": {
                        String type = bundle.getString("TYPE");
                        String is_essense = bundle.getString("IS_ESSENSE");
                        if (type.equals("fans") && is_essense.equals("0")) {
                            FindVideoOutputBean.DataBean dataBean = mDataBeanList.get(currentPos);
                            int goodNum = bundle.getInt("GOOD_NUM");
                            int is_rating = bundle.getInt("IS_RATING");
                            dataBean.setIs_rating(is_rating);
                            dataBean.setGood_num(goodNum);
                            mCommonEmptyAdapter.notifyItemChanged(currentPos);
                        }
                    }
                    break;
                    case "find_search_or_filter": {
                        // A key missing from the bundle becomes an empty string, so that filter is
                        // sent empty on the next request.
                        search = bundle.getString("FIND_SEARCH", "");
                        find_type = bundle.getString("FIND_TYPE", "");
                        find_label = bundle.getString("FIND_LABLE", "");
                        // 重新搜索时从第一页加载
                        currentPage = 1;
                        mDataBeanList.clear();
                        mCommonEmptyAdapter.notifyDataSetChanged();
                        loadAttentionsData();
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }

    private void initRecyclerview() {
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, with page_num 3, two load-more pulls fetch pages 2 and 3; on the
                // next pull currentPage equals totalPage and the footer switches to no-more-data.
                if (currentPage < totalPage) {
                    currentPage++;
                    loadAttentionsData();
                } else {
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarts from page 1 with an empty list and also broadcasts "find_refresh" for
                // other listeners.
                currentPage = 1;
                mDataBeanList.clear();
                loadAttentionsData();
                BroadCast.getInstance().sendEmptyMsg("find_refresh");
            }
        });

        // Two vertical columns; GAP_HANDLING_NONE stops the layout manager from moving items
        // between columns to fill gaps.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);

        // Rows use the item_follow layout and are filled by setItemDatas below; the adapter also
        // drives the empty-state click and the item click and long-press callbacks.
        mCommonEmptyAdapter = new CommonEmptyAdapter<FindVideoOutputBean.DataBean>(getContext(), R.layout.item_follow, mDataBeanList);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<FindVideoOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, FindVideoOutputBean.DataBean dataBean, int position) {
                TextView tvDefriend = (TextView) holder.getView(R.id.tv_find_defriend);
                ImageView iv_video_activity = (ImageView) holder.getView(R.id.iv_video_activity);
                ImageView iv_video_top = (ImageView) holder.getView(R.id.iv_video_top);
                ImageView iv_essense = (ImageView) holder.getView(R.id.iv_essense);

                // Only the row whose position equals deFriendPos shows the block button; every
                // other row hides it, so a recycled view never keeps it.
                if (deFriendPos == position) {
                    tvDefriend.setVisibility(View.VISIBLE);
                } else {
                    tvDefriend.setVisibility(View.GONE);
                }

                tvDefriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The uid and position are captured when the row is bound.
                        DeFriend(dataBean.getUid(), position);
                    }
                });

                // Each badge is hidden first and shown only when its flag equals 1, so a recycled
                // view never carries a badge from the item it showed before.
                iv_video_top.setVisibility(View.GONE);
                if (dataBean.getIs_top() == 1) {
                    iv_video_top.setVisibility(View.VISIBLE);
                }

                iv_essense.setVisibility(View.GONE);
                if (dataBean.getIs_essence() == 1) {
                    iv_essense.setVisibility(View.VISIBLE);
                }

                iv_video_activity.setVisibility(View.GONE);
                if (dataBean.getIs_hd() == 1) {
                    iv_video_activity.setVisibility(View.VISIBLE);
                }

                holder.setText(R.id.tv_text, dataBean.getTitle());
                holder.setText(R.id.tv_name, dataBean.getTruename());
                DecimalFormat df = new DecimalFormat("0.0");
                int good_num = dataBean.getGood_num();
                // Counts under 1000 are shown as they are; larger ones are divided by 1000 and
                // formatted with one decimal, e.g. 1234 gives "1.2k" and 15678 gives "15.7k".
                if (good_num < 1000) {
                    holder.setText(R.id.tv_num, "" + good_num);
                } else {
                    holder.setText(R.id.tv_num, df.format((float) good_num / 1000) + "k");
                }
                // An is_rating of 0 shows the empty heart; any other value shows the filled one.
                if (dataBean.getIs_rating() == 0) {
                    holder.setSrc(R.id.iv_good, R.mipmap.xin_nor);
                } else {
                    holder.setSrc(R.id.iv_good, R.mipmap.xin_sel);
                }
                holder.getView(R.id.iv_good).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        likeOrNot(dataBean, position);
                    }
                });

                XImageUtils.loadCircleAvatar(dataBean.getHead_img(), (ImageView) holder.getView(R.id.iv_user_head));
                ImageView ivImage = (ImageView) holder.getView(R.id.iv_image);
                // The tag holds the cover URL last requested for this view. When a recycled view
                // held a different cover, it is reset to the placeholder so the old picture does
                // not show while the new one loads; on a first bind the tag is empty and nothing
                // is reset.
                String tag = (String) ivImage.getTag();
                if (!TextUtils.isEmpty(tag) && !tag.equals(dataBean.getCover())) {
                    ivImage.setImageResource(R.mipmap.default_or_error);
                }
                // Fits the cover inside the view, falls back to the placeholder on error, caches
                // the decoded resource on disk and rounds the corners by 8dp.
                RequestOptions requestOptions = new RequestOptions().fitCenter().error(R.mipmap.default_or_error)
                        .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(8))));

                Glide.with(getActivity())
                        .load(dataBean.getCover())
                        .apply(requestOptions)
                        .into(ivImage);
                // Stored only after the load starts, so the comparison above always sees the
                // previous item's cover.
                ivImage.setTag(dataBean.getCover());

                //判断是否是视频or图片
                if (!TextUtils.isEmpty(dataBean.getFind_type())) {
                    // Only a non-empty find_type changes the video marker: "video" shows it and
                    // any other value hides it.
                    if (dataBean.getFind_type().equals("video")) {
                        holder.getView(R.id.tv_video).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.tv_video).setVisibility(View.GONE);
                    }
                }
            }
        });
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnEmptyClickListener() {
                // The empty-state tap re-requests the current page with the current filters.
                loadAttentionsData();
            }

            @Override
            public void setOnItemClickListener(View view, int position) {
                // Remembered for the "find_item_like_change" broadcast that the detail screen may
                // send back.
                currentPos = position;
                if (deFriendPos != -1) {
                    mCommonEmptyAdapter.notifyItemChanged(deFriendPos);
                    deFriendPos = -1;
                }
                FindVideoOutputBean.DataBean dataBean = mDataBeanList.get(position);
                String find_type = dataBean.getFind_type();
                Bundle bundle = new Bundle();
                // The detail screen is chosen by find_type: "pdf" opens the file screen, "image"
                // the image screen, and any other value, including null, the video screen. The
                // first two take lower-case keys, while the video screen takes upper-case keys
                // plus IS_HD and the cover URL.
                if ("pdf".equals(find_type)) {
                    bundle.putInt("task_id", dataBean.getId());
                    bundle.putString("type", "fans");
                    IntentUtils.startActivity(getContext(), FindFilesDetailActivity.class, bundle);
                } else if ("image".equals(find_type)) {
                    bundle.putInt("task_id", dataBean.getId());
                    bundle.putString("type", "fans");
                    IntentUtils.startActivity(getContext(), FindImageDetailActivity.class, bundle);
                } else {
                    bundle.putString("TYPE", "fans");
                    bundle.putInt("FIND_ID", dataBean.getId());
                    bundle.putInt("IS_HD", dataBean.getIs_hd());
                    bundle.putString("FIRST_COVER_IMG", dataBean.getCover());
                    IntentUtils.startActivity(getContext(), FindVideoDetailActivity.class, bundle);
                }
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {
                FindVideoOutputBean.DataBean dataBean = mDataBeanList.get(position);
                // Long-pressing one of the user's own posts does nothing, judged by comparing the
                // post's uid with the stored USER_ID. Otherwise any block button already open is
                // closed and the button opens on this row.
                if (dataBean.getUid() == Integer.parseInt(PreferencesUtils.getString("USER_ID"))) {
                    return;
                }
                if (deFriendPos != -1) {
                    mCommonEmptyAdapter.notifyItemChanged(deFriendPos);
                }
                deFriendPos = position;
                mCommonEmptyAdapter.notifyItemChanged(deFriendPos);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change of scroll state, including back to idle, closes an open block button
                // and rebinds its row.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (deFriendPos != -1) {
                            mCommonEmptyAdapter.notifyItemChanged(deFriendPos);
                            deFriendPos = -1;
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (deFriendPos != -1) {
                            mCommonEmptyAdapter.notifyItemChanged(deFriendPos);
                            deFriendPos = -1;
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (deFriendPos != -1) {
                            mCommonEmptyAdapter.notifyItemChanged(deFriendPos);
                            deFriendPos = -1;
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Both arguments are 9dp converted to pixels.
        FindGridSpacingItemDecoration itemDecoration = new FindGridSpacingItemDecoration(UIUtils.dp2px(9), UIUtils.dp2px(9));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }


    private int currentPos = -1;

    /**
     * Fetches the page in currentPage and appends it. A failure while showing the loading dialog
     * is ignored so the request still goes out.
     */
    private void loadAttentionsData() {
        try {
            if (isShowLoading) {
                showLoading();
            }
        } catch (Exception e) {

        }
        RequestParams params = new RequestParams("https://academy.example/app/FindController/getFindList");
        params.addParameter("page", currentPage + "");
        // Pages hold 20 items; "fans" selects the followed-users feed from the list endpoint.
        params.addParameter("limit", "20");
        params.addParameter("type", "fans");
        params.addParameter("search", search);
        params.addParameter("find_type", find_type);
        params.addParameter("label", find_label);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                FindVideoOutputBean findVideoOutputBean = HttpManager.initJavaBean(result, FindVideoOutputBean.class);
                List<FindVideoOutputBean.DataBean> data = findVideoOutputBean.getData();
                // A reply with no data list leaves both the list and totalPage as they were.
                if (data == null) {
                    return;
                }
                totalPage = findVideoOutputBean.getPage_num();
                // The page is appended, so callers that restart at page 1 clear the list first to
                // avoid duplicate rows.
                mDataBeanList.addAll(data);
                mCommonEmptyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                try {
                    if (isShowLoading) {
                        dismissLoading();
                    }
                } catch (Exception e) {

                }
                // Both spinners are stopped whatever the outcome, because onFinish runs after
                // success and failure alike.
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
                isShowLoading = true;
            }
        });
    }

    /**
     * 点击喜欢
     *
     * @param dataBean
     */
    private void likeOrNot(FindVideoOutputBean.DataBean dataBean, int position) {
        int is_rating = dataBean.getIs_rating();
        String type;
        // An is_rating of 0 means not yet liked, so the request likes the post; any other value
        // cancels the like.
        if (is_rating == 0) {
            type = "like";
        } else {
            type = "cancel";
        }
        RequestParams params = new RequestParams("https://academy.example/app/FindController/FindLike");
        params.addParameter("find_id", "" + dataBean.getId());
        params.addParameter("type", type);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                FindListLikeOutputBean findListLikeOutputBean = HttpManager.initJavaBean(result, FindListLikeOutputBean.class);
                int code = findListLikeOutputBean.getCode();
                if (code == 200) {
                    // The count is changed locally by one after a 200 reply, not read back from
                    // the server; this uses the is_rating captured before the request. The liked
                    // dataBean itself is updated and its current row is looked up.
                    if (is_rating == 0) {
                        dataBean.setIs_rating(1);
                        dataBean.setGood_num(dataBean.getGood_num() + 1);
                    } else {
                        dataBean.setIs_rating(0);
                        dataBean.setGood_num(dataBean.getGood_num() - 1);
                    }
                    int index = mDataBeanList.indexOf(dataBean);
                    if (index != -1) {
                        mCommonEmptyAdapter.notifyItemChanged(index);
                    }
                }

            }
        });
    }

    /**
     * 屏蔽用户
     *
     * @param black_uid
     */
    private void DeFriend(int black_uid, int pos) {
        // Sends a request to add the user to the block list.
        RequestParams params = new RequestParams("https://academy.example/app/FindController/addBlacklist");
        params.addParameter("black_uid", "" + black_uid);
        params.addParameter("type", "add");
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommonOutputBean commonOutputBean = HttpManager.initJavaBean(result, CommonOutputBean.class);
                int code = commonOutputBean.getCode();
                if (code == 200) {
                    // Uses the iterator's remove so that entries can be deleted while the list is
                    // being walked. Every post by the blocked uid goes, not only the pressed row,
                    // so the whole list is rebound and the open button cleared.
                    Iterator<FindVideoOutputBean.DataBean> iterator = mDataBeanList.iterator();
                    while (iterator.hasNext()) {
                        FindVideoOutputBean.DataBean dataBean = iterator.next();
                        if (dataBean.getUid() == black_uid) {
                            iterator.remove();
                        }
                    }
                    deFriendPos = -1;
                    mCommonEmptyAdapter.notifyDataSetChanged();
                }

                // Shown for every parsed reply, so the server's message also appears when the code
                // is not 200.
                YDSToastHelper.getInstance().showLongToast(commonOutputBean.getMsg());

            }
        });
    }

}
