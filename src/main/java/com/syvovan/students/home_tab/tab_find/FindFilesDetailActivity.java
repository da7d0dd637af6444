/*
 * Shows one shared find post with a file attachment: a header view with the uploader, follow
 * state, counts, title, body text and topics, above a paged comment list with nested replies, plus
 * a bottom bar to comment, like and share. requestFileDetailData runs on every onResume and fills
 * the header and the fields that later actions read (userId, isFans, isLike, isCollection,
 * is_black, status, pdfUrl, shareTitle). Comments load in pages of 15 through initCommentsListData
 * and the SmartRefreshLayout. Comment, reply, like, follow, collect, blacklist and delete actions
 * each send a POST, and most of them, on a 200 code, flip a local 0/1 flag or reload the affected
 * data. reviewId and replyPosition carry the reply target from a tap on a comment or reply to
 * initPublishCommentsData, while time on screen is summed in seconds across onResume/onPause and
 * reported through FillingPointUtil and, on destroy, queued in MyApplication.mUploadDetailList.
 */
package com.syvovan.students.home_tab.tab_find;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.adapter.CommonsAdapter;
import com.syvovan.students.eventyds.BroadCast;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_course.BrowsePdfActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.DownloadOrShareSuccessBean;
import com.syvovan.students.https.entity.FindCommentsListOutputBean;
import com.syvovan.students.https.entity.FindDetailUploadBean;
import com.syvovan.students.https.entity.FindFilesDetailOutputBean;
import com.syvovan.students.https.entity.FindReplyOutputBean;
import com.syvovan.students.https.entity.HomeEvent;
import com.syvovan.students.https.entity.StudyLogBean;
import com.syvovan.students.utils.BottomReportDialog;
import com.syvovan.students.utils.DownloadUtils;
import com.syvovan.students.utils.FillingPointUtil;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.utils.Util;
import com.syvovan.students.views.AlertDialog;
import com.syvovan.students.views.BottomFindDialog;
import com.syvovan.students.utils.BottomShareDialog;
import com.syvovan.students.views.DeleteFindDialog;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.brivenor.utils.YDSDateTimeHelper;
import com.brivenor.utils.YDSSoftKeyBoardHelper;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.utils.image.YDSImageLoadHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_find_files_detail)
public class FindFilesDetailActivity extends BaseActivity {

    @ViewInject(R.id.ivFindImageDetailBack)
    ImageView ivFindImageDetailBack;
    @ViewInject(R.id.ivFindImageDetailMore)
    ImageView ivFindImageDetailMore;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.etFindImageDetailComment)
    EditText etFindImageDetailComment;
    @ViewInject(R.id.ivFindImageDetailSend)
    ImageView ivFindImageDetailSend;
    @ViewInject(R.id.ivFindImageDetailLike)
    ImageView ivFindImageDetailLike;
    @ViewInject(R.id.ivFindImageDetailShare)
    ImageView ivFindImageDetailShare;
    private View addHeaderView;
    /**
     * Both values are in epoch seconds, not milliseconds: startTime is reset on each onResume, and
     * stayTime is the running total of visible seconds across every resume/pause pair of this
     * instance.
     */
    private long startTime = 0;
    private long stayTime = 0;
    /**
     * Post id read from the "task_id" extra, defaulting to 0 when the extra is absent; it is sent
     * as find_id in every request and used in the analytics and share path.
     */
    private int findId;
    private String mUserId;
    /**
     * Launch type from the intent; it is passed on to the profile screen, put into the share path
     * ("fans" becomes "user") and, when equal to "admin", hides the blacklist item in the more
     * dialog.
     */
    private String type;
    private QMUIRadiusImageView ivFindImageDetailAvatar;
    private TextView tvFindImageDetailName;
    private TextView tvFindImageDetailAttention;
    private TextView tvFindImageDetailLike;
    private TextView tvFindImageDetailComment;
    private TextView tvFindImageDetailTitle;
    private TextView tvFindImageDetailTime;
    private TextView tvFindImageDetailIntroduce;
    private LinearLayout llImageDetailTopics;
    private TextView tvFindImageDetailCommentNum;
    /**
     * These 0/1 flags mirror the server state of follow, like and collection; the detail response
     * sets them, and each toggle request picks "add"/"like" or "cancel"/"del" from the current
     * value, then flips it on success.
     */
    private int isFans = 0;
    private int isLike = 0;
    private int isCollection = 0;
    /**
     * -1 means the next send posts a top-level comment; any other value is the id of the parent
     * comment that the next send replies to, and it is reset to -1 after a successful send.
     */
    private int reviewId = -1;
    private int reviewNum;
    /**
     * Index in mCommentsList of the comment being replied to; initPublishCommentsData reads its
     * review_num and initReplyAll refreshes that row. Unlike reviewId, it is not reset after
     * sending.
     */
    private int replyPosition = -1;
    private List<String> mBannerList = new ArrayList<>();
    private CommonsAdapter mCommentsAdapter;
    private List<FindCommentsListOutputBean.DataBean> mCommentsList = new ArrayList<>();
    /**
     * Empty until the detail response arrives, so a share attempted before then takes the "not yet
     * approved" toast branch.
     */
    private String status = "";
    private String is_down = "";
    private int is_black;
    private String shareTitle;
    private String shareImgUrl;
    /**
     * Page counter shared by the comment list and the detail request; refresh, new comments and
     * deletions set it back to 1, and load-more increments it.
     */
    private int currentPage = 1;
    /**
     * Uploader id as a string, set from the detail response; it stays null before that, which the
     * more dialog checks for when deciding on the delete item.
     */
    private String userId;
    /**
     * Path of the first attachment from the detail response, passed to BrowsePdfActivity under the
     * "openType" key.
     */
    private String pdfUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Viewer id from preferences; requestFileDetailData compares it with the uploader id to
        // hide the follow button on the viewer's own post.
        mUserId = PreferencesUtils.getString("USER_ID");
        findId = getIntent().getIntExtra("task_id", 0);
        type = getIntent().getStringExtra("type");
        // Header is built first because initRecyclerView attaches addHeaderView to the adapter,
        // and the adapter must exist before initCommentsListData, whose callback notifies
        // mCommentsAdapter.
        initHeaderView();
        initRecyclerView();
        initCommentsListData();
        // Records one view event for this post; the dwell time goes out separately as
        // "find_info_time" in onPause.
        new FillingPointUtil().uploadFillingPoint("find_info", "" + findId, "");
    }

    @Event(value = {R.id.ivFindImageDetailBack, R.id.ivFindImageDetailMore, R.id.ivFindImageDetailSend,
            R.id.ivFindImageDetailShare, R.id.ivFindImageDetailLike,R.id.ivFilesDetailOpen})
    private void clickButton(View view) {
        // Dispatches clicks from the top bar, the bottom bar and the open-file button;
        // ivFilesDetailOpen is not an injected field, it is only bound here by id.
        switch (view.getId()) {
            case R.id.ivFindImageDetailBack://回退
                finish();
                break;
            case R.id.ivFindImageDetailMore://更多
                showFunctionDialog();
                break;
            case R.id.ivFindImageDetailSend://发送评论
                initPublishCommentsData();
                break;
            case R.id.ivFindImageDetailShare://分享
                showBottomShareDialog();
                break;
            case R.id.ivFindImageDetailLike://点赞
                initGoodMessageData();
                break;
            case R.id.ivFilesDetailOpen://查看
                // Opens the attachment with an empty course and task id and a starting time of 0;
                // pdfUrl and shareTitle come from the last detail response.
                Bundle bundle = new Bundle();
                bundle.putString("openType", pdfUrl);
                bundle.putString("course_id", "");
                bundle.putString("task_id", "");
                bundle.putString("title", shareTitle);
                bundle.putInt("time", 0);
                IntentUtils.startActivity(this, BrowsePdfActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Adds the seconds since the last onResume and uploads the cumulative total each time,
        // e.g. a 30 s visit then a 20 s visit upload 30 and then 50.
        stayTime = stayTime + (System.currentTimeMillis() / 1000) - startTime;
        new FillingPointUtil().uploadFillingPoint("find_info_time", "" + findId, "" + stayTime);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Detail data is re-requested on every return to the screen, so counts and flags changed
        // elsewhere show up again; startTime then marks the start of this visible period.
        requestFileDetailData();
        startTime = System.currentTimeMillis() / 1000;
    }

    private void initHeaderView() {
        // Inflated without a parent because the adapter places it as its first row; the header
        // widgets below are looked up in this view, not in the activity layout.
        addHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_header_image_detail, null);
        ivFindImageDetailAvatar = (QMUIRadiusImageView) addHeaderView.findViewById(R.id.ivFindImageDetailAvatar);

        tvFindImageDetailName = (TextView) addHeaderView.findViewById(R.id.tvFindImageDetailName);
        tvFindImageDetailAttention = (TextView) addHeaderView.findViewById(R.id.tvFindImageDetailAttention);
        tvFindImageDetailLike = (TextView) addHeaderView.findViewById(R.id.tvFindImageDetailLike);
        tvFindImageDetailComment = (TextView) addHeaderView.findViewById(R.id.tvFindImageDetailComment);
        tvFindImageDetailTitle = (TextView) addHeaderView.findViewById(R.id.tvFindImageDetailTitle);
        tvFindImageDetailTime = (TextView) addHeaderView.findViewById(R.id.tvFindImageDetailTime);
        tvFindImageDetailIntroduce = (TextView) addHeaderView.findViewById(R.id.tvFindImageDetailIntroduce);
        llImageDetailTopics = (LinearLayout) addHeaderView.findViewById(R.id.llImageDetailTopics);
        tvFindImageDetailCommentNum = (TextView) addHeaderView.findViewById(R.id.tvFindImageDetailCommentNum);

        // Avatar opens the uploader's profile with userId, which is null until the detail response
        // has arrived.
        ivFindImageDetailAvatar.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("USER_ID", userId);
            bundle.putString("type", type);
            IntentUtils.startActivity(this, FindMyActivity.class, bundle);
        });

        tvFindImageDetailAttention.setOnClickListener(v -> {
            //关注 取消关注
            initAttentionPersonData();
        });
    }

    private void initRecyclerView() {
        // Load-more fetches the next page and appends it; pull-to-refresh goes back to page 1,
        // which initCommentsListData treats as a reason to clear the list.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                currentPage++;
                initCommentsListData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                initCommentsListData();
            }
        });

        //需要给RecyclerView添加一个布局管理器才能正常显示
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        //设置动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        mCommentsAdapter = new CommonsAdapter<FindCommentsListOutputBean.DataBean>(FindFilesDetailActivity.this,
                R.layout.adapter_find_image_detail_item, mCommentsList);
        mCommentsAdapter.setItemDatasListener(new CommonsAdapter.ItemDatasListener<FindCommentsListOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, FindCommentsListOutputBean.DataBean bean, int position) {
                ImageView ivCommunityAnswerCommentAvatar = (ImageView) holder.getView(R.id.ivCommunityAnswerCommentAvatar);
                ImageView ivCommunityAnswerCommentReply = (ImageView) holder.getView(R.id.ivCommunityAnswerCommentReply);
                TextView tvCommunityAnswerCommentGood = (TextView) holder.getView(R.id.tvCommunityAnswerCommentGood);
                TextView tvCommunityAnswerCommentName = (TextView) holder.getView(R.id.tvCommunityAnswerCommentName);
                TextView tvCommunityAnswerCommentContent = (TextView) holder.getView(R.id.tvCommunityAnswerCommentContent);
                TextView tvCommunityAnswerCommentTime = (TextView) holder.getView(R.id.tvCommunityAnswerCommentTime);
                LinearLayout llCommunityCommentReplyFunction = (LinearLayout) holder.getView(R.id.llCommunityCommentReplyFunction);
                LinearLayout llCommunityCommentReplyContainer = (LinearLayout) holder.getView(R.id.llCommunityCommentReplyContainer);
                TextView tvCommunityCommentReplyMore = (TextView) holder.getView(R.id.tvCommunityCommentReplyMore);
                TextView tvCommunityAnswerCommentFloor = (TextView) holder.getView(R.id.tvCommunityAnswerCommentFloor);
                ConstraintLayout clImageDetailBg = (ConstraintLayout) holder.getView(R.id.clImageDetailBg);
                YDSImageLoadHelper.load().displayRoundImage(MyApplication.getApplication(), bean.getHead_img(), ivCommunityAnswerCommentAvatar,
                        -1, -1);
                tvCommunityAnswerCommentName.setText(bean.getTruename());
                tvCommunityAnswerCommentContent.setText(bean.getContent());
                tvCommunityAnswerCommentTime.setText(bean.getCreatetim_str());
                tvCommunityAnswerCommentFloor.setText(bean.getFloor() + "楼");

                // The reply icon is kept invisible but still takes its layout space; replies are
                // started by tapping the row or one of its reply lines.
                ivCommunityAnswerCommentReply.setVisibility(View.INVISIBLE);

                // Sets the reply target to this comment and points the input hint at its author.
                ivCommunityAnswerCommentReply.setOnClickListener(v -> {
                    reviewId = bean.getId();
                    replyPosition = position;
                    etFindImageDetailComment.requestFocus();
                    YDSSoftKeyBoardHelper.showKeyboard(etFindImageDetailComment);
                    etFindImageDetailComment.setHint("回复 " + bean.getTruename() + "：");
                });

                //点赞
                int is_like = bean.getIs_like();
                // A liked comment always shows its count in red; an unliked one shows it in grey
                // and shows no number at all when the count is 0.
                int rating = bean.getRating();
                Drawable drawable;
                if (is_like == 1) {
                    drawable = getResources().getDrawable(R.mipmap.icon_community_good_red);
                    tvCommunityAnswerCommentGood.setText(rating + "");
                    tvCommunityAnswerCommentGood.setTextColor(Color.parseColor("#E50211"));
                } else {
                    drawable = getResources().getDrawable(R.mipmap.icon_community_good);
                    tvCommunityAnswerCommentGood.setTextColor(Color.parseColor("#999999"));
                    if (rating == 0) {
                        tvCommunityAnswerCommentGood.setText("");
                    } else {
                        tvCommunityAnswerCommentGood.setText(rating + "");
                    }
                }
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvCommunityAnswerCommentGood.setCompoundDrawables(drawable, null, null, null);
                // The current like flag is read at click time, so after a successful toggle and
                // rebind the next tap sends the opposite action.
                tvCommunityAnswerCommentGood.setOnClickListener(v -> {
                    //点赞
                    initGoodCommentsData(bean.getId(), bean.getIs_like(), position);
                });

                // son holds the short reply preview returned with the comment; with no preview the
                // whole reply block is hidden, even if review_num is above 0.
                List<FindCommentsListOutputBean.DataBean.SonBean> son = bean.getSon();
                if (son == null || son.isEmpty()) {
                    llCommunityCommentReplyFunction.setVisibility(View.GONE);
                } else {
                    List<FindReplyOutputBean.DataBean> replyDataBeanList = bean.getReplyDataBeanList();
                    llCommunityCommentReplyFunction.setVisibility(View.VISIBLE);

                    tvCommunityCommentReplyMore.setVisibility(View.GONE);
                    // The expand button appears when there are more than 2 replies, e.g.
                    // review_num 5 with a 2-item preview shows "查看全部5条回复"; a fetched full list
                    // larger than 2 also keeps it visible for collapsing.
                    if (bean.getReview_num() > 2 || ((replyDataBeanList != null) && (replyDataBeanList.size() > 2))) {
                        tvCommunityCommentReplyMore.setVisibility(View.VISIBLE);
                        tvCommunityCommentReplyMore.setOnClickListener(v -> {
                            // When expanded, a tap only clears replyState and rebinds, so the row
                            // falls back to the son preview; when collapsed, it fetches the full
                            // reply list first.
                            if (bean.isReplyState()) {
                                //收回回复
                                bean.setReplyState(false);
                                mCommentsAdapter.notifyItemChanged(position + 1);
                            } else {
                                //查看全部回复
                                initReplyAll(bean.getId(), position);
                            }
                        });
                    }

                    // Rows are recycled, so reply lines from an earlier binding are removed before
                    // new ones are added.
                    llCommunityCommentReplyContainer.removeAllViews();
                    // Expanded state: lines come from the full list fetched by initReplyAll rather
                    // than from the preview.
                    if (bean.isReplyState()) {//已经点过了
                        tvCommunityCommentReplyMore.setText("收起回复  >");
                        TextView tv = null;
                        if (replyDataBeanList != null) {
                            for (int i = 0; i < replyDataBeanList.size(); i++) {
                                FindReplyOutputBean.DataBean reBean = replyDataBeanList.get(i);
                                tv = new TextView(FindFilesDetailActivity.this);
                                tv.setPadding(0, 8, 0, 8);
                                // Both names are greyed by offsets into the same string: for "Ann
                                // 回复 Bo：hi", the first span covers 0..3 and the second starts at
                                // the length of "Ann 回复 " (7) and ends at 9.
                                String content = reBean.getTruename() + " 回复 "
                                        + reBean.getTo_truename() + "：" + reBean.getContent();
                                SpannableString spannableString = new SpannableString(content);
                                ForegroundColorSpan nameForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#A9ABBD"));
                                spannableString.setSpan(nameForegroundColorSpan,
                                        0, reBean.getTruename().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                ForegroundColorSpan toNameForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#A9ABBD"));
                                String s1 = reBean.getTruename() + " 回复 ";
                                spannableString.setSpan(toNameForegroundColorSpan,
                                        s1.length(),
                                        s1.length() + reBean.getTo_truename().length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tv.setText(spannableString);

                                // Tapping a reply line still replies to the parent comment (bean
                                // id), but the hint names the author of that line.
                                tv.setOnClickListener(v -> {
                                    replyPosition = position;
                                    reviewId = bean.getId();
                                    etFindImageDetailComment.requestFocus();
                                    YDSSoftKeyBoardHelper.showKeyboard(etFindImageDetailComment);
                                    etFindImageDetailComment.setHint("回复 " + reBean.getTruename() + "：");
                                });

                                tv.setOnLongClickListener(v -> {
                                    int userid = reBean.getUserid();
                                    // Only the viewer's own replies offer deletion; the viewer id
                                    // is parsed from the stored USER_ID string and compared with
                                    // the reply author's id.
                                    int uid = Integer.parseInt(PreferencesUtils.getString("USER_ID"));
                                    if (uid == userid) {
                                        delReviewDialog(reBean.getId(), "是否删除当前回复?");
                                    }
                                    return true;
                                });
                                llCommunityCommentReplyContainer.addView(tv);
                            }
                        }
                    } else {
                        //没点过
                        tvCommunityCommentReplyMore.setText("查看全部" + bean.getReview_num() + "条回复  >");
                        // Collapsed state: lines come from the son preview, and the button text
                        // shows the server's total reply count.
                        TextView tv;
                        for (int i = 0; i < son.size(); i++) {
                            FindCommentsListOutputBean.DataBean.SonBean sonBean = son.get(i);
                            tv = new TextView(FindFilesDetailActivity.this);
                            tv.setPadding(0, 8, 0, 8);
                            String content = sonBean.getTruename() + " 回复 "
                                    + sonBean.getTo_truename() + "：" + sonBean.getContent();
                            SpannableString spannableString = new SpannableString(content);
                            ForegroundColorSpan nameForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#A9ABBD"));
                            spannableString.setSpan(nameForegroundColorSpan,
                                    0, sonBean.getTruename().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            ForegroundColorSpan toNameForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#A9ABBD"));
                            String s1 = sonBean.getTruename() + " 回复 ";
                            spannableString.setSpan(toNameForegroundColorSpan,
                                    s1.length(),
                                    s1.length() + sonBean.getTo_truename().length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            tv.setText(spannableString);

                            tv.setOnClickListener(v -> {
                                replyPosition = position;
                                reviewId = bean.getId();
                                etFindImageDetailComment.requestFocus();
                                YDSSoftKeyBoardHelper.showKeyboard(etFindImageDetailComment);
                                etFindImageDetailComment.setHint("回复 " + sonBean.getTruename() + "：");
                            });

                            tv.setOnLongClickListener(v -> {
                                int userid = sonBean.getUser_id();
                                int uid = Integer.parseInt(PreferencesUtils.getString("USER_ID"));
                                if (uid == userid) {
                                    delReviewDialog(sonBean.getId(), "是否删除当前回复?");
                                }
                                return true;
                            });

                            llCommunityCommentReplyContainer.addView(tv);
                        }
                    }
                }
            }
        });

        // Tapping a comment row makes it the reply target; position -1 is skipped.
        mCommentsAdapter.setOnItemClickListener(new CommonsAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {
                if (position != -1) {
                    FindCommentsListOutputBean.DataBean bean = mCommentsList.get(position);
                    reviewId = bean.getId();
                    replyPosition = position;
                    etFindImageDetailComment.requestFocus();
                    YDSSoftKeyBoardHelper.showKeyboard(etFindImageDetailComment);
                    etFindImageDetailComment.setHint("回复 " + bean.getTruename() + "：");
                }
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {
                // Only the author of a comment can delete it on long press; the same ids are
                // compared as for replies.
                if (position != -1) {
                    FindCommentsListOutputBean.DataBean bean = mCommentsList.get(position);
                    int userid = bean.getUserid();
                    int uid = Integer.parseInt(PreferencesUtils.getString("USER_ID"));
                    if (uid == userid) {
                        delReviewDialog(bean.getId(), "是否删除当前评论?");
                    }
                }
            }
        });

        //为RecyclerView设置适配器
        mCommentsAdapter.setHasStableIds(true);
        // Stable ids are switched on before the adapter is attached, because RecyclerView refuses
        // to change that mode once observers are registered; the header added next becomes row 0,
        // which is why row refreshes use list index + 1.
        recyclerView.setAdapter(mCommentsAdapter);
        //添加头布局
        mCommentsAdapter.addHeaderView(addHeaderView);
    }

    /**
     * 发现 - 发现详情
     */
    private void requestFileDetailData() {
        // Loads the post itself; the page values sent come from the comment pager, while the
        // response fills the header and the state fields.
        RequestParams requestParams = new RequestParams("https://api.academy.example/app/FindController/getFindMessage");
        requestParams.addParameter("find_id", findId);
        requestParams.addParameter("page", currentPage);
        requestParams.addParameter("per_page", 15);
        HttpManager.request().httpsGet(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // A response that cannot be parsed or has no data leaves the header and fields as
                // they were.
                FindFilesDetailOutputBean findDetailBean = HttpManager.initJavaBean(result, FindFilesDetailOutputBean.class);
                if (findDetailBean == null) return;
                FindFilesDetailOutputBean.DataBean data = findDetailBean.getData();
                if (data == null) return;
                List<FindFilesDetailOutputBean.DataBean.UrlBean> url = data.getUrl();
                // Only the first attachment is used; if there is none, pdfUrl keeps its earlier
                // value.
                if (url != null && !url.isEmpty()){
                    FindFilesDetailOutputBean.DataBean.UrlBean urlBean = url.get(0);
                    pdfUrl = urlBean.getPath();
                }
                // The follow button is hidden on the viewer's own post; it is never made visible
                // again here.
                userId = data.getUid() + "";
                if (mUserId.equals(userId)) {
                    tvFindImageDetailAttention.setVisibility(View.GONE);
                }
                is_black = data.getIs_black();
                status = data.getStatus();
                is_down = data.getIs_down() + "";

                YDSImageLoadHelper.load().displayRoundImage(MyApplication.getApplication(), data.getHead_img(), ivFindImageDetailAvatar,
                        R.mipmap.default_avatar, R.mipmap.default_avatar);
                tvFindImageDetailName.setText(data.getTruename());
                isFans = data.getIs_fans();
                // Red text on the outlined shape means followed; white text on the filled shape
                // means not followed. initAttentionPersonData applies the same pair after a
                // toggle.
                tvFindImageDetailAttention.setTextColor(isFans == 1 ? getResources().getColor(R.color.red_E50211) : getResources().getColor(R.color.white));
                tvFindImageDetailAttention.setText(isFans == 1 ? "已关注" : "关注");
                tvFindImageDetailAttention.setBackground(isFans == 1 ?
                        getDrawable(R.drawable.shape_rectangle_round_red_9) : getDrawable(R.drawable.shape_round_red_9));
                tvFindImageDetailLike.setText(data.getGood_num() + "");
                // Both comment counters in the header show this value until initCommentsListData
                // overwrites them with the list's own count.
                reviewNum = data.getReview_num();
                tvFindImageDetailComment.setText(reviewNum + "");
                tvFindImageDetailCommentNum.setText("（" + reviewNum + "）");
                tvFindImageDetailTitle.setText(data.getTitle());
                shareTitle = data.getTitle();
                tvFindImageDetailTime.setText(data.getCreatetime());
                tvFindImageDetailIntroduce.setText(data.getContent());
                // Cover and title are stored for sharing; shareTitle is also the title passed to
                // the file viewer.
                shareImgUrl = data.getCover();
                isLike = data.getIs_rating();
                ivFindImageDetailLike.setImageResource(isLike == 1 ?
                        R.mipmap.icon_course_red : R.mipmap.o);
                isCollection = data.getIs_collection();
                List<FindFilesDetailOutputBean.DataBean.TopicListBean> topicList = data.getTopic_list();
                // Topic chips are rebuilt on each response, so removing them first keeps repeated
                // onResume calls from adding duplicates.
                llImageDetailTopics.removeAllViews();
                if (topicList != null && !topicList.isEmpty()) {
                    for (FindFilesDetailOutputBean.DataBean.TopicListBean topicListBean : topicList) {
                        View topicView = LayoutInflater.from(FindFilesDetailActivity.this)
                                .inflate(R.layout.layout_find_image_detail_topic_item, null);
                        TextView tvTopic = topicView.findViewById(R.id.tvTopic);
                        tvTopic.setText(topicListBean.getTitle());
                        llImageDetailTopics.addView(topicView);
                    }
                }
            }
        });
    }

    /**
     * 发现评论列表
     */
    private void initCommentsListData() {
        // Fetches one page of 15 comments for currentPage; the page counter must be set before
        // calling, and page 1 replaces the list while later pages are appended.
        RequestParams requestParams = new RequestParams("https://api.academy.example/ask/app/find/getFindReviewList");
        requestParams.addParameter("find_id", findId);
        requestParams.addParameter("page", currentPage);
        requestParams.addParameter("per_page", 15);
        HttpManager.request("xutils_restful").httpsGet(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                FindCommentsListOutputBean initBean = HttpManager.initJavaBean(result, FindCommentsListOutputBean.class);
                if (initBean == null) return;
                // The comment count from meta overwrites both header counters on every page, even
                // when data is null.
                reviewNum = initBean.getMeta().getComment_num();
                tvFindImageDetailComment.setText(reviewNum + "");
                tvFindImageDetailCommentNum.setText("（" + reviewNum + "）");
                List<FindCommentsListOutputBean.DataBean> data = initBean.getData();
                if (data == null) return;
                // Clearing only after a successful parse keeps the old list on screen when a
                // refresh fails.
                if (currentPage == 1) mCommentsList.clear();

                // A short page ends paging, e.g. 15 rows keep load-more on, while a following page
                // of 4 turns it off until a page of 15 comes back.
                if (data.size() < 15) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }

                mCommentsList.addAll(data);
                mCommentsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    //查询评论的全部回复
    private void initReplyAll(int id, int position) {
        // Fetches every reply of one comment and expands that row.
        RequestParams requestParams = new RequestParams("https://api.academy.example/ask/app/find/replyList");
        requestParams.addParameter("review_id", id);//主评论ID
        requestParams.addParameter("find_id", findId);
        // Always asks for the first reply page, independent of the comment list page number.
        requestParams.addParameter("page", 1);
        // per_page of 1000 asks for all replies in one request.
        requestParams.addParameter("per_page", 1000);
        HttpManager.request("xutils_restful").httpsGet(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                FindReplyOutputBean findReplyOutputBean = HttpManager.initJavaBean(result,
                        FindReplyOutputBean.class);
                if (findReplyOutputBean == null) return;
                List<FindReplyOutputBean.DataBean> dataBeanList = findReplyOutputBean.getData();
                if (dataBeanList == null) return;

                // The full list replaces the preview for display, and review_num becomes the
                // fetched count, so a later collapse shows that count in the button text.
                mCommentsList.get(position).setReplyDataBeanList(dataBeanList);
                mCommentsList.get(position).setReplyState(true);
                mCommentsList.get(position).setReview_num(dataBeanList.size());
                mCommentsAdapter.notifyItemChanged(position + 1);
            }
        });
    }

    /**
     * 点赞评论内容
     */
    private void initGoodCommentsData(int review_id, int is_like, int position) {
        // Sends "cancel" when the comment is liked and "like" otherwise; on a 200 code the flag is
        // flipped and the count is taken from the server's num, not computed locally.
        String type = is_like == 1 ? "cancel" : "like";
        RequestParams requestParams = new RequestParams("https://api.academy.example/app/FindController/findReviewLike");
        requestParams.addParameter("review_id", review_id);
        requestParams.addParameter("type", type);
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    if (code == 200) {
                        // Only this row is refreshed, at position + 1 because of the header row.
                        int num = json.getInt("num");
                        mCommentsList.get(position).setIs_like(is_like == 1 ? 0 : 1);
                        mCommentsList.get(position).setRating(num);
                        mCommentsAdapter.notifyItemChanged(position + 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发现 - 点赞发现内容
     */
    private void initGoodMessageData() {
        // Likes or unlikes the post from isLike; the icon is flipped at once and the detail is
        // then reloaded so the like count in the header matches the server.
        String type = isLike == 1 ? "cancel" : "like";
        RequestParams requestParams = new RequestParams("https://api.academy.example/app/FindController/FindLike");
        requestParams.addParameter("find_id", findId);
        requestParams.addParameter("type", type);
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    if (code == 200) {
                        isLike = isLike == 1 ? 0 : 1;
                        ivFindImageDetailLike.setImageResource(isLike == 1 ?
                                R.mipmap.icon_course_red : R.mipmap.o);
                        requestFileDetailData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //发布评论
    private void initPublishCommentsData() {
        // Trimmed text is sent, so input of only spaces is rejected with a toast.
        String content = etFindImageDetailComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            YDSToastHelper.getInstance().showLongToast("请输入评论内容");
            return;
        }

        RequestParams requestParams = new RequestParams("https://api.academy.example/app/FindController/addFindeReview");
        requestParams.addParameter("find_id", findId);
        // review_id is added only for a reply; without it the server receives a top-level comment.
        if (reviewId != -1) {
            requestParams.addParameter("review_id", reviewId);
        }
        requestParams.addParameter("content", content);
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    if (code == 200) {
                        // A new top-level comment reloads page 1. For a reply, a comment with
                        // fewer than 3 replies reloads page 1 to pick up the new preview; with 3
                        // or more, the header count is bumped by one and the full reply list is
                        // fetched and expanded instead.
                        if (reviewId == -1) {
                            currentPage = 1;
                            initCommentsListData();
                        } else {
                            int review_num = mCommentsList.get(replyPosition).getReview_num();
                            if (review_num < 3) {
                                currentPage = 1;
                                initCommentsListData();
                            } else {
                                tvFindImageDetailComment.setText(++reviewNum + "");
                                tvFindImageDetailCommentNum.setText("（" + reviewNum + "）");
                                initReplyAll(reviewId, replyPosition);
                            }
                        }
                        // The reply target, text and hint are reset only after a 200 code, so a
                        // failed send keeps the draft and target for another try.
                        reviewId = -1;
                        etFindImageDetailComment.setText("");
                        etFindImageDetailComment.setHint("写评论");
                        YDSSoftKeyBoardHelper.hideKeyboard(etFindImageDetailComment);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //分享底部弹窗
    private void showBottomShareDialog() {
        // Only item 0 shares, and it leaves the dialog open; any other index just closes it.
        BottomShareDialog bottomShareDialog = new BottomShareDialog(this);
        bottomShareDialog.show();
        bottomShareDialog.setCanvassVisible(false);
        bottomShareDialog.setmItemsOnClick((index) -> {
            switch (index) {
                case 0:
                    // Sharing needs status "published"; otherwise a toast explains that the post
                    // has not been approved yet.
                    if (status.equals("published")) {//分享
                        requestShareImage();
                        new FillingPointUtil().uploadFillingPoint("find_share","" + findId,"");
                    } else {
                        YDSToastHelper.getInstance().showLongToast("内容尚未通过审核，暂无法分享");
                    }
                    break;
                default:
                    bottomShareDialog.dismiss();
                    break;
            }
        });
    }

    //删除评论
    private void delReviewDialog(int review_id, String content) {
        // One confirm dialog serves both comments and replies; the caller's message text tells
        // them apart.
        AlertDialog fixFileDialog = new AlertDialog(this);
        fixFileDialog.setOnConfirmAndCancelClickListener(new AlertDialog.ConfirmAndCancelClickListener() {
            @Override
            public void onCancelClick() {
                fixFileDialog.dismiss();
            }

            // Confirm starts the delete request and closes the dialog without waiting for the
            // result.
            @Override
            public void onConfirmClick() {
                //删除评论
                delComments(review_id);
                fixFileDialog.dismiss();
            }
        });
        // Content and both button colours are set after show().
        fixFileDialog.show();
        fixFileDialog.setDialogContent(content);
        fixFileDialog.setDialogCancelColor(R.color.red_E50211);
        fixFileDialog.setDialogConfirmColor(R.color.red_E50211);
    }

    private void delComments(int review_id) {
        // Deletes a comment or reply by id with type "find"; the screen reloads whatever body
        // comes back, without checking a code.
        RequestParams requestParams = new RequestParams("https://api.academy.example/app/ReviewController/delReview");
        requestParams.addParameter("review_id", review_id);
        requestParams.addParameter("type", "find");
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                //刷新评论内容
                requestFileDetailData();
                // Resets to page 1 so the reload replaces the list rather than appending to it.
                currentPage = 1;
                initCommentsListData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Queues one JSON record of this visit (day, post id, count 1, total stayTime seconds,
        // user id) in the app-wide upload list; nothing is queued when no user id is stored.
        super.onDestroy();
        String userId = PreferencesUtils.getString("USER_ID");
        if (!TextUtils.isEmpty(userId)) {
            FindDetailUploadBean bean = new FindDetailUploadBean();
            bean.setDay(YDSDateTimeHelper.getCurrentYmd());
            bean.setFind_id(findId + "");
            bean.setNum(1);
            bean.setTime(stayTime + "");
            bean.setUser_id(userId);
            Gson gson = new Gson();
            String json = gson.toJson(bean);
            MyApplication.getApplication().mUploadDetailList.add(json);
        }
    }

    //微信分享
    //获取分享图
    private void requestShareImage() {
        // Asks the server for the share image of type "find"; on a 200 code it shares with that
        // image and logs a share action, otherwise it toasts the server message.
        RequestParams requestParams = new RequestParams("https://api.academy.example/app/MeController/getSearchimg");
        requestParams.addParameter("type", "find");
        HttpManager.request("xutils_restful").httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    String msg = json.getString("msg");
                    if (code == 200) {
                        JSONObject data = json.getJSONObject("data");
                        String img = data.getString("img");
                        shareWechat(img);

                        //添加学习日志
                        StudyLogBean studyLogBean = new StudyLogBean();
                        // The study log carries one share record with the creation time in epoch
                        // seconds, wrapped in brackets as a one-element JSON array string and
                        // posted as an UPLOAD_LOG event.
                        DownloadOrShareSuccessBean logBean = new DownloadOrShareSuccessBean();
                        logBean.uid = Integer.parseInt(PreferencesUtils.getString("USER_ID"));
                        logBean.pro_id = findId + "";
                        logBean.type = "find";
                        logBean.action_type = "share";
                        logBean.createtime = System.currentTimeMillis() / 1000;
                        Gson gson1 = new Gson();
                        String logJson = gson1.toJson(logBean);
                        studyLogBean.course_find_log = "[" + logJson + "]";
                        EventBus.getDefault().post(new HomeEvent(HomeEvent.UPLOAD_LOG, studyLogBean));
                    } else {
                        YDSToastHelper.getInstance().showLongToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the share image as a bitmap, then sends it to WeChat as a mini-program card.
     */
    private void shareWechat(String imgUrl) {
        //分享微信
        RequestOptions options = new RequestOptions().fitCenter()
                .error(R.mipmap.default_or_error)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(8))));
        // The image is centre-fitted and given 8 dp rounded corners; a failed load falls back to
        // the error image through onLoadFailed.
        Glide.with(FindFilesDetailActivity.this).asBitmap()
                .load(imgUrl).apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap,
                                                Transition<? super Bitmap> transition) {
                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                        miniProgramObj.webpageUrl = "https://academy.example"; // 兼容低版本的网页链接
                        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
                        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                        // "fans" is sent as "user", other types unchanged, e.g. findId 42 with
                        // type "fans" gives "/pages/find/findDetail?find_id=42&type=user".
                        String shareType = type.equals("fans") ? "user" : type;
                        miniProgramObj.path = "/pages/find/findDetail?find_id=" + findId+ "&type=" + shareType; //小程序页面路径
                        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                        msg.title = shareTitle; // 小程序消息title
                        msg.description = ""; // 小程序消息desc
                        // The card thumbnail is a 240 x 300 scaled copy; the bytes come from
                        // Util.bmpToByteArray.
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 240, 300, true);
                        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  // 小程序消息封面图片

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "";
                        // WXSceneSession sends the card to a chat rather than to Moments.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        req.message = msg;
                        MyApplication.getApplication().wxapi.sendReq(req); // 发送到微信
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // The cover failed to load: the share goes out with the error image.
                        onResourceReady(BitmapFactory.decodeResource(getResources(), R.mipmap.default_or_error), null);
                    }
                });
    }

    //更多
    private void showFunctionDialog() {
        // Collect is shown and download hidden; other items depend on ownership, type and the
        // current flags.
        BottomFindDialog bottomFindDialog = new BottomFindDialog(this);
        bottomFindDialog.show();
        bottomFindDialog.setCollectVisible(true);
        bottomFindDialog.setDownloadVisible(false);
        // userId is null until the detail request succeeds, so the delete item stays hidden until
        // then.
        bottomFindDialog.setTvDeleteVisible(userId != null && userId.equals(PreferencesUtils.getString("USER_ID")));

        // Admin launches hide the blacklist item.
        if (type.equals("admin")) {
            bottomFindDialog.setDefriendVisible(false);
        }
        // Both labels follow the flags from the last detail response or toggle: isCollection picks
        // the collect item text and is_black picks the blacklist item text.
        bottomFindDialog.setText(isCollection == 1 ? "取消关注" : "关注");
        bottomFindDialog.setDefriendText(is_black == 0 ? "不看他" : "看他");

        // Item indices: 1 collect, 2 report, 3 delete, 4 download, 5 blacklist; each closes the
        // dialog after acting.
        bottomFindDialog.setmItemsOnClick((index) -> {
            switch (index) {
                case 1://关注
                    initCollectMessageData();
                    bottomFindDialog.dismiss();
                    break;
                case 2://举报
                    // Opens the report sheet for this post with category 3.
                    new BottomReportDialog(findId, 3).show(getSupportFragmentManager(), "tag");
                    bottomFindDialog.dismiss();
                    break;
                case 3://删除
                    // Deleting asks again in a second dialog, where only index 3 sends the delete
                    // request.
                    DeleteFindDialog dialog = new DeleteFindDialog(this);
                    dialog.show();
                    dialog.setmItemsOnClick((index1) -> {
                        switch (index1) {
                            case 3://确定删除
                                requestPublishDel();
                                dialog.dismiss();
                                break;
                            case 1://取消
                                dialog.dismiss();
                                break;
                            default:
                                dialog.dismiss();
                                break;
                        }
                    });
                    bottomFindDialog.dismiss();
                    break;
                case 4: //下载到本地
                    if (!mBannerList.isEmpty()) {
                        for (int i = 0; i < mBannerList.size(); i++) {
                            DownloadUtils.downloadFile("" + findId, mBannerList.get(i), "image",
                                    i, mBannerList.size() - 1);
                        }
                        long timeMillis = System.currentTimeMillis();

                        //添加学习日志
                        StudyLogBean studyLogBean = new StudyLogBean();
                        DownloadOrShareSuccessBean logBean = new DownloadOrShareSuccessBean();
                        logBean.uid = Integer.parseInt(PreferencesUtils.getString("USER_ID"));
                        logBean.pro_id = findId + "";
                        logBean.type = "find";
                        logBean.action_type = "down";
                        logBean.createtime = timeMillis / 1000;
                        Gson gson1 = new Gson();
                        String logJson = gson1.toJson(logBean);
                        studyLogBean.course_find_log = "[" + logJson + "]";

                        EventBus.getDefault().post(new HomeEvent(HomeEvent.UPLOAD_LOG, studyLogBean));
                        new FillingPointUtil().uploadFillingPoint("find_download", "" + findId, "");
                    }
                    bottomFindDialog.dismiss();
                    break;
                // Adds or removes the uploader from the blacklist; on success the screen closes.
                case 5://不看他
                    requestAddBlacklist();
                    bottomFindDialog.dismiss();
                    break;
                default:
                    bottomFindDialog.dismiss();
                    break;
            }
        });
    }

    //收藏
    private void initCollectMessageData() {
        // Sends "del" when collected and "add" otherwise; the flag flips only on 200, and the
        // server message is toasted after any parsed response.
        String type = isCollection == 1 ? "del" : "add";
        RequestParams requestParams = new RequestParams("https://api.academy.example/app/FindController/addCollection");
        requestParams.addParameter("find_id", findId);
        requestParams.addParameter("type", type);
        HttpManager.request("xutils_restful").httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    String msg = json.getString("msg");
                    if (code == 200) {
                        isCollection = isCollection == 1 ? 0 : 1;
                    }
                    YDSToastHelper.getInstance().showLongToast(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //加入黑名单
    private void requestAddBlacklist() {
        // Sends "add" when is_black is 0 and "cancel" otherwise, with the uploader id from the
        // detail response.
        String op_type = is_black == 0 ? "add" : "cancel";
        RequestParams requestParams = new RequestParams("https://api.academy.example/app/FindController/addBlacklist");
        requestParams.addParameter("black_uid", userId);
        requestParams.addParameter("type", op_type);
        HttpManager.request("xutils_restful").httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    String msg = json.getString("msg");
                    if (code == 200) {
                        // On success the flag is flipped, other screens are told through the
                        // "add_balck_list_success" broadcast, and this screen finishes.
                        is_black = is_black == 0 ? 1 : 0;
                        BroadCast.getInstance().sendEmptyMsg("add_balck_list_success");
                        finish();
                    }
                    YDSToastHelper.getInstance().showLongToast(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //删除
    private void requestPublishDel() {
        // Deletes the whole post; the server message is toasted after any parsed response.
        RequestParams requestParams = new RequestParams("https://api.academy.example/app/FindController/delFind");
        requestParams.addParameter("find_id", findId);
        HttpManager.request("xutils_restful").httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    String msg = json.getString("msg");
                    if (code == 200) {
                        // Listeners are told through "delete_find_item" before the screen
                        // finishes.
                        BroadCast.getInstance().sendEmptyMsg("delete_find_item");
                        finish();
                    }
                    YDSToastHelper.getInstance().showLongToast(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //关注 取消关注
    private void initAttentionPersonData() {
        // Follows the uploader when isFans is 0 and unfollows otherwise; the server message is
        // toasted after any parsed response.
        String type = isFans == 0 ? "add" : "cancel";
        RequestParams requestParams = new RequestParams("https://api.academy.example/app/FindController/addFindFans");
        requestParams.addParameter("follow_userid", userId);
        requestParams.addParameter("type", type);
        HttpManager.request("xutils_restful").httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    String msg = json.getString("msg");
                    if (code == 200) {
                        // The flag flips only on a 200 code, and the button is restyled with the
                        // same colour and shape pair that requestFileDetailData uses.
                        isFans = isFans == 0 ? 1 : 0;
                        tvFindImageDetailAttention.setTextColor(isFans == 1 ? getResources().getColor(R.color.red_E50211)
                                : getResources().getColor(R.color.white));
                        tvFindImageDetailAttention.setText(isFans == 1 ? "已关注" : "关注");
                        tvFindImageDetailAttention.setBackground(isFans == 1 ?
                                getDrawable(R.drawable.shape_rectangle_round_red_9) : getDrawable(R.drawable.shape_round_red_9));
                    }
                    YDSToastHelper.getInstance().showLongToast(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
