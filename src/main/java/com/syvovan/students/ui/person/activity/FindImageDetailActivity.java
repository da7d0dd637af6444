/*
 * Shows one posted item and lets the user react to it: a ListView carries an inflated header
 * (author, title, text, cover, topic chips) above a comment list with nested replies, and a banner
 * shows the item's images. Requests go out through FindImageDetailPresenter (requestData,
 * requestCommentData, setLike, sendReview and others), and results come back through the view
 * callbacks (freshData, freshCommentData, setLike, setCommentLike, addFindFans) that update the
 * fields and adapters. The comment list keeps a blank placeholder at index 0 for the count row,
 * and reply state is rebuilt per position on every bind. Other actions are sharing a mini-program
 * card through the WeChat SDK, collecting, deleting, reporting and downloading files or images.
 */
package com.syvovan.students.ui.person.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.api.SpConstans;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.bean.CommentBean;
import com.syvovan.students.bean.CommentsBean;
import com.syvovan.students.bean.FindImageDetailBean;
import com.syvovan.students.bean.LoginBean;
import com.syvovan.students.bean.ShareImgBean;
import com.syvovan.students.bean.UserBean;
import com.syvovan.students.contract.FindimageDetailContract;
import com.syvovan.students.presenter.FindImageDetailPresenter;
import com.syvovan.students.home_tab.tab_course.FileDisplayActivity;
import com.syvovan.students.home_tab.tab_course.PDFActivity;
import com.syvovan.students.ui.photo.BigImagePagerActivity;
import com.syvovan.students.utils.Constants;
import com.syvovan.students.utils.DownloadUtils;
import com.syvovan.students.utils.FindGlideImageLoader;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.LoggerUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.utils.UIUtils;
import com.syvovan.students.utils.Util;
import com.syvovan.students.view.BottomFindDialog;
import com.syvovan.students.view.CommentsView;
import com.syvovan.students.view.DeleteFindDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.youth.banner.Banner;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindImageDetailActivity extends BaseActivity<FindImageDetailPresenter> implements FindimageDetailContract.FindimageView {

    /**
     * ButterKnife fills these views in onCreate, after super.onCreate has run.
     */
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.back)
    ImageView mHeadBack;
    @BindView(2131296806)
    TextView mHeadTitle;
    @BindView(R.id.iv_send)
    ImageView mIvSend;
    @BindView(R.id.iv_like)
    ImageView mIvLike;
    @BindView(R.id.layout_file)
    RelativeLayout mLayoutFile;

    @BindView(R.id.lv_comment)
    ListView mLvComment;
    /**
     * Horizontal topic list that lives inside the header view, so it is looked up in
     * initCourseData rather than bound.
     */
    private RecyclerView mLvCourseList;
    /**
     * Intent extra keys; only TaskId is read here, as an int.
     */
    public static final String CourseId = "course_id";
    public static final String TaskId = "task_id";

    /**
     * Image URLs of the post, refilled by freshData; the banner and the download option in the
     * bottom dialog both read it.
     */
    private List<String> bannerList;

    /**
     * Both delegates use the same row layout and are told apart only by adapter position: 0 is the
     * count row, anything above 0 is a comment.
     */
    private ItemViewDelegate<CommentBean.DataBean> topAdapter;
    private ItemViewDelegate<CommentBean.DataBean> commentAdapter;
    private CommonAdapter<FindImageDetailBean.DataBean.TopicListBean> mCourseAdapter;

    /**
     * Header widgets; they belong to the inflated header view, not the activity layout, so they
     * are found by findViewById in initCommentListData.
     */
    private QMUIRadiusImageView ivAvatr;
    private TextView title;
    private TextView introduce;
    private TextView time;
    private TextView tvName;
    private TextView tvPayAttention;
    private TextView like;
    private TextView comment;
    private MultiItemTypeAdapter mCommentAdapter;

    /**
     * "1" means the current user has liked the post; the like button sends "cancel" in that case
     * and "like" otherwise.
     */
    private String isLike;
    /**
     * "1" means collected; the bottom dialog uses it to pick the label and to send "del" or "add".
     */
    private String collectType;
    /**
     * Logged-in user's id, compared with userId to hide the follow button on one's own post.
     */
    private String user_id;

    //分页加载
    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;

    /**
     * Author id taken from freshData; used by the follow request, the avatar click and the delete
     * option's visibility.
     */
    private String userId;
    /**
     * Follow state from is_fans: "0" makes the follow tap send "add", any other value sends
     * "cancel", including the initial "" before data arrives.
     */
    private String likeType = "";
    @BindView(R.id.iv_cover)
    ImageView mIvCover;

    /**
     * Comment rows for the adapter; once non-empty, index 0 is a blank DataBean standing for the
     * count row.
     */
    private List<CommentBean.DataBean> mCommentList;
    /**
     * Reply rows keyed by adapter position, cleared and rebuilt each time a comment row is bound.
     */
    private Map<Integer, List<CommentsBean>> mAllReplyList = new HashMap<>();
    private List<FindImageDetailBean.DataBean.TopicListBean> mCourseList;
    private View addHeaderView;
    /**
     * Review count text from the post, shown in the top row as e.g. "（5）".
     */
    private String commentToal = "";
    public int tag = 0;
    public boolean isShowcomment = false;
    /**
     * Target of the next comment: "0" posts a top-level comment, a comment's id makes it a reply;
     * reset to "0" after sending.
     */
    private String review_id = "0";
    /**
     * Adapter position of the comment being replied to, passed along with sendReview.
     */
    private int number = -1;
    @BindView(R.id.banner)
    Banner mBanner;
    private String filePath = "";
    private String fileName = "";
    private String course_id;
    /**
     * Stays true until freshData runs once, so onResume does not repeat the requests initView
     * already made.
     */
    private boolean isFirstLoad = true;
    private String type;
    /**
     * Single file-loading dialog, created on first use and reused.
     */
    private Dialog dlg;
    /**
     * Post status; sharing is allowed only when it equals "published".
     */
    private String status = "";
    /**
     * Share thumbnail filled asynchronously by shareImageData; shareWechat falls back to a bundled
     * image while it is null.
     */
    private Bitmap shareBitmap;
    private String shareTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_detail;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new FindImageDetailPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The post id arrives as an int extra and is kept as a string, e.g. 42 becomes "42" and a
        // missing extra becomes "0".
        LoginBean.DataBean uerInfo=SpConstans.getUerInfo();
        user_id=uerInfo.getUser_id();
        mBanner.setVisibility(View.GONE);
        course_id=getIntent().getIntExtra(TaskId,0)+"";
        type=getIntent().getStringExtra("type");
        mBanner.setImageLoader(new FindGlideImageLoader());

        bannerList = new ArrayList<>();
        // Builds the lists, adapters and header before any request is sent, so callbacks always
        // find them ready.
        initCommentListData();
        mPresenter.requestData(1,course_id);
        mPresenter.requestCommentData(1,course_id);
        // The answer arrives in shareImageData and only prepares the share thumbnail.
        mPresenter.requestShareBitmap("find");
        // Pull-to-refresh reloads page 1 of both the post and the comments; freshCommentData
        // clears the old comments only when its freshType is 1.
        mSmartFreshLayout.setOnRefreshListener(refreshLayout -> {
            mPresenter.requestData(1,course_id);
            mPresenter.requestCommentData(1,course_id);
    });
        // Load-more asks for comments with 2 instead of 1, which leaves existing rows in place and
        // appends.
        mSmartFreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.requestCommentData(2,course_id));
        mLayoutFile.setVisibility(View.INVISIBLE);
        mBanner.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads when coming back from another screen (for example after replying or editing) but
        // not on the first resume.
        if (!isFirstLoad) {
            mPresenter.requestData(1,course_id);
            mPresenter.requestCommentData(1,course_id);
        }
    }

    private void initCommentListData() {
        mCommentList = new ArrayList<>();
        // Reply rows are keyed by position, so stale entries from an earlier list must not survive
        // a rebuild.
        mAllReplyList.clear();
        LayoutInflater inflater=LayoutInflater.from(this);
        // Inflated without a parent because the ListView adopts it as a header below.
        addHeaderView= inflater.inflate(R.layout.find_details_header,null);
        title = (TextView) addHeaderView.findViewById(R.id.title);
        introduce = (TextView) addHeaderView.findViewById(R.id.tv_introduce);
        time = (TextView) addHeaderView.findViewById(R.id.tv_time);
        ivAvatr = (QMUIRadiusImageView) addHeaderView.findViewById(R.id.iv_avatar);
        like = (TextView) addHeaderView.findViewById(R.id.tv_like);
        tvName = (TextView) addHeaderView.findViewById(R.id.tv_name);
        tvPayAttention = (TextView) addHeaderView.findViewById(R.id.tv_pay_attention);
        // Toggles following the author; the result comes back through addFindFans, which updates
        // likeType for the next tap.
        tvPayAttention.setOnClickListener(v -> {
            mPresenter.addFindFans(userId,"0".equals(likeType)?"add":"cancel");
        });
        comment = (TextView) addHeaderView.findViewById(R.id.tv_comment_number);
        // Opens the author's page, passing the author id under "USER_ID".
        ivAvatr.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("USER_ID", userId);
            IntentUtils.startActivity(FindImageDetailActivity.this, FindMyActivity.class, bundle);
        });
        // MultiItemTypeAdapter asks each registered delegate's isForViewType and uses the matching
        // one for a row.
        mCommentAdapter = new MultiItemTypeAdapter<CommentBean.DataBean>(this, mCommentList);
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
                holder.setVisible(R.id.layout_top, true);
                holder.setVisible(R.id.layout_middle, false);
                Log.i("wgk", "convert: commentToal is " + commentToal);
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
                // Reply area and its container appear only when the comment has child replies;
                // getSon must not be null here.
                viewHolder.getView(R.id.iv_reply_list).setVisibility(mCommentList.get(position).getSon().size() > 0 ? View.VISIBLE : View.GONE);
                viewHolder.getView(R.id.layout_content).setVisibility(mCommentList.get(position).getSon().size() > 0 ? View.VISIBLE : View.GONE);
                TextView textView = (TextView) viewHolder.getView(R.id.tv_like);
                CommentsView replyList = (CommentsView) viewHolder.getView(R.id.iv_reply_list);
                // Row views are recycled, so the reply list is emptied first to avoid showing
                // another comment's replies.
                replyList.setList(new ArrayList<>());
                replyList.notifyDataSetChanged();
                viewHolder.setVisible(R.id.layout_top, false);
                viewHolder.setVisible(R.id.layout_middle, true);
                // The last comment gets a background with rounded bottom corners to close the
                // card; others get a plain white one.
                if (position == mCommentList.size() - 1) {
                    viewHolder.setBackgroundRes(R.id.layout_middle, R.drawable.shape_round_white_bottom_25);
                } else {
                    viewHolder.setBackgroundRes(R.id.layout_middle, R.drawable.shape_white);
                }
                viewHolder.setText(R.id.tv_nickname, dataBean.getTruename());
                viewHolder.setText(R.id.tv_time, dataBean.getCreatedtime());
                viewHolder.setText(R.id.tv_content, dataBean.getContent());
                Glide.with(mContext).load(dataBean.getHead_img())
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.head)
                                .fallback(R.mipmap.head)
                                .error(R.mipmap.head))
                        .into((ImageView) viewHolder.getView(R.id.iv_avatar));
                Drawable drawable;
                // is_like "1" shows the liked icon, anything else the unliked one.
                if (!dataBean.getIs_like().equals("1")) {
                    drawable = getResources().getDrawable(R.mipmap.x);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.z);
                }
                if (drawable != null) {
                    // setCompoundDrawables draws nothing without bounds, so the intrinsic size is
                    // applied first.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }
                textView.setCompoundDrawables(drawable, null, null, null);
                // Sends "cancel" when already liked and "like" otherwise, with the row position so
                // setCommentLike can update that same row.
                textView.setOnClickListener(v -> {
                    mPresenter.setCommentLike(dataBean.getId(), position, dataBean.getIs_like().equals("1")?"cancel":"like");
                    hideKeyBoard(textView);
                });
                textView.setText(dataBean.getRating() + "");
                // Creates the reply list for this position the first time the row is bound.
                if (mAllReplyList.get(position) == null) {
                    mAllReplyList.put(position, new ArrayList<CommentsBean>());
                }
                // Open rows read "收起" (collapse); closed rows read "查看全部N条评论 >" with N replies,
                // e.g. 5 replies give "查看全部5条评论 >".
                viewHolder.setText(R.id.tv_see_more, dataBean.isiOopen() ?
                        "收起"
                        : "查看全部" + mCommentList.get(position).getSon().size() + "条评论 >");
                // Tapping a comment makes the next send a reply to it by setting review_id and
                // number, then focuses the input.
                viewHolder.setOnClickListener(R.id.item_layout, v -> {
                    review_id = mCommentList.get(position).getId();
                    number = position;
                    mEtInput.requestFocus();
                    showKeyBoard(mEtInput);
                });
                replyList.setOnItemClickListener(new CommentsView.onItemClickListener() {
                    @Override
                    public void onItemClick(int position1, CommentsBean bean) {
                        review_id = mCommentList.get(position).getId();
                        number = position;
                        mEtInput.requestFocus();
                        showKeyBoard(mEtInput);
                    }
                });
                // Tapping a name inside the reply list only shows a toast with that name.
                replyList.setOnItemClickNameListener(new CommentsView.OnItemClickNameListener() {
                    @Override
                    public void onItemNameClick(String commentId, UserBean userBean) {
                        showToast("点击" + userBean.getUserName());
                    }
                });
                // Rebuilt from scratch on every bind so repeated binds do not duplicate replies.
                mAllReplyList.get(position).clear();
                // Open with at most 2 replies: all replies are shown and the toggle label stays
                // visible.
                if (dataBean.isiOopen() && mCommentList.get(position).getSon().size() <= 2) {
                    viewHolder.setVisible(R.id.tv_see_more, true);
                    for (int i = 0; i < mCommentList.get(position).getSon().size(); i++) {
                        CommentsBean itemBean = new CommentsBean();
                        itemBean.setContent(mCommentList.get(position).getSon().get(i).getContent());
                        UserBean sender = new UserBean();
                        UserBean receiver = new UserBean();
                        // Each reply row pairs the parent comment's author (name and comment id)
                        // as sender with the child reply's author as receiver.
                        sender.setUserName(mCommentList.get(position).getTruename());
                        sender.setUserId(mCommentList.get(position).getId());
                        receiver.setUserName(mCommentList.get(position).getSon().get(i).getTruename());
                        receiver.setUserId(mCommentList.get(position).getSon().get(i).getId());
                        itemBean.setCommentsUser(sender);
                        itemBean.setReplyUser(receiver);
                        mAllReplyList.get(position).add(itemBean);
                    }
                    replyList.setList(mAllReplyList.get(position));
                    replyList.notifyDataSetChanged();
                } else if (mCommentList.get(position).getSon() != null && mCommentList.get(position).getSon().size() != 0) {
                    if (mCommentList.get(position).getSon().size() <= 2) {
                        viewHolder.setVisible(R.id.tv_see_more, false);
                        for (int i = 0; i < mCommentList.get(position).getSon().size(); i++) {
                            CommentsBean itemBean = new CommentsBean();
                            itemBean.setContent(mCommentList.get(position).getSon().get(i).getContent());
                            UserBean sender = new UserBean();
                            UserBean receiver = new UserBean();
                            sender.setUserName(mCommentList.get(position).getTruename());
                            sender.setUserId(mCommentList.get(position).getId());
                            receiver.setUserName(mCommentList.get(position).getSon().get(i).getTruename());
                            receiver.setUserId(mCommentList.get(position).getSon().get(i).getId());
                            itemBean.setCommentsUser(sender);
                            itemBean.setReplyUser(receiver);
                            mAllReplyList.get(position).add(itemBean);
                        }
                        replyList.setList(mAllReplyList.get(position));
                        replyList.notifyDataSetChanged();
                    } else {
                        viewHolder.setVisible(R.id.tv_see_more, true);
                        // An open row shows every reply here and a closed row shows the first 2.
                        // The son list is known to have more than 2 entries, so indexes 0
                        // and 1 exist.
                        int size = dataBean.isiOopen() ? mCommentList.get(position).getSon().size() : 2;
                        for (int i = 0; i < size; i++) {
                            CommentsBean itemBean = new CommentsBean();
                            itemBean.setContent(mCommentList.get(position).getSon().get(i).getContent());
                            UserBean sender = new UserBean();
                            UserBean receiver = new UserBean();
                            sender.setUserName(mCommentList.get(position).getTruename());
                            sender.setUserId(mCommentList.get(position).getId());
                            receiver.setUserName(mCommentList.get(position).getSon().get(i).getTruename());
                            receiver.setUserId(mCommentList.get(position).getSon().get(i).getId());
                            itemBean.setCommentsUser(sender);
                            itemBean.setReplyUser(receiver);
                            mAllReplyList.get(position).add(itemBean);
                        }
                        replyList.setList(mAllReplyList.get(position));
                        replyList.notifyDataSetChanged();
                        // Toggle: an open row collapses to the first 2 replies, a closed row
                        // expands to all; the flag is set on both references so the next bind
                        // reads the new state, e.g. 5 replies switch between 2 rows and 5 rows.
                        viewHolder.setOnClickListener(R.id.tv_see_more, v -> {
                            mAllReplyList.get(position).clear();
                            if (dataBean.isiOopen()) {
                                for (int i = 0; i < 2; i++) {
                                    CommentsBean itemBean = new CommentsBean();
                                    itemBean.setContent(mCommentList.get(position).getSon().get(i).getContent());
                                    UserBean sender = new UserBean();
                                    UserBean receiver = new UserBean();
                                    sender.setUserName(mCommentList.get(position).getTruename());
                                    sender.setUserId(mCommentList.get(position).getId());
                                    receiver.setUserName(mCommentList.get(position).getSon().get(i).getTruename());
                                    receiver.setUserId(mCommentList.get(position).getSon().get(i).getId());
                                    itemBean.setCommentsUser(sender);
                                    itemBean.setReplyUser(receiver);
                                    mAllReplyList.get(position).add(itemBean);
                                }
                                dataBean.setiOopen(false);
                                mCommentList.get(position).setiOopen(false);
                            } else {
                                for (int i = 0; i < mCommentList.get(position).getSon().size(); i++) {
                                    CommentsBean itemBean = new CommentsBean();
                                    itemBean.setContent(mCommentList.get(position).getSon().get(i).getContent());
                                    UserBean sender = new UserBean();
                                    UserBean receiver = new UserBean();
                                    sender.setUserName(mCommentList.get(position).getTruename());
                                    sender.setUserId(mCommentList.get(position).getId());
                                    receiver.setUserName(mCommentList.get(position).getSon().get(i).getTruename());
                                    receiver.setUserId(mCommentList.get(position).getSon().get(i).getId());
                                    itemBean.setCommentsUser(sender);
                                    itemBean.setReplyUser(receiver);
                                    mAllReplyList.get(position).add(itemBean);
                                }
                                dataBean.setiOopen(true);
                                mCommentList.get(position).setiOopen(true);
                            }
                            // Relabels the toggle to match the flag just flipped, then pushes the
                            // rebuilt list to the reply view.
                            viewHolder.setText(R.id.tv_see_more, dataBean.isiOopen() ?
                                    "收起"
                                    : "查看全部" + mCommentList.get(position).getSon().size() + "条评论 >");
                            replyList.setList(mAllReplyList.get(position));
                            replyList.notifyDataSetChanged();
                        });
                    }
                }
                LoggerUtils.e("position==" + position + "size==" + mCommentList.size());
                replyList.setOnItemClickListener((position12, bean) -> {
                    review_id = mCommentList.get(position).getId();
                    number = position;
                    mEtInput.requestFocus();
                    showKeyBoard(mEtInput);
                });
            }
        };
        // Count-row delegate is registered first; the two position tests never overlap, so each
        // row has exactly one delegate.
        mCommentAdapter.addItemViewDelegate(topAdapter);
        mCommentAdapter.addItemViewDelegate(commentAdapter);
        // The topic list has to be set up inside the header before the header is attached.
        initCourseData(addHeaderView);
        // Header goes in before setAdapter, which older ListView versions require; the header does
        // not shift the positions the adapter's convert receives.
        mLvComment.addHeaderView(addHeaderView,null,true);
        mLvComment.setAdapter(mCommentAdapter);
    }

    private void initCourseData(View addHeaderView) {
        mCourseList = new ArrayList<>();
        mLvCourseList = (RecyclerView)addHeaderView.findViewById(R.id.recycler_view_medal);
        LinearLayoutManager layoutManagerMedal = new LinearLayoutManager(this);
        layoutManagerMedal.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLvCourseList.setLayoutManager(layoutManagerMedal);
        // Each topic shows only its title label; the post block of the shared item layout is
        // hidden.
        mCourseAdapter = new CommonAdapter<FindImageDetailBean.DataBean.TopicListBean>(FindImageDetailActivity.this, R.layout.item_person, mCourseList) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, FindImageDetailBean.DataBean.TopicListBean topicListBean, int position) {
                holder.setVisible(R.id.layout_post, false);
                holder.setVisible(R.id.tv_huati, true);
                holder.setText(R.id.tv_huati, mCourseList.get(position).getTitle());
            }
        };
        mLvCourseList.setAdapter(mCourseAdapter);
    }

    @Override
    public void showLoading() {
        // One shared loading dialog from LoadingUtils, shown and dismissed by the presenter around
        // requests.
        LoadingUtils.newInstance().tipDialogShow(this);
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    /**
     * Errors, generic successes and empty states leave the screen unchanged.
     */
    @Override
    public void onError(String msg, int code) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {

        return bindToLifecycle();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }


    @Override
    public void shareImageData(List<ShareImgBean.DataBean> shareImgBean) {
        // Only the first image is used; an empty list leaves shareBitmap null, and a failed load
        // falls back to the bundled placeholder.
        if (!shareImgBean.isEmpty()) {
            GlideUtils.setUrlToBitmap(shareImgBean.get(0).getImg(), new GlideUtils.ShareCallBack() {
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
    public void createdTitle(String tite) {

    }

    @Override
    public void freshData(int freshType, FindImageDetailBean.DataBean posterBean) {
        isFirstLoad = false;
        if (posterBean != null) {
            userId=posterBean.getUid();
            status=posterBean.getStatus();
            // The follow button is hidden when the logged-in user wrote the post.
            if(user_id.equals(userId)){
                tvPayAttention.setVisibility(View.GONE);
            }
            time.setText(posterBean.getCreatetime());
            GlideUtils.setJoinPersonImg(ivAvatr,posterBean.getHead_img());
            shareTitle=posterBean.getTruename();
            tvName.setText(shareTitle);
            likeType=posterBean.getIs_fans();
            // is_fans "1" shows the followed style and "已关注"; anything else shows "关注".
            tvPayAttention.setTextColor("1".equals(posterBean.getIs_fans())?getResources().getColor(R.color.red_E50211)
                    :getResources().getColor(R.color.white));
            tvPayAttention.setText("1".equals(posterBean.getIs_fans())?"已关注":"关注");
            tvPayAttention.setBackground("1".equals(posterBean.getIs_fans())?getDrawable(R.drawable.shape_rectangle_round_red_9)
                    :getDrawable(R.drawable.shape_round_red_9));
            commentToal=posterBean.getReview_num();
            isLike=posterBean.getIs_rating();
            collectType=posterBean.getIs_collection();
            mIvLike.setImageResource(isLike.equals("1") ? R.mipmap.icon_course_red : R.mipmap.o);
            title.setText(posterBean.getTitle());
            introduce.setText(posterBean.getContent());
            like.setText(posterBean.getGood_num());
            comment.setText(posterBean.getReview_num());
            GlideUtils.setNormalNoPathImg(mIvCover,posterBean.getCover());
            mCourseList.clear();
            mCourseList.addAll(posterBean.getTopic_list());
            mCourseAdapter.notifyDataSetChanged();
            mCommentAdapter.notifyDataSetChanged();
            mCourseAdapter.notifyDataSetChanged();
            // Banner and its click target are rebuilt only when the post has images.
            if(posterBean.getUrlX().size()>0){
                bannerList.clear();
                for (int i = 0; i <posterBean.getUrlX().size(); i++) {
                    bannerList.add(posterBean.getUrlX().get(i));
                }
                mBanner.setImages(bannerList);
                // Array copy of the URLs for the full-screen viewer, e.g. three images and a tap
                // on the second open it with index 1.
                final String[] imgs = new String[posterBean.getUrlX().size()];
                for (int i = 0; i < bannerList.size(); i++) {
                    imgs[i] = bannerList.get(i);
                }
                mBanner.setOnBannerListener(position -> {
                    // Empty URLs are not opened; any exception from starting the viewer is
                    // swallowed.
                    if (!TextUtils.isEmpty(bannerList.get(position))) {
                        try {
                            Intent intent = new Intent(mContext, BigImagePagerActivity.class);
                            intent.putExtra("image_urls", imgs);
                            intent.putExtra("image_index", position);
                            startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                });
                mBanner.start();
            }
        }
    }

    @Override
    public void freshCommentData(int freshType, List<CommentBean.DataBean> bodyBeans) {
        // freshType 1 replaces the list, any other value appends to it.
        if (freshType == 1) {
            mCommentList.clear();
            mAllReplyList.clear();
        }
        // An empty batch adds no rows; after a type-1 reload the list stays empty and no count row
        // appears.
        if ( bodyBeans.size()==0){
            //空
        isShowcomment = false;
        } else {
        isShowcomment = true;
        // the placeholder for the comment count row is only needed once, at index 0
        boolean needHeader = mCommentList.isEmpty();
        mCommentList.addAll(bodyBeans);
        if (needHeader) {
            mCommentList.add(0, new CommentBean.DataBean());
        }
    }
        mCommentAdapter.notifyDataSetChanged();
    }
    @Override
    public void freshCompleted() {
        // Ends the pull-to-refresh and resets the input box and keyboard after data or a sent
        // comment comes back.
        mSmartFreshLayout.finishRefresh();
        mEtInput.setText("");
        mEtInput.clearFocus();
        hideKeyBoard(mEtInput);
    }

    @Override
    public void LoadCompleted(boolean finish) {
        // true marks the list as having no more pages; false just ends the current load-more
        // animation.
        if (finish) {
            mSmartFreshLayout.setNoMoreData(true);
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    @Override
    public void setLike(String type) {
        mIvLike.setImageResource(type.equals("1") ? R.mipmap.icon_course_red : R.mipmap.o);
        isLike=type;
        mPresenter.requestData(1,course_id);
    }

    @Override
    public void setCommentLike(String iscancel, int position) {
        if (!TextUtils.isEmpty(iscancel)){
            mCommentList.get(position).setIs_like(iscancel);
            mCommentList.get(position).setRating(iscancel.equals("1")?mCommentList.get(position).getRating()+1:mCommentList.get(position).getRating()-1);
            mCommentAdapter.notifyDataSetChanged();
            hideKeyBoard(mLvComment);
        }
    }
    @Override
    public void toRefreshData() {
        mPresenter.requestData(1,course_id);
        mPresenter.requestCommentData(1,course_id);
    }

    @Override
    public void changeCollection(String collect) {
        if (!TextUtils.isEmpty(collect)){
            collectType=collect;
        }
    }

    @Override
    public void addFindFans(String iscancel) {
        tvPayAttention.setTextColor("1".equals(iscancel)?getResources().getColor(R.color.red_E50211):getResources().getColor(R.color.white));
        tvPayAttention.setText("1".equals(iscancel)?"已关注":"关注");
        tvPayAttention.setBackground("1".equals(iscancel)?getDrawable(R.drawable.shape_rectangle_round_red_9):getDrawable(R.drawable.shape_round_red_9));
        likeType=iscancel;
    }

    @Override
    public void goBack() {
        finish();
    }

    /**
     * Downloads a network file into the download directory and opens it in the matching viewer.
     */
    public void copyNetFileToAppFiles(String netFileUrl, final String name, final int time, final String type) {
        // The saved name is the part after the last "/", e.g. ".../docs/a.pdf" is saved as
        // BASE_DOWNLOAD_DIR + "a.pdf"; a URL without "/" keeps its whole text.
        int i = netFileUrl.lastIndexOf("/");
        String docName = netFileUrl.substring(i + 1, netFileUrl.length());
        final String newFilePath = Constants.BASE_DOWNLOAD_DIR + docName;
        // Shown before the download starts, so the progress and error callbacks find dlg set.
        showFileLoadingProgressDialog();
        FileDownloader.getImpl().create(netFileUrl)
                .setPath(newFilePath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Shows a fixed loading text on each progress event, not the byte counts.
                        setProgressDialogFraction(UIUtils.getString(R.string.loading));
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        dismissFileLoadingProgressDialog();
                        Bundle bundle = new Bundle();
                        // The viewer gets the local path under "openType"; time is passed only
                        // when positive.
                        bundle.putString("openType", newFilePath);
                        bundle.putString("course_id", course_id);
                        bundle.putString("task_id", "");
                        bundle.putString("title", name);
                        if (time > 0) {
                            bundle.putInt("time", time);
                        }
                        // "pdf" opens PDFActivity with study-time saving turned off; every other
                        // type goes to FileDisplayActivity.
                        if ("pdf".equals(type)) {
                            bundle.putBoolean("save_stydy_time", false);
                            IntentUtils.startActivity(FindImageDetailActivity.this, PDFActivity.class, bundle);
                        } else {
                            IntentUtils.startActivity(FindImageDetailActivity.this, FileDisplayActivity.class, bundle);
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // Puts the error message in the dialog, then dismisses it and logs the
                        // message.
                        setProgressDialogFraction(e.getMessage());
                        dismissFileLoadingProgressDialog();
                        LoggerUtils.e(e.getMessage());
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        // Logs the cause the downloader reports when it warns about a task.
                        LoggerUtils.e(task.getErrorCause().getMessage());
                    }
                }).start();
    }

    protected void showFileLoadingProgressDialog() {
        // Reuses the existing dialog when it is hidden; when none exists or one is already
        // showing, a new one replaces the reference.
        if (dlg != null && !dlg.isShowing()) {
            dlg.show();
        } else {
            dlg = new Dialog(this, R.style.progress_dialog);
            dlg.setContentView(R.layout.common_loading);
            dlg.getWindow().setBackgroundDrawableResource(R.color.transparent);
            // Cannot be cancelled by the user; it is closed only through
            // dismissFileLoadingProgressDialog.
            dlg.setCancelable(false);
            ((TextView) dlg.findViewById(R.id.loadingmsg)).setText(R.string.loading);
            dlg.show();
        }
    }

    protected void dismissFileLoadingProgressDialog() {
        // Safe to call before any dialog was created.
        if (dlg != null) {
            dlg.dismiss();
        }
    }

    private void setProgressDialogFraction(final String msg) {
        ((TextView) dlg.findViewById(R.id.loadingmsg)).setText(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the click handler below after the base class has set up
        // the activity.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back, 2131297467, 2131297016, 2131296973, 2131297014, 2131296988})
    public void onViewClicked(View view) {
        // Dispatches clicks on the views listed in the annotation by their id.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_like:
                // Sends the opposite of the current like state; setLike then updates the icon.
                if("1".equals(isLike)){//就是取消
                    mPresenter.setLike(course_id, "cancel");
                }else {
                    mPresenter.setLike(course_id, "like");
                }
                break;
            case R.id.iv_share:
                // Only published posts may be shared; otherwise a toast says the content has not
                // passed review yet.
                if (status.equals("published")) {
                    shareWechat();
                }else {
                    ToastUtils.showShort("内容尚未通过审核，暂无法分享");
                }
                break;
            case R.id.right_icon_btn://更多
                showBottomDialog();
                break;
            case R.id.iv_send:
                // Blank input only shows a prompt; otherwise the trimmed text is sent as a reply
                // when review_id is set, or a top-level comment when it is "0".
                if (TextUtils.isEmpty(mEtInput.getText().toString())) {
                    ToastUtils.showShort("写评论");
                } else {
                    mPresenter.sendReview(course_id, review_id, mEtInput.getText().toString().trim(), number);
                    mEtInput.setText("");
                    // Resets the target so the next send is a top-level comment unless a row is
                    // tapped again.
                    review_id = "0";
                }
                break;
            default:
                break;
        }
    }

    //以微信小程序卡片分享给好友
    private void shareWechat() {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = "https://learn.example"; // 低版本微信打开的URL
        miniProgram.miniprogramType = 0;
        miniProgram.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";
        String share = "";
        // The "fans" type is shared as "user"; other types go through unchanged, e.g. id "42" with
        // "fans" gives "/pages/find/findDetail?find_id=42&type=user".
        if (type.equals("fans")) {
            share = "user";
        } else {
            share = type;
        }
        miniProgram.path = "/pages/find/findDetail?find_id=" + course_id + "&type=" + share;
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = shareTitle;
        msg.description = "";
        Bitmap bmp = shareBitmap;
        if (bmp == null) {
            bmp = BitmapFactory.decodeResource(MyApplication.getApplication().getResources(), R.mipmap.zhanwei);
        }
        // The thumbnail is scaled to 200 by 200 from the loaded bitmap or the placeholder, then
        // turned into bytes for the message.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true);
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();

        req.transaction = "";
        // Sends to a single chat through the app-wide WeChat API object.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = msg;
        MyApplication.getApplication().wxapi.sendReq(req);
    }

    private void showBottomDialog() {
        BottomFindDialog dialog = new BottomFindDialog(this);
        // Collect is always offered, download is hidden, and delete is shown only to the author.
        dialog.show();
        dialog.setCollectVisible(true);
        dialog.setDownloadVisible(false);
        dialog.setTvDeleteVisible(SpConstans.getUerInfo().getUser_id().equals(userId));
        dialog.setText("1".equals(collectType)?"取消收藏":"收藏");
        // Item 1 collects or uncollects, 2 opens feedback, 3 asks to confirm deletion, 4 downloads
        // every banner image; each choice closes the dialog.
        dialog.setmItemsOnClick(position -> {
            switch (position) {
                case 1:
                    //收藏
                    mPresenter.collect(course_id,"1".equals(collectType)?"del":"add");
                    dialog.dismiss();
                    break;
                case 2:
                    IntentUtils.startActivity(this, FeedbackActivity.class);
                    dialog.dismiss();
                    break;
                case 3:
                    showDeleteDialog();
                    dialog.dismiss();
                    break;
                case 4:

                    if(!bannerList.isEmpty()){
                        for (int i = 0; i <bannerList.size(); i++) {
                            // Each image gets its index and the last index, e.g. three images give
                            // 0, 1 and 2, each with 2.
                            DownloadUtils.downloadFile(bannerList.get(i),"image", i,  bannerList.size()-1);
                        }
                    }
                    dialog.dismiss();
                    break;
                default:
                    dialog.dismiss();
                    break;
            }
        });
    }

    private void showDeleteDialog() {
        DeleteFindDialog dialog = new DeleteFindDialog(this);
        dialog.show();
        // Item 3 confirms and sends the delete request; item 1 and anything else just close the
        // dialog.
        dialog.setmItemsOnClick(position -> {
            switch (position) {
                case 1:
                    dialog.dismiss();
                    break;
                case 3:
                    mPresenter.delete(course_id);
                    dialog.dismiss();
                    break;
                default:
                    dialog.dismiss();
                    break;
            }
        });
    }
}
