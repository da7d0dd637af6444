/*
 * Shows a paged list of the questions the user follows, fetched 15 per page with is_follow=1. The
 * list supports pull-to-refresh and load-more. currentPage is shared by the refresh and load-more
 * listeners, the EventBus handler and the cancel callback. Each of these sets the page and then
 * calls initDatas, whose success handler replaces the list on page 1 and appends to it on later
 * pages. Tapping a row opens the question detail screen by id, and tapping a row's cancel icon
 * posts to that question's attention endpoint and then reloads from page 1. The fragment registers
 * with EventBus when its view is created and unregisters in onDestroy.
 */
package com.syvovan.students.home_tab.tab_mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.home_tab.tab_find.CommunityAskDetailActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CommonRestfulOutputBean;
import com.syvovan.students.https.entity.CommunityAskTabOutputBean;
import com.syvovan.students.utils.IntentUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_attention_answer)
public class AttentionAnswerFragment extends BaseFragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @ViewInject(R.id.recyclerViewCommunityAskTab) RecyclerView recyclerViewCommunityAskTab;
    @ViewInject(R.id.smartRefreshLayoutCommunityAskTab) SmartRefreshLayout smartRefreshLayoutCommunityAskTab;

    /**
     * Starts at 1. Refresh, a delete event and a successful cancel all reset it to 1, load-more
     * adds one, and a failed request on a later page takes one away again.
     */
    private int currentPage = 1;//当前页数
    /**
     * The same list instance is given to the adapter, filled in place by initDatas, and indexed by
     * position in the item click handler.
     */
    private List<CommunityAskTabOutputBean.DataBean> mDataBeanList = new ArrayList<>();
    private CommonEmptyAdapter mCommonEmptyAdapter;//适配器

    private String mParam1;
    private String mParam2;

    /**
     * Stores both strings in the arguments bundle, so they are restored with the fragment instead
     * of being passed through a constructor.
     */
    public static AttentionAnswerFragment newInstance(String param1, String param2) {
        AttentionAnswerFragment fragment = new AttentionAnswerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was created without newInstance, and then both
        // params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // onViewCreated can run again for the same instance when its view is rebuilt. EventBus
        // throws if an already registered subscriber is registered again, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // initRecyclerView must come first, because the success callback of initDatas uses
        // mCommonEmptyAdapter and the refresh layout.
        initRecyclerView();//初始化控件
        initDatas();//初始化数据
    }

    //接收eventbus信息
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onMessageRecieved(MessageEvent event){
        //接收eventbus消息
        Bundle bundle = event.getBundle();//获取bundle
        // Because the subscription is sticky, a delete event posted before registration is still
        // delivered once register runs.
        String mMessageFlag = event.getMessageFlag();//获取标记
        // Only the question-delete flag is handled; any other flag is ignored.
        switch (mMessageFlag) {
            case "action_community_question_delete"://删除问答
                // Resetting to page 1 makes the reload replace the list rather than append to it.
                currentPage = 1;
                initDatas();
                break;
        }
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        //刷新监听
        smartRefreshLayoutCommunityAskTab.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. If the request fails, onFail steps it
                // back, so the next load-more asks for the same page again.
                currentPage++;
                initDatas();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes the success handler clear the old rows before adding the new ones.
                currentPage = 1;
                initDatas();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerViewCommunityAskTab.setLayoutManager(manager);
        recyclerViewCommunityAskTab.setHasFixedSize(true);
        recyclerViewCommunityAskTab.setItemAnimator(new DefaultItemAnimator());
        recyclerViewCommunityAskTab.setNestedScrollingEnabled(false);

        // Binds each DataBean in mDataBeanList to the adapter_attention_ask_item row layout.
        mCommonEmptyAdapter = new CommonEmptyAdapter<CommunityAskTabOutputBean.DataBean>(getActivity(), R.layout.adapter_attention_ask_item,mDataBeanList);
        //给适配器添加数据
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<CommunityAskTabOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, CommunityAskTabOutputBean.DataBean dataBean, int position) {
                //获取控件
                TextView tvTabItemTitle = (TextView) holder.getView(R.id.tvTabItemTitle);
                ImageView ivAttentionAskCancel = (ImageView) holder.getView(R.id.ivAttentionAskCancel);
                TextView tvTabItemContent = (TextView) holder.getView(R.id.tvTabItemContent);
                TextView tvAttentionAskNum = (TextView) holder.getView(R.id.tvAttentionAskNum);
                TextView tvAttentionAskTime = (TextView) holder.getView(R.id.tvAttentionAskTime);
                //设置控件值
                tvTabItemTitle.setText(dataBean.getTitle());
                tvTabItemContent.setText(dataBean.getDigest());
                // For example, answer_num 3, follow_num 5 and look_num 20 give "3 回答 · 5 关注 ·
                // 20浏览".
                tvAttentionAskNum.setText(dataBean.getAnswer_num()+" 回答 · "+dataBean.getFollow_num()+" 关注 · "+dataBean.getLook_num()+"浏览");
                tvAttentionAskTime.setText(dataBean.getCreated_at_date_txt());
                // The lambda captures the DataBean bound to this row, so the click sends that
                // row's question id even after the views are recycled.
                ivAttentionAskCancel.setOnClickListener(v -> initAttention(dataBean.getId()));
            }
        });

        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {
                //跳转到问答详情
                CommunityAskTabOutputBean.DataBean dataBean = mDataBeanList.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("ASK_ID",dataBean.getId());
                IntentUtils.startActivity(getActivity(), CommunityAskDetailActivity.class,bundle);
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }

            @Override
            public void setOnEmptyClickListener() {

            }
        });

        mCommonEmptyAdapter.setHasStableIds(true);
        recyclerViewCommunityAskTab.setAdapter(mCommonEmptyAdapter);
    }

    /**
     * 加载问答数据
     */
    private void initDatas(){
        // A GET request with query parameters; page comes from currentPage at the moment of the
        // call.
        RequestParams mRequestParams = new RequestParams("https://academy.example/ask/app/asks");
        mRequestParams.addParameter("page", currentPage);//page 页码
        // The page size of 15 must match the 15 that the success handler compares against.
        mRequestParams.addParameter("per_page", "15");//per_page 获取每页条数
        mRequestParams.addParameter("is_follow", 1);//is_follow 如果为1则获取自己关注的题目
        // topic_id and label_ids are sent empty, so no topic or label filter is added by this
        // screen.
        mRequestParams.addParameter("topic_id", "");//topic
        mRequestParams.addParameter("label_ids", "");//标签
        HttpManager.request("xutils_restful").httpsGet(mRequestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommunityAskTabOutputBean mOutputBean = HttpManager.initJavaBean(result,CommunityAskTabOutputBean.class);
                // If parsing fails or data is null, the handler returns before touching the list,
                // so the rows already shown stay.
                if (mOutputBean==null)return;
                List<CommunityAskTabOutputBean.DataBean> mDataBeanList = mOutputBean.getData();
                if (mDataBeanList == null)return;
                // The list is cleared only on page 1, and only after a usable response has
                // arrived, so a failed refresh does not blank the list.
                if (currentPage==1) AttentionAnswerFragment.this.mDataBeanList.clear();
                // Fewer than 15 rows marks the last page. For example, if page 3 returns 7 rows,
                // load-more is switched off. A full page of 15 keeps it on, even when the next
                // page turns out empty.
                if (mDataBeanList.size() < 15){
                    smartRefreshLayoutCommunityAskTab.setEnableLoadMore(false);
                }else {
                    smartRefreshLayoutCommunityAskTab.setEnableLoadMore(true);
                }
                // The local mDataBeanList shadows the field, so the qualified this is needed to
                // append to the list that the adapter shows.
                AttentionAnswerFragment.this.mDataBeanList.addAll(mDataBeanList);
                mCommonEmptyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String errMsg) {
                // Page 1 is never rolled back below 1. For example, a load-more from page 2 sets
                // 3; if it fails, the page returns to 2.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onFinish() {
                // Both spinners are finished, because initDatas does not record whether a refresh
                // or a load-more started the request.
                smartRefreshLayoutCommunityAskTab.finishRefresh();
                smartRefreshLayoutCommunityAskTab.finishLoadMore();
            }
        });
    }

    //取消关注
    private void initAttention(int askId) {
        // A POST with the question id in the path and no other parameters.
        RequestParams mRequestParams = new RequestParams("https://academy.example/ask/app/asks/"+askId+"/attention");
        HttpManager.request("xutils_restful").httpsPost(mRequestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String httpResult) {
                //提示返回信息
                CommonRestfulOutputBean mCommonRestfulOutputBean = HttpManager.initJavaBean(httpResult, CommonRestfulOutputBean.class);
                if (mCommonRestfulOutputBean==null)return;
                // Shows the server's message as a toast, then reloads from page 1 so the list
                // reflects the change.
                YDSToastHelper.getInstance().showLongToast(mCommonRestfulOutputBean.getMessage());
                currentPage = 1;
                initDatas();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onViewCreated, so the fragment no longer receives events
        // after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }
}
