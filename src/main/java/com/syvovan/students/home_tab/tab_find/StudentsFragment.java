/*
 * Shows a two-column staggered feed of posts of type "user", fetched page by page from the server
 * into mDataBeanList, which the adapter reads directly. Pull-to-refresh, search or filter
 * broadcasts and several change broadcasts all follow the same reset: go to page 1, clear the
 * list, redraw, then fetch again. Tapping a row opens a detail screen chosen by the post's
 * find_type and remembers the row, so a like-change broadcast coming back can patch that row in
 * place. Long-pressing another user's post shows a single blacklist button, tracked by
 * deFriendPos. Any scroll, tap or broadcast that closes the button sets deFriendPos back to -1.
 */
package com.syvovan.students.home_tab.tab_find;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
 * xUtils annotations supply this layout and the two views below; initRecyclerview reads both
 * views, so they must be bound by the time onViewCreated runs.
 */
@ContentView(R.layout.fragment_follow)
public class StudentsFragment extends BaseFragment {

    @ViewInject(R.id.rv_pubu)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartRefresh;
    private CommonEmptyAdapter mCommonEmptyAdapter;

    /**
     * The adapter is built over this same list, so every addAll, clear or remove here must be
     * followed by an adapter notify call before the list is drawn again.
     */
    private List<FindVideoOutputBean.DataBean> mDataBeanList = new ArrayList<>();
    private Map<String, Integer> mImageHeightMap = new HashMap<>();
    /**
     * Pages are 1-based. totalPage starts very high so that load-more is not blocked before the
     * first response sets it from page_num.
     */
    private int currentPage = 1;
    private int totalPage = 9999;
    /**
     * These three filters are sent with every list request and stay empty until a
     * find_search_or_filter broadcast replaces them.
     */
    private String search = "";
    private String find_type = "";
    private String find_label = "";
    /**
     * Adapter position of the one row whose blacklist button is visible, or -1 when none is shown;
     * at most one row shows it at a time.
     */
    private int deFriendPos = -1;
    /**
     * Position of the last tapped row, or -1 before any tap; find_item_like_change writes the
     * returned like state into this row.
     */
    private int currentPos = -1;
    private int widthPixels;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created in initRecyclerview before loadStudentsData runs, because the
        // load callback notifies it.
        initBroadcast();
        initRecyclerview();
        loadStudentsData();
    }

    /**
     * 初始化广播
     */
    private void initBroadcast() {
        // Two overloads are handled: flags without data trigger resets or a button close, and
        // flags with a Bundle carry filter values or like results.
        BroadCast.getInstance().receiveMsg(new MsgCallback() {
            @Override
            public void receiveMsg(String flag) {
                switch (flag) {
                    // These four flags all run the full reset: page 1, empty list, immediate
                    // redraw so old rows vanish, then fetch page 1 again.
                    case "delete_find_item":
                        currentPage = 1;
                        mDataBeanList.clear();
                        mCommonEmptyAdapter.notifyDataSetChanged();
                        loadStudentsData();
                        break;
                    case "add_balck_list_success":
                        currentPage = 1;
                        mDataBeanList.clear();
                        mCommonEmptyAdapter.notifyDataSetChanged();
                        loadStudentsData();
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
                    case "defriend_state_changed":
                        // Redraws the row that holds the button after clearing deFriendPos, so
                        // that row rebinds with the button hidden.
                        if (deFriendPos != -1) {
                            mCommonEmptyAdapter.notifyItemChanged(deFriendPos);
                            deFriendPos = -1;
                        }
                        break;
                }
            }

            @Override
            public void receiveMsg(String flag, Bundle bundle) {
                switch (flag) {
                    case "find_search_or_filter":
                        // Missing keys fall back to empty strings, so a bundle without one of
                        // these keys clears that filter on the next request.
                        search = bundle.getString("FIND_SEARCH", "");
                        find_type = bundle.getString("FIND_TYPE", "");
                        find_label = bundle.getString("FIND_LABLE", "");
                        currentPage = 1;
                        mDataBeanList.clear();
                        mCommonEmptyAdapter.notifyDataSetChanged();
                        loadStudentsData();
                        break;
                    case "find_item_like_change":
                        String type = bundle.getString("TYPE");
                        String isEssence = bundle.getString("IS_ESSENSE");
                        // The in-place patch applies only when TYPE is "user" and IS_ESSENSE is
                        // "0". It writes GOOD_NUM and IS_RATING into the row at currentPos, and
                        // returns early if no row has been tapped yet.
                        if (type.equals("user") && isEssence.equals("0")) {
                            if (currentPos == -1) return;
                            FindVideoOutputBean.DataBean dataBean = mDataBeanList.get(currentPos);
                            int thumbNum = bundle.getInt("GOOD_NUM");
                            int rating = bundle.getInt("IS_RATING");
                            dataBean.setIs_rating(rating);
                            dataBean.setGood_num(thumbNum);
                            mCommonEmptyAdapter.notifyItemChanged(currentPos);
                        }
                        break;
                }
            }
        });
    }

    private void initRecyclerview() {
        widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Half the screen width after subtracting 100 px; for example a 1080 px screen gives (1080
        // - 100) / 2 = 490.
        widthPixels= (widthPixels - 100) / 2;
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances only while below the server's page count; with page_num 3, pages 2 and
                // 3 load, then the next pull shows the no-more-data footer.
                if (currentPage < totalPage) {
                    currentPage++;
                    loadStudentsData();
                } else {
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Same reset as the broadcasts, plus a find_refresh broadcast so other listeners
                // can refresh too.
                currentPage = 1;
                mDataBeanList.clear();
                mCommonEmptyAdapter.notifyDataSetChanged();
                loadStudentsData();
                BroadCast.getInstance().sendEmptyMsg("find_refresh");
            }
        });
        //一行两列，并设置方向
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps items in their assigned columns; the scroll listener below calls
        // invalidateSpanAssignments so the columns are recomputed.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // With change animations off and zero duration, the notifyItemChanged calls after a like
        // or a button toggle redraw the row at once instead of cross-fading.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        // Tells the RecyclerView that adapter content changes do not alter its own size.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);

        // setItemDatas below binds each row. Because views are recycled, every flag icon and the
        // button are set explicitly on each bind.
        mCommonEmptyAdapter = new CommonEmptyAdapter<>(getContext(), R.layout.item_follow, mDataBeanList);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<FindVideoOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, final FindVideoOutputBean.DataBean dataBean, final int position) {
                final TextView tvDeFriend = (TextView) holder.getView(R.id.tv_find_defriend);
                ImageView ivActivity = (ImageView) holder.getView(R.id.iv_video_activity);
                ImageView ivTop = (ImageView) holder.getView(R.id.iv_video_top);
                ImageView ivEssence = (ImageView) holder.getView(R.id.iv_essense);
                // Only the row matching deFriendPos shows the button; every other row is set to
                // GONE, so a recycled view never keeps it.
                if (deFriendPos == position) {
                    tvDeFriend.setVisibility(View.VISIBLE);
                } else {
                    tvDeFriend.setVisibility(View.GONE);
                }
                tvDeFriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blacklists the post author's uid, not just this post.
                        DeFriend(dataBean.getUid(), position);
                    }
                });

                //1-是；0-否
                ivTop.setVisibility(View.GONE);
                // A value of 1 shows the icon; any other value leaves it hidden after the reset
                // above.
                if (dataBean.getIs_top() == 1) {
                    ivTop.setVisibility(View.VISIBLE);
                }

                ivEssence.setVisibility(View.GONE);
                if (dataBean.getIs_essence() == 1) {
                    ivEssence.setVisibility(View.VISIBLE);
                }

                ivActivity.setVisibility(View.GONE);
                if (dataBean.getIs_hd() == 1) {
                    ivActivity.setVisibility(View.VISIBLE);
                }

                holder.setText(R.id.tv_text, dataBean.getTitle());
                holder.setText(R.id.tv_name, dataBean.getTruename());

                // 点赞数达到 1000 时以 "x.xk" 形式显示
                DecimalFormat df = new DecimalFormat("0.0");
                // For example 999 shows "999", 1234 becomes 1234 / 1000f = 1.234 and shows "1.2k",
                // and 15000 shows "15.0k".
                int goodNum = dataBean.getGood_num();
                if (goodNum < 1000) {
                    holder.setText(R.id.tv_num, goodNum + "");
                } else {
                    holder.setText(R.id.tv_num, df.format(dataBean.getGood_num()/1000f)+"k");
                }
                // is_rating 0 shows the empty heart; any other value shows the filled one.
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
                ImageView ivImage = (ImageView) holder.getView(R.id.iv_image);
                // The tag holds the cover URL last loaded into this view. If a recycled view held
                // a different cover, the placeholder is set first so the old picture does not show
                // while Glide loads. A fresh view has no tag and skips this step.
                String imgUrl = (String) ivImage.getTag();
                if (!TextUtils.isEmpty(imgUrl) && !imgUrl.equals(dataBean.getCover())) {
                    ivImage.setImageResource(R.mipmap.default_or_error);
                }

                //circle 是圆圈  RoundedCorners为圆角 fitCenter和centerCrop是固定图片长度，类似拉伸
                RequestOptions options = new RequestOptions()
                        .fitCenter()
                        .error(R.mipmap.default_or_error)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(8.0F))));

                // Glide ties the request to the hosting activity's lifecycle.
                Glide.with(getActivity()).load(dataBean.getCover())
                        .apply(options)
                        .into(ivImage);
                // Recorded after the load starts, so the check above can compare it on the next
                // bind of this view.
                ivImage.setTag(dataBean.getCover());
                XImageUtils.loadCircleAvatar(dataBean.getHead_img(), (ImageView) holder.getView(R.id.iv_user_head));
                // tv_video is shown only for "video" posts; when find_type is empty its visibility
                // is left as it was.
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
                // Tapping the empty view retries the current page with the current filters.
                loadStudentsData();
            }

            @Override
            public void setOnItemClickListener(View view, int position) {
                // Remembers the row for a later find_item_like_change, and closes any open
                // blacklist button before leaving the screen.
                currentPos = position;
                if (deFriendPos != -1) {
                    mCommonEmptyAdapter.notifyItemChanged(deFriendPos);
                    deFriendPos = -1;
                }
                FindVideoOutputBean.DataBean dataBean = mDataBeanList.get(position);
                String find_type = dataBean.getFind_type();
                final Bundle bundle = new Bundle();
                // "pdf" and "image" open their detail screens with task_id and type. Anything
                // else, including a null find_type, opens the video detail with FIND_ID, IS_HD and
                // the cover URL.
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
                    bundle.putInt("IS_HD", dataBean.getIs_hd());
                    bundle.putString("FIRST_COVER_IMG", dataBean.getCover());
                    IntentUtils.startActivity(getContext(), FindVideoDetailActivity.class, bundle);
                }

            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {
                FindVideoOutputBean.DataBean dataBean = mDataBeanList.get(position);
                // Long-press does nothing on the user's own posts; the USER_ID preference is
                // parsed as an int and compared with the author uid.
                if (dataBean.getUid() == Integer.parseInt(PreferencesUtils.getString("USER_ID"))) {
                    return;
                }
                // The previous button row is redrawn after deFriendPos moves, so it rebinds
                // without the button, and the new row rebinds with it.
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
                // Recomputes the staggered column assignments on every scroll state change, to
                // match GAP_HANDLING_NONE set above.
                layoutManager.invalidateSpanAssignments();
                // Every scroll state (dragging, settling, idle) closes an open blacklist button.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (deFriendPos != -1) {
                            mCommonEmptyAdapter.notifyItemChanged(deFriendPos);
                            deFriendPos = -1;
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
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

        // Spacing of 9 dp is passed for both arguments of the grid spacing decoration.
        FindGridSpacingItemDecoration itemDecoration = new FindGridSpacingItemDecoration(UIUtils.dp2px(9.0F), UIUtils.dp2px(9.0F));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

    /**
     * 获取社区列表
     */
    private void loadStudentsData() {
        try {
            // A failure to show the loader is ignored, so the request is still sent.
            showLoading();
        } catch (Exception e) {

        }
        String url = "https://school-portal.example/app/FindController/getFindList";
        RequestParams params = new RequestParams(url);
        // Requests 20 "user" posts for currentPage, together with the current search, type and
        // label filters.
        params.addParameter("page", currentPage + "");
        params.addParameter("limit", "20");
        params.addParameter("type", "user");
        params.addParameter("search", search);
        params.addParameter("find_type", find_type);
        params.addParameter("label", find_label);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Parses the JSON response into FindVideoOutputBean; the page list and page count
                // below come from it.
                FindVideoOutputBean findVideoOutputBean = HttpManager.initJavaBean(result, FindVideoOutputBean.class);
                List<FindVideoOutputBean.DataBean> data = findVideoOutputBean.getData();
                // A null data list leaves the list and totalPage unchanged; onFinish below still
                // ends the refresh and load-more indicators.
                if (data == null) return;
                // page_num from the response is the bound that onLoadMore checks.
                totalPage = findVideoOutputBean.getPage_num();
                // Appends rather than replaces, so callers that want a fresh list clear it first,
                // as every reset path does.
                mDataBeanList.addAll(data);
                mCommonEmptyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                try {
                    dismissLoading();
                } catch (Exception e) {

                }
                // Both indicators are finished, whichever gesture started the load.
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
            }
        });
    }

    private void likeOrNot(final FindVideoOutputBean.DataBean dataBean, final int position) {
        // The like state is captured before the request. It chooses "like" or "cancel" and
        // decides, on success, whether the count goes up or down.
        final int is_rating = dataBean.getIs_rating();
        String type = "";
        if (is_rating == 0) {
            type = "like";
        } else {
            type = "cancel";
        }

        String url = "https://school-portal.example/app/FindController/FindLike";
        RequestParams params = new RequestParams(url);
        params.addParameter("find_id", dataBean.getId() + "");
        params.addParameter("type", type);

        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                FindListLikeOutputBean findVideoOutputBean = HttpManager.initJavaBean(result, FindListLikeOutputBean.class);
                // Local state changes only on code 200; the server message is shown as a toast in
                // either case.
                if (findVideoOutputBean.getCode() == 200) {
                    if (is_rating == 0) {
                        // The liked dataBean itself is updated and its current row is looked up.
                        // dataBean supplies the count before the change, for example 5 becomes 6 on like.
                        dataBean.setIs_rating(1);
                        dataBean.setGood_num(dataBean.getGood_num()+1);
                    } else {
                        dataBean.setIs_rating(0);
                        dataBean.setGood_num(dataBean.getGood_num()-1);
                    }
                    // If the list was reset while the request was in flight and this bean is gone,
                    // indexOf returns -1 and no row is redrawn.
                    int index = mDataBeanList.indexOf(dataBean);
                    if (index != -1) {
                        mCommonEmptyAdapter.notifyItemChanged(index);
                    }
                }
                YDSToastHelper.getInstance().showLongToast(findVideoOutputBean.getMsg());
            }

            @Override
            public void onFail(String errMsg) {
                YDSToastHelper.getInstance().showLongToast(errMsg);
            }
        });
    }

    private void DeFriend(final int black_uid, final int position) {
        // Only "add" is ever sent from here.
        String type = "add";
        String url = "https://school-portal.example/app/FindController/addBlacklist";
        RequestParams params = new RequestParams(url);
        params.addParameter("black_uid", black_uid + "");
        params.addParameter("type", type);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommonOutputBean commonOutputBean = HttpManager.initJavaBean(result, CommonOutputBean.class);
                if (commonOutputBean.getCode() == 200) {
                    // Removes every post by the blacklisted uid. Iterator.remove allows deleting
                    // during the loop without a ConcurrentModificationException.
                    Iterator<FindVideoOutputBean.DataBean> it = mDataBeanList.iterator();
                    while (it.hasNext()){
                        FindVideoOutputBean.DataBean dataBean = it.next();
                        if (dataBean.getUid() == black_uid) {
                            it.remove();
                        }
                    }
                    // deFriendPos is cleared before the full redraw so no surviving row shows the
                    // button at the old position.
                    deFriendPos = -1;
                    mCommonEmptyAdapter.notifyDataSetChanged();
                }
                // The server message is shown whether or not the blacklist call succeeded.
                YDSToastHelper.getInstance().showLongToast(commonOutputBean.getMsg());
            }
        });
    }


}
