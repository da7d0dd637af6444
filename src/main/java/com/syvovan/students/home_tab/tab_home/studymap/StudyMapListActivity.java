/*
 * Shows the study map as a vertical list of levels fetched from the server, with an optional
 * single-job filter chosen from a popup. Each onResume sends two independent requests: one fills
 * the job list and its selection flags, the other clears and refills the level list that the main
 * adapter draws. Picking a job in the popup toggles its flag, stores its id in post_ids and
 * refetches the levels, so post_ids is the only state that carries the filter into the map
 * request. Taps on unlocked levels open StudyMapDetailActivity with the level's url and title, and
 * the report icon opens the report url in BrowserFileActivity.
 */
package com.syvovan.students.home_tab.tab_home.studymap;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_course.BrowserFileActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.AllJobsOutputBean;
import com.syvovan.students.https.entity.MapListOutputBean;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.PopupWindowUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.brivenor.utils.YDSRepeatClickRefuseHelper;
import com.brivenor.utils.YDSToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_study_map)
public class StudyMapListActivity extends BaseActivity {

    @ViewInject(R.id.tv_common_title)
    TextView mTv_common_title;

    @ViewInject(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefresh;
    @ViewInject(R.id.llStudyMapPost)
    LinearLayout llStudyMapPost;
    @ViewInject(R.id.tvStudyMapPost)
    TextView tvStudyMapPost;

    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * The same list object is passed to the main adapter and is only cleared and refilled, never
     * reassigned, so notifyDataSetChanged is what shows new rows.
     */
    private List<MapListOutputBean.DataBean> mDataBeanList = new ArrayList<>();
    private List<AllJobsOutputBean.DataBean> mDataBeanPostList = new ArrayList<>();
    /**
     * Maps each job id to whether it is currently ticked in the popup; at most one entry is true
     * after a popup tap, and ids missing from the map are never bound because entries are added
     * for every job that initPosts stores.
     */
    private Map<Integer,Boolean> mMapPost = new HashMap<>();
    /**
     * Holds -1 when no job filter is active; any other value is the selected job's id and is sent
     * as the post_ids query parameter.
     */
    private int post_ids = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The injected views are used right after super.onCreate, so they must already be bound at
        // this point.
        mTv_common_title.setText("学习地图");
        initRecyclerview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run in parallel and their responses can arrive in either order, since
        // neither one reads the other's data.
        initPosts();
        initMapData();
    }

    @Event(value = { R.id.iv_common_left,R.id.llStudyMapPost})
    private void clickButton(View view) {
        switch (view.getId()) {
            case R.id.iv_common_left://左上角返回
                finish();
                break;
            case R.id.llStudyMapPost://选择岗位
                initPostPop();
                break;
        }
    }

    private void initRecyclerview() {
        // Only pull-to-refresh is used; the whole level list comes back in one response, so there
        // is no paging.
        mSmartRefresh.setEnableLoadMore(false);
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mDataBeanList.clear();
                initMapData();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);
        mCommonEmptyAdapter = new CommonEmptyAdapter<MapListOutputBean.DataBean>(this, R.layout.adapter_study_map_item, mDataBeanList);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<MapListOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, MapListOutputBean.DataBean dataBean, int position) {
                ImageView ivBg = holder.getView(R.id.ivStudyMapItemBg);
                TextView tvTitle = holder.getView(R.id.tvStudyMapItemTitle);
                TextView tvContent = holder.getView(R.id.tvStudyMapItemContent);
                ImageView ivStatus = holder.getView(R.id.ivStudyMapItemStatus);
                ImageView ivReport = holder.getView(R.id.ivStudyMapItemReport);
                ImageView ivStatusComplete = holder.getView(R.id.ivStudyMapItemStatusComplete);

                // Cycles the background through three images by position, for example position 0
                // gives 1 and the first image, position 2 gives 0 and the third, and position 3
                // wraps back to 1.
                int i = ( position + 1 ) % 3;//1=关卡一样式  2=关卡二样式  0=关卡三样式
                if (i==1){
                    ivBg.setImageResource(R.mipmap.icon_study_map1);
                }else if (i==2){
                    ivBg.setImageResource(R.mipmap.icon_study_map2);
                }else if (i==0){
                    ivBg.setImageResource(R.mipmap.icon_study_map3);
                }
                tvTitle.setText(dataBean.getTitle());
                tvContent.setText(dataBean.getContent());
                // Any status other than 0 or 2, including 1, falls into the unlocked branch; only
                // status 2 shows the completion badge.
                if (dataBean.getStatus() == 0) {//未解锁状态
                    ivStatus.setImageResource(R.mipmap.icon_study_map_lock);
                    ivStatusComplete.setVisibility(View.INVISIBLE);
                } else if (dataBean.getStatus() == 2) {//已完成状态
                    ivStatus.setImageResource(R.mipmap.icon_study_map_detail);
                    ivStatusComplete.setVisibility(View.VISIBLE);
                    ivStatusComplete.setImageResource(R.mipmap.icon_complete);
                } else {//已解锁状态
                    ivStatus.setImageResource(R.mipmap.icon_study_map_detail);
                    ivStatusComplete.setVisibility(View.INVISIBLE);
                }

                // The report icon stays INVISIBLE rather than GONE, so it keeps its space and the
                // row layout does not shift between items.
                if (TextUtils.isEmpty(dataBean.getReport_url())){
                    ivReport.setVisibility(View.INVISIBLE);
                }else {
                    ivReport.setVisibility(View.VISIBLE);
                }
                // The listener reads the bound dataBean, so it opens the report url of the item
                // shown when the row was last bound.
                ivReport.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", dataBean.getReport_url());
                    bundle.putBoolean("isOpenFile",true);
                    IntentUtils.startActivity(StudyMapListActivity.this, BrowserFileActivity.class, bundle);
                });

                ivStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YDSRepeatClickRefuseHelper.clickButton(new YDSRepeatClickRefuseHelper.OnClickListener() {
                            @Override
                            public void onClickEnabled() {
                                // The list can be cleared by a refresh or a job change after this
                                // row was bound, so the captured position is checked again before
                                // indexing.
                                if (position >= mDataBeanList.size()) return;
                                if (mDataBeanList.get(position).getStatus() == 0){
                                    YDSToastHelper.getInstance().showLongToast("当前关卡未解锁");
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString("STUDY_MAP_URL",mDataBeanList.get(position).getUrl());
                                bundle.putString("STUDY_MAP_TITLE",mDataBeanList.get(position).getTitle());
                                IntentUtils.startActivity(StudyMapListActivity.this,StudyMapDetailActivity.class,bundle);
                            }
                        });
                    }
                });
            }
        });
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {
                // Checks the index before entering the repeat-click helper, whereas the
                // status-icon handler checks it inside; both read the item afresh from
                // mDataBeanList rather than using a bound object.
                if (position>= mDataBeanList.size()) return;
                YDSRepeatClickRefuseHelper.clickButton(new YDSRepeatClickRefuseHelper.OnClickListener() {
                    @Override
                    public void onClickEnabled() {
                        if (mDataBeanList.get(position).getStatus() == 0){
                            YDSToastHelper.getInstance().showLongToast("当前关卡未解锁");
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("STUDY_MAP_URL",mDataBeanList.get(position).getUrl());
                        bundle.putString("STUDY_MAP_TITLE",mDataBeanList.get(position).getTitle());
                        IntentUtils.startActivity(StudyMapListActivity.this,StudyMapDetailActivity.class,bundle);
                    }
                });
            }

            @Override
            public void setOnEmptyClickListener() {

            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });
        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

    private void initPosts() {
        // Loads every job that can be used as a filter; the result feeds only the popup and
        // mMapPost.
        RequestParams requestParams = new RequestParams("https://academy.example/studymap/app/jobs");
        HttpManager.request("xutils_restful").httpsGet(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                AllJobsOutputBean javaBean = HttpManager.initJavaBean(result, AllJobsOutputBean.class);
                if (javaBean != null) {
                    List<AllJobsOutputBean.DataBean> data = javaBean.getData();
                    // A null or empty job list leaves the previously loaded jobs and flags
                    // untouched, so the popup keeps its old contents.
                    if (data != null && !data.isEmpty()){
                        mDataBeanPostList.clear();
                        for (AllJobsOutputBean.DataBean dataBean : data) {
                            // Every returned job gets a false flag here, so the popup's flag
                            // lookup always finds an entry for each listed job.
                            mMapPost.put(dataBean.getId(), false);
                        }
                        mDataBeanPostList.addAll(data);
                    }
                }
            }

            @Override
            public void onFail(String errMsg) {
                Log.i("Devon","全部岗位 = "+errMsg);
            }
        });
    }

    private void initMapData() {
        // Clearing and notifying before the request removes the old levels at once, so a job
        // switch or refresh never shows stale rows while the response is pending.
        mDataBeanList.clear();
        mCommonEmptyAdapter.notifyDataSetChanged();
        RequestParams requestParams = new RequestParams("https://academy.example/studymap/app");
        // With no job selected the parameter is left out entirely instead of being sent as -1.
        if (post_ids != -1){
            requestParams.addParameter("post_ids",post_ids);
        }
        HttpManager.request("xutils_restful").httpsGet(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                MapListOutputBean javaBean = HttpManager.initJavaBean(result, MapListOutputBean.class);
                if (javaBean != null){
                    List<MapListOutputBean.DataBean> data = javaBean.getData();
                    mDataBeanList.addAll(data);
                    mCommonEmptyAdapter.notifyDataSetChanged();
                    // The server's meta flag decides whether the job filter bar is shown, so it
                    // can appear or disappear after any reload.
                    if (javaBean.getMeta().isIs_show_search()){
                        llStudyMapPost.setVisibility(View.VISIBLE);
                    }else {
                        llStudyMapPost.setVisibility(View.GONE);
                    }
                }
                // finishRefresh is called on success, on a null bean and on failure, so the
                // spinner stops however the request ends; calling it when no pull-to-refresh is
                // active is how onResume and job changes share this method.
                mSmartRefresh.finishRefresh();
            }

            @Override
            public void onFail(String errMsg) {
                mSmartRefresh.finishRefresh();
                Log.i("Devon","地图列表 = "+errMsg);
            }
        });
    }

    //选择岗位
    private void initPostPop(){
        // The popup is refused while no jobs have loaded, for example before the first jobs
        // response arrives or after it fails.
        if (mDataBeanPostList.isEmpty()){
            YDSToastHelper.getInstance().showLongToast("暂无岗位数据");
            return;
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_study_map_post_pop, null);
        RecyclerView recyclerViewPost = inflate.findViewById(R.id.recyclerViewPost);
        recyclerViewPost.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewPost.setHasFixedSize(true);
        recyclerViewPost.setItemAnimator(new DefaultItemAnimator());
        // A zero change duration makes the tick move instantly on notifyDataSetChanged instead of
        // cross-fading rows.
        recyclerViewPost.getItemAnimator().setChangeDuration(0);
        recyclerViewPost.setNestedScrollingEnabled(false);
        // A new adapter is built on every open, but it is backed by the shared job list and flag
        // map, so the previous selection is shown again.
        CommonEmptyAdapter mCommonFilterAdapter = new CommonEmptyAdapter<AllJobsOutputBean.DataBean>(this, R.layout.layout_study_map_post_item, mDataBeanPostList);
        mCommonFilterAdapter.setItemDataListener(new CommonEmptyAdapter.ItemDataListener<AllJobsOutputBean.DataBean>() {
            @Override
            public void setItemData(CommonViewHolder holder, AllJobsOutputBean.DataBean dataBean) {
                ImageView ivStudyMapPostItemFlag = holder.getView(R.id.ivStudyMapPostItemFlag);
                TextView tvStudyMapPostItemTitle = holder.getView(R.id.tvStudyMapPostItemTitle);
                // The tick is driven purely by mMapPost, so redrawing after a flag change is
                // enough to move it.
                if (mMapPost.get(dataBean.getId())){
                    ivStudyMapPostItemFlag.setVisibility(View.VISIBLE);
                }else {
                    ivStudyMapPostItemFlag.setVisibility(View.INVISIBLE);
                }
                tvStudyMapPostItemTitle.setText(dataBean.getName());
            }
        });
        mCommonFilterAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {
                AllJobsOutputBean.DataBean dataBean = mDataBeanPostList.get(position);
                //单选标记已选岗位
                if (!mMapPost.get(dataBean.getId())){
                    for (AllJobsOutputBean.DataBean item : mDataBeanPostList) {
                        mMapPost.put(item.getId(),false);
                    }
                }
                mMapPost.put(dataBean.getId(),!mMapPost.get(dataBean.getId()));
                mCommonFilterAdapter.notifyDataSetChanged();

                // After the toggle the tapped job's flag decides the filter: true stores its id
                // and shows its name in the bar, false returns to -1 and the default prompt text.
                if (mMapPost.get(dataBean.getId())){
                    post_ids = dataBean.getId();
                    tvStudyMapPost.setText(dataBean.getName());
                }else {
                    post_ids = -1;
                    tvStudyMapPost.setText("选选择岗位");
                }
                // The levels are refetched with the new post_ids before the popup closes, so the
                // list empties immediately and refills when the response arrives.
                initMapData();
                PopupWindowUtil.getInstance().closePop();
            }

            @Override
            public void setOnEmptyClickListener() {

            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });
        mCommonFilterAdapter.setHasStableIds(true);
        recyclerViewPost.setAdapter(mCommonFilterAdapter);

        // The popup is anchored to the filter bar, which exists only in this activity's layout and
        // may be hidden by the last map response's meta flag.
        PopupWindowUtil.getInstance().createScalePopupWindow(this,inflate,llStudyMapPost);
    }

}
