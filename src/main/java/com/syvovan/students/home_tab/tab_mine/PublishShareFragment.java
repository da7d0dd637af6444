/*
 * Shows the current user's own published items in a two-column staggered grid, loaded 15 per page
 * by a POST request. Pull-to-refresh resets the page to 1, and the list is cleared only when the
 * response arrives. Load-more raises the page first and appends the results, and a failed later
 * page rolls the page number back. Each card binds the title, author, like count and like state.
 * Tapping the heart sends a like or cancel request, then updates that bean in place and rebinds
 * its row. Tapping a card opens a detail screen chosen by the item's find type.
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
import com.syvovan.students.https.entity.FindListLikeOutputBean;
import com.syvovan.students.https.entity.MyPublistOutputBean;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.XImageUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Use the {@link PublishShareFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
@ContentView(R.layout.fragment_publish_share)
public class PublishShareFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @ViewInject(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefresh;
    @ViewInject(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * Backing list shared with the adapter; it is only cleared and refilled in place, never
     * reassigned, so the adapter keeps seeing the same instance.
     */
    private List<MyPublistOutputBean.DataBean> mDataBeanList = new ArrayList<>();
    private int widthPixels;
    /**
     * Page number sent with the next request; load-more raises it before requesting, refresh sets
     * it to 1, and a failed later page steps it back.
     */
    private int currentPage=1;
    private int totalPage=9999;
    private Map<String, Integer> mImageHeightMap = new HashMap<>();

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PublishShareFragment.
     */
    public static PublishShareFragment newInstance(String param1, String param2) {
        PublishShareFragment fragment = new PublishShareFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The grid, adapter and refresh listener must exist before initData runs, because its
        // success handler updates the adapter and the refresh layout.
        initRecyclerview();
        initData();
    }

    private void initRecyclerview() {
        widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Half the screen width after taking off 100 px, e.g. a 1080 px screen gives (1080 - 100)
        // / 2 = 490.
        widthPixels = (widthPixels - 100) / 2;
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; onFail lowers it again, so a retry asks
                // for the same page.
                currentPage++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only the page is reset here; old rows stay visible until onSuccess clears them
                // for page 1.
                currentPage = 1;
                initData();
            }
        });

        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);

        // With automatic gap handling off, span assignments are invalidated on every scroll state
        // change below, so the two columns are recomputed as items move.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // 设置不滚动
        mRecyclerView.setNestedScrollingEnabled(false);
        mCommonEmptyAdapter = new CommonEmptyAdapter<MyPublistOutputBean.DataBean>(getActivity(), R.layout.item_follow, mDataBeanList);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<MyPublistOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, MyPublistOutputBean.DataBean dataBean, int position) {
                // The shared item layout has a defriend control that this list never uses, so it
                // is hidden on every bind.
                holder.getView(R.id.tv_find_defriend).setVisibility(View.GONE);
                holder.setText(R.id.tv_text, dataBean.getTitle());
                holder.setText(R.id.tv_name, dataBean.getTruename());
                // Counts under 1000 show as-is; larger ones are divided by 1000 with one decimal,
                // e.g. 999 gives "999" and 1234 gives 1.234, formatted as "1.2k".
                DecimalFormat format = new DecimalFormat("0.0");
                int good_num = dataBean.getGood_num();
                if(good_num<1000){
                    holder.setText(R.id.tv_num, "" + good_num);
                }else {
                    holder.setText(R.id.tv_num,format.format(good_num/1000f)+"k");
                }

                // An is_rating of 0 means not liked and shows the empty heart; any other value
                // shows the filled heart.
                if(dataBean.getIs_rating()==0){
                    holder.setSrc(R.id.iv_good,R.mipmap.xin_nor);
                }else {
                    holder.setSrc(R.id.iv_good,R.mipmap.xin_sel);
                }
                // The listener is replaced on every bind, so it always captures the bean currently
                // shown in this recycled row.
                holder.getView(R.id.iv_good).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        likeOrNot(dataBean,position);
                    }
                });
                XImageUtils.loadCircleAvatar(dataBean.getHead_img(), (ImageView) holder.getView(R.id.iv_user_head));

                ImageView imageView = holder.getView(R.id.iv_image);
                // The tag holds the cover URL last loaded into this recycled view; if it differs
                // from the new cover, the placeholder is shown so the old picture does not linger
                // while Glide loads.
                String tag = (String) imageView.getTag();

                if (!TextUtils.isEmpty(tag)) {
                    if (!tag.equals(dataBean.getCover())) {
                        // 设置默认图片
                        imageView.setImageResource(R.mipmap.default_or_error);
                    }
                }

                RequestOptions skipMemoryCache = new RequestOptions()
                        .fitCenter()
                        .error(R.mipmap.default_or_error)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                // apply merges an 8 dp rounded-corner transform onto the fit-center, error and
                // caching options built above.
                skipMemoryCache = skipMemoryCache.apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(8)))) ;

                Glide.with(getActivity())
                        .load(dataBean.getCover())
                        .apply(skipMemoryCache)
                        .into(imageView);

                // Records which cover this view now shows, for the tag check on its next rebind.
                imageView.setTag(dataBean.getCover());

                // The video badge is shown only when the find type is exactly "video".
                if(dataBean.getFind_type().equals("video")){
                    View player = holder.getView(R.id.tv_video);
                    player.setVisibility(View.VISIBLE);
                }else {
                    View player = holder.getView(R.id.tv_video);
                    player.setVisibility(View.GONE);
                }

            }

        });
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnEmptyClickListener() {
                // Tapping the empty state retries the current page.
                initData();
            }

            @Override
            public void setOnItemClickListener(View view, int position) {
                // The position indexes mDataBeanList directly, which holds because the adapter was
                // built on that same list.
                MyPublistOutputBean.DataBean dataBean = mDataBeanList.get(position);
                String fileStyle = dataBean.getFind_type();
                Bundle bundle=new Bundle();
                // "pdf" and "image" pass task_id and type; any other find type goes to the video
                // screen with uppercase keys plus the cover for a first frame.
                if(fileStyle.equals("pdf")){
                    bundle.putInt("task_id", dataBean.getId());
                    bundle.putString("type","user");
                    IntentUtils.startActivity(getActivity(), FindFilesDetailActivity.class,bundle);
                }else if(fileStyle.equals("image")){
                    bundle.putInt("task_id", dataBean.getId());
                    bundle.putString("type","user");
                    IntentUtils.startActivity(getActivity(), FindImageDetailActivity.class,bundle);
                }else {
                    bundle.putString("TYPE","user");
                    bundle.putInt("FIND_ID", dataBean.getId());
                    bundle.putString("FIRST_COVER_IMG", dataBean.getCover());
                    IntentUtils.startActivity(getActivity(), FindVideoDetailActivity.class,bundle);
                }
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                layoutManager.invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Paired with dismissLoading in onFinish.
        showLoading();
        RequestParams params=new RequestParams("https://academy.example/app/FindController/myFind");
        params.addParameter("page",currentPage);
        // The limit of 15 matches the size check in onSuccess that decides whether more pages
        // exist.
        params.addParameter("limit","15");

        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String json) {
                MyPublistOutputBean myPublistOutputBean = HttpManager.initJavaBean(json, MyPublistOutputBean.class);
                List<MyPublistOutputBean.DataBean> mDataBean=myPublistOutputBean.getData();
                // When data is null, the list, page number and load-more state are all left as
                // they were.
                if(mDataBean==null) return;
                // Clearing only on page 1 lets load-more append while refresh replaces.
                if(currentPage==1){
                    mDataBeanList.clear();
                }
                // A short page is taken as the last one, e.g. 7 items disables load-more, while a
                // full 15 keeps it on.
                if (mDataBean.size()<15){
                    mSmartRefresh.setEnableLoadMore(false);
                }else{
                    mSmartRefresh.setEnableLoadMore(true);
                }
                mDataBeanList.addAll(mDataBean);
                mCommonEmptyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String errorStr) {
                // Only later pages are rolled back, so a failed refresh stays on page 1.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onFinish() {
                dismissLoading();
                // Both calls are made because this one method serves both refresh and load-more.
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
            }
        });
    }
    private void likeOrNot(MyPublistOutputBean.DataBean dataBean,int position){
        // The rating is captured before the request, and the success handler toggles from this
        // captured value, not from whatever the bean holds later.
        int is_rating = dataBean.getIs_rating();
        String typeC;
        if(is_rating==0){
            typeC="like";
        }else {
            typeC="cancel";
        }
        RequestParams params=new RequestParams("https://academy.example/app/FindController/FindLike");
        params.addParameter("find_id",""+dataBean.getId());
        params.addParameter("type",typeC);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String json) {
                FindListLikeOutputBean findListLikeOutputBean = HttpManager.initJavaBean(json, FindListLikeOutputBean.class);
                // Local state changes only on code 200, and the count is adjusted by one on the
                // device instead of being reloaded, e.g. 41 becomes 42 on a like.
                if(findListLikeOutputBean.getCode()==200){
                    if (is_rating==0){
                        dataBean.setIs_rating(1);
                        dataBean.setGood_num(dataBean.getGood_num()+1);
                    }else {
                        dataBean.setIs_rating(0);
                        dataBean.setGood_num(dataBean.getGood_num()-1);
                    }
                    // Only the tapped item is rebound, at the row it holds now; after a refresh
                    // it may be gone from the list.
                    int index = mDataBeanList.indexOf(dataBean);
                    if (index != -1) {
                        mCommonEmptyAdapter.notifyItemChanged(index);
                    }
                }
            }

            @Override
            public void onFail(String errorStr) {

            }
        });
    }
}
