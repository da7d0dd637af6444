/*
 * Shows one course: a header with its summary, stats and task list, an inline video player, and a
 * paged comment list with replies, likes and deletion. onCreate builds the header and adapters,
 * then calls requestData and requestCommentData. Their callbacks write results into the shared
 * lists and header views through freshData and freshCommentData, and then notify the adapters.
 * Most actions (liking, commenting, deleting, finishing a video) end by fetching again instead of
 * patching local state, except comment likes, which adjust the count locally. Sharing to a WeChat
 * mini program builds a 4:5 thumbnail from the course cover, and a later "share_success" broadcast
 * posts a study-log event.
 */
package com.syvovan.students.home_tab.tab_course;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.eventyds.BroadCast;
import com.syvovan.students.eventyds.MsgCallback;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.home_tab.tab_home.live.https.entity.BaseOutputBean;
import com.syvovan.students.home_tab.tab_mine.FeedbackActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.BaseBean;
import com.syvovan.students.https.entity.CommentBean;
import com.syvovan.students.https.entity.CommentsBean;
import com.syvovan.students.https.entity.CourseDetailBean;
import com.syvovan.students.https.entity.DetailEvent;
import com.syvovan.students.https.entity.DownloadOrShareSuccessBean;
import com.syvovan.students.https.entity.HomeEvent;
import com.syvovan.students.https.entity.ShareImgBean;
import com.syvovan.students.https.entity.StudyLogBean;
import com.syvovan.students.https.entity.UserBean;
import com.syvovan.students.huanxin.live.HxLiveManager;
import com.syvovan.students.utils.FillingPointUtil;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.utils.UIUtils;
import com.syvovan.students.utils.UploadStudyTimeUtil;
import com.syvovan.students.utils.Util;
import com.syvovan.students.views.AlertDialog;
import com.syvovan.students.views.BottomDialog;
import com.syvovan.students.views.CommentsView;
import com.syvovan.students.views.MyListView;
import com.syvovan.students.views.videoplayer.BasisVideoController;
import com.syvovan.students.views.videoplayer.CustomBottomView;
import com.syvovan.students.views.videoplayer.CustomTitleView;
import com.syvovan.students.webview.ShareActivity;
import com.syvovan.students.webview.WebViewActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.yc.video.player.OnVideoStateListener;
import com.yc.video.player.VideoPlayer;
import com.brivenor.utils.YDSLogHelper;
import com.brivenor.utils.YDSRepeatClickRefuseHelper;
import com.brivenor.utils.YDSSoftKeyBoardHelper;
import com.brivenor.utils.YDSSoftKeyBoardListener;
import com.brivenor.utils.YDSToastHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@ContentView(R.layout.activity_course_detail)
public class CourseDetailActivity extends BaseActivity {

    /**
     * Intent extra key read by nothing shown here; the course id arrives under CourseId, and task
     * ids are passed on to other screens under literal "task_id" keys.
     */
    public static final String TaskId = "task_id";
    public static final String CourseId = "course_id";
    /**
     * Course id taken from the launching intent in onCreate; every request, share path and
     * study-time upload in this class is keyed by it.
     */
    String course_id;
    /**
     * Id of the live room for the most recently tapped "broadcast1" task, read from the task's
     * contents just before entering the live session.
     */
    String live_id;
    @ViewInject(R.id.head_back)
    ImageView mHeadBack;
    @ViewInject(R.id.head_title)
    TextView mHeadTitle;
    @ViewInject(R.id.videoPlayer)
    VideoPlayer mVideoPlayer;
    @ViewInject(R.id.iv_cover)
    ImageView mIvCover;
    @ViewInject(R.id.right_icon_btn)
    ImageView mIvMore;
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @ViewInject(R.id.lv_comment)
    ListView mLvComment;
    @ViewInject(R.id.et_input)
    EditText mEtInput;
    @ViewInject(R.id.iv_send)
    ImageView mIvSend;
    @ViewInject(R.id.layout_bottom)
    LinearLayout mLayoutBottom;
    @ViewInject(R.id.iv_bg_details)
    ImageView mIvBgDetails;
    @ViewInject(R.id.iv_bg_comment)
    ImageView mIvBgComment;
    @ViewInject(R.id.tv_detail)
    TextView mTvDetail;
    @ViewInject(R.id.tv_comment)
    TextView mTvComment;
    @ViewInject(R.id.iv_like)
    ImageView mIvLike;
    @ViewInject(R.id.ll_dialog_bottom_content)
    LinearLayout ll_dialog_bottom_content;
    @ViewInject(R.id.tv_appraise_score)
    TextView tv_appraise_score;
    @ViewInject(R.id.et_appraise_content)
    EditText et_appraise_content;
    @ViewInject(R.id.iv_appraise_like_yes)
    ImageView iv_appraise_like_yes;
    @ViewInject(R.id.iv_appraise_like_no)
    ImageView iv_appraise_like_no;
    @ViewInject(R.id.iv_appraise_close)
    ImageView iv_appraise_close;
    @ViewInject(R.id.iv_appraise_submit)
    ImageView iv_appraise_submit;
    @ViewInject(R.id.cl_body)
    ConstraintLayout mCl_body;//整个layout
    /**
     * Next comment page to request. requestCommentData resets it to 1 on a refresh and increments
     * it after each successful response.
     */
    private int page = 1;
    private MyListView mLvCourseList;
    private TextView title;
    private TextView introduce;
    private TextView xuefen;
    private TextView read;
    private TextView like;
    private ImageView ivCredit;
    /**
     * "1" means the current user has liked the course; filled from course data and from
     * setLike(String), and it decides whether the like button sends "cancel" or "like".
     */
    private String isLike = "";
    /**
     * Tasks shown in the header's embedded list. After freshData, its last element may be a
     * synthetic questionnaire row with an empty type.
     */
    private List<CourseDetailBean.DataBean.TaskListBean> mCourseList;
    private CommonAdapter<CourseDetailBean.DataBean.TaskListBean> mCourseAdapter;
    /**
     * Backing list for the comment adapter. After a refresh, index 0 always holds an empty
     * placeholder bean drawn as the comment-count header row, and real comments start at index 1.
     */
    private List<CommentBean.DataBean> mCommentList;
    private MultiItemTypeAdapter mCommentAdapter;
    private View addHeaderView;
    private ItemViewDelegate<CommentBean.DataBean> topAdapter;
    private ItemViewDelegate<CommentBean.DataBean> commentAdapter;
    /**
     * Reply rows per comment, keyed by the adapter position of the parent comment; entries are
     * rebuilt on each bind and cleared whenever the comment list is replaced.
     */
    private Map<Integer, List<CommentsBean>> mAllReplyList = new HashMap<>();//实现一个map来存储对应一条的评论集合
    /**
     * Id of the task whose media is playing, sent with study-time uploads. Non-video tasks set it
     * to "0".
     */
    String task_id = "";
    private int curScrollToPosition = 0;
    /**
     * Target of the next comment send: "0" posts a top-level comment, otherwise the id of the
     * comment being replied to. It returns to "0" after sending and when the keyboard hides.
     */
    private String review_id = "0";
    /**
     * Comment-list index of the last tapped comment, passed along to sendReview as its position
     * argument.
     */
    private int number = -1;
    /**
     * Review count from course data as text, shown in the placeholder row's header.
     */
    private String commentToal = "";
    /**
     * Declared here but never read or written by the code shown.
     */
    private int exchangeHuanXinUser = 0;
    /**
     * Position of the last task opened from the task list.
     */
    public int tag = 0;
    /**
     * Whether the latest comment page had any entries; controls the visibility of the top header
     * block in the placeholder row.
     */
    public boolean isShowcomment = false;//是否有评论
    /**
     * Seconds value handed to the H5 and PDF viewers as "time"; it comes from the task's start
     * field, or is 0 when an H5 task is already finished.
     */
    private int needTime = 0;
    /**
     * Lets onResume skip the delayed refetch on the first resume, because onCreate has already
     * requested the data.
     */
    private boolean isFirstLoadData = true;
    /**
     * Credit awarded by the course, as text. "0" leaves the credit label unset, and the value is
     * also shown in the appraisal panel and passed to the test screen.
     */
    private String giveCrit;
    /**
     * Appraisal choice, "like" or "notlike"; empty until the user taps one of the two icons, and
     * submit refuses to proceed while it is empty.
     */
    private String likeType = "";
    private Dialog dlg;
    private CustomTitleView titleView;
    /**
     * Collection state as text: "1" is collected, other values are treated as not collected. It
     * stays null until the first course response, and the bottom dialog skips the collect action
     * while it is empty.
     */
    private String collectType;
    /**
     * Screen size, overwritten in onCreate from the display metrics; the 1080x1920 defaults only
     * apply before that.
     */
    private int widthPixels = 1080;
    private int heightPixels = 1920;
    /**
     * Set when the user picks share in the bottom dialog so that only a share started here
     * produces a "share_success" log upload. The flag is cleared once that upload is posted.
     */
    private boolean shareUpload = false;
    /**
     * Course cover URL. It is shown as the cover image and is also the source for the share
     * thumbnail.
     */
    private String shareImgUrl;
    /**
     * Value of the SHOW_AREA extra (default "0"), forwarded with every course-detail request and
     * to the test screen.
     */
    private String show_area;
    /**
     * Course title used as the WeChat share message title.
     */
    private String shareTitle;
    /**
     * Overwritten with each task row's title as rows are bound, so it holds the title of whichever
     * row was bound last.
     */
    private String courseTitle;
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before any request, so a share broadcast can be received for the
        // whole life of the screen.
        super.onCreate(savedInstanceState);
        initBroadcast();
        //状态栏字体变白
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Store the real display size over the 1080x1920 defaults.
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;
        // Must run before the first request, because freshData and freshCommentData write into the
        // header views and lists created here.
        initCommentListData();
        Bundle bundle = getIntent().getExtras();
        // getExtras is dereferenced directly, so the activity must be started with an extras
        // bundle that carries CourseId.
        course_id = bundle.getString(CourseId);
        show_area = getIntent().getExtras().getString("SHOW_AREA", "0");
        // The course detail and the first comment page are fetched in parallel; each response
        // updates its own part of the list independently.
        requestData(1, course_id, show_area);
        requestCommentData(1, course_id);
        //刷新页面
        mSmartFreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh reloads the course and resets comments to page 1, which clears the
            // comment list when the response arrives.
            requestData(1, course_id, show_area);
            requestCommentData(1, course_id);
        });
        //加载页面
        mSmartFreshLayout.setOnLoadMoreListener(refreshLayout -> requestCommentData(2, course_id));
        mLvComment.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Rebinds rows once scrolling stops so reply lists and like icons reflect any
                    // state changed during the scroll.
                    mCommentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Item 0 is the header view holding the course info and task list. While it is the
                // top visible item the "detail" tab is highlighted; otherwise the "comment" tab is
                // highlighted.
                if (firstVisibleItem == 0) {
                    mIvBgComment.setVisibility(View.INVISIBLE);
                    mTvComment.setTextColor(UIUtils.getColor(R.color.gray_999999));
                    mIvBgDetails.setVisibility(View.VISIBLE);
                    mTvDetail.setTextColor(UIUtils.getColor(R.color.normal_text_black));
                } else {
                    mIvBgDetails.setVisibility(View.INVISIBLE);
                    mTvDetail.setTextColor(UIUtils.getColor(R.color.gray_999999));
                    mIvBgComment.setVisibility(View.VISIBLE);
                    mTvComment.setTextColor(UIUtils.getColor(R.color.normal_text_black));
                }
            }
        });
        int ver = Build.VERSION.SDK_INT;
        YDSSoftKeyBoardListener.setListener(this, new YDSSoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Hiding the keyboard abandons any pending reply, so the next send posts a
                // top-level comment unless a comment is tapped again.
                review_id = "0";
            }
        });
    }

    //监听事件 分享
    private void initBroadcast() {
        // Captured once at registration, so every share log from this screen carries the time the
        // screen was created, not the time of the share.
        long timeStamp = System.currentTimeMillis();
        BroadCast.getInstance().receiveMsg(new MsgCallback() {
            @Override
            public void receiveMsg(String msg, Bundle data) {
                switch (msg) {

                }
            }

            @Override
            public void receiveMsg(String msg) {
                switch (msg) {
                    case "share_success":
                        // Share broadcasts can come from any share in the app; only one started
                        // from this screen's bottom dialog is logged.
                        if (shareUpload) {
                            StudyLogBean studyLogBean = new StudyLogBean();
                            DownloadOrShareSuccessBean downloadOrShareBean = new DownloadOrShareSuccessBean();
                            // The stored user id must parse as an integer, otherwise parseInt
                            // throws inside the broadcast callback.
                            downloadOrShareBean.uid = Integer.parseInt(PreferencesUtils.getString("USER_ID"));
                            downloadOrShareBean.pro_id = course_id;
                            downloadOrShareBean.type = "course";
                            downloadOrShareBean.action_type = "share";
                            // Milliseconds divided by 1000 give Unix seconds, e.g. 1700000000123
                            // becomes 1700000000.
                            downloadOrShareBean.createtime = timeStamp / 1000;
                            Gson gson = new Gson();
                            // Wrapping the single JSON object in brackets sends it as a
                            // one-element JSON array.
                            studyLogBean.course_find_log = "[" + gson.toJson(downloadOrShareBean) + "]";
                            EventBus.getDefault().post(new HomeEvent(HomeEvent.UPLOAD_LOG, studyLogBean));
                            shareUpload = false;
                        }
                        break;
                }
            }
        });

    }

    @Event(value = {
            R.id.head_back
            , R.id.tv_detail
            , R.id.tv_comment
            , R.id.iv_send
            , R.id.iv_like
            , R.id.right_icon_btn
            , R.id.iv_appraise_submit}
            , type = View.OnClickListener.class)
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.tv_detail:
                // Jumping back to the header takes several steps: a 100 ms smooth scroll, a second
                // smooth scroll at 100 ms, and an exact setSelection at 310 ms to land reliably.
                // The tab colours are set 100 ms after that so the onScroll highlighting does not
                // override them.
                mLvComment.smoothScrollToPositionFromTop(0, 0, 100);
                mLvComment.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLvComment.smoothScrollToPosition(0);
                    }
                }, 100);
                mLvComment.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLvComment.setSelection(0);
                        mLvComment.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mIvBgComment.setVisibility(View.INVISIBLE);
                                mTvComment.setTextColor(UIUtils.getColor(R.color.gray_999999));
                                mIvBgDetails.setVisibility(View.VISIBLE);
                                mTvDetail.setTextColor(UIUtils.getColor(R.color.normal_text_black));
                            }
                        }, 100);
                    }
                }, 310);
                break;
            case R.id.tv_comment:
                // ListView position 1 is the placeholder comment row just below the header, so
                // this lands on the comment section's title. The scroll and highlight sequence is
                // the same as for the detail tab.
                mLvComment.smoothScrollToPositionFromTop(1, 0, 100);
                mLvComment.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLvComment.smoothScrollToPosition(1);
                    }
                }, 100);
                mLvComment.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLvComment.setSelection(1);
                        mLvComment.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mIvBgDetails.setVisibility(View.INVISIBLE);
                                mTvDetail.setTextColor(UIUtils.getColor(R.color.gray_999999));
                                mIvBgComment.setVisibility(View.VISIBLE);
                                mTvComment.setTextColor(UIUtils.getColor(R.color.normal_text_black));
                            }
                        }, 100);
                    }
                }, 310);
                break;
            case R.id.iv_send:
                // The emptiness check runs on the raw text, but the text sent is trimmed, so input
                // made only of spaces still gets through.
                if (TextUtils.isEmpty(mEtInput.getText().toString())) {
                    YDSToastHelper.getInstance().showLongToast("请输入评论内容");
                    return;
                }
                // review_id is "0" for a new comment or the id of the tapped comment for a reply.
                // Input and reply target are reset right away, without waiting for the server.
                sendReview(course_id, review_id, mEtInput.getText().toString().trim(), number);
                mEtInput.setText("");
                review_id = "0";
                break;
            case R.id.iv_like:
                // The current like state picks the request: "1" sends "cancel", anything else,
                // including the empty initial value, sends "like".
                if (isLike.equals("1")) {
                    setLike(course_id, "cancel");
                } else {
                    setLike(course_id, "like");
                }
                break;
            case R.id.right_icon_btn:
                showBottomDialog();
                break;
            case R.id.iv_appraise_submit:
                // Submission of the appraisal panel is handled by the listener set in
                // completeDialog, not here.
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player's back button is only shown in landscape, where the page's own header is not
        // visible; portrait hides it again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (titleView != null) {
                titleView.setBackVisible(true);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (titleView != null) {
                titleView.setBackVisible(false);
            }
        }
    }

    ///////////////////////////// 网络请求 /////////////////////////////

    /**
     * 获取课程数据
     *
     * @param freshType
     * @param courseid
     * @param show_area
     */
    public void requestData(int freshType, String courseid, String show_area) {
        // Posts the course id and show area. A parsed bean with code 200 goes to freshData; other
        // codes show the server message; a null parse result is ignored.
        RequestParams params = new RequestParams("https://school.example/app/CourseController/getCourseMessage");
        params.addParameter("courseid", courseid);
        params.addParameter("show_area", show_area);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String s) {
                CourseDetailBean bean = HttpManager.initJavaBean(s, CourseDetailBean.class);
                if (bean == null) return;
                if (bean.getCode() == 200) {
                    freshData(1, bean.getData());
                } else {
                    YDSToastHelper.getInstance().showLongToast(bean.getMsg());
                }
            }

            @Override
            public void onFinish() {
                // Runs after every course fetch, including the refetches that follow a like or a
                // comment, so the input box is always cleared and the keyboard closed.
                mEtInput.setText("");
                mEtInput.clearFocus();
                //隐藏键盘
                YDSSoftKeyBoardHelper.hideKeyboard(mEtInput);
            }
        });
    }

    /**
     * 获取评论数据
     *
     * @param freshType
     * @param courseid
     */
    public void requestCommentData(int freshType, String courseid) {
        // freshType 1 restarts paging; any other value continues from the current page.
        if (freshType == 1)
            page = 1;
        RequestParams params = new RequestParams("https://school.example/app/ReviewController/getReviewList");
        params.addParameter("courseid", courseid);
        // Ten comments per page. Example: a refresh requests page 1, and success advances page to
        // 2, so the next load-more asks for page 2 and appends it.
        params.addParameter("page", page);
        params.addParameter("limit", 10);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommentBean bean = HttpManager.initJavaBean(result, CommentBean.class);
                if (bean == null) return;
                if (bean.getCode() == 200) {
                    // page is read when the response arrives, so it tells a first page (replace
                    // the list) from a later page (append to it).
                    if (page == 1)
                        freshCommentData(1, bean.getData());
                    else
                        freshCommentData(2, bean.getData());
                    page++;
                } else {
                    YDSToastHelper.getInstance().showLongToast(bean.getMsg());
                }
            }

            @Override
            public void onFinish() {
                // Both refresh and load-more indicators are stopped on every finished request,
                // whichever one started it.
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }
        });
    }

    String QQFilePath;

    /**
     * 获取分享背景图
     *
     * @param type
     */
    public void requestShareBitmap(String type) {
        // Only reports a non-200 response through a toast; a successful result is not stored.
        RequestParams params = new RequestParams("https://school.example/app/MeController/getSearchimg");
        params.addParameter("type", type);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                ShareImgBean bean = HttpManager.initJavaBean(result, ShareImgBean.class);
                if (bean == null) return;
                if (bean.getCode() != 200) {
                    YDSToastHelper.getInstance().showLongToast(bean.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 课程点赞
     *
     * @param course_id
     * @param isCancelOrLike
     */
    public void setLike(String course_id, String isCancelOrLike) {
        // type is "like" or "cancel". On code 200 the local state becomes "1" for like or "2" for
        // cancel through setLike(String), which also refetches the course.
        RequestParams params = new RequestParams("https://school.example/app/CourseController/addCourseLike");
        params.addParameter("course_id", course_id);//课程id
        params.addParameter("type", isCancelOrLike);//cancel取消,like点赞
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseBean bean = HttpManager.initJavaBean(result, BaseBean.class);
                if (bean == null) return;
                if (bean.getCode() == 200) {
                    setLike(isCancelOrLike.equals("like") ? "1" : "2");
                } else {
                    YDSToastHelper.getInstance().showLongToast(bean.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 根据课程id，发布对应的评论
     * 根据评论id，发布对应的回复评论
     *
     * @param course_id
     * @param review_id
     * @param trim
     * @param position  点击评论时的position
     */
    public void sendReview(String course_id, String review_id, String trim, final int position) {
        // review_id "0" posts a top-level comment on the course, any other id posts a reply to
        // that comment. Success reloads the course and the first comment page.
        RequestParams params = new RequestParams("https://school.example/app/ReviewController/addReview");
        params.addParameter("course_id", course_id);
        params.addParameter("review_id", review_id);
        params.addParameter("content", trim);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseBean bean = HttpManager.initJavaBean(result, BaseBean.class);
                if (bean == null) return;
                if (bean.getCode() == 200) {
                    toRefreshData();
                } else {
                    YDSToastHelper.getInstance().showLongToast(bean.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 课程评分 dialog
     *
     * @param course_id
     * @param content
     * @param type
     */
    public void sendAppraise(String course_id, String content, String type) {
        // type is the appraisal choice from completeDialog ("like" or "notlike"). Code 200 hides
        // the panel, and the server message is shown whatever the code.
        RequestParams params = new RequestParams("https://school.example/app/CourseController/courseAppraise");
        params.addParameter("course_id", course_id);
        params.addParameter("content", content);
        params.addParameter("type", type);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String s) {
                BaseBean bean = HttpManager.initJavaBean(s, BaseBean.class);
                if (bean == null) return;
                if (bean.getCode() == 200) {
                    ll_dialog_bottom_content.setVisibility(View.GONE);
                }
                YDSToastHelper.getInstance().showLongToast(bean.getMsg());
            }

            @Override
            public void onFinish() {
                mEtInput.setText("");
                mEtInput.clearFocus();
                //隐藏键盘
                YDSSoftKeyBoardHelper.hideKeyboard(mEtInput);
            }
        });
    }

    /**
     * 评论点赞
     *
     * @param id       评论id
     * @param position 评论的position
     * @param type     like点赞,cancel取消
     */
    public void setCommentLike(String id, final int position, String type) {
        // Code 200 applies the change locally through setCommentLike(String, int) instead of
        // refetching: "1" after a like, "2" after a cancel.
        RequestParams params = new RequestParams("https://school.example/app/ReviewController/likeReview");
        params.addParameter("review_id", id);
        params.addParameter("type", type);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String s) {
                BaseBean bean = HttpManager.initJavaBean(s, BaseBean.class);
                if (bean == null) return;
                if (bean.getCode() == 200) {
                    setCommentLike(type.equals("like") ? "1" : "2", position);
                } else {
                    YDSToastHelper.getInstance().showLongToast(bean.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 课程收藏
     *
     * @param course_id
     * @param type
     */
    public void collect(String course_id, String type) {
        // type is "add" or "del". Code 200 updates collectType to "1" or "2", so the next bottom
        // dialog shows the opposite action; the message is shown either way.
        RequestParams params = new RequestParams("https://school.example/app/CourseController/courseCollection");
        params.addParameter("course_id", course_id);//课程id
        params.addParameter("type", type);//add收藏 del取消
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String s) {
                BaseBean bean = HttpManager.initJavaBean(s, BaseBean.class);
                if (bean == null) return;
                if (bean.getCode() == 200) {
                    changeCollection(type.equals("add") ? "1" : "2");
                }
                YDSToastHelper.getInstance().showLongToast(bean.getMsg());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void initVideoPlayer(String url) {
        // Stop and release any previous playback before the player gets a new controller and URL.
        if (mVideoPlayer.isPlaying()) {
            mVideoPlayer.pause();
        }
        mVideoPlayer.release();

        BasisVideoController controller = new BasisVideoController(this);
        // Gravity-based rotation is turned off, so orientation changes only through the player's
        // own controls.
        controller.setEnableOrientation(false);//关闭重力感应
        mVideoPlayer.setController(controller);

        titleView = controller.getTitleView();//标题栏
        // Hidden in portrait; onConfigurationChanged shows it in landscape, where it closes the
        // screen.
        titleView.setBackVisible(false);
        titleView.setOnvideoBackListener(new CustomTitleView.OnvideoBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        CustomBottomView bottomView = controller.getBottomView();
        bottomView.setBottomLayoutVisible(new CustomBottomView.OnBottomVisibleListener() {
            @Override
            public void dismiss() {

            }

            @Override
            public void show() {

            }
        });
        // Watermark visibility comes from isWatermark, which freshData sets, so it reflects the
        // course data loaded most recently.
        bottomView.setWaterMarkViewVisible(isWatermark);
        mVideoPlayer.setUrl(url);
        // Playback starts after a 200 ms delay instead of right after setUrl.
        mVideoPlayer.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVideoPlayer.start();
            }
        }, 200);
        mVideoPlayer.setOnStateChangeListener(new OnVideoStateListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            /***
             * 播放状态
             * 3 正在播放
             * 4 暂停播放
             * 5 播放完成
             */
            @Override
            public void onPlayStateChanged(int playState) {
                Log.i("Robin", "onPlayStateChanged = " + playState);
                switch (playState) {
                    case 4:
                        // Paused playback stops the study-time upload; playing resumes it for this
                        // course and the current task_id.
                        UploadStudyTimeUtil.getInstance().pauseUploadTime();
                        break;
                    case 3:
                        UploadStudyTimeUtil.getInstance().remuseUploadTime(course_id, task_id);
                        break;
                    case 5:
                        UploadStudyTimeUtil.getInstance().pauseUploadTime();
                        //播放完毕后刷新一下网络数据
                        requestData(1, course_id, show_area);
                        break;
                }
            }
        });
    }

    /**
     * 强制评分btn
     */
    private void completeDialog() {
        // Shown by freshData when the course is finished and not yet appraised. Each call sets all
        // listeners again, and likeType keeps whatever was last chosen.
        ll_dialog_bottom_content.setVisibility(View.VISIBLE);
        tv_appraise_score.setText("获得" + giveCrit + "学分");
        et_appraise_content.setOnClickListener(v -> {
        });
        iv_appraise_close.setOnClickListener(v -> ll_dialog_bottom_content.setVisibility(View.GONE));
        // Choosing "like" fills the like icon and clears the dislike icon; the next listener does
        // the opposite for "notlike".
        iv_appraise_like_yes.setOnClickListener(v -> {
            likeType = "like";
            iv_appraise_like_yes.setImageResource(R.mipmap.like_filled3x);
            iv_appraise_like_no.setImageResource(R.mipmap.unlike3x);
        });
        iv_appraise_like_no.setOnClickListener(v -> {
            likeType = "notlike";
            iv_appraise_like_no.setImageResource(R.mipmap.unlike_filled3x);
            iv_appraise_like_yes.setImageResource(R.mipmap.like3x);
        });
        iv_appraise_submit.setOnClickListener(v -> {
            // A like/dislike choice is required, and choosing "notlike" also requires written
            // feedback; "like" may be sent with empty text.
            if (TextUtils.isEmpty(likeType)) {
                YDSToastHelper.getInstance().showLongToast("请选择是否喜欢这门课");
                return;
            } else if (likeType.equals("notlike")) {
                if (TextUtils.isEmpty(et_appraise_content.getText().toString())) {
                    YDSToastHelper.getInstance().showLongToast("请输入您对课程的评价");
                    return;
                }
            }
            sendAppraise(course_id, et_appraise_content.getText().toString(), likeType);
            //Activity活动中隐藏键盘
            YDSSoftKeyBoardHelper.hideKeyboard(et_appraise_content);
        });
    }

    ///////////////////////////// 数据处理 //////////////////////////////
    private TextView comment;

    private void initCommentListData() {
        // The list starts empty here; the placeholder row at index 0 is only added when the first
        // comment page arrives.
        mCommentList = new ArrayList<>();
        mAllReplyList.clear();
        // Header layout holding the course title, summary, stats and the embedded task list; these
        // views are kept in fields for freshData to fill.
        addHeaderView = LayoutInflater.from(this).inflate(R.layout.activity_course_detail_header, null);
        title = addHeaderView.findViewById(R.id.tv_title);
        introduce = addHeaderView.findViewById(R.id.tv_introduce);
        xuefen = addHeaderView.findViewById(R.id.tv_credit);
        read = addHeaderView.findViewById(R.id.tv_read);
        like = addHeaderView.findViewById(R.id.tv_like);
        ivCredit = addHeaderView.findViewById(R.id.iv_credit);
        comment = addHeaderView.findViewById(R.id.tv_comment_number);

        // Each row is handled by exactly one of two delegates: topAdapter for adapter position 0
        // and commentAdapter for every position above 0.
        mCommentAdapter = new MultiItemTypeAdapter(this, mCommentList);

        topAdapter = new ItemViewDelegate<CommentBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_comment_list;
            }

            @Override
            public boolean isForViewType(CommentBean.DataBean item, int position) {
                return position == 0;
            }

            @Override
            public void convert(ViewHolder holder, CommentBean.DataBean dataBean, int position) {
                // The placeholder row shows only the section header with the comment count, and
                // that header is hidden when the latest page was empty.
                holder.setVisible(R.id.layout_top, isShowcomment);
                holder.setVisible(R.id.layout_middle, false);
                holder.setText(R.id.tv_students_comment_number, "(" + UIUtils.saveOne(commentToal) + ")");
            }
        };
        commentAdapter = new ItemViewDelegate<CommentBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_comment_list;
            }

            @Override
            public boolean isForViewType(CommentBean.DataBean item, int position) {
                return position > 0;
            }

            @Override
            public void convert(ViewHolder holder, CommentBean.DataBean bean, int position) {
                // The reply area is shown only when the comment has child replies; getSon is
                // assumed non-null here.
                holder.getView(R.id.iv_reply_list).setVisibility(mCommentList.get(position).getSon().size() > 0 ? View.VISIBLE : View.GONE);
                holder.getView(R.id.layout_content).setVisibility(mCommentList.get(position).getSon().size() > 0 ? View.VISIBLE : View.GONE);
                TextView tvLike = holder.getView(R.id.tv_like);
                CommentsView rvReply = holder.getView(R.id.iv_reply_list);
                // The reused view's reply list is emptied first so replies from another comment do
                // not show during the rebind.
                rvReply.setList(new ArrayList<CommentsBean>());
                rvReply.notifyDataSetChanged();
                holder.setVisible(R.id.layout_top, false);
                holder.setVisible(R.id.tv_floor, false);
                holder.setVisible(R.id.layout_middle, true);
                // Only the last comment gets the rounded bottom background, closing the white
                // card.
                if (position == mCommentList.size() - 1) {
                    holder.setBackgroundRes(R.id.layout_middle, R.drawable.shape_round_white_bottom_25);
                } else {
                    holder.setBackgroundRes(R.id.layout_middle, R.drawable.shape_white);
                }
                holder.setText(R.id.tv_nickname, bean.getTruename());
                holder.setText(R.id.tv_time, bean.getCreatedtime());
                holder.setText(R.id.tv_content, bean.getContent());
                GlideUtils.setJoinPersonImg(holder.getView(R.id.iv_avatar), bean.getHead_img());// 头像

                Drawable drawable;
                // The like icon depends on is_like equal to "2"; any other value gets the other
                // icon, while the tap below treats only "1" as liked.
                if (bean.getIs_like().equals("2")) {
                    drawable = getResources().getDrawable(R.mipmap.x);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.z);
                }
                // 这一步必须要做,否则不会显示.
                if (drawable != null)
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                tvLike.setCompoundDrawables(drawable, null, null, null);
                tvLike.setOnClickListener(v -> {
                    //点赞
                    setCommentLike(bean.getId(), position, bean.getIs_like().equals("1") ? "cancel" : "like");
                    // 隐藏键盘
                    YDSSoftKeyBoardHelper.hideKeyboard(tvLike);
                });
                tvLike.setText(UIUtils.saveOne(bean.getRating() + ""));
                // *********回复评论*********************
                if (mAllReplyList.get(position) == null) {
                    mAllReplyList.put(position, new ArrayList<CommentsBean>());
                }
                // 设置条目评论内容
                // 回复的内容
                holder.setText(R.id.tv_see_more, bean.isiOopen() ? "收起" : "查看全部" + mCommentList.get(position).getSon().size() + "条评论 >");
                mAllReplyList.get(position).clear();
                // Expanded: every child reply is turned into a row. The parent comment's author
                // and id become the comment user, and the child's name, id and user_id become the
                // reply user.
                if (bean.isiOopen()) {
                    holder.setVisible(R.id.tv_see_more, true);
                    for (int i = 0; i < mCommentList.get(position).getSon().size(); i++) {
                        CommentsBean commentsBean = new CommentsBean();
                        commentsBean.setContent(mCommentList.get(position).getSon().get(i).getContent());
                        UserBean commentUser = new UserBean();
                        UserBean replyUser = new UserBean();
                        commentUser.setUserName(mCommentList.get(position).getTruename());
                        commentUser.setUserId(mCommentList.get(position).getId());
                        replyUser.setUserName(mCommentList.get(position).getSon().get(i).getTruename());
                        replyUser.setUserId(mCommentList.get(position).getSon().get(i).getId());
                        replyUser.setUser_id(mCommentList.get(position).getSon().get(i).getUser_id());
                        commentsBean.setCommentsUser(commentUser);
                        commentsBean.setReplyUser(replyUser);
                        mAllReplyList.get(position).add(commentsBean);
                    }
                    rvReply.setList(mAllReplyList.get(position));
                    rvReply.notifyDataSetChanged();
                } else {
                    // No children: the reply view was already hidden above, so nothing is built.
                    if (mCommentList.get(position).getSon() == null || mCommentList.get(position).getSon().size() == 0) {

                    } else if (mCommentList.get(position).getSon().size() <= 2) {
                        holder.setVisible(R.id.tv_see_more, false);
                        for (int i = 0; i < mCommentList.get(position).getSon().size(); i++) {
                            CommentsBean commentsBean = new CommentsBean();
                            commentsBean.setContent(mCommentList.get(position).getSon().get(i).getContent());
                            UserBean commentUser = new UserBean();
                            UserBean replyUser = new UserBean();
                            commentUser.setUserName(mCommentList.get(position).getTruename());
                            commentUser.setUserId(mCommentList.get(position).getId());
                            replyUser.setUserName(mCommentList.get(position).getSon().get(i).getTruename());
                            replyUser.setUserId(mCommentList.get(position).getSon().get(i).getId());
                            replyUser.setUser_id(mCommentList.get(position).getSon().get(i).getUser_id());
                            commentsBean.setCommentsUser(commentUser);
                            commentsBean.setReplyUser(replyUser);
                            mAllReplyList.get(position).add(commentsBean);
                        }
                        rvReply.setList(mAllReplyList.get(position));
                        rvReply.notifyDataSetChanged();
                    } else {
                        holder.setVisible(R.id.tv_see_more, true);
                        // More than two replies while collapsed: only the first two are built.
                        // bean.isiOopen() is already false on this branch, so count stays 2.
                        int count = 2;
                        if (bean.isiOopen()) {
                            count = mCommentList.get(position).getSon().size();
                        }
                        for (int i = 0; i < count; i++) {
                            CommentsBean commentsBean = new CommentsBean();
                            commentsBean.setContent(mCommentList.get(position).getSon().get(i).getContent());
                            UserBean commentUser = new UserBean();
                            UserBean replyUser = new UserBean();
                            commentUser.setUserName(mCommentList.get(position).getTruename());
                            commentUser.setUserId(mCommentList.get(position).getId());
                            replyUser.setUserName(mCommentList.get(position).getSon().get(i).getTruename());
                            replyUser.setUserId(mCommentList.get(position).getSon().get(i).getId());
                            replyUser.setUser_id(mCommentList.get(position).getSon().get(i).getUser_id());
                            commentsBean.setCommentsUser(commentUser);
                            commentsBean.setReplyUser(replyUser);
                            mAllReplyList.get(position).add(commentsBean);
                        }
                        rvReply.setList(mAllReplyList.get(position));
                        rvReply.notifyDataSetChanged();
                        // Toggles between the first two replies and all of them. The open flag is
                        // stored on both the bound bean and the list entry, so later rebinds in
                        // convert pick the matching branch.
                        holder.setOnClickListener(R.id.tv_see_more, v -> {
                            mAllReplyList.get(position).clear();
                            if (bean.isiOopen()) {
                                for (int i = 0; i < 2; i++) {
                                    CommentsBean commentsBean = new CommentsBean();
                                    commentsBean.setContent(mCommentList.get(position).getSon().get(i).getContent());
                                    UserBean commentUser = new UserBean();
                                    UserBean replyUser = new UserBean();
                                    commentUser.setUserName(mCommentList.get(position).getTruename());
                                    commentUser.setUserId(mCommentList.get(position).getId());
                                    replyUser.setUserName(mCommentList.get(position).getSon().get(i).getTruename());
                                    replyUser.setUserId(mCommentList.get(position).getSon().get(i).getId());
                                    replyUser.setUser_id(mCommentList.get(position).getSon().get(i).getUser_id());
                                    commentsBean.setCommentsUser(commentUser);
                                    commentsBean.setReplyUser(replyUser);
                                    mAllReplyList.get(position).add(commentsBean);
                                }
                                bean.setiOopen(false);
                                mCommentList.get(position).setiOopen(false);
                            } else {
                                for (int i = 0; i < mCommentList.get(position).getSon().size(); i++) {
                                    CommentsBean commentsBean = new CommentsBean();
                                    commentsBean.setContent(mCommentList.get(position).getSon().get(i).getContent());
                                    UserBean commentUser = new UserBean();
                                    UserBean replyUser = new UserBean();
                                    commentUser.setUserName(mCommentList.get(position).getTruename());
                                    commentUser.setUserId(mCommentList.get(position).getId());
                                    replyUser.setUserName(mCommentList.get(position).getSon().get(i).getTruename());
                                    replyUser.setUserId(mCommentList.get(position).getSon().get(i).getId());
                                    replyUser.setUser_id(mCommentList.get(position).getSon().get(i).getUser_id());
                                    commentsBean.setCommentsUser(commentUser);
                                    commentsBean.setReplyUser(replyUser);
                                    mAllReplyList.get(position).add(commentsBean);
                                }
                                bean.setiOopen(true);
                                mCommentList.get(position).setiOopen(true);
                            }
                            holder.setText(R.id.tv_see_more, bean.isiOopen() ? "收起" : "查看全部" + mCommentList.get(position).getSon().size() + "条评论 >");
                            rvReply.setList(mAllReplyList.get(position));
                            rvReply.notifyDataSetChanged();
                        });
                    }
                }
                // 二级评论列表,删除操作
                rvReply.setOnItemLongClickListener(new CommentsView.onItemLongClickListener() {

                    @Override
                    public void onItemLongClick(int pos, CommentsBean bean) {
                        // Only replies whose user_id matches the stored USER_ID can be deleted;
                        // the reply's own id is what gets deleted.
                        if (bean.getReplyUser().getUser_id().equals(PreferencesUtils.getString("USER_ID"))) {
                            delReviewDialog(bean.getReplyUser().getUserId());
                        }
                    }

                });
            }
        };
        mCommentAdapter.addItemViewDelegate(topAdapter);
        mCommentAdapter.addItemViewDelegate(commentAdapter);
        // The task list must be created before the header is attached, because it lives inside the
        // header view.
        initCourseData(addHeaderView);
        // Adding the header shifts ListView positions by one relative to adapter indices, which
        // the click handlers below subtract.
        mLvComment.addHeaderView(addHeaderView, null, true);
        mLvComment.setAdapter(mCommentAdapter);
        mLvComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 (the header) and position 1 (the placeholder) both clamp to index 0,
                // the placeholder row, which targets a top-level comment.
                int l = position - 1;
                if (l <= 0)
                    l = 0;
                // Example: tapping ListView position 3 gives index 2, so the reply targets
                // mCommentList.get(2)'s id; the placeholder (index 0) targets the course.
                review_id = l == 0 ? "0" : mCommentList.get(l).getId();
                number = l;
                mEtInput.requestFocus();
                YDSSoftKeyBoardHelper.showKeyboard(mEtInput);
            }
        });
        // 长按删除操作
        mLvComment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Same offset as the click handler; index 0 is excluded, so the placeholder never
                // opens a delete dialog.
                int l = position - 1;
                if (l <= 0)
                    l = 0;
                // Only comments written by the signed-in user, matched through the stored USER_ID,
                // offer deletion; the long press is consumed either way.
                if (l > 0 && mCommentList.get(l).getUser_id().equals(PreferencesUtils.getString("USER_ID")))
                    delReviewDialog(mCommentList.get(l).getId());
                return true;
            }
        });
    }

    private void delReviewDialog(String review_id) {
        // Confirming deletes the given review id and closes the dialog; cancelling only closes it.
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.setOnConfirmAndCancelClickListener(new AlertDialog.ConfirmAndCancelClickListener() {
            @Override
            public void onCancelClick() {
                alertDialog.dismiss();
            }

            @Override
            public void onConfirmClick() {
                delReview(review_id);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        // Content and colours are set after show().
        alertDialog.setDialogContent("是否删除当前评论?");
        alertDialog.setDialogCancelColor(R.color.red_E50211);
        alertDialog.setDialogConfirmColor(R.color.red_E50211);
    }

    private void delReview(String review_id) {
        // Deletion is sent with type "course". Any reply reloads the course and the first comment
        // page without checking the response code; failures are ignored.
        RequestParams params = new RequestParams("https://school.example/app/ReviewController/delReview");
        params.addParameter("review_id", review_id);
        params.addParameter("type", "course");
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                requestData(1, course_id, show_area);
                requestCommentData(1, course_id);
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }

    private void initCourseData(View addHeaderView) {
        mCourseList = new ArrayList<>();
        mLvCourseList = addHeaderView.findViewById(R.id.lv_course_list);
        // Each task row gets its icon and type label from the task type, and its status text and
        // colours from the task status.
        mCourseAdapter = new CommonAdapter<CourseDetailBean.DataBean.TaskListBean>(this, R.layout.item_course_detail, mCourseList) {
            @Override
            protected void convert(ViewHolder viewHolder, CourseDetailBean.DataBean.TaskListBean item, int position) {
                viewHolder.setVisible(R.id.iv_icon, true);
                switch (item.getType()) {
                    case "h5":
                        viewHolder.setImageResource(R.id.iv_icon, R.mipmap.icon_h5);
                        viewHolder.setText(R.id.tv_type, "H5");
                        break;
                    case "pdf":
                        viewHolder.setImageResource(R.id.iv_icon, R.mipmap.i);
                        viewHolder.setText(R.id.tv_type, "PDF");
                        break;
                    case "doc":
                        viewHolder.setImageResource(R.id.iv_icon, R.mipmap.icon_word);
                        viewHolder.setText(R.id.tv_type, "DOC");
                        break;
                    case "ppt":
                        viewHolder.setImageResource(R.id.iv_icon, R.mipmap.g);
                        viewHolder.setText(R.id.tv_type, "PPT");
                        break;
                    case "mp3":
                        viewHolder.setImageResource(R.id.iv_icon, R.mipmap.g);
                        viewHolder.setText(R.id.tv_type, "MP3");
                        break;
                    case "video":
                        viewHolder.setImageResource(R.id.iv_icon, R.mipmap.h);
                        viewHolder.setText(R.id.tv_type, "MP4");
                        break;
                    case "broadcast1":
                        viewHolder.setVisible(R.id.iv_icon, false);
                        // Live tasks have no icon; their label comes from the live status in the
                        // task contents, and any value outside 0 to 2 reads the same as ended.
                        int status = item.getContents().getStatus(); //0 未开始 1进行中 2已结束
                        Log.i("Robin", "type = " + status);
                        switch (status) {
                            case 0:
                                viewHolder.setText(R.id.tv_type, "尚未开始");
                                break;
                            case 1:
                                viewHolder.setText(R.id.tv_type, "正在直播");
                                break;
                            case 2:
                                viewHolder.setText(R.id.tv_type, "历史直播");
                                break;
                            default:
                                viewHolder.setText(R.id.tv_type, "历史直播");
                                break;
                        }
                        break;
                    case "testpaper":
                        viewHolder.setVisible(R.id.iv_icon, false);
                        viewHolder.setText(R.id.tv_type, "TEST");
                        break;
                    default:
                        viewHolder.setVisible(R.id.iv_icon, false);
                        // Unknown types, including the synthetic questionnaire row with an empty
                        // type, show the liveType text freshData gave them.
                        viewHolder.setText(R.id.tv_type, item.getLiveType());
                        break;
                }
                switch (item.getStatus()) {
                    case "start":
                        if (item.getType().equals("testpaper")) {
                            viewHolder.setVisible(R.id.iv_finish, false);
                            viewHolder.setText(R.id.tv_status, "考核中");
                        } else {
                            viewHolder.setVisible(R.id.iv_finish, false);
                            viewHolder.setText(R.id.tv_status, "进行中");
                        }
                        viewHolder.setTextColor(R.id.tv_title, getResources().getColor(R.color.red_99FF5A52));
                        viewHolder.setTextColor(R.id.tv_status, getResources().getColor(R.color.red_99FF5A52));
                        break;
                    case "finish":
                        viewHolder.setText(R.id.tv_status, "已完成");
                        viewHolder.setTextColor(R.id.tv_status, getResources().getColor(R.color.green_8EB827));
                        viewHolder.setTextColor(R.id.tv_title, getResources().getColor(R.color.normal_text_black));
                        viewHolder.setVisible(R.id.iv_finish, true);
                        break;
                    case "nostart":
                        if (item.getType().equals("testpaper")) {
                            viewHolder.setVisible(R.id.iv_icon, false);
                            viewHolder.setText(R.id.tv_status, "待考核");
                        } else {
                            viewHolder.setText(R.id.tv_status, "待学习");
                        }
                        viewHolder.setTextColor(R.id.tv_status, getResources().getColor(R.color.red_F21A36));
                        viewHolder.setTextColor(R.id.tv_title, getResources().getColor(R.color.normal_text_black));
                        viewHolder.setVisible(R.id.iv_finish, false);
                        break;
                    // Statuses "0" and "1" come only from the questionnaire row, whose status
                    // freshData sets from is_view; its label text comes from the server.
                    case "0":
                        viewHolder.setText(R.id.tv_status, item.getLiveIsViewTitle());
                        viewHolder.setTextColor(R.id.tv_status, getResources().getColor(R.color.red_99FF5A52));
                        viewHolder.setTextColor(R.id.tv_title, getResources().getColor(R.color.normal_text_black));
                        viewHolder.setVisible(R.id.iv_finish, false);
                        break;
                    case "1":
                        viewHolder.setText(R.id.tv_status, item.getLiveIsViewTitle());
                        viewHolder.setTextColor(R.id.tv_status, getResources().getColor(R.color.green_8EB827));
                        viewHolder.setTextColor(R.id.tv_title, getResources().getColor(R.color.normal_text_black));
                        viewHolder.setVisible(R.id.iv_finish, false);
                        break;
                    default:
                        break;
                }
                // Stored in a field as a side effect, so courseTitle ends up holding the title of
                // the last row bound.
                courseTitle = item.getTitle();
                viewHolder.setText(R.id.tv_title, courseTitle);
            }
        };
        mLvCourseList.setAdapter(mCourseAdapter);
        mLvCourseList.setOnItemClickListener((parent, view, position, id) -> {
            // List positions map directly to mCourseList indices, because this inner list has no
            // header.
            CourseDetailBean.DataBean.TaskListBean taskListBean = mCourseList.get(position);

            // The last row with an empty type is the questionnaire added by freshData. It opens in
            // ShareActivity instead of going through the study-order check.
            if (position == mCourseList.size() - 1 && TextUtils.isEmpty(mCourseList.get(position).getType())) {
                Bundle bundle = new Bundle();
                bundle.putString("title", mCourseList.get(position).getTitle());
                bundle.putString("type", "activity");
                String liveThirdUrl = mCourseList.get(position).getLiveThirdUrl();
                if (liveThirdUrl.startsWith("https:")) {
                    bundle.putString("url", liveThirdUrl);
                } else {
                    bundle.putString("url", "https://" + liveThirdUrl);
                }
                // The questionnaire request is sent with course_id and 1 before the page opens;
                // its response is not used.
                initLiveSurvey();

                IntentUtils.startActivity(this, ShareActivity.class, bundle);
            } else {
                // Only tasks flagged is_study == 1 can be opened; others show a toast asking the
                // user to study the courseware in order.
                if (1 == mCourseList.get(position).getIs_study()) {
                    Bundle bundle = new Bundle();
                    tag = position;
                    CourseDetailBean.DataBean.TaskListBean.ContentsBean contentsBean = mCourseList.get(position).getContents();

                    switch (mCourseList.get(position).getType()) {
                        case "mp3":
                            // Audio and video play in the inline player, and task_id is set so
                            // that study-time uploads are credited to this task.
                            mCourseList.get(position).setStatus("start");
                            mIvCover.setVisibility(View.INVISIBLE);
                            mVideoPlayer.setVisibility(View.VISIBLE);
                            task_id = mCourseList.get(position).getId() + "";
                            initVideoPlayer(contentsBean.getFile());
                            break;
                        case "video":
                            mIvCover.setVisibility(View.INVISIBLE);
                            mVideoPlayer.setVisibility(View.VISIBLE);
                            task_id = mCourseList.get(position).getId() + "";
                            initVideoPlayer(contentsBean.getFile());
                            break;
                        case "h5":
                            // Document-type tasks pause the inline player and bring back the
                            // cover, and task_id is reset to "0" so that uploads no longer credit
                            // a video task.
                            task_id = "0";
                            if ((mVideoPlayer != null) && mVideoPlayer.isPlaying()) {
                                mVideoPlayer.pause();
                            }
                            mIvCover.setVisibility(View.VISIBLE);
                            mVideoPlayer.setVisibility(View.GONE);
                            CourseDetailBean.DataBean.TaskListBean taskList = mCourseList.get(position);
                            // A finished H5 task is opened with time 0; otherwise its start value
                            // is passed on.
                            if (taskList.getStatus().equals("finish")) {
                                needTime = 0;
                            } else {
                                needTime = taskList.getStart();
                            }
                            bundle.putString("WV_FLAG", "COURSE");
                            bundle.putString("WEB_URL", taskList.getContents().getFile());
                            bundle.putInt("time", needTime);
                            bundle.putString("course_id", course_id + "");
                            bundle.putString("task_id", mCourseList.get(position).getId() + "");
                            IntentUtils.startActivity(CourseDetailActivity.this, WebViewActivity.class, bundle);
                            break;
                        case "pdf":
                            task_id = "0";
                            if ((mVideoPlayer != null) && mVideoPlayer.isPlaying()) {
                                mVideoPlayer.pause();
                            }
                            mIvCover.setVisibility(View.VISIBLE);
                            mVideoPlayer.setVisibility(View.GONE);
                            needTime = mCourseList.get(position).getStart();
                            bundle.putInt("WATER_MARK", isWatermark);
                            bundle.putString("openType", contentsBean.getFile());
                            bundle.putString("course_id", course_id);
                            bundle.putString("task_id", mCourseList.get(position).getId() + "");
                            bundle.putString("title", contentsBean.getName());
                            bundle.putInt("time", needTime);
                            IntentUtils.startActivity(this, BrowsePdfActivity.class, bundle);
                            break;
                        case "testpaper":
                            task_id = "0";
                            if ((mVideoPlayer != null) && mVideoPlayer.isPlaying()) {
                                mVideoPlayer.pause();
                            }
                            mIvCover.setVisibility(View.VISIBLE);
                            mVideoPlayer.setVisibility(View.GONE);
                            bundle.putString("course_id", course_id);
                            bundle.putString("task_id", mCourseList.get(position).getId() + "");
                            // The test screen receives the course's credit and show area along
                            // with the ids.
                            bundle.putString("xuefen", giveCrit);
                            bundle.putString("SHOW_AREA", show_area);
                            IntentUtils.startActivity(this, TestActivity.class, bundle);
                            break;
                        case "broadcast1":
                            if ((mVideoPlayer != null) && mVideoPlayer.isPlaying()) {
                                mVideoPlayer.pause();
                            }
                            mIvCover.setVisibility(View.VISIBLE);
                            mVideoPlayer.setVisibility(View.GONE);
                            // live_id and task_id are set before the guarded click, and the guard
                            // decides whether the live session is actually entered.
                            live_id = taskListBean.getContents().getId();
                            task_id = mCourseList.get(position).getId() + "";//任务ID
                            //防重复点击
                            YDSRepeatClickRefuseHelper.clickButton(new YDSRepeatClickRefuseHelper.OnClickListener() {
                                @Override
                                public void onClickEnabled() {
                                    //进入直播
                                    HxLiveManager.init().initHxCourseLiveState(CourseDetailActivity.this,
                                            live_id, course_id, task_id, isWatermark);
                                    // Reset right after entering the live session, so the live
                                    // task id does not stay behind for later study-time uploads.
                                    task_id = "0";//还原任务id
                                }

                                @Override
                                public void onClickRefuse() {
                                    //拒绝点击时回调
                                    YDSToastHelper.getInstance().showLongToast("请求过于频繁");
                                }
                            });
                            break;
                        default:
                            if ((mVideoPlayer != null) && mVideoPlayer.isPlaying()) {
                                mVideoPlayer.pause();
                            }
                            mIvCover.setVisibility(View.VISIBLE);
                            mVideoPlayer.setVisibility(View.GONE);
                            YDSToastHelper.getInstance().showLongToast("课程学习资料格式错误");
                            break;
                    }
                    // Any opened task other than a test that is not finished is shown locally as
                    // in progress at once; the next course fetch replaces it with server state.
                    if (!mCourseList.get(position).getStatus().equals("finish") && !mCourseList.get(position).getType().equals("testpaper")) {
                        mCourseList.get(position).setStatus("start");
                        mCourseAdapter.notifyDataSetChanged();
                    }
                } else {
                    YDSToastHelper.getInstance().showLongToast("请按顺序学习课件");
                }
            }
        });
    }

    /**
     * 初始化线上调查
     */
    private void initLiveSurvey() {
        // Sends course_id and 1 to the questionnaire endpoint and does nothing with the outcome.
        RetrofitHelper.getInstance().initService().questionnaire(course_id, 1).enqueue(new Callback<BaseOutputBean>() {
            @Override
            public void onResponse(Call<BaseOutputBean> call, Response<BaseOutputBean> response) {

            }

            @Override
            public void onFailure(Call<BaseOutputBean> call, Throwable t) {

            }
        });
    }

    /**
     * 课程详情 返回数据
     */
    private void requestCourseDetail() {
        // Sends the same course request as requestData but as body parameters through the
        // "xutils_normal" request; codes 200 and 401 lead to no action.
        RequestParams params = new RequestParams("https://school.example/app/CourseController/getCourseMessage");
        params.addBodyParameter("courseid", course_id); // 课程id
        params.addBodyParameter("show_area", show_area);
        HttpManager.request("xutils_normal").httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CourseDetailBean bean = HttpManager.initJavaBean(result, CourseDetailBean.class);
                if (bean == null) return;
                int code = bean.getCode();
                switch (code) {
                    case 200:
                        break;
                    case 401:
                        break;
                }
            }

            @Override
            public void onFail(String errMsg) {
                Log.i("Robin", "请求课程详情 onFail = " + errMsg);
            }
        });
    }

    ///////////////////////////// bottomdialog /////////////////////////////

    private void showBottomDialog() {
        // Items by index: 0 share, 1 collect or uncollect, 2 feedback, 3 and others dismiss.
        // Dismissal for item 0 is left to the dialog.
        BottomDialog dialog = new BottomDialog(this);
        dialog.show();
        if (!TextUtils.isEmpty(collectType)) {
            // The collect item reads as "unfollow" when collectType is "1", otherwise "follow";
            // before course data arrives the default text stays.
            dialog.setText(collectType.equals("1") ? "取消关注" : "关注");
        }
        dialog.setmItemsOnClick(position -> {
            switch (position) {
                case 0:
                    // The flag is set before sharing so the later "share_success" broadcast is
                    // logged for this course.
                    shareUpload = true;
                    shareWechat();
                    new FillingPointUtil().uploadFillingPoint("course_share", course_id, "");
                    break;
                case 1:
                    YDSLogHelper.i("collectType = " + collectType);
                    if (!TextUtils.isEmpty(collectType)) {
                        // Nothing is sent while collectType is still empty, that is, before the
                        // first course response.
                        collect(course_id, collectType.equals("1") ? "del" : "add");
                    }
                    dialog.dismiss();
                    break;
                case 2:
                    IntentUtils.startActivity(this, FeedbackActivity.class);
                    dialog.dismiss();
                    break;
                case 3:
                    dialog.dismiss();
                    break;
                default:
                    dialog.dismiss();
                    break;
            }
        });
    }

    private void shareWechat() {
        new AsyncTask<Void, Void, Bitmap>() {
            //该方法会默认在已开辟的子线程中进行加载
            @Override
            protected Bitmap doInBackground(Void... voids) {
                Bitmap bitmap = null;
                try {
                    // Glide's submit(...).get() blocks, so the cover is loaded here on the
                    // background thread at 480x600; any failure gives null, and sharing stops.
                    bitmap = Glide.with(CourseDetailActivity.this)
                            .asBitmap()
                            .load(shareImgUrl)
                            .submit(480, 600)
                            .get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            //该方法会默认转到UI线程中去执行
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                //将图片转换为输入流
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // The bitmap is written as JPEG and decoded again with inJustDecodeBounds, only to
                // read its width and height without allocating pixels.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                InputStream inputStream = new ByteArrayInputStream(bos.toByteArray());
                //只读取图片大小
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                int imgWidth = options.outWidth;
                int imgHeight = options.outHeight;
                // Target height for a 4:5 portrait card using integer division, e.g. width 480
                // gives 480 / 4 * 5 = 600, and width 481 also gives 600.
                int factHeight = imgWidth / 4 * 5;
                //需要绘制的画布
                Canvas canvas;
                //新建一个图片(设定高，宽)
                Bitmap map;
                //判断高度是否小于宽度的5/4
                if (imgHeight < factHeight) {
                    //需要根据imgHeight/5，来确定海报的Y值
                    map = Bitmap.createBitmap(imgWidth, factHeight, Bitmap.Config.RGB_565);
                    // 初始化画布绘制的图像到icon上
                    canvas = new Canvas(map);
                    Paint p = new Paint(); // 建立画笔
                    p.setColor(Color.WHITE);// 以白色为底色
                    p.setStyle(Paint.Style.FILL);
                    //设置背景颜色
                    canvas.drawRect(0, 0, imgWidth, factHeight, p);
                    // 画入背景图片
                    canvas.drawBitmap(bitmap, 0, imgHeight / 5, p);
                    canvas.save();
                } else {
                    //直接使用该高宽进行裁切
                    map = Bitmap.createBitmap(imgWidth, factHeight, Bitmap.Config.RGB_565);
                    // 初始化画布绘制的图像到icon上
                    canvas = new Canvas(map);
                    Paint p = new Paint(); // 建立画笔
                    p.setColor(Color.WHITE);// 以白色为底色
                    p.setStyle(Paint.Style.FILL);
                    //画入背景图片
                    canvas.drawBitmap(bitmap, 0, 0, p);
                    canvas.save();
                }
                //创建小程序对象
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "https://school.example";
                miniProgramObj.miniprogramType = 0;//正式版
                miniProgramObj.userName = "MINI_PROGRAM_USERNAME";
                //带参数的小程序path
                miniProgramObj.path = "/pages/course/courseDetails/courseDetails?courseid=" + course_id;
                //小程序消息封装
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = shareTitle; //课程标题

                msg.description = "";
                //小程序封面
                Bitmap thumb = Bitmap.createScaledBitmap(map, 240, 300, true);

                // A copy of the thumbnail is written to external storage before the message is
                // sent.
                saveBitmap(thumb);

                //最终压缩的
                byte[] bytes = Util.bmpToByteArray(thumb, true);
                msg.thumbData = bytes;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "";
                // WXSceneSession sends the card to a chat rather than to the timeline or
                // favourites.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                req.message = msg;
                MyApplication.getApplication().wxapi.sendReq(req);
            }
        }.execute();
    }

    FileOutputStream out; // 写文件对象;
    File file;


    public void saveBitmap(Bitmap bmp) {
        try {
            String savePath;
            File filePic;
            // Files go under a fixed folder in external storage, created on first use, and each
            // share overwrites the same bitmapName file.
            savePath = Environment.getExternalStorageDirectory() + "/zupubao/";
            File file = new File(savePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            filePic = new File(savePath, bitmapName);

            out = new FileOutputStream(filePic);

            // 将图片压缩成JPG，并定义图片质量和写入文件流
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            Log.e("Robin", "saveBitmap: 图片保存到" + Environment.getExternalStorageDirectory() + "/zupubao/" + bitmapName);

            // Records the same saved file's full path for later use.
            QQFilePath = Environment.getExternalStorageDirectory() + "/zupubao/" + "fenxiang.jpg";
            out.flush();
            // 关闭文件流
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    String bitmapName = "fenxiang.jpg";

    ///////////////////////////// 刷新数据 ///////////////////////////////

    int isWatermark;

    /**
     * 刷新数据
     *
     * @param freshType
     * @param data
     */
    public void freshData(int freshType, CourseDetailBean.DataBean data) {
        // Watermark flag applied to the inline player and passed to PDF and live screens.
        isWatermark = data.getIs_watermark();
        commentToal = data.getReview_num() + "";
        isLike = data.getIs_like() + "";//0未点赞 1已点赞
        collectType = data.getIs_collection() + "";//0未收藏 1已收藏
        mIvLike.setImageResource(isLike.equals("1") ? R.mipmap.icon_course_red : R.mipmap.o);

        shareTitle = data.getTitle();
        title.setText(data.getTitle());
        introduce.setText(data.getSummary());
        // This formatter is not applied to any of the counts below.
        DecimalFormat dFormat = new DecimalFormat("0.0");
        read.setText(UIUtils.saveOne(data.getFinish_num() + ""));//完成量
        like.setText(UIUtils.saveOne(data.getGood_num() + ""));
        comment.setText(UIUtils.saveOne(data.getReview_num() + ""));

        giveCrit = data.getGiveCredit() + "";
        // A credit of "0" leaves the credit text and icon as they were; there is no branch that
        // hides them.
        if (!"0".equals(giveCrit)) {
            xuefen.setText(giveCrit + "学分");
            ivCredit.setVisibility(View.VISIBLE);
        }

        shareImgUrl = data.getCover();

        // The cover image shows until a video or audio task starts in the inline player.
        GlideUtils.setNormalNoPathImg(mIvCover, shareImgUrl);

        /**
         * 完成课程且未评价时弹出评价框
         * getStatus 完成课程
         * getIs_appraise  2未评价
         */
        if (data.getStatus().equals("finish") && data.getIs_appraise() == 2) {
            completeDialog();//强制弹出评价框
        }
        mCourseList.clear();
        // The task list is fully replaced, and a questionnaire row with an empty type is appended
        // when is_show is 1; the task-click handler recognises that row by its last position and
        // empty type.
        mCourseList.addAll(data.getTask_list());
        if (data.getQuestionnaire_data() != null && data.getQuestionnaire_data().getIs_show() == 1) {
            CourseDetailBean.DataBean.TaskListBean questionnaireTask = new CourseDetailBean.DataBean.TaskListBean();
            questionnaireTask.setType("");
            questionnaireTask.setTitle(data.getQuestionnaire_data().getCourse_title());//中间公共部分的名字
            questionnaireTask.setLiveType(data.getQuestionnaire_data().getTask_type_title());
            questionnaireTask.setStatus(data.getQuestionnaire_data().getIs_view() + "");
            questionnaireTask.setLiveIsViewTitle(data.getQuestionnaire_data().getIs_view_title());
            questionnaireTask.setLiveThirdUrl(data.getQuestionnaire_data().getQuestionnaire_url());
            mCourseList.add(questionnaireTask);
        }
        // The comment adapter is notified too, because the placeholder row shows commentToal.
        mCommentAdapter.notifyDataSetChanged();
        mCourseAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新评论数据
     *
     * @param freshType
     * @param data
     */
    public void freshCommentData(int freshType, List<CommentBean.DataBean> data) {
        // A refresh clears comments and the reply cache and puts back the placeholder at index 0,
        // so real comments start at adapter position 1.
        if (freshType == 1) {
            mCommentList.clear();
            mAllReplyList.clear();
            mCommentList.add(0, new CommentBean.DataBean());
        }
        // An empty page sets isShowcomment to false, and on load-more this also hides the section
        // header even though earlier pages are still listed.
        if (data.size() == 0) {
            isShowcomment = false;
        } else {
            isShowcomment = true;
            mCommentList.addAll(data);
        }
        mCommentAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新点赞数据
     *
     * @param isLike
     */
    public void setLike(String isLike) {
        // The icon and state change at once, and the refetch then brings the server's like count
        // and state.
        mIvLike.setImageResource(isLike.equals("1") ? R.mipmap.icon_course_red : R.mipmap.o);
        this.isLike = isLike;
        requestData(1, course_id, show_area);
    }

    /**
     * 评论点赞数据刷新
     * setCommentLike
     *
     * @param isTrue
     * @param position
     */
    public void setCommentLike(String isTrue, final int position) {
        if (TextUtils.isEmpty(isTrue)) return;
        // The rating moves by one toward the new state, e.g. rating 5 with isTrue "1" becomes 6,
        // and with "2" it becomes 4.
        mCommentList.get(position).setIs_like(isTrue);
        mCommentList.get(position).setRating(isTrue.equals("1")
                ? mCommentList.get(position).getRating() + 1 :
                mCommentList.get(position).getRating() - 1);
        mCommentAdapter.notifyDataSetChanged();
        YDSSoftKeyBoardHelper.hideKeyboard(mLvComment);
    }

    /**
     * 评论刷新
     * toRefresh
     */
    public void toRefreshData() {
        // Reloads the course and resets the comments to page 1.
        requestData(1, course_id, show_area);
        requestCommentData(1, course_id);
    }

    /**
     * 收藏数据刷新
     * changeCollection
     *
     * @param isTrue
     */
    public void changeCollection(String isTrue) {
        // Empty input is ignored, so collectType keeps its last value.
        if (TextUtils.isEmpty(isTrue)) return;
        collectType = isTrue;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, such as returning from a web, PDF, test or live screen, refetch the
        // course after 1.5 s so task progress shows up.
        if (!isFirstLoadData) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestData(1, course_id, show_area);
                }
            }, 1500);
        } else {

        }
        isFirstLoadData = false;
    }

    @Override
    public void onBackPressed() {
        // The player leaves full screen first; only a back press outside full screen closes the screen.
        if (mVideoPlayer == null || !mVideoPlayer.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops while the screen is in the background, and that pause state also stops
        // the study-time upload through the play-state listener.
        if (mVideoPlayer != null && mVideoPlayer.isPlaying()) {
            mVideoPlayer.pause();
        }
    }

    @Subscribe
    public void onDetailsEvent(DetailEvent event) {
        // Any DetailEvent delivered to this activity reloads the course data.
        requestData(1, course_id, show_area);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoPlayer != null) {
            // Releasing the player and ending study-time uploads here stops both once the screen
            // is gone.
            mVideoPlayer.release();
        }
        UploadStudyTimeUtil.getInstance().destroyUploadTime();
    }
}
