/*
 * Shows a paged list of questions in a RecyclerView inside a pull-to-refresh layout, fetching 15
 * rows per page from the asks endpoint. Pull-down and a sticky "action_community_question_delete"
 * event both reset currentPage to 1 and reload, and load-more moves to the next page. Each
 * response either replaces (page 1) or extends mDataBeanList, the list given to the adapter, and
 * then notifies the adapter. The user id comes from the fragment arguments written by newInstance.
 * Event registration happens in onViewCreated and is undone in onDestroy.
 */
package com.syvovan.students.home_tab.tab_find;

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
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CommunityAskTabOutputBean;
import com.syvovan.students.utils.IntentUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * IT问答
 */
@ContentView(R.layout.fragment_it_question)
public class ItQuestionFragment extends BaseFragment {

    @ViewInject(R.id.recyclerViewQuestion)
    RecyclerView recyclerViewQuestion;
    @ViewInject(R.id.smartRefreshLayoutQuestion)
    SmartRefreshLayout smartRefreshLayoutQuestion;


    /**
     * Bundle keys; the value under ARG_PARAM1 becomes userId and is sent as user_id with every
     * list request.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Stays null when the fragment was created without arguments, in which case user_id is sent as
     * null.
     */
    private String userId;
    private String mParam2;

    //问题列表Adapter
    private CommonEmptyAdapter mCommonEmptyAdapter;

    // 当前页
    private int currentPage = 1;
    //保存当前返回的数据
    private List<CommunityAskTabOutputBean.DataBean> mDataBeanList = new ArrayList();

    public ItQuestionFragment() {
        // Required empty public constructor
    }

    /**
     * param1 is read back as userId in onCreate, so callers pass the logged-in user's id here.
     */
    public static ItQuestionFragment newInstance(String param1, String param2) {
        ItQuestionFragment fragment = new ItQuestionFragment();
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
            userId = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws if the same subscriber registers twice, and onViewCreated can run again
        // when the view is rebuilt while this instance lives on.
        if (!EventBus.getDefault().isRegistered(this) ){
            EventBus.getDefault().register(this);
        }

        // The adapter and refresh layout must exist before initDatas, because its response
        // callback writes to both.
        initRecyclerView();
        initDatas();
    }

    /**
     * Being sticky, the last posted MessageEvent is delivered as soon as this fragment registers,
     * so a delete posted before the view existed still triggers a reload; MAIN keeps the reload on
     * the UI thread.
     */
    @Subscribe(sticky = true ,threadMode = ThreadMode.MAIN)
    public void onMessageRecieved(MessageEvent messageEvent){

        Bundle bundle = messageEvent.getBundle();
        String messageFlag = messageEvent.getMessageFlag();
        switch (messageFlag){
            // Only the delete flag is handled; any other flag falls through with no effect.
            case "action_community_question_delete":
                //删除问题
                currentPage = 1;
                initDatas();
                break;
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        //支持上拉,下拉
        smartRefreshLayoutQuestion.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request; it is lowered again in onFinish if
                // the request fails or returns nothing, so the next load-more asks for that page.
                currentPage++;
                initDatas();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                initDatas();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());

        recyclerViewQuestion.setLayoutManager(manager);
        recyclerViewQuestion.setHasFixedSize(true);
        //设置动画
        recyclerViewQuestion.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is disabled so the list does not fight the enclosing refresh layout for
        // scroll gestures.
        recyclerViewQuestion.setNestedScrollingEnabled(false);
        // Rows are bound from mDataBeanList, the same list initDatas clears and appends to.
        mCommonEmptyAdapter = new CommonEmptyAdapter<CommunityAskTabOutputBean.DataBean>(getActivity(),R.layout.adapter_it_question_item,mDataBeanList);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<CommunityAskTabOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, CommunityAskTabOutputBean.DataBean dataBean, int position) {

               TextView tvIntegral = holder.getView(R.id.tvItQuestionIntegral);
               TextView tvTitle = holder.getView(R.id.tvItQuestionTitle);
               TextView tvContent = holder.getView(R.id.tvItQuestionContent);
               TextView tvComment = holder.getView(R.id.tvItQuestionComment);
               TextView tvCollect = holder.getView(R.id.tvItQuestionCollect);
               TextView tvBrowse = holder.getView(R.id.tvItQuestionBrowse);
               TextView tvGood = holder.getView(R.id.tvItQuestionGood);
               ImageView ivTop = holder.getView(R.id.ivItQuestionTop);
               TextView tvTime = holder.getView(R.id.tvItQuestionTime);

               //目前没有置顶功能
               ivTop.setVisibility(View.INVISIBLE);
               //标题
               tvTitle.setText(dataBean.getTitle());
               //内容
               tvContent.setText(dataBean.getDigest());
               //评论
               tvComment.setText(""+dataBean.getAnswer_num());
               //收藏
               tvCollect.setText(""+dataBean.getFollow_num());
               //浏览
               tvBrowse.setText(""+dataBean.getLook_num());
               //时间
               tvTime.setText(dataBean.getCreated_at_date_txt());
               //点赞
               tvGood.setText(""+dataBean.getGood_num());


                // Rows are recycled, so the reward label is hidden first; otherwise a question
                // without a score could show a previous row's reward.
                tvIntegral.setVisibility(View.GONE);
                //悬赏积分
                if(dataBean.getScore()>0){
                    // For a score of 20 this gives "悬赏20积分".
                    String integralText = "悬赏"+dataBean.getScore()+"积分";
                    tvIntegral.setVisibility(View.VISIBLE);
                    tvIntegral.setText(integralText);

                    StringBuffer stringBuffer = new StringBuffer();

                    // The number of leading double-spaces depends on screen density: below 480 dpi
                    // (including the 420 to 479 branch, which repeats the default) it is 6, and at
                    // 480 dpi or more it is 7.
                    int densityDpi = getResources().getDisplayMetrics().densityDpi;
                    //游标位置
                    int curPosition = 6;
                    if (densityDpi >= 420 && densityDpi < 480) {
                        curPosition = 6;
                    } else if (densityDpi >= 480) {
                        curPosition = 7;
                    }
                    for (int i = 0; i < curPosition; i++) {
                        stringBuffer.append("  ");
                    }
                    // One extra space per digit of the score; a score of 20 at 480 dpi gives 7×2 +
                    // 2 = 16 spaces, and at 320 dpi 6×2 + 2 = 14.
                    for (int i = 0; i < String.valueOf(dataBean.getScore()).length(); i++) {
                        stringBuffer.append(" ");
                    }


                    // The padded title starts further right than the plain title set above,
                    // leaving room at the start of the line when the reward label is visible.
                    tvTitle.setText(stringBuffer.toString()+dataBean.getTitle());

                }

            }
        });
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnItemClickListener(View view, int curPosition) {
                // The clicked position indexes mDataBeanList directly, and the question id goes to
                // the detail screen under the "ASK_ID" key.
                CommunityAskTabOutputBean.DataBean dataBean = mDataBeanList.get(curPosition);
                Bundle bundle=new Bundle();
                bundle.putInt("ASK_ID",dataBean.getId());
                IntentUtils.startActivity(getActivity(),CommunityAskDetailActivity.class, bundle);

            }

            @Override
            public void setOnEmptyClickListener() {

            }

            @Override
            public void setOnItemLongClickListener(View view, int curPosition) {

            }
        });
        mCommonEmptyAdapter.setHasStableIds(true);
        recyclerViewQuestion.setAdapter(mCommonEmptyAdapter);

    }

    /**
     * 请求网络
     */
    private void initDatas() {
        // Sends a GET for the current page with 15 rows per page, the user id, and is_follow 0 for
        // the full (not followed-only) list.
        RequestParams requestParams = new RequestParams("https://learning.example/ask/app/asks");
        //当前页数
        requestParams.addParameter("page",currentPage);
        //每页显示数量
        requestParams.addParameter("per_page","15");
        //登录用户id
        requestParams.addParameter("user_id",userId);
        //是否是关注列表,0代表所有列表
        requestParams.addParameter("is_follow",0);
        // Remembers which page this request asked for, so onFinish can tell whether currentPage
        // has moved since the request started.
        final int requestedPage = currentPage;
        HttpManager.request("xutils_restful").httpsGet(requestParams, new HttpRequestCallBack() {
            // Set only when a response parsed into a non-null data list, so an unparsable body or
            // a null list counts as not loaded.
            private boolean loaded;

            @Override
            public void onSuccess(String response) {
                CommunityAskTabOutputBean communityAskTabOutputBean = HttpManager.initJavaBean(response, CommunityAskTabOutputBean.class);
                if (communityAskTabOutputBean==null){
                    return;
                }
                List<CommunityAskTabOutputBean.DataBean> dataBeans = communityAskTabOutputBean.getData();
                //空数据
                if (dataBeans==null){
                    return;
                }
                loaded = true;
                // When currentPage is 1 (a refresh or delete reload), the old rows are dropped
                // before the new ones are appended.
                if (currentPage==1){
                    mDataBeanList.clear();
                }
                // A page shorter than the requested 15 is taken as the last one; for example, 9
                // rows turns load-more off until a full page arrives again.
                if(dataBeans.size()<15){
                    smartRefreshLayoutQuestion.setEnableLoadMore(false);
                }else{
                    smartRefreshLayoutQuestion.setEnableLoadMore(true);
                }
                mDataBeanList.addAll(dataBeans);
                mCommonEmptyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                // The page is lowered only for an unloaded load-more whose page is still current;
                // if a refresh reset currentPage to 1 while this request was in flight, the
                // counter is left alone.
                if (!loaded && requestedPage > 1 && currentPage == requestedPage) {
                    currentPage--;
                }
                // Both indicators are finished whichever gesture started the request.
                smartRefreshLayoutQuestion.finishRefresh();
                smartRefreshLayoutQuestion.finishLoadMore();
            }
        });

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onViewCreated.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
