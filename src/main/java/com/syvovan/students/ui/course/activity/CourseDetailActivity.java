/*
 * Shows one course: a header with the course summary and its task list, followed by the course's
 * comments, all in a single ListView. initView reads the course id from the intent, asks
 * CourseDetailPresenter for the course, its comments and a share image, and the presenter answers
 * through freshData, freshCommentData, shareImageData and the other view callbacks. Tapping a task
 * plays video or mp3 in the embedded player, opens a test, web, live or playback screen, or
 * downloads the file before opening a viewer. Player start and stop times become a study log
 * posted on EventBus. Shared fields carry state between steps: review_id and number pick the reply
 * target for the next send, and row 0 of mCommentList is always a placeholder for the comment
 * count header.
 */
package com.syvovan.students.ui.course.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.home_tab.tab_course.FileDisplayActivity;
import com.syvovan.students.home_tab.tab_course.PDFActivity;
import com.syvovan.students.api.SpConstans;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.bean.CommentBean;
import com.syvovan.students.bean.CommentsBean;
import com.syvovan.students.bean.CourseDetailBean;
import com.syvovan.students.https.entity.DetailEvent;
import com.syvovan.students.https.entity.HomeEvent;
import com.syvovan.students.bean.ShareImgBean;
import com.syvovan.students.bean.StudyLogBean;
import com.syvovan.students.bean.UserBean;
import com.syvovan.students.contract.CourseDetailContract;
import com.syvovan.students.live.LiveBean;
import com.syvovan.students.live.LiveNativeActivity;
import com.syvovan.students.live.PlaybackNativeActivity;
import com.syvovan.students.presenter.CourseDetailPresenter;
import com.syvovan.students.ui.person.activity.FeedbackActivity;
import com.syvovan.students.ui.person.activity.WebViewActivity;
import com.syvovan.students.ui.train.activity.TestActivity;
import com.syvovan.students.utils.Constants;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.LoggerUtils;
import com.syvovan.students.utils.SoftKeyBoardListener;
import com.syvovan.students.utils.TimerUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.utils.UIUtils;
import com.syvovan.students.utils.Util;
import com.syvovan.students.view.BottomDialog;
import com.syvovan.students.view.CommentsView;
import com.syvovan.students.view.MyJCVideoPlayerStandard;
import com.syvovan.students.view.MyListView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jzvd.JzvdStd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the presenter's view contract; the presenter is built and attached in
 * createdPresenter, and every network request goes through it.
 */
public class CourseDetailActivity extends BaseActivity<CourseDetailPresenter> implements CourseDetailContract.CourseDetailView {
    /**
     * Intent extra keys. CourseId is read in initView, and both keys are passed on to the test,
     * web and file viewer screens.
     */
    public static final String CourseId = "course_id";
    public static final String TaskId = "task_id";

    @BindView(R.id.iv_cover)
    ImageView mIvCover;
    @BindView(2131297087)
    MyJCVideoPlayerStandard mJzVideo;
    @BindView(R.id.iv_like)
    ImageView mIvLike;
    @BindView(R.id.right_icon_btn)
    ImageView mIvMore;
    @BindView(2131296806)
    TextView mHeadTitle;
    /**
     * Two delegates share the same item layout and split the rows by position: topAdapter draws
     * row 0 and commentAdapter draws every later row.
     */
    private ItemViewDelegate<CommentBean.DataBean> topAdapter;
    private ItemViewDelegate<CommentBean.DataBean> commentAdapter;
    private MultiItemTypeAdapter mCommentAdapter;
    private CommonAdapter<CourseDetailBean.DataBean.TaskListBean> mCourseAdapter;
    private List<CourseDetailBean.DataBean.TaskListBean> mCourseList;
    private MyListView mLvCourseList;
    private TextView title, introduce, xuefen, read, like, comment;
    private ImageView ivCredit;
    private View addHeaderView;
    private List<CommentBean.DataBean> mCommentList;
    /**
     * Reply rows built for each comment, keyed by the comment's adapter position. Each entry is
     * cleared and refilled every time that row is bound, and the whole map is cleared on a
     * first-page comment load.
     */
    private Map<Integer, List<CommentsBean>> mAllReplyList = new HashMap<>();
    private int curScrollToPosition = 0;
    /**
     * Id of the comment the next send replies to. Tapping a comment row sets it, and it returns to
     * "0" after each send.
     */
    private String review_id = "0";
    /**
     * Adapter position of the comment chosen as the reply target, passed to sendReview. It stays
     * -1 until a row is tapped and is not reset after sending.
     */
    private int number = -1;
    /**
     * Id of the task opened last. stopPlaying puts it into the study log, and the task click
     * handler sets it for every task type.
     */
    private String course_id, giveCrit, task_id = "";
    /**
     * Playback start time in epoch seconds. startPlaying sets it, and stopPlaying subtracts it and
     * then resets it to 0.
     */
    private long study_time = 0;
    /**
     * Index in mCourseList of the task tapped last.
     */
    public int tag = 0;
    private Dialog dlg;
    private String filePath;
    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.iv_send)
    ImageView mIvSend;
    @BindView(2131296799)
    ImageView mHeadBack;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.tv_detail)
    TextView mTvDetail;
    @BindView(R.id.iv_bg_comment)
    ImageView mIvBgComment;
    @BindView(R.id.iv_bg_details)
    ImageView mIvBgDetails;
    @BindView(R.id.lv_comment)
    ListView mLvComment;

    /**
     * Comment count string from the course data, shown in row 0 as "（N）".
     */
    private String commentToal = "";
    /**
     * Whether row 0 shows its count header. freshCommentData sets it to true only when the latest
     * page returned at least one comment.
     */
    public boolean isShowcomment = false;
    private String isLike, collectType, courseTitle;
    private IWXAPI api;
    private Bitmap shareBitmap;
    /**
     * Start value of the current h5 or file task, taken from getStart and passed to the opened
     * screen as the "time" extra.
     */
    private int needTime = 0;
    private TimerUtils mTimerUtils;
    @BindView(R.id.smartFreshLayout)
    SmartRefreshLayout mSmartFreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new CourseDetailPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The IWXAPI instance is used only by shareWechat.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // When playback ends, the course is reloaded so the task statuses refresh, and the player
        // is hidden behind the cover image again.
        mJzVideo.setOnPlayFinishedListener(new MyJCVideoPlayerStandard.OnPlayFinishedListener() {
            @Override
            public void onPlayFinished() {
                mPresenter.requestData(1, course_id);
                mJzVideo.setVisibility(View.GONE);
                mIvCover.setVisibility(View.VISIBLE);
            }
        });
        mJzVideo.setPlayingStatusListener(new MyJCVideoPlayerStandard.playingStatusListener() {
            @Override
            public void startPlaying() {
                // Stored in seconds so that stopPlaying can subtract it directly.
                study_time = System.currentTimeMillis() / 1000;
            }

            @Override
            public void stopPlaying() {
                // The study duration is the current time in seconds minus study_time. For example,
                // a start at 1000 and a stop at 1090 logs 90 seconds against task_id and
                // course_id; another component handles uploading the HomeEvent.
                StudyLogBean log = new StudyLogBean();
                log.task_id = task_id;
                log.userid = SpConstans.getUerInfo().getUser_id();
                log.time = (System.currentTimeMillis() / 1000) - study_time;
                log.course_id = course_id;
                EventBus.getDefault().post(new HomeEvent(HomeEvent.UPLOAD_STUDY_LOG, log));
                study_time = 0;
            }
        });
        // Must run before the requests below, because freshData writes into the header views and
        // mCourseList that this call creates.
        initCommentListData();
        Bundle bundle = getIntent().getExtras();
        // getExtras() must be non-null; the screen expects to be started with a CourseId extra.
        course_id = bundle.getString(CourseId);
        // freshType 1 means a first load: freshCommentData clears and rebuilds the comment list
        // for it, while 2 appends.
        mPresenter.requestData(1, course_id);
        mPresenter.requestCommentData(1, course_id);
        // Loads the share thumbnail ahead of time so that shareWechat usually has an image ready.
        mPresenter.requestShareBitmap("course");
        // Pull-to-refresh reloads the course and the first comment page. freshCompleted ends the
        // refresh animation.
        mSmartFreshLayout.setOnRefreshListener(refreshLayout -> {
            mPresenter.requestData(1, course_id);
            mPresenter.requestCommentData(1, course_id);
        });
        // Load-more asks for the next comment page with freshType 2, which freshCommentData
        // appends after the existing rows.
        mSmartFreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPresenter.requestCommentData(2, course_id);
        });
        mLvComment.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.e("~~scrollState~~", "=" + scrollState);
                // Rebinds the visible rows once scrolling stops, so reply lists and like icons
                // match the current data.
                if (scrollState == SCROLL_STATE_IDLE) {
                    mCommentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // ListView position 0 is the header view, which holds the course details. While it
                // is at the top, the Details tab is highlighted; any other first item highlights
                // the Comments tab.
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        }

        //监听键盘
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
            }
        });
    }

    /**
     * Builds the comment adapter and the header view and attaches both to mLvComment. Because the
     * header is added, adapter row 0 (the placeholder) sits at ListView position 1.
     */
    private void initCommentListData() {
        mCommentList = new ArrayList<>();
        mAllReplyList.clear();
        // Inflated without a parent because the ListView takes it as a header view.
        addHeaderView = LayoutInflater.from(this).inflate(R.layout.activity_course_detail_header, null);
        title = addHeaderView.findViewById(R.id.tv_title);
        introduce = addHeaderView.findViewById(R.id.tv_introduce);
        xuefen = addHeaderView.findViewById(R.id.tv_credit);
        read = addHeaderView.findViewById(R.id.tv_read);
        like = addHeaderView.findViewById(R.id.tv_like);
        ivCredit = addHeaderView.findViewById(R.id.iv_credit);
        comment = addHeaderView.findViewById(R.id.tv_comment_number);
        // The adapter holds mCommentList itself, so freshCommentData and setCommentLike change
        // that list and then only need to notify.
        mCommentAdapter = new MultiItemTypeAdapter<CommentBean.DataBean>(this, mCommentList);
        topAdapter = new ItemViewDelegate<CommentBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_comment_list;
            }

            @Override
            public boolean isForViewType(CommentBean.DataBean item, int position) {
                // Row 0 is always the placeholder that freshCommentData inserts, never a real
                // comment.
                return position == 0;
            }

            @Override
            public void convert(ViewHolder holder, CommentBean.DataBean dataBean, int position) {
                // The count header appears only when the last comment page was not empty, and the
                // middle comment block is always hidden in this row.
                holder.setVisible(R.id.layout_top, isShowcomment);
                holder.setVisible(R.id.layout_middle, false);
                holder.setText(R.id.tv_students_comment_number, "（" + commentToal + "）");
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
            public void convert(ViewHolder viewHolder, CommentBean.DataBean dataBean, int position) {
                // Both the reply list and its container are shown only when the comment has
                // replies. getSon() is used here without a null check.
                viewHolder.getView(R.id.iv_reply_list).setVisibility(mCommentList.get(position).getSon().size() > 0 ? View.VISIBLE : View.GONE);
                viewHolder.getView(R.id.layout_content).setVisibility(mCommentList.get(position).getSon().size() > 0 ? View.VISIBLE : View.GONE);
                TextView textView = viewHolder.getView(R.id.tv_like);
                CommentsView replyList = viewHolder.getView(R.id.iv_reply_list);
                // Rows are recycled, so the reply view is emptied before this row's replies are
                // rebuilt further down.
                replyList.setList(new ArrayList<>());
                replyList.notifyDataSetChanged();
                viewHolder.setVisible(R.id.layout_top, false);
                viewHolder.setVisible(R.id.layout_middle, true);
                // The last comment gets the rounded-bottom background so the list closes off
                // visually; other rows use the plain white shape.
                if (position == mCommentList.size() - 1) {
                    viewHolder.setBackgroundRes(R.id.layout_middle, R.drawable.shape_round_white_bottom_25);
                } else {
                    viewHolder.setBackgroundRes(R.id.layout_middle, R.drawable.shape_white);
                }
                viewHolder.setText(R.id.tv_nickname, dataBean.getTruename());
                viewHolder.setText(R.id.tv_time, dataBean.getCreatedtime());
                viewHolder.setText(R.id.tv_content, dataBean.getContent());
                GlideUtils.setJoinPersonImg(((ImageView) viewHolder.getView(R.id.iv_avatar)), dataBean.getHead_img());
                Drawable drawable;
                // An is_like value of "2" picks one icon and anything else the other. The click
                // handler below sends "cancel" only when is_like is "1".
                if (dataBean.getIs_like().equals("2")) {
                    drawable = getResources().getDrawable(R.mipmap.x);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.z);
                }
                // setCompoundDrawables draws only drawables that have bounds, so the intrinsic
                // size is set first.
                if (drawable != null)
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
                textView.setOnClickListener(v -> {
                    // The row position goes with the request so that setCommentLike can update
                    // exactly this comment when the answer arrives.
                    mPresenter.setCommentLike(dataBean.getId(), position, dataBean.getIs_like().equals("1") ? "cancel" : "like");
                    hideKeyBoard(textView);
                });
                textView.setText(dataBean.getRating() + "");
                // Creates this position's reply list the first time the row is bound; it is reused
                // and cleared on later binds.
                if (mAllReplyList.get(position) == null) {
                    mAllReplyList.put(position, new ArrayList<CommentsBean>());
                }
                // An open row shows the collapse text; otherwise the label carries the reply
                // count, so 5 replies gives "查看全部5条评论 >".
                viewHolder.setText(R.id.tv_see_more, dataBean.isiOopen() ? "收起" : "查看全部" + mCommentList.get(position).getSon().size() + "条评论 >");
                // Tapping the comment makes it the reply target: its id goes to review_id and its
                // position to number, then the input is focused and the keyboard opened, so the
                // next send replies to it.
                viewHolder.setOnClickListener(R.id.item_layout, v -> {
                    review_id = mCommentList.get(position).getId();
                    number = position;
                    mEtInput.requestFocus();
                    showKeyBoard(mEtInput);
                });
                replyList.setOnItemClickListener(new CommentsView.onItemClickListener() {
                    @Override
                    public void onItemClick(int position, CommentsBean bean) {
                        review_id = mCommentList.get(position).getId();
                        number = position;
                        mEtInput.requestFocus();
                        showKeyBoard(mEtInput);
                    }
                });
                replyList.setOnItemClickNameListener(new CommentsView.OnItemClickNameListener() {
                    @Override
                    public void onItemNameClick(String item, UserBean bean) {
                        showToast("点击" + bean.getUserName());
                    }
                });
                mAllReplyList.get(position).clear();
                // An expanded comment lists every reply and keeps the toggle visible.
                if (dataBean.isiOopen()) {
                    viewHolder.setVisible(R.id.tv_see_more, true);
                    for (int i = 0; i < mCommentList.get(position).getSon().size(); i++) {
                        CommentsBean bean = new CommentsBean();
                        bean.setContent(mCommentList.get(position).getSon().get(i).getContent());
                        UserBean userBean = new UserBean();
                        UserBean peply = new UserBean();
                        userBean.setUserName(mCommentList.get(position).getTruename());
                        userBean.setUserId(mCommentList.get(position).getId());
                        peply.setUserName(mCommentList.get(position).getSon().get(i).getTruename());
                        peply.setUserId(mCommentList.get(position).getSon().get(i).getId());
                        bean.setCommentsUser(userBean);
                        bean.setReplyUser(peply);
                        mAllReplyList.get(position).add(bean);
                    }
                    replyList.setList(mAllReplyList.get(position));
                    replyList.notifyDataSetChanged();
                } else {
                    // A collapsed comment with no replies adds nothing. With one or two replies
                    // all are shown and the toggle is hidden. With more, only the first two are
                    // shown, behind a toggle.
                    if (mCommentList.get(position).getSon() == null || mCommentList.get(position).getSon().size() == 0) {

                    } else if (mCommentList.get(position).getSon().size() <= 2) {
                        viewHolder.setVisible(R.id.tv_see_more, false);
                        for (int i = 0; i < mCommentList.get(position).getSon().size(); i++) {
                            CommentsBean bean = new CommentsBean();
                            bean.setContent(mCommentList.get(position).getSon().get(i).getContent());
                            UserBean userBean = new UserBean();
                            UserBean peply = new UserBean();
                            userBean.setUserName(mCommentList.get(position).getTruename());
                            userBean.setUserId(mCommentList.get(position).getId());
                            peply.setUserName(mCommentList.get(position).getSon().get(i).getTruename());
                            peply.setUserId(mCommentList.get(position).getSon().get(i).getId());
                            bean.setCommentsUser(userBean);
                            bean.setReplyUser(peply);
                            mAllReplyList.get(position).add(bean);
                        }
                        replyList.setList(mAllReplyList.get(position));
                        replyList.notifyDataSetChanged();
                    } else {
                        viewHolder.setVisible(R.id.tv_see_more, true);
                        // This branch runs only when isiOopen() is false, so size stays 2. For
                        // example, 7 replies show 2 rows until the toggle is tapped.
                        int size = 2;
                        if (dataBean.isiOopen()) {
                            size = mCommentList.get(position).getSon().size();
                        }
                        for (int i = 0; i < size; i++) {
                            CommentsBean bean = new CommentsBean();
                            bean.setContent(mCommentList.get(position).getSon().get(i).getContent());
                            UserBean userBean = new UserBean();
                            UserBean peply = new UserBean();
                            userBean.setUserName(mCommentList.get(position).getTruename());
                            userBean.setUserId(mCommentList.get(position).getId());
                            peply.setUserName(mCommentList.get(position).getSon().get(i).getTruename());
                            peply.setUserId(mCommentList.get(position).getSon().get(i).getId());
                            bean.setCommentsUser(userBean);
                            bean.setReplyUser(peply);
                            mAllReplyList.get(position).add(bean);
                        }
                        replyList.setList(mAllReplyList.get(position));
                        replyList.notifyDataSetChanged();
                        // The toggle rebuilds the reply list in place: an open row collapses to
                        // its first two replies and a closed row expands to all of them. The flag
                        // is written to dataBean and to the list item so that later binds agree.
                        viewHolder.setOnClickListener(R.id.tv_see_more, v -> {
                            mAllReplyList.get(position).clear();
                            if (dataBean.isiOopen()) {
                                for (int i = 0; i < 2; i++) {
                                    CommentsBean bean = new CommentsBean();
                                    bean.setContent(mCommentList.get(position).getSon().get(i).getContent());
                                    UserBean userBean = new UserBean();
                                    UserBean peply = new UserBean();
                                    userBean.setUserName(mCommentList.get(position).getTruename());
                                    userBean.setUserId(mCommentList.get(position).getId());
                                    peply.setUserName(mCommentList.get(position).getSon().get(i).getTruename());
                                    peply.setUserId(mCommentList.get(position).getSon().get(i).getId());
                                    bean.setCommentsUser(userBean);
                                    bean.setReplyUser(peply);
                                    mAllReplyList.get(position).add(bean);
                                }
                                dataBean.setiOopen(false);
                                mCommentList.get(position).setiOopen(false);
                            } else {
                                for (int i = 0; i < mCommentList.get(position).getSon().size(); i++) {
                                    CommentsBean bean = new CommentsBean();
                                    bean.setContent(mCommentList.get(position).getSon().get(i).getContent());
                                    UserBean userBean = new UserBean();
                                    UserBean peply = new UserBean();
                                    userBean.setUserName(mCommentList.get(position).getTruename());
                                    userBean.setUserId(mCommentList.get(position).getId());
                                    peply.setUserName(mCommentList.get(position).getSon().get(i).getTruename());
                                    peply.setUserId(mCommentList.get(position).getSon().get(i).getId());
                                    bean.setCommentsUser(userBean);
                                    bean.setReplyUser(peply);
                                    mAllReplyList.get(position).add(bean);
                                }
                                dataBean.setiOopen(true);
                                mCommentList.get(position).setiOopen(true);
                            }
                            // The label is refreshed from the new flag, so expanding 7 replies
                            // shows the collapse text and collapsing shows "查看全部7条评论 >" again.
                            viewHolder.setText(R.id.tv_see_more, dataBean.isiOopen() ? "收起" : "查看全部" + mCommentList.get(position).getSon().size() + "条评论 >");
                            replyList.setList(mAllReplyList.get(position));
                            replyList.notifyDataSetChanged();
                        });
                    }
                }

                // Tapping any reply sets the reply target to this row's parent comment, not to the
                // tapped reply.
                replyList.setOnItemClickListener((position1, bean) -> {
                    review_id = mCommentList.get(position).getId();
                    number = position;
                    mEtInput.requestFocus();
                    showKeyBoard(mEtInput);
                });
            }
        };
        // The adapter asks each delegate's isForViewType in turn, and the two position tests never
        // overlap.
        mCommentAdapter.addItemViewDelegate(topAdapter);
        mCommentAdapter.addItemViewDelegate(commentAdapter);
        initCourseData(addHeaderView);
        // Added before setAdapter, so the header takes ListView position 0 and comments start at
        // position 1.
        mLvComment.addHeaderView(addHeaderView, null, true);
        mLvComment.setAdapter(mCommentAdapter);
    }

    /**
     * Sets up the task list inside the header. mCourseList is filled by freshData and shown
     * through mCourseAdapter.
     */
    private void initCourseData(View addHeaderView) {
        mCourseList = new ArrayList<>();
        mLvCourseList = addHeaderView.findViewById(R.id.lv_course_list);
        mCourseAdapter = new CommonAdapter<CourseDetailBean.DataBean.TaskListBean>(CourseDetailActivity.this, R.layout.item_course_detail, mCourseList) {
            @Override
            protected void convert(ViewHolder viewHolder, CourseDetailBean.DataBean.TaskListBean item, int position) {
                viewHolder.setVisible(R.id.iv_icon, true);
                // Maps the task type to an icon and a label. testpaper and broadcast hide the
                // icon, and an unknown type leaves the row's icon and label as they were.
                switch (item.getType()) {
                    case "ppt":
                        viewHolder.setImageResource(R.id.iv_icon, R.mipmap.g);
                        viewHolder.setText(R.id.tv_type, "PPT");
                        break;
                    case "video":
                        viewHolder.setImageResource(R.id.iv_icon, R.mipmap.h);
                        viewHolder.setText(R.id.tv_type, "MP4");
                        break;
                    case "pdf":
                        viewHolder.setImageResource(R.id.iv_icon, R.mipmap.i);
                        viewHolder.setText(R.id.tv_type, "PDF");
                        break;
                    case "mp3":
                        viewHolder.setImageResource(R.id.iv_icon, R.mipmap.g);
                        viewHolder.setText(R.id.tv_type, "MP3");
                        break;
                    case "doc":
                        viewHolder.setImageResource(R.id.iv_icon, R.mipmap.icon_word);
                        viewHolder.setText(R.id.tv_type, "DOC");
                        break;
                    case "h5":
                        viewHolder.setImageResource(R.id.iv_icon, R.mipmap.icon_h5);
                        viewHolder.setText(R.id.tv_type, "H5");
                        break;
                    case "testpaper":
                        viewHolder.setVisible(R.id.iv_icon, false);
                        viewHolder.setText(R.id.tv_type, "TEST");
                        break;
                    case "broadcast":
                        viewHolder.setVisible(R.id.iv_icon, false);
                        viewHolder.setText(R.id.tv_type, "历史直播");
                        break;
                    default:
                        break;
                }
                // Maps the task status to a text and colours. A testpaper task gets the assessment
                // wording, and only finished tasks show the finish mark.
                switch (item.getStatus()) {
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
                    case "start":
                        if (item.getType().equals("testpaper")) {
                            viewHolder.setVisible(R.id.iv_finish, false);
                            viewHolder.setText(R.id.tv_status, "考核中");
                        } else {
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
                    default:
                        break;
                }
                // Set on every bind, so courseTitle ends up holding the title of the row bound
                // last; shareWechat uses it as the message title.
                courseTitle = item.getTitle();
                viewHolder.setText(R.id.tv_title, courseTitle);
            }

        };
        mLvCourseList.setAdapter(mCourseAdapter);
        mLvCourseList.setOnItemClickListener((adapterView, view, i, l) -> {
            // Tasks open only when the server marks is_study as "1"; any other value shows a toast
            // about studying in order.
            if ("1".equals(mCourseList.get(i).getIs_study())) {
                Bundle bundle1 = new Bundle();
                tag = i;
                switch (mCourseList.get(i).getType()) {
                    case "testpaper":
                        // The player is paused and hidden before the test screen opens. giveCrit
                        // is passed on as the "xuefen" extra.
                        mJzVideo.onStatePause();
                        mJzVideo.setVisibility(View.GONE);
                        bundle1.putString(CourseDetailActivity.CourseId, course_id);
                        bundle1.putString(CourseDetailActivity.TaskId, mCourseList.get(i).getId());
                        bundle1.putString("xuefen", giveCrit);
                        IntentUtils.startActivity(CourseDetailActivity.this, TestActivity.class, bundle1);
                        break;
                    case "h5":
                        // The web screen gets the task's name, file URL, start value and
                        // save_stydy_time set to true.
                        needTime = mCourseList.get(i).getStart();
                        mJzVideo.onStatePause();
                        mJzVideo.setVisibility(View.GONE);
                        bundle1.putString(CourseDetailActivity.CourseId, course_id);
                        bundle1.putString(CourseDetailActivity.TaskId, mCourseList.get(i).getId());
                        bundle1.putString("title", mCourseList.get(i).getContents().getName());
                        bundle1.putString("webUrl", mCourseList.get(i).getContents().getFile());
                        bundle1.putInt("time", needTime);
                        bundle1.putBoolean("save_stydy_time", true);
                        IntentUtils.startActivity(CourseDetailActivity.this, WebViewActivity.class, bundle1);
                        break;
                    case "video":
                        // Any clip already playing is paused first, then the cover is swapped for
                        // the player and the task's file URL is set up and started.
                        if (mJzVideo.isCurrentPlay()) {
                            mJzVideo.onStatePause();
                        }
                        mIvCover.setVisibility(View.INVISIBLE);
                        mJzVideo.setVisibility(View.VISIBLE);
                        mJzVideo.setUp(mCourseList.get(i).getContents().getFile(), "", 0);
                        mJzVideo.startVideo();
                        break;
                    case "mp3":
                        // The mp3 task plays through the same video player using the file URL.
                        mJzVideo.startButton.performClick();
                        mJzVideo.setVisibility(View.VISIBLE);
                        mJzVideo.setUp(mCourseList.get(i).getContents().getFile(), "", 0);
                        mJzVideo.startVideo();
                        break;
                    case "broadcast":
                        // For a broadcast task, the file field holds JSON that is parsed into a
                        // LiveBean. A live_status of "history" opens playback and any other value
                        // opens the live screen.
                        Gson gson = new Gson();
                        String jsonStr = mCourseList.get(i).getContents().getFile();
                        Type type = new TypeToken<LiveBean>(){}.getType();
                        LiveBean liveBean =  gson.fromJson(jsonStr, type);
                        if("history".equals(liveBean.live_status))
                        {
                            Intent gotoIntent = new Intent();
                            gotoIntent.setClass(this, PlaybackNativeActivity.class);
                            gotoIntent.putExtra("token", liveBean.access_token);
                            // Playback receives liveId as a String extra while the live screen
                            // receives it in its own field type, so each receiver must read the
                            // matching type.
                            gotoIntent.putExtra("id", liveBean.liveId+"");
                            startActivity(gotoIntent);
                        }
                        else {
                            Intent gotoIntent = new Intent();
                            gotoIntent.setClass(this, LiveNativeActivity.class);
                            gotoIntent.putExtra("token", liveBean.access_token);
                            gotoIntent.putExtra("id", liveBean.liveId);
                            startActivity(gotoIntent);
                        }

                        break;
                    default:
                        // Every other type is downloaded first; copyNetFileToAppFiles opens the
                        // viewer once the download completes.
                        needTime = mCourseList.get(i).getStart();
                        mJzVideo.onStatePause();
                        copyNetFileToAppFiles(mCourseList.get(i).getContents().getFile(),
                                mCourseList.get(i).getContents().getName(), needTime, mCourseList.get(i).getType());

                        break;
                }
                // Set after the dispatch for every type, so a study log from the player names the
                // task opened most recently.
                task_id = mCourseList.get(i).getId();
            } else {
                ToastUtils.showShort("请按顺序学习课件");
            }


        });
    }


    @Override
    public void showLoading() {
        LoadingUtils.newInstance().tipDialogShow(this);
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void onError(String msg, int code) {
        ToastUtils.showShort(msg);
    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return this.bindToLifecycle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * A single click handler covers back, like, send, more, and the two tabs.
     */
    @OnClick({2131296799, R.id.iv_like, R.id.iv_send, R.id.right_icon_btn, R.id.tv_comment, R.id.tv_detail, 2131296671})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_like:
                // isLike is null until freshData runs; a null value is treated as not liked.
                if ("1".equals(isLike)) {
                    mPresenter.setLike(course_id, "cancel");
                } else {
                    mPresenter.setLike(course_id, "like");
                }
                break;
            case R.id.iv_send:
                // Empty input only shows a toast. Otherwise the trimmed text is sent with
                // review_id and number as the reply target, and the input and review_id are reset.
                if (TextUtils.isEmpty(mEtInput.getText().toString())) {
                    ToastUtils.showShort("写评论");
                } else {
                    mPresenter.sendReview(course_id, review_id, mEtInput.getText().toString().trim(), number);
                    mEtInput.setText("");
                    review_id = "0";
                }
                break;
            case R.id.right_icon_btn:
                showBottomDialog();
                break;
            case R.id.tv_comment:
                // Position 1 is the first comment row after the header. The smooth scroll starts
                // at once, repeats at 100 ms, and is pinned by setSelection at 310 ms. The tabs
                // are forced to the Comments state 100 ms after that, because onScroll may have
                // left them otherwise.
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
            case R.id.tv_detail:
                // Same sequence as the Comments tab, but to position 0, the header, ending with
                // the Details tab highlighted.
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
            default:
                break;
        }
    }

    /**
     * Shows the more-actions dialog: item 0 shares, 1 toggles the collection, 2 opens feedback,
     * and any other item just closes. Sharing leaves the dialog open.
     */
    private void showBottomDialog() {
        final BottomDialog dialog = new BottomDialog(this);
        dialog.show();
        // collectType "1" means collected, which flips both the label and the request to
        // "del"/"add". It is null until the course has loaded; collect is skipped until then.
        dialog.setText("1".equals(collectType) ? "取消收藏" : "收藏");
        dialog.setmItemsOnClick(position -> {
            switch (position) {
                case 0:
                    shareWechat();
                    break;
                case 1:
                    if (collectType != null) {
                        // Sends "del" when the course is collected and "add" otherwise;
                        // changeCollection stores the new state.
                        mPresenter.collect(course_id, collectType.equals("1") ? "del" : "add");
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

    /**
     * Sends a mini-program message to a chat session. The page path carries course_id, and the
     * title is courseTitle.
     */
    private void shareWechat() {

        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = "https://academy.example"; // 兼容低版本的网页链接
        miniProgram.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgram.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgram.path = "/pages/course/courseDetails/courseDetails?courseid=" + course_id;            //小程序页面路径；对于低版本，忽略此参数
        WXMediaMessage mediaMessage = new WXMediaMessage(miniProgram);

        // 小程序消息title
        mediaMessage.title = courseTitle;
        // 小程序消息desc
        mediaMessage.description = "";
        // Falls back to a bundled image when shareImageData has not delivered a bitmap yet.
        if (shareBitmap == null) {
            shareBitmap = BitmapFactory.decodeResource(MyApplication.getApplication().getResources(), R.mipmap.zhanwei);
        }
        // The thumbnail is scaled to 200x200 before being turned into bytes for thumbData.
        Bitmap ReImage = Bitmap.createScaledBitmap(shareBitmap, 200, 200, true);

        mediaMessage.thumbData = Util.bmpToByteArray(ReImage, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = mediaMessage;

        api.sendReq(req);
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void createdTitle(String title) {
    }

    @Override
    public void freshData(int freshType, CourseDetailBean.DataBean data) {
        commentToal = data.getReview_num();
        isLike = data.getIs_like();
        collectType = data.getIs_collection();
        // isLike and collectType are stored so the like button and the collect action can pick
        // their next request.
        mIvLike.setImageResource(isLike.equals("1") ? R.mipmap.icon_course_red : R.mipmap.o);
        title.setText(data.getTitle());
        introduce.setText(data.getSummary());
        read.setText(data.getFinish_num());
        like.setText(data.getGood_num());
        comment.setText(data.getReview_num());
        // The credit text and icon are shown only when the credit is not "0". giveCrit keeps the
        // raw value for the test screen.
        if (!"0".equals(data.getGiveCredit())) {
            xuefen.setText(data.getGiveCredit() + "学分");
            ivCredit.setVisibility(View.VISIBLE);
        }
        giveCrit = data.getGiveCredit();
        GlideUtils.setNormalNoPathImg(mIvCover, data.getCover());

        // Cleared before adding so that a reload replaces the tasks rather than appending them.
        mCourseList.clear();
        mCourseList.addAll(data.getTask_list());
        mCourseAdapter.notifyDataSetChanged();
        mCommentAdapter.notifyDataSetChanged();
        mCourseAdapter.notifyDataSetChanged();
    }


    @Override
    public void shareImageData(List<ShareImgBean.DataBean> beanList) {
        if (!beanList.isEmpty()) {
            GlideUtils.setUrlToBitmap(beanList.get(0).getImg(), new GlideUtils.ShareCallBack() {
                @Override
                public void getShareBitmap(Bitmap bitmap) {
                    shareBitmap = bitmap;
                    if (shareBitmap == null) {
                        shareBitmap = BitmapFactory.decodeResource(MyApplication.getApplication().getResources(), R.mipmap.zhanwei);
                    }
                }
            });
        }
    }

    @Override
    public void freshCommentData(int freshType, List<CommentBean.DataBean> data) {
        if (freshType == 1) {
            mCommentList.clear();
            mAllReplyList.clear();
            mCommentList.add(0, new CommentBean.DataBean());
        }
        // Any empty page, including an empty load-more page, hides the count header in row 0.
        if (data.size() == 0) {
            isShowcomment = false;
        } else {
            isShowcomment = true;
            mCommentList.addAll(data);
        }
        mCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void freshCompleted() {
        mSmartFreshLayout.finishRefresh();
        mEtInput.setText("");
        mEtInput.clearFocus();
        hideKeyBoard(mEtInput);
    }

    @Override
    public void LoadCompleted(boolean finish) {
        // true means no further comment pages, which disables load-more; otherwise only the
        // current load-more animation ends.
        if (finish) {
            mSmartFreshLayout.setNoMoreData(true);
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    @Override
    public void setLike(String like) {
        mIvLike.setImageResource(like.equals("1") ? R.mipmap.icon_course_red : R.mipmap.o);
        isLike = like;
    }

    @Override
    public void setCommentLike(String like, int position) {
        // An empty answer changes nothing. Otherwise the rating moves with the new state, so a
        // rating of 4 becomes 5 on "1" and 3 on any other value.
        if (!TextUtils.isEmpty(like)) {
            mCommentList.get(position).setIs_like(like);
            mCommentList.get(position).setRating(like.equals("1") ? mCommentList.get(position).getRating() + 1 : mCommentList.get(position).getRating() - 1);
            mCommentAdapter.notifyDataSetChanged();
            hideKeyBoard(mLvComment);
        }
    }

    @Override
    public void toRefreshData() {
        mPresenter.requestData(1, course_id);
        mPresenter.requestCommentData(1, course_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the course each time the screen comes back, so task statuses changed by the
        // opened screens show up.
        mPresenter.requestData(1, course_id);
    }

    @Override
    public void onBackPressed() {
        // JzvdStd.backPress() runs first so the player can leave full screen before the screen
        // closes.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause failures are only printed, so that releaseAllVideos below still runs.
        try {
            mJzVideo.onStatePause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JzvdStd.releaseAllVideos();
    }

    @Override
    public void changeCollection(String s) {
        // An empty answer keeps the previous collection state.
        if (!TextUtils.isEmpty(s))
            collectType = s;
    }

    /**
     * Downloads a task file and opens it when done. The saved name is the text after the last "/",
     * so ".../files/notes.pdf" is stored as BASE_DOWNLOAD_DIR + "notes.pdf".
     */
    public void copyNetFileToAppFiles(String netFileUrl, final String name, final int time, final String type) {
        int i = netFileUrl.lastIndexOf("/");
        String docName = netFileUrl.substring(i + 1, netFileUrl.length());
        Log.d("print", "---substring---" + docName);
        final String newFilePath = Constants.BASE_DOWNLOAD_DIR + docName;
        showFileLoadingProgressDialog();
        FileDownloader.getImpl().create(netFileUrl).setPath(newFilePath).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Each progress callback rewrites the loading text; no byte fraction is shown.
                setProgressDialogFraction(UIUtils.getString(R.string.loading));
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // Looks up the task id by matching the file URL. The last matching task wins, and
                // the id stays empty when nothing matches.
                String task_id = "";
                for (int i = 0; i < mCourseList.size(); i++) {
                    if (mCourseList.get(i).getContents().getFile().equals(netFileUrl)) {
                        task_id = mCourseList.get(i).getId();
                    }
                }
                dismissFileLoadingProgressDialog();
                Bundle bundle = new Bundle();
                bundle.putString("openType", newFilePath);
                bundle.putString(CourseDetailActivity.CourseId, course_id);
                bundle.putString(CourseDetailActivity.TaskId, task_id);
                bundle.putString("title", name);
                bundle.putInt("time", time);
                // pdf files open in PDFActivity with save_stydy_time set; every other type opens
                // in FileDisplayActivity.
                if ("pdf".equals(type)) {
                    bundle.putBoolean("save_stydy_time", true);
                    IntentUtils.startActivity(CourseDetailActivity.this, PDFActivity.class, bundle);
                } else {
                    IntentUtils.startActivity(CourseDetailActivity.this, FileDisplayActivity.class, bundle);
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // Shows the error text and then dismisses the dialog straight away.
                setProgressDialogFraction(e.getMessage());
                dismissFileLoadingProgressDialog();
                LoggerUtils.e(e.getMessage());
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                LoggerUtils.e(task.getErrorCause().getMessage());
            }
        }).start();
    }

    protected void showFileLoadingProgressDialog() {
        // A hidden existing dialog is shown again. When dlg is null or already showing, a new
        // non-cancelable dialog is built and stored in dlg.
        if (dlg != null && !dlg.isShowing()) {
            dlg.show();
        } else {
            dlg = new Dialog(this, R.style.progress_dialog);
            dlg.setContentView(R.layout.common_loading);
            dlg.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dlg.setCancelable(false);
            ((TextView) dlg.findViewById(R.id.loadingmsg)).setText(R.string.loading);
            dlg.show();
        }
    }

    protected void dismissFileLoadingProgressDialog() {
        if (dlg != null) {
            dlg.dismiss();
        }
    }

    /**
     * Needs dlg to be non-null; it is only called from download callbacks that start after
     * showFileLoadingProgressDialog.
     */
    private void setProgressDialogFraction(String msg) {
        ((TextView) dlg.findViewById(R.id.loadingmsg)).setText(msg);
    }

    /**
     * Returns the height of the first visible child of mLvComment, or 0 when the list has no
     * children.
     */
    public int getScrollY() {
        View c = mLvComment.getChildAt(0);
        return c != null ? c.getHeight() : 0;
    }

    /**
     * 监听Touch事件，当ACTION_DOWN发生时，隐藏软键盘
     */
    @CallSuper
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checks every touch down before the normal dispatch, so a tap anywhere outside the
        // focused input hides the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideKeyBord(view, ev)) {
                hideKeyBoard(view);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断点击的位置是否需要隐藏键盘，在事件ACTION_DOWN的时候判断！
     */
    protected boolean isShouldHideKeyBord(View v, MotionEvent ev) {
        //需要隐藏键盘
        boolean shouldHide = false;
        // Only a focused EditText is checked. Its window bounds are compared strictly, so an input
        // at left 20 with width 300 keeps the keyboard for x between 20 and 320 only.
        if (v != null && (v instanceof EditText)) {
            //获取EditText的当前上下左右的位置
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                //当前点击的区域在EditText，所以相应事件还应交给EditText本身处理，所以不需要隐藏键盘
                shouldHide = false;
            } else {
                //当前点击位置不在EditText上，所以需要隐藏键盘
                shouldHide = true;
            }
        }
        return shouldHide;
    }

    @Override
    public void rightBtnClick(View view) {
        super.rightBtnClick(view);
        showBottomDialog();
    }

    @Subscribe
    public void onDetailsEvent(DetailEvent event) {
        mPresenter.requestData(1, course_id);
    }
}
