/*
 * Shows a paged, pull-to-refresh community feed of questions (type 1) and content posts (type 2)
 * in a RecyclerView, filtered by an integer type passed in the fragment arguments. onViewCreated
 * registers with EventBus, wires the refresh layout, adapter and row binder, then loads the first
 * page. Refresh, load-more and publish/edit/delete events all reach initData after adjusting
 * currentPage. mDataBeanList is the state shared by the network callbacks, the row binder and the
 * click handlers, since the adapter reads it by reference. Tapping the "good" counter posts a
 * praise request and, on success, flips that row's flag and count locally.
 */
package com.syvovan.students.home_tab.tab_find;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.syvovan.students.https.entity.CommunityHomeListBean;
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
 * 社区Tab页面
 */
@ContentView(R.layout.fragment_community_tab)
public class CommunityTabFragment extends BaseFragment {
    /**
     * Key under which newInstance stores the feed type and onCreate reads it back into mParam1.
     */
    private static final String ARG_PARAM1 = "param1";
    @ViewInject(R.id.smartRefreshLayoutCommunityTab)
    SmartRefreshLayout smartRefreshLayoutCommunityTab;
    @ViewInject(R.id.recyclerViewCommunityTab)
    RecyclerView recyclerViewCommunityTab;

    /**
     * One-based page number sent with each request: reset to 1 before reloads, raised before a
     * load-more, and lowered again if that load fails.
     */
    private int currentPage = 1;
    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * Handed to the adapter by reference and only cleared or appended to in place, never
     * reassigned, so the adapter and click handlers keep seeing the same list.
     */
    private List<CommunityHomeListBean.DataBean> mDataBeanList = new ArrayList<>();
    /**
     * Sent as the "type" query parameter; stays 0 when the fragment was created without arguments.
     */
    private int mParam1;


    public CommunityTabFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment CommunityTabFragment.
     */
    public static CommunityTabFragment newInstance(int param1) {
        CommunityTabFragment fragment = new CommunityTabFragment();
        Bundle args = new Bundle();
        // Keeping the value in the arguments Bundle lets it survive the framework recreating the
        // fragment through the empty constructor.
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated can run again for the same instance while unregistration happens only in
        // onDestroy; registering an already registered subscriber makes EventBus throw, hence the
        // check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter must exist before initData's callback calls notifyDataSetChanged on it.
        initRecyclerView();
        initData();
    }

    /**
     * 根据类型来处理
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageRecieved(MessageEvent messageEvent) {
        Bundle bundle = messageEvent.getBundle();
        String messageFlag = messageEvent.getMessageFlag();
        // Switching on a String needs a non-null flag, otherwise it throws NullPointerException;
        // all three recognised flags reload from page 1, and any other flag is ignored.
        switch (messageFlag) {
            case "action_community_question_publish":
            case "action_community_question_edit":
                currentPage = 1;
                initData();
                break;
            case "action_community_question_delete":
                currentPage = 1;
                initData();
                break;
        }
    }

    private void initRecyclerView() {
        smartRefreshLayoutCommunityTab.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so initData asks for the next page; onFail lowers it
                // again so a retry asks for the same page.
                currentPage++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes the success callback clear the list before adding results, so a
                // refresh replaces the feed instead of appending.
                currentPage = 1;
                initData();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerViewCommunityTab.setLayoutManager(manager);
        recyclerViewCommunityTab.setHasFixedSize(true);
        recyclerViewCommunityTab.setItemAnimator(new DefaultItemAnimator());
        // Disabling nested scrolling lets an enclosing scrolling parent handle the fling instead
        // of the list.
        recyclerViewCommunityTab.setNestedScrollingEnabled(false);
        mCommonEmptyAdapter = new CommonEmptyAdapter<>(getActivity(), R.layout.adapter_community_tab_item, mDataBeanList);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<CommunityHomeListBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, CommunityHomeListBean.DataBean bean, int position) {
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


                View ivTabItemFindCover = holder.getView(R.id.ivTabItemFindCover);
                ConstraintLayout clTypeFind = holder.getView(R.id.clTypeFind);
                ImageView ivTabItemFind = holder.getView(R.id.ivTabItemFind);
                ImageView ivTabItemFindType = holder.getView(R.id.ivTabItemFindType);
                TextView tvTabItemTitleFind = holder.getView(R.id.tvTabItemTitleFind);
                TextView tvTabItemContentFind = holder.getView(R.id.tvTabItemContentFind);
                ImageView ivTabItemTopFind = holder.getView(R.id.ivTabItemTopFind);

                // Rows are recycled, so these defaults undo whatever a previous bean turned on;
                // later branches only switch parts back on.
                tvTabItemContent.setVisibility(View.VISIBLE);
                tvTabItemIntegral.setVisibility(View.GONE);
                clAnswerContainer.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the pin icon's space, so the layout doesn't
                // shift between pinned and unpinned rows.
                ivTabItemTop.setVisibility(bean.isIs_top() ? View.VISIBLE : View.INVISIBLE);
                tvTabItemTitle.setText(bean.getTitle());
                tvTabItemContent.setText(bean.getDigest());
                // setCompoundDrawables draws with the drawable's own bounds, so each icon gets
                // bounds set to its minimum size first or it would not appear.
                Drawable drawableComment = getResources().getDrawable(R.mipmap.icon_community_question_edit);
                drawableComment.setBounds(0, 0, drawableComment.getMinimumWidth(), drawableComment.getMinimumHeight());
                tvCommunityComment.setCompoundDrawables(drawableComment, null, null, null);
                // Questions show their answer count and content posts their comment count; any
                // other type leaves the text from the previous binding.
                if (bean.getType() == 1) {
                    tvCommunityComment.setText(bean.getAnswer_num() + "");
                } else if (bean.getType() == 2) {
                    tvCommunityComment.setText(bean.getComment_num() + "");
                }
                tvCommunityCollect.setText(bean.getFollow_num() + "");
                Drawable drawableCollect;
                if (bean.isIs_follow()) {
                    drawableCollect = getResources().getDrawable(R.mipmap.icon_community_collect_red);
                } else {
                    drawableCollect = getResources().getDrawable(R.mipmap.icon_community_collect);
                }
                drawableCollect.setBounds(0, 0, drawableCollect.getMinimumWidth(), drawableCollect.getMinimumHeight());
                tvCommunityCollect.setCompoundDrawables(drawableCollect, null, null, null);
                tvCommunityBrowse.setText(bean.getLook_num() + "");
                // A zero count shows the label "好问题" instead of "0".
                tvCommunityGood.setText(bean.getGood_num() == 0 ? "好问题" : bean.getGood_num() + "");
                Drawable drawableGood;
                if (bean.isIs_good()) {
                    drawableGood = getResources().getDrawable(R.mipmap.icon_community_good_red);
                    tvCommunityGood.setTextColor(Color.parseColor("#E50211"));
                } else {
                    drawableGood = getResources().getDrawable(R.mipmap.icon_community_good);
                    tvCommunityGood.setTextColor(Color.parseColor("#999999"));

                }
                drawableGood.setBounds(0, 0, drawableGood.getMinimumWidth(), drawableGood.getMinimumHeight());
                tvCommunityGood.setCompoundDrawables(drawableGood, null, null, null);
                // The click captures is_good and good_num as they were when bound; after a
                // successful praise, notifyItemChanged rebinds the row so the next click sees the
                // new values.
                tvCommunityGood.setOnClickListener(view -> {
                    initGoodQuestion(bean.getRelation_id(), bean.isIs_good(), bean.getGood_num(), position);
                });
                // Rewarded questions show a reward label over the start of the title, so the title
                // set above is replaced with a space-padded copy.
                if (bean.isIs_score()) {
                    String scoreStr = "悬赏" + bean.getScore() + "积分";
                    tvTabItemIntegral.setVisibility(View.VISIBLE);
                    tvTabItemIntegral.setText(scoreStr);

                    // Pad the title so it starts after the reward label; wider padding on high-density screens
                    int dpi = getResources().getDisplayMetrics().densityDpi;
                    // Example: score 50 on a 420 dpi screen gives 6 double spaces plus 2 single
                    // spaces (one per digit), so 14 spaces before the title; from 480 dpi on it is
                    // 16.
                    int spacingSize = 6;
                    if (dpi >= 480) {
                        spacingSize = 7;
                    }
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < spacingSize; i++) {
                        stringBuffer.append("  ");
                    }
                    // One extra space per digit of the score, so a longer label pushes the title
                    // further right.
                    for (int i = 0; i < String.valueOf(bean.getScore()).length(); i++) {
                        stringBuffer.append(" ");
                    }
                    tvTabItemTitle.setText(stringBuffer.toString() + bean.getTitle());
                }

                List<CommunityHomeListBean.DataBean.GoodAnswersBean> good_answers_arr = bean.getGood_answers_arr();
                // Only the first good answer is shown; a null or empty list leaves the container
                // GONE from the reset above.
                if (good_answers_arr != null && !good_answers_arr.isEmpty()) {
                    clAnswerContainer.setVisibility(View.VISIBLE);
                    CommunityHomeListBean.DataBean.GoodAnswersBean goodAnswers = good_answers_arr.get(0);
                    YDSImageLoadHelper.load().displayRoundImage(MyApplication.getApplication(), goodAnswers.getHead_img(), ivCommunityAnswerAvatar, -1, -1);
                    ivCommunityAnswerAvatar.setOnClickListener(view -> {
                        Bundle bundleHead = new Bundle();
                        bundleHead.putString("USER_ID", goodAnswers.getUser_id());
                        bundleHead.putString("type", "");
                        // startActivity here is inherited and takes a Bundle; the empty "type" is
                        // passed as is.
                        startActivity(getActivity(), FindMyActivity.class, bundleHead);
                    });
                    tvCommunityAnswerName.setText(goodAnswers.getTruename());
                    List<CommunityHomeListBean.DataBean.PostArrBean> post_arr = goodAnswers.getPost_arr();
                    // Positions are joined as levelName plus name and a trailing space each, e.g.
                    // two entries give "AB CD "; gold answerers get "讲师" appended after that.
                    StringBuffer stringBuffer = new StringBuffer();
                    if (post_arr != null) {
                        for (CommunityHomeListBean.DataBean.PostArrBean postArr : post_arr) {
                            stringBuffer.append(postArr.getLevelName() + postArr.getName() + " ");
                        }
                    }
                    if (goodAnswers.getIs_gold() == 1) {
                        tvCommunityAnswerPost.setText(stringBuffer.toString() + "讲师");
                    } else {
                        tvCommunityAnswerPost.setText(stringBuffer.toString());
                    }

                    tvCommunityAnswerContent.setText(goodAnswers.getDigest());
                    // INVISIBLE keeps the accepted badge's space whether or not the answer was
                    // accepted.
                    if (goodAnswers.isIs_accepted()) {
                        tvCommunityAnswerAccept.setVisibility(View.VISIBLE);
                    } else {
                        tvCommunityAnswerAccept.setVisibility(View.INVISIBLE);
                    }
                }

                // Content posts swap the question block for the content block and hide the good
                // counter; every other type shows the question block again, since rows are
                // recycled.
                if (bean.getType() == 2) {
                    tvCommunityGood.setVisibility(View.INVISIBLE);
                    clTypeQuestion.setVisibility(View.GONE);
                    clTypeFind.setVisibility(View.VISIBLE);

                    YDSImageLoadHelper.load().displayRectImage(MyApplication.getApplication(), bean.getContent_cover(), ivTabItemFind, 4, -1, -1);

                    // Only content_type 2 shows the type icon and cover overlay; 1 and 3 hide
                    // them, and any other value keeps the state from the previous binding.
                    switch (bean.getContent_type()) {
                        case 1:
                            ivTabItemFindType.setVisibility(View.INVISIBLE);
                            ivTabItemFindCover.setVisibility(View.INVISIBLE);
                            break;
                        case 2:
                            ivTabItemFindType.setVisibility(View.VISIBLE);
                            ivTabItemFindCover.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            ivTabItemFindType.setVisibility(View.INVISIBLE);
                            ivTabItemFindCover.setVisibility(View.INVISIBLE);
                            break;
                    }
                    ivTabItemTopFind.setVisibility(bean.isIs_top() ? View.VISIBLE : View.INVISIBLE);
                    tvTabItemTitleFind.setText(bean.getTitle());
                    tvTabItemContentFind.setText(bean.getDigest());
                } else {
                    tvCommunityGood.setVisibility(View.VISIBLE);
                    clTypeQuestion.setVisibility(View.VISIBLE);
                    clTypeFind.setVisibility(View.GONE);
                }
            }


        });
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes mDataBeanList directly, which matches the adapter because both
                // share the same list.
                CommunityHomeListBean.DataBean mDataBean = mDataBeanList.get(position);
                // Questions open the question detail by relation_id; content posts open a detail
                // screen chosen by content_type, each with its own extra keys, and any other
                // combination does nothing.
                if (mDataBean.getType() == 1) {
                    bundle.putInt("ASK_ID", mDataBean.getRelation_id());
                    IntentUtils.startActivity(getActivity(), CommunityAskDetailActivity.class, bundle);
                } else if (mDataBean.getType() == 2) {
                    switch (mDataBean.getContent_type()) {
                        case 1:
                            bundle.putInt("task_id", mDataBean.getRelation_id());
                            bundle.putString("type", "user");
                            IntentUtils.startActivity(getContext(), FindImageDetailActivity.class, bundle);
                            break;
                        case 2:
                            bundle.putString("TYPE", mDataBean.getProduct_group());
                            bundle.putInt("FIND_ID", mDataBean.getRelation_id());
                            bundle.putBoolean("IS_ONLY_ONE_VIDEO", true);
                            bundle.putInt("IS_HD", 0);
                            bundle.putString("FIRST_COVER_IMG", mDataBean.getContent_cover());
                            IntentUtils.startActivity(getContext(), FindVideoDetailActivity.class, bundle);
                            break;
                        case 3:
                            bundle.putInt("task_id", mDataBean.getRelation_id());
                            bundle.putString("type", "fans");
                            IntentUtils.startActivity(getContext(), FindFilesDetailActivity.class, bundle);
                            break;
                    }
                }
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }

            @Override
            public void setOnEmptyClickListener() {

            }
        });

        // RecyclerView refuses to change this flag once an adapter has observers, so it is set
        // before setAdapter.
        mCommonEmptyAdapter.setHasStableIds(true);
        recyclerViewCommunityTab.setAdapter(mCommonEmptyAdapter);
    }

    /**
     * currentPage is read when building the request and again inside the callback, so the callback
     * uses the value at completion, not at send.
     */
    private void initData() {
        RequestParams params = new RequestParams("https://api.example/ask/app/communities");
        params.addParameter("page", currentPage);
        // The page size of 15 here is the same threshold the success callback uses to decide
        // whether more pages exist.
        params.addParameter("per_page", "15");
        params.addParameter("type", mParam1);
        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommunityHomeListBean communityHomeListBean = HttpManager.initJavaBean(result, CommunityHomeListBean.class);
                // A response that fails to parse, or has no data, returns without touching the
                // list or the load-more setting.
                if (communityHomeListBean == null) {
                    return;
                }

                List<CommunityHomeListBean.DataBean> data = communityHomeListBean.getData();
                if (data == null) {
                    return;
                }
                // Page 1 replaces the feed; any later page is appended to what is already shown.
                if (currentPage == 1) {
                    mDataBeanList.clear();
                }
                // A page shorter than 15 means the end was reached. A full page of 15 keeps
                // load-more on, and if the next page then comes back empty, load-more is turned
                // off.
                if (data.size() < 15) {
                    smartRefreshLayoutCommunityTab.setEnableLoadMore(false);
                } else {
                    smartRefreshLayoutCommunityTab.setEnableLoadMore(true);
                }
                mDataBeanList.addAll(data);
                mCommonEmptyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String errMsg) {
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; page 1 is never lowered.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onFinish() {
                // Both are called because the same request may be serving either a refresh or a
                // load-more gesture.
                smartRefreshLayoutCommunityTab.finishRefresh();
                smartRefreshLayoutCommunityTab.finishLoadMore();
            }
        });
    }

    /**
     * Posts a praise toggle for one question and, on success, mirrors the change into the bound
     * row; there is no failure handler, so a failed request leaves the row as it was.
     */
    private void initGoodQuestion(int askId, boolean is_good, int good_num, int position) {
        RequestParams params = new RequestParams("https://api.example/ask/app/asks/" + askId + "/praise");
        HttpManager.request("xutils_restful").httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Computed from the values captured at bind time. Example: is_good false with
                // good_num 3 becomes true with 4; true with 4 becomes false with 3.
                boolean newIsGood = !is_good;
                int newGoodNum = newIsGood ? good_num + 1 : good_num - 1;
                // position indexes mDataBeanList directly. If the list was replaced or reordered
                // since bind and no longer holds this question there, the local update is skipped.
                if (position >= mDataBeanList.size() || mDataBeanList.get(position).getRelation_id() != askId) return;
                mDataBeanList.get(position).setIs_good(newIsGood);
                mDataBeanList.get(position).setGood_num(newGoodNum);
                // Refreshes only this row, which reruns setItemDatas with the updated bean.
                mCommonEmptyAdapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the guarded register in onViewCreated, so events stop
        // reaching the fragment once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
