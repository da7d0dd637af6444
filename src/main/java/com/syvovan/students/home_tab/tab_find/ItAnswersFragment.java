/*
 * Lists the answers written by one user, fetching 15 per page from the userAnswer endpoint into a
 * list that the adapter shares. The user id comes from the first fragment argument. Refresh,
 * load-more and a sticky EventBus message about a deleted answer all go through initDatas, which
 * reads the shared currentPage field and may roll it back. Tapping a row opens that answer's
 * detail screen. The fragment registers with EventBus once its view exists and unregisters in
 * onDestroy.
 */
package com.syvovan.students.home_tab.tab_find;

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
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.ItAnswerOutputBean;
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
 * Use the {@link ItAnswersFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
@ContentView(R.layout.fragment_it_answers)
public class ItAnswersFragment extends BaseFragment {


    @ViewInject(R.id.recyclerViewAnswer)
    RecyclerView recyclerViewAnswer;
    @ViewInject(R.id.smartRefreshLayoutAnswer)
    SmartRefreshLayout smartRefreshLayoutAnswer;
    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * The 1-based page number. It is raised before a load-more request and lowered again in
     * onFinish if that request does not succeed.
     */
    private int currentPage = 1;
    private List<ItAnswerOutputBean.DataBean> mDataBeanList = new ArrayList<>();

    /**
     * Sent as "userid"; it stays null when the fragment has no arguments.
     */
    private String userId;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam2;

    /**
     * param1 becomes userId and param2 is stored in mParam2.
     */
    public static ItAnswersFragment newInstance(String param1, String param2) {
        ItAnswersFragment fragment = new ItAnswersFragment();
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

        // The view can be created again while this instance lives, and EventBus throws if one
        // subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initRecyclerView();
        initDatas();
    }

    /**
     * Because this subscriber is sticky, registering delivers the last sticky MessageEvent at
     * once, so a deletion posted before this screen opened still causes a reload. MAIN delivery
     * lets it touch the list and views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageRecieved(MessageEvent messageEvent) {
        messageEvent.getBundle();
        String messageFlag = messageEvent.getMessageFlag();
        // Flags other than the answer-deletion one are ignored.
        switch (messageFlag) {
            case "action_community_answer_delete":

                // The page is reset to 1 so the response replaces the list and drops the deleted
                // answer.
                currentPage = 1;
                initDatas();

                break;
        }
    }


    private void initRecyclerView() {


        smartRefreshLayoutAnswer.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // If this request fails, onFinish rolls the page back so the next load-more asks
                // for the same page again.
                currentPage += 1;

                initDatas();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                initDatas();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerViewAnswer.setLayoutManager(manager);
        recyclerViewAnswer.setHasFixedSize(true);
        recyclerViewAnswer.setItemAnimator(new DefaultItemAnimator());
        recyclerViewAnswer.setNestedScrollingEnabled(false);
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
                tvItQuestionComment.setText(dataBean.getComment_num() + "");
                tvItQuestionBrowse.setText(dataBean.getLook_num() + "");
                tvItQuestionTime.setText(dataBean.getCreated_at_2());
                tvItQuestionGood.setText(dataBean.getGood_num() + "");


            }
        });
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {

            @Override
            public void setOnEmptyClickListener() {

            }

            @Override
            public void setOnItemClickListener(View view, int position) {

                // The position indexes the shared list that the adapter was built on.
                ItAnswerOutputBean.DataBean dataBean = mDataBeanList.get(position);

                Bundle bundle = new Bundle();
                bundle.putInt("ASK_ID", dataBean.getAsk_id());
                // The row's own id is sent as the answer id, and ask_id as its question.
                bundle.putInt("ANSWER_ID", dataBean.getId());
                IntentUtils.startActivity(getActivity(), CommunityAnswerDetailActivity.class, bundle);


            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });
        mCommonEmptyAdapter.setHasStableIds(true);
        recyclerViewAnswer.setAdapter(mCommonEmptyAdapter);

    }


    private void initDatas() {
        RequestParams params = new RequestParams("https://academy.example/ask/app/answer/userAnswer");
        params.addParameter("page", currentPage);
        params.addParameter("per_page", "15");
        params.addParameter("userid", userId);
        // This snapshot lets onFinish tell whether currentPage changed while the request was in
        // flight.
        final int requestedPage = currentPage;
        HttpManager.request("xutils_restful")
                .httpsGet(params, new HttpRequestCallBack() {
                    // Each call creates a new callback object, so this flag belongs to one request
                    // only.
                    private boolean loaded;

                    @Override
                    public void onSuccess(String result) {
                        loaded = true;

                        ItAnswerOutputBean itAnswerOutputBean = HttpManager.initJavaBean(result, ItAnswerOutputBean.class);

                        if (itAnswerOutputBean == null) {
                            return;
                        }
                        List<ItAnswerOutputBean.DataBean> data = itAnswerOutputBean.getData();
                        // A null data list leaves both the list and the load-more setting
                        // unchanged, while an empty list on page 1 still clears the rows.
                        if (data == null){
                            return;
                        }

                        // This checks currentPage as it is when the response arrives, not
                        // requestedPage.
                        if (currentPage == 1) {
                            mDataBeanList.clear();

                        }

                        // Example: 15 rows turn load-more on; fewer rows mean the last page has
                        // been reached.
                        if (data.size() < 15){
                            smartRefreshLayoutAnswer.setEnableLoadMore(false);
                        }else {
                            smartRefreshLayoutAnswer.setEnableLoadMore(true);
                        }
                        mDataBeanList.addAll(data);
                        mCommonEmptyAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFinish() {
                        // Example: a page-2 load fails, so currentPage goes from 2 back to 1 and
                        // the next load-more asks for page 2 again. If a refresh has already reset
                        // it to 1, nothing changes. Once onSuccess runs, even with a null bean, no
                        // rollback happens.
                        if (!loaded && requestedPage > 1 && currentPage == requestedPage) {
                            currentPage = requestedPage - 1;
                        }
                        // Both indicators are stopped, since either gesture may have started this
                        // request.
                        smartRefreshLayoutAnswer.finishRefresh();
                        smartRefreshLayoutAnswer.finishLoadMore();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the guarded register in onViewCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
