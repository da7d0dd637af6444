/*
 * Shows one image post: a swiping banner of its pictures, a header with the author, counts, title,
 * text and topic tags, and a paged list of comments with nested replies, plus a bottom bar to
 * like, share and comment. onCreate reads the post id and launch type from the intent, builds the
 * header and list, and loads the first comment page. Each onResume restarts the stay timer and
 * reloads the post detail, and each onPause adds to the timer and reports it. Actions on the post,
 * its author and its comments are server requests whose success handlers flip local flags and
 * redraw, or reload detail and comments. Fields such as reviewId, replyPosition and currentPage
 * are shared by click handlers and network callbacks, so whichever flow last set them decides what
 * the next send or page load does.
 */
package com.syvovan.students.home_tab.tab_find;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.DownloadOrShareSuccessBean;
import com.syvovan.students.https.entity.FindCommentsListOutputBean;
import com.syvovan.students.https.entity.FindDetailUploadBean;
import com.syvovan.students.https.entity.FindImageDetailOutputBean;
import com.syvovan.students.https.entity.FindReplyOutputBean;
import com.syvovan.students.https.entity.HomeEvent;
import com.syvovan.students.https.entity.StudyLogBean;
import com.syvovan.students.utils.BottomReportDialog;
import com.syvovan.students.utils.DownloadUtils;
import com.syvovan.students.utils.FillingPointUtil;
import com.syvovan.students.utils.FindGlideImageLoader;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.utils.Util;
import com.syvovan.students.views.AlertDialog;
import com.syvovan.students.views.BottomFindDialog;
import com.syvovan.students.utils.BottomShareDialog;
import com.syvovan.students.views.DeleteFindDialog;
import com.syvovan.students.views.MyFloatButton;
import com.syvovan.students.webview.ShareActivity;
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
import com.youth.banner.Banner;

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

/**
 * The layout comes from the xUtils ContentView annotation, and the ViewInject fields below are
 * bound from it; onCreate uses them right after super.onCreate, so binding has to be finished by
 * then.
 */
@ContentView(R.layout.activity_find_image_detail)
public class FindImageDetailActivity extends BaseActivity {

    /**
     * Both hold whole seconds: onResume stores the current epoch second in startTime, and onPause
     * adds the elapsed seconds to stayTime. stayTime is therefore the total over every visible
     * spell, e.g. 30 s then 12 s gives 42.
     */
    private long startTime = 0;
    private long stayTime = 0;
    /**
     * Post id from the task_id extra, 0 when the extra is absent; it is sent with every request
     * and tracking event on this screen.
     */
    private int findId;
    /**
     * Launch source type from the intent. The value admin hides the block item and adds a
     * condition for download, and fans is sent as user in the share path. It is compared with
     * equals, so it must be non-null when the menu or share runs.
     */
    private String type;
    /**
     * Author id as a decimal string, set by the detail response. It is used for the author screen,
     * the follow and block requests, and the check that offers delete.
     */
    private String userId;
    private int isFans = 0;//是否是粉丝 0 否、1是
    private int isLike = 0;//是否赞过  0 否、 1是
    /**
     * 0 means the author is not blocked. It picks the block menu label and the add or cancel
     * action, and it is flipped locally after a successful block request.
     */
    private int is_black,//是否是黑名单
            isCollection = 0;//是否关注
    private String shareImgUrl;//分享的图片地址
    private String shareTitle;//分享的标题

    /**
     * reviewNum is the comment count shown in the header. reviewId is the top-level comment being
     * replied to, where -1 means the next send is a new top-level comment. replyPosition is that
     * comment's index in mCommentsList, without the header offset.
     */
    private int reviewNum, reviewId = -1, replyPosition = -1;
    /**
     * Logged-in user id, read once in onCreate and compared with the author id to hide the follow
     * button on one's own post.
     */
    private String mUserId;

    /**
     * Copy of the current picture URLs, kept so the download menu item can fetch every picture.
     */
    private List<String> mBannerList = new ArrayList<>();
    /**
     * Backing list of the comment adapter. The header view takes adapter row 0, so a comment at
     * list index n is adapter row n + 1, which is why the single-row updates below pass position +
     * 1.
     */
    private List<FindCommentsListOutputBean.DataBean> mCommentsList = new ArrayList<>();

    @ViewInject(R.id.ivFindImageDetailBack)
    ImageView ivFindImageDetailBack;
    @ViewInject(R.id.ivFindImageDetailMore)
    ImageView ivFindImageDetailMore;
    @ViewInject(R.id.banner)
    Banner banner;

    /**
     * Header layout inflated without a parent and added to the adapter as its first row, so it
     * scrolls with the comments.
     */
    private View addHeaderView;
    private QMUIRadiusImageView ivFindImageDetailAvatar;
    private TextView tvFindImageDetailName,
            tvFindImageDetailAttention,
            tvFindImageDetailLike,
            tvFindImageDetailComment,
            tvFindImageDetailTitle,
            tvFindImageDetailTime,
            tvFindImageDetailIntroduce,
            tvFindImageDetailCommentNum;
    private LinearLayout llImageDetailTopics;

    private CommonsAdapter mCommentsAdapter;

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @ViewInject(R.id.ivFindImageDetailLike)
    ImageView ivFindImageDetailLike;
    @ViewInject(R.id.ivFindImageDetailShare)
    ImageView ivFindImageDetailShare;

    @ViewInject(R.id.etFindImageDetailComment)
    EditText etFindImageDetailComment;
    @ViewInject(R.id.ivFindImageDetailSend)
    ImageView ivFindImageDetailSend;

    @ViewInject(R.id.mYDSFloatImageView)
    MyFloatButton mYDSFloatImageView;

    /**
     * One page counter is shared by the detail request and the comment list.
     * Refresh, publish and delete set it back to 1 before reloading comments.
     */
    private int currentPage = 1;//当前页码
    /**
     * Review status from the detail response; sharing, download and the viewer's download option
     * need the value published. It starts empty so the equals checks work before the response
     * arrives.
     */
    private String status = "";
    /**
     * Download flag from the detail response, stored as a string. For admin launches, download is
     * offered only when this is 1.
     */
    private String is_down = "";

    /**
     * Chooses in the floating button handler between closing this screen and opening the activity
     * page.
     */
    private boolean isFromWebview;//当前activity是否是从webview中启动

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any request, so the detail callback can compare it with the author id.
        mUserId = PreferencesUtils.getString("USER_ID");

        Intent intent = getIntent();
        // A missing extra gives 0, and that id is still sent with every request.
        findId = intent.getIntExtra("task_id", 0);
        type = intent.getStringExtra("type");

        // The floating activity button takes its icon from application-wide settings. A toggle
        // value of 1 shows it; any other value makes it invisible while it still occupies layout
        // space.
        mYDSFloatImageView.setImageViewResource(MyApplication.getApplication()
                , MyApplication.getApplication().activityIconUrl
                , 75, 75);
        mYDSFloatImageView.setVisibility(MyApplication.getApplication().activityMsgToggle == 1 ? View.VISIBLE : View.INVISIBLE);

        // Order matters here. The header views must exist before initRecyclerView adds the header
        // to the adapter, and the adapter must be attached before the first comment page calls
        // notifyDataSetChanged. The post detail is not requested here but in onResume, which
        // follows onCreate.
        initHeaderView();
        initRecyclerView();
        initCommentsListData();//获取评论列表

        // Records one view event for this post.
        new FillingPointUtil().uploadFillingPoint("find_info", findId + "", "");
    }

    /**
     * The Event annotation binds clicks on all six views to this one method, and the switch picks
     * the action by view id.
     */
    @Event({R.id.ivFindImageDetailBack, R.id.ivFindImageDetailMore, R.id.ivFindImageDetailLike, R.id.ivFindImageDetailShare, R.id.ivFindImageDetailSend,R.id.mYDSFloatImageView})
    private void clickButton(View view) {
        switch (view.getId()) {
            case R.id.ivFindImageDetailBack:
                finish();
                break;
            case R.id.ivFindImageDetailMore:
                showFunctionDialog();
                break;
            case R.id.ivFindImageDetailLike:
                initGoodMessageData();
                break;
            case R.id.ivFindImageDetailShare:
                showBottomShareDialog();
                break;
            case R.id.ivFindImageDetailSend:
                initPublishCommentsData();
                break;
            case R.id.mYDSFloatImageView:
                // Launched from a web page, the floating button just returns there; otherwise it
                // opens the activity page URL from application settings.
                if(isFromWebview){
                    finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", MyApplication.getApplication().activityMsgUrl);
                    IntentUtils.startActivity(this, ShareActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Adds the seconds since the last onResume. The running total, not just this spell, is
        // reported, so a screen shown 20 s and then 15 s reports 20 and then 35.
        stayTime += System.currentTimeMillis() / 1000 - startTime;

        new FillingPointUtil().uploadFillingPoint("find_info_time", findId + "", stayTime + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is reloaded on every resume, so counts and follow state changed on another
        // screen, such as the author page, are fresh on return.
        startTime = System.currentTimeMillis() / 1000;
        requestImageDetailData();
    }

    /**
     * desc   : 初始化头部布局
     */
    private void initHeaderView() {
        // Inflated with a null parent, so the adapter that hosts it decides its layout.
        addHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_header_image_detail, null);
        tvFindImageDetailName = addHeaderView.findViewById(R.id.tvFindImageDetailName);
        tvFindImageDetailAttention = addHeaderView.findViewById(R.id.tvFindImageDetailAttention);
        tvFindImageDetailLike = addHeaderView.findViewById(R.id.tvFindImageDetailLike);
        tvFindImageDetailComment = addHeaderView.findViewById(R.id.tvFindImageDetailComment);
        tvFindImageDetailTitle = addHeaderView.findViewById(R.id.tvFindImageDetailTitle);
        tvFindImageDetailTime = addHeaderView.findViewById(R.id.tvFindImageDetailTime);
        tvFindImageDetailIntroduce = addHeaderView.findViewById(R.id.tvFindImageDetailIntroduce);
        ivFindImageDetailAvatar = addHeaderView.findViewById(R.id.ivFindImageDetailAvatar);
        llImageDetailTopics = addHeaderView.findViewById(R.id.llImageDetailTopics);
        tvFindImageDetailCommentNum = addHeaderView.findViewById(R.id.tvFindImageDetailCommentNum);

        // Opens the author screen with the author id and launch type. userId is set by the detail
        // response.
        ivFindImageDetailAvatar.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("USER_ID", userId);
            bundle.putString("type", type);
            IntentUtils.startActivity(this, FindMyActivity.class, bundle);
        });

        // Follows or unfollows the author depending on isFans.
        tvFindImageDetailAttention.setOnClickListener(view -> {
            initAttentionPersonData();
        });
    }

    /**
     * desc   : 评论列表
     */
    private void initRecyclerView() {
        // Load more advances the shared page counter and requests comments only. Refresh resets
        // the counter to 1 and reloads both detail and comments. Both spinners are stopped in the
        // comment request's onFinish.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                currentPage++;
                initCommentsListData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                requestImageDetailData();
                initCommentsListData();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        // Each comment row is bound by the listener below. position is used as an index into
        // mCommentsList, and row updates add 1 for the header.
        mCommentsAdapter = new CommonsAdapter<FindCommentsListOutputBean.DataBean>(this, R.layout.adapter_find_image_detail_item, mCommentsList);
        mCommentsAdapter.setItemDatasListener(new CommonsAdapter.ItemDatasListener<FindCommentsListOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder mHolder, FindCommentsListOutputBean.DataBean dataBean, int position) {
                ImageView ivCommunityAnswerCommentAvatar = mHolder.getView(R.id.ivCommunityAnswerCommentAvatar);
                ImageView ivCommunityAnswerCommentReply = mHolder.getView(R.id.ivCommunityAnswerCommentReply);//回答
                TextView tvCommunityAnswerCommentGood = mHolder.getView(R.id.tvCommunityAnswerCommentGood);//点赞
                TextView tvCommunityAnswerCommentName = mHolder.getView(R.id.tvCommunityAnswerCommentName);//姓名
                TextView tvCommunityAnswerCommentContent = mHolder.getView(R.id.tvCommunityAnswerCommentContent);//评论内容
                TextView tvCommunityAnswerCommentTime = mHolder.getView(R.id.tvCommunityAnswerCommentTime);//时间
                LinearLayout llCommunityCommentReplyFunction = mHolder.getView(R.id.llCommunityCommentReplyFunction);
                LinearLayout llCommunityCommentReplyContainer = mHolder.getView(R.id.llCommunityCommentReplyContainer);
                TextView tvCommunityCommentReplyMore = mHolder.getView(R.id.tvCommunityCommentReplyMore);
                TextView tvCommunityAnswerCommentFloor = mHolder.getView(R.id.tvCommunityAnswerCommentFloor);//楼层数
                ConstraintLayout clImageDetailBg = mHolder.getView(R.id.clImageDetailBg);

                YDSImageLoadHelper.load().displayRoundImage(MyApplication.getApplication(), dataBean.getHead_img(), ivCommunityAnswerCommentAvatar, -1, -1);
                tvCommunityAnswerCommentName.setText(dataBean.getTruename());
                tvCommunityAnswerCommentContent.setText(dataBean.getContent());
                tvCommunityAnswerCommentTime.setText(dataBean.getCreatetim_str());
                tvCommunityAnswerCommentFloor.setText(dataBean.getFloor() + "楼");
                // The reply icon is hidden, but it keeps the same reply listener as a row tap, so
                // showing the icon again needs no other change.
                ivCommunityAnswerCommentReply.setVisibility(View.INVISIBLE);
                // Sets the comment as the reply target, focuses the input and names the person in
                // the hint; the next send then posts a reply.
                ivCommunityAnswerCommentReply.setOnClickListener(v -> {
                    reviewId = dataBean.getId();
                    replyPosition = position;
                    etFindImageDetailComment.requestFocus();
                    YDSSoftKeyBoardHelper.showKeyboard(etFindImageDetailComment);
                    etFindImageDetailComment.setHint("回复 " + dataBean.getTruename() + "：");
                });

                Drawable drawable;
                // A liked row shows its count in red even when it is 0. An unliked row shows its
                // count in grey and blanks it at 0, so rating 0 with is_like 0 shows only the
                // icon.
                int is_like = dataBean.getIs_like();//0 未点赞 1 点赞
                int rating = dataBean.getRating();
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
                // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
                // drawable's minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvCommunityAnswerCommentGood.setCompoundDrawables(drawable, null, null, null);
                // The like flag is read from dataBean at tap time. After a successful toggle
                // updates the bean, the next tap sends the opposite action.
                tvCommunityAnswerCommentGood.setOnClickListener(v -> initGoodCommentsData(dataBean.getId(), dataBean.getIs_like(), position));

                // The reply area appears only when the comment has preview replies in son. A
                // comment with a count but an empty son list shows no reply area.
                List<FindCommentsListOutputBean.DataBean.SonBean> sonList = dataBean.getSon();
                if (sonList == null || sonList.isEmpty()) {
                    llCommunityCommentReplyFunction.setVisibility(View.GONE);
                } else {
                    List<FindReplyOutputBean.DataBean> replyDataBeanList = dataBean.getReplyDataBeanList();
                    llCommunityCommentReplyFunction.setVisibility(View.VISIBLE);
                    tvCommunityCommentReplyMore.setVisibility(View.GONE);
                    // The toggle link shows when the server count is above 2 or more than 2 full
                    // replies are loaded. With review_num 2 and no full list, it stays hidden.
                    if (dataBean.getReview_num() > 2 || (replyDataBeanList != null && replyDataBeanList.size() > 2)) {
                        tvCommunityCommentReplyMore.setVisibility(View.VISIBLE);
                        // An expanded row collapses locally back to the son preview with no
                        // request; a collapsed row fetches the full list through initReplyAll,
                        // which then expands it.
                        tvCommunityCommentReplyMore.setOnClickListener(v -> {
                            boolean replyState = dataBean.isReplyState();
                            if (replyState) {
                                dataBean.setReplyState(false);
                                mCommentsAdapter.notifyItemChanged(position + 1);
                            } else {
                                initReplyAll(dataBean.getId(), position);
                            }
                        });
                    }

                    // Rows are recycled, so reply lines from an earlier binding are removed before
                    // new ones are added.
                    llCommunityCommentReplyContainer.removeAllViews();
                    // When expanded, the lines come from the full list loaded by initReplyAll
                    // instead of the son preview.
                    if (dataBean.isReplyState()) {//展开全部回复
                        tvCommunityCommentReplyMore.setText("收起回复  >");
                        if (replyDataBeanList != null) {
                            for (int i = 0; i < replyDataBeanList.size(); i++) {
                                FindReplyOutputBean.DataBean benData = replyDataBeanList.get(i);
                                TextView textView = new TextView(FindImageDetailActivity.this);
                                textView.setPadding(0, 8, 0, 8);
                                String text = benData.getTruename() + " 回复 " + benData.getTo_truename() + "：" + benData.getContent();
                                SpannableString spannableString = new SpannableString(text);
                                // Two grey spans colour the replier's name and the addressee's
                                // name. The offsets come from the same strings that build the
                                // text, so names Ann and Bo give spans 0 to 3 and 7 to 9, since
                                // the separator adds four characters.
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#A9ABBD")), 0, benData.getTruename().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                String replyText = benData.getTruename() + " 回复 ";
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#A9ABBD")), replyText.length(), replyText.length() + benData.getTo_truename().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                textView.setText(spannableString);
                                // 点击事件
                                textView.setOnClickListener(s -> {
                                    // Replying to a reply still targets the parent comment's id;
                                    // only the hint names the person being answered.
                                    replyPosition = position;
                                    reviewId = dataBean.getId();
                                    etFindImageDetailComment.requestFocus();
                                    YDSSoftKeyBoardHelper.showKeyboard(etFindImageDetailComment);
                                    etFindImageDetailComment.setHint("回复 " + benData.getTruename() + "：");
                                });
                                // 长按事件
                                textView.setOnLongClickListener(v -> {
                                    // Delete is offered only when the reply's author id equals the
                                    // logged-in id parsed from the stored string. Returning true
                                    // consumes the long press, so it does not also fire as a
                                    // click.
                                    int benDataUserid = benData.getUserid();
                                    int user_id = Integer.parseInt(PreferencesUtils.getString("USER_ID"));
                                    if (user_id == benDataUserid) {
                                        delReviewDialog(benData.getId(), "是否删除当前回复?");
                                    }
                                    return true;
                                });
                                llCommunityCommentReplyContainer.addView(textView);
                            }
                        }
                    } else {
                        // Collapsed, the label shows the server's total reply count, and only the
                        // son preview lines are drawn below it.
                        tvCommunityCommentReplyMore.setText("查看全部" + dataBean.getReview_num() + "条回复  >");
                        for (int i = 0; i < sonList.size(); i++) {
                            FindCommentsListOutputBean.DataBean.SonBean sonBean = sonList.get(i);
                            TextView textView = new TextView(FindImageDetailActivity.this);
                            textView.setPadding(0, 8, 0, 8);
                            String text = sonBean.getTruename() + " 回复 " + sonBean.getTo_truename() + "：" + sonBean.getContent();
                            SpannableString spannableString = new SpannableString(text);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#A9ABBD")), 0, sonBean.getTruename().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            String replyText = sonBean.getTruename() + " 回复 ";
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#A9ABBD")), replyText.length(), replyText.length() + sonBean.getTo_truename().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textView.setText(spannableString);
                            // 点击事件
                            textView.setOnClickListener(s -> {
                                // Same targeting as in the expanded branch: parent comment id,
                                // with the preview reply's author in the hint.
                                replyPosition = position;
                                reviewId = dataBean.getId();
                                etFindImageDetailComment.requestFocus();
                                YDSSoftKeyBoardHelper.showKeyboard(etFindImageDetailComment);
                                etFindImageDetailComment.setHint("回复 " + sonBean.getTruename() + "：");
                            });
                            // 长按事件
                            textView.setOnLongClickListener(v -> {
                                // Preview replies carry the author id in a separately named field;
                                // it is compared in the same way with the logged-in id.
                                int user_id = sonBean.getUser_id();
                                int login_userId = Integer.parseInt(PreferencesUtils.getString("USER_ID"));
                                if (login_userId == user_id) {
                                    String content = "是否删除当前回复?";
                                    delReviewDialog(sonBean.getId(), content);
                                }
                                return true;
                            });
                            llCommunityCommentReplyContainer.addView(textView);
                        }
                    }
                }
            }
        });
        mCommentsAdapter.setOnItemClickListener(new CommonsAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {
                // A position of -1 is skipped; any other value indexes mCommentsList directly.
                if (position != -1) {
                    FindCommentsListOutputBean.DataBean dataBean = mCommentsList.get(position);
                    reviewId = dataBean.getId();
                    replyPosition = position;
                    etFindImageDetailComment.requestFocus();
                    YDSSoftKeyBoardHelper.showKeyboard(etFindImageDetailComment);
                    etFindImageDetailComment.setHint("回复 " + dataBean.getTruename() + "：");
                }
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {
                // Only the comment's own author is offered delete, through the same confirmation
                // dialog as replies.
                if (position != -1) {
                    FindCommentsListOutputBean.DataBean dataBean = mCommentsList.get(position);
                    int userId = dataBean.getUserid();
                    int login_userId = Integer.parseInt(PreferencesUtils.getString("USER_ID"));
                    if (login_userId == userId) {
                        String content = "是否删除当前评论?";
                        delReviewDialog(dataBean.getId(), content);
                    }
                }
            }
        });
        // Stable ids must be requested before setAdapter, because RecyclerView rejects the change
        // once the adapter has observers.
        mCommentsAdapter.setHasStableIds(true);
        recyclerView.setAdapter(mCommentsAdapter);
        // Added after the adapter is attached; from here on, every comment's adapter row is its
        // list index plus one.
        mCommentsAdapter.addHeaderView(addHeaderView);
    }

    /**
     * desc   : 帖子详情
     */
    private void requestImageDetailData() {
        // The detail request sends the shared currentPage with a page size of 15.
        RequestParams params = new RequestParams("https://academy.example/app/FindController/getFindMessage");
        params.addParameter("find_id", findId);
        params.addParameter("page", currentPage);
        params.addParameter("per_page", 15);

        HttpManager.request().httpsGet(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                FindImageDetailOutputBean javaBean = HttpManager.initJavaBean(result, FindImageDetailOutputBean.class);
                // A response that fails to parse or has no data leaves the screen as it was.
                if (javaBean == null) return;
                FindImageDetailOutputBean.DataBean dataBean = javaBean.getData();
                if (dataBean == null) return;
                List<String> urls = dataBean.getUrl();

                // The banner list is replaced, not appended, so repeated resumes do not duplicate
                // pictures.
                mBannerList.clear();
                mBannerList.addAll(urls);

                initBanner(urls);

                userId = dataBean.getUid() + "";
                // Hides follow on one's own post. Nothing here shows the button again, so once
                // hidden it stays hidden for this screen.
                if (mUserId.equals(userId)) {
                    tvFindImageDetailAttention.setVisibility(View.GONE);
                }
                is_black = dataBean.getIs_black();
                status = dataBean.getStatus();
                is_down = dataBean.getIs_down() + "";

                YDSImageLoadHelper.load().displayRoundImage(MyApplication.getApplication(), dataBean.getHead_img(), ivFindImageDetailAvatar, -1, -1);
                tvFindImageDetailName.setText(dataBean.getTruename());
                isFans = dataBean.getIs_fans();
                // Colour, label and background switch together on isFans; initAttentionPersonData
                // repeats the same three steps after a toggle.
                tvFindImageDetailAttention.setTextColor(isFans == 1 ? getResources().getColor(R.color.red_E50211) : getResources().getColor(R.color.white));
                tvFindImageDetailAttention.setText(isFans == 1 ? "已关注" : "关注");
                tvFindImageDetailAttention.setBackground(isFans == 1 ? getDrawable(R.drawable.shape_rectangle_round_red_9) : getDrawable(R.drawable.shape_round_red_9));
                tvFindImageDetailLike.setText(dataBean.getGood_num() + "");
                reviewNum = dataBean.getReview_num();
                tvFindImageDetailComment.setText(reviewNum + "");
                tvFindImageDetailCommentNum.setText("（" + reviewNum + "）");
                tvFindImageDetailTitle.setText(dataBean.getTitle());
                // Title and cover are kept for the WeChat share message.
                shareTitle = dataBean.getTitle();
                tvFindImageDetailTime.setText(dataBean.getCreatetime());
                tvFindImageDetailIntroduce.setText(dataBean.getContent());
                shareImgUrl = dataBean.getCover();
                // The post's like state comes from is_rating and decides both the icon and the
                // next like or cancel action.
                isLike = dataBean.getIs_rating();
                ivFindImageDetailLike.setImageResource(isLike == 1 ? R.mipmap.icon_course_red : R.mipmap.o);
                isCollection = dataBean.getIs_collection();

                List<FindImageDetailOutputBean.DataBean.topicListBean> topic_list = dataBean.getTopic_list();
                // Topic tags are rebuilt from scratch each time, so reloads never stack old tags.
                llImageDetailTopics.removeAllViews();
                if (topic_list != null && !topic_list.isEmpty()) {
                    for (FindImageDetailOutputBean.DataBean.topicListBean topic : topic_list) {
                        View inflate = LayoutInflater.from(FindImageDetailActivity.this).inflate(R.layout.layout_find_image_detail_topic_item, null);
                        TextView tvTopic = inflate.findViewById(R.id.tvTopic);
                        tvTopic.setText(topic.getTitle());
                        llImageDetailTopics.addView(inflate);
                    }
                }
            }
        });
    }

    /**
     * A null list returns without touching the banner. The loader is set on each call, before the
     * images and start.
     */
    private void initBanner(List<String> bannerList) {
        if (bannerList == null) return;
        banner.setImageLoader(new FindGlideImageLoader());
        //设置图片集合
        banner.setImages(bannerList);
        // Plain array copy of the URLs, because the viewer receives them as a String array extra.
        String[] strings = new String[bannerList.size()];
        for (int i = 0; i < bannerList.size(); i++) {
            strings[i] = bannerList.get(i);
        }
        // A tap on a non-empty URL opens the full-screen viewer at that index. It passes the
        // download flag, type, post id and IS_SHOW_DOWNLOAD, which is true only for published
        // posts.
        banner.setOnBannerListener(position -> {
            if (!TextUtils.isEmpty(bannerList.get(position))) {
                try {
                    Intent intent = new Intent(FindImageDetailActivity.this, BigImagePagerActivity.class);
                    intent.putExtra("image_urls", strings);
                    intent.putExtra("image_index", position);
                    intent.putExtra("IS_DOWN", is_down);
                    intent.putExtra("TYPE", type);
                    intent.putExtra("FIND_ID", findId);
                    if (status.equals("published")) {
                        intent.putExtra("IS_SHOW_DOWNLOAD", true);
                    } else {
                        intent.putExtra("IS_SHOW_DOWNLOAD", false);
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    // Any exception from building or starting the viewer is logged and swallowed,
                    // so a tap never ends the screen.
                    Log.i("Morgan", "setOnBannerListener Exception = " + e.getMessage());
                }
            }
        });
        //开始轮播
        banner.start();
    }

    /**
     * desc   : 评论列表
     */
    private void initCommentsListData() {
        // Uses the shared currentPage with a page size of 15, the same size the last-page check
        // below relies on.
        RequestParams params = new RequestParams("https://academy.example/ask/app/find/getFindReviewList");
        params.addParameter("find_id", findId);
        params.addParameter("page", currentPage);
        params.addParameter("per_page", 15);

        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                FindCommentsListOutputBean outputBean = HttpManager.initJavaBean(result, FindCommentsListOutputBean.class);
                if (outputBean == null) return;
                // The count from the meta block updates reviewNum and both labels before the data
                // check, so the count changes even when data is null.
                int comment_num = outputBean.getMeta().getComment_num();
                reviewNum = comment_num;
                tvFindImageDetailComment.setText(reviewNum + "");
                tvFindImageDetailCommentNum.setText("（" + reviewNum + "）");
                List<FindCommentsListOutputBean.DataBean> data = outputBean.getData();
                if (data == null) return;
                // Page 1 replaces the list; later pages append to it.
                if (currentPage == 1) {
                    mCommentsList.clear();
                }
                // A page shorter than 15 is treated as the last: 15 rows keep load more on, and 9
                // rows turn it off.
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
                // onFinish stops both refresh and load-more spinners, so whichever started this
                // request ends here.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * desc   : 二级评论 查看全部回复
     */
    private void initReplyAll(int reviewId, int position) {
        // Fetches every reply of one comment, with page 1 fixed, independent of currentPage.
        RequestParams params = new RequestParams("https://academy.example/ask/app/find/replyList");
        params.addParameter("review_id", reviewId);
        params.addParameter("find_id", findId);
        params.addParameter("page", 1);
        // per_page 1000 gets all replies in one call, always starting from the first page.
        params.addParameter("per_page", 1000);

        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                FindReplyOutputBean outputBean = HttpManager.initJavaBean(result, FindReplyOutputBean.class);
                if (outputBean == null) return;
                List<FindReplyOutputBean.DataBean> data = outputBean.getData();
                if (data == null) return;
                // Stores the full list, marks the row expanded and sets its count to the number
                // loaded, then redraws only that row. Since position is the list index, the
                // adapter row is position + 1.
                mCommentsList.get(position).setReplyDataBeanList(data);
                mCommentsList.get(position).setReplyState(true);
                mCommentsList.get(position).setReview_num(data.size());

                mCommentsAdapter.notifyItemChanged(position + 1);
            }
        });
    }

    /**
     * @param reviewId appFind/getFindReviewList接口中所获取评论的Id
     * @param isLike   当前点赞或取消点赞的状态
     * @desc 点赞或取消点赞请求接口
     */
    private void initGoodCommentsData(int reviewId, int isLike, int position) {
        // The action comes from the state passed in: liked (1) sends cancel, and anything else
        // sends like.
        String type = "";
        if (isLike == 1) {//点赞状态变更为取消点赞
            type = "cancel";
        } else {//点赞状态变更为点赞
            type = "like";
        }
        RequestParams params = new RequestParams("https://academy.example/app/FindController/findReviewLike");
        params.addParameter("review_id", reviewId);
        params.addParameter("type", type);
        int finalIsLike = isLike;
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    // Only code 200 changes the row. Its flag flips from the state captured at tap
                    // time, and its rating is replaced by the server's num, so the shown count
                    // comes from the server.
                    if (code == 200) {
                        int num = object.getInt("num");
                        mCommentsList.get(position).setIs_like(finalIsLike == 1 ? 0 : 1);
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
     * desc   : 点赞或取消点赞
     */
    private void initGoodMessageData() {
        // Uses the isLike field, which the detail response sets and this method flips on success.
        String type = "";
        if (isLike == 1) {//点赞状态变更为取消点赞
            type = "cancel";
        } else {//点赞状态变更为点赞
            type = "like";
        }

        RequestParams params = new RequestParams("https://academy.example/app/FindController/FindLike");
        params.addParameter("find_id", findId);
        params.addParameter("type", type);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    if (code == 200) {
                        // The icon flips at once, and the detail reload then brings the server's
                        // like count into the header.
                        isLike = isLike == 1 ? 0 : 1;
                        ivFindImageDetailLike.setImageResource(isLike == 1 ? R.mipmap.icon_course_red : R.mipmap.o);
                        requestImageDetailData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发布评论(包括回复)
     */
    private void initPublishCommentsData() {
        // Blank or whitespace-only input shows a prompt and sends nothing.
        String trim = etFindImageDetailComment.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            YDSToastHelper.getInstance().showLongToast("请输入评论内容");
            return;
        }

        RequestParams params = new RequestParams("https://academy.example/app/FindController/addFindeReview");
        params.addParameter("find_id", findId);
        // reviewId -1 sends a top-level comment; any other value makes it a reply to that comment.
        if (reviewId != -1) {
            params.addParameter("review_id", reviewId);
        }
        params.addParameter("content", trim);

        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    if (code == 200) {
                        // A new top-level comment reloads page 1. A reply to a comment with fewer
                        // than 3 replies also reloads page 1 so the preview shows it. With 3 or
                        // more replies, the labels go up by one and only that comment's full list
                        // is fetched and expanded.
                        if (reviewId == -1) {//添加一级评论
                            currentPage = 1;
                            initCommentsListData();
                        } else {//添加二级评论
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
                        // The reply target, text and hint are reset only after success, so a
                        // failed send keeps them for another try.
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

    /**
     * desc   : 分享文件
     */
    private void showBottomShareDialog() {
        // Only item 0 shares, and it needs the published status; otherwise a toast explains that
        // sharing is not available yet. Other items only dismiss.
        BottomShareDialog dialog = new BottomShareDialog(this);
        dialog.show();
        dialog.setCanvassVisible(false);
        dialog.setmItemsOnClick(position -> {
            switch (position) {
                case 0:
                    if (status.equals("published")) {
                        requestShareImage();
                        // The tracking event is sent when the share request starts, not when the
                        // share completes.
                        new FillingPointUtil().uploadFillingPoint("find_share", findId + "", "");
                    } else {
                        YDSToastHelper.getInstance().showLongToast("内容尚未通过审核，暂无法分享");
                    }
                    break;
                default:
                    dialog.dismiss();
                    break;
            }
        });
    }

    /**
     * desc   : 删除评论
     */
    private void delReviewDialog(int review_id, String content) {
        // Confirm deletes by id and then dismisses; cancel only dismisses. The text and button
        // colours are set after show().
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.setOnConfirmAndCancelClickListener(new AlertDialog.ConfirmAndCancelClickListener() {
            @Override
            public void onCancelClick() {
                alertDialog.dismiss();
            }

            @Override
            public void onConfirmClick() {
                delComments(review_id);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        alertDialog.setDialogContent(content);
        alertDialog.setDialogCancelColor(R.color.red_E50211);
        alertDialog.setDialogConfirmColor(R.color.red_E50211);
    }

    /**
     * desc   : 删除评论
     */
    private void delComments(int review_id) {
        // Deletes one comment or reply by id, sending find as the type.
        RequestParams params = new RequestParams("https://academy.example/app/ReviewController/delReview");
        params.addParameter("review_id", review_id);
        params.addParameter("type", "find");

        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Any response that reaches onSuccess, whatever its code, reloads the detail and
                // then page 1 of the comments.
                requestImageDetailData();
                currentPage = 1;
                initCommentsListData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only for a logged-in user, a JSON record of today's date, the post id, one view and the
        // total stay seconds is added to an application-wide list instead of being sent from here.
        if (!TextUtils.isEmpty(PreferencesUtils.getString("USER_ID"))) {
            FindDetailUploadBean findDetailUploadBean = new FindDetailUploadBean();
            findDetailUploadBean.setDay(YDSDateTimeHelper.getCurrentYmd());
            findDetailUploadBean.setFind_id(findId + "");
            findDetailUploadBean.setNum(1);
            findDetailUploadBean.setTime(stayTime + "");
            findDetailUploadBean.setUser_id(PreferencesUtils.getString("USER_ID"));
            Gson gson = new Gson();
            String json = gson.toJson(findDetailUploadBean);
            MyApplication.getApplication().mUploadDetailList.add(json);
        }
    }

    /**
     * desc   : 获取分享二维码
     */
    private void requestShareImage() {
        // Asks for a share image of type find. On code 200, its URL goes to shareWechat and a
        // share log is posted; otherwise the server's msg is shown.
        RequestParams params = new RequestParams("https://academy.example/app/MeController/getSearchimg");
        params.addParameter("type", "find");

        HttpManager.request("xutils_restful").httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    if (code == 200) {
                        JSONObject data = object.getJSONObject("data");
                        String imgUrl = data.getString("img");
                        shareWechat(imgUrl);

                        StudyLogBean studyLogBean = new StudyLogBean();
                        DownloadOrShareSuccessBean localStudyLog = new DownloadOrShareSuccessBean();
                        // The stored user id is parsed as an int for the log record.
                        localStudyLog.uid = Integer.parseInt(PreferencesUtils.getString("USER_ID"));
                        localStudyLog.pro_id = findId + "";
                        localStudyLog.type = "find";
                        localStudyLog.action_type = "share";
                        localStudyLog.createtime = System.currentTimeMillis() / 1000;
                        Gson gson = new Gson();
                        // The single record is wrapped in brackets to form a one-element JSON
                        // array string, and it travels on EventBus as an upload-log event.
                        studyLogBean.course_find_log = "[" + gson.toJson(localStudyLog) + "]";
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
     * desc   : 分享到微信好友
     */
    private void shareWechat(String imgUrl) {

        // The image is loaded as a bitmap with 8 dp rounded corners, fitted to centre, and cached
        // on disk as the transformed resource.
        RequestOptions originalOptions = new RequestOptions()
                .fitCenter()
                .error(R.mipmap.default_or_error)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        originalOptions = originalOptions.apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(8f))));
        // The callback runs on success; a failed load sends the error image through the same path.
        Glide.with(this).asBitmap().load(imgUrl).apply(originalOptions).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
                miniProgramObject.webpageUrl = "https://academy.example";//低版本微信打开的网页地址
                miniProgramObject.miniprogramType = 0;// 对应当前要用的环境【0->正式；1->测试；2->体验】
                miniProgramObject.userName = "YOUR_MINI_PROGRAM_ID";// 原始ID
                // A fans type is sent as user in the mini program path, and other types pass
                // unchanged, e.g. fans with post 42 gives find_id=42&type=user.
                String type2 = type.equals("fans") ? "user" : type;
                miniProgramObject.path = "/pages/find/findDetail?find_id=" + findId + "&type=" + type2;

                WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
                msg.title = shareTitle;
                msg.description = "";
                // 不能大于128k(微信接口限制)
                Bitmap thumbBmp = Bitmap.createScaledBitmap(resource, 240, 300, true);
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "";
                // The session scene sends the card to a chat, not to the timeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                req.message = msg;
                // Sent through the application-wide WeChat API instance.
                MyApplication.getApplication().wxapi.sendReq(req);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // The cover failed to load: the share goes out with the error image.
                onResourceReady(BitmapFactory.decodeResource(getResources(), R.mipmap.default_or_error), null);
            }
        });
    }

    /**
     * Builds the more menu from the current flags. Download, delete, block and the labels all
     * reflect the last detail response or local toggles.
     */
    private void showFunctionDialog() {
        BottomFindDialog dialog = new BottomFindDialog(this);
        dialog.show();
        // Collect is always shown, and download visibility depends on type and status.
        dialog.setCollectVisible(true);
        // 管理员页面进来屏蔽
        if (type.equals("admin")) {
            // For admin launches, download needs both the published status and is_down 1.
            if (status.equals("published") && is_down.equals("1")) {
                dialog.setDownloadVisible(true);
            } else {
                dialog.setDownloadVisible(false);
            }
        } else {
            if (status.equals("published")) {
                dialog.setDownloadVisible(true);
            } else {
                dialog.setDownloadVisible(false);
            }
        }
        // userId is null until the detail response arrives, so delete stays hidden before then.
        dialog.setTvDeleteVisible(TextUtils.equals(userId, PreferencesUtils.getString("USER_ID")));
        // Admin launches also lose the block item.
        if (type.equals("admin")) {
            dialog.setDefriendVisible(false);
        }
        // Labels follow the local flags, which the collect and block requests flip on success.
        dialog.setText(isCollection == 1 ? "取消关注" : "关注");
        dialog.setDefriendText(is_black == 0 ? "不看他" : "看他");
        // Positions 1 to 5 map to collect, report, delete, download and block; any other value
        // only dismisses.
        dialog.setmItemsOnClick(postion -> {
            switch (postion) {
                case 1:
                    initCollectMessageData();
                    dialog.dismiss();
                    break;
                case 2:
                    new BottomReportDialog(findId, 3).show(getSupportFragmentManager(), "tag");
                    dialog.dismiss();
                    break;
                case 3:
                    // Deletion needs a second confirmation: only choice 3 deletes, and every other
                    // choice closes the dialog.
                    DeleteFindDialog alertDialog = new DeleteFindDialog(this);
                    alertDialog.show();
                    alertDialog.setmItemsOnClick(p -> {
                        switch (p) {
                            case 1:
                                alertDialog.dismiss();
                                break;
                            case 3:
                                requestPublishDel();
                                alertDialog.dismiss();
                                break;
                            default:
                                alertDialog.dismiss();
                                break;
                        }
                    });
                    dialog.dismiss();
                    break;
                case 4:
                    if (!mBannerList.isEmpty()) {
                        for (int i = 0; i < mBannerList.size(); i++) {
                            // Each picture is passed with its index and the last index, so 3
                            // pictures pass 0, 1 and 2 with 2 as the last.
                            DownloadUtils.downloadFile(findId + "", mBannerList.get(i), "image", i, mBannerList.size() - 1);
                        }
                        // The download log and tracking event follow the loop directly and are
                        // sent only when there are pictures.
                        long currentTime = System.currentTimeMillis();
                        StudyLogBean studyLogBean = new StudyLogBean();
                        DownloadOrShareSuccessBean localStudyLog = new DownloadOrShareSuccessBean();
                        localStudyLog.uid = Integer.parseInt(PreferencesUtils.getString("USER_ID"));
                        localStudyLog.pro_id = findId + "";
                        localStudyLog.type = "find";
                        localStudyLog.action_type = "down";
                        localStudyLog.createtime = currentTime / 1000;
                        studyLogBean.course_find_log = "[" + new Gson().toJson(localStudyLog) + "]";
                        EventBus.getDefault().post(new HomeEvent(HomeEvent.UPLOAD_LOG, studyLogBean));
                        new FillingPointUtil().uploadFillingPoint("find_download", findId + "", "");
                    }
                    dialog.dismiss();
                    break;
                case 5:
                    requestAddBlacklist();
                    dialog.dismiss();
                    break;
                default:
                    dialog.dismiss();
                    break;
            }
        });
    }

    /**
     * isCollection 1 sends del, otherwise add. On code 200 only the local flag flips, which
     * changes the menu label next time; the server message is shown whatever the code.
     */
    private void initCollectMessageData() {
        String type = "";
        if (isCollection == 1) {
            type = "del";//取消收藏
        } else {
            type = "add";
        }
        RequestParams params = new RequestParams("https://academy.example/app/FindController/addCollection");
        params.addParameter("find_id", findId);
        params.addParameter("type", type);

        HttpManager.request("xutils_restful").httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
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

    /**
     * desc   : 拉黑或移除黑名单接口
     */
    private void requestAddBlacklist() {
        // is_black 0 sends add, otherwise cancel, with the author id as the target.
        String type = "";
        type = is_black == 0 ? "add" : "cancel";

        RequestParams params = new RequestParams("https://academy.example/app/FindController/addBlacklist");
        params.addParameter("black_uid", userId);
        params.addParameter("type", type);

        HttpManager.request("xutils_restful").httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    if (code == 200) {
                        // On success, the flag flips, other screens are notified by broadcast, and
                        // this screen closes; the toast still follows.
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

    /**
     * desc   : 删除任务
     */
    private void requestPublishDel() {
        // Deletes the whole post. On success, a broadcast tells other screens before this one
        // closes.
        RequestParams params = new RequestParams("https://academy.example/app/FindController/delFind");
        params.addParameter("find_id", findId);
        HttpManager.request("xutils_restful").httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    if (code == 200) {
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

    /**
     * isFans 0 sends add, otherwise cancel. On code 200 the button is restyled the same way as in
     * the detail response, and the server message is shown whatever the code.
     */
    private void initAttentionPersonData() {
        String type = "";
        type = isFans == 0 ? "add" : "cancel";

        RequestParams params = new RequestParams("https://academy.example/app/FindController/addFindFans");
        params.addParameter("follow_userid", userId);
        params.addParameter("type", type);
        HttpManager.request("xutils_restful").httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    if (code == 200) {
                        isFans = isFans == 0 ? 1 : 0;
                        tvFindImageDetailAttention.setTextColor(isFans == 1 ? getResources().getColor(R.color.red_E50211) : getResources().getColor(R.color.white));
                        tvFindImageDetailAttention.setText(isFans == 1 ? "已关注" : "关注");
                        tvFindImageDetailAttention.setBackground(isFans == 1 ? getDrawable(R.drawable.shape_rectangle_round_red_9) : getDrawable(R.drawable.shape_round_red_9));
                    }
                    YDSToastHelper.getInstance().showLongToast(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
