/*
 * Shows a paged list of the answers posted by the user whose id is stored under USER_ID, fetched
 * 15 at a time from the userAnswer endpoint. onViewCreated sets up the refresh layout and adapter
 * and then requests page 1. Pull-to-refresh and the sticky answer-delete event reset currentPage
 * to 1, and load-more raises it. Each response either replaces mDataBeanList (page 1) or appends
 * to it, depending on currentPage at the time the callback runs. Tapping a row opens the answer
 * detail screen with that row's question and answer ids.
 */
package com.syvovan.students.home_tab.tab_mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.home_tab.tab_find.CommunityAnswerDetailActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.ItAnswerOutputBean;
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

@ContentView(R.layout.fragment_publish_answers)
public class PublishAnswersFragment extends BaseFragment {

    @ViewInject(R.id.recyclerViewAnswer)
    RecyclerView recyclerViewAnswer;
    @ViewInject(R.id.smartRefreshLayoutAnswer)
    SmartRefreshLayout smartRefreshLayoutAnswer;

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * Read from preferences in onViewCreated and sent as the userid parameter on every request.
     */
    private String userId;
    /**
     * One-based page number, shared by the refresh and load-more handlers, the delete event and
     * the request callbacks.
     */
    private int currentPage = 1;
    /**
     * Handed to the adapter and only changed in place with clear and addAll, never reassigned, so
     * notifyDataSetChanged sees the new rows.
     */
    private List<ItAnswerOutputBean.DataBean> mDataBeanList = new ArrayList<>();

    public PublishAnswersFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static PublishAnswersFragment newInstance(String param1, String param2) {
        PublishAnswersFragment fragment = new PublishAnswersFragment();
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
        // onViewCreated can run again on the same instance when its view is rebuilt, while
        // unregistering happens only in onDestroy; the check stops a second register call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        userId = PreferencesUtils.getString("USER_ID");
        initRecyclerView();
        initDatas();
    }

    /**
     * Sticky delivery means a delete event posted before this fragment registered still arrives on
     * registration; MAIN lets the handler touch views and the list directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageRecieved(MessageEvent messageEvent) {
        messageEvent.getBundle();
        String messageFlag = messageEvent.getMessageFlag();
        // The flag must not be null, because a switch on a String throws NullPointerException;
        // flags other than the answer-delete one are ignored.
        switch (messageFlag) {
            case "action_community_answer_delete":
                // Going back to page 1 makes the reload replace the whole list, so a deleted
                // answer drops out instead of staying among appended rows.
                currentPage = 1;
                initDatas();
                break;
        }
    }

    private void initRecyclerView() {
        // 下拉刷新
        smartRefreshLayoutAnswer.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request is sent, and lowered again if the request
                // fails.
                currentPage++;
                initDatas();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With page 1 the success callback clears the list before adding, rather than
                // appending.
                currentPage = 1;
                initDatas();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerViewAnswer.setLayoutManager(manager);
        recyclerViewAnswer.setHasFixedSize(true);
        recyclerViewAnswer.setItemAnimator(new DefaultItemAnimator());
        recyclerViewAnswer.setNestedScrollingEnabled(false);

        // The adapter is built over the same list instance that initDatas fills.
        mCommonEmptyAdapter = new CommonEmptyAdapter<ItAnswerOutputBean.DataBean>(getActivity(), R.layout.adapter_it_answer_item, mDataBeanList);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<ItAnswerOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, ItAnswerOutputBean.DataBean dataBean, int position) {
                TextView tvItQuestionTitle = holder.getView(R.id.tvItQuestionTitle);
                TextView tvItQuestionContent = holder.getView(R.id.tvItQuestionContent);
                TextView tvItQuestionComment = holder.getView(R.id.tvItQuestionComment);
                TextView tvItQuestionBrowse = holder.getView(R.id.tvItQuestionBrowse);
                TextView tvItQuestionGood = holder.getView(R.id.tvItQuestionGood);
                TextView tvItQuestionTime = holder.getView(R.id.tvItQuestionTime);

                tvItQuestionTitle.setText(dataBean.getTitle());
                tvItQuestionContent.setText(dataBean.getDigest());
                // Concatenating with an empty string passes a String to setText; if the count is
                // an int, setText(int) would instead treat it as a string resource id.
                tvItQuestionComment.setText(dataBean.getComment_num() + "");
                tvItQuestionBrowse.setText(dataBean.getLook_num() + "");
                tvItQuestionTime.setText(dataBean.getCreated_at_2());
                tvItQuestionGood.setText(dataBean.getGood_num()+"");
            }
        });

        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnItemClickListener(View v, int position) {
                // The adapter position indexes mDataBeanList directly, so the list must not change
                // between binding and the click.
                ItAnswerOutputBean.DataBean dataBean = mDataBeanList.get(position);

                Bundle bundle = new Bundle();
                bundle.putInt("ASK_ID", dataBean.getAsk_id());
                bundle.putInt("ANSWER_ID", dataBean.getId());
                IntentUtils.startActivity(getActivity(), CommunityAnswerDetailActivity.class, bundle);
            }

            @Override
            public void setOnItemLongClickListener(View v, int position) {

            }

            @Override
            public void setOnEmptyClickListener() {

            }
        });
        // This must come before setAdapter, because RecyclerView rejects changing stable ids once
        // the adapter has observers.
        mCommonEmptyAdapter.setHasStableIds(true);
        recyclerViewAnswer.setAdapter(mCommonEmptyAdapter);
    }

    private void initDatas() {
        RequestParams params = new RequestParams("https://academy.example/ask/app/answer/userAnswer");
        params.addParameter("page", currentPage);
        // The page size here must match the 15 used in the success callback to decide whether more
        // pages exist.
        params.addParameter("per_page", "15");
        params.addParameter("userid",userId);

        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                ItAnswerOutputBean itAnswerOutputBean = HttpManager.initJavaBean(result, ItAnswerOutputBean.class);
                // An unparsable body or missing data leaves the list, the page counter and the
                // load-more state as they were.
                if (itAnswerOutputBean == null) {
                    return;
                }
                List<ItAnswerOutputBean.DataBean> data = itAnswerOutputBean.getData();
                if (data == null) {
                    return;
                }

                // The check reads currentPage when the response arrives, so a refresh started
                // after the request went out also causes a clear.
                if (currentPage == 1) {
                    mDataBeanList.clear();
                }
                // A short page means the server has run out. For example, pages 1 and 2 return 15
                // each (30 rows, load-more stays on), then page 3 returns 7 (37 rows, load-more
                // turned off until a full page comes back).
                if (data.size() < 15) {
                    smartRefreshLayoutAnswer.setEnableLoadMore(false);
                } else {
                    smartRefreshLayoutAnswer.setEnableLoadMore(true);
                }
                mDataBeanList.addAll(data);
                mCommonEmptyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String errMsg) {
                // The lower bound keeps a failed first page at 1 rather than 0.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onFinish() {
                // Both indicators are stopped because the same request serves refresh, load-more
                // and event-driven reloads, and the callback does not know which one started it.
                smartRefreshLayoutAnswer.finishRefresh();
                smartRefreshLayoutAnswer.finishLoadMore();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onViewCreated; the check avoids unregistering an instance
        // that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
