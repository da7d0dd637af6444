/*
 * Shows a paged list of interaction notices from the getNotice endpoint, 15 per page, and sends
 * taps on a row to answer, question, image or video detail screens or to a user's profile.
 * Pull-to-refresh, load-more and the trailing "more" row all go through initInteractData, which
 * reads the shared currentPage and readFlag fields. readFlag starts at 0, and tapping the "more"
 * row restarts at page 1 with readFlag 1. mDataBeanList is the same list the adapter draws from,
 * so each fetch changes it in place and the adapter is then notified in onFinish. A row whose id
 * is -1 is a placeholder made on the client, not a notice from the server.
 */
package com.syvovan.students.home_tab.tab_find;

import android.graphics.Color;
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
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.BaseOutputBean;
import com.syvovan.students.https.entity.InteractMessageOutputBean;
import com.syvovan.students.utils.IntentUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.utils.image.YDSImageLoadHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_interact_message)
public class InteractMessageFragment extends BaseFragment {

    /**
     * Needs no arguments: all state starts from field initialisers and is driven by the list's own
     * gestures.
     */
    public static InteractMessageFragment newInstance() {
        InteractMessageFragment fragment = new InteractMessageFragment();

        return fragment;
    }

    /**
     * Both injected views must already be bound when onViewCreated runs, because initRecyclerview
     * uses them right away.
     */
    @ViewInject(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    private CommonEmptyAdapter mCommonEmptyAdapter;

    /**
     * The adapter is built on this very list, so items are added or removed here and then the
     * adapter is notified; the list is never replaced.
     */
    private List<InteractMessageOutputBean.DataBean> mDataBeanList = new ArrayList<>();
    /**
     * The 1-based page number sent as "page"; load-more raises it and both refresh and the "more"
     * row reset it to 1.
     */
    private int currentPage = 1;
    /**
     * Sent as "isRead". Refresh sets it back to 0, the "more" row sets it to 1, and load-more
     * keeps whatever value is current.
     */
    private int readFlag = 0;
    private boolean isFirstLoadHistoryData = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initRecyclerview();
        initInteractData();

    }


    private void initRecyclerview() {

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // readFlag is left alone, so load-more keeps paging within whichever set is being
                // shown.
                currentPage += 1;
                initInteractData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                readFlag =0;
                initInteractData();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setNestedScrollingEnabled(false);

        mCommonEmptyAdapter = new CommonEmptyAdapter<InteractMessageOutputBean.DataBean>(getContext(), R.layout.layout_interact_message_item, mDataBeanList);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<InteractMessageOutputBean.DataBean>() {


            @Override
            public void setItemDatas(CommonViewHolder holder, InteractMessageOutputBean.DataBean dataBean, int position) {

                ImageView ivInteractMessageAvatar = holder.getView(R.id.ivInteractMessageAvatar);
                TextView tvInteractMessageNickname = holder.getView(R.id.tvInteractMessageNickname);
                TextView tvInteractMessageTeacher = holder.getView(R.id.tvInteractMessageTeacher);
                TextView tvInteractMessageAction = holder.getView(R.id.tvInteractMessageAction);
                ImageView ivInteractMessageCover = holder.getView(R.id.ivInteractMessageCover);
                TextView tvInteractMessageContent = holder.getView(R.id.tvInteractMessageContent);
                TextView tvInteractMessageTime = holder.getView(R.id.tvInteractMessageTime);
                TextView tvInteractMessageAttention = holder.getView(R.id.tvInteractMessageAttention);
                ConstraintLayout clCommunity = holder.getView(R.id.clCommunity);



                ConstraintLayout clFind = holder.getView(R.id.clFind);
                // Rows are recycled, so both the notice block and the "more" text get their
                // visibility set on every bind, never only one of them.
                clFind.setVisibility(dataBean.getId() == -1 ? View.GONE : View.VISIBLE);
                TextView tvInteractMessageMore = holder.getView(R.id.tvInteractMessageMore);
                tvInteractMessageMore.setVisibility(dataBean.getId() == -1 ? View.VISIBLE : View.GONE);
                // The community block is hidden for every row, placeholder or not.
                clCommunity.setVisibility(View.GONE);
                if (dataBean.getId() == -1) {

                    tvInteractMessageMore.setOnClickListener(v -> {

                        // Example: with readFlag 1 and page 1, onSuccess clears the list and
                        // onFinish no longer adds a placeholder, so the "more" row disappears.
                        readFlag = 1;
                        currentPage = 1;
                        initInteractData();
                    });
                } else {

                    YDSImageLoadHelper.load()
                            .displayRoundImage(MyApplication.getApplication(), dataBean.getHead_img(), ivInteractMessageAvatar, -1, -1);
                    ivInteractMessageAvatar.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            Bundle bundle = new Bundle();
                            // The numeric sender id is turned into a string by concatenation;
                            // "type" is passed empty.
                            bundle.putString("USER_ID", dataBean.getSend_user_id() + "");
                            bundle.putString("type", "");

                            startActivity(getActivity(), FindMyActivity.class, bundle);
                        }
                    });
                    tvInteractMessageNickname.setText(dataBean.getTruename());
                    // The badge is hidden only when show_gold_img is exactly 0; any other value
                    // shows it.
                    tvInteractMessageTeacher.setVisibility(dataBean.getShow_gold_img() == 0 ? View.GONE : View.VISIBLE);
                    tvInteractMessageAction.setText(dataBean.getAction());

                    // Each optional part is set both ways so that a recycled row does not keep
                    // text or an image from an earlier notice.
                    if (TextUtils.isEmpty(dataBean.getContent())) {
                        tvInteractMessageContent.setVisibility(View.GONE);
                    } else {
                        tvInteractMessageContent.setText(dataBean.getContent());
                        tvInteractMessageContent.setVisibility(View.VISIBLE);
                    }
                    tvInteractMessageTime.setText(dataBean.getTime());

                    if (TextUtils.isEmpty(dataBean.getPic())) {
                        ivInteractMessageCover.setVisibility(View.GONE);
                    } else {
                        ivInteractMessageCover.setVisibility(View.VISIBLE);
                        YDSImageLoadHelper.load()
                                .displayRectImage(MyApplication.getApplication(), dataBean.getPic(), ivInteractMessageCover, 10.0F, -1, -1);
                    }
                    // The follow button appears only for "find" notices that carry a non-empty
                    // is_follow: "0" makes it a follow action and "1" shows the followed state.
                    if (dataBean.getNotice_type().equals("find")) {

                        if (TextUtils.isEmpty(dataBean.getIs_follow())) {
                            tvInteractMessageAttention.setVisibility(View.GONE);
                        } else {
                            tvInteractMessageAttention.setVisibility(View.VISIBLE);
                            if (dataBean.getIs_follow().equals("0")) {
                                // a recycled row may carry a followed notice's look: back to the layout's
                                tvInteractMessageAttention.setText("");
                                tvInteractMessageAttention.setTextColor(tvInteractMessageAction.getTextColors());
                                tvInteractMessageAttention.setBackground(null);
                                tvInteractMessageAttention.setOnClickListener(v -> {
                                    // The position captured at bind time is the one addAttention
                                    // later marks as followed.
                                    addAttention(dataBean.getSend_user_id() + "",position);

                                });
                            } else if (dataBean.getIs_follow().equals("1")) {
                                tvInteractMessageAttention.setText("已关注");
                                tvInteractMessageAttention.setTextColor(Color.parseColor("#999999"));
                                tvInteractMessageAttention.setBackgroundColor(Color.parseColor("#ffffff"));
                                // The listener is cleared so that a followed row cannot send the
                                // follow request again.
                                tvInteractMessageAttention.setOnClickListener(null);
                            }
                        }

                    } else {
                        tvInteractMessageAttention.setVisibility(View.GONE);
                    }


                }

            }
        });
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {

            @Override
            public void setOnItemClickListener(View view, int position) {
                // The position indexes mDataBeanList directly, which is the list the adapter was
                // built on.
                InteractMessageOutputBean.DataBean dataBean = mDataBeanList.get(position);

                Bundle bundle = new Bundle();
                // For a notice type other than answer, ask or find, the bundle is built but no
                // screen is opened.
                switch (dataBean.getNotice_type()) {
                    case "answer":
                        // When is_del is 1, the deleted content is not opened; a toast is shown
                        // and the handler returns.
                        if (dataBean.getIs_del() == 1) {
                            YDSToastHelper.getInstance().showLongToast("该回答已删除");
                            return;
                        }
                        // For an answer notice, other_id is sent as the answer id and ask_id as
                        // its question. For an ask notice, other_id is sent as the question id.
                        bundle.putInt("ANSWER_ID", dataBean.getOther_id());
                        bundle.putInt("ASK_ID", dataBean.getAsk_id());
                        IntentUtils.startActivity(getActivity(), CommunityAnswerDetailActivity.class, bundle);

                        break;
                    case "ask":

                        if (dataBean.getIs_del() == 1) {
                            YDSToastHelper.getInstance().showLongToast("该问题已删除");
                            return;
                        }
                        bundle.putInt("ASK_ID", dataBean.getOther_id());
                        IntentUtils.startActivity(getActivity(), CommunityAskDetailActivity.class, bundle);

                        break;
                    case "find":
                        // Only "image" and "video" open a screen; any other find_type does
                        // nothing.
                        String find_type = dataBean.getFind_type();
                        if (find_type.equals("image")) {
                            bundle.putInt("task_id", dataBean.getFind_id()) ;
                            bundle.putString("type", "user");
                            IntentUtils.startActivity(getActivity(), FindImageDetailActivity.class, bundle);
                        } else if (find_type.equals("video")) {

                            bundle.putString("TYPE", "user");
                            bundle.putInt("FIND_ID", dataBean.getFind_id());
                            bundle.putInt("IS_HD", 0);
                            bundle.putString("FIRST_COVER_IMG", dataBean.getPic());
                            IntentUtils.startActivity(getActivity(), FindVideoDetailActivity.class, bundle);
                        }

                        break;
                }
                

            }

            @Override
            public void setOnEmptyClickListener() {

                // Tapping the empty view retries with the current page and readFlag.
                initInteractData();
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });
        mRecyclerView.setAdapter(mCommonEmptyAdapter);


    }


    private void initInteractData() {

        // This pairs with dismissLoading in onFinish.
        showLoading();
        // Load-more stays off for the whole request. It is turned back on only when a response
        // holds a full page, so a failed, null or empty response leaves it off.
        mSmartRefreshLayout.setEnableLoadMore(false);


        RequestParams params = new RequestParams("https://academy.example/ask/app/find/getNotice");
        params.addParameter("page", currentPage);
        // Page size 15 matches the threshold onSuccess uses to decide whether more pages exist.
        params.addParameter("per_page", "15");
        params.addParameter("isRead", readFlag);
        params.addParameter("type", 2);
        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {

                InteractMessageOutputBean interactMessageOutputBean = HttpManager.initJavaBean(result, InteractMessageOutputBean.class);

                // Page 1 replaces the list and later pages append to it.
                if (currentPage == 1) {
                    mDataBeanList.clear();

                }

                // The placeholder is taken out before new rows are appended so onFinish can put it
                // back at the end. Example: 15 rows plus "more"; a page-2 success removes "more",
                // adds 15 rows, and onFinish adds "more" again at index 30.
                for (Iterator<InteractMessageOutputBean.DataBean> iterator = mDataBeanList.iterator(); iterator.hasNext(); ) {
                    // remove the placeholder "more" item
                    if (iterator.next().getId() == -1) {
                        iterator.remove();
                    }
                }

                // These early returns come after the clear, so an empty first page leaves only the
                // placeholder (when readFlag is 0) or nothing at all.
                if (interactMessageOutputBean == null) {
                    return;
                }
                List<InteractMessageOutputBean.DataBean> data = interactMessageOutputBean.getData();
                if(data == null||data.isEmpty()){
                    return;
                }
                // Example: 15 rows turn load-more on; 14 rows mark this as the last page.
                if (data.size() < 15){
                    mSmartRefreshLayout.setEnableLoadMore(false);
                }else {
                    mSmartRefreshLayout.setEnableLoadMore(true);
                }

                mDataBeanList.addAll(data);

            }

            @Override
            public void onFinish() {
                dismissLoading();

                // Any earlier "more" row was removed in onSuccess or cleared on page 1. If
                // onSuccess did not run, an older one can remain.
                if (readFlag == 0) {//取到的是未读
                    // Only the id is set; onFinish re-adds it after every request while readFlag
                    // is 0.
                    InteractMessageOutputBean.DataBean lookMore = new InteractMessageOutputBean.DataBean();
                    lookMore.setId(-1);
                    mDataBeanList.add(lookMore);
                }
                // One full refresh of the adapter covers the clear, the placeholder removal and
                // the appends made in onSuccess.
                mCommonEmptyAdapter.notifyDataSetChanged();

                // Both indicators are stopped, since either gesture may have started this request.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();

            }
        });
    }


    private void addAttention(String userId,int position) {
        RequestParams params = new RequestParams("https://academy.example/app/FindController/addFindFans");
        params.addParameter("follow_userid", userId);
        params.addParameter("type", "add");
        // This POST goes through the unnamed HttpManager.request(), unlike the "xutils_restful"
        // instance used for the notice list.
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {

                BaseOutputBean baseOutputBean = HttpManager.initJavaBean(result, BaseOutputBean.class);
                // The toast shows the server's message, and the row switches to followed whenever
                // onSuccess runs.
                YDSToastHelper.getInstance().showLongToast(baseOutputBean.getMsg());
                mDataBeanList.get(position).setIs_follow("1");
                mCommonEmptyAdapter.notifyItemChanged(position);
            }

            @Override
            public void onFail(String errMsg) {
                // On failure is_follow stays "0", so the row's button can be tapped again.
                YDSToastHelper.getInstance().showLongToast(errMsg);
            }
        });
    }

}
