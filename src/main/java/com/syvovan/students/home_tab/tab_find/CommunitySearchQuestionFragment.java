/*
 * Shows paginated search results for community questions: sticky EventBus messages set the keyword
 * or label filter, or reset the page, and each change reloads page one through initQuestionDatas.
 * Pull-to-refresh and load-more on the SmartRefreshLayout also drive initQuestionDatas, which
 * appends to or replaces mDataBeanList, the list the adapter reads from. Each row highlights the
 * keyword in the title, can show a reward-points tag and the first good answer, and toggles a like
 * through initGoodQuestion. initRecyclerView must run before the EventBus registration, because a
 * sticky event is delivered during registration and its handler uses the adapter.
 */
package com.syvovan.students.home_tab.tab_find;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
 * 首页-社区搜索-问答
 */
@ContentView(R.layout.fragment_community_search_question)
public class CommunitySearchQuestionFragment extends BaseFragment {

    @ViewInject(R.id.smartRefreshLayoutCommunitySearchTab)
    SmartRefreshLayout smartRefreshLayoutCommunitySearchTab;

    @ViewInject(R.id.recyclerViewCommunitySearchTab)
    RecyclerView recyclerViewCommunitySearchTab;

    /**
     * Created in initRecyclerView; null until then, so anything touching it must run after
     * onViewCreated has called initRecyclerView.
     */
    private CommonEmptyAdapter mCommonEmptyAdapter;

    private int topic_id = -1;

    private int order = 0;

    /**
     * Comma-style filter string from the filter message; when empty, the label_ids parameter is
     * left out of the request, so there is no label filtering.
     */
    private String label_ids = "";

    /**
     * One-based page index. Any path that sets it to 1 causes the next successful response to
     * replace the list instead of appending to it.
     */
    private int currentPage = 1;

    /**
     * Shared by reference with the adapter, so it is only ever mutated in place (clear/addAll/set)
     * and never reassigned, which keeps the adapter reading the same list.
     */
    private List<CommunityAskTabOutputBean.DataBean> mDataBeanList = new ArrayList<>();

    /**
     * Used twice: sent as the search query and searched for in each title to colour the first
     * match red.
     */
    private String keyword = "";

    public CommunitySearchQuestionFragment(){

    }

    /**
     * Returns a fresh instance with all filters empty and page 1; no arguments bundle is set.
     */
    public static CommunitySearchQuestionFragment newInstance(){
        return new CommunitySearchQuestionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Views are injected by the time this runs, so the adapter and listeners can be wired here
     * before any event arrives.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化RecyclerView
        initRecyclerView();

        // The guard prevents double registration when the view is recreated while the fragment
        // itself survives, since unregistering only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Sticky delivery means the last posted MessageEvent is handed over on registration, so a
     * search started before this fragment's view existed still loads; MAIN mode keeps adapter
     * updates on the UI thread.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onMessageRecieved(MessageEvent event) {
        Bundle bundle = event.getBundle();
        String key = event.getMessageFlag();
        switch (key) {
            case "action_community_search":
                // A new keyword restarts paging at 1 so the old result set is replaced rather than
                // extended.
                keyword = bundle.getString("KEYWORD");

                currentPage = 1;

                initQuestionDatas();
                break;

            case "action_community_search_question_filter":
                label_ids = bundle.getString("LABEL_IDS");

                currentPage = 1;

                initQuestionDatas();
                break;

            // Only resets paging and redraws; the current contents of mDataBeanList are left as
            // they are, and no request is made.
            case "action_community_search_clear":
                currentPage = 1;
                mCommonEmptyAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    private void initRecyclerView() {
        smartRefreshLayoutCommunitySearchTab.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener(){

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, so the response is appended as the next
                // 15-item block.
                currentPage++;

                initQuestionDatas();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;

                initQuestionDatas();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerViewCommunitySearchTab.setLayoutManager(manager);
        // The RecyclerView's own size does not depend on its content, so item changes skip a full
        // relayout of the list container.
        recyclerViewCommunitySearchTab.setHasFixedSize(true);
        recyclerViewCommunitySearchTab.setItemAnimator(new DefaultItemAnimator());
        // Disabled so scrolling is handled inside the refresh layout rather than shared with a
        // parent scrolling view.
        recyclerViewCommunitySearchTab.setNestedScrollingEnabled(false);

        // Each row is inflated from adapter_community_tab_item and bound through the listener
        // below; the same layout has a find-partner section that this fragment always hides.
        mCommonEmptyAdapter = new CommonEmptyAdapter<CommunityAskTabOutputBean.DataBean>(getActivity(),R.layout.adapter_community_tab_item,mDataBeanList);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<CommunityAskTabOutputBean.DataBean>(){

            @Override
            public void setItemDatas(CommonViewHolder holder, CommunityAskTabOutputBean.DataBean dataBean, int position) {

                //问答
                ConstraintLayout clTypeQuestion = (ConstraintLayout) holder.getView(R.id.clTypeQuestion);
                TextView tvTabItemIntegral = (TextView) holder.getView(R.id.tvTabItemIntegral);
                TextView tvTabItemTitle = (TextView) holder.getView(R.id.tvTabItemTitle);
                TextView tvTabItemContent = (TextView) holder.getView(R.id.tvTabItemContent);

                TextView tvCommunityComment = (TextView) holder.getView(R.id.tvCommunityComment);
                TextView tvCommunityCollect = (TextView) holder.getView(R.id.tvCommunityCollect);
                TextView tvCommunityBrowse = (TextView) holder.getView(R.id.tvCommunityBrowse);
                TextView tvCommunityGood = (TextView) holder.getView(R.id.tvCommunityGood);

                ConstraintLayout clAnswerContainer = (ConstraintLayout) holder.getView(R.id.clAnswerContainer);
                ImageView ivTabItemTop = (ImageView) holder.getView(R.id.ivTabItemTop);
                ImageView ivCommunityAnswerAvatar = (ImageView) holder.getView(R.id.ivCommunityAnswerAvatar);
                TextView tvCommunityAnswerName = (TextView) holder.getView(R.id.tvCommunityAnswerName);
                TextView tvCommunityAnswerPost = (TextView) holder.getView(R.id.tvCommunityAnswerPost);
                TextView tvCommunityAnswerContent = (TextView) holder.getView(R.id.tvCommunityAnswerContent);

                //找搭子
                ConstraintLayout clTypeFind = (ConstraintLayout) holder.getView(R.id.clTypeFind);

                // Rows are recycled, so every bind first resets visibility to the plain question
                // state; the reward tag and answer block are switched back on below only when the
                // data calls for it.
                tvTabItemContent.setVisibility(View.VISIBLE);
                tvTabItemIntegral.setVisibility(View.GONE);
                clAnswerContainer.setVisibility(View.GONE);
                clTypeFind.setVisibility(View.GONE);
                ivTabItemTop.setVisibility(View.INVISIBLE);

                //正文
                tvTabItemContent.setText(dataBean.getDigest());

                //回答数
                tvCommunityComment.setText(dataBean.getAnswer_num()+"");

                //收藏数
                tvCommunityCollect.setText(dataBean.getFollow_num() + "");
                // setCompoundDrawables draws using the drawable's own bounds, so the explicit
                // setBounds below is required or the icon would not appear.
                Drawable collectDrawable;
                if (dataBean.isIs_follow()) {
                    collectDrawable = getResources().getDrawable(R.mipmap.icon_community_collect_red);
                } else {
                    collectDrawable = getResources().getDrawable(R.mipmap.icon_community_collect);
                }
                collectDrawable.setBounds(0, 0, collectDrawable.getMinimumWidth(), collectDrawable.getMinimumHeight());
                tvCommunityCollect.setCompoundDrawables(collectDrawable, null, null, null);

                //浏览量
                tvCommunityBrowse.setText(dataBean.getLook_num() + "");

                //点赞数
                tvCommunityGood.setText(dataBean.getGood_num() == 0 ? "好问题" : dataBean.getGood_num() + "");
                Drawable goodDrawable;
                if (dataBean.isIs_good()) {
                    goodDrawable = getResources().getDrawable(R.mipmap.icon_community_good_red);
                    tvCommunityGood.setTextColor(Color.parseColor("#E50211"));
                } else {
                    goodDrawable = getResources().getDrawable(R.mipmap.icon_community_good);
                    tvCommunityGood.setTextColor(Color.parseColor("#999999"));
                }
                goodDrawable.setBounds(0, 0, goodDrawable.getMinimumWidth(), goodDrawable.getMinimumHeight());
                tvCommunityGood.setCompoundDrawables(goodDrawable, null, null, null);

                // The click captures the id, like state and count as they were at bind time; after
                // a successful toggle notifyItemChanged rebinds the row, so the next click sees
                // the updated values.
                tvCommunityGood.setOnClickListener(v -> initGoodQuestion(dataBean.getId(),dataBean.isIs_good(),dataBean.getGood_num(),position));

                //悬赏积分：标题前留出积分标签的位置，并高亮关键词
                if(dataBean.getScore() > 0){

                    String integral = "悬赏" + dataBean.getScore() + "积分";

                    tvTabItemIntegral.setVisibility(View.VISIBLE);
                    tvTabItemIntegral.setText(integral);

                    // The title is pushed right with leading spaces so the reward tag laid over
                    // its start does not cover the text; denser screens (densityDpi 480 and up)
                    // use 7 space pairs instead of 6.
                    int type = getResources().getDisplayMetrics().densityDpi;
                    int callLength = 6;
                    if (type >= 480){
                        callLength = 7;
                    }

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < callLength; i++) {
                        sb.append("  ");
                    }

                    // One extra space per digit of the score widens the gap for longer tags.
                    // Example: score 50 on a 480 dpi screen gives 7×2 + 2 = 16 leading spaces.
                    for (int i = 0; i < String.valueOf(dataBean.getScore()).length(); i++) {
                        sb.append(" ");
                    }

                    String tvTabItemTitleStr = sb.toString() + dataBean.getTitle();

                    // The search runs on the padded string, so the match index already includes
                    // the prefix and the span lands on the title text; only the first occurrence
                    // is coloured, and no match (-1) leaves the title uncoloured.
                    int start = tvTabItemTitleStr.indexOf(keyword);
                    SpannableString spannableString = new SpannableString(tvTabItemTitleStr);

                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#E50211"));
                    if (start >= 0) {
                        spannableString
                                .setSpan(redSpan,
                                        start,
                                        start + keyword.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    tvTabItemTitle.setText(spannableString);
                } else {
                    // Without a reward, the raw title is highlighted the same way with no padding
                    // offset.
                    String title = dataBean.getTitle();
                    int start = title.indexOf(keyword);
                    SpannableString spannableString = new SpannableString(title);

                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#E50211"));
                    if (start >= 0) {
                        spannableString
                                .setSpan(redSpan,
                                        start,
                                        start + keyword.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tvTabItemTitle.setText(spannableString);
                }


                //赞同
                List<CommunityAskTabOutputBean.DataBean.GoodAnswersArrBean> good_answers_arr = dataBean.getGood_answers_arr();
                // When at least one good answer exists, the digest is hidden and the first answer
                // is shown in its place; any further answers are not displayed.
                if (good_answers_arr != null && !good_answers_arr.isEmpty()){
                    tvTabItemContent.setVisibility(View.GONE);
                    clAnswerContainer.setVisibility(View.VISIBLE);

                    CommunityAskTabOutputBean.DataBean.GoodAnswersArrBean goodAnswersArrBean = good_answers_arr.get(0);

                    //回答头像
                    YDSImageLoadHelper.load().displayRoundImage(MyApplication.getApplication(),goodAnswersArrBean.getHead_img(),ivCommunityAnswerAvatar,-1,-1);

                    // Tapping the answerer's avatar opens FindMyActivity for that user's id, with
                    // an empty type value.
                    ivCommunityAnswerAvatar.setOnClickListener(v -> {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("USER_ID", goodAnswersArrBean.getUser_id());
                        bundle1.putString("type", "");
                        startActivity(getActivity(), FindMyActivity.class, bundle1);
                    });

                    //回答姓名
                    tvCommunityAnswerName.setText(goodAnswersArrBean.getTruename());

                    // Builds the post line from every post entry as level name + name, each
                    // followed by a space. Example: two posts give "L1A L2B ", and if is_gold is
                    // 1, "讲师" is appended directly after that trailing space.
                    List<CommunityHomeListBean.DataBean.PostArrBean> post_arr = goodAnswersArrBean.getPost_arr();
                    StringBuffer stringBuffer = new StringBuffer();
                    if (post_arr != null) {
                        for (CommunityHomeListBean.DataBean.PostArrBean postArrBean:post_arr){
                            stringBuffer.append(postArrBean.getLevelName() + postArrBean.getName() + " ");
                        }
                    }

                    //回答岗位
                    if (goodAnswersArrBean.getIs_gold() == 1){
                        tvCommunityAnswerPost.setText(stringBuffer.toString() + "讲师");
                    } else {
                        tvCommunityAnswerPost.setText(stringBuffer.toString());
                    }

                    //回答内容
                    tvCommunityAnswerContent.setText(goodAnswersArrBean.getDigest());
                }
            }
        });

        // Row taps open the question detail, looked up by position in mDataBeanList; empty-view
        // and long-click callbacks do nothing.
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnItemClickListener(View v, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("ASK_ID",mDataBeanList.get(position).getId());
                IntentUtils.startActivity(getActivity(),CommunityAskDetailActivity.class,bundle);
            }

            @Override
            public void setOnEmptyClickListener() {

            }

            @Override
            public void setOnItemLongClickListener(View v, int position) {

            }
        });

        // RecyclerView only allows changing the stable-ids flag while the adapter has no
        // observers, so this must come before setAdapter.
        mCommonEmptyAdapter.setHasStableIds(true);
        recyclerViewCommunitySearchTab.setAdapter(mCommonEmptyAdapter);
    }

    /**
     * Fetches one page of 15 questions for the current keyword, page and optional labels, showing
     * a loading indicator until the request finishes.
     */
    private void initQuestionDatas() {
        showLoading();

        RequestParams requestParams = new RequestParams("https://learning.example/ask/app/asks");
        requestParams.addParameter("page", currentPage);
        requestParams.addParameter("per_page", "15");
        requestParams.addParameter("keyword", keyword);

        if (!TextUtils.isEmpty(label_ids)){
            requestParams.addParameter("label_ids", label_ids);
        }

        HttpManager.request("xutils_restful").httpsGet(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String jsonResult) {

                CommunityAskTabOutputBean communityAskTabOutputBean = HttpManager.initJavaBean(jsonResult,CommunityAskTabOutputBean.class);
                // An unparseable response or missing data list returns early, leaving the current
                // list and load-more state unchanged.
                if (communityAskTabOutputBean == null)
                    return;

                List<CommunityAskTabOutputBean.DataBean> data = communityAskTabOutputBean.getData();

                if (data == null)
                    return;

                // Page 1 replaces the list; later pages append after the existing rows.
                if (currentPage == 1){
                    mDataBeanList.clear();
                }

                // A short page is treated as the last one and turns load-more off. Example:
                // exactly 15 items keeps it on, and only an empty next page turns it off.
                if(data.size() < 15){
                    smartRefreshLayoutCommunitySearchTab.setEnableLoadMore(false);
                }else{
                    smartRefreshLayoutCommunitySearchTab.setEnableLoadMore(true);
                }

                mDataBeanList.addAll(data);
                mCommonEmptyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                // Both spinners are stopped because this method serves refresh and load-more
                // alike, and the code does not track which one started the request.
                smartRefreshLayoutCommunitySearchTab.finishRefresh();
                smartRefreshLayoutCommunitySearchTab.finishLoadMore();

                dismissLoading();
            }
        });
    }

    /**
     * Toggles the like on a question through a POST. On success, the new state is derived locally
     * from the bind-time values (false with 3 becomes true with 4; true with 4 becomes false with
     * 3) rather than read from the response.
     */
    private void initGoodQuestion(int askId , boolean is_good , int good_num, int position){
        RequestParams requestParams = new RequestParams("https://learning.example/ask/app/asks/" + askId + "/praise");
        HttpManager.request("xutils_restful").httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String jsonResult) {
                boolean newIsGood = !is_good;
                int newGoodNum = newIsGood ? good_num + 1 : good_num - 1;
                // The row is found by question id rather than by the bound position, so the
                // correct item is updated even if the list has been reloaded in the meantime; if
                // the id is gone, nothing changes.
                for (int i = 0; i < mDataBeanList.size(); i++) {
                    if (mDataBeanList.get(i).getId() == askId) {
                        mDataBeanList.get(i).setIs_good(newIsGood);
                        mDataBeanList.get(i).setGood_num(newGoodNum);
                        mCommonEmptyAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Unregistering here pairs with the registration in onViewCreated, and the guard keeps it
     * harmless if registration never happened.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
