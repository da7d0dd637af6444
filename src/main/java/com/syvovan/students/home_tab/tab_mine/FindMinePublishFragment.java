/*
 * Shows one user's published find posts in a two-column staggered grid, with pull-to-refresh,
 * paged load-more and a like toggle on each card. onViewCreated reads the user id from the
 * arguments, builds the grid and then calls loadPublishData, which asks for pages of 10 keyed by
 * currentPage. mDataBeanList is the adapter's backing list and is shared by the row binder, the
 * click handler and both network callbacks, so it is always changed before the adapter is
 * notified. likeOrNot picks "like" or "cancel" from the post's current rating flag and, on
 * success, updates that post in place and redraws only its row.
 */
package com.syvovan.students.home_tab.tab_mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.syvovan.students.https.entity.FindListLikeOutputBean;
import com.syvovan.students.https.entity.FindMinePublishOutputBean;
import com.syvovan.students.utils.FindGridSpacingItemDecoration;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.UIUtils;
import com.syvovan.students.utils.XImageUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSToastHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_follow)
public class FindMinePublishFragment extends BaseFragment {
    /**
     * Backing list handed to the adapter by reference. It is cleared only when a page-1 response
     * arrives and is appended to otherwise.
     */
    private List<FindMinePublishOutputBean.DataBean> mDataBeanList = new ArrayList<>();
    private CommonEmptyAdapter mCommonEmptyAdapter;
    private Map<String, Integer> mImageHeightMap = new HashMap<>();
    @ViewInject(R.id.rv_pubu)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartRefresh;
    private int widthPixels;
    // 当前页码 默认是1
    private int currentPage = 1;
    // 当前用户id
    private String user_id;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments the fragment stops here, so it sets up no listeners, adapter or
        // request.
        if (arguments == null) {
            return;
        }
        // A missing key gives an empty string, which is then sent as the uid parameter.
        user_id = arguments.getString("USER_ID", "");
        // 初始化 数据
        initRecyclerview();
        loadPublishData();
    }

    //初始化列表
    private void initRecyclerview() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        widthPixels = dm.widthPixels;
        widthPixels = (widthPixels - 50 * 2) / 2;
        // 设置 刷新的监听
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and rolled back if that request fails.
                currentPage++;
                loadPublishData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes the next successful response replace the list instead
                // of appending to it.
                currentPage = 1;
                loadPublishData();
            }
        });
        // 设置布局管理器
        //参数：第一个是列数，第二个是滑动方向   VERTICAL纵向滑动，HORIZONTAL 横向滑动
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps each item in the column it was first given, so rows do not jump
        // between columns.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);//不允许item交换
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);//设置固定大小
        //解决item闪烁的问题
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setNestedScrollingEnabled(false); //关闭嵌套滑动

        // The adapter reads mDataBeanList directly, so adding or removing items only shows up
        // after a notify call.
        mCommonEmptyAdapter = new CommonEmptyAdapter<FindMinePublishOutputBean.DataBean>(getContext(), R.layout.item_follow, mDataBeanList);

        //设置监听器
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<FindMinePublishOutputBean.DataBean>() {

            @Override
            public void setItemDatas(com.syvovan.students.adapter.CommonViewHolder holder, final FindMinePublishOutputBean.DataBean dataBean, final int position) {
                //关注还是否标记的布局
                holder.getView(R.id.tv_find_defriend).setVisibility(View.GONE);


                holder.setText(R.id.tv_text, dataBean.getTitle());//标题
                holder.setText(R.id.tv_name, dataBean.getTruename());//名字
                //保留一位小数显示
                DecimalFormat df = new DecimalFormat("0.0");
                int good_num = dataBean.getGood_num();
                // Counts under 1000 are shown as they are. Larger counts are divided by 1000 and
                // given one decimal, so 999 shows "999" and 1500 shows "1.5k".
                if (good_num < 1000) {
                    holder.setText(R.id.tv_num, good_num + "");
                } else {
                    holder.setText(R.id.tv_num, df.format(good_num / (float) 1000) + "k");
                }

                // A rating of 0 means not yet liked; any other value shows the selected heart.
                if (dataBean.getIs_rating() == 0) {
                    holder.setSrc(R.id.iv_good, R.mipmap.xin_nor);
                } else {
                    holder.setSrc(R.id.iv_good, R.mipmap.xin_sel);
                }

                // The position captured here is the bind-time position; likeOrNot updates the
                // bound dataBean itself and looks up its current position.
                holder.getView(R.id.iv_good).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //进行点赞请求
                        likeOrNot(dataBean, position);
                    }
                });

                XImageUtils.loadCircleAvatar(dataBean.getHead_img(), (ImageView) holder.getView(R.id.iv_user_head));


                final ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
                //取出控件的tag值
                String tag = (String) imageView.getTag();
                // Cards are reused as the list scrolls. If the reused view last showed a different
                // cover, the placeholder is set first so the old picture is not shown while the
                // new one loads.
                if (!TextUtils.isEmpty(tag)) {
                    if (!tag.equals(dataBean.getCover())) { //如果不为空 并且这次加载的不是上次加载的，先还原
                        imageView.setImageResource(R.mipmap.default_or_error);
                    }
                }


                //显示的图片
                RequestOptions requestOptions = new RequestOptions().fitCenter().error(R.mipmap.default_or_error).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                // Adds 8dp rounded corners on top of fitCenter and the error placeholder.
                requestOptions = requestOptions.apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(8))));
                Glide.with(getActivity()).load(dataBean.getCover()).apply(requestOptions).into(imageView);
                // This tag is the value the check above compares against the next time the view is
                // bound.
                imageView.setTag(dataBean.getCover()); //记录本次加载的图片地址，复用时据此判断是否需要还原

                // Only the type "video" shows the video badge; every other type hides it.
                if (dataBean.getFind_type().equals("video")) {
                    holder.getView(R.id.tv_video).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_video).setVisibility(View.GONE);
                }
            }
        });

        // Tapping the empty view repeats the request for the current page.
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnEmptyClickListener() {
                //重新请求
                loadPublishData();
            }

            @Override
            public void setOnItemClickListener(View view, int position) {
                //点击跳转详情
                FindMinePublishOutputBean.DataBean dataBean = mDataBeanList.get(position);
                String findType = dataBean.getFind_type();
                Bundle bundle = new Bundle();
                // The PDF and image screens take "task_id" and "type". Any other type, video
                // included, opens the video screen, which uses upper-case keys and is also passed
                // the cover image.
                if (findType.equals("pdf")) {
                    bundle.putInt("task_id", dataBean.getId());
                    bundle.putString("type", "user");
                    IntentUtils.startActivity(getContext(), FindFilesDetailActivity.class, bundle);
                } else if (findType.equals("image")) {
                    bundle.putInt("task_id", dataBean.getId());
                    bundle.putString("type", "user");
                    IntentUtils.startActivity(getContext(), FindImageDetailActivity.class, bundle);
                } else {
                    bundle.putString("TYPE", "user");
                    bundle.putInt("FIND_ID", dataBean.getId());
                    bundle.putString("FIRST_COVER_IMG", dataBean.getCover());
                    IntentUtils.startActivity(getContext(), FindVideoDetailActivity.class, bundle);
                }
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // 当滚动状态改变时
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //重新计算一遍，我们Item的位置
                layoutManager.invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        //item间距 9dp
        FindGridSpacingItemDecoration decoration = new FindGridSpacingItemDecoration(UIUtils.dp2px(9), UIUtils.dp2px(9));
        mRecyclerView.addItemDecoration(decoration);

        //recycleView 设置适配器
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

    private void loadPublishData() {
        // Loading is shown here and dismissed in onFinish.
        showLoading();

        RequestParams params = new RequestParams("https://school.example/app/FindController/getMyFind");
        params.addParameter("page", currentPage + "");
        params.addParameter("limit", "10");
        params.addParameter("uid", user_id);

        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String data) {
                FindMinePublishOutputBean findCategoryOutputBean = HttpManager.initJavaBean(data, FindMinePublishOutputBean.class);
                List<FindMinePublishOutputBean.DataBean> findTaskList = findCategoryOutputBean.getData();
                //有可能为null返回
                if (findTaskList == null) {
                    return;
                }
                // A page-1 response replaces the whole list, whether it came from a refresh or
                // from the first load.
                if (currentPage == 1) {//下拉刷新
                    mDataBeanList.clear();
                }

                //设置刷新 - 判断是否可以继续请求
                if (findTaskList.size() < 10) {
                    mSmartRefresh.setEnableLoadMore(false);
                } else {
                    mSmartRefresh.setEnableLoadMore(true);
                }

                mDataBeanList.addAll(findTaskList);
                mCommonEmptyAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFail(String data) {
                // Undoes the increment made in onLoadMore, so the next load-more asks for the same
                // page again. Page 1 is never lowered.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onFinish() {
                dismissLoading();
                // Both indicators are finished whichever gesture started the request.
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
            }
        });
    }

    private void likeOrNot(final FindMinePublishOutputBean.DataBean dataBean, final int position) {
        //判断当前的状态 0未点赞 1已点赞
        final int is_rating = dataBean.getIs_rating();
        final String type;
        if (is_rating == 0) {
            type = "like";
        } else {
            type = "cancel";
        }
        RequestParams params = new RequestParams("https://school.example/app/FindController/FindLike");
        params.addParameter("find_id", dataBean.getId() + "");
        params.addParameter("type", type);

        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String data) {
                FindListLikeOutputBean findListLikeOutputBean = HttpManager.initJavaBean(data, FindListLikeOutputBean.class);
                // Only code 200 changes the like state and the count. The server message is shown
                // as a toast for every parsed response.
                if (findListLikeOutputBean.getCode() == 200) {
                    if (is_rating == 0) {
                        dataBean.setIs_rating(1);
                        // The new count is read from and written to the bound dataBean itself.
                        dataBean.setGood_num(dataBean.getGood_num() + 1);
                    } else {
                        dataBean.setIs_rating(0);
                        dataBean.setGood_num(dataBean.getGood_num() - 1);
                    }
                    // Finds the row the post occupies now. If a refresh has since replaced the
                    // list, indexOf returns -1 and nothing is redrawn.
                    int index = mDataBeanList.indexOf(dataBean);
                    if (index >= 0) {
                        mCommonEmptyAdapter.notifyItemChanged(index);
                    }

                }
                YDSToastHelper.getInstance().showLongToast(findListLikeOutputBean.getMsg());
            }

            @Override
            public void onFail(String data) {

                // On failure the text passed to onFail is shown as it is.
                YDSToastHelper.getInstance().showLongToast(data);
            }
        });
    }
}
