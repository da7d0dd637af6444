/*
 * Shows one topic tab's paged list of community questions fetched over HTTP, with pull-to-refresh,
 * load-more, a link to each question's detail screen and a "good question" toggle on each row.
 * newInstance puts the tab's bean into the arguments, onCreate reads it back, and onViewCreated
 * registers for EventBus, builds the list and calls initDatas. initDatas builds the request from
 * the shared fields currentPage and label_ids plus the tab's topic id and key. Its callback
 * replaces the list on page 1 and appends on later pages. Refresh, load-more and the edit,
 * publish, delete and filter events all change currentPage (and, for filter, label_ids) before
 * calling initDatas again.
 */
package com.syvovan.students.home_tab.tab_find;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CommunityAskTabOutputBean;
import com.syvovan.students.https.entity.CommunityAskTopicAllOutputBean;
import com.syvovan.students.https.entity.CommunityHomeListBean;
import com.syvovan.students.https.entity.CommunityLabelsOutputBean;
import com.syvovan.students.utils.IntentUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.image.YDSImageLoadHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 问答
 */
@ContentView(R.layout.fragment_community_ask_tab)
public class CommunityAskTabFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Tab descriptor from the arguments; initDatas reads its topic id and key on every request, so
     * it must be set before the first fetch.
     */
    private CommunityAskTopicAllOutputBean.DataBean mDataBean;

    //最新发布0；最佳答案1
    private int order = 0;
    /**
     * Comma-joined ids of the selected filter labels, rebuilt only by the filter event and sent on
     * every request; it stays empty until a filter selects labels.
     */
    private String label_ids = "";

    @ViewInject(R.id.recyclerViewCommunityAskTab)
    RecyclerView recyclerViewCommunityAskTab;
    @ViewInject(R.id.smartRefreshLayoutCommunityAskTab)
    SmartRefreshLayout smartRefreshLayoutCommunityAskTab;

    /**
     * One-based page number. Refresh and the event handlers reset it to 1, load-more raises it,
     * and onSuccess clears the list only when it is 1.
     */
    private int currentPage = 1;
    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * The adapter is built over this same list object, so rows change by mutating this list and
     * then notifying the adapter.
     */
    private List<CommunityAskTabOutputBean.DataBean> mDataBeanList = new ArrayList<>();

    /**
     * The bean is stored under ARG_PARAM2, the key that onCreate reads back, so the fragment keeps
     * its tab when the system recreates it from arguments.
     */
    public static CommunityAskTabFragment newInstance(CommunityAskTopicAllOutputBean.DataBean dataBean) {
        CommunityAskTabFragment fragment = new CommunityAskTabFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM2, dataBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDataBean = (CommunityAskTopicAllOutputBean.DataBean) getArguments().getSerializable(ARG_PARAM2);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated can run again for the same instance when its view is rebuilt, while
        // unregistering waits for onDestroy. EventBus throws if an object registers twice, hence
        // the check.
        if (!EventBus.getDefault().isRegistered(this)) { // 加上判断
            EventBus.getDefault().register(this); // 注册
        }

        initRecyclerView();
        initDatas();
    }

    /**
     * Sticky, so the last posted sticky MessageEvent is delivered as soon as this fragment
     * registers; MAIN mode lets the handler touch the list and views directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageRecieved(MessageEvent messageEvent) {
        Bundle bundle = messageEvent.getBundle();
        String messageFlag = messageEvent.getMessageFlag();
        // Edit, publish and delete all reload from page 1 with the current filter, and flags not
        // listed here are ignored.
        switch (messageFlag) {
            case "action_community_question_edit":
            case "action_community_question_publish":
                //重新获取数据
                currentPage = 1;
                initDatas();
                break;
            case "action_community_question_delete":
                //重新获取数据
                currentPage = 1;
                initDatas();
                break;
            case "action_community_question_filter":
                //本地查询数据，获取标签id，重新获取数据
                List<CommunityLabelsOutputBean.DataBean> mFinalLabelsBeanList = CommunityLabelsManager.getInstance().queryExamMemo().getData();
                if (mFinalLabelsBeanList != null) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (CommunityLabelsOutputBean.DataBean dataBean : mFinalLabelsBeanList) {
                        List<CommunityLabelsOutputBean.DataBean.LabelsBean> mList = dataBean.getLabels();
                        if (mList != null && !mList.isEmpty()) {
                            for (CommunityLabelsOutputBean.DataBean.LabelsBean labelsBean : mList) {
                                if (labelsBean.isSelect()) {
                                    stringBuffer.append(labelsBean.getId() + ",");
                                }
                            }
                        }
                    }
                    String finalLabelId = stringBuffer.toString();
                    // An empty buffer means nothing is selected, so the filter is cleared instead
                    // of cutting a character from an empty string.
                    if (!TextUtils.isEmpty(finalLabelId)) {
                        label_ids = finalLabelId.substring(0, finalLabelId.length() - 1);
                    } else {
                        label_ids = "";
                    }
                } else {
                    label_ids = "";
                }
                //重新获取数据
                currentPage = 1;
                initDatas();
                break;
        }
    }

    private void initRecyclerView() {
        // Load-more raises the page before fetching so the response is appended, and refresh
        // resets it to 1 so the response replaces the list.
        smartRefreshLayoutCommunityAskTab.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                currentPage++;
                initDatas();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                initDatas();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewCommunityAskTab.setLayoutManager(linearLayoutManager);
        recyclerViewCommunityAskTab.setHasFixedSize(true);

        recyclerViewCommunityAskTab.setItemAnimator(new DefaultItemAnimator());
        //禁止滑动
        recyclerViewCommunityAskTab.setNestedScrollingEnabled(false);
        // Binds each question with the row layout; the listener below fills the row's views for
        // one position.
        mCommonEmptyAdapter = new CommonEmptyAdapter<>(getActivity(), R.layout.adapter_community_tab_item, mDataBeanList);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<CommunityAskTabOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, CommunityAskTabOutputBean.DataBean dataBean, int position) {
                ConstraintLayout clTypeQuestion = holder.getView(R.id.clTypeQuestion);
                TextView tvTabItemIntegral = holder.getView(R.id.tvTabItemIntegral);
                TextView tvTabItemTitle = holder.getView(R.id.tvTabItemTitle);
                TextView tvTabItemContent = holder.getView(R.id.tvTabItemContent);
                TextView tvCommunityComment = holder.getView(R.id.tvCommunityComment);
                TextView tvCommunityCollect = holder.getView(R.id.tvCommunityCollect);
                TextView tvCommunityBrowse = holder.getView(R.id.tvCommunityBrowse);
                TextView tvCommunityGood = holder.getView(R.id.tvCommunityGood);
                ConstraintLayout clAnswerContainer = holder.getView(R.id.clAnswerContainer);
                ImageView ivTabItemTop = holder.getView(R.id.ivTabItemTop);
                ImageView ivCommunityAnswerAvatar = holder.getView(R.id.ivCommunityAnswerAvatar);
                TextView tvCommunityAnswerName = holder.getView(R.id.tvCommunityAnswerName);
                TextView tvCommunityAnswerPost = holder.getView(R.id.tvCommunityAnswerPost);
                TextView tvCommunityAnswerContent = holder.getView(R.id.tvCommunityAnswerContent);
                TextView tvCommunityAnswerAccept = holder.getView(R.id.tvCommunityAnswerAccept);
                ConstraintLayout clTypeFind = holder.getView(R.id.clTypeFind);

                // Holders are recycled, so the reward badge, answer block and find block are
                // hidden and the digest shown first. Without this, a row would keep what an
                // earlier question made visible.
                tvTabItemContent.setVisibility(View.VISIBLE);
                tvTabItemIntegral.setVisibility(View.GONE);
                clAnswerContainer.setVisibility(View.GONE);
                clTypeFind.setVisibility(View.GONE);

                //显示隐藏
                ivTabItemTop.setVisibility(dataBean.isIs_top() ? View.VISIBLE : View.INVISIBLE);

                //标题
                tvTabItemTitle.setText(dataBean.getTitle());
                //内容
                tvTabItemContent.setText(dataBean.getDigest());

                Drawable mDrawable1 = getResources().getDrawable(R.mipmap.icon_community_question_edit);
                // 这一步必须要做,否则不会显示.
                mDrawable1.setBounds(0, 0, mDrawable1.getMinimumWidth(), mDrawable1.getMinimumHeight());
                tvCommunityComment.setCompoundDrawables(mDrawable1, null, null, null);
                // The empty string turns the int counts into text; setText(int) would treat the
                // number as a resource id.
                tvCommunityComment.setText(dataBean.getAnswer_num() + "");

                tvCommunityCollect.setText(dataBean.getFollow_num() + "");
                Drawable mDrawable2;
                if (dataBean.isIs_follow()) {
                    mDrawable2 = getResources().getDrawable(R.mipmap.icon_community_collect_red);
                } else {
                    mDrawable2 = getResources().getDrawable(R.mipmap.icon_community_collect);
                }
                // 这一步必须要做,否则不会显示.
                mDrawable2.setBounds(0, 0, mDrawable2.getMinimumWidth(), mDrawable2.getMinimumHeight());
                tvCommunityCollect.setCompoundDrawables(mDrawable2, null, null, null);

                tvCommunityBrowse.setText(dataBean.getLook_num() + "");

                // A zero count shows the label "好问题" instead of "0".
                tvCommunityGood.setText(dataBean.getGood_num() == 0 ? "好问题" : dataBean.getGood_num() + "");
                Drawable mDrawable3;
                if (dataBean.isIs_good()) {
                    mDrawable3 = getResources().getDrawable(R.mipmap.icon_community_good_red);
                    tvCommunityGood.setTextColor(Color.parseColor("#E50211"));
                } else {
                    mDrawable3 = getResources().getDrawable(R.mipmap.icon_community_good);
                    tvCommunityGood.setTextColor(Color.parseColor("#999999"));
                }
                // 这一步必须要做,否则不会显示.
                mDrawable3.setBounds(0, 0, mDrawable3.getMinimumWidth(), mDrawable3.getMinimumHeight());
                tvCommunityGood.setCompoundDrawables(mDrawable3, null, null, null);
                // The lambda captures the good state, count and position as they were at bind
                // time; initGoodQuestion works out the new state from these values.
                tvCommunityGood.setOnClickListener(v -> {
                    initGoodQuestion(dataBean.getId(), dataBean.isIs_good(), dataBean.getGood_num(), position);
                });

                // With a reward, the title is prefixed with blanks, two per density step plus one
                // per score digit. For example, at 480 dpi and score 20 this gives 7×2+2 = 16
                // spaces; below 480 dpi there are 6 steps, so 12+2 = 14.
                if (dataBean.getScore() > 0) {
                    String mJiFenText = "悬赏" + dataBean.getScore() + "积分";
                    tvTabItemIntegral.setVisibility(View.VISIBLE);
                    tvTabItemIntegral.setText(mJiFenText);

                    int densityDpi = getResources().getDisplayMetrics().densityDpi;
                    int num = 6;
                    if (densityDpi >= 420 && densityDpi < 480) {
                        num = 6;
                    } else if (densityDpi >= 480) {
                        num = 7;
                    }
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < num; i++) {
                        stringBuffer.append("  ");
                    }
                    for (int i = 0; i < String.valueOf(dataBean.getScore()).length(); i++) {
                        stringBuffer.append(" ");
                    }
                    tvTabItemTitle.setText(stringBuffer.toString() + dataBean.getTitle());
                }

                // Only the first good answer is shown, and the answer block stays hidden when the
                // list is null or empty.
                List<CommunityAskTabOutputBean.DataBean.GoodAnswersArrBean> goodAnswersArrBeanList = dataBean.getGood_answers_arr();
                if (goodAnswersArrBeanList != null && !goodAnswersArrBeanList.isEmpty()) {
                    clAnswerContainer.setVisibility(View.VISIBLE);
                    CommunityAskTabOutputBean.DataBean.GoodAnswersArrBean goodAnswersArrBean = goodAnswersArrBeanList.get(0);
                    //头像
                    YDSImageLoadHelper.load().displayRoundImage(MyApplication.getApplication(), goodAnswersArrBean.getHead_img(), ivCommunityAnswerAvatar, -1, -1);
                    // Opens FindMyActivity with the answerer's user id and an empty type.
                    ivCommunityAnswerAvatar.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("USER_ID", goodAnswersArrBean.getUser_id());
                        bundle.putString("type", "");
                        startActivity(getActivity(), FindMyActivity.class, bundle);
                    });
                    //姓名
                    tvCommunityAnswerName.setText(goodAnswersArrBean.getTruename());
                    //职位
                    List<CommunityHomeListBean.DataBean.PostArrBean> postArrBeanList = goodAnswersArrBean.getPost_arr();
                    // Each post adds its level name and name and then a space, so two posts give
                    // "AB CD ", and "讲师" follows only when is_gold is 1.
                    StringBuffer stringBuffer = new StringBuffer();
                    if (postArrBeanList != null) {
                        for (CommunityHomeListBean.DataBean.PostArrBean postArrBean : postArrBeanList) {
                            stringBuffer.append(postArrBean.getLevelName() + postArrBean.getName() + " ");
                        }
                    }
                    if (goodAnswersArrBean.getIs_gold() == 1) {
                        tvCommunityAnswerPost.setText(stringBuffer.toString() + "讲师");
                    } else {
                        tvCommunityAnswerPost.setText(stringBuffer.toString());
                    }
                    //回答内容
                    tvCommunityAnswerContent.setText(goodAnswersArrBean.getDigest());
                    //是否已采纳回答
                    if (goodAnswersArrBean.isIs_accepted()) {
                        tvCommunityAnswerAccept.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE, not GONE, so the row keeps the same layout whether or not the
                        // answer is accepted.
                        tvCommunityAnswerAccept.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {

            @Override
            public void setOnItemClickListener(View v, int position) {
                // The position indexes mDataBeanList directly and opens the detail screen with
                // that question's id.
                CommunityAskTabOutputBean.DataBean dataBean = mDataBeanList.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("ASK_ID", dataBean.getId());
                IntentUtils.startActivity(getActivity(), CommunityAskDetailActivity.class, bundle);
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

    private void initDatas() {
        // per_page is 15, matching the size check in onSuccess. topic_id is sent only when it is 0
        // or more, and the key adds is_follow for "follow" or an order of 1 for "best" and 0 for
        // "latest".
        RequestParams requestParams = new RequestParams("https://academy.example/ask/app/asks");
        requestParams.addParameter("page", currentPage);
        requestParams.addParameter("per_page", "15");
        if (mDataBean.getTopic_id() >= 0) {
            requestParams.addParameter("topic_id", mDataBean.getTopic_id());
        }
        requestParams.addParameter("label_ids", label_ids);
        if (mDataBean.getKey().equals("follow")) {
            //我的关注
            requestParams.addParameter("is_follow", 1);
        }
        if (mDataBean.getKey().equals("best")) {
            //最佳答案 1
            order = 1;
            requestParams.addParameter("order", 1);
        }
        if (mDataBean.getKey().equals("latest")) {
            //最新发布 0
            order = 0;
            requestParams.addParameter("order", 0);
        }

        HttpManager.request("xutils_restful").httpsGet(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String data) {
                CommunityAskTabOutputBean outputBean = HttpManager.initJavaBean(data, CommunityAskTabOutputBean.class);
                // A response that fails to parse, or has no data, returns early and leaves the
                // list and the load-more setting unchanged.
                if (outputBean == null) return;
                List<CommunityAskTabOutputBean.DataBean> dataBeanList = outputBean.getData();
                if (dataBeanList == null) return;

                if (currentPage == 1) {
                    mDataBeanList.clear();
                }
                // A page shorter than 15 rows is taken as the last page, so load-more is switched
                // off. A full page of 15 keeps it on, and the next request, if it returns fewer
                // rows, switches it off.
                if (dataBeanList.size() < 15) {
                    smartRefreshLayoutCommunityAskTab.setEnableLoadMore(false);
                } else {
                    smartRefreshLayoutCommunityAskTab.setEnableLoadMore(true);
                }
                // On later pages the rows are appended after the existing ones, and
                // notifyDataSetChanged redraws every bound row.
                mDataBeanList.addAll(dataBeanList);
                mCommonEmptyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                // Both indicators are stopped because the same method serves refresh, load-more
                // and the event handlers, and any of them may have started the request.
                smartRefreshLayoutCommunityAskTab.finishRefresh();
                smartRefreshLayoutCommunityAskTab.finishLoadMore();
            }
        });
    }

    //问答页--点击“好问题” 调该接口
    private void initGoodQuestion(int id, boolean is_good, int good_num, int position) {
        // Posts to the question's praise endpoint. On success, the captured state is flipped
        // locally: not good with 4 becomes good with 5, and good with 3 becomes not good with 2.
        RequestParams requestParams = new RequestParams("https://academy.example/ask/app/asks/" + id + "/praise");
        HttpManager.request("xutils_restful").httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String data) {
                boolean isCancel = !is_good;
                int mNum = good_num;
                if (isCancel) {
                    mNum = mNum + 1;
                } else {
                    mNum = mNum - 1;
                }
                // position and the counts come from the moment of binding. The row is patched
                // locally, with no re-fetch, so only that row redraws. If the list was refreshed
                // since and no longer holds this question there, the local update is skipped.
                if (position >= mDataBeanList.size() || mDataBeanList.get(position).getId() != id) return;
                mDataBeanList.get(position).setIs_good(isCancel);
                mDataBeanList.get(position).setGood_num(mNum);
                mCommonEmptyAdapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {  // 加上判断
            EventBus.getDefault().unregister(this); // 注销
        }
    }

}
