/*
 * Shows a paged two-column staggered list of featured entries and lets the user like them, block
 * their authors and open their detail screens. loadStudentsData posts the page number and the
 * filters, with is_essence set to 1 and type "user", and appends each returned page to
 * mDataBeanList, which the adapter binds directly. Pull-to-refresh and most broadcasts set
 * currentPage back to 1, clear the list and fetch again. Load-more advances currentPage until it
 * reaches totalPage from the last response. deFriendPos and currentPos hold the row with its block
 * button open and the last tapped row, and the listeners and broadcasts read and reset them.
 */
package com.syvovan.students.home_tab.tab_find;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 精华视频
 */

@ContentView(R.layout.fragment_follow)
public class EssenseFragment extends BaseFragment {

    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartRefresh;
    @ViewInject(R.id.rv_pubu)
    RecyclerView mRecyclerView;
    /**
     * The adapter holds this same list, so every change to it must be followed by a notify call;
     * pages are appended in the order they are fetched.
     */
    private List<FindVideoOutputBean.DataBean> mDataBeanList = new ArrayList<>();
    private CommonEmptyAdapter mCommonEmptyAdapter;
    private Map<String, Integer> mImageHeightMap = new HashMap<String, Integer>();
    /**
     * Holds the item width rather than the screen width once initRecyclerview runs.
     */
    private int widthPixels;
    /**
     * Page numbers start at 1, and totalPage starts large so load-more is allowed before the first
     * response sets it from page_num.
     */
    private int currentPage = 1;
    private int totalPage = 9999;
    /**
     * Filter values sent with every list request; they stay empty strings until a
     * find_search_or_filter broadcast replaces them.
     */
    private String search = "";
    private String find_type = "";
    private String find_label = "";
    /**
     * Position of the row whose block button is showing, or -1 when none; at most one row shows it
     * at a time.
     */
    private int deFriendPos = -1;
    /**
     * Position of the last tapped row, used to find the row to patch when like state comes back
     * from the detail screen.
     */
    private int currentPos = -1;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initBroadcast();

        // The adapter and refresh layout must exist before loadStudentsData, because its callbacks
        // notify the adapter and finish the refresh layout.
        initRecyclerview();

        loadStudentsData();
    }


    /**
     * 消息广播
     */
    private void initBroadcast() {
        // The one-argument callback handles plain flags; the two-argument one handles flags that
        // carry a Bundle.
        BroadCast.getInstance().receiveMsg(new MsgCallback() {
            @Override
            public void receiveMsg(String flag) {
                switch (flag) {
                    case "delete_find_item":    //删除发现列表项
                        // The list is cleared and refetched from page 1.
                        currentPage = 1;
                        mDataBeanList.clear();
                        mCommonEmptyAdapter.notifyDataSetChanged();
                        loadStudentsData();
                        break;
                    // Blocking someone elsewhere can remove items from this list, so it is
                    // reloaded from page 1.
                    case "add_balck_list_success":
                        currentPage = 1;
                        mDataBeanList.clear();
                        mCommonEmptyAdapter.notifyDataSetChanged();
                        loadStudentsData();
                        break;
                    case "defriend_state_changed":
                        // Rebinding the stored row hides its block button, since the bind step
                        // shows it only when deFriendPos equals the position.
                        if (deFriendPos != -1) {
                            mCommonEmptyAdapter.notifyItemChanged(deFriendPos);
                            deFriendPos = -1;
                        }
                        break;
                    case "add_balck_list_video_or_image_or_flie_success":
                        currentPage = 1;
                        mDataBeanList.clear();
                        mCommonEmptyAdapter.notifyDataSetChanged();
                        loadStudentsData();
                        break;
                    case "add_find_item":
                        currentPage = 1;
                        mDataBeanList.clear();
                        mCommonEmptyAdapter.notifyDataSetChanged();
                        loadStudentsData();
                        break;
                }
            }

            @Override
            public void receiveMsg(String flag, Bundle bundle) {
                switch (flag) {
                    case "find_search_or_filter":
                        // Missing keys fall back to empty strings, which are sent as empty
                        // filters.
                        search = bundle.getString("FIND_SEARCH", "");
                        find_type = bundle.getString("FIND_TYPE", "");
                        find_label = bundle.getString("FIND_LABLE", "");
                        currentPage = 1;
                        mDataBeanList.clear();
                        mCommonEmptyAdapter.notifyDataSetChanged();
                        loadStudentsData();
                        break;
                    case "find_item_like_change":
                        //发现视频录播详情点赞
                        String type = bundle.getString("TYPE");
                        String isEssence = bundle.getString("IS_ESSENSE");
                        // The video detail screen opened from this list is given TYPE "user" and
                        // IS_ESSENSE "1", so only likes made from rows opened here are applied.
                        if (type.equals("user") && isEssence.equals("1")) {
                            // currentPos was set when the row was tapped, so the like count and
                            // state are written into that row's bean and only that row is rebound.
                            FindVideoOutputBean.DataBean findVideoBean = mDataBeanList.get(currentPos);
                            int good_num = bundle.getInt("GOOD_NUM");
                            findVideoBean.setIs_rating(bundle.getInt("IS_RATING"));
                            findVideoBean.setGood_num(good_num);
                            mCommonEmptyAdapter.notifyItemChanged(currentPos);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerview() {
        widthPixels = getResources().getDisplayMetrics().widthPixels;   //获取屏幕的宽度
        // Example: a 1080-pixel-wide screen gives (1080 - 100) / 2 = 490 pixels per item.
        widthPixels = (widthPixels - 100) / 2;    //item宽度
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With totalPage 3, pages 2 and 3 are fetched in turn; once currentPage is 3 the
                // footer switches to its no-more-data state.
                if (currentPage < totalPage) {
                    currentPage += 1;
                    loadStudentsData();
                } else {
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The adapter is not notified here; the cleared list is redrawn when the first
                // page arrives in onSuccess.
                currentPage = 1;
                mDataBeanList.clear();
                loadStudentsData();

                // Lets other listeners know the find list was refreshed.
                BroadCast.getInstance().sendEmptyMsg("find_refresh");
            }
        });
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
                2,
                StaggeredGridLayoutManager.VERTICAL
        );

        // With gap handling off, the layout manager does not move items between columns to close
        // gaps; invalidateSpanAssignments in the scroll listener recomputes the columns instead.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setHasFixedSize(true);
        // 关闭item变化时的动画
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // 禁用嵌套滚动
        mRecyclerView.setNestedScrollingEnabled(false);

        mCommonEmptyAdapter = new CommonEmptyAdapter<FindVideoOutputBean.DataBean>(getContext(), R.layout.item_follow, mDataBeanList);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<FindVideoOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, FindVideoOutputBean.DataBean dataBean, int position) {
                // Holders are reused, so each flag view below is first hidden and then set from
                // the bean.
                TextView tvDefriend = holder.getView(R.id.tv_find_defriend);
                ImageView ivEssense = holder.getView(R.id.iv_essense);
                ImageView ivVideoTop = holder.getView(R.id.iv_video_top);
                ImageView ivVideoActivity = holder.getView(R.id.iv_video_activity);

                ivVideoTop.setVisibility(View.GONE);
                if (dataBean.getIs_top() == 1) {
                    ivVideoTop.setVisibility(View.VISIBLE);
                } else {
                    ivVideoTop.setVisibility(View.GONE);
                }

                ivEssense.setVisibility(View.GONE);
                if (dataBean.getIs_essence() == 1) {
                    ivEssense.setVisibility(View.VISIBLE);
                } else {
                    ivEssense.setVisibility(View.GONE);
                }

                ivVideoActivity.setVisibility(View.GONE);
                if (dataBean.getIs_hd() == 1){
                    ivVideoActivity.setVisibility(View.VISIBLE);
                } else {
                    ivVideoActivity.setVisibility(View.GONE);
                }

                // Only the row that was long-pressed shows the block button; every other row hides
                // it on rebind.
                if (deFriendPos == position) {
                    tvDefriend.setVisibility(View.VISIBLE);
                } else {
                    tvDefriend.setVisibility(View.GONE);
                }

                tvDefriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //拉黑操作
                        DeFriend(dataBean.getUid(), position);
                    }
                });

                holder.setText(R.id.tv_text, dataBean.getTitle());
                holder.setText(R.id.tv_name, dataBean.getTruename());
                DecimalFormat df = new DecimalFormat("0.0");
                int good_num = dataBean.getGood_num();
                // Counts under 1000 show as is; 1234 becomes 1.234 and is shown as "1.2k", and 999
                // stays "999".
                if (good_num < 1000) {
                    holder.setText(R.id.tv_num, "" + good_num);
                } else {
                    holder.setText(R.id.tv_num, df.format(good_num * 1.0f / 1000) + "k");
                }

                if (dataBean.getIs_rating() == 0) {//默认是未点赞的
                    holder.setSrc(R.id.iv_good, R.mipmap.xin_nor);
                } else {
                    holder.setSrc(R.id.iv_good, R.mipmap.xin_sel);
                }
                holder.getView(R.id.iv_good).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bean is passed as well as the position, so the reply can find the
                        // row again even if the list changed.
                        likeOrNot(dataBean, position);
                    }
                });

                //设置用户头像
                XImageUtils.loadCircleAvatar(dataBean.getHead_img(), (ImageView) holder.getView(R.id.iv_user_head));

                // 复用的视图换了封面时先显示默认图
                ImageView ivImage = holder.getView(R.id.iv_image);
                // The tag holds the cover last loaded into this reused view; when the new cover
                // differs, the default image is shown so the old cover does not stay while the new
                // one loads.
                String src = (String) ivImage.getTag();
                if (!TextUtils.isEmpty(src) && !src.equals(dataBean.getCover())) {
                    ivImage.setImageResource(R.mipmap.default_or_error);
                }
                // Covers are fitted, given 8dp rounded corners, cached in memory and cached on
                // disk as transformed images, with the default image on error.
                RequestOptions requestOptions = new RequestOptions()
                        .fitCenter()
                        .error(R.mipmap.default_or_error)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(8))));
                Glide.with(getActivity()).load(dataBean.getCover()).apply(requestOptions).into(ivImage);
                ivImage.setTag(dataBean.getCover());

                // Only a non-empty find type changes the video label; "video" shows it and any
                // other value hides it.
                if (!TextUtils.isEmpty(dataBean.getFind_type())) {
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
                // Tapping the empty view fetches currentPage again with the same filters.
                loadStudentsData();
            }

            @Override
            public void setOnItemClickListener(View view, int position) {
                //跳转到视频详情或直接打开文件
                currentPos = position;
                // A tap closes any open block button before opening the detail screen.
                if (deFriendPos != -1) {
                    mCommonEmptyAdapter.notifyItemChanged(deFriendPos);
                    deFriendPos = -1;
                }
                FindVideoOutputBean.DataBean dataBean = mDataBeanList.get(position);
                String find_type = dataBean.getFind_type();
                Bundle bundle = new Bundle();
                // The pdf and image screens take lowercase keys; every other type opens the video
                // screen with uppercase keys and IS_ESSENSE "1", which find_item_like_change
                // checks when likes come back.
                if ("pdf".equals(find_type)) {
                    bundle.putInt("task_id", dataBean.getId());
                    bundle.putString("type", "user");
                    IntentUtils.startActivity(getContext(), FindFilesDetailActivity.class, bundle);
                } else if ("image".equals(find_type)) {
                    bundle.putInt("task_id", dataBean.getId());
                    bundle.putString("type", "user");
                    IntentUtils.startActivity(getContext(), FindImageDetailActivity.class, bundle);
                } else {
                    bundle.putString("TYPE", "user");
                    bundle.putInt("FIND_ID", dataBean.getId());
                    bundle.putString("FIRST_COVER_IMG", dataBean.getCover());
                    bundle.putString("IS_ESSENSE", "1");
                    IntentUtils.startActivity(getContext(), FindVideoDetailActivity.class, bundle);
                }
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {
                FindVideoOutputBean.DataBean dataBean = mDataBeanList.get(position);
                // USER_ID is stored as a string and parsed for the comparison; the user's own
                // items never show a block button.
                if (dataBean.getUid() == Integer.parseInt(PreferencesUtils.getString("USER_ID"))) {
                    //自己
                    return;
                }
                // The row that held the button is rebound first so it hides; then the new row is
                // marked and rebound so it shows.
                if (deFriendPos != -1) {
                    mCommonEmptyAdapter.notifyItemChanged(deFriendPos);
                }
                deFriendPos = position;
                mCommonEmptyAdapter.notifyItemChanged(deFriendPos);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paired with GAP_HANDLING_NONE, this recomputes the column assignments whenever
                // the scroll state changes.
                layoutManager.invalidateSpanAssignments();
                // Each of the three scroll states closes any open block button, so it never stays
                // on a row while the list moves.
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
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        //添加边距
        FindGridSpacingItemDecoration marginDecoration = new FindGridSpacingItemDecoration(UIUtils.dp2px(9), UIUtils.dp2px(9));
        // 9dp spacing between items, in both directions passed to the decoration.
        mRecyclerView.addItemDecoration(marginDecoration);


        mRecyclerView.setAdapter(mCommonEmptyAdapter);

    }

    /**
     * 加载服务器数据
     */
    private void loadStudentsData() {
        try {
            // Any exception from showLoading is swallowed so the request is still sent.
            showLoading();
        } catch (Exception e) {
        }
        RequestParams params = new RequestParams("https://school.example/app/FindController/getFindList");
        // The page number and every filter are sent as strings; limit 20 sets the page size that
        // page_num is counted against.
        params.addParameter("page", "" + currentPage);
        params.addParameter("limit", "20");
        params.addParameter("type", "user");
        params.addParameter("search", search);
        params.addParameter("find_type", find_type);
        params.addParameter("is_essence", "1");
        params.addParameter("label", find_label);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                FindVideoOutputBean outputBean = HttpManager.initJavaBean(result, FindVideoOutputBean.class);

                List<FindVideoOutputBean.DataBean> dataBeans = outputBean.getData();
                // A response without data returns before totalPage or the list is touched.
                if (dataBeans == null) {
                    return;
                }
                // page_num becomes the upper bound that onLoadMore checks before asking for the
                // next page.
                totalPage = outputBean.getPage_num();
                mDataBeanList.addAll(dataBeans);

                // The whole list is rebound, because a reset cleared it and a load-more appended
                // new rows.
                mCommonEmptyAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFinish() {
                try {
                    dismissLoading();
                } catch (Exception e) {
                }
                // Both indicators are finished, so whichever one started this request stops.
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
            }
        });
    }

    /**
     * 点赞或取消点赞
     *
     * @param dataBean
     * @param position
     */
    private void likeOrNot(FindVideoOutputBean.DataBean dataBean, int position) {
        // The rating is read once before the request; the reply uses this value, not the bean's
        // value when the reply arrives.
        int is_rating = dataBean.getIs_rating();
        String likeType = "";
        if (is_rating == 0) {
            likeType = "like";
        } else { //已点赞
            likeType = "cancel";
        }

        // The request sends "like" when is_rating is 0 and "cancel" when it is not.
        RequestParams params = new RequestParams("https://school.example/app/FindController/FindLike");
        params.addParameter("find_id", "" + dataBean.getId());
        params.addParameter("type", likeType);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                FindListLikeOutputBean outputBean = HttpManager.initJavaBean(result, FindListLikeOutputBean.class);

                if (outputBean.getCode() == 200) {
                    // On success the count moves by one in the matching direction, and the heart
                    // icon follows is_rating on rebind.
                    // The liked dataBean itself is updated and its current row is looked up.
                    if (is_rating == 0) { //表明之前没有点赞
                        dataBean.setIs_rating(1);
                        dataBean.setGood_num(dataBean.getGood_num() + 1);
                    } else {
                        dataBean.setIs_rating(0);
                        dataBean.setGood_num(dataBean.getGood_num() - 1);
                    }
                    // The list may have been cleared and refetched while the request was pending;
                    // the bean is then no longer in it, indexOf gives -1 and nothing is rebound.
                    int index = mDataBeanList.indexOf(dataBean);
                    if (index != -1) {
                        mCommonEmptyAdapter.notifyItemChanged(index);
                    }
                }
                // The server message is shown whatever the response code.
                YDSToastHelper.getInstance().showLongToast(outputBean.getMsg());
            }

            @Override
            public void onFail(String errMsg) {
                YDSToastHelper.getInstance().showLongToast(errMsg);
            }
        });

    }

    /**
     * Posts a block request for black_uid; on code 200 every item by that user is removed from the
     * list, not only the pressed row.
     */
    private void DeFriend(int black_uid, int position) {
        RequestParams params = new RequestParams("https://school.example/app/FindController/addBlacklist");
        params.addParameter("black_uid", "" + black_uid);
        params.addParameter("type", "add");
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommonOutputBean outputBean = HttpManager.initJavaBean(result, CommonOutputBean.class);

                if (outputBean.getCode() == 200) {
                    // Removal goes through the iterator, because removing from the list during a
                    // for-each loop would throw ConcurrentModificationException.
                    Iterator<FindVideoOutputBean.DataBean> iterator = mDataBeanList.iterator();
                    while (iterator.hasNext()) {
                        FindVideoOutputBean.DataBean dataBean = iterator.next();
                        if (dataBean.getUid() == black_uid) {
                            iterator.remove();
                        }
                    }
                    // Positions shift after removal, so the stored block-button row is cleared
                    // before the full rebind.
                    deFriendPos = -1;
                    mCommonEmptyAdapter.notifyDataSetChanged();
                }
                YDSToastHelper.getInstance().showLongToast(outputBean.getMsg());
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }
}
