/*
 * Shows a paged list of community answers that match a search keyword, with the keyword
 * highlighted in each answer's digest. Sticky EventBus messages trigger the searches: each one
 * stores the keyword, resets currentPage to 1 and calls initAnswerDatas. Pull-to-refresh also
 * starts again at page 1, and load-more raises currentPage before it requests. The success
 * callback replaces mDataBeanList on page 1 and appends to it on later pages; the adapter reads
 * that same list. Tapping a row opens the answer detail screen with the row's ask and answer ids.
 */
package com.syvovan.students.home_tab.tab_find;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.syvovan.students.https.entity.CommunitySearchAnswerOutputBean;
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
 * The layout is bound through the xUtils ContentView annotation, and each ViewInject field below
 * is looked up by its id in that layout.
 */
@ContentView(R.layout.fragment_community_search_answer)
public class CommunitySearchAnswerFragment extends BaseFragment {


    @ViewInject(R.id.recyclerViewCommunitySearchTab)
    RecyclerView recyclerViewCommunitySearchTab;

    @ViewInject(R.id.smartRefreshLayoutCommunitySearchTab)
    SmartRefreshLayout smartRefreshLayoutCommunitySearchTab;


    private CommonEmptyAdapter mCommonEmptyAdapter;
    private int topic_id = -1;

    private int order = 0;

    private String label_ids = "";


    /**
     * This is the 1-based page that the next request asks for. A new search, a refresh or a clear
     * resets it to 1, load-more raises it, and a failed request steps it back.
     */
    private int currentPage = 1;

    /**
     * The adapter holds this list by reference, and initAnswerDatas clears and fills it in place,
     * so it must stay the same instance.
     */
    private List<CommunitySearchAnswerOutputBean.DataBean> mDataBeanList = new ArrayList<>();
    /**
     * The current search term. It is sent as the search parameter, and each row's digest is also
     * scanned for it to choose what to color.
     */
    private String keyword = "";

    public CommunitySearchAnswerFragment() {
    }


    public static CommunitySearchAnswerFragment newInstance() {
        return new CommunitySearchAnswerFragment();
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
     * Because the subscription is sticky, the last posted search message is delivered as soon as
     * this fragment registers, so results load even if the search was made earlier. Events run on
     * the main thread because the handlers touch views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageRecieved(final MessageEvent event) {
        Bundle bundle = event.getBundle();
        switch (event.getMessageFlag()) {
            case "action_community_search":
                keyword = bundle.getString("KEYWORD");
                currentPage = 1;
                initAnswerDatas();

                break;
            case "action_community_search_clear":
                // This only resets paging and redraws the list; the list is replaced when the next
                // page-1 request succeeds.
                currentPage = 1;
                mCommonEmptyAdapter.notifyDataSetChanged();

                break;
        }
    }

    private void initRecyclerView() {
        smartRefreshLayoutCommunitySearchTab.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request is sent, and onFail lowers it again if
                // that request fails.
                currentPage++;
                initAnswerDatas();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                initAnswerDatas();

            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewCommunitySearchTab.setLayoutManager(linearLayoutManager);
        recyclerViewCommunitySearchTab.setHasFixedSize(true);
        recyclerViewCommunitySearchTab.setItemAnimator(new DefaultItemAnimator());
        recyclerViewCommunitySearchTab.setNestedScrollingEnabled(false);


        // The adapter renders mDataBeanList with the answer item layout; the listeners set below
        // fill each row and handle taps.
        mCommonEmptyAdapter = new CommonEmptyAdapter<CommunitySearchAnswerOutputBean.DataBean>(getActivity(), R.layout.adapter_community_search_answer_item, mDataBeanList);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<CommunitySearchAnswerOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder commonViewHolder, CommunitySearchAnswerOutputBean.DataBean dataBean, int position) {

                TextView tvCommunitySearchAnswerTitle = (TextView) commonViewHolder.getView(R.id.tvCommunitySearchAnswerTitle);
                TextView tvCommunitySearchAnswerContent = (TextView) commonViewHolder.getView(R.id.tvCommunitySearchAnswerContent);
                tvCommunitySearchAnswerTitle.setText(dataBean.getTitle());


                String digest = dataBean.getDigest();
                // Only the first match is colored, because its position comes from indexOf. For
                // example, the digest "abcab" with keyword "ab" colors characters 0 to 2. An empty
                // keyword matches at 0 with a zero-length span, so no text changes color.
                if (digest.contains(keyword)) {
                    //如果digest包含了keyword
                    //找到keyword在digest中的位置
                    int start = digest.indexOf(keyword);
                    //找到内容
                    SpannableString spannableString = new SpannableString(digest);
                    //给内容加样式
                    spannableString.setSpan(new ForegroundColorSpan(
                                    Color.parseColor("#FF5A52")), start, start + keyword.length(),

                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    //再给TextView
                    tvCommunitySearchAnswerContent.setText(spannableString);

                } else {
                    tvCommunitySearchAnswerContent.setText(digest);

                }


            }
        });

        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnEmptyClickListener() {

            }

            @Override
            public void setOnItemClickListener(View view, int position) {

                // The position indexes mDataBeanList directly, because the adapter shows that list
                // in the same order.
                CommunitySearchAnswerOutputBean.DataBean dataBean = mDataBeanList.get(position);
                //如果点了某一个item，那么就跳到具体的回答详情页面
                Bundle bundle = new Bundle();
                bundle.putInt("ASK_ID", dataBean.getAsk_id());
                bundle.putInt("ANSWER_ID", dataBean.getId());
                IntentUtils.startActivity(getActivity(), CommunityAnswerDetailActivity.class, bundle);

            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });
        // Stable ids let RecyclerView match rows across notifyDataSetChanged calls; how the ids
        // are produced depends on the adapter.
        mCommonEmptyAdapter.setHasStableIds(true);

        recyclerViewCommunitySearchTab.setAdapter(mCommonEmptyAdapter);

    }


    private void initAnswerDatas() {
        // Each page holds 15 answers. onSuccess checks against the same 15 to decide whether
        // another page may exist.
        RequestParams requestParams = new RequestParams("https://academy.example/ask/app/answer/searchAnswer");
        requestParams.addParameter("page", currentPage);
        requestParams.addParameter("per_page", "15");
        requestParams.addParameter("search", keyword);
        HttpManager.request("xutils_restful").httpsGet(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommunitySearchAnswerOutputBean communitySearchAnswerOutputBean = HttpManager.initJavaBean(result, CommunitySearchAnswerOutputBean.class);
                // An unparsable body or missing data leaves the list and the paging state as they
                // were.
                if (communitySearchAnswerOutputBean == null) {
                    return;
                }
                List<CommunitySearchAnswerOutputBean.DataBean> data = communitySearchAnswerOutputBean.getData();
                if (data == null) {
                    return;
                }
                //清空数据
                if (currentPage == 1) {
                    mDataBeanList.clear();
                }


                // A page shorter than 15 is treated as the last page. For example, 9 results turn
                // load-more off and 15 leave it on, so a final page of exactly 15 leads to one
                // more request that returns fewer items.
                if (data.size() < 15) {
                    smartRefreshLayoutCommunitySearchTab.setEnableLoadMore(false);

                } else {
                    smartRefreshLayoutCommunitySearchTab.setEnableLoadMore(true);

                }

                mDataBeanList.addAll(data);
                mCommonEmptyAdapter.notifyDataSetChanged();


            }

            @Override
            public void onFail(String errMsg) {
                // This undoes the increment from onLoadMore so that the next load-more asks for
                // the same page again. Page 1 is never lowered.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onFinish() {
                // Both indicators are stopped because the same callback serves refresh and
                // load-more, so whichever one started the request is ended.
                smartRefreshLayoutCommunitySearchTab.finishRefresh();
                smartRefreshLayoutCommunitySearchTab.finishLoadMore();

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
