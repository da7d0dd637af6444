/*
 * Lists, page by page, the questions the stored user has asked, using the asks endpoint with
 * user_id, is_follow set to 0 and 15 items per page. Setup happens once the view exists: the user
 * id is read first, the instance registers for sticky events, the refresh layout and adapter are
 * wired, and page 1 is fetched. Refresh, load-more and the question-delete event all go through
 * initDatas, and the shared currentPage decides whether a response replaces or extends
 * mDataBeanList. Rows show counters and a pinned marker, and a tap opens the question detail
 * screen by question id.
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
import com.syvovan.students.https.entity.CommunityAskTabOutputBean;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.PreferencesUtils;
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

@ContentView(R.layout.fragment_publish_questions)
public class PublishQuestionsFragment extends BaseFragment {

    @ViewInject(R.id.recyclerViewQuestion)
    RecyclerView recyclerViewQuestion;
    @ViewInject(R.id.smartRefreshLayoutQuestion)
    SmartRefreshLayout smartRefreshLayoutQuestion;

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * Sent as user_id; it must be set before anything calls initDatas.
     */
    private String userId;
    /**
     * Starts at 1 and is moved by refresh, load-more, the delete event and failed loads; the
     * request callbacks read it when they run.
     */
    private int currentPage = 1;
    /**
     * Backing rows for the adapter; only cleared or appended to, so the adapter and click handler
     * see the same contents.
     */
    private List<CommunityAskTabOutputBean.DataBean> mDataBeanList = new ArrayList<>();


    public PublishQuestionsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static PublishQuestionsFragment newInstance(String param1, String param2) {
        PublishQuestionsFragment fragment = new PublishQuestionsFragment();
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
        // Must be set before registering: a sticky delete is delivered at once and calls initDatas,
        // which sends it as user_id.
        userId = PreferencesUtils.getString("USER_ID");
        // The check stops a duplicate registration when the view is recreated without onDestroy
        // running in between.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initRecyclerView();
        initDatas();
    }

    /**
     * Being sticky, an earlier question-delete event is also delivered when this fragment
     * registers, and MAIN keeps the reload on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageRecieved(MessageEvent messageEvent) {
        messageEvent.getBundle();
        String messageFlag = messageEvent.getMessageFlag();
        // A null flag would make this String switch throw NullPointerException, so senders must
        // always set one; any other flag is ignored.
        switch (messageFlag) {
            case "action_community_question_delete":
                // Resetting to page 1 means the next response clears and refills the list, so the
                // removed question no longer appears.
                currentPage = 1;
                initDatas();
                break;
        }
    }

    private void initRecyclerView() {
        // 下拉刷新
        smartRefreshLayoutQuestion.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter goes up before the request, and goes back down if the load fails.
                currentPage++;
                initDatas();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 is what makes onSuccess clear mDataBeanList instead of appending to it.
                currentPage = 1;
                initDatas();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerViewQuestion.setLayoutManager(manager);
        recyclerViewQuestion.setHasFixedSize(true);
        recyclerViewQuestion.setItemAnimator(new DefaultItemAnimator());
        recyclerViewQuestion.setNestedScrollingEnabled(false);

        // The adapter receives mDataBeanList itself; binding and clicks both index into it.
        mCommonEmptyAdapter = new CommonEmptyAdapter<CommunityAskTabOutputBean.DataBean>(getActivity(), R.layout.adapter_it_question_item, mDataBeanList);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<CommunityAskTabOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, CommunityAskTabOutputBean.DataBean dataBean, int position) {
                TextView tvItQuestionIntegral = holder.getView(R.id.tvItQuestionIntegral);
                TextView tvItQuestionTitle = holder.getView(R.id.tvItQuestionTitle);
                TextView tvItQuestionContent = holder.getView(R.id.tvItQuestionContent);
                TextView tvItQuestionComment = holder.getView(R.id.tvItQuestionComment);
                TextView tvItQuestionCollect = holder.getView(R.id.tvItQuestionCollect);
                TextView tvItQuestionBrowse = holder.getView(R.id.tvItQuestionBrowse);
                TextView tvItQuestionGood = holder.getView(R.id.tvItQuestionGood);
                ImageView ivItQuestionTop = holder.getView(R.id.ivItQuestionTop);
                TextView tvItQuestionTime = holder.getView(R.id.tvItQuestionTime);

                // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or
                // not a question is pinned.
                ivItQuestionTop.setVisibility(dataBean.isIs_top() ? View.VISIBLE : View.INVISIBLE);
                tvItQuestionTitle.setText(dataBean.getTitle());
                tvItQuestionContent.setText(dataBean.getDigest());
                // The empty-string concatenation turns each count into text; an int given to
                // setText would be looked up as a resource id.
                tvItQuestionComment.setText(dataBean.getAnswer_num() + "");
                tvItQuestionCollect.setText(dataBean.getFollow_num() + "");
                tvItQuestionBrowse.setText(dataBean.getLook_num() + "");
                tvItQuestionTime.setText(dataBean.getCreated_at_date_txt());
                tvItQuestionGood.setText(dataBean.getGood_num()+"");
                // The integral view is hidden on every bind, so recycled rows never show it.
                tvItQuestionIntegral.setVisibility(View.GONE);
            }
        });

        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnItemClickListener(View v, int position) {
                // Position maps straight to mDataBeanList, and only the question id is passed to
                // the detail screen.
                CommunityAskTabOutputBean.DataBean dataBean = mDataBeanList.get(position);

                Bundle bundle = new Bundle();
                bundle.putInt("ASK_ID", dataBean.getId());
                IntentUtils.startActivity(getActivity(), CommunityAskDetailActivity.class, bundle);
            }

            @Override
            public void setOnItemLongClickListener(View v, int position) {

            }

            @Override
            public void setOnEmptyClickListener() {

            }
        });
        // Stable ids have to be enabled before setAdapter registers the RecyclerView as an
        // observer, otherwise RecyclerView throws.
        mCommonEmptyAdapter.setHasStableIds(true);
        recyclerViewQuestion.setAdapter(mCommonEmptyAdapter);
    }

    private void initDatas() {
        RequestParams params = new RequestParams("https://academy.example/ask/app/asks");
        params.addParameter("page", currentPage);
        // Fifteen per page; the success callback compares against the same number, so both must
        // change together.
        params.addParameter("per_page", "15");
        params.addParameter("user_id", userId);
        // Always 0 here, so the request asks for the user's own questions rather than followed
        // ones.
        params.addParameter("is_follow", 0);

        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommunityAskTabOutputBean communityAskTabOutputBean = HttpManager.initJavaBean(result, CommunityAskTabOutputBean.class);
                // On a null bean or null data nothing changes, not even the page counter raised by
                // load-more.
                if (communityAskTabOutputBean == null) {
                    return;
                }
                List<CommunityAskTabOutputBean.DataBean> data = communityAskTabOutputBean.getData();
                if (data == null) {
                    return;
                }

                // currentPage is read when the response arrives, so a reset made while the request
                // was in flight also clears the list.
                if (currentPage == 1) {
                    mDataBeanList.clear();
                }
                // Fewer than 15 rows ends paging. For example, page 1 gives 15 (load-more stays
                // on) and page 2 gives 4, leaving 19 rows with load-more off until a refresh
                // returns a full page.
                if (data.size() < 15) {
                    smartRefreshLayoutQuestion.setEnableLoadMore(false);
                } else {
                    smartRefreshLayoutQuestion.setEnableLoadMore(true);
                }
                mDataBeanList.addAll(data);
                mCommonEmptyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String errMsg) {
                // Only pages above 1 are stepped back, so a failed first load cannot push the
                // counter to 0.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onFinish() {
                // Both finish calls run for every request, since initDatas does not record whether
                // a refresh or a load-more started it.
                smartRefreshLayoutQuestion.finishRefresh();
                smartRefreshLayoutQuestion.finishLoadMore();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onViewCreated, so this fragment gets no further delete
        // events after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
