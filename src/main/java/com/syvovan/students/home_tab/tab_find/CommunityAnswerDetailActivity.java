/*
 * Shows one answer to a community question, with the question header, the first comments under the
 * answer, and actions on both. Opening the screen reads the answer and question ids from the
 * intent extras, records a view, and loads the question detail; when that succeeds, the answer
 * detail is loaded too. The top comments are loaded separately. Pulling down or up on the refresh
 * layout swaps answerId for a neighbour id supplied by the answer detail and reruns the same load
 * chain. Vote, follow, praise, comment, adopt and delete actions post to the server, then update
 * the shared fields and views or reload. Answers written as HTML with images are parsed on a
 * worker thread and passed back to the main thread through a Handler.
 */
package com.syvovan.students.home_tab.tab_find;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.adapter.CommonsAdapter;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.BaseOutputBean;
import com.syvovan.students.https.entity.CommonRestfulOutputBean;
import com.syvovan.students.https.entity.CommunityAnswerDetailOutputBean;
import com.syvovan.students.https.entity.CommunityAskDetailOutputBean;
import com.syvovan.students.https.entity.CommunityCommentTwoOutputBean;
import com.syvovan.students.utils.BottomCommunityCommentDialog;
import com.syvovan.students.utils.BottomReportDialog;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.views.AlertDialog;
import com.syvovan.students.views.videoplayer.BasisVideoController;
import com.syvovan.students.views.videoplayer.CustomTitleView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yc.video.player.OnVideoStateListener;
import com.yc.video.player.VideoPlayer;
import com.brivenor.utils.YDSDpHelper;
import com.brivenor.utils.YDSSoftKeyBoardHelper;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.utils.image.YDSImageLoadHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xml.sax.XMLReader;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @describe 问题详情
 */
@ContentView(R.layout.activity_community_answer_detail)
public class CommunityAnswerDetailActivity extends BaseActivity {
    /**
     * Each ViewInject field is filled by xUtils view injection from the layout named in
     * ContentView, and is null until that injection has run.
     */
    @ViewInject(R.id.ivCommunityAnswerDetailBack)
    ImageView ivCommunityAnswerDetailBack;
    @ViewInject(R.id.ivCommunityAnswerDetailAvatar)
    ImageView ivCommunityAnswerDetailAvatar;
    @ViewInject(R.id.ivCommunityAnswerDetailNext)
    ImageView ivCommunityAnswerDetailNext;
    @ViewInject(R.id.smartRefreshLayoutAnswerDetail)
    SmartRefreshLayout smartRefreshLayoutAnswerDetail;
    @ViewInject(R.id.tvCommunityAnswerDetailName)
    TextView tvCommunityAnswerDetailName;
    @ViewInject(R.id.tvCommunityAnswerDetailPost)
    TextView tvCommunityAnswerDetailPost;
    @ViewInject(R.id.tvCommunityAnswerDetailCompany)
    TextView tvCommunityAnswerDetailCompany;
    @ViewInject(R.id.ivCommunityAnswerDetailAttention)
    ImageView ivCommunityAnswerDetailAttention;
    @ViewInject(R.id.tvCommunityAnswerDetailContent)
    TextView tvCommunityAnswerDetailContent;
    @ViewInject(R.id.tvCommunityAnswerDetailTime)
    TextView tvCommunityAnswerDetailTime;
    @ViewInject(R.id.recyclerViewAnswerDetailImage)
    RecyclerView recyclerViewAnswerDetailImage;
    @ViewInject(R.id.tvAnswerDetailTxt)
    TextView tvAnswerDetailTxt;
    @ViewInject(R.id.vvAnswerDetailVideo)
    VideoPlayer vvAnswerDetailVideo;
    @ViewInject(R.id.tvAnswerDetailHeaderTitle)
    TextView tvAnswerDetailHeaderTitle;
    @ViewInject(R.id.tvAnswerDetailHeaderComment)
    TextView tvAnswerDetailHeaderComment;
    @ViewInject(R.id.tvAnswerDetailHeaderCollect)
    TextView tvAnswerDetailHeaderCollect;
    @ViewInject(R.id.tvAnswerDetailHeaderBrowse)
    TextView tvAnswerDetailHeaderBrowse;
    @ViewInject(R.id.tvAnswerDetailHeaderGood)
    TextView tvAnswerDetailHeaderGood;
    @ViewInject(R.id.tvAnswerDetailCommentNum)
    TextView tvAnswerDetailCommentNum;
    @ViewInject(R.id.llAnswerDetailCommentList)
    LinearLayout llAnswerDetailCommentList;
    @ViewInject(R.id.etAnswerDetailComment)
    EditText etAnswerDetailComment;
    @ViewInject(R.id.tvAnswerDetailApprovalNum)
    TextView tvAnswerDetailApprovalNum;
    @ViewInject(R.id.nsvAnswerDetailContainer)
    NestedScrollView nsvAnswerDetailContainer;
    @ViewInject(R.id.clCommunityAnswerDetailMoreContainer)
    ConstraintLayout clCommunityAnswerDetailMoreContainer;
    @ViewInject(R.id.tvAnswerDetailCommentMine)
    TextView tvAnswerDetailCommentMine;
    @ViewInject(R.id.llAnswerDetailEdit)
    LinearLayout llAnswerDetailEdit;
    @ViewInject(R.id.tvAnswerDetailAdotpion)
    TextView tvAnswerDetailAdotpion;
    @ViewInject(R.id.tvCommunityAnswerDetailMoreEdit)
    TextView tvCommunityAnswerDetailMoreEdit;
    @ViewInject(R.id.tvCommunityAnswerDetailMoreDelete)
    TextView tvCommunityAnswerDetailMoreDelete;
    @ViewInject(R.id.tvCommunityAnswerDetailMoreReport)
    TextView tvCommunityAnswerDetailMoreReport;

    //回答ID
    int answerId=0;
    //-1 文本  0 图片  1 视频
    private int answerType=-1;
    //问题ID
    int askId=0;
    /**
     * Parent comment id for a reply. -1 means the next comment is top-level. It is set by a
     * comment item's reply icon, sent as "pid" only when it is not -1, and reset to -1 after a
     * comment is posted.
     */
    private int pid=-1;
    //是否点赞
    boolean is_good=false;
    //点赞数量
    int good_num=0;

    /**
     * Neighbour answer ids taken from the answer detail. 0 means there is no neighbour that way.
     * The next button and pull-up follow lastAnswerId; pull-down follows nextAnswerId.
     */
    private int lastAnswerId=0;
    private int nextAnswerId=0;

    /**
     * Built in initRecyclerViewImage over mImageList. initAnswerDetail calls notifyDataSetChanged
     * on it, so it must exist before any answer detail response arrives.
     */
    private CommonsAdapter mCommonsImageAdapter;

    /**
     * Approval count of the answer, not comment likes. It is loaded from the answer detail and
     * then moved up or down locally by the approve and oppose callbacks.
     */
    private int goodCommentNum=0;

    /**
     * Changes to this state are always paired with changes to goodCommentNum in initAnswerApprose
     * and initAnswerOppose.
     */
    private int approvalOrOppose=0;//0表示没赞踩，1表示赞，2表示踩

    /**
     * Picks the follow icon and decides whether initAttentionQuestion sends "add" or "cancel".
     */
    private int isFins=0;//0表示 没关注，1表示关注

    /**
     * Id of the answer's author. It is compared with the stored USER_ID to choose the own-answer
     * menu, and is used to open the profile and to follow.
     */
    private int createdUserId=0;

    /**
     * Written only in initAskDetail, and only when the viewer is not the question's author.
     * initAnswerDetail reads it, and because that request starts after the question response is
     * handled, it sees the current value.
     */
    boolean isQuestionAnswer=false;//当前用户是否回答过该问题

    /**
     * Title view of the most recent video controller. It stays null until a video answer has been
     * shown.
     */
    CustomTitleView titleView;

    /**
     * Accepted time from the answer detail. It is -1 until loaded, and a positive value blocks the
     * edit entry.
     */
    private int acceptedAt=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration comes before the extras check, so the activity is registered even
        // when it returns early without loading anything.
        super.onCreate(savedInstanceState);

        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Bundle bundle=getIntent().getExtras();
        // With no extras nothing is loaded, and every view keeps its layout defaults.
        if (bundle==null){
            return;
        }
        // Bundle.getInt gives 0 when a key is missing, so both ids fall back to 0.
        answerId=bundle.getInt("ANSWER_ID");
        askId=bundle.getInt("ASK_ID");

        // These are class-level fields of the header and footer classes, so the new texts apply to
        // every header and footer that reads them afterwards, not only to this screen.
        ClassicsHeader.REFRESH_HEADER_REFRESHING="正在加载回答";
        ClassicsHeader.REFRESH_HEADER_RELEASE="查看上一条回答";
        ClassicsHeader.REFRESH_HEADER_PULLING="查看上一条回答";
        ClassicsHeader.REFRESH_HEADER_FINISH="加载完成";

        ClassicsFooter.REFRESH_FOOTER_LOADING="查看下一条回答";
        // Load-more starts disabled. initAnswerCommentOnlyTwo turns it on when the content is
        // short or when the scroll view reaches its bottom.
        smartRefreshLayoutAnswerDetail.setEnableLoadMore(false);

        // The image adapter must be created before the loads below, because the answer detail
        // callback refreshes it.
        initRecyclerViewImage();

        // The view is recorded only once per activity creation. Switching to a neighbour answer
        // later does not call this again.
        initBrowseData();
        // initAskDetail also triggers initAnswerDetail after the question data arrives, so the
        // answer is not requested directly here.
        initAskDetail();
        initAnswerCommentOnlyTwo();
    }

    /**
     * Sticky subscription, so on registration the most recent sticky MessageEvent is also
     * delivered, on the main thread. Only the flag checked below reloads the question and the top
     * comments.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageRecieved(MessageEvent event) {
        event.getBundle();
        String messageFlag = event.getMessageFlag();
        if (messageFlag.equals("action_community_answer_question")) {
            initAskDetail();
            initAnswerCommentOnlyTwo();
        }
    }

    /**
     * Single xUtils click handler for every id listed. Each case builds its extras into the one
     * shared bundle.
     */
    @Event(value = {R.id.ivCommunityAnswerDetailBack,R.id.ivCommunityAnswerDetailNext,R.id.ivCommunityAnswerDetailAvatar,
            R.id.tvAnswerDetailCommentAll,R.id.tvAnswerDetailHeaderGood,R.id.ivCommunityAnswerDetailAttention
            ,R.id.tvAnswerDetailApprovalNum,R.id.ivAnswerDetailApproval,R.id.ivAnswerDetailOppose,
            R.id.ivAnswerDetailCommentSend,R.id.ivCommunityAnswerDetailMore,R.id.tvCommunityAnswerDetailMoreEdit,
            R.id.tvCommunityAnswerDetailMoreDelete,R.id.tvCommunityAnswerDetailMoreReport,R.id.clCommunityAnswerDetailMoreContainer})
    private void clickButton(View view){
        Bundle bundle=new Bundle();
        switch (view.getId()){
            case R.id.ivCommunityAnswerDetailBack:
                finish();
                break;
            case R.id.ivCommunityAnswerDetailNext://查看下一条答案
                // A neighbour id of 0 ends the gesture with no-more-data and shows a toast.
                // Otherwise answerId is replaced and the question, answer and top comments are
                // reloaded for it.
                if (lastAnswerId==0){
                    YDSToastHelper.getInstance().showLongToast("当前已是最后一条！");
                    smartRefreshLayoutAnswerDetail.finishLoadMoreWithNoMoreData();
                }else {
                    answerId=lastAnswerId;
                    initAskDetail();
                    initAnswerCommentOnlyTwo();
                }
                break;
            case R.id.ivCommunityAnswerDetailAvatar://进入个人主页
                // The profile screen receives the author id as a string and an empty type.
                bundle.putString("USER_ID", createdUserId+"");
                bundle.putString("type","");
                startActivity(this, FindMyActivity.class,bundle);
                break;
            case R.id.tvAnswerDetailCommentAll:
                // Opens the bottom sheet that lists all comments for the current question and
                // answer.
                new BottomCommunityCommentDialog(askId,answerId,1).show(getSupportFragmentManager(), "tag");
                break;
            case R.id.tvAnswerDetailHeaderGood://点赞
                initGoodQuestion();
                break;
            case R.id.ivCommunityAnswerDetailAttention:
                initAttentionQuestion();//关注和取消关注
                break;
            case R.id.tvAnswerDetailApprovalNum://赞同
            // Both the count label and the approve icon lead to the same request.
            case R.id.ivAnswerDetailApproval:
                initAnswerApprose();
                break;
            case R.id.ivAnswerDetailOppose://反对
                initAnswerOppose();
                break;
            case R.id.ivAnswerDetailCommentSend://发送评论
                // The raw text is passed through unchanged, and publishAnswerComments rejects an
                // empty string.
                publishAnswerComments(etAnswerDetailComment.getText().toString());
                break;
            case R.id.ivCommunityAnswerDetailMore:
                // The more menu toggles between GONE and VISIBLE. A tap on the overlay itself
                // hides it again.
                if (clCommunityAnswerDetailMoreContainer.getVisibility()==View.GONE){
                    clCommunityAnswerDetailMoreContainer.setVisibility(View.VISIBLE);
                }else {
                    clCommunityAnswerDetailMoreContainer.setVisibility(View.GONE);
                }
                break;
            case R.id.tvCommunityAnswerDetailMoreEdit:
                // A positive acceptedAt means the answer is accepted. The early return shows a
                // toast and leaves the menu open.
                if (acceptedAt>0){
                    YDSToastHelper.getInstance().showLongToast("你的答案已经被采纳,无法编辑");
                    return;
                }
                clCommunityAnswerDetailMoreContainer.setVisibility(View.GONE);
                // The publish screen gets the current answer id and its local type (-1 text, 0
                // images, 1 video) along with the header title.
                bundle.putInt("ASK_ID",askId);
                bundle.putInt("ANSWER_ID",answerId);
                bundle.putInt("ANSWER_TYPE",answerType);
                bundle.putString("TITLE",tvAnswerDetailHeaderTitle.getText().toString());
                IntentUtils.startActivity(this, CommunityAnswerPublishActivity.class,bundle);
                break;
            case R.id.tvCommunityAnswerDetailMoreDelete:
                // The menu is hidden first, so it is already gone when the confirmation dialog
                // appears.
                clCommunityAnswerDetailMoreContainer.setVisibility(View.GONE);
                delAnswerDialog();
                break;
            case R.id.tvCommunityAnswerDetailMoreReport:
                clCommunityAnswerDetailMoreContainer.setVisibility(View.GONE);
                // Opens the report sheet for the current answer.
                new BottomReportDialog(answerId,2).show(getSupportFragmentManager(), "tag");
                break;
            case R.id.clCommunityAnswerDetailMoreContainer:
                clCommunityAnswerDetailMoreContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new controller for each video answer. Any current playback is paused and released
     * first, so the same player view can be reused when switching answers.
     */
    private void initVideoView(String videoid,String cover_img) {
        if (vvAnswerDetailVideo.isPlaying()) vvAnswerDetailVideo.pause();
        vvAnswerDetailVideo.release();

        BasisVideoController controller = new BasisVideoController(this);
        // Orientation handling by the controller is off. The title's back button is toggled
        // instead in onConfigurationChanged, shown in landscape and hidden in portrait.
        controller.setEnableOrientation(false);
        vvAnswerDetailVideo.setController(controller);

        titleView = controller.getTitleView();
        titleView.setBackVisible(false);
        titleView.setOnvideoBackListener(new CustomTitleView.OnvideoBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        // Playback starts 200 ms after the URL is set, through a runnable posted on the player
        // view.
        vvAnswerDetailVideo.setUrl(videoid);
        vvAnswerDetailVideo.postDelayed(new Runnable() {
            @Override
            public void run() {
                vvAnswerDetailVideo.start();
            }
        }, 200);
        // The cover is loaded into the controller thumbnail only when a cover URL is present.
        if (!TextUtils.isEmpty(cover_img)) Glide.with(this).load(cover_img).into(controller.getThumb());
        vvAnswerDetailVideo.setOnStateChangeListener(new OnVideoStateListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
            }
        });
    }

    /**
     * 浏览数
     * */
    private void initBrowseData(){
        // Records one view of the answer. The response is ignored, and answerId has the value it
        // held at creation.
        RequestParams requestParams = new RequestParams("https://academy.example/ask/app/public/look");
        requestParams.addParameter("type","answer");
        requestParams.addParameter("relation_id",answerId);
        HttpManager.request("xutils_restful")
                .httpsPost(requestParams, new HttpRequestCallBack() {
                    @Override
                    public void onSuccess(String result) {

                    }
                });
    }

    /**
     * 获取答案详情
     * */
    final void initAnswerDetail(){
        // Loads the answer with the current answerId and fills the author, content, counts and
        // menus. An error_code of 1 shows the server message but does not stop processing. A null
        // parse or null data stops everything.
        RequestParams requestParams = new RequestParams("https://academy.example/ask/app/answer/"+answerId);
        HttpManager.request("xutils_restful")
                .httpsGet(requestParams, new HttpRequestCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        CommunityAnswerDetailOutputBean communityAnswerDetailOutputBean
                                = HttpManager.initJavaBean(result, CommunityAnswerDetailOutputBean.class);
                        if (communityAnswerDetailOutputBean==null){
                            return;
                        }
                        if (communityAnswerDetailOutputBean.getError_code() == 1) {
                            YDSToastHelper.getInstance().showLongToast(communityAnswerDetailOutputBean.getMessage());
                        }
                        CommunityAnswerDetailOutputBean.DataBean dataBean
                                =communityAnswerDetailOutputBean.getData();

                        if (dataBean==null){
                            return;
                        }
                        // These ids drive the next button and the pull gestures for the following
                        // load.
                        lastAnswerId=dataBean.getLast_answer_id();
                        nextAnswerId=dataBean.getNext_answer_id();

                        YDSImageLoadHelper.load().displayRoundImage(MyApplication.getApplication(),dataBean.getHead_img(),ivCommunityAnswerDetailAvatar,-1,-1);
                        tvCommunityAnswerDetailName.setText(dataBean.getTruename());

                        List<CommunityAnswerDetailOutputBean.DataBean.PostArrBean> post_arr
                                =dataBean.getPost_arr();
                        // Builds the author's post line. Each post adds levelName then name then a
                        // space, so a level "Senior" with a name "Tutor" gives "SeniorTutor ".
                        // When is_gold is 1, a suffix is appended after the last space.
                        StringBuffer sb=new StringBuffer();
                        if (post_arr!=null){
                            for (CommunityAnswerDetailOutputBean.DataBean.PostArrBean postArrBean:post_arr){
                                sb.append(postArrBean.getLevelName()+postArrBean.getName()+" ");
                            }
                        }
                        if (dataBean.getIs_gold()==1){
                            tvCommunityAnswerDetailPost.setText(sb.toString()+"讲师");
                        }else {
                            tvCommunityAnswerDetailPost.setText(sb.toString());
                        }
                        tvCommunityAnswerDetailCompany.setText(dataBean.getOrgname());

                        isFins=dataBean.getIs_fins();
                        // isFins 0 (not following) shows the yellow follow icon, and any other
                        // value shows the gray one.
                        ivCommunityAnswerDetailAttention.setImageResource(isFins==0?R.mipmap.icon_community_answer_detail_attention_yellow
                                :R.mipmap.icon_community_question_attention_gray);

                        tvCommunityAnswerDetailContent.setText(dataBean.getContent_text());

                        goodCommentNum=dataBean.getGood_num();
                        // With 12 approvals and 3 comments, this reads "12 … · 3 … · " followed by
                        // the creation text.
                        tvCommunityAnswerDetailTime.setText(goodCommentNum+" 赞同 · "+dataBean.getComment_num()+" 评论 · "+dataBean.getCreated_at_2());

                        tvAnswerDetailCommentNum.setText(dataBean.getComment_num()+" 条评论");

                        // Server type 0 is text and maps to local answerType -1. The content is
                        // wrapped in html tags. It goes through the worker-thread parser only when
                        // it contains "<img src", because that parser downloads images. Otherwise
                        // Html.fromHtml renders it at once.
                        if (dataBean.getType()==0){
                            answerType=-1;//设置一个不用判断是哪种类型就行
                            htmlMsg="<html>"+dataBean.getContent()+"</html>";

                            tvAnswerDetailTxt.setVisibility(View.VISIBLE);
                            // Only the text branch hides tvCommunityAnswerDetailContent. The image
                            // and video branches leave its visibility as it was.
                            tvCommunityAnswerDetailContent.setVisibility(View.GONE);
                            recyclerViewAnswerDetailImage.setVisibility(View.GONE);
                            vvAnswerDetailVideo.setVisibility(View.GONE);

                            if (htmlMsg.contains("<img src")) {
                                initHtmlData();
                            } else {
                                tvAnswerDetailTxt.setText(Html.fromHtml(htmlMsg));
                            }
                        }
                        if (dataBean.getType()==1){
                            answerType=0;
                            // Server type 1 is images and maps to local answerType 0. The list is
                            // cleared first so a previous answer's images do not stay in the grid.
                            mImageList.clear();
                            tvAnswerDetailTxt.setVisibility(View.GONE);
                            recyclerViewAnswerDetailImage.setVisibility(View.VISIBLE);
                            vvAnswerDetailVideo.setVisibility(View.GONE);

                            mImageList.addAll(dataBean.getOther_json());
                            mCommonsImageAdapter.notifyDataSetChanged();
                        }
                        if (dataBean.getType()==2){
                            // Server type 2 is video and maps to local answerType 1. Only the
                            // first URL in other_json is played, and an empty or null list leaves
                            // the player as it was.
                            answerType=1;
                            tvAnswerDetailTxt.setVisibility(View.GONE);
                            recyclerViewAnswerDetailImage.setVisibility(View.GONE);
                            vvAnswerDetailVideo.setVisibility(View.VISIBLE);
                            String cover_img=dataBean.getCover_url();
                            List<String> list=dataBean.getOther_json();
                            if (list!=null&&!list.isEmpty()){
                                initVideoView(list.get(0),cover_img);
                            }
                        }
                        createdUserId=dataBean.getCreated_user_id();
                        // The stored USER_ID is compared with the author id as a string. On a
                        // match, the viewer cannot follow themselves, and the menu offers edit and
                        // delete instead of report.
                        if(PreferencesUtils.getString("USER_ID").equals(createdUserId+"")){
                            tvAnswerDetailCommentMine.setVisibility(View.INVISIBLE);
                            ivCommunityAnswerDetailAttention.setVisibility(View.INVISIBLE);//对于发布的回答是自己，则不可以关注自己

                            tvCommunityAnswerDetailMoreEdit.setVisibility(View.VISIBLE);
                            tvCommunityAnswerDetailMoreDelete.setVisibility(View.VISIBLE);
                            tvCommunityAnswerDetailMoreReport.setVisibility(View.GONE);
                        }else {
                            // For other authors, the "my answer" link is shown only if
                            // initAskDetail found that the viewer has answered this question.
                            if (isQuestionAnswer){
                                tvAnswerDetailCommentMine.setVisibility(View.VISIBLE);
                            }
                            ivCommunityAnswerDetailAttention.setVisibility(View.VISIBLE);

                            tvCommunityAnswerDetailMoreEdit.setVisibility(View.GONE);
                            tvCommunityAnswerDetailMoreDelete.setVisibility(View.GONE);
                            tvCommunityAnswerDetailMoreReport.setVisibility(View.VISIBLE);
                        }

                        approvalOrOppose=dataBean.getApproval_or_oppose();//0表示没赞踩，1表示赞，2表示踩
                        tvAnswerDetailApprovalNum.setText("赞同 "+goodCommentNum);

                        // A value above 0 makes the edit entry refuse in clickButton.
                        acceptedAt=dataBean.getAccepted_at();
                    }

                    @Override
                    public void onFinish() {
                        // These calls end the pull indicators. The pull gestures leave them
                        // running until this reload finishes.
                        if (smartRefreshLayoutAnswerDetail != null){
                            smartRefreshLayoutAnswerDetail.finishRefresh();
                            smartRefreshLayoutAnswerDetail.finishLoadMore();
                        }
                    }
                });
    }

    private void initAskDetail(){
        // Hides the answer entry, the "my answer" link and the adopt button, so they reappear only
        // as the fresh question data allows.
        llAnswerDetailEdit.setVisibility(View.INVISIBLE);
        tvAnswerDetailCommentMine.setVisibility(View.INVISIBLE);
        tvAnswerDetailAdotpion.setVisibility(View.INVISIBLE);

        // Loads the question for askId and fills the header. At the end it starts
        // initAnswerDetail. If the response or its data is null, the answer detail is not
        // requested and the answer views keep their previous content.
        RequestParams requestParams = new RequestParams("https://academy.example/ask/app/asks/"+askId);
        HttpManager.request("xutils_restful")
                .httpsGet(requestParams, new HttpRequestCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        CommunityAskDetailOutputBean communityAskDetailOutputBean
                                = HttpManager.initJavaBean(result, CommunityAskDetailOutputBean.class);
                        if (communityAskDetailOutputBean==null){
                            return;
                        }
                        CommunityAskDetailOutputBean.DataBean dataBean
                                = communityAskDetailOutputBean.getData();
                        if (dataBean==null){
                            return;
                        }

                        tvAnswerDetailHeaderTitle.setText(dataBean.getTitle());
                        tvAnswerDetailHeaderComment.setText(dataBean.getAnswer_num()+"");
                        tvAnswerDetailHeaderCollect.setText(dataBean.getFollow_num()+"");

                        Drawable collect;
                        if (dataBean.isIs_follow()){
                            collect = getResources().getDrawable(R.mipmap.icon_community_collect_red);
                        }else {
                            collect = getResources().getDrawable(R.mipmap.icon_community_collect);
                        }
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set to the minimum size first, or the icon would have empty bounds.
                        collect.setBounds(0, 0, collect.getMinimumWidth(), collect.getMinimumHeight());
                        tvAnswerDetailHeaderCollect.setCompoundDrawables(collect, null, null, null);


                        tvAnswerDetailHeaderBrowse.setText(dataBean.getLook_num()+"");

                        // Both values are copied into fields so initGoodQuestion can toggle the
                        // like and its count locally.
                        is_good=dataBean.isIs_good();
                        good_num=dataBean.getGood_num();
                        Drawable good;
                        if (is_good) {
                            good = getResources().getDrawable(R.mipmap.icon_community_good_red);
                            tvAnswerDetailHeaderGood.setTextColor(Color.parseColor("#E50211"));
                            tvAnswerDetailHeaderGood.setText(good_num + "");
                        }else {
                            good = getResources().getDrawable(R.mipmap.icon_community_good);
                            tvAnswerDetailHeaderGood.setTextColor(Color.parseColor("#999999"));
                            // When the question is not liked and has 0 likes, a text label is
                            // shown instead of "0".
                            if (good_num == 0) {
                                tvAnswerDetailHeaderGood.setText("好问题");
                            }else {
                                tvAnswerDetailHeaderGood.setText(good_num + "");
                            }
                        }
                        good.setBounds(0, 0, good.getMinimumWidth(), good.getMinimumHeight());
                        tvAnswerDetailHeaderGood.setCompoundDrawables(good, null, null, null);

                        //是否是问题的作者
                        if (dataBean.isIs_author()){
                            //是否可以采纳 true表示可以，false不可以
                            if (dataBean.isAccess_accepted()){
                                // Only the question's author can see the adopt button, and only
                                // while the server allows adoption.
                                tvAnswerDetailAdotpion.setVisibility(View.VISIBLE);
                            }else {
                                tvAnswerDetailAdotpion.setVisibility(View.INVISIBLE);
                            }
                            tvAnswerDetailCommentMine.setVisibility(View.INVISIBLE);
                            // The listener is replaced on each question load. Confirming runs
                            // adoptAnswer on the current answerId and then closes the dialog.
                            tvAnswerDetailAdotpion.setOnClickListener(view -> {
                                AlertDialog alertDialog = new AlertDialog(CommunityAnswerDetailActivity.this);
                                alertDialog.setOnConfirmAndCancelClickListener(new AlertDialog.ConfirmAndCancelClickListener() {//对话框的监听处理
                                    @Override
                                    public void onCancelClick() {//取消
                                        alertDialog.dismiss();
                                    }

                                    @Override
                                    public void onConfirmClick() {//确认
                                        adoptAnswer();
                                        alertDialog.dismiss();
                                    }

                                });
                                alertDialog.show();//显示对话框并设置内容
                                alertDialog.setDialogContent("您仅能采纳一条回答，采纳后不可取消，是否确认采纳该回答?");
                                alertDialog.setDialogCancelColor(R.color.red_E50211);
                                alertDialog.setDialogConfirmColor(R.color.red_E50211);
                            });
                        }else {
                            // Updated only for viewers who are not the author. For the author, the
                            // field keeps whatever value it already had.
                            isQuestionAnswer=dataBean.isIs_answer();

                            //判断是否在该问题中回答过问题
                            if (isQuestionAnswer){
                                // The viewer has already answered, so the answer entry and the
                                // adopt button stay hidden.
                                llAnswerDetailEdit.setVisibility(View.INVISIBLE);
                                tvAnswerDetailAdotpion.setVisibility(View.INVISIBLE);
                                //查看我的答案
                                tvAnswerDetailCommentMine.setOnClickListener(view -> {
                                    // Switches to the viewer's own answer and reloads only the
                                    // answer detail and the top comments. The question header is
                                    // not refreshed.
                                    answerId=dataBean.getIs_answer_id();
                                    initAnswerDetail();
                                    initAnswerCommentOnlyTwo();
                                });
                            }else {
                                // The viewer has not answered yet, so the entry to write an answer
                                // is shown.
                                llAnswerDetailEdit.setVisibility(View.VISIBLE);
                                tvAnswerDetailCommentMine.setVisibility(View.INVISIBLE);
                                tvAnswerDetailAdotpion.setVisibility(View.INVISIBLE);
                                //回答问题
                                llAnswerDetailEdit.setOnClickListener(view -> {
                                    // Unlike the edit path in clickButton, only the question id
                                    // and title are passed, with no answer id or type.
                                    Bundle bundle=new Bundle();
                                    bundle.putInt("ASK_ID",askId);
                                    bundle.putString("TITLE",tvAnswerDetailHeaderTitle.getText().toString());
                                    IntentUtils.startActivity(CommunityAnswerDetailActivity.this, CommunityAnswerPublishActivity.class,bundle);
                                });
                            }
                        }
                        // Runs only after the question fields above are set, so initAnswerDetail
                        // reads an up-to-date isQuestionAnswer.
                        initAnswerDetail();
                    }
                });
    }

    /**
     * 获取答案详情评论(只有前两条)
     * */
    final void initAnswerCommentOnlyTwo(){
        // Requests the top comments for the current answerId and rebuilds their rows when the
        // response arrives. The measuring and listener setup below run right after the request is
        // queued, so they see the layout before the new rows are added.
        RequestParams requestParams = new RequestParams("https://academy.example/ask/app/comments/answertop");
        requestParams.addParameter("answer_id",answerId);
        HttpManager.request("xutils_restful")
                .httpsGet(requestParams, new HttpRequestCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        CommunityCommentTwoOutputBean communityCommentTwoOutputBean
                                = HttpManager.initJavaBean(result, CommunityCommentTwoOutputBean.class);
                        if (communityCommentTwoOutputBean==null){
                            return;
                        }
                        // The fetched list is kept in a field. Rows are removed before new ones
                        // are added, so repeated loads do not duplicate comments.
                        mCommentTwoDataBeanList=communityCommentTwoOutputBean.getData();
                        if (mCommentTwoDataBeanList==null){
                            return;
                        }
                        llAnswerDetailCommentList.removeAllViews();
                        for (CommunityCommentTwoOutputBean.DataBean dataBean:mCommentTwoDataBeanList){
                            View view= LayoutInflater.from(CommunityAnswerDetailActivity.this)
                                    .inflate(R.layout.layout_answer_detail_comment_item,null);
                            ImageView ivAnswerDetailCommentAvatar=view.findViewById(R.id.ivAnswerDetailCommentAvatar);
                            TextView tvAnswerDetailCommentName=view.findViewById(R.id.tvAnswerDetailCommentName);
                            TextView tvAnswerDetailCommentContent=view.findViewById(R.id.tvAnswerDetailCommentContent);
                            TextView tvAnswerDetailCommentTime=view.findViewById(R.id.tvAnswerDetailCommentTime);
                            ImageView ivAnswerDetailCommentComment=view.findViewById(R.id.ivAnswerDetailCommentComment);
                            TextView tvAnswerDetailCommentGood=view.findViewById(R.id.tvAnswerDetailCommentGood);

                            CommunityCommentTwoOutputBean.DataBean.CreatedUserDataBean createdUserDataBean
                                    =dataBean.getCreated_user_data();
                            // The author block of each comment supplies the avatar and the name
                            // shown on the row.
                            YDSImageLoadHelper.load().displayRoundImage(MyApplication.getApplication(),createdUserDataBean.getHead_img(),ivAnswerDetailCommentAvatar,-1,-1);
                            tvAnswerDetailCommentName.setText(createdUserDataBean.getTruename());
                            tvAnswerDetailCommentContent.setText(dataBean.getContent());
                            tvAnswerDetailCommentTime.setText(dataBean.getCreated_at_2());

                            // Tapping anywhere on the row opens the full comment sheet, not a
                            // thread for this comment.
                            view.setOnClickListener(view1 -> {
                                new BottomCommunityCommentDialog(askId,answerId,1).show(getSupportFragmentManager(), "tag");
                            });

                            ivAnswerDetailCommentComment.setOnClickListener(v -> {
                                // Turns the next send into a reply. It stores this comment's id as
                                // pid, focuses the input, opens the keyboard, and puts the
                                // author's name in the hint.
                                pid=dataBean.getComment_id();
                                etAnswerDetailComment.requestFocus();
                                YDSSoftKeyBoardHelper.showKeyboard(etAnswerDetailComment);
                                etAnswerDetailComment.setHint("回复 "+createdUserDataBean.getTruename()+"：");
                            });

                            // A count of 0 shows empty text. Any other count is shown as a number.
                            tvAnswerDetailCommentGood.setText(dataBean.getGood_num()==0?"":dataBean.getGood_num()+"");
                            Drawable good;
                            // An is_praise of 1 means the viewer has praised this comment, which
                            // gets the red icon and red text.
                            if (dataBean.getIs_praise()==1) {
                                good = getResources().getDrawable(R.mipmap.icon_community_good_red);
                                tvAnswerDetailCommentGood.setTextColor(Color.parseColor("#E50211"));
                            }else {
                                good = getResources().getDrawable(R.mipmap.icon_community_good);
                                tvAnswerDetailCommentGood.setTextColor(Color.parseColor("#999999"));
                            }
                            good.setBounds(0, 0, good.getMinimumWidth(), good.getMinimumHeight());
                            tvAnswerDetailCommentGood.setCompoundDrawables(good, null, null, null);

                            tvAnswerDetailCommentGood.setOnClickListener(v -> {
                                // The bean and this row's TextView are passed so the praise
                                // callback updates this row in place.
                                initCommentPraise(dataBean,tvAnswerDetailCommentGood);
                            });

                            llAnswerDetailCommentList.addView(view);
                        }
                    }
                });

        //内容不足一屏时直接开启上拉加载
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // An UNSPECIFIED spec lets the scroll view report its full content height instead of a
        // height limited by the screen.
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        nsvAnswerDetailContainer.measure(w, h);
        int height =nsvAnswerDetailContainer.getMeasuredHeight();//获得控件高度

        int w1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ivCommunityAnswerDetailBack.measure(w1, h1);
        // The back button's height is added because it sits above the scroll view.
        int height1=ivCommunityAnswerDetailBack.getMeasuredHeight();//获得控件高度

        //NestedScrollView纵向内容总高度加上顶部返回按钮高度
        if ((height+height1)<=getResources().getDisplayMetrics().heightPixels){
            // If content plus back button fits on the screen, for example 1500 + 100 = 1600 pixels
            // on a 1920-pixel display, the user cannot scroll to the bottom, so load-more is
            // enabled at once.
            smartRefreshLayoutAnswerDetail.setEnableLoadMore(true);
        }

        // The listener is replaced on each call. When scrollY equals the child height minus the
        // view height, for example 3000 - 1800 = 1200, the view is at its bottom and load-more is
        // enabled. Nothing here disables it again.
        nsvAnswerDetailContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //nestedScrollview滑动到底部
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    smartRefreshLayoutAnswerDetail.setEnableLoadMore(true);
                }
            }
        });

        // Replaced on each call. Load-more moves to lastAnswerId and refresh moves to
        // nextAnswerId, each followed by the same reload chain. A 0 id ends the gesture with a
        // toast.
        smartRefreshLayoutAnswerDetail.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {//加载更多事件
                if (lastAnswerId==0){
                    YDSToastHelper.getInstance().showLongToast("当前已是最后一条！");
                    smartRefreshLayoutAnswerDetail.finishLoadMoreWithNoMoreData();
                }else {
                    answerId=lastAnswerId;
                    initAskDetail();
                    initAnswerCommentOnlyTwo();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) { //刷新触发方法
                if (nextAnswerId==0){
                    // The refresh is finished here because no reload follows to finish it.
                    smartRefreshLayoutAnswerDetail.finishRefresh();
                    YDSToastHelper.getInstance().showLongToast("当前已是第一条！");
                }else {
                    answerId=nextAnswerId;
                    initAskDetail();
                    initAnswerCommentOnlyTwo();
                }
            }
        });
    }

    /**
     * Toggles the viewer's praise on one comment. s holds the state from before the request and
     * decides the direction once the response parses.
     */
    private void initCommentPraise(CommunityCommentTwoOutputBean.DataBean dataBean,TextView tvAnswerDetailCommentGood){
        int s=dataBean.getIs_praise();
        RequestParams requestParams = new RequestParams("https://academy.example/ask/app/comments/"+dataBean.getComment_id()+"/praise");
        HttpManager.request("xutils_restful")
                .httpsPost(requestParams, new HttpRequestCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        CommonRestfulOutputBean commonRestfulOutputBean
                                = HttpManager.initJavaBean(result, CommonRestfulOutputBean.class);
                        if (commonRestfulOutputBean==null){
                            return;
                        }
                        // The bean is updated too, so a second tap on the same row flips back from
                        // the new state.
                        dataBean.setIs_praise(s==0?1:0);
                        int old_good_num=dataBean.getGood_num();

                        // Going from s=0 with 4 praises gives 5. Going from s=1 with 4 gives 3.
                        // Going from s=1 with 0 stays at 0 instead of -1. This text shows "0",
                        // while the row's first render shows empty text for 0.
                        int good_num=s==0?old_good_num+1:old_good_num-1<0?0:old_good_num-1;
                        dataBean.setGood_num(good_num);

                        tvAnswerDetailCommentGood.setText(good_num + "");
                        Drawable good;
                        if (s==0) {
                            good = getResources().getDrawable(R.mipmap.icon_community_good_red);
                            tvAnswerDetailCommentGood.setTextColor(Color.parseColor("#E50211"));
                        }else {
                            good = getResources().getDrawable(R.mipmap.icon_community_good);
                            tvAnswerDetailCommentGood.setTextColor(Color.parseColor("#999999"));
                        }
                        good.setBounds(0, 0, good.getMinimumWidth(), good.getMinimumHeight());
                        tvAnswerDetailCommentGood.setCompoundDrawables(good, null, null, null);
                    }
                });
    }

    /**
     * Three-column image grid bound to mImageList. Nested scrolling is off so the outer
     * NestedScrollView does the scrolling.
     */
    private void initRecyclerViewImage(){
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        recyclerViewAnswerDetailImage.setLayoutManager(gridLayoutManager);
        recyclerViewAnswerDetailImage.setHasFixedSize(true);
        recyclerViewAnswerDetailImage.setItemAnimator(new DefaultItemAnimator());
        recyclerViewAnswerDetailImage.setNestedScrollingEnabled(false);

        // mImageList is initialized where it is declared, so it exists here, before any answer
        // detail fills it.
        mCommonsImageAdapter = new CommonsAdapter<String>(this, R.layout.adapter_community_answer_image_item, mImageList);
        mCommonsImageAdapter.setItemDatasListener(new CommonsAdapter.ItemDatasListener<String>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, String dataBean, int position) {
                ImageView ivCommunityAnswerImageItem=holder.getView(R.id.ivCommunityAnswerImageItem);
                ImageView ivCommunityAnswerImageDel=holder.getView(R.id.ivCommunityAnswerImageDel);

                // The item layout has a delete icon, which is hidden on this read-only view.
                ivCommunityAnswerImageDel.setVisibility(View.INVISIBLE);
                YDSImageLoadHelper.load().displayRectImage(MyApplication.getApplication(),dataBean,ivCommunityAnswerImageItem,5,-1,-1);
            }
        });

        mCommonsImageAdapter.setOnItemClickListener(new CommonsAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {
                // Every image URL is copied into the array for the viewer, which starts at index 0
                // whatever item was tapped.
                String[] imagePage = new String[mImageList.size()];
                for (int i=0; i<mImageList.size(); i++) imagePage[i] = mImageList.get(i);
                Intent intent1 = new Intent(CommunityAnswerDetailActivity.this, BigImagePagerActivity.class);
                // 图片路径
                intent1.putExtra("image_urls", imagePage);
                // 当前位置
                intent1.putExtra("image_index", 0);
                CommunityAnswerDetailActivity.this.startActivity(intent1);
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {
            }

        });

        // RecyclerView.Adapter throws if setHasStableIds is called once observers are registered,
        // so this must come before setAdapter.
        mCommonsImageAdapter.setHasStableIds(true);
        recyclerViewAnswerDetailImage.setAdapter(mCommonsImageAdapter);
    }

    /**
     * 发送评论
     * */
    private void publishAnswerComments(String content) {
        // Posts a comment, or a reply when pid is set. Empty input only shows a toast. When the
        // response parses, the server message is shown and the input is reset whatever the message
        // says.
        if (TextUtils.isEmpty(content)){
            YDSToastHelper.getInstance().showLongToast("请输入评论内容!");
            return;
        }
        RequestParams requestParams = new RequestParams("https://academy.example/ask/app/comments/save");
        requestParams.addParameter("ask_id",askId);
        requestParams.addParameter("ask_answer_id",answerId);
        if (pid!=-1)requestParams.addParameter("pid",pid);
        requestParams.addParameter("content",content);
        HttpManager.request("xutils_restful")
                .httpsPost(requestParams, new HttpRequestCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        CommonRestfulOutputBean commonRestfulOutputBean = HttpManager.initJavaBean(result, CommonRestfulOutputBean.class);
                        if (commonRestfulOutputBean==null){
                            return;
                        }
                        YDSToastHelper.getInstance().showLongToast(commonRestfulOutputBean.getMessage());
                        // pid goes back to -1 so the next comment is top-level unless a reply icon
                        // is tapped again.
                        pid=-1;
                        etAnswerDetailComment.setText("");
                        etAnswerDetailComment.setHint("写下您的评论");
                        YDSSoftKeyBoardHelper.hideKeyboard(etAnswerDetailComment);

                        // The answer detail is reloaded to refresh the comment counts, and the top
                        // comments to show the new entry.
                        initAnswerDetail();
                        initAnswerCommentOnlyTwo();
                    }
                });
    }

    /**
     * 采纳答案
     * */
    final void adoptAnswer(){
        // Marks the current answer as accepted. When the response parses, the message is shown and
        // the question is reloaded, which reloads the answer and updates the adopt button.
        RequestParams requestParams = new RequestParams("https://academy.example/ask/app/answer/"+answerId+"/accepted");
        requestParams.addParameter("ask_id",askId);
        HttpManager.request("xutils_restful")
                .httpsPost(requestParams, new HttpRequestCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        CommonRestfulOutputBean commonRestfulOutputBean = HttpManager.initJavaBean(result, CommonRestfulOutputBean.class);
                        if (commonRestfulOutputBean==null){
                            return;
                        }
                        YDSToastHelper.getInstance().showLongToast(commonRestfulOutputBean.getMessage());
                        initAskDetail();
                    }
                });
    }

    /**
     * Toggles the viewer's like on the question. Any successful callback flips is_good and changes
     * good_num by one; the response body is not read.
     */
    private void initGoodQuestion(){
        RequestParams requestParams = new RequestParams("https://academy.example/ask/app/asks/"+askId+"/praise");
        HttpManager.request("xutils_restful")
                .httpsPost(requestParams, new HttpRequestCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        is_good=!is_good;
                        Drawable good;
                        if (is_good) {
                            ++good_num;
                            good = getResources().getDrawable(R.mipmap.icon_community_good_red);
                            tvAnswerDetailHeaderGood.setTextColor(Color.parseColor("#E50211"));
                            tvAnswerDetailHeaderGood.setText(good_num + "");
                        }else {
                            // For example, liked with 1 becomes not liked with 0, and the
                            // placeholder label appears again instead of "0".
                            --good_num;
                            good = getResources().getDrawable(R.mipmap.icon_community_good);
                            tvAnswerDetailHeaderGood.setTextColor(Color.parseColor("#999999"));
                            if (good_num==0)tvAnswerDetailHeaderGood.setText("好问题");
                            else tvAnswerDetailHeaderGood.setText(good_num+"");
                        }
                        good.setBounds(0, 0, good.getMinimumWidth(), good.getMinimumHeight());
                        tvAnswerDetailHeaderGood.setCompoundDrawables(good, null, null, null);
                    }
                });

    }

    /**
     * Follows or unfollows the answer's author depending on isFins. Unlike the other calls here,
     * it uses HttpManager's default request rather than the restful one.
     */
    private void initAttentionQuestion(){
        String type=isFins==0?"add":"cancel";
        RequestParams requestParams = new RequestParams("https://academy.example/app/FindController/addFindFans");
        requestParams.addParameter("follow_userid",createdUserId);
        requestParams.addParameter("type",type);
        HttpManager.request()
                .httpsPost(requestParams, new HttpRequestCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        BaseOutputBean baseOutputBean = HttpManager.initJavaBean(result, BaseOutputBean.class);
                        if (baseOutputBean==null){
                            return;
                        }
                        YDSToastHelper.getInstance().showLongToast(baseOutputBean.getMsg());
                        // The follow state flips locally and the icon is chosen from the new
                        // value.
                        isFins=isFins==0?1:0;
                        ivCommunityAnswerDetailAttention.setImageResource(isFins==0?R.mipmap.icon_community_answer_detail_attention_yellow
                                :R.mipmap.icon_community_question_attention_gray);
                    }

                    @Override
                    public void onFail(String ex) {
                        // A failed request shows the error text, and the follow state is left
                        // unchanged.
                        YDSToastHelper.getInstance().showLongToast(ex);
                    }
                });
    }

    /**
     * 赞同
     * */
    private void initAnswerApprose(){
        // Toggles approval of the answer. Any successful callback applies this rule without
        // reading the response. From state 0 or 2 it moves to 1 and adds one; from state 1 it
        // moves to 0 and subtracts one.
        RequestParams requestParams = new RequestParams("https://academy.example/ask/app/answer/"+answerId+"/approval");
        requestParams.addParameter("ask_id",askId);
        HttpManager.request("xutils_restful")
                .httpsPost(requestParams, new HttpRequestCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        // For example, opposed (2) with 10 approvals becomes approved (1) with 11.
                        if (approvalOrOppose==0||approvalOrOppose==2){
                            approvalOrOppose=1;
                            goodCommentNum++;
                        }else if (approvalOrOppose==1){
                            approvalOrOppose=0;
                            goodCommentNum--;
                        }
                        tvAnswerDetailApprovalNum.setText("赞同 "+goodCommentNum);
                    }
                });
    }

    /**
     * 反对
     * */
    private void initAnswerOppose(){
        // Toggles opposition to the answer. From state 0 or 1 it moves to 2 and subtracts one;
        // from state 2 it moves to 0 and adds one. The count is then kept at 0 or above.
        RequestParams requestParams = new RequestParams("https://academy.example/ask/app/answer/"+answerId+"/oppose");
        requestParams.addParameter("ask_id",askId);
        HttpManager.request("xutils_restful")
                .httpsPost(requestParams, new HttpRequestCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        if (approvalOrOppose==0||approvalOrOppose==1){
                            approvalOrOppose=2;
                            goodCommentNum--;
                        }else if (approvalOrOppose==2){
                            approvalOrOppose=0;
                            goodCommentNum++;
                        }
                        // For example, state 0 with 0 approvals moves to state 2; the decrement
                        // gives -1, which is raised back to 0.
                        goodCommentNum=goodCommentNum>=0?goodCommentNum:0;
                        tvAnswerDetailApprovalNum.setText("赞同 "+goodCommentNum);
                    }
                });
    }

    /**
     * Asks for confirmation before deleting. Only the confirm button calls initAnswerDelete.
     */
    private void delAnswerDialog() {
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.setOnConfirmAndCancelClickListener(new AlertDialog.ConfirmAndCancelClickListener() {//对话框的监听处理
            @Override
            public void onCancelClick() {//取消
                alertDialog.dismiss();
            }

            @Override
            public void onConfirmClick() {//确认
                initAnswerDelete();
                alertDialog.dismiss();
            }

        });
        alertDialog.show();//显示对话框并设置内容
        alertDialog.setDialogContent("是否删除当前回答?");
        alertDialog.setDialogCancelColor(R.color.red_E50211);
        alertDialog.setDialogConfirmColor(R.color.red_E50211);
    }

    private void initAnswerDelete(){
        // Deletes the current answer. On success it posts an event with the delete flag for
        // subscribers, then closes this screen.
        RequestParams requestParams = new RequestParams("https://academy.example/ask/app/answer/"+answerId);
        HttpManager.request("xutils_restful")
                .httpsDelete(requestParams, new HttpRequestCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        EventBus.getDefault().post(new MessageEvent("action_community_answer_delete"));
                        finish();
                    }
                });
    }

    /**
     * Set by initAnswerDetail just before initHtmlData reads it on the worker thread.
     */
    private String htmlMsg;
    /**
     * One field shared by every image callback during a parse. It holds the last image fetched.
     */
    private Drawable drawable;
    /**
     * Parses htmlMsg on a new thread, because the image getter downloads each img source
     * synchronously while Html.fromHtml runs. The Message is obtained when the Runnable is
     * created, before the thread starts.
     */
    private void initHtmlData() {
        new Thread(new Runnable() {
            Message msg = Message.obtain();
            @Override
            public void run() {
                Html.ImageGetter imageGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {

                        drawable = getImageFromNetwork(source);
                        if (drawable != null) {

                            // Each image is scaled to the screen width minus 32 dp, keeping its
                            // aspect ratio. On a 1080-pixel screen where 32 dp is 96 pixels, the
                            // width is 984, and a 600x400 image gets height 400*984/600 = 656.
                            // Multiplying before dividing keeps integer precision.
                            int width = getResources().getDisplayMetrics().widthPixels-YDSDpHelper.dpToPx(32);
                            int h = drawable.getIntrinsicHeight() * width / drawable.getIntrinsicWidth();

                            drawable.setBounds(0, 0,width, h);
                        } else if (drawable == null) return null;
                        return drawable;
                    }
                };
                // Images that fail to download come back as null and are left out. URLTagHandler
                // receives the parse's tag callbacks.
                Spanned data = Html.fromHtml(htmlMsg, imageGetter, new URLTagHandler(CommunityAnswerDetailActivity.this));
                // The Spanned result goes to mHandler tagged with the code that its callback
                // checks.
                msg.what = 0X101;
                msg.obj = data;
                if (mHandler!=null){
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * The Handler is built while the activity is constructed, which happens on the main thread, so
     * its callback runs there and can touch the text view.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0X101) {
                // If parsing produced no text, the whole HTML is parsed again. Images whose
                // download failed are left out and the text is still shown.
                if (msg.obj == null) {
                    initHtmlData();
                    return false;
                }
                // The parse result from the worker thread is shown here on the main thread.
                Spanned data = (Spanned) msg.obj;
                tvAnswerDetailTxt.setText(data);
                tvAnswerDetailTxt.setClickable(true);
                // LinkMovementMethod is what lets ClickableSpans in the text respond to taps.
                tvAnswerDetailTxt.setMovementMethod(LinkMovementMethod.getInstance());
            }
            return false;
        }
    });

    /**
     * Blocking download of one image, returning null on any exception. It must run off the main
     * thread, since Android rejects network access on the main thread.
     */
    public Drawable getImageFromNetwork(String src) {
        try {
            URL imageUrl = new URL(src);
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // createFromStream can also return null when the bytes cannot be decoded, and the
            // caller then drops the image.
            Drawable drawable = Drawable.createFromStream(is, null);
            is.close();
            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Static tag handler that keeps only the application context, so the spans it creates hold no
     * reference to the activity.
     */
    private static class URLTagHandler implements Html.TagHandler{
        private Context mContext;
        public URLTagHandler(Context context) {
            super();
            mContext = context.getApplicationContext();
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            // For an img tag, it finds the ImageSpan covering the last character of the output so
            // far and lays a ClickableImage with that span's source over the same range.
            if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
//                 获取长度
                int len = output.length();
//                 获取图片地址
                ImageSpan[] images = output.getSpans(len-1, len, ImageSpan.class);
                String imgURL = images[0].getSource();
//                 使图片可点击并监听点击事件
                output.setSpan(new ClickableImage(mContext, imgURL), len-1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        /**
         * Opens the image viewer with just this image's URL when the image inside the text is
         * tapped.
         */
        private class ClickableImage extends ClickableSpan {
            private String url;
            private Context context;
            public ClickableImage(Context context, String url) {
                this.context = context;
                this.url = url;
            }
            @Override
            public void onClick(View widget) {
                String[] imagePage = new String[1];
                imagePage[0] = url;
                Intent intent1 = new Intent(context, BigImagePagerActivity.class);
                // 图片路径
                intent1.putExtra("image_urls", imagePage);
                // 当前位置
                intent1.putExtra("image_index", 0);
                // The context is the application context, and starting an activity from a
                // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            }
        }
    }

    /**
     * Backing list of the image grid. It is cleared and refilled each time an image answer loads.
     */
    private List<String> mImageList = new ArrayList<>();
    /**
     * The latest top-comment list, replaced by each initAnswerCommentOnlyTwo response.
     */
    private List<CommunityCommentTwoOutputBean.DataBean> mCommentTwoDataBeanList;

    @Override
    protected void onPause() {
        super.onPause();
        // Video stops when the screen leaves the foreground.
        if (vvAnswerDetailVideo != null) vvAnswerDetailVideo.pause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The video title's back button is shown only in landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            titleView.setBackVisible(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            titleView.setBackVisible(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and releases the player, both started during this activity's
        // life.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (vvAnswerDetailVideo != null) vvAnswerDetailVideo.release();
    }
}
