/*
 * Plays a vertical feed of short videos one full screen at a time, starting from the item id
 * passed in the intent and fetching further pages of ten from the server when the user settles on
 * the last loaded item. Binding a row starts its clip, and a shared Handler ticks the progress bar
 * and elapsed-time label once a second; when scrolling settles, the snapped clip is restarted, a
 * view is logged and the watch time of the previous item is queued. Row buttons for like, collect,
 * follow and comment set currentPosition and post a request, and the reply callback reads
 * currentPosition again to update that row's DataBean and views. Share, the more-actions menu,
 * delete, block and a comment popup with replies and comment likes use the same list, position
 * fields and busy flags. Dwell time, watch time, shares and downloads are reported through
 * FillingPointUtil, the application's upload list and EventBus log events.
 */
package com.syvovan.students.home_tab.tab_find;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.eventyds.BroadCast;
import com.syvovan.students.eventyds.MsgCallback;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.BaseOutputBean;
import com.syvovan.students.https.entity.CanvassOutputBean;
import com.syvovan.students.https.entity.DownloadOrShareSuccessBean;
import com.syvovan.students.https.entity.FindDetailUploadBean;
import com.syvovan.students.https.entity.FindVideoCommentOutputBean;
import com.syvovan.students.https.entity.HomeEvent;
import com.syvovan.students.https.entity.StudyLogBean;
import com.syvovan.students.https.entity.VideoDetailOutputBean;
import com.syvovan.students.utils.BottomFindCommentDialog;
import com.syvovan.students.utils.BottomReportDialog;
import com.syvovan.students.utils.DownloadUtils;
import com.syvovan.students.utils.FillingPointUtil;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.utils.UIUtils;
import com.syvovan.students.utils.Util;
import com.syvovan.students.utils.XImageUtils;
import com.syvovan.students.views.AlertDialog;
import com.syvovan.students.views.BottomFindDialog;
import com.syvovan.students.utils.BottomShareDialog;
import com.syvovan.students.views.DeleteFindDialog;
import com.syvovan.students.views.MyFloatButton;
import com.syvovan.students.webview.ShareActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.brivenor.utils.YDSDateTimeHelper;
import com.brivenor.utils.YDSLogHelper;
import com.brivenor.utils.YDSRepeatClickRefuseHelper;
import com.brivenor.utils.YDSSoftKeyBoardHelper;
import com.brivenor.utils.YDSSoftKeyBoardListener;
import com.brivenor.utils.YDSToastHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 发现模块 - 视频详情
 */
@ContentView(R.layout.activity_find_video_detail)
public class FindVideoDetailActivity extends BaseActivity {

    /**
     * Floating button whose image comes from the application-wide activity icon url; onCreate
     * shows it when activityMsgToggle is 1 and makes it invisible otherwise. A click either closes
     * this screen or opens ShareActivity, depending on isFromWebview.
     */
    @ViewInject(R.id.mYDSFloatImageView)
    MyFloatButton mYDSFloatImageView;
    /**
     * The feed itself; initRecyclerview gives it a vertical LinearLayoutManager and a
     * PagerSnapHelper, so each item fills the screen and a fling settles on exactly one item.
     */
    @ViewInject(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Placeholder cover shown over the feed while the first list request is in flight; initData
     * loads FIRST_COVER_IMG into it with 5 px rounded corners, or hides it when that extra is
     * empty.
     */
    @ViewInject(R.id.iv_find_video_cover)
    ImageView mIv_find_video_cover;
    /**
     * Container of the placeholder cover; initData makes it visible and the first successful
     * initVideoList response fades it out with hideAnimation and sets it to GONE.
     */
    @ViewInject(R.id.ll_find_video_cover)
    LinearLayout mLl_find_video_cover;
    /**
     * Root view used as the anchor when the comment popup is shown at the bottom of the screen.
     */
    @ViewInject(R.id.rl_find_video)
    RelativeLayout mRl_find_video;

    /**
     * Feed adapter bound to mDataBeanList; it also shows an empty view whose click retries
     * initVideoList.
     */
    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * Layout manager and snap helper are kept as fields because the scroll listener asks them for
     * the first visible position and the snapped view each time the scroll state changes.
     */
    private LinearLayoutManager llm;
    private PagerSnapHelper snapHelper;

    /**
     * Backing list of the feed adapter. initVideoList appends to it, deleteVideo removes one entry
     * and addBlackList removes entries by author, and currentPosition and playingPosition are
     * indexes into it, so any removal shifts what those indexes point at.
     */
    private List<VideoDetailOutputBean.DataBean> mDataBeanList = new ArrayList<>();
    /**
     * Backing list of the comment popup adapter; refresh, delete and top-level replies clear it
     * and reload it from page 1 through initVideoCommentList, while load-more appends to it.
     */
    private List<FindVideoCommentOutputBean.DataBean> mDataBeanCommentList = new ArrayList<>();

    private Map<Integer,Boolean> mFunctionShowMap = new HashMap<>();

    /**
     * Target of a popup reply: -1 means a top-level comment, any other value is the id of the
     * comment being answered. A comment-row click sets it; a successful popup send and a keyboard
     * hide during a popup send put it back to -1.
     */
    private int replyId = -1;
    /**
     * Essence filter from the intent, default "0". Any other value is sent as is_essence with each
     * list request and is echoed in the like-change broadcast so the receiving list can match its
     * own filter.
     */
    private String is_essense = "0";
    /**
     * Page counter shared by the feed and the comment popup: settling on the last video increments
     * it, and comment refresh, delete and top-level reply reset it to 1. totalPage is the upper
     * bound checked before a comment load-more.
     */
    private int currentPage = 1;
    private int totalPage = 9999;
    /**
     * Set before a next-page feed request and cleared in that request's onFinish, so a second
     * settle on the last item while a page is loading shows a wait toast instead of requesting
     * again.
     */
    private boolean isVideoListLoading = false;
    /**
     * When true, the floating button just finishes this screen instead of starting ShareActivity.
     */
    private boolean isFromWebview;
    /**
     * Set when a mini-program share is started from the share dialog and cleared by the
     * "share_success" broadcast handler, so only shares started here produce a share log event.
     */
    private boolean shareUpload = false;
    /**
     * Cover url and title used for sharing; each row bind overwrites them, and
     * showBottomShareDialog reloads them from the item at currentPosition before use.
     */
    private String shareImgUrl,shareTitle;

    /**
     * Review status of the current item; the share dialog lets the mini-program share through only
     * when it equals "published".
     */
    private String status;

    /**
     * Index of the item the user is acting on. Scroll-settle sets it to the first visible
     * position, and each row button sets it to its own row before sending; the request callbacks
     * read it when the reply arrives, so it must still name the same row by then.
     */
    private int currentPosition = 0;
    /**
     * Index of the item whose watch time is being measured; uploadPlayVideoTime reports this item
     * and then moves it to currentPosition.
     */
    private int playingPosition = 0;
    /**
     * Index in mDataBeanCommentList of the comment being liked or replied to; initCommentLike and
     * the popup-reply path in initCommentReply update the comment at this index.
     */
    private int currentCommentPosition = 0;
    /**
     * Comment total shown in the popup header. The bind code and initCommentReply declare locals
     * with the same name, so assignments there do not touch this field.
     */
    private int review_num = 0;

    /**
     * isReplySending blocks a second send while one is in flight and is cleared on every outcome
     * of initCommentReply. isPopComment records whether the send came from the popup (true) or the
     * inline box (false), which decides how a successful reply updates the screen.
     */
    private boolean isReplySending = false;
    private boolean isPopComment = false;

    /**
     * Watch-time bookkeeping in epoch seconds: startRecordTime is the mark set in initData and
     * reset after each report, and playVideoAllTime is the running total added up in
     * uploadPlayVideoTime.
     */
    private long playVideoAllTime = 0;
    private long startRecordTime = 0;
    /**
     * Cover url from the intent used for the placeholder shown before the list loads.
     */
    private String firstCoverImg;
    /**
     * currentDuration is the elapsed seconds counted by the Handler ticks, duration the clip
     * length in seconds read when rendering starts; both belong to whichever clip reported
     * rendering last.
     */
    private int currentDuration = 0;
    private int duration = 0;

    /**
     * Time labels of the row bound or snapped most recently; the Handler writes the elapsed time
     * into tv_find_video_start, so it always updates the row last assigned here.
     */
    private TextView tv_find_video_start;
    private TextView tv_find_video_end;
    /**
     * Whether the Handler should post the next one-second tick; cleared on pause, completion and
     * settle, set when rendering starts or playback is resumed.
     */
    private boolean isProgressStart = false;

    /**
     * findId is the id of the item on screen: it starts as the intent's FIND_ID and is replaced by
     * the snapped item's id on each settle. findCommentId is the item id sent with comment-list
     * and popup-reply requests.
     */
    private int findId, findCommentId;
    /**
     * HD flag of the current item; the share dialog shows its poster options only when this is 1,
     * and each settle reloads it from the snapped item.
     */
    private int is_hd = 0;
    /**
     * Feed type from the intent: sent as "type" with list requests, "admin" changes which menu
     * entries show, and "fans" is sent to the mini program as "user".
     */
    private String findType;
    /**
     * Input box of the comment popup, created in initPopComment; the keyboard-hide handler resets
     * its hint.
     */
    private EditText et_find_video_comment_reply;
    /**
     * Set when the user resumes a paused clip; the next onInfo then seeks to the progress bar
     * position instead of treating it as a fresh start, and clears the flag.
     */
    private boolean isPlayerPause = false;

    /**
     * Fade-in (200 ms) and fade-out (500 ms) animations built in initData and reused for the cover
     * images.
     */
    private AlphaAnimation showAnimation, hideAnimation;
    /**
     * Single-video mode from the intent: the scroll listener returns at once, and initVideoList
     * keeps only the item whose id equals findId.
     */
    private boolean isOnlyOneVideo = false;

    /**
     * Overlay toggle driven by taps on the video: from false a tap hides the author, side buttons
     * and comment bar and shows the pause button; from true it does the reverse. A drag sets it
     * back to true with the overlays shown.
     */
    private boolean isFunctionShow = false;
    /**
     * Busy flags for collect, like and comment like; each is set before its request and cleared in
     * that request's onFinish, so repeated taps send one request at a time.
     */
    private boolean collectionFlag = false;
    private boolean likeFlag = false;
    private boolean commentLikeFlag = false;
    /**
     * Views and adapter of the comment popup; they stay null until initPopComment runs, which is
     * why the comment list's onFinish checks smartrefresh for null.
     */
    private TextView tv_find_video_comment_num;
    private SmartRefreshLayout smartrefresh;
    private CommonEmptyAdapter mCommentEmptyAdapter;

    /**
     * Foreground-time bookkeeping in epoch seconds. Example: resume at 100 and pause at 130 gives
     * 30; resume at 200 and pause at 215 gives (30 + 215) - 200 = 45, the running total, which is
     * what each pause reports.
     */
    private long study_time = 0;
    private long style_all_time =0;

    /**
     * VideoView most recently resumed through its pause button.
     */
    private VideoView mVideo_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initData must run before initVideoList and initBrowseData, because
        // they send findId, findType and is_essense read from the intent, and initRecyclerview
        // must run before a list response can call the adapter.
        super.onCreate(savedInstanceState);
        mYDSFloatImageView.setImageViewResource(MyApplication.getApplication(),MyApplication.getApplication().
                activityIconUrl,75,75);
        mYDSFloatImageView.setVisibility(MyApplication.getApplication().activityMsgToggle == 1?View.VISIBLE:View.INVISIBLE);
        initBroadcast();
        initRecyclerview();
        initData();
        initVideoList();
        initBrowseData();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Starts a foreground interval in seconds; onPause adds the interval to style_all_time.
        study_time = System.currentTimeMillis() / 1000;
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Adds now minus the resume mark to the running total and uploads the total, not the
        // interval, as the "find_info_time" value for the current findId.
        style_all_time = (style_all_time + System.currentTimeMillis() / 1000) - study_time ;
        //埋点
        new FillingPointUtil().uploadFillingPoint("find_info_time",""+findId,style_all_time+"");

    }

    /**
     * Registers a callback with the app's BroadCast hub: the black-list success message closes
     * this screen, and "share_success" posts a share log event when shareUpload shows the share
     * was started here.
     */
    private void initBroadcast() {
        // Captured once when the callback is registered, so the share log's createtime is that
        // registration time in seconds, not the moment of the share.
        long currentTimeMillis = System.currentTimeMillis();
        BroadCast.getInstance().receiveMsg(new MsgCallback() {
            @Override
            public void receiveMsg(String flag) {
                switch (flag) {
                    case "add_balck_list_success":
                        finish();
                        break;
                    case "share_success":
                        // The log is a one-element JSON array built with Gson and posted as an
                        // UPLOAD_LOG HomeEvent on EventBus; uid comes from parsing the USER_ID
                        // preference, and parseInt throws NumberFormatException if that preference
                        // is not numeric.
                        if(shareUpload){
                            StudyLogBean studyLogBean = new StudyLogBean();
                            DownloadOrShareSuccessBean downloadOrShareSuccessBean = new DownloadOrShareSuccessBean();
                            downloadOrShareSuccessBean.uid = Integer.parseInt(PreferencesUtils.getString("USER_ID"));
                            downloadOrShareSuccessBean.pro_id = findId+"";
                            downloadOrShareSuccessBean.type = "find";
                            downloadOrShareSuccessBean.action_type = "share";
                            downloadOrShareSuccessBean.createtime = currentTimeMillis/1000;
                            String log_json = "["+new Gson().toJson(downloadOrShareSuccessBean)+"]";
                            studyLogBean.course_find_log = log_json;
                            HomeEvent homeEvent = new HomeEvent(HomeEvent.UPLOAD_LOG,studyLogBean);
                            EventBus.getDefault().post(homeEvent);
                            // Clearing the flag makes a later "share_success" from elsewhere post
                            // nothing until the next share is started here.
                            shareUpload = false;
                        }
                        break;
                }
            }
            @Override
            public void receiveMsg(String flag, Bundle bundle) {
                // The overload with a Bundle only checks the flag and throws NullPointerException
                // when it is null.
                Objects.requireNonNull(flag);
            }
        });
    }

    /**
     * xUtils binds this method as the click handler of the four listed view ids.
     */
    @Event({R.id.iv_find_video_back,R.id.mYDSFloatImageView,R.id.iv_find_video_share,R.id.iv_find_video_more})
    private void clickButton(View v){
        switch (v.getId()){
            case R.id.iv_find_video_back:
                finish();
                break;
            case R.id.iv_find_video_share:
                showBottomShareDialog();
                break;
            case R.id.iv_find_video_more:
                showBottomFunctionDialog();
                break;
            case R.id.mYDSFloatImageView:
                // Opened from a web view, the button just returns to it; otherwise it opens
                // ShareActivity with the application-wide activity message url.
                if(isFromWebview){
                    finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", MyApplication.getApplication().activityMsgUrl);
                    IntentUtils.startActivity(this, ShareActivity.class,bundle);
                }
                break;
        }
    }

    private void initData(){
        // First watch-time mark; the first uploadPlayVideoTime measures from here.
        startRecordTime = System.currentTimeMillis()/1000;
        Bundle bundle = getIntent().getExtras();
        // Without extras a toast is shown and the method returns, leaving findId at 0 and the
        // other intent fields at their defaults; onCreate still goes on to request the list and
        // log a view with those values.
        if(bundle == null){
            YDSToastHelper.getInstance().showLongToast("视频列表获取失败!");
            return;
        }
        findId = bundle.getInt("FIND_ID");
        is_hd = bundle.getInt("IS_HD",0);
        findType = bundle.getString("TYPE");
        is_essense = bundle.getString("IS_ESSENSE","0");

        firstCoverImg = bundle.getString("FIRST_COVER_IMG");
        isOnlyOneVideo = bundle.getBoolean("IS_ONLY_ONE_VIDEO",false);
        // The placeholder container is shown even without a cover image; only the image is
        // removed, and the container stays until the list response hides it.
        mLl_find_video_cover.setVisibility(View.VISIBLE);
        if(TextUtils.isEmpty(firstCoverImg)){
            mIv_find_video_cover.setVisibility(View.GONE);
        } else {
            XImageUtils.loadRectImage(firstCoverImg,mIv_find_video_cover,5);
        }

        showAnimation= new AlphaAnimation(0f, 1f);
        showAnimation.setDuration(200);

        hideAnimation= new AlphaAnimation(1f, 0f);
        hideAnimation.setDuration(500);

        // Hiding the keyboard drops the reply target and restores the default hint only while
        // isPopComment is true, that is while a popup send has been started and not yet finished.
        YDSSoftKeyBoardListener.setListener(FindVideoDetailActivity.this, new YDSSoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardHide(int height) {
                if(isPopComment){
                    replyId = -1;
                    et_find_video_comment_reply.setHint("说点好听的...");
                }
            }

            @Override
            public void keyBoardShow(int height) {
            }
        });

//埋点
        new FillingPointUtil().uploadFillingPoint("find_info",""+findId,"");
    }

    private void initRecyclerview(){
        snapHelper = new PagerSnapHelper();
        // With the snap helper, findSnapView returns the single item that fills the screen once
        // scrolling stops; the scroll listener relies on this.
        snapHelper.attachToRecyclerView(mRecyclerView);

        llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(llm);
        // Items are full-screen pages, so their size does not depend on content; nested scrolling
        // is off so the feed handles its own vertical drags.
        mRecyclerView.setHasFixedSize(true);  //item尺寸是否固定
        mRecyclerView.setItemAnimator(new DefaultItemAnimator()); //默认动画
        mRecyclerView.setNestedScrollingEnabled(false);

        mCommonEmptyAdapter = new  CommonEmptyAdapter<VideoDetailOutputBean.DataBean>(this, R.layout.layout_find_video_detail_item, mDataBeanList);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<VideoDetailOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, VideoDetailOutputBean.DataBean dataBean, int position) {

                VideoView video_view = holder.getView(R.id.video_view);
                ImageView iv_video_cover = holder.getView(R.id.iv_video_cover);
                ImageView iv_find_video_avatar = holder.getView(R.id.iv_find_video_avatar);
                TextView tv_find_video_name = holder.getView(R.id.tv_find_video_name);
                TextView tv_find_video_attention = holder.getView(R.id.tv_find_video_attention);
                TextView tv_find_video_introduce = holder.getView(R.id.tv_find_video_introduce);
                TextView tv_find_video_topic = holder.getView(R.id.tv_find_video_topic);
                TextView tv_find_video_collection = holder.getView(R.id.tv_find_video_collection);
                TextView tv_find_video_like = holder.getView(R.id.tv_find_video_like);
                TextView tv_find_video_comment = holder.getView(R.id.tv_find_video_comment);
                ImageView iv_find_video_collection = holder.getView(R.id.iv_find_video_collection);
                ImageView iv_find_video_like = holder.getView(R.id.iv_find_video_like);
                ImageView iv_find_video_comment = holder.getView(R.id.iv_find_video_comment);
                EditText et_find_video_comment = holder.getView(R.id.et_find_video_comment);
                ImageView iv_find_video_comment_send = holder.getView(R.id.iv_find_video_comment_send);

                ProgressBar pb_find_video = holder.getView(R.id.pb_find_video);
                LinearLayout ll_find_video_right_function = holder.getView(R.id.ll_find_video_right_function);
                LinearLayout ll_find_video_person_info = holder.getView(R.id.ll_find_video_person_info);
                LinearLayout ll_find_video_comment = holder.getView(R.id.ll_find_video_comment);
                LinearLayout ll_find_video_pause = holder.getView(R.id.ll_find_video_pause);
                ImageView iv_find_video_pause = holder.getView(R.id.iv_find_video_pause);

                tv_find_video_start = holder.getView(R.id.tv_find_video_start);
                tv_find_video_end = holder.getView(R.id.tv_find_video_end);

                XImageUtils.loadRectImage(dataBean.getCover(),iv_video_cover,5);
                // Plays the first url of the item; an item with an empty url list makes get(0)
                // throw IndexOutOfBoundsException during binding.
                playFindVideo(video_view,pb_find_video,iv_video_cover,dataBean.getUrl().get(0));

                // Returns false so the touch is not consumed and the VideoView keeps its own
                // handling; only ACTION_DOWN toggles the overlays.
                video_view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if(!isFunctionShow){
                                ll_find_video_person_info.setVisibility(View.INVISIBLE);
                                ll_find_video_right_function.setVisibility(View.INVISIBLE);
                                ll_find_video_comment.setVisibility(View.GONE);
                                ll_find_video_pause.setVisibility(View.VISIBLE);
                            } else {
                                ll_find_video_person_info.setVisibility(View.VISIBLE);
                                ll_find_video_right_function.setVisibility(View.VISIBLE);
                                ll_find_video_comment.setVisibility(View.VISIBLE);
                                ll_find_video_pause.setVisibility(View.GONE);
                            }
                            isFunctionShow = !isFunctionShow;
                        }
                        return false;
                    }
                });

                // Pausing stops the tick chain. Resuming records this view, restarts ticking and
                // sets isPlayerPause, so the next onInfo seeks to where the progress bar stands.
                iv_find_video_pause.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(video_view.isPlaying()){
                            video_view.pause();
                            isProgressStart = false;
                            mHandler.removeMessages(0);
                        } else {
                            mVideo_view = video_view;
                            isProgressStart = true;
                            isPlayerPause = true;
                            video_view.start();
                        }
                    }
                });

                // These share fields are overwritten by every bind, so between binds they hold the
                // last bound row; showBottomShareDialog reloads them from currentPosition.
                status = dataBean.getStatus();
                shareImgUrl = dataBean.getCover();
                shareTitle = dataBean.getTitle();
                int collection_num = dataBean.getCollection_num();
                // Counts below 1000 are shown as plain numbers; 1000 and above are passed as a
                // string to UIUtils.saveOne for display.
                iv_find_video_collection.setImageResource(dataBean.getIs_collection()==0?R.mipmap.ic_video_list_collection:R.mipmap.collection_highlight);
                if (collection_num < 1000) {
                    tv_find_video_collection.setText(collection_num+"");
                } else {
                    tv_find_video_collection.setText(UIUtils.saveOne(collection_num + ""));
                }

                // collectionFlag ignores further taps until initCollection's onFinish, and
                // currentPosition is set to this row's bind-time position so the callback updates
                // this row's bean.
                iv_find_video_collection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!collectionFlag){
                            collectionFlag = true;
                            currentPosition = position;
                            initCollection(dataBean.getId()+"",iv_find_video_collection,tv_find_video_collection);
                        }
                    }
                });

                int good_num = dataBean.getGood_num();
                iv_find_video_like.setImageResource(dataBean.getIs_rating()==0?R.mipmap.ic_video_list_like:R.mipmap.like_highlight);
                if (good_num < 1000) {
                    tv_find_video_like.setText(good_num+"");
                } else {
                    tv_find_video_like.setText(UIUtils.saveOne(good_num + ""));
                }

                // Same pattern as collect: likeFlag blocks repeat taps until initLike's onFinish,
                // and currentPosition names the row the callback will update.
                iv_find_video_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!likeFlag){
                            likeFlag = true;
                            currentPosition = position;
                            initLike(dataBean.getId()+"",iv_find_video_like,tv_find_video_like);
                        }
                    }
                });

                // Local count that shadows the review_num field; only this row's label uses it.
                int review_num = dataBean.getReview_num();
                if (review_num < 1000) {
                    tv_find_video_comment.setText(review_num+"");
                } else {
                    tv_find_video_comment.setText(UIUtils.saveOne(review_num + ""));
                }

                iv_find_video_comment.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The dialog gets findId, the item last settled on or the one the screen
                        // opened with, not the id of the bound row.
                        BottomFindCommentDialog bottomFindCommentDialog = new BottomFindCommentDialog(findId);
                        bottomFindCommentDialog.show(getSupportFragmentManager(),"tag");
                    }
                });

                XImageUtils.loadCircleAvatar(dataBean.getHead_img(),iv_find_video_avatar);

                iv_find_video_avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the author's page with the uid as a string and the current feed
                        // type.
                        Bundle bundle =new Bundle();
                        bundle.putString("USER_ID",dataBean.getUid()+"");
                        bundle.putString("type",findType);
                        startActivity(FindVideoDetailActivity.this, FindMyActivity.class,bundle);
                    }
                });
                tv_find_video_name.setText(dataBean.getTruename());
                List<VideoDetailOutputBean.DataBean.TopicListBean> topic_list = dataBean.getTopic_list();
                // A row whose topic list is null or empty leaves the topic view's visibility as it
                // was, so a recycled view can keep its earlier state.
                if(topic_list != null && !topic_list.isEmpty()){
                    String s = topic_list.get(0).getTitle();
                    if(!TextUtils.isEmpty(s)){
                        tv_find_video_topic.setVisibility(View.VISIBLE);
                        tv_find_video_topic.setText(s);
                    } else {
                        tv_find_video_topic.setVisibility(View.GONE);
                    }
                }

                String string = PreferencesUtils.getString("USER_ID");
                int fansFlag = dataBean.getIs_fans();
                // The follow label is made invisible on the user's own items; for others its text
                // and background show the is_fans state, 0 meaning not followed.
                if(dataBean.getUid() == Integer.parseInt(string)){
                    tv_find_video_attention.setVisibility(View.INVISIBLE);
                } else {
                    tv_find_video_attention.setText(fansFlag ==0?"关注":"已关注");
                    tv_find_video_attention.setBackgroundResource(fansFlag==0?R.drawable.shape_round_red_9:R.drawable.rect_solid_alph_9);
                }

                // Sets currentPosition so initAttention reads and flips is_fans on this row's
                // bean.
                tv_find_video_attention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentPosition = position;
                        initAttention(dataBean.getUid()+"",tv_find_video_attention);
                    }
                });

                tv_find_video_introduce.setText(dataBean.getContent());

                // A rebound view starts with an empty box and the default hint.
                et_find_video_comment.setText("");
                et_find_video_comment.setHint("说点好听的...");
                et_find_video_comment.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The send icon shows while the box has text and becomes invisible when it
                        // is empty.
                        if(s.length() > 0){
                            iv_find_video_comment_send.setVisibility(View.VISIBLE);
                        }else {
                            iv_find_video_comment_send.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {}
                });

                iv_find_video_comment_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isPopComment is false here, so a successful send updates this row's
                        // comment count and clears the box without touching the popup.
                        if(!isReplySending) {
                            isPopComment = false;
                            isReplySending = true;
                            initCommentReply(dataBean.getId()+"",et_find_video_comment,tv_find_video_comment);
                        }
                    }
                });
            }
        });

        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnEmptyClickListener() {
                // Clicking the empty view retries the feed request with the current page and
                // findId.
                initVideoList();
            }

            @Override
            public void setOnItemClickListener(View view, int position) {

            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });

        // Stable ids let the adapter keep each bound view tied to its item across
        // notifyDataSetChanged.
        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // In single-video mode there is nothing to page to, so scroll events are ignored.
                if(isOnlyOneVideo){
                    return;
                }
                // Any exception in here, such as a null snapped view or an index past the list
                // while a page is loading, shows a wait toast instead of crashing.
                try {
                    View childAt1 = snapHelper.findSnapView(llm);
                    // With full-page snapping, the first visible item is the snapped one once
                    // scrolling is idle, so this index and the snapped view describe the same
                    // item.
                    int fv_position = llm.findFirstVisibleItemPosition();
                    currentPosition = fv_position;

                    RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(childAt1);

                    VideoView video_view = childViewHolder.itemView.findViewById(R.id.video_view);
                    ProgressBar pb_find_video = childViewHolder.itemView.findViewById(R.id.pb_find_video);
                    ImageView iv_video_cover = childViewHolder.itemView.findViewById(R.id.iv_video_cover);
                    LinearLayout ll_find_video_right_function = childViewHolder.itemView.findViewById(R.id.ll_find_video_right_function);
                    LinearLayout ll_find_video_person_info = childViewHolder.itemView.findViewById(R.id.ll_find_video_person_info);
                    LinearLayout ll_find_video_comment = childViewHolder.itemView.findViewById(R.id.ll_find_video_comment);
                    LinearLayout ll_find_video_pause = childViewHolder.itemView.findViewById(R.id.ll_find_video_pause);
                    tv_find_video_start = childViewHolder.itemView.findViewById(R.id.tv_find_video_start);
                    tv_find_video_end = childViewHolder.itemView.findViewById(R.id.tv_find_video_end);
                    // On settle: take the snapped item's id and HD flag, stop its clip if playing,
                    // log a view for the new id, report watch time for the previous item, request
                    // the next page when this is the last item, then restart the snapped clip from
                    // zero.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        findId = mDataBeanList.get(currentPosition).getId();
                        is_hd = mDataBeanList.get(currentPosition).getIs_hd();
                        Log.i("Simon","当前播放视频下标 = " + currentPosition);

                        if (video_view.isPlaying()){
                            video_view.pause();
                            video_view.stopPlayback();
                        }
                        initBrowseData();
                        uploadPlayVideoTime();
                        if (childViewHolder != null && childViewHolder instanceof CommonViewHolder) {
                            // Settling on the last loaded item asks for the next page. Example:
                            // with 10 items loaded, settling on index 9 moves currentPage from 1
                            // to 2 and requests page 2.
                            if (currentPosition == mDataBeanList.size() - 1) {
                                if(!isVideoListLoading){
                                    isVideoListLoading = true;
                                    currentPage = currentPage + 1;
                                    if(!isOnlyOneVideo) {
                                        initVideoList();
                                    }
                                } else {
                                    YDSToastHelper.getInstance().showLongToast("视频正在加载中...");
                                }
                            }

                            // Stopping the ticks and zeroing the bar before replay keeps the old
                            // tick chain from advancing the new clip's progress.
                            isProgressStart = false;
                            mHandler.removeMessages(0);
                            pb_find_video.setProgress(0);

                            // fv_position equals currentPosition here, so the replayed url belongs
                            // to the item whose id was just taken.
                            playFindVideo(video_view,pb_find_video,iv_video_cover,mDataBeanList.get(fv_position).getUrl().get(0));
                        }
                    } else if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                        if(iv_video_cover != null){
                            isFunctionShow = true;
                            ll_find_video_person_info.setVisibility(View.VISIBLE);
                            ll_find_video_right_function.setVisibility(View.VISIBLE);
                            ll_find_video_comment.setVisibility(View.VISIBLE);
                            ll_find_video_pause.setVisibility(View.GONE);
                            iv_video_cover.startAnimation(showAnimation);
                            iv_video_cover.setVisibility(View.VISIBLE);
                        }
                    }
                }catch (Exception e){
                    YDSToastHelper.getInstance().showLongToast("视频加载中，请稍后...");
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }
        });

    }

    /**
     * Logs a view of the current findId; the response body is ignored. It runs once from onCreate
     * and again on each settle.
     */
    private void initBrowseData(){
        RequestParams requestParams = new RequestParams("https://learning.example/ask/app/public/look");
        requestParams.addParameter("type","find");
        requestParams.addParameter("relation_id",findId);
        HttpManager.request("xutils_restful").httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
            }

        });
    }

    /**
     * Requests one page of 10 videos after first_find_id, using currentPage and the feed type, and
     * adds is_essence only when the filter is not "0".
     */
    private void initVideoList(){
        RequestParams requestParams = new RequestParams("https://learning.example/app/FindController/getFindNextMessageList");
        requestParams.addParameter("first_find_id",findId+"");
        requestParams.addParameter("find_type","video");
        requestParams.addParameter("vediopage",currentPage+"");
        requestParams.addParameter("vediolimit","10");
        requestParams.addParameter("type", findType);
        if(!is_essense.equals("0")){
            requestParams.addParameter("is_essence",is_essense);
        }
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                VideoDetailOutputBean videoDetailOutputBean = HttpManager.initJavaBean(result, VideoDetailOutputBean.class);
                List<VideoDetailOutputBean.DataBean> videoDetailOutputBeanData = videoDetailOutputBean.getData();
                // A response without data returns before notifying the adapter, so the placeholder
                // cover stays on screen.
                if(videoDetailOutputBeanData == null) return;

                // In single-video mode only entries whose id equals findId are kept; with no match
                // nothing is added.
                if(isOnlyOneVideo){
                    if(!videoDetailOutputBeanData.isEmpty()){
                        for (VideoDetailOutputBean.DataBean dataBean : videoDetailOutputBeanData) {
                            if(dataBean.getId() == findId){
                                mDataBeanList.add(dataBean);
                            }
                        }
                    }
                } else {
                    mDataBeanList.addAll(videoDetailOutputBeanData);
                }

                // A full refresh is used because entries were appended; the placeholder then fades
                // out and is removed.
                mCommonEmptyAdapter.notifyDataSetChanged();
                mLl_find_video_cover.startAnimation(hideAnimation);
                mLl_find_video_cover.setVisibility(View.GONE);

            }

            @Override
            public void onFinish(){
                // Clears the loading guard so the next settle on the last item can request another
                // page.
                isVideoListLoading = false;
            }
        });
    }

    /**
     * Loads one page of 10 comments for findCommentId using the shared currentPage, appends it to
     * the popup list and refreshes the popup adapter.
     */
    private void initVideoCommentList() {
        RequestParams requestParams = new RequestParams("https://learning.example/app/FindController/get_find_review_id");
        requestParams.addParameter("find_id",findCommentId+"");
        requestParams.addParameter("page",currentPage+"");
        requestParams.addParameter("limit","10");
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                FindVideoCommentOutputBean findVideoCommentOutputBean = HttpManager.initJavaBean(result, FindVideoCommentOutputBean.class);
                List<FindVideoCommentOutputBean.DataBean> videoCommentOutputData = findVideoCommentOutputBean.getData();
                if(videoCommentOutputData == null) return;
                mDataBeanCommentList.addAll(videoCommentOutputData);
                mCommentEmptyAdapter.notifyDataSetChanged();

                for (FindVideoCommentOutputBean.DataBean next : mDataBeanCommentList) {
                    int childCommentSize = next.getSon().size();
                }
            }

            @Override
            public void onFinish() {
                // Ends the refresh or load-more animation of the popup once the request finishes;
                // the check covers the popup not having been built.
                if(smartrefresh != null){
                    smartrefresh.finishRefresh();
                    smartrefresh.finishLoadMore();
                }
            }
        });
    }

    /**
     * Wires the player callbacks for one row and starts it. Each call replaces the listeners on
     * that VideoView, so they capture the progress bar, cover and url of the latest call.
     */
    private void playFindVideo(VideoView video_view, ProgressBar pb_find_video, ImageView iv_video_cover, String videoUrl){
        video_view.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                //在可以播放的状态下 进行图片切换消失
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && !isPlayerPause) {
                    // The first rendered frame of a fresh start removes the cover, reads the
                    // length and sets up the bar; a resume (isPlayerPause) skips this and keeps
                    // the old progress.
                    video_view.setBackgroundColor(Color.TRANSPARENT);//视频播放的时候背景色透明
                    iv_video_cover.startAnimation(hideAnimation);
                    iv_video_cover.setVisibility(View.GONE);

                    currentDuration = 0;
                    // Length in whole seconds, formatted as "/MM:SS". Example: 125000 ms gives 125
                    // s, so 2 minutes and 5 seconds, shown as "/02:05".
                    duration = mp.getDuration()/1000;
                    int position = duration / 60;
                    int seconds = duration % 60;
                    String time = "/"+(position < 10?"0"+position:""+position) + ":" + (seconds < 10?"0"+seconds:""+seconds);
                    tv_find_video_end.setText(time);

                    isProgressStart = true;
                    pb_find_video.setProgress(currentDuration);
                    // The bar's max is the length in seconds, so each one-second tick advances it
                    // by one.
                    pb_find_video.setMax(duration);
                }

                if(isPlayerPause){
                    // Maps bar progress back to milliseconds. Example: progress 30 of max 120 on a
                    // 120000 ms clip gives 30 * 120000 / 120 = 30000 ms, and currentDuration
                    // becomes 30.
                    int newPosition = (pb_find_video.getProgress()*mp.getDuration())/pb_find_video.getMax();
                    currentDuration = newPosition/1000;
                    mp.seekTo(newPosition);
                    isPlayerPause = false;
                }

                // Every info event posts a tick one second later; handleMessage removes other
                // pending ticks before posting its own, so duplicates from repeated info events
                // collapse into one chain.
                Message message = new Message();
                message.what = 0;
                message.obj = pb_find_video;
                mHandler.sendMessageDelayed(message,1000);

                // Returning true tells the player the info event was handled here.
                return true;
            }
        });

        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

            }
        });

        video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // 播放完成了
                isProgressStart = false;
                // On completion the ticks stop and the same url is started again through
                // playFindVideo, so a clip loops; the bar returns to zero when rendering starts
                // again.
                mHandler.removeMessages(0);
                playFindVideo(video_view,pb_find_video,iv_video_cover,videoUrl);
            }
        });

        video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning false leaves the error to the VideoView's default error handling.
            return false;
            }
        });

        // The path is set after the listeners so the info and completion callbacks are in place
        // before playback starts.
        video_view.setVideoPath(videoUrl);
        video_view.start();
    }

    /**
     * Created on the main thread with the default constructor, so ticks run on the UI thread and
     * can update views. Each what-0 message carries the ProgressBar to advance in its obj.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what == 0){
                // Removes other pending ticks first, so at most one chain runs at a time.
                removeMessages(0);
                currentDuration++;
                ProgressBar pb_find_video = (ProgressBar) msg.obj;
                pb_find_video.setProgress(currentDuration);

                int position = currentDuration/60;
                int seconds = currentDuration%60;
                // Elapsed time as "MM:SS". Example: currentDuration 75 gives 1 minute and 15
                // seconds, shown as "01:15".
                String time = (position < 10?"0"+position:""+position) + ":" + (seconds < 10?"0"+seconds:""+seconds);
                tv_find_video_start.setText(time);
                // The chain stops on its own once isProgressStart is false; the current tick still
                // advances the bar once.
                if(isProgressStart){
                    Message message = new Message();
                    message.what = 0;
                    message.obj = pb_find_video;
                    mHandler.sendMessageDelayed(message,1000);
                }
            }
        }

    };

    private void showBottomShareDialog(){
        // Takes status, cover and title from the item on screen when currentPosition is in range,
        // otherwise keeps the values from the last bind.
        if(currentPosition < mDataBeanList.size()){
            VideoDetailOutputBean.DataBean current = mDataBeanList.get(currentPosition);
            status = current.getStatus();
            shareImgUrl = current.getCover();
            shareTitle = current.getTitle();
        }
        // Without a cover url no dialog is shown at all.
        if(TextUtils.isEmpty(shareImgUrl)) return;

        BottomShareDialog bottomShareDialog = new BottomShareDialog(this);
        bottomShareDialog.show();
        // The two poster-share entries are offered only for HD items.
        bottomShareDialog.setCanvassVisible(is_hd == 1);
        bottomShareDialog.setmItemsOnClick(new BottomShareDialog.ItemsOnClick() {
            public void itemsOnClick(int position) {
                switch (position) {
                    case 0:
                        // Only items with status "published" can be shared. status holds the value
                        // of the item on screen.
                        if (status.equals("published")) {
                            shareUpload = true;
                            shareWechat();
                            new FillingPointUtil().uploadFillingPoint("find_share",""+findId,"");
                        } else {
                            YDSToastHelper.getInstance().showLongToast("内容尚未通过审核，暂无法分享");
                        }
                        break;
                    case 1:
                        // The poster shares send 0 or 1 as the request scene, and initCanvassData
                        // runs from the helper's onClickEnabled callback.
                        YDSRepeatClickRefuseHelper.clickButton(new YDSRepeatClickRefuseHelper.OnClickListener() {
                            @Override
                            public void onClickEnabled() {
                                initCanvassData(0);
                            }
                        });
                        break;
                    case 2:
                        YDSRepeatClickRefuseHelper.clickButton(new YDSRepeatClickRefuseHelper.OnClickListener() {
                            @Override
                            public void onClickEnabled() {
                                initCanvassData(1);
                            }
                        });
                        break;
                    default:
                        // Any other position closes the dialog; the handled positions leave it
                        // open.
                        bottomShareDialog.dismiss();
                        break;
                }
            }
        });
    }

    private void shareWechat() {

        // The cover is fetched off the main thread because FutureTarget.get blocks; any failure
        // yields null and onPostExecute then does nothing.
        new AsyncTask<Void, Void, Bitmap>() {
            //运行在后台
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap bitmap =null;
                try {
                    // Glide loads the share cover at 480 by 600 and get waits for the decoded
                    // bitmap.
                    FutureTarget<Bitmap> target =  Glide.with(FindVideoDetailActivity.this).asBitmap()
                            .load(shareImgUrl)
                            .submit(480,600);
                    bitmap = target.get();
                }catch (Exception e){
                    e.printStackTrace();
                }
                return bitmap;
            }

            //运行在主线程
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if(bitmap == null) return;
                Bitmap bmp1 = null;
                int bitmapWidth = 0;
                int bitmapHeight = 0;

                // The bitmap is encoded to JPEG and decoded with inJustDecodeBounds, which reads
                // only its width and height without allocating pixels.
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                ByteArrayInputStream inputone = new ByteArrayInputStream(output.toByteArray());

                // only reads the image size
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputone, null, opts);

                int width = opts.outWidth;
                int height = opts.outHeight;
                // Aims for a 4:5 thumbnail. A shorter image is drawn onto a white 4:5 canvas at y
                // = height / 4 and scaled to 360 by 450; a taller one has its top 4:5 region cut
                // out and scaled to 240 by 300. Example: 480x360 gives a 480x600 canvas with the
                // image at y 90.
                if (height < (width / 4 * 5)) {
                    int current = width / 4 * 5;
                    bmp1 = Bitmap.createBitmap(width, current, Bitmap.Config.RGB_565);
                    Canvas canvas1 = new Canvas(bmp1);

                    Paint mPaint = new Paint();
                    mPaint.setColor(Color.WHITE);
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas1.drawRect(0, 0, width, current, mPaint);
                    canvas1.drawBitmap(bitmap, 0, height / 4, mPaint);
                    canvas1.save();

                    bitmapWidth = 360;
                    bitmapHeight = 450;
                } else {
                    ByteArrayOutputStream output1 = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output1);
                    InputStream inputStream = new ByteArrayInputStream(output1.toByteArray());
                    BitmapRegionDecoder bitmapRegionDecoder = null;
                    try {
                        bitmapRegionDecoder = BitmapRegionDecoder.newInstance(inputStream, false);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        // Example of the crop: a 480x800 image gives the region 0,0 to 480,600,
                        // the top 4:5 part.
                        bmp1 = bitmapRegionDecoder.decodeRegion(new Rect(0, 0, width, width / 4 * 5), options);  //注意此处的rect 为要截取的区域
                        bitmapWidth = 240;
                        bitmapHeight = 300;
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e("Simon", "IOException " + e.getMessage());
                    }
                }

                Bitmap finalBmp = bmp1;
                WXMiniProgramObject wxMiniProgramObject = new WXMiniProgramObject();
                wxMiniProgramObject.webpageUrl = "https://learning.example";
                wxMiniProgramObject.miniprogramType = 0;
                wxMiniProgramObject.userName = "YOUR_MINI_PROGRAM_ID";
                // The mini-program path carries the item id and the feed type, with "fans" sent as
                // "user".
                String content_type = findType.equals("fans") ? "user" :findType;
                wxMiniProgramObject.path = "/pages/find/findDetail?find_id=" + findId + "&type=" + content_type;      //小程序界面地址

                WXMediaMessage msg = new WXMediaMessage(wxMiniProgramObject);
                msg.title = shareTitle;
                msg.description = "";
                // The chosen thumbnail size comes from the branch above, and Util.bmpToByteArray
                // turns it into the message's thumbData bytes.
                Bitmap thumb = Bitmap.createScaledBitmap(finalBmp, bitmapWidth, bitmapHeight, true);
                msg.thumbData = Util.bmpToByteArray(thumb, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "";
                // The request is sent with scene 0 and an empty transaction through the
                // application-wide wxapi instance.
                req.scene = 0;
                req.message = msg;
                MyApplication.getApplication().wxapi.sendReq(req);
            }
        }.execute();
    }

    private void showBottomFunctionDialog(){
        // Returns when the feed is empty; otherwise the menu acts on the item at currentPosition.
        if(mDataBeanList.isEmpty()) return;
        VideoDetailOutputBean.DataBean dataBean = mDataBeanList.get(currentPosition);
        BottomFindDialog bottomFindDialog = new BottomFindDialog(this);
        bottomFindDialog.show();
        bottomFindDialog.setCollectVisible(false);
        // For the "admin" feed, download needs a published item with is_down 1; for other feeds,
        // publication alone enables it.
        if("admin".equals(findType)){
            if(dataBean.getStatus().equals("published") && dataBean.getIs_down() == 1){
                bottomFindDialog.setDownloadVisible(true);
            } else {
                bottomFindDialog.setDownloadVisible(false);
            }
        } else {
            if(dataBean.getStatus().equals("published")){
                bottomFindDialog.setDownloadVisible(true);
            } else {
                bottomFindDialog.setDownloadVisible(false);
            }
        }

        // Delete shows only on the user's own items; the block entry is hidden for the admin feed,
        // and its text reflects is_black, 0 meaning not blocked.
        bottomFindDialog.setTvDeleteVisible(dataBean.getUid() == Integer.parseInt(PreferencesUtils.getString("USER_ID")));
        if("admin".equals(findType)){
            bottomFindDialog.setDefriendVisible(false);
        }
        bottomFindDialog.setDefriendText(dataBean.getIs_black() == 0?"不看他":"看他");
        bottomFindDialog.setmItemsOnClick(new BottomFindDialog.ItemsOnClick() {
            public void itemsOnClick(int position) {
                switch (position) {
                    case 2: //举报
                        // Opens the report sheet for findId with the fixed value 3.
                        BottomReportDialog bottomReportDialog = new BottomReportDialog(findId,3);
                        bottomReportDialog.show( FindVideoDetailActivity.this.getSupportFragmentManager(),
                                "tag");
                        break;
                    case 3: //确认删除
                        showDeleteVideoDialog(dataBean.getId()+"");
                        break;
                    case 4: //下载
                       try {
                           new FillingPointUtil().uploadFillingPoint("find_download",""+findId,"");
                           // Starts a download of the first url with findId as the name, then
                           // posts a "down" log event for the item's id; any exception, such as a
                           // non-numeric USER_ID, is only logged.
                           DownloadUtils.downloadFile("" + findId, dataBean.getUrl().get(0), "video", 1,1);
                           long currentTimeMillis = System.currentTimeMillis();
                           StudyLogBean studyLogBean = new StudyLogBean();
                           DownloadOrShareSuccessBean downloadOrShareSuccessBean = new DownloadOrShareSuccessBean();
                           downloadOrShareSuccessBean.uid = Integer.parseInt(PreferencesUtils.getString("USER_ID"));
                           downloadOrShareSuccessBean.pro_id = dataBean.getId()+"";
                           downloadOrShareSuccessBean.type = "find";
                           downloadOrShareSuccessBean.action_type = "down";
                           downloadOrShareSuccessBean.createtime = currentTimeMillis/1000;
                           String log_json = "["+new Gson().toJson(downloadOrShareSuccessBean)+"]";
                           studyLogBean.course_find_log = log_json;
                           HomeEvent homeEvent = new HomeEvent(HomeEvent.UPLOAD_LOG,studyLogBean);
                           EventBus.getDefault().post(homeEvent);
                       }catch (Exception e){
                           Log.i("Simon", "下载视频 Exception = "+e.getMessage());
                       }
                        break;
                    case 5: //拉黑
                        // is_black 0 sends "add" and otherwise "cancel"; on success addBlackList
                        // removes that author's items from the feed.
                        addBlackList(dataBean.getUid(),dataBean.getIs_black() == 0?"add":"cancel");
                        break;
                }
                // Runs after every entry, so the menu closes whichever entry was picked.
                bottomFindDialog.dismiss();
            }
        });
    }

    private void showDeleteVideoDialog(final String find_id) {
        DeleteFindDialog deleteFindDialog = new DeleteFindDialog(this);
        deleteFindDialog.show();
        deleteFindDialog.setmItemsOnClick(new DeleteFindDialog.ItemsOnClick() {
            @Override
            public void itemsOnClick(int position) {
                switch (position) {
                    // Only entry 3 of the confirm dialog deletes; every entry closes it.
                    case 3:
                        deleteVideo(find_id);
                        break;
                }
                deleteFindDialog.dismiss();
            }
        });
    }



    private void initAttention(String follow_userid,TextView tv_find_video_attention) {
        // The request type comes from the row's current state: not followed sends "add", followed
        // sends "cancel".
        String type = mDataBeanList.get(currentPosition).getIs_fans() == 0 ? "add" : "cancel";
        RequestParams requestParams = new RequestParams("https://learning.example/app/FindController/addFindFans");
        requestParams.addParameter("follow_userid",follow_userid);
        requestParams.addParameter("type",type);
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseOutputBean baseOutputBean = HttpManager.initJavaBean(result, BaseOutputBean.class);
                YDSToastHelper.getInstance().showLongToast(baseOutputBean.getMsg());
                // onSuccess flips is_fans on the row at currentPosition and updates the label
                // whatever code the response body carries; a failure only shows a toast.
                VideoDetailOutputBean.DataBean dataBean = mDataBeanList.get(currentPosition);
                int newIsFans = dataBean.getIs_fans() == 0 ? 1 : 0;
                dataBean.setIs_fans(newIsFans);
                tv_find_video_attention.setText(newIsFans ==0?"关注":"已关注");
                tv_find_video_attention.setBackgroundResource(newIsFans==0?R.drawable.shape_round_red_9:R.drawable.rect_solid_alph_9);
            }

            @Override
            public void onFail(String errMsg) {
                YDSToastHelper.getInstance().showLongToast(errMsg);
            }
        });

    }

    private void initCollection(String find_id, ImageView iv_find_video_collection,TextView tv_find_video_collection) {
        // Not collected sends "add", collected sends "del"; onSuccess flips the flag and moves the
        // count by one in the same direction.
        String type = mDataBeanList.get(currentPosition).getIs_collection() == 0 ? "add" : "del";
        RequestParams requestParams = new RequestParams("https://learning.example/app/FindController/addCollection");
        requestParams.addParameter("find_id",find_id);
        requestParams.addParameter("type",type);
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseOutputBean baseOutputBean = HttpManager.initJavaBean(result, BaseOutputBean.class);
                YDSToastHelper.getInstance().showLongToast(baseOutputBean.getMsg());
                VideoDetailOutputBean.DataBean dataBean = mDataBeanList.get(currentPosition);
                dataBean.setIs_collection(dataBean.getIs_collection() == 0?1:0);
                int collection_num = dataBean.getCollection_num();
                if (type.equals("add")) {
                    dataBean.setCollection_num(collection_num+1);
                } else {
                    dataBean.setCollection_num(collection_num-1);
                }
                collection_num = dataBean.getCollection_num();
                int is_collection = dataBean.getIs_collection();
                iv_find_video_collection.setImageResource(is_collection==0?R.mipmap.ic_video_list_collection:R.mipmap.collection_highlight);
                // Example: 999 plus an add gives 1000, which switches the label to the
                // UIUtils.saveOne form.
                if (collection_num < 1000) {
                    tv_find_video_collection.setText(collection_num+"");
                } else {
                    tv_find_video_collection.setText(UIUtils.saveOne(collection_num + ""));
                }
            }

            @Override
            public void onFail(String errMsg) {
                YDSToastHelper.getInstance().showLongToast(errMsg);
            }
            @Override
            public void onFinish() {
                collectionFlag = false;
            }

        });

    }

    private void initLike(String find_id,ImageView iv_find_video_like,TextView tv_find_video_like) {
        // Not liked sends "like", liked sends "cancel"; onSuccess flips is_rating and moves
        // good_num by one.
        String type = mDataBeanList.get(currentPosition).getIs_rating() == 0 ? "like" : "cancel";
        RequestParams requestParams = new RequestParams("https://learning.example/app/FindController/FindLike");
        requestParams.addParameter("find_id",find_id);
        requestParams.addParameter("type",type);
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseOutputBean baseOutputBean = HttpManager.initJavaBean(result, BaseOutputBean.class);
                YDSToastHelper.getInstance().showLongToast(baseOutputBean.getMsg());
                VideoDetailOutputBean.DataBean dataBean = mDataBeanList.get(currentPosition);
                int good_num = dataBean.getGood_num();
                dataBean.setIs_rating(dataBean.getIs_rating() == 0?1:0);
                if (type.equals("like")) {
                    dataBean.setGood_num(good_num+1);
                } else {
                    dataBean.setGood_num(good_num-1);
                }

                good_num = dataBean.getGood_num();
                int is_rating = dataBean.getIs_rating();

                iv_find_video_like.setImageResource(is_rating==0?R.mipmap.ic_video_list_like:R.mipmap.like_highlight);
                if (good_num < 1000) {
                    tv_find_video_like.setText(good_num+"");
                } else {
                    tv_find_video_like.setText(UIUtils.saveOne(good_num + ""));
                }

                // Broadcasts the new count and like state, with the feed type and essence filter,
                // under "find_item_like_change" so other screens can update their copy.
                Bundle bundle = new Bundle();
                bundle.putInt("GOOD_NUM",good_num);
                bundle.putInt("IS_RATING",is_rating);
                bundle.putString("TYPE", findType);
                bundle.putString("IS_ESSENSE", is_essense);
                BroadCast.getInstance().sendMsg("find_item_like_change",bundle);
            }

            @Override
            public void onFail(String errMsg) {
                YDSToastHelper.getInstance().showLongToast(errMsg);
            }
            @Override
            public void onFinish() {
                likeFlag = false;
            }

        });

    }


    /**
     * Builds and shows the comment popup: list with pull-to-refresh and load-more, reply box and
     * header count. textView is the count label that a successful popup reply updates.
     */
    private void initPopComment(TextView textView) {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_find_video_comment, null);
        smartrefresh = view.findViewById(R.id.smartrefresh);
        RecyclerView comment_recyclerview = view.findViewById(R.id.recyclerview);
          tv_find_video_comment_num = view.findViewById(R.id.tv_find_video_comment_num);
        et_find_video_comment_reply = view.findViewById(R.id.et_find_video_comment_reply);
        // Full width, content height; shown at the bottom of the root view at the end of this
        // method.
        final PopupWindow window = new PopupWindow(view,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.tv_find_video_comment_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        view.findViewById(R.id.iv_find_video_comment_send_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isReplySending) {
                    // Marks the send as coming from the popup, so a successful reply reloads or
                    // extends the popup list and updates its header.
                    isPopComment = true;
                    isReplySending = true;
                    initCommentReply(findCommentId + "", et_find_video_comment_reply, textView);
                }
            }
        });

        tv_find_video_comment_num.setText("共"+review_num+"条评论");

        smartrefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // Load-more requests the next page while currentPage is below totalPage and
                // otherwise ends with the no-more-data state.
                if (currentPage < totalPage) {
                    currentPage = currentPage + 1;
                    initVideoCommentList();
                } else {
                    smartrefresh.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh goes back to page 1 and empties the list before loading, so the list
                // holds only fresh pages.
                currentPage = 1;
                mDataBeanCommentList.clear();
                initVideoCommentList();

            }
        });

        comment_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        comment_recyclerview.setHasFixedSize(true);  //item尺寸是否固定
        comment_recyclerview.setItemAnimator(new DefaultItemAnimator()); //默认动画
        comment_recyclerview.setNestedScrollingEnabled(false);

        mCommentEmptyAdapter = new  CommonEmptyAdapter<FindVideoCommentOutputBean.DataBean>(this, R.layout.item_video_comment, mDataBeanCommentList);
        mCommentEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<FindVideoCommentOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, FindVideoCommentOutputBean.DataBean commentBean, int position) {
                ImageView img_item_avatar = holder.getView(R.id.img_item_avatar);
                TextView tv_item_userNick = holder.getView(R.id.tv_item_userNick);
                TextView tv_item_commentDate = holder.getView(R.id.tv_item_commentDate);
                TextView tv_item_floor = holder.getView(R.id.tv_item_floor);
                TextView tv_item_commentContent = holder.getView(R.id.tv_item_commentContent);
                TextView btn_item_likeComment = holder.getView(R.id.btn_item_likeComment);
                LinearLayout layout_item_childComment = holder.getView(R.id.layout_item_childComment);

                XImageUtils.loadCircleAvatar(commentBean.getHead_img(),img_item_avatar);
                if(!TextUtils.isEmpty(commentBean.getTruename())){
                    // Names longer than 12 characters are cut to the first 12 plus "...". Example:
                    // a 15-character name shows its first 12 characters and the ellipsis.
                    if (commentBean.getTruename().length() > 12) {
                        tv_item_userNick.setText(commentBean.getTruename().substring(0, 12) + "...");
                    } else {
                        tv_item_userNick.setText(commentBean.getTruename());
                    }
                }
                tv_item_commentDate.setText(commentBean.getCreatetim());
                // Floor "0" hides the floor label; any other value is shown with a suffix.
                if(commentBean.getFloor().equals("0")){
                    tv_item_floor.setVisibility(View.INVISIBLE);
                } else {
                    tv_item_floor.setText(commentBean.getFloor()+"楼");
                }
                tv_item_commentContent.setText(commentBean.getContent());
                btn_item_likeComment.setText(""+commentBean.getRating());
                // The like button is selected when is_like is not 0, and shows the rating count.
                btn_item_likeComment.setSelected(commentBean.getIs_like() != 0);
                btn_item_likeComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // commentLikeFlag blocks repeat taps until initCommentLike's onFinish;
                        // currentCommentPosition tells the callback which comment to update.
                        if(!commentLikeFlag){
                            commentLikeFlag = true;
                            currentCommentPosition = position;
                            String type = commentBean.getIs_like() == 0 ? "like" : "cancel";
                            initCommentLike(commentBean.getId()+"",type);
                        }
                    }
                });
                List<FindVideoCommentOutputBean.DataBean.SonBean> sonList = commentBean.getSon();

                if (sonList == null || sonList.isEmpty()) {
                    layout_item_childComment.setVisibility(View.GONE);
                } else {
                    layout_item_childComment.setVisibility(View.VISIBLE);
                }
                // Child replies are rebuilt on each bind: the container is emptied and one
                // TextView per reply is added, so a recycled row does not keep another comment's
                // replies.
                layout_item_childComment.removeAllViews();
                if (sonList == null) return;
                for (FindVideoCommentOutputBean.DataBean.SonBean sonBean : sonList) {
                    TextView textView1 = new TextView(FindVideoDetailActivity.this);
                    textView1.setTextColor(getResources().getColor(R.color.gray_999999));
                    // Each reply is rendered through Html.fromHtml with both names in a fixed
                    // colour.
                    String text = "<font color='#B8B9C4'>" + sonBean.getTruename() + "</font>" + "回复" + "<font color='#B8B9C4'>" + commentBean.getTruename() + "</font>" + ":" + sonBean.getContent();
                    textView1.setText(Html.fromHtml(text));

                    layout_item_childComment.addView(textView1);
                    textView1.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Long-pressing a reply opens the delete dialog only when its user_id
                            // string equals the stored USER_ID.
                            if (sonBean.getUser_id().equals(PreferencesUtils.getString("USER_ID"))) {
                                delReviewDialog(sonBean.getId() + "");
                            }
                            YDSLogHelper.i("FindVideoDetailActivity", "TextView");
                            return true;
                        }
                    });
                }

            }
        });

        mCommentEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnEmptyClickListener() {
                initVideoCommentList();
            }

            @Override
            public void setOnItemClickListener(View view, int position) {
                // Clicking a comment makes it the reply target, changes the hint to name its
                // author and focuses the box; the keyboard is shown after a 100 ms delay through
                // mHandler.
                currentCommentPosition = position;
                FindVideoCommentOutputBean.DataBean commentBean =  mDataBeanCommentList.get(position);
                replyId = commentBean.getId();
                et_find_video_comment_reply.setHint("回复 " + commentBean.getTruename());
                et_find_video_comment_reply.requestFocus();
                mHandler.postDelayed(new Runnable(){
                    public void run() {
                        YDSSoftKeyBoardHelper.showKeyboard(et_find_video_comment_reply);
                    }
                }, 100);

            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {
                FindVideoCommentOutputBean.DataBean commentBean =  mDataBeanCommentList.get(position);
                // Long-pressing one's own top-level comment opens the delete confirmation; other
                // comments only log the position.
                if(commentBean.getUser_id().equals(PreferencesUtils.getString("USER_ID"))){
                    delReviewDialog(commentBean.getId()+"");
                }
                YDSLogHelper.i("FindVideoDetailActivity",""+position);
            }
        });
        mCommentEmptyAdapter.setHasStableIds(true);

        comment_recyclerview.setAdapter(mCommentEmptyAdapter);

        WindowManager windowManager = this.getWindowManager();

        // Focusable lets the popup's EditText take input, and SOFT_INPUT_ADJUST_RESIZE resizes the
        // popup so the keyboard does not cover the reply box.
        window.setAnimationStyle(R.style.pop_anim_style);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setFocusable(true);                            //设置后，页面会自动获取焦点
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.showAtLocation(mRl_find_video, Gravity.BOTTOM, 0, 0);

    }

    private void delReviewDialog(final String review_id) {
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.setOnConfirmAndCancelClickListener(new AlertDialog.ConfirmAndCancelClickListener() {
            @Override
            public void onCancelClick() {
                alertDialog.dismiss();
            }

            @Override
            public void onConfirmClick() {
                // Confirm deletes the comment and closes the dialog; cancel only closes it.
                delReview(review_id);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        alertDialog.setDialogContent("是否删除当前评论?");
        alertDialog.setDialogCancelColor(R.color.red_E50211);
        alertDialog.setDialogConfirmColor(R.color.red_E50211);
    }

    private void delReview(String review_id){
        RequestParams requestParams = new RequestParams("https://learning.example/app/ReviewController/delReview");
        requestParams.addParameter("review_id",review_id);
        requestParams.addParameter("type","find");
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // After a delete the popup list is reloaded from page 1 so floors and counts come
                // from the server; a failure leaves the list unchanged.
                currentPage = 1;
                mDataBeanCommentList.clear();
                initVideoCommentList();
           }

            @Override
            public void onFail(String errMsg) {
            }
        });

    }

    private void initCommentLike(String review_id,String type) {
        RequestParams requestParams = new RequestParams("https://learning.example/app/FindController/findReviewLike");
        requestParams.addParameter("review_id",review_id);
        requestParams.addParameter("type",type);
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseOutputBean baseOutputBean = HttpManager.initJavaBean(result, BaseOutputBean.class);
                YDSToastHelper.getInstance().showLongToast(baseOutputBean.getMsg());

                // Adjusts the liked comment in place, rating up for "like" and down for "cancel",
                // flips is_like and rebinds just that row.
                FindVideoCommentOutputBean.DataBean dataBean = mDataBeanCommentList.get(currentCommentPosition);
                int rating = dataBean.getRating();
                if (type.equals("like")) {
                    dataBean.setRating(rating+1);
                } else {
                    dataBean.setRating(rating-1);
                }
                int is_like = dataBean.getIs_like();
                dataBean.setIs_like(is_like == 0?1:0);
                mCommentEmptyAdapter.notifyItemChanged(currentCommentPosition);
            }

            @Override
            public void onFail(String errMsg) {
                YDSToastHelper.getInstance().showLongToast(errMsg);
            }
            @Override
            public void onFinish() {
                commentLikeFlag = false;
            }
        });

    }

    private void initCommentReply(String find_id,EditText edittext,TextView textView) {
        // Empty text clears isReplySending and shows a toast without sending; otherwise the
        // request carries the item id and the reply target.
        String content = edittext.getText().toString();
        if(TextUtils.isEmpty(content)){
            isReplySending = false;
            YDSToastHelper.getInstance().showLongToast("请输入评论内容");
            return;
        }
        RequestParams requestParams = new RequestParams("https://learning.example/app/FindController/addFindeReview");
        requestParams.addParameter("find_id",find_id);
        // review_id is an empty string for a top-level comment and the target comment's id for a
        // reply.
        if(replyId == -1){
            requestParams.addParameter("review_id","");
        } else {
            requestParams.addParameter("review_id",replyId+"");
        }

        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseOutputBean baseOutputBean = HttpManager.initJavaBean(result, BaseOutputBean.class);
                YDSToastHelper.getInstance().showLongToast(baseOutputBean.getMsg());

                // Counters change only on code 200. The guard flags are reset here and in onFail.
                // A non-200 success response resets them as well.
                if(baseOutputBean.getCode() == 200){

                    // The new count is the item's review_num plus one; the item is the one at
                    // currentPosition.
                    VideoDetailOutputBean.DataBean dataBean = mDataBeanList.get(currentPosition);
                    int review_num = dataBean.getReview_num()+1;
                    if(isPopComment) {
                        // A top-level popup comment reloads the list from page 1; a reply is
                        // appended to the target comment's children with the stored "TURENAME" as
                        // the name, creating the child list when it is null.
                        if (replyId == -1) {
                            currentPage = 1;
                            mDataBeanCommentList.clear();
                            initVideoCommentList();
                        }  else {
                            List<FindVideoCommentOutputBean.DataBean.SonBean> dataBeanSon = mDataBeanCommentList.get(currentCommentPosition).getSon();
                            if (dataBeanSon == null) {
                                dataBeanSon = new ArrayList<>();
                                mDataBeanCommentList.get(currentCommentPosition).setSon(dataBeanSon);
                            }
                            FindVideoCommentOutputBean.DataBean.SonBean sonBean = new FindVideoCommentOutputBean.DataBean.SonBean();
                            sonBean.setTruename(PreferencesUtils.getString("TURENAME",""));
                            sonBean.setContent(content);
                            dataBeanSon.add(sonBean);
                            mCommentEmptyAdapter.notifyItemChanged(currentCommentPosition);
                        }
                        tv_find_video_comment_num.setText("共"+review_num+"条评论");
                        replyId = -1;
                    }


                    // Clears and hides the input, stores the new count on the item and shows it on
                    // the passed label.
                    edittext.setText("");
                    edittext.setHint("说点好听的...");
                    YDSSoftKeyBoardHelper.hideKeyboard(edittext);
                    dataBean.setReview_num(review_num);
                    if (review_num < 1000) {
                        textView.setText(review_num+"");
                    } else {
                        textView.setText(UIUtils.saveOne(review_num + ""));
                    }

                    isPopComment = false;
                    isReplySending = false;
                } else {
                    isPopComment = false;
                    isReplySending = false;
                }
            }

            @Override
            public void onFail(String errMsg) {
                isPopComment = false;
                isReplySending = false;
                YDSToastHelper.getInstance().showLongToast(errMsg);
            }
        });

    }

    private void deleteVideo(final String find_id) {
        RequestParams requestParams = new RequestParams("https://learning.example/app/FindController/delFind");
        requestParams.addParameter("find_id",find_id);
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseOutputBean baseOutputBean = HttpManager.initJavaBean(result, BaseOutputBean.class);
                YDSToastHelper.getInstance().showLongToast(baseOutputBean.getMsg());
                if(baseOutputBean.getCode() == 200){
                    // Removes the item at currentPosition, animates just that row out and
                    // broadcasts "delete_find_item" so other lists can drop it too.
                    mDataBeanList.remove(currentPosition);
                    mCommonEmptyAdapter.notifyItemRemoved(currentPosition);
                    BroadCast.getInstance().sendEmptyMsg("delete_find_item");
                }
            }

            @Override
            public void onFail(String errMsg) {
                YDSToastHelper.getInstance().showLongToast(errMsg);
            }
        });
    }

    private void addBlackList(final int black_uid,final String type){
        RequestParams requestParams = new RequestParams("https://learning.example/app/FindController/addBlacklist");
        requestParams.addParameter("black_uid",black_uid+"");
        requestParams.addParameter("type",type);
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseOutputBean baseOutputBean = HttpManager.initJavaBean(result, BaseOutputBean.class);
                YDSToastHelper.getInstance().showLongToast(baseOutputBean.getMsg());

                if(baseOutputBean.getCode() == 200){
                    BroadCast.getInstance().sendEmptyMsg("add_balck_list_video_or_image_or_flie_success");

                    // The Iterator is used so entries by the blocked author can be removed while
                    // walking the list.
                    Iterator<VideoDetailOutputBean.DataBean> iterator = mDataBeanList.iterator();
                    while (iterator.hasNext()){
                        VideoDetailOutputBean.DataBean next = iterator.next();
                        if(next.getUid() == black_uid){
                            iterator.remove();
                        }
                    }
                    // When no videos remain the screen shows a toast and closes.
                    if(mDataBeanList.isEmpty()){
                        YDSToastHelper.getInstance().showLongToast("暂无视频!");
                        finish();
                    } else {
                        try {
                            // The whole list is refreshed because several items may have gone.
                            // Exceptions from the adapter are swallowed here.
                            mCommonEmptyAdapter.notifyDataSetChanged();
                        }catch (Exception e){
                        }
                    }

                }

            }

            @Override
            public void onFail(String errMsg) {
                YDSToastHelper.getInstance().showLongToast(errMsg);
            }
        });
    }

    final void initCanvassData(final int scene) {
        // Package-private and final. Fetches poster data for findId and, on code 200, loads its
        // image with Glide, rounded by 8 dp, into a webpage share request using the given scene;
        // other codes do nothing.
        RequestParams requestParams = new RequestParams("https://learning.example/qydyj/appshare");
        requestParams.addParameter("id", findId);
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CanvassOutputBean canvassOutputBean = HttpManager.initJavaBean(result, CanvassOutputBean.class);
                if (canvassOutputBean.getCode() == 200) {
                    CanvassOutputBean.DataBean dataBean = canvassOutputBean.getData();
                    RequestOptions requestOptions = new RequestOptions()
                            .fitCenter()
                            .error(R.mipmap.default_or_error)
                            .skipMemoryCache(false)    //开启内存缓存
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    RequestOptions rqt = requestOptions.apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(8f))));

                    Glide.with(FindVideoDetailActivity.this)
                            .asBitmap().load(dataBean.getImg())
                            .apply(rqt)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                    WXWebpageObject webpage = new WXWebpageObject();
                                    webpage.webpageUrl = dataBean.getUrl();
                                    WXMediaMessage msg = new WXMediaMessage(webpage);
                                    msg.title = dataBean.getTitle();
                                    msg.description = dataBean.getDesc();
                                    // The thumbnail is scaled to 80 by 80 before conversion to
                                    // thumbData bytes.
                                    Bitmap bitmap = Bitmap.createScaledBitmap(resource, 80, 80, true);
                                    msg.thumbData = Util.bmpToByteArray(bitmap, true);

                                    final SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = "";
                                    req.message = msg;
                                    req.scene = scene;
                                    MyApplication.getApplication().wxapi.sendReq(req);
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    // The poster failed to load: the share goes out with the error image.
                                    onResourceReady(BitmapFactory.decodeResource(getResources(), R.mipmap.default_or_error), null);
                                }
                            });

                }
            }

            @Override
            public void onFail(String errMsg) {
                YDSToastHelper.getInstance().showLongToast(errMsg);
            }

        });
    }

    /**
     * Called on each settle and from onDestroy; the record for playingPosition is added to the
     * application's mUploadDetailList.
     */
    private void uploadPlayVideoTime(){
        try {
            // Adds the seconds since the last mark to the total, queues one JSON record for the
            // item that was playing on the application-wide list, then restarts the mark. Example: mark
            // 1000 and now 1045 queues time "45". Any exception, such as an empty list, skips the
            // record.
            playVideoAllTime = playVideoAllTime + System.currentTimeMillis() / 1000 - startRecordTime;
            FindDetailUploadBean findDetailUploadBean = new FindDetailUploadBean();
            // The record carries today's date from YDSDateTimeHelper, a view count of 1 and the
            // stored USER_ID string.
            findDetailUploadBean.setDay(YDSDateTimeHelper.getCurrentYmd());
            findDetailUploadBean.setFind_id(mDataBeanList.get(playingPosition).getId()+"");
            findDetailUploadBean.setNum(1);
            findDetailUploadBean.setTime(playVideoAllTime+"");
            findDetailUploadBean.setUser_id(PreferencesUtils.getString("USER_ID"));
            String findBean = new Gson().toJson(findDetailUploadBean);
            MyApplication.getApplication().mUploadDetailList.add(findBean);
            startRecordTime = System.currentTimeMillis() / 1000;
            playVideoAllTime = 0;
            // Moves the measured item to the one now on screen, so the next report covers it.
            playingPosition = currentPosition;
        }catch (Exception e){
            Log.i("Simon", "上传观看视频时间 Exception = "+e.getMessage());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every pending tick and delayed runnable so none run after the views are
        // destroyed, then reports the remaining watch time.
        mHandler.removeCallbacksAndMessages(null);
        uploadPlayVideoTime();
    }
}
