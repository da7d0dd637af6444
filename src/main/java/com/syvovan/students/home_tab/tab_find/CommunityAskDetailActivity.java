/*
 * Shows one community question and its answers: the question fills a header view placed above a
 * paged, sortable answer list. The header's buttons let the user praise, follow, answer, invite,
 * share, report, edit or delete. onCreate reads the question id, builds the list, attaches the
 * header to the list adapter, then loads the detail and records a view. A detail load that returns
 * data resets paging and fetches answer page 1. askId, sort and currentPage feed the answer
 * requests, while is_good, good_num, is_follow, isAnswer and isAuthor hold server state that the
 * praise and follow calls flip locally. Sharing first asks the server for share content and then
 * hands it to the WeChat or DingTalk SDK, and EventBus messages trigger a reload.
 */
package com.syvovan.students.home_tab.tab_find;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.adapter.CommonsAdapter;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_find.publish.PublishQuestionActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CommonRestfulOutputBean;
import com.syvovan.students.https.entity.CommunityAskAnswerListOutputBean;
import com.syvovan.students.https.entity.CommunityAskDetailOutputBean;
import com.syvovan.students.https.entity.ShareQuestionOutputBean;
import com.syvovan.students.utils.BottomInviteDialog;
import com.syvovan.students.utils.BottomReportDialog;
import com.syvovan.students.utils.BottomShareDialog;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.Util;
import com.syvovan.students.views.AlertDialog;
import com.syvovan.students.views.BottomDialog;
import com.syvovan.students.views.MyFloatButton;
import com.syvovan.students.webview.ShareActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.brivenor.utils.YDSRepeatClickRefuseHelper;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.utils.image.YDSImageLoadHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_community_question_detail)
public class CommunityAskDetailActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.mYDSFloatImageView)
    MyFloatButton mYDSFloatImageView;
    @ViewInject(R.id.ivCommunityQuestionEmpty)
    ImageView ivCommunityQuestionEmpty;
    @ViewInject(R.id.ivCommunityQuestionMore)
    ImageView ivCommunityQuestionMore;
    /**
     * The fields from here through tvCommunityQuestionInvate belong to the header layout, so they
     * stay null until initHeaderView runs.
     */
    ImageView ivCommunityQuestionAvatar;
    LinearLayout llCommunityQuestionLabels;
    TextView tvCommunityQuestionTitle;
    TextView tvCommunityQuestionName;
    TextView tvCommunityQuestionPost;
    TextView tvCommunityQuestionCompany;
    TextView tvCommunityQuestionContent;
    TextView tvCommunityQuestionCollect;
    TextView tvCommunityQuestionBrowse;
    TextView tvCommunityQuestionGood;
    TextView tvCommunityQuestionAnswer;
    TextView tvCommunityQuestionAttention;
    TextView tvCommunityQuestionAnswerNum;
    TextView tvCommunityQuestionBest;
    TextView tvCommunityQuestionLatest;
    TextView tvCommunityQuestionInvate;
    @ViewInject(R.id.smartRefreshLayoutQuestionAnswer)
    SmartRefreshLayout smartRefreshLayoutQuestionAnswer;
    @ViewInject(R.id.recyclerViewQuestionAnswer)
    RecyclerView recyclerViewQuestionAnswer;
    @ViewInject(R.id.clCommunityAskDetailMoreContainer)
    ConstraintLayout clCommunityAskDetailMoreContainer;
    @ViewInject(R.id.tvCommunityAskDetailMoreShare)
    TextView tvCommunityAskDetailMoreShare;
    @ViewInject(R.id.tvCommunityAskDetailMoreReport)
    TextView tvCommunityAskDetailMoreReport;
    @ViewInject(R.id.tvCommunityAskDetailMoreEdit)
    TextView tvCommunityAskDetailMoreEdit;
    @ViewInject(R.id.tvCommunityAskDetailMoreDelete)
    TextView tvCommunityAskDetailMoreDelete;

    private CommonsAdapter mCommonsAdapter;
    /**
     * Question id from the ASK_ID extra, appended to every request path; Bundle.getInt yields 0
     * when the key is absent.
     */
    private int askId = 0;
    /**
     * Sort key sent with each answer-list request; the two sort tabs switch it between good_num
     * and created_at.
     */
    private String sort = "good_num";
    /**
     * Set from the detail response. It stops the user from answering their own question and
     * decides which More-menu items are hidden.
     */
    boolean isAuthor = false;
    /**
     * Praise state and count as last read from the detail response. After a successful request,
     * initGoodQuestion flips is_good and moves good_num by one without reading the server again.
     */
    boolean is_good = false;
    int good_num = 0;
    /**
     * Follow state from the detail response; initAttention flips it after a successful request.
     */
    boolean is_follow = false;
    /**
     * When true, the answer button opens the user's existing answer, isAnswerId, instead of the
     * publish screen. isAnswerId is refreshed only while isAnswer is true.
     */
    boolean isAnswer = false;
    int isAnswerId;
    /**
     * Asker's user id from the detail response, used when the header avatar is tapped.
     */
    int createdUserId;
    /**
     * 1-based page of the answer list. Load-more increments it, while refresh, a sort change and a
     * detail reload set it back to 1.
     */
    int currentPage = 1;
    /**
     * Rows of the answer adapter, handed to CommonsAdapter at construction; every change here is
     * followed by notifyDataSetChanged.
     */
    List<CommunityAskAnswerListOutputBean.DataBean> mAnswerDataBeanList = new ArrayList<>();
    private boolean isFromWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard matters because EventBus throws when a subscriber that is already registered
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getIntent().getExtras();
        // Without extras the method stops here, so no list setup, header or requests happen.
        if (null == bundle) return;
        askId = bundle.getInt("ASK_ID");
        // The floating button image comes from the application-wide activity icon URL at 75 by 75.
        // The button is shown only when activityMsgToggle is 1, and INVISIBLE keeps its space in
        // the layout.
        mYDSFloatImageView.setImageViewResource(MyApplication.getApplication(), MyApplication.getApplication().activityIconUrl,
                75, 75);
        mYDSFloatImageView.setVisibility(MyApplication.getApplication().activityMsgToggle == 1 ? View.VISIBLE : View.INVISIBLE);

        // Order matters here. initRecyclerView creates mCommonsAdapter, which initHeaderView
        // attaches the header to, and the header views must exist before initAskDetail's callback
        // writes into them.
        initRecyclerView();

        initHeaderView();

        initAskDetail();

        // Records a view of this question on the server.
        initBrowseData();
    }

    /**
     * Sticky subscriber delivered on the main thread. A posted answer, an edited question or a
     * deleted answer each reload the detail, which in turn reloads answer page 1; other flags are
     * ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageRecieved(MessageEvent event) {
        Bundle bundle = event.getBundle();
        switch (event.getMessageFlag()) {
            case "action_community_answer_question":
                initAskDetail();
                break;
            case "action_community_question_edit":
                initAskDetail();
                break;
            case "action_community_answer_delete":
                initAskDetail();
                break;

            default:
                break;
        }
    }

    @Event(value = {R.id.ivCommunityQuestionBack, R.id.tvCommunityAskDetailMoreShare, R.id.tvCommunityAskDetailMoreReport,
            R.id.tvCommunityAskDetailMoreEdit, R.id.tvCommunityAskDetailMoreDelete, R.id.clCommunityAskDetailMoreContainer, R.id.ivCommunityQuestionMore,
            R.id.mYDSFloatImageView}, type = View.OnClickListener.class)
    private void clickButton(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.clCommunityAskDetailMoreContainer:
                clCommunityAskDetailMoreContainer.setVisibility(View.GONE);
                break;
            case R.id.ivCommunityQuestionBack:
                finish();
                break;
            case R.id.ivCommunityQuestionMore:
                if (clCommunityAskDetailMoreContainer.getVisibility() == View.GONE) {
                    clCommunityAskDetailMoreContainer.setVisibility(View.VISIBLE);
                } else {
                    clCommunityAskDetailMoreContainer.setVisibility(View.GONE);
                }
                break;
            case R.id.tvCommunityAskDetailMoreShare://分享
                clCommunityAskDetailMoreContainer.setVisibility(View.GONE);
                shareDialog();
                break;
            case R.id.tvCommunityAskDetailMoreReport://举报
                clCommunityAskDetailMoreContainer.setVisibility(View.GONE);
                BottomReportDialog bottomReportDialog = new BottomReportDialog(askId, 1);
                bottomReportDialog.show(getSupportFragmentManager(), "tag");
                break;
            case R.id.tvCommunityAskDetailMoreEdit://编辑
                clCommunityAskDetailMoreContainer.setVisibility(View.GONE);
                // Reopens the publish screen in edit mode for this question.
                bundle.putInt("ASK_ID", askId);
                bundle.putBoolean("QUESTION_EDIT", true);
                IntentUtils.startActivity(this, PublishQuestionActivity.class, bundle);
                break;
            case R.id.tvCommunityAskDetailMoreDelete://删除
                clCommunityAskDetailMoreContainer.setVisibility(View.GONE);
                delAskDialog();
                break;
            case R.id.mYDSFloatImageView:
                // When isFromWebview is true the button only closes this screen; otherwise it
                // opens ShareActivity with the application's activity message URL.
                if (isFromWebview) {
                    CommunityAskDetailActivity.this.finish();
                } else {
                    bundle.putString("url", MyApplication.getApplication().activityMsgUrl);
                    IntentUtils.startActivity(this, ShareActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCommunityQuestionAvatar://用户头像
                // Opens the asker's profile using createdUserId from initAskDetail. The action
                // runs in the onClickEnabled callback given to
                // YDSRepeatClickRefuseHelper.clickButton, keyed by the view id.
                YDSRepeatClickRefuseHelper.clickButton(R.id.ivCommunityQuestionAvatar, new YDSRepeatClickRefuseHelper.OnClickListener() {
                    @Override
                    public void onClickEnabled() {
                        Bundle bundle = new Bundle();
                        bundle.putString("USER_ID", createdUserId + "");
                        bundle.putString("type", "");
                        startActivity(CommunityAskDetailActivity.this, FindMyActivity.class, bundle);
                    }
                });

                break;
            case R.id.tvCommunityQuestionInvate://邀请
                BottomInviteDialog bottomInviteDialog = new BottomInviteDialog(askId);
                bottomInviteDialog.show(getSupportFragmentManager(), "tag");
                break;
            case R.id.tvCommunityQuestionGood://点赞/好问题
                YDSRepeatClickRefuseHelper.clickButton(R.id.tvCommunityQuestionGood, new YDSRepeatClickRefuseHelper.OnClickListener() {
                    @Override
                    public void onClickEnabled() {
                        initGoodQuestion();
                    }
                });
                break;
            case R.id.tvCommunityQuestionAnswer://回答/查看回答
                // Authors get a toast instead. Anyone else opens either their existing answer or
                // the publish screen, which receives the title text currently shown in the header.
                if (isAuthor) {
                    YDSToastHelper.getInstance().showLongToast("赞不支持回答自己的问题");
                } else {
                    YDSRepeatClickRefuseHelper.clickButton(R.id.tvCommunityQuestionAnswer, new YDSRepeatClickRefuseHelper.OnClickListener() {
                        @Override
                        public void onClickEnabled() {
                            if (isAnswer) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("ASK_ID", askId);
                                bundle.putInt("ANSWER_ID", isAnswerId);
                                IntentUtils.startActivity(CommunityAskDetailActivity.this, CommunityAnswerDetailActivity.class, bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putInt("ASK_ID", askId);
                                bundle.putString("TITLE", tvCommunityQuestionTitle.getText().toString());
                                IntentUtils.startActivity(CommunityAskDetailActivity.this, CommunityAnswerPublishActivity.class, bundle);
                            }
                        }
                    });

                }
                break;
            case R.id.tvCommunityQuestionAttention://关注
                YDSRepeatClickRefuseHelper.clickButton(R.id.tvCommunityQuestionAttention, new YDSRepeatClickRefuseHelper.OnClickListener() {
                    @Override
                    public void onClickEnabled() {
                        initAttention();
                    }
                });

                break;
            case R.id.tvCommunityQuestionBest://最佳回答
                // Sort keys are sent to the server as-is: "good_num" for best, "created_at" for
                // latest. The list is cleared before the request so old rows disappear right away.
                // Paging restarts from page 1.
                sort = "good_num";
                currentPage = 1;
                tvCommunityQuestionBest.setSelected(true);
                tvCommunityQuestionLatest.setSelected(false);
                mAnswerDataBeanList.clear();
                mCommonsAdapter.notifyDataSetChanged();
                initAnswerList();
                break;
            case R.id.tvCommunityQuestionLatest://最新回答
                sort = "created_at";
                currentPage = 1;
                tvCommunityQuestionBest.setSelected(false);
                tvCommunityQuestionLatest.setSelected(true);
                mAnswerDataBeanList.clear();
                mCommonsAdapter.notifyDataSetChanged();
                initAnswerList();
                break;

            default:
                break;
        }
    }

    /**
     * Inflates the question header with a null parent, looks up its views and routes their clicks
     * to onClick. It also selects the Best tab to match the initial sort value. mCommonsAdapter
     * must already exist.
     */
    private void initHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_community_question_detail_header, null);
        llCommunityQuestionLabels = headerView.findViewById(R.id.llCommunityQuestionLabels);
        tvCommunityQuestionTitle = headerView.findViewById(R.id.tvCommunityQuestionTitle);
        ivCommunityQuestionAvatar = headerView.findViewById(R.id.ivCommunityQuestionAvatar);
        tvCommunityQuestionName = headerView.findViewById(R.id.tvCommunityQuestionName);
        tvCommunityQuestionPost = headerView.findViewById(R.id.tvCommunityQuestionPost);
        tvCommunityQuestionCompany = headerView.findViewById(R.id.tvCommunityQuestionCompany);
        tvCommunityQuestionContent = headerView.findViewById(R.id.tvCommunityQuestionContent);
        tvCommunityQuestionCollect = headerView.findViewById(R.id.tvCommunityQuestionCollect);
        tvCommunityQuestionBrowse = headerView.findViewById(R.id.tvCommunityQuestionBrowse);
        tvCommunityQuestionGood = headerView.findViewById(R.id.tvCommunityQuestionGood);
        tvCommunityQuestionAnswer = headerView.findViewById(R.id.tvCommunityQuestionAnswer);
        tvCommunityQuestionAttention = headerView.findViewById(R.id.tvCommunityQuestionAttention);
        tvCommunityQuestionAnswerNum = headerView.findViewById(R.id.tvCommunityQuestionAnswerNum);
        tvCommunityQuestionBest = headerView.findViewById(R.id.tvCommunityQuestionBest);
        tvCommunityQuestionLatest = headerView.findViewById(R.id.tvCommunityQuestionLatest);
        tvCommunityQuestionInvate = headerView.findViewById(R.id.tvCommunityQuestionInvate);
        tvCommunityQuestionInvate.setOnClickListener(this);
        ivCommunityQuestionAvatar.setOnClickListener(this);
        tvCommunityQuestionAnswer.setOnClickListener(this);
        tvCommunityQuestionGood.setOnClickListener(this);
        tvCommunityQuestionAttention.setOnClickListener(this);
        tvCommunityQuestionBest.setOnClickListener(this);
        tvCommunityQuestionLatest.setOnClickListener(this);
        tvCommunityQuestionBest.setSelected(true);

        // The header becomes part of the adapter, so it scrolls together with the answers.
        mCommonsAdapter.addHeaderView(headerView);
    }

    private void initRecyclerView() {
        // Load-more fetches the next page and appends it. Pull-to-refresh resets to page 1 and
        // reloads both the detail and the list, and initAnswerList's onFinish stops both
        // indicators.
        smartRefreshLayoutQuestionAnswer.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                currentPage++;
                initAnswerList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                initAskDetail();
                initAnswerList();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerViewQuestionAnswer.setLayoutManager(layoutManager);
        recyclerViewQuestionAnswer.setHasFixedSize(true);
        recyclerViewQuestionAnswer.setItemAnimator(new DefaultItemAnimator());
        recyclerViewQuestionAnswer.setNestedScrollingEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerViewQuestionAnswer.setHasFixedSize(true);
        mCommonsAdapter = new CommonsAdapter<CommunityAskAnswerListOutputBean.DataBean>(this, R.layout.adapter_community_ask_detail_answer_item, mAnswerDataBeanList);
        mCommonsAdapter.setItemDatasListener(new CommonsAdapter.ItemDatasListener<CommunityAskAnswerListOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder mCommonViewHolder, CommunityAskAnswerListOutputBean.DataBean dataBean, int position) {
                ImageView ivCommunityQuestionAnswerAvatar = (ImageView) mCommonViewHolder.getView(R.id.ivCommunityQuestionAnswerAvatar);
                ImageView ivCommunityQuestionAnswerJing = (ImageView) mCommonViewHolder.getView(R.id.ivCommunityQuestionAnswerJing);
                ImageView ivCommunityQuestionAnswerCover = (ImageView) mCommonViewHolder.getView(R.id.ivCommunityQuestionAnswerCover);
                ImageView ivCommunityQuestionAnswerCoverVideoPlay = (ImageView) mCommonViewHolder.getView(R.id.ivCommunityQuestionAnswerCoverVideoPlay);
                TextView tvCommunityQuestionAnswerName = (TextView) mCommonViewHolder.getView(R.id.tvCommunityQuestionAnswerName);
                TextView tvCommunityQuestionAnswerContent = (TextView) mCommonViewHolder.getView(R.id.tvCommunityQuestionAnswerContent);
                TextView tvCommunityQuestionAnswerPost = (TextView) mCommonViewHolder.getView(R.id.tvCommunityQuestionAnswerPost);
                TextView tvCommunityQuestionAnswerAccept = (TextView) mCommonViewHolder.getView(R.id.tvCommunityQuestionAnswerAccept);
                TextView tvCommunityQuestionAnswerCompany = (TextView) mCommonViewHolder.getView(R.id.tvCommunityQuestionAnswerCompany);
                TextView tvCommunityQuestionAnswerTime = (TextView) mCommonViewHolder.getView(R.id.tvCommunityQuestionAnswerTime);
                RelativeLayout rlCommunityQuestionAnswerCover = (RelativeLayout) mCommonViewHolder.getView(R.id.rlCommunityQuestionAnswerCover);
                View vCommunityQuestionAnswerCoverVideo = mCommonViewHolder.getView(R.id.vCommunityQuestionAnswerCoverVideo);
                YDSImageLoadHelper.load().displayRoundImage(MyApplication.getApplication(),
                        dataBean.getHead_img(), ivCommunityQuestionAnswerAvatar, -1, -1);
                // Tapping a row's avatar opens that answer author's profile, passing an empty type
                // just like the header avatar does.
                ivCommunityQuestionAnswerAvatar.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("USER_ID", dataBean.getCreated_user_id() + "");
                    bundle.putString("type", "");
                    startActivity(CommunityAskDetailActivity.this, FindMyActivity.class, bundle);
                });
                tvCommunityQuestionAnswerName.setText(dataBean.getTruename());
                List<CommunityAskAnswerListOutputBean.DataBean.PostArrBean> post_arr = dataBean.getPost_arr();
                // Job line: each post entry adds its levelName, then its name, then a space. For
                // example, entries (A, B) and (C, D) give "AB CD " with a trailing space, and
                // is_gold equal to 1 appends a fixed suffix.
                StringBuffer levelname = new StringBuffer();
                if (post_arr != null) {
                    for (CommunityAskAnswerListOutputBean.DataBean.PostArrBean postArrBean : post_arr) {
                        levelname.append(postArrBean.getLevelName() + postArrBean.getName() + " ");
                    }
                }
                if (dataBean.getIs_gold() == 1) {
                    tvCommunityQuestionAnswerPost.setText(levelname.toString() + "讲师");
                } else {
                    tvCommunityQuestionAnswerPost.setText(levelname.toString());
                }
                // A positive top_at shows the badge image and a positive accepted_at shows the
                // accepted label. INVISIBLE keeps their space, so the row layout does not shift.
                if (dataBean.getTop_at() > 0) {
                    ivCommunityQuestionAnswerJing.setVisibility(View.VISIBLE);
                } else {
                    ivCommunityQuestionAnswerJing.setVisibility(View.INVISIBLE);
                }
                if (dataBean.getAccepted_at() > 0) {
                    tvCommunityQuestionAnswerAccept.setVisibility(View.VISIBLE);
                } else {
                    tvCommunityQuestionAnswerAccept.setVisibility(View.INVISIBLE);
                }
                tvCommunityQuestionAnswerCompany.setText(dataBean.getOrgname());
                tvCommunityQuestionAnswerContent.setText(dataBean.getDigest());
                // Stats line: the good count, the comment count and created_at_2 joined with fixed
                // separators.
                tvCommunityQuestionAnswerTime.setText(dataBean.getGood_num() + " 赞同 · " + dataBean.getComment_num() + " 评论 · " + dataBean.getCreated_at_2());
                // type 1: text answer, type 2: video answer
                if (dataBean.getType() == 1) {
                    // A text answer shows the cover box only when a cover URL exists, and it never
                    // shows the video overlay or the play icon.
                    if (TextUtils.isEmpty(dataBean.getCover_url())) {
                        rlCommunityQuestionAnswerCover.setVisibility(View.GONE);
                    } else {
                        rlCommunityQuestionAnswerCover.setVisibility(View.VISIBLE);
                    }
                    vCommunityQuestionAnswerCoverVideo.setVisibility(View.GONE);
                    ivCommunityQuestionAnswerCoverVideoPlay.setVisibility(View.GONE);
                    YDSImageLoadHelper.load().displayRectImage(MyApplication.getApplication(),
                            dataBean.getCover_url(),
                            ivCommunityQuestionAnswerCover, 4.0F, -1, -1);
                } else if (dataBean.getType() == 2) {
                    // A video answer always shows the cover with its overlay and play icon, even
                    // when cover_url is empty.
                    rlCommunityQuestionAnswerCover.setVisibility(View.VISIBLE);
                    vCommunityQuestionAnswerCoverVideo.setVisibility(View.VISIBLE);
                    ivCommunityQuestionAnswerCoverVideoPlay.setVisibility(View.VISIBLE);
                    YDSImageLoadHelper.load().displayRectImage(MyApplication.getApplication(),
                            dataBean.getCover_url(),
                            ivCommunityQuestionAnswerCover, 4.0F, -1, -1);
                } else {
                    // Any other type hides the whole cover box, and with it any overlay children
                    // left visible by an earlier binding.
                    rlCommunityQuestionAnswerCover.setVisibility(View.GONE);
                }

            }
        });
        mCommonsAdapter.setOnItemClickListener(new CommonsAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {
                // Negative positions are ignored; any other position indexes mAnswerDataBeanList
                // directly to get the answer id for the detail screen.
                if (position < 0) return;
                CommunityAskAnswerListOutputBean.DataBean dataBean = mAnswerDataBeanList.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("ANSWER_ID", dataBean.getId());
                bundle.putInt("ASK_ID", askId);
                IntentUtils.startActivity(CommunityAskDetailActivity.this, CommunityAnswerDetailActivity.class, bundle);
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });
        mCommonsAdapter.setHasStableIds(true);
        recyclerViewQuestionAnswer.setAdapter(mCommonsAdapter);
    }

    /**
     * GETs the question detail, fills the header from it and then restarts the answer list at page
     * 1. Called from onCreate, from pull-to-refresh and on EventBus messages.
     */
    private void initAskDetail() {
        RequestParams params = new RequestParams("https://edu-portal.example/ask/app/asks/" + askId);
        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseData) {
                CommunityAskDetailOutputBean communityAskDetailOutputBean = HttpManager.initJavaBean(responseData, CommunityAskDetailOutputBean.class);
                if (communityAskDetailOutputBean == null) return;
                // error_code 101 shows the empty image and hides the More icon and the answer
                // list. Processing then goes on only if data is present.
                if (communityAskDetailOutputBean.getError_code() == 101) {
                    ivCommunityQuestionEmpty.setVisibility(View.VISIBLE);
                    ivCommunityQuestionMore.setVisibility(View.GONE);
                    smartRefreshLayoutQuestionAnswer.setVisibility(View.GONE);
                }
                CommunityAskDetailOutputBean.DataBean dataBean = communityAskDetailOutputBean.getData();
                if (dataBean == null) return;
                isAuthor = dataBean.isIs_author();
                createdUserId = dataBean.getCreated_user_id();
                // Share appears in the More menu only when review_status is 1.
                if (dataBean.getReview_status() == 1) {
                    tvCommunityAskDetailMoreShare.setVisibility(View.VISIBLE);
                } else {
                    tvCommunityAskDetailMoreShare.setVisibility(View.GONE);
                }
                List<CommunityAskDetailOutputBean.DataBean.LabelsArrBean> labels_arr = dataBean.getLabels_arr();
                // The old labels are removed first, so repeated reloads do not stack duplicates; a
                // missing or empty list hides the row. Every label view shares one view id, so
                // each is keyed for YDSRepeatClickRefuseHelper by its hashCode, and a tap opens
                // LabelsQuestionActivity with that label's id and title.
                llCommunityQuestionLabels.removeAllViews();
                if (labels_arr == null || labels_arr.isEmpty()) {
                    llCommunityQuestionLabels.setVisibility(View.GONE);
                } else {
                    llCommunityQuestionLabels.setVisibility(View.VISIBLE);
                    for (CommunityAskDetailOutputBean.DataBean.LabelsArrBean labelsArrBean : labels_arr) {
                        View labelView = LayoutInflater.from(CommunityAskDetailActivity.this).inflate(R.layout.layout_community_ask_detail_label, null);
                        TextView tvCommunityAskDetailLabel = labelView.findViewById(R.id.tvCommunityAskDetailLabel);
                        tvCommunityAskDetailLabel.setOnClickListener(view -> YDSRepeatClickRefuseHelper.clickButton(tvCommunityAskDetailLabel.hashCode(), new YDSRepeatClickRefuseHelper.OnClickListener() {
                            @Override
                            public void onClickEnabled() {
                                Bundle bundle = new Bundle();
                                bundle.putString("LABEL_ID", labelsArrBean.getLabel_id() + "");
                                bundle.putString("LABEL_TITLE", labelsArrBean.getLabel_title());
                                IntentUtils.startActivity(CommunityAskDetailActivity.this, LabelsQuestionActivity.class, bundle);
                            }
                        }));
                        tvCommunityAskDetailLabel.setText(labelsArrBean.getLabel_title());
                        llCommunityQuestionLabels.addView(labelView);
                    }
                }
                tvCommunityQuestionTitle.setText(dataBean.getTitle());
                tvCommunityQuestionContent.setText(dataBean.getContent());
                // The user block is filled only when user_info exists, and its job line is built
                // the same way as in the answer rows.
                CommunityAskDetailOutputBean.DataBean.UserInfoBean userInfo = dataBean.getUser_info();
                if (userInfo != null) {
                    YDSImageLoadHelper.load().displayRoundImage(MyApplication.getApplication(),
                            userInfo.getHead_img(),
                            ivCommunityQuestionAvatar, -1, -1);
                    tvCommunityQuestionName.setText(userInfo.getTruename());
                    List<CommunityAskDetailOutputBean.DataBean.UserInfoBean.PostArrBean> post_arr = userInfo.getPost_arr();
                    StringBuffer levelname = new StringBuffer();
                    if (post_arr != null) {
                        for (CommunityAskDetailOutputBean.DataBean.UserInfoBean.PostArrBean postArrBean : post_arr) {
                            levelname.append(postArrBean.getLevelName() + postArrBean.getName() + " ");
                        }
                    }
                    if (userInfo.getIs_gold() == 1) {
                        tvCommunityQuestionPost.setText(levelname.toString() + "讲师");
                    } else {
                        tvCommunityQuestionPost.setText(levelname.toString());
                    }
                    tvCommunityQuestionCompany.setText(userInfo.getOrgname());
                }

                // Follow count, with the red icon when the user follows. setBounds is required
                // because setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws
                // nothing for a drawable without bounds.
                tvCommunityQuestionCollect.setText(dataBean.getFollow_num() + "");
                Drawable collectDrawable;
                if (dataBean.isIs_follow()) {
                    collectDrawable = getResources().getDrawable(R.mipmap.icon_community_collect_red);
                } else {
                    collectDrawable = getResources().getDrawable(R.mipmap.icon_community_collect);
                }
                collectDrawable.setBounds(0, 0, collectDrawable.getMinimumWidth(), collectDrawable.getMinimumHeight());
                tvCommunityQuestionCollect.setCompoundDrawables(collectDrawable, null, null, null);
                tvCommunityQuestionBrowse.setText(dataBean.getLook_num() + "");
                // Praise state is kept in fields so initGoodQuestion can toggle from it. Praised
                // shows red text with the count; not praised shows grey text, and a count of 0
                // shows a fixed label instead of the number.
                is_good = dataBean.isIs_good();
                good_num = dataBean.getGood_num();
                Drawable goodDrawable;
                if (is_good) {
                    goodDrawable = getResources().getDrawable(R.mipmap.icon_community_good_red);
                    tvCommunityQuestionGood.setTextColor(Color.parseColor("#E50211"));
                    tvCommunityQuestionGood.setText(good_num + "");
                } else {
                    goodDrawable = getResources().getDrawable(R.mipmap.icon_community_good);
                    tvCommunityQuestionGood.setTextColor(Color.parseColor("#999999"));
                    if (good_num == 0) {
                        tvCommunityQuestionGood.setText("好问题");
                    } else {
                        tvCommunityQuestionGood.setText(good_num + "");
                    }
                }
                goodDrawable.setBounds(0, 0, goodDrawable.getMinimumWidth(), goodDrawable.getMinimumHeight());
                tvCommunityQuestionGood.setCompoundDrawables(goodDrawable, null, null, null);
                isAnswer = dataBean.isIs_answer();
                Drawable answerDrawable;
                // If the user has answered, zero bounds make the edit icon take no space and the
                // button gets the view-own-answer label. Otherwise the icon is drawn at full size
                // with the answer label.
                if (isAnswer) {
                    isAnswerId = dataBean.getIs_answer_id();
                    answerDrawable = getResources().getDrawable(R.mipmap.icon_community_question_edit);
                    answerDrawable.setBounds(0, 0, 0, 0);
                    tvCommunityQuestionAnswer.setText("查看我的回答");
                } else {
                    answerDrawable = getResources().getDrawable(R.mipmap.icon_community_question_edit);
                    answerDrawable.setBounds(0, 0, answerDrawable.getMinimumWidth(), answerDrawable.getMinimumHeight());
                    tvCommunityQuestionAnswer.setText("回答问题");
                }
                tvCommunityQuestionAnswer.setCompoundDrawables(null, answerDrawable, null, null);
                tvCommunityQuestionAnswerNum.setText("回答 " + dataBean.getAnswer_num());
                // is_follow picks the attention icon and text; initAttention later toggles both
                // from this field.
                is_follow = dataBean.isIs_follow();
                Drawable attentionDrawable;
                if (is_follow) {
                    attentionDrawable = getResources().getDrawable(R.mipmap.icon_community_question_attention_yellow);
                    tvCommunityQuestionAttention.setText("取消关注");
                } else {
                    attentionDrawable = getResources().getDrawable(R.mipmap.icon_community_question_attention);
                    tvCommunityQuestionAttention.setText("关注问题");
                }
                attentionDrawable.setBounds(0, 0, attentionDrawable.getMinimumWidth(), attentionDrawable.getMinimumHeight());
                tvCommunityQuestionAttention.setCompoundDrawables(null, attentionDrawable, null, null);
                // Authors lose the Report item, and everyone else loses Edit and Delete.
                if (dataBean.isIs_author()) {
                    tvCommunityAskDetailMoreReport.setVisibility(View.GONE);
                } else {
                    tvCommunityAskDetailMoreEdit.setVisibility(View.GONE);
                    tvCommunityAskDetailMoreDelete.setVisibility(View.GONE);
                }
                // Paging is reset and the list emptied before page 1 is requested with the current
                // sort, so the reloaded question does not show stale answers while the request
                // runs.
                currentPage = 1;
                mAnswerDataBeanList.clear();
                mCommonsAdapter.notifyDataSetChanged();
                initAnswerList();
            }
        });
    }

    /**
     * GETs one page of answers, sending the current page, 15 per page and the current sort. Page 1
     * replaces the list and later pages append. A page shorter than 15 turns load-more off: 37
     * answers come as 15, 15 and 7, and the third page disables it.
     */
    final void initAnswerList() {
        RequestParams params = new RequestParams("https://edu-portal.example/ask/app/answer/list/" + askId);
        params.addParameter("page", currentPage);
        params.addParameter("per_page", 15);
        params.addParameter("sort", sort);

        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseData) {
                CommunityAskAnswerListOutputBean communityAskAnswerListOutputBean = HttpManager.initJavaBean(responseData, CommunityAskAnswerListOutputBean.class);
                if (communityAskAnswerListOutputBean == null) return;
                List<CommunityAskAnswerListOutputBean.DataBean> data = communityAskAnswerListOutputBean.getData();
                // A missing data array leaves the list unchanged.
                if (data == null) return;
                // Clearing here matters for pull-to-refresh, which does not empty the list before
                // it requests.
                if (currentPage == 1) {
                    mAnswerDataBeanList.clear();
                }
                if (data.size() < 15) {
                    smartRefreshLayoutQuestionAnswer.setEnableLoadMore(false);
                } else {
                    smartRefreshLayoutQuestionAnswer.setEnableLoadMore(true);
                }
                mAnswerDataBeanList.addAll(data);
                mCommonsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                // Stops both the refresh and the load-more indicator, whichever one started this
                // request.
                smartRefreshLayoutQuestionAnswer.finishRefresh();
                smartRefreshLayoutQuestionAnswer.finishLoadMore();
            }
        });
    }

    /**
     * POSTs a praise toggle for this question. The response body is not read: any success flips
     * is_good and moves good_num by one. For example, praised with good_num 1 becomes not praised
     * with 0, so the fixed label replaces the number.
     */
    private void initGoodQuestion() {
        RequestParams params = new RequestParams("https://edu-portal.example/ask/app/asks/" + askId + "/praise");
        HttpManager.request("xutils_restful").httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseData) {
                is_good = !is_good;
                Drawable goodDrawable;
                if (is_good) {
                    good_num++;
                    goodDrawable = getResources().getDrawable(R.mipmap.icon_community_good_red);
                    tvCommunityQuestionGood.setTextColor(Color.parseColor("#E50211"));
                    tvCommunityQuestionGood.setText(good_num + "");
                } else {
                    good_num--;
                    goodDrawable = getResources().getDrawable(R.mipmap.icon_community_good);
                    tvCommunityQuestionGood.setTextColor(Color.parseColor("#999999"));
                    if (good_num == 0) {
                        tvCommunityQuestionGood.setText("好问题");
                    } else {
                        tvCommunityQuestionGood.setText(good_num + "");
                    }
                }
                goodDrawable.setBounds(0, 0, goodDrawable.getMinimumWidth(), goodDrawable.getMinimumHeight());
                tvCommunityQuestionGood.setCompoundDrawables(goodDrawable, null, null, null);
            }
        });
    }

    /**
     * POSTs a follow toggle, then on success flips is_follow and swaps the icon and text. The
     * count beside the collect icon is left for the next detail load.
     */
    private void initAttention() {
        RequestParams params = new RequestParams("https://edu-portal.example/ask/app/asks/" + askId + "/attention");
        HttpManager.request("xutils_restful").httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseData) {
                is_follow = !is_follow;
                Drawable attentionDrawable;
                if (is_follow) {
                    attentionDrawable = getResources().getDrawable(R.mipmap.icon_community_question_attention_yellow);
                    tvCommunityQuestionAttention.setText("取消关注");
                } else {
                    attentionDrawable = getResources().getDrawable(R.mipmap.icon_community_question_attention);
                    tvCommunityQuestionAttention.setText("关注问题");
                }
                attentionDrawable.setBounds(0, 0, attentionDrawable.getMinimumWidth(), attentionDrawable.getMinimumHeight());
                tvCommunityQuestionAttention.setCompoundDrawables(null, attentionDrawable, null, null);
            }
        });
    }

    /**
     * The dialog's item position is passed straight on as share_type, and the dialog is dismissed
     * after the request starts.
     */
    private void shareDialog() {
        BottomShareDialog bottomShareDialog = new BottomShareDialog(this);
        bottomShareDialog.setmItemsOnClick(new BottomDialog.ItemsOnClick() {
            @Override
            public void itemsOnClick(int position) {
                shareQuestionData(position);
                bottomShareDialog.dismiss();
            }
        });
        bottomShareDialog.show();
    }

    /**
     * GETs share content for the chosen channel, then dispatches it. Types 0 and 1 go to WeChat
     * with scene 0 or 1, type 2 goes to DingTalk, and any other value is requested but shared
     * nowhere.
     */
    private void shareQuestionData(int share_type) {
        RequestParams params = new RequestParams("https://edu-portal.example/ask/app/asks/" + askId + "/share");
        params.addParameter("share_type", share_type);
        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseData) {
                ShareQuestionOutputBean shareQuestionOutputBean = HttpManager.initJavaBean(responseData, ShareQuestionOutputBean.class);
                if (shareQuestionOutputBean == null) return;
                ShareQuestionOutputBean.DataBean dataBean = shareQuestionOutputBean.getData();
                if (dataBean == null) return;
                switch (share_type) {
                    case 0://微信
                        shareWechat(dataBean.getImage(), dataBean.getUrl(), dataBean.getTitle(), dataBean.getDigest(), 0);
                        break;
                    case 1://朋友圈
                        shareWechat(dataBean.getImage(), dataBean.getUrl(), dataBean.getTitle(), dataBean.getDigest(), 1);
                        break;
                    case 2://钉钉
                        shareDingding(dataBean.getImage(), dataBean.getUrl(), dataBean.getTitle(), dataBean.getDigest());
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Builds a WeChat web page message. The image is loaded with Glide as a bitmap with 8 dp
     * rounded corners, scaled into a thumbnail and sent through the application's wxapi. scene
     * goes to req.scene; in the WeChat SDK, 0 is a chat session and 1 is the timeline.
     */
    private void shareWechat(String imgUrl, String shareUrl, String title, String descriptions, int scene) {
        // The image is fetched as a bitmap first, because the WeChat request needs the thumbnail
        // bytes. If the load fails, the share goes out with the error image.
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .error(R.mipmap.default_or_error)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(8)))); // 圆角半径
        Glide.with(this)
                .asBitmap()
                .load(imgUrl)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        //初始化一个WXWebpageObject对象
                        WXWebpageObject webPage = new WXWebpageObject();
                        webPage.webpageUrl = shareUrl;
                        //用WXWebpageObject对象初始化msg对象
                        WXMediaMessage msg = new WXMediaMessage(webPage);
                        msg.title = title;
                        msg.description = descriptions;

                        // The thumbnail divides both sides by min(width/100, height/100), at least
                        // 1. For example, 800x600 gives 8 and 6, factor 6, a 133x100 thumbnail;
                        // 150x80 gives 1 and 0, clamped to 1, so the image is kept at full size.
                        // For large images the shorter side ends near 100 pixels.
                        int thumbWidth = resource.getWidth() / 100;
                        int thumbHeight = resource.getHeight() / 100;
                        thumbWidth = thumbWidth > thumbHeight ? thumbHeight : thumbWidth;
                        if (thumbWidth < 1) {
                            thumbWidth = 1;
                        }
                        Bitmap thumb = Bitmap.createScaledBitmap(resource, resource.getWidth() / thumbWidth, resource.getHeight() / thumbWidth, true);

                        msg.thumbData = Util.bmpToByteArray(thumb, true);
                        //构造一个Req
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "";
                        req.message = msg;
                        req.scene = scene;
                        //调用api接口发送数据到微信
                        MyApplication.getApplication().wxapi.sendReq(req);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // On failure the bundled error image is decoded and sent down the same
                        // success path with no transition.
                        onResourceReady(BitmapFactory.decodeResource(getResources(), R.mipmap.default_or_error), null);
                    }

                });

    }

    /**
     * Shares to DingTalk. It creates the API with the app id, stops with a toast when the app is
     * missing or does not support the share API, and otherwise sends a web page message. Unlike
     * the WeChat path, the thumbnail goes as the image URL rather than as bytes.
     */
    private void shareDingding(String imgUrl, String shareUrl, String title, String descriptions) {
        // 通过appId 创建IDDShareApi
        IDDShareApi api = DDShareApiFactory.createDDShareApi(this,
                "YOUR_DINGTALK_APP_ID", true);
        boolean installed = api.isDDAppInstalled();
        boolean supportAPI = api.isDDSupportAPI();
        if (!installed) {
            // 未安装钉钉
            YDSToastHelper.getInstance().showLongToast("未检测到钉钉，请先安装");
            return;
        }

        if (!supportAPI) {
            // 不支持发送
            YDSToastHelper.getInstance().showLongToast("不支持分享到钉钉好友");
            return;
        }
        // 构造网页消息对象
        DDWebpageMessage webpageMessage = new DDWebpageMessage();
        // 给消息设置一个url
        webpageMessage.mUrl = shareUrl;
        // 设置消息对象
        DDMediaMessage msg = new DDMediaMessage();
        msg.mMediaObject = webpageMessage;
        msg.mTitle = title;
        msg.mContent = descriptions;
        msg.mThumbUrl = imgUrl;

        // 创建发送消息的请求对象
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = msg;

        // 调用api接口，发送消息到钉钉
        api.sendReq(req);

    }

    /**
     * Confirm dialog: confirm starts the delete and dismisses, and cancel only dismisses. The
     * content text and button colors are set after show().
     */
    private void delAskDialog() {
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.setOnConfirmAndCancelClickListener(new AlertDialog.ConfirmAndCancelClickListener() {
            @Override
            public void onConfirmClick() {
                initQuestionDelete();
                alertDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        alertDialog.setDialogContent("是否删除当前回答?");
        alertDialog.setDialogCancelColor(R.color.red_E50211);
        alertDialog.setDialogConfirmColor(R.color.red_E50211);
    }

    /**
     * DELETEs the question. If the response parses, it posts action_community_question_delete for
     * other MessageEvent subscribers and closes this screen.
     */
    private void initQuestionDelete() {
        RequestParams params = new RequestParams("https://edu-portal.example/ask/app/asks/" + askId);
        HttpManager.request("xutils_restful").httpsDelete(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseData) {
                CommonRestfulOutputBean commonRestfulOutputBean = HttpManager.initJavaBean(responseData, CommonRestfulOutputBean.class);
                if (commonRestfulOutputBean == null) return;
                EventBus.getDefault().post(new MessageEvent("action_community_question_delete"));
                CommunityAskDetailActivity.this.finish();
            }
        });
    }

    /**
     * POSTs a view record with type ask and this question's id; the response is ignored.
     */
    private void initBrowseData() {
        RequestParams params = new RequestParams("https://edu-portal.example/ask/app/public/look");
        params.addParameter("type", "ask");
        params.addParameter("relation_id", askId);
        HttpManager.request("xutils_restful").httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseData) {

            }

        });
    }

    /**
     * Guesses whether a navigation bar is visible by checking whether the app's area is smaller
     * than the real screen size. For example, in portrait a real height of 2340 and a visible
     * bottom of 2214 return true.
     */
    public boolean checkNavigationBarShow() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        View decorView = getWindow().getDecorView();
        int orientation = getResources().getConfiguration().orientation;
        // 横屏比较内容区宽度，竖屏比较可见区域底部与屏幕真实高度
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            View contentView = decorView.findViewById(android.R.id.content);
            if (point.x != contentView.getWidth()) {
                return true;
            }
        } else {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            if (rect.bottom != point.y) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregisters the subscriber registered in onCreate, guarded the same way.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
