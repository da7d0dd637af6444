/*
 * Shows a paged list of admin notices, followed by a placeholder row with id -1 that acts as a
 * "show more" button. initAdminData is the single loader. Refresh, load-more, the empty view and
 * the placeholder each set currentPage and readFlag before calling it, and the request sends
 * readFlag as isRead. On success a first page clears the list, old placeholder rows are removed
 * and the new notices are appended. onFinish then adds a fresh placeholder while readFlag is 0 and
 * redraws. Rows and clicks branch on notice_type: "find" rows use the find layout and open image
 * or video details, and other types use the community layout and open answer or ask details.
 */
package com.syvovan.students.home_tab.tab_find;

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
import com.syvovan.students.eventyds.BroadCast;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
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
public class AdminMessageFragment extends BaseFragment {
    @ViewInject(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    private CommonEmptyAdapter mCommonEmptyAdapter;
    private List<InteractMessageOutputBean.DataBean> mDataBeanList = new ArrayList<>();
    /**
     * Load-more advances this before the request. Refresh and the placeholder row reset it to 1,
     * and page 1 makes the loader clear the list.
     */
    private int currentPage = 1;
    private int totalPage = 9999;
    /**
     * Sent to the server as isRead. Refresh sets it to 0 and a tap on the placeholder sets it to
     * 1. While it is 0, every finished request appends a placeholder row.
     */
    private int readFlag = 0;
    private boolean isFirstLoadHistoryData = true;

    public static AdminMessageFragment newInstance() {
        return new AdminMessageFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initRecyclerview();
        initAdminData();
    }

    private void initRecyclerview() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is made, and a failed request does not
                // roll it back.
                currentPage++;
                initAdminData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                // Refresh goes back to readFlag 0, which brings the placeholder row back after the
                // reload.
                readFlag = 0;
                initAdminData();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setNestedScrollingEnabled(false);

        // The adapter is built over mDataBeanList, and the loader changes that same list in place.
        mCommonEmptyAdapter = new CommonEmptyAdapter<InteractMessageOutputBean.DataBean>(getContext(), R.layout.layout_interact_message_item, mDataBeanList);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<InteractMessageOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder commonViewHolder, final InteractMessageOutputBean.DataBean item, final int position) {
                ImageView ivInteractMessageAvatar = (ImageView) commonViewHolder.getView(R.id.ivInteractMessageAvatar);
                TextView tvInteractMessageNickname = (TextView) commonViewHolder.getView(R.id.tvInteractMessageNickname);
                TextView tvInteractMessageTeacher = (TextView) commonViewHolder.getView(R.id.tvInteractMessageTeacher);
                TextView tvInteractMessageAction = (TextView) commonViewHolder.getView(R.id.tvInteractMessageAction);
                TextView tvInteractMessageCommunityAction = (TextView) commonViewHolder.getView(R.id.tvInteractMessageCommunityAction);
                ImageView ivInteractMessageCover = (ImageView) commonViewHolder.getView(R.id.ivInteractMessageCover);
                ImageView ivInteractMessageCommunityCover = (ImageView) commonViewHolder.getView(R.id.ivInteractMessageCommunityCover);
                ImageView ivInteractMessageCommunityAction = (ImageView) commonViewHolder.getView(R.id.ivInteractMessageCommunityAction);
                TextView tvInteractMessageContent = (TextView) commonViewHolder.getView(R.id.tvInteractMessageContent);
                TextView tvInteractMessageTime = (TextView) commonViewHolder.getView(R.id.tvInteractMessageTime);
                TextView tvInteractMessageCommunityTime = (TextView) commonViewHolder.getView(R.id.tvInteractMessageCommunityTime);
                TextView tvInteractMessageAttention = (TextView) commonViewHolder.getView(R.id.tvInteractMessageAttention);
                ConstraintLayout constraintLayoutCommunity = (ConstraintLayout) commonViewHolder.getView(R.id.clCommunity);
                ConstraintLayout constraintLayoutFind = (ConstraintLayout) commonViewHolder.getView(R.id.clFind);
                TextView tvInteractMessageShowMore = (TextView) commonViewHolder.getView(R.id.tvInteractMessageMore);

                // A placeholder row shows only the "more" text. Real rows hide it and show their
                // content layouts, which the branches below narrow to one.
                constraintLayoutCommunity.setVisibility(item.getId() == -1 ? View.GONE : View.VISIBLE);
                constraintLayoutFind.setVisibility(item.getId() == -1 ? View.GONE : View.VISIBLE);
                tvInteractMessageShowMore.setVisibility(item.getId() == -1 ? View.VISIBLE : View.GONE);

                if (item.getId() == -1) {
                    // The tap switches readFlag to 1 and reloads from page 1. Since readFlag is
                    // now 1, onFinish adds no new placeholder and the button is gone until a
                    // refresh sets readFlag back to 0.
                    tvInteractMessageShowMore.setOnClickListener(view -> {
                        readFlag = 1;
                        currentPage = 1;
                        initAdminData();
                    });
                } else {
                    // A "find" notice shows the find layout. Every other notice type falls through
                    // to the community layout.
                    if (item.getNotice_type().equals("find")) {
                        constraintLayoutFind.setVisibility(View.VISIBLE);
                        constraintLayoutCommunity.setVisibility(View.GONE);

                        // With no icon, the sender's head_img is loaded into the avatar. Otherwise
                        // the icon is loaded into the community action image instead, and the
                        // avatar is not loaded during this bind.
                        if (TextUtils.isEmpty(item.getIcon())) {
                            YDSImageLoadHelper.load().displayRoundImage(MyApplication.getApplication(), item.getHead_img(), ivInteractMessageAvatar, -1, -1);
                        } else {
                            YDSImageLoadHelper.load().displayRoundImage(MyApplication.getApplication(), item.getIcon(), ivInteractMessageCommunityAction, -1, -1);
                        }

                        ivInteractMessageAvatar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                // The numeric sender id is passed as a string, together with an
                                // empty type.
                                bundle.putString("USER_ID", item.getSend_user_id() + "");
                                bundle.putString("type", "");
                                startActivity(getActivity(), FindMyActivity.class, bundle);
                            }
                        });

                        tvInteractMessageNickname.setText("");
                        tvInteractMessageNickname.setVisibility(View.INVISIBLE);
                        // The teacher label is shown only when show_gold_img is non-zero.
                        tvInteractMessageTeacher.setVisibility(item.getShow_gold_img() == 0 ? View.GONE : View.VISIBLE);
                        tvInteractMessageAction.setText(item.getAction());
                        tvInteractMessageContent.setVisibility(View.GONE);
                        tvInteractMessageTime.setText(item.getTime());

                        // Without a pic URL the cover view is hidden, so a recycled row does not
                        // keep another notice's image.
                        if (TextUtils.isEmpty(item.getPic())) {
                            ivInteractMessageCover.setVisibility(View.GONE);
                        } else {
                            ivInteractMessageCover.setVisibility(View.VISIBLE);

                            YDSImageLoadHelper.load().displayRectImage(MyApplication.getApplication(), item.getPic(), ivInteractMessageCover, 10, -1, -1);

                        }

                        tvInteractMessageAttention.setVisibility(View.GONE);
                    } else {

                        // The community action image is shown only when the notice has an icon.
                        if (TextUtils.isEmpty(item.getIcon())) {
                            ivInteractMessageCommunityAction.setVisibility(View.GONE);
                        } else {
                            ivInteractMessageCommunityAction.setVisibility(View.VISIBLE);
                            YDSImageLoadHelper.load().displayRoundImage(MyApplication.getApplication(), item.getIcon(), ivInteractMessageCommunityAction, -1, -1);

                        }

                        constraintLayoutCommunity.setVisibility(View.VISIBLE);
                        constraintLayoutFind.setVisibility(View.GONE);
                        tvInteractMessageCommunityAction.setText(item.getAction());
                        tvInteractMessageCommunityTime.setText(item.getTime());

                        if (TextUtils.isEmpty(item.getPic())) {
                            ivInteractMessageCommunityCover.setVisibility(View.GONE);
                        } else {
                            ivInteractMessageCommunityCover.setVisibility(View.VISIBLE);

                            YDSImageLoadHelper.load().displayRectImage(MyApplication.getApplication(), item.getPic(), ivInteractMessageCommunityCover, 10, -1, -1);
                        }
                    }
                }

            }
        });

        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnEmptyClickListener() {
                // An empty-view tap reloads using the current page and readFlag as they stand.
                initAdminData();
            }

            @Override
            public void setOnItemClickListener(View view, int position) {
                // The position indexes mDataBeanList directly, so it assumes the adapter's
                // positions match that list one to one.
                InteractMessageOutputBean.DataBean dataBean = mDataBeanList.get(position);
                Bundle bundle = new Bundle();
                String notice_type = dataBean.getNotice_type();
                int ask_id = dataBean.getAsk_id();
                int other_id = dataBean.getOther_id();
                // Only "answer", "ask" and "find" open a screen. Any other notice type does
                // nothing on click.
                switch (notice_type) {
                    case "answer":
                        // When is_del is 1, a "deleted" toast is shown instead of the detail
                        // screen. The answer screen gets other_id as the answer and ask_id as the
                        // question.
                        if (dataBean.getIs_del() == 1) {
                            YDSToastHelper.getInstance().showLongToast("该回答已删除");
                        } else {
                            bundle.putInt("ANSWER_ID", other_id);
                            bundle.putInt("ASK_ID", ask_id);
                            IntentUtils.startActivity(getActivity(), CommunityAnswerDetailActivity.class, bundle);
                        }
                        break;
                    case "ask":
                        if (dataBean.getIs_del() == 1) {
                            YDSToastHelper.getInstance().showLongToast("该问题已删除");
                        } else {
                            bundle.putInt("ASK_ID", other_id);
                            IntentUtils.startActivity(getActivity(), CommunityAskDetailActivity.class, bundle);
                        }
                        break;
                    case "find":
                        String find_type = dataBean.getFind_type();
                        // "image" opens the image detail and "video" opens the video detail, which
                        // is also given the notice pic as its first cover. Any other find_type
                        // does nothing.
                        if (find_type.equals("image")) {
                            bundle.putInt("task_id", dataBean.getFind_id());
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
            public void setOnItemLongClickListener(View view, int position) {

            }
        });
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

    private void initAdminData() {
        // Load-more stays disabled while the request runs, and the page size of the response
        // switches it back on.
        showLoading();
        mSmartRefreshLayout.setEnableLoadMore(false);

        RequestParams params = new RequestParams("https://learn.example/ask/app/find/getNotice");
        params.addParameter("page", currentPage);
        // The per_page of 15 matches the 15-row threshold used below to detect the last page.
        params.addParameter("per_page", "15");
        params.addParameter("isRead", readFlag);
        params.addParameter("type", 1);

        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                InteractMessageOutputBean interactMessageOutputBean = HttpManager.initJavaBean(result, InteractMessageOutputBean.class);

                // The list is cleared before the parse result is checked. An unparsable page-1
                // response therefore leaves only the placeholder that onFinish may add.
                if (currentPage == 1) {
                    mDataBeanList.clear();
                }

                if (interactMessageOutputBean == null) {
                    return;
                }

                List<InteractMessageOutputBean.DataBean> data = interactMessageOutputBean.getData();
                if (data != null) {
                    // A short page means no more data. For example, 15 rows keep load-more on,
                    // while 12 rows turn it off.
                    if (data.size() < 15) {
                        mSmartRefreshLayout.setEnableLoadMore(false);
                    } else {
                        mSmartRefreshLayout.setEnableLoadMore(true);
                    }
                    // Placeholder rows from the last load are removed before appending, so
                    // onFinish can put a single one back at the end.
                    for (Iterator<InteractMessageOutputBean.DataBean> iterator = mDataBeanList.iterator(); iterator.hasNext(); ) {
                        InteractMessageOutputBean.DataBean dataBean = iterator.next();
                        if (dataBean.getId() == -1) {
                            iterator.remove();
                        }
                    }
                    if (!data.isEmpty()) {
                        // Other listeners are notified through a "find_admin_notice" broadcast
                        // only when this page returned at least one notice.
                        BroadCast.getInstance().sendEmptyMsg("find_admin_notice");
                    }
                    mDataBeanList.addAll(data);
                }
            }

            @Override
            public void onFinish() {
                dismissLoading();

                // Runs after success or failure alike. For example, a refresh that returns 15
                // notices ends with 16 rows, the last being the "show more" row.
                if (readFlag == 0) {
                    InteractMessageOutputBean.DataBean dataBean = new InteractMessageOutputBean.DataBean();
                    dataBean.setId(-1);
                    mDataBeanList.add(dataBean);
                }
                mCommonEmptyAdapter.notifyDataSetChanged();
                // Both indicators are finished because this one callback serves refresh and
                // load-more alike.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
            }
        });


    }
}
