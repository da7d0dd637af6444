/*
 * Shows the user's collected find items in a two-column staggered grid and lets the user page
 * through them and remove them from the collection. loadPublishData posts the current page number
 * and appends each returned page to mDataBeanList, the list handed to the adapter. Pull-to-refresh
 * resets the page to 1 and clears the list first, while load-more advances the page until it
 * reaches the page count from the last response. Tapping an item opens a detail screen chosen by
 * its find type. The iv_good button posts a delete request and drops that row once the server
 * succeeds.
 */
package com.syvovan.students.home_tab.tab_mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.home_tab.tab_find.FindFilesDetailActivity;
import com.syvovan.students.home_tab.tab_find.FindImageDetailActivity;
import com.syvovan.students.home_tab.tab_find.FindVideoDetailActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CollectionPublishOutputBean;
import com.syvovan.students.https.entity.CommonOutputBean;
import com.syvovan.students.utils.FindGridSpacingItemDecoration;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.UIUtils;
import com.syvovan.students.utils.XImageUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_follow)
public class MyCollectionPublishFragment extends BaseFragment {

    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartRefresh;
    @ViewInject(R.id.rv_pubu)
    RecyclerView mRecyclerView;
    /**
     * Created in initRecyclerview with mDataBeanList as its data, so each change to that list is
     * followed by a notify call on this adapter.
     */
    private CommonEmptyAdapter mCommonEmptyAdapter;
    private List<CollectionPublishOutputBean.DataBean> mDataBeanList = new ArrayList<>();

    private Map<String, Integer> mImageHeightMap = new HashMap<>();
    private int widthPixels;
    /**
     * 1-based page sent with each request; onLoadMore increments it before loading, and onFail
     * steps it back when that load fails.
     */
    private int currentPage = 1;
    /**
     * Starts far above any real count so load-more is allowed before the first response replaces
     * it with the server's page value.
     */
    private int totalPage = 9999;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter and listeners must exist before the first load, because the success callback
        // notifies mCommonEmptyAdapter.
        initRecyclerview();
        loadPublishData();
    }

   private void initRecyclerview() {
       //获得屏幕尺寸
       widthPixels = getResources().getDisplayMetrics().widthPixels;
       widthPixels = ((widthPixels - 100) / 2);
       mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
           @Override
           public void onLoadMore(RefreshLayout refreshLayout) {
               // Example: after a response sets totalPage to 3, pages 2 and 3 are fetched; once
               // currentPage is 3 the footer switches to its no-more-data state instead of
               // requesting.
               if (currentPage < totalPage) {
                   currentPage++;
                   loadPublishData();
               } else {

                   mSmartRefresh.finishLoadMoreWithNoMoreData();
               }
           }

           @Override
           public void onRefresh(RefreshLayout refreshLayout) {
               currentPage = 1;
               // Clearing before the request matters because onSuccess only appends; without it
               // page 1 would be added after the old rows.
               mDataBeanList.clear();
               mCommonEmptyAdapter.notifyDataSetChanged();
               loadPublishData();
           }
       });
       StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //设置间隙填充策略
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        //设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        // The cast relies on the RecyclerView still having its default animator; turning off
        // change animations stops rows cross-fading each time notifyDataSetChanged rebinds them.
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) mRecyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        //定义适配器
        mCommonEmptyAdapter = new CommonEmptyAdapter<CollectionPublishOutputBean.DataBean>(getContext(), R.layout.item_my_follow, mDataBeanList);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<CollectionPublishOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, CollectionPublishOutputBean.DataBean dataBean, int position) {
                holder.setText(R.id.tv_text, dataBean.getTitle());
                holder.setText(R.id.tv_name, dataBean.getTruename());
                holder.getView(R.id.iv_good).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is the one captured at bind time; un-collecting removes
                        // that index from mDataBeanList.
                        UnCollection(dataBean.getId()+"", position);
                    }
                });
                XImageUtils.loadCircleAvatar(dataBean.getHead_img(), (ImageView) holder.getView(R.id.iv_user_head));
                ImageView ivImage = (ImageView) holder.getView(R.id.iv_image);
                // The tag holds the cover URL last requested for this recycled ImageView; when the
                // row now shows a different cover, the placeholder is set first so the previous
                // item's picture is not visible while Glide loads. On the first bind the tag is
                // empty and nothing is reset.
                String tag = (String) ivImage.getTag();
                if (!TextUtils.isEmpty(tag) && !tag.equals(dataBean.getCover())) {
                    //变化就图片就置为默认图片
                    ivImage.setImageResource(R.mipmap.default_or_error);
                }
                RequestOptions requestOptions = new RequestOptions()
                        .fitCenter()
                        .error(R.mipmap.default_or_error)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                requestOptions.apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(8))));
                Glide.with(getActivity())
                        .load(dataBean.getCover())
                        .apply(requestOptions)
                        .into(ivImage);
                // Stored after the load is started so the next bind of this view can compare
                // against it.
                ivImage.setTag(dataBean.getCover());
                // Only the exact type "video" shows the badge; every other type hides it, which is
                // needed because item views are recycled.
                if (dataBean.getFind_type().equals("video")) {
                    holder.getView(R.id.tv_video).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_video).setVisibility(View.GONE);
                }
            }
        });
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {

            @Override
            public void setOnEmptyClickListener() {
                // Tapping the empty state retries with the current page number.
                loadPublishData();
            }

            @Override
            public void setOnItemClickListener(View view, int position) {
                CollectionPublishOutputBean.DataBean listBean = mDataBeanList.get(position);
                // Types "pdf" and "image" get a task_id and a lowercase type extra; every other
                // type, video included, goes to the video screen, whose extras use different,
                // uppercase keys and also carry the cover URL.
                String filesType = listBean.getFind_type();
                Bundle bundle = new Bundle();
                if (filesType.equals("pdf")) {
                    bundle.putInt("task_id", listBean.getId());
                    //pdf文档
                    bundle.putString("type", "user");
                    IntentUtils.startActivity(getContext(), FindFilesDetailActivity.class, bundle);
                } else if (filesType.equals("image")) {
                    bundle.putInt("task_id", listBean.getId());
                    //图片
                    bundle.putString("type", "user");
                    IntentUtils.startActivity(getContext(), FindImageDetailActivity.class, bundle);
                } else {
                    //跳转至视频详情
                    bundle.putString("TYPE", "user");
                    bundle.putInt("FIND_ID", (listBean.getId()));
                    bundle.putString("FIRST_COVER_IMG", listBean.getCover());
                    IntentUtils.startActivity(getContext(), FindVideoDetailActivity.class, bundle);
                }
            }
            @Override
            public void setOnItemLongClickListener(View view, int position) {
            }
        });
        // GAP_HANDLING_NONE leaves items in the columns they were first assigned, so spans are
        // reassigned on each scroll state change to close gaps when item heights differ.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //重新计算item的span分配
                layoutManager.invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        //设置间距
        FindGridSpacingItemDecoration decoration = new FindGridSpacingItemDecoration(UIUtils.dp2px(9), UIUtils.dp2px(9));
        mRecyclerView.addItemDecoration(decoration);
        //设置适配器
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

    /**
     * Shows the loading overlay and posts the page number with a fixed limit of 20 items. It never
     * clears the list, so callers choose between appending (load-more) and replacing (refresh
     * clears beforehand).
     */
    private void loadPublishData() {
        showLoading();
        RequestParams requestParams = new RequestParams("https://academy.example/app/FindController/getCollectionFind");
        requestParams.addParameter("page", currentPage + "");
        requestParams.addParameter("limit", "20" + "");
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CollectionPublishOutputBean collectionPublishBean = HttpManager.initJavaBean(result, CollectionPublishOutputBean.class);
                List<CollectionPublishOutputBean.DataBean> collectionPublishListBeans = collectionPublishBean.getData();
                // A response without a data list leaves both the list and totalPage unchanged.
                if (collectionPublishListBeans == null) {
                    return;
                }
                // This value becomes the upper bound that onLoadMore compares currentPage against.
                totalPage = collectionPublishBean.getPage();
                mDataBeanList.addAll(collectionPublishListBeans);
                mCommonEmptyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String errMsg) {
                // Undoes the increment from onLoadMore so the same page is retried next time; for
                // example a failed request for page 3 sets the page back to 2. Page 1 is never
                // lowered.
                if (currentPage > 1) {
                    currentPage--;
                }
                YDSToastHelper.getInstance().showLongToast(errMsg);
            }

            @Override
            public void onFinish() {
                // Ends the overlay and both the refresh and load-more indicators, since either
                // gesture may have started this request.
                dismissLoading();
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
            }
        });
    }

    /**
     * Posts the item id with type "del" to the collection endpoint; on success it shows the
     * server's message and removes the row at the position captured when the row was bound.
     */
    private void UnCollection(String find_id, int position) {
        showLoading();
        RequestParams requestParams = new RequestParams("https://academy.example/app/FindController/addCollection");
        requestParams.addParameter("find_id", find_id);
        requestParams.addParameter("type", "del");
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommonOutputBean resultBean = HttpManager.initJavaBean(result, CommonOutputBean.class);
                YDSToastHelper.getInstance().showLongToast(resultBean.getMsg());
                mDataBeanList.remove(position);
                //重新绑定全部item，使各item记录的位置保持正确
                mCommonEmptyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String errMsg) {
                YDSToastHelper.getInstance().showLongToast(errMsg);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }
}
