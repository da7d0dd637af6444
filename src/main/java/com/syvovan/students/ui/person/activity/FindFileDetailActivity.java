/*
 * Shows the detail page of one shared item: an author header with title, text, cover and topic
 * tags, a list of comments with nested replies, and actions to like, follow, collect, delete,
 * share to a WeChat mini program and open an attached file. initView reads the item id from the
 * intent, builds the header and both adapters, then asks the presenter for the item, the first
 * comment page and a share image. The presenter answers through the view callbacks (freshData,
 * freshCommentData, setLike, setCommentLike, addFindFans, changeCollection, LoadCompleted,
 * freshCompleted), which update fields and notify the adapters. Click handlers read that shared
 * state: userId, status, likeType, isLike, collectType, the reply target in review_id and number,
 * and the attachment's path and name. The header view must be inflated before freshData runs,
 * because freshData writes into its TextViews.
 */
package com.syvovan.students.ui.person.activity;

import android.app.Dialog;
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

import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.api.SpConstans;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.bean.CommentBean;
import com.syvovan.students.https.entity.CommentsBean;
import com.syvovan.students.bean.FindFileDetailBean;
import com.syvovan.students.bean.ShareImgBean;
import com.syvovan.students.https.entity.UserBean;
import com.syvovan.students.contract.FindDetailContract;
import com.syvovan.students.presenter.FindFileDetailPresenter;
import com.syvovan.students.home_tab.tab_course.FileDisplayActivity;
import com.syvovan.students.home_tab.tab_course.PDFActivity;
import com.syvovan.students.home_tab.tab_mine.FeedbackActivity;
import com.syvovan.students.utils.Constants;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.LoggerUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.utils.UIUtils;
import com.syvovan.students.utils.Util;
import com.syvovan.students.views.BottomFindDialog;
import com.syvovan.students.views.CommentsView;
import com.syvovan.students.views.DeleteFindDialog;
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

/**
 * Views in the activity layout are bound by ButterKnife; views inside the comment list header are
 * looked up by hand in initCommentListData, because they live in a separately inflated header
 * view.
 */
public class FindFileDetailActivity extends BaseActivity<FindFileDetailPresenter> implements FindDetailContract.FindDetailView {
    /**
     * Intent key for the item id; it is read as an int and kept as a string in course_id.
     */
    public static final String TaskId = "task_id";
    public static final String CourseId = "course_id";
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.lv_comment)
    ListView mLvComment;
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.iv_send)
    ImageView mIvSend;
    @BindView(R.id.head_back)
    ImageView mHeadBack;
    @BindView(2131296806)
    TextView mHeadTitle;

    /**
     * String form of the int extra, so a missing extra becomes "0"; used for every presenter
     * request, the share path and the file viewer bundle.
     */
    private String course_id;
    @BindView(R.id.banner)
    Banner mBanner;
    private List<CommentBean.DataBean> mCommentList;
    private List<FindFileDetailBean.DataBean.TopicListBean> mCourseList;
    @BindView(R.id.iv_cover)
    ImageView mIvCover;
    /**
     * Follow state copied from is_fans; the follow button sends "add" only when this is exactly
     * "0", so the initial empty value sends "cancel".
     */
    private String likeType = "";
    private CommonAdapter<FindFileDetailBean.DataBean.TopicListBean> mCourseAdapter;
    /**
     * Reply rows shown under each comment, keyed by adapter position; each bind of a row clears
     * and rebuilds its entry, and a first-page reload clears the whole map.
     */
    private Map<Integer, List<CommentsBean>> mAllReplyList = new HashMap<>();
    private MultiItemTypeAdapter mCommentAdapter;
    private ItemViewDelegate<CommentBean.DataBean> topAdapter;
    private ItemViewDelegate<CommentBean.DataBean> commentAdapter;
    /**
     * Total comment count from review_num, shown only in the position-0 row of the comment list.
     */
    private String commentToal = "";
    public int tag = 0;
    public boolean isShowcomment = false;
    @BindView(R.id.iv_like)
    ImageView mIvLike;
    private RecyclerView mLvCourseList;
    /**
     * Comment id a new comment replies to; "0" means a top-level comment. Tapping a comment row
     * sets it, and sending resets it.
     */
    private String review_id = "0";
    /**
     * Adapter position of the comment being replied to, passed to sendReview; starts at -1 and is
     * not reset after sending.
     */
    private int number = -1;
    @BindView(R.id.layout_file)
    RelativeLayout mLayoutFile;
    /**
     * Path and name of the first attachment, filled by freshData; both stay empty until the item
     * has loaded.
     */
    private String filePath = "";
    private String fileName = "";
    /**
     * Loading dialog for file downloads, created on first use and reused by later downloads.
     */
    private Dialog dlg;

    private View addHeaderView;
    /**
     * Review state of the item; only "published" enables sharing and the collect option.
     */
    private String status = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_detail;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new FindFileDetailPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mBanner.setVisibility(View.GONE);

        // Converts the int extra to a string by concatenation, so an id of 42 becomes "42".
        course_id = getIntent().getIntExtra(TaskId, 0) + "";
        // Read from the intent and used only by shareWechat to build the mini program path.
        type = getIntent().getStringExtra("type");
        // Must run before the requests below, because the callbacks write into the header views
        // and lists created there.
        initCommentListData();
        // A freshType of 1 loads the first page; freshCommentData clears the lists for type 1 and
        // appends for type 2.
        mPresenter.requestData(1, course_id);
        mPresenter.requestCommentData(1, course_id);
        // The reply arrives in shareImageData, which caches the bitmap used as the share
        // thumbnail.
        mPresenter.requestShareBitmap("find");
        // Pull-to-refresh reloads both the item and the first comment page; freshCompleted ends
        // the refresh animation.
        mSmartFreshLayout.setOnRefreshListener(refreshLayout -> {
            mPresenter.requestData(1, course_id);
            mPresenter.requestCommentData(1, course_id);

        });
        // Load-more asks for the next comment page with type 2, so the new comments are appended;
        // LoadCompleted decides whether more can be loaded.
        mSmartFreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPresenter.requestCommentData(2, course_id);
        });
        mLayoutFile.setVisibility(View.VISIBLE);

    }

    private String collectType;

    /**
     * Creates the comment list, inflates the header and builds the comment adapter from two view
     * delegates that share one item layout and are chosen by position.
     */
    private void initCommentListData() {
        mCommentList = new ArrayList<>();
        mAllReplyList.clear();
        // Inflated without a parent and later added as a ListView header, so ListView positions
        // are one higher than the adapter positions used in convert.
        addHeaderView = LayoutInflater.from(this).inflate(R.layout.find_details_header, null);
        title = addHeaderView.findViewById(R.id.tv_title);
        introduce = addHeaderView.findViewById(R.id.tv_introduce);
        time = addHeaderView.findViewById(R.id.tv_time);
        ivAvatr = addHeaderView.findViewById(R.id.iv_avatar);
        tvName = addHeaderView.findViewById(R.id.tv_name);
        tvPayAttention = addHeaderView.findViewById(R.id.tv_pay_attention);
        // Toggles the follow state of the item's author; the result comes back through
        // addFindFans, which updates likeType.
        tvPayAttention.setOnClickListener(view -> {
            mPresenter.addFindFans(userId, "0".equals(likeType) ? "add" : "cancel");
        });
        like = addHeaderView.findViewById(R.id.tv_like);
        comment = addHeaderView.findViewById(R.id.tv_comment_number);
        // Both delegates below use item_comment_list; the top delegate shows only layout_top and
        // the comment delegate shows only layout_middle.
        mCommentAdapter = new MultiItemTypeAdapter(this, mCommentList);
        //评论列表头部分
        topAdapter = new ItemViewDelegate<CommentBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_comment_list;
            }

            @Override
            public boolean isForViewType(CommentBean.DataBean item, int position) {
                // Position 0 is the empty placeholder entry that freshCommentData inserts, so it
                // is never drawn as a real comment.
                return position == 0;
            }

            @Override
            public void convert(ViewHolder holder, CommentBean.DataBean commentBean, int position) {
                holder.setVisible(R.id.layout_top, true);
                holder.setVisible(R.id.layout_middle, false);
                Log.i("wgk", "convert: commentToal is " + commentToal);
                // Shows the count as it stands at bind time; freshData notifies this adapter after
                // setting commentToal, so the row is redrawn with the new total.
                holder.setText(R.id.tv_students_comment_number, "（" + commentToal + "）");
            }
        };
        //评论列表中间部分
        commentAdapter = new ItemViewDelegate<CommentBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_comment_list;
            }

            @Override
            public boolean isForViewType(CommentBean.DataBean item, int position) {
                // Every entry after the placeholder is a real comment.
                return position > 0;
            }

            @Override
            public void convert(ViewHolder viewHolder, CommentBean.DataBean commentBean, int position) {
                // The reply area is shown only when the comment has at least one reply.
                if (mCommentList.get(position).getSon().size() > 0) {
                    viewHolder.getView(R.id.iv_reply_list).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.layout_content).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getView(R.id.iv_reply_list).setVisibility(View.GONE);
                    viewHolder.getView(R.id.layout_content).setVisibility(View.GONE);
                }
                TextView tvLike = viewHolder.getView(R.id.tv_like);
                CommentsView ivList = viewHolder.getView(R.id.iv_reply_list);
                // The ListView reuses rows, so the reply view is emptied first; otherwise a reused
                // row could keep another comment's replies until they are rebuilt below.
                ivList.setList(new ArrayList<>());
                ivList.notifyDataSetChanged();
                viewHolder.setVisible(R.id.layout_top, false);
                viewHolder.setVisible(R.id.layout_middle, true);
                // The last entry gets a background with rounded bottom corners, so the list ends
                // in a rounded card.
                if (position == mCommentList.size() - 1) {
                    viewHolder.setBackgroundRes(R.id.layout_middle, R.drawable.shape_round_white_bottom_25);
                } else {
                    viewHolder.setBackgroundRes(R.id.layout_middle, R.drawable.shape_white);
                }

                viewHolder.setText(R.id.tv_nickname, commentBean.getTruename());
                viewHolder.setText(R.id.tv_time, commentBean.getCreatedtime());
                viewHolder.setText(R.id.tv_concert_comment, commentBean.getContent());
                GlideUtils.setNormalNoPathImg((ImageView) viewHolder.getView(R.id.iv_avatar), commentBean.getHead_img());
                Drawable drawableLike;
                // An is_like of "1" marks the comment as liked by the current user and picks the z
                // icon; any other value picks x.
                if (!commentBean.getIs_like().equals("1")) {
                    drawableLike = getResources().getDrawable(R.mipmap.x);
                } else {
                    drawableLike = getResources().getDrawable(R.mipmap.z);
                }
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its intrinsic size.
                if (drawableLike != null) {
                    drawableLike.setBounds(0, 0, drawableLike.getIntrinsicWidth(), drawableLike.getIntrinsicHeight());
                }
                tvLike.setCompoundDrawables(drawableLike, null, null, null);
                tvLike.setOnClickListener(view -> {
                    // Sends "cancel" when already liked and "like" otherwise, along with the
                    // position so setCommentLike can update the same entry.
                    mPresenter.setCommentLike(commentBean.getId(), position, commentBean.getIs_like().equals("1") ? "cancel" : "like");
                    hideKeyBoard(tvLike);
                });

                // The rating is numeric, so it is turned into a string; setText with a bare int
                // would be treated as a resource id.
                tvLike.setText(commentBean.getRating() + "");
                // Creates the reply list for this position the first time the row is bound.
                if (mAllReplyList.get(position) == null) {
                    mAllReplyList.put(position, new ArrayList<>());
                }
                // Open comments show "收起" (collapse); closed ones show the total reply count, for
                // example 5 replies gives "查看全部5条评论 >".
                viewHolder.setText(R.id.tv_see_more, commentBean.isiOopen() ? "收起" : "查看全部" + mCommentList.get(position).getSon().size() + "条评论 >");
                // Tapping a comment makes it the reply target: review_id and number are set, then
                // the input gets focus and the keyboard opens.
                viewHolder.setOnClickListener(R.id.item_layout, view -> {
                    review_id = mCommentList.get(position).getId();
                    number = position;
                    mEtInput.requestFocus();
                    showKeyBoard(mEtInput);
                });
                ivList.setOnItemClickListener(new CommentsView.onItemClickListener() {
                    @Override
                    public void onItemClick(int position1, CommentsBean bean) {
                        review_id = mCommentList.get(position).getId();
                        number = position;
                        mEtInput.requestFocus();
                        showKeyBoard(mEtInput);
                    }
                });
                ivList.setOnItemClickNameListener(new CommentsView.OnItemClickNameListener() {
                    @Override
                    public void onItemNameClick(String bean, UserBean user) {
                        showToast("点击" + user.getUserName());
                    }
                });
                // Clears the replies for this position before rebuilding them, so binding the row
                // again does not add duplicates.
                mAllReplyList.get(position).clear();
                // An expanded comment shows all of its replies along with the collapse label.
                if (commentBean.isiOopen()) {
                    viewHolder.setVisible(R.id.tv_see_more, true);
                    for (int j = 0; j < mCommentList.get(position).getSon().size(); j++) {
                        // Each reply becomes a CommentsBean whose commentsUser is the parent
                        // comment's author and whose replyUser is the reply's author.
                        CommentsBean bean = new CommentsBean();
                        bean.setContent(mCommentList.get(position).getSon().get(j).getContent());
                        UserBean user = new UserBean();
                        UserBean user2 = new UserBean();

                        user.setUserName(mCommentList.get(position).getTruename());
                        user.setUserId(mCommentList.get(position).getId());

                        user2.setUserName(mCommentList.get(position).getSon().get(j).getTruename());
                        user2.setUserId(mCommentList.get(position).getSon().get(j).getId());
                        bean.setCommentsUser(user);
                        bean.setReplyUser(user2);
                        mAllReplyList.get(position).add(bean);
                    }
                    ivList.setList(mAllReplyList.get(position));
                    ivList.notifyDataSetChanged();
                } else {
                    // A collapsed comment with replies shows at most two of them.
                    if (mCommentList.get(position).getSon() != null && mCommentList.get(position).getSon().size() != 0) {
                        // More than two replies: the first two are shown and the see-more toggle
                        // is attached. With 5 replies, 2 rows show until the toggle is tapped.
                        if (mCommentList.get(position).getSon().size() > 2) {
                            viewHolder.setVisible(R.id.tv_see_more, true);
                            int size = 2;
                            if (commentBean.isiOopen()) {
                                size = mCommentList.get(position).getSon().size();
                            }
                            for (int j = 0; j < size; j++) {
                                CommentsBean bean = new CommentsBean();
                                bean.setContent(mCommentList.get(position).getSon().get(j).getContent());
                                UserBean user = new UserBean();
                                UserBean user2 = new UserBean();

                                user.setUserName(mCommentList.get(position).getTruename());
                                user.setUserId(mCommentList.get(position).getId());

                                user2.setUserName(mCommentList.get(position).getSon().get(j).getTruename());
                                user2.setUserId(mCommentList.get(position).getSon().get(j).getId());

                                bean.setCommentsUser(user);
                                bean.setReplyUser(user2);
                                mAllReplyList.get(position).add(bean);
                            }
                            ivList.setList(mAllReplyList.get(position));
                            ivList.notifyDataSetChanged();
                            // The toggle rebuilds the list for the new state, flips isiOopen on
                            // both commentBean and the list entry, and updates the label without a
                            // full adapter refresh.
                            viewHolder.setOnClickListener(R.id.tv_see_more, view -> {
                                mAllReplyList.get(position).clear();
                                if (commentBean.isiOopen()) {
                                    // Collapsing back to two rows is in range, because this
                                    // handler is attached only when there are more than two
                                    // replies.
                                    for (int j = 0; j < 2; j++) {
                                        CommentsBean bean = new CommentsBean();
                                        bean.setContent(mCommentList.get(position).getSon().get(j).getContent());

                                        UserBean user = new UserBean();
                                        UserBean user2 = new UserBean();

                                        user.setUserName(mCommentList.get(position).getTruename());
                                        user.setUserId(mCommentList.get(position).getId());

                                        user2.setUserName(mCommentList.get(position).getSon().get(j).getTruename());
                                        user2.setUserId(mCommentList.get(position).getSon().get(j).getId());

                                        bean.setCommentsUser(user);
                                        bean.setReplyUser(user2);

                                        mAllReplyList.get(position).add(bean);
                                    }
                                    commentBean.setiOopen(false);
                                    mCommentList.get(position).setiOopen(false);
                                } else {
                                    // Expanding adds every reply, for example all 5 rows, and the
                                    // label switches to "收起".
                                    for (int j = 0; j < mCommentList.get(position).getSon().size(); j++) {
                                        CommentsBean bean = new CommentsBean();
                                        bean.setContent(mCommentList.get(position).getSon().get(j).getContent());

                                        UserBean user = new UserBean();
                                        UserBean user2 = new UserBean();

                                        user.setUserName(mCommentList.get(position).getTruename());
                                        user.setUserId(mCommentList.get(position).getId());

                                        user2.setUserName(mCommentList.get(position).getSon().get(j).getTruename());
                                        user2.setUserId(mCommentList.get(position).getSon().get(j).getId());

                                        bean.setCommentsUser(user);
                                        bean.setReplyUser(user2);

                                        mAllReplyList.get(position).add(bean);
                                    }
                                    commentBean.setiOopen(true);
                                    mCommentList.get(position).setiOopen(true);
                                }
                                viewHolder.setText(R.id.tv_see_more, commentBean.isiOopen() ? "收起" : "查看全部" + mCommentList.get(position).getSon().size() + "条评论 >");
                                ivList.setList(mAllReplyList.get(position));
                                ivList.notifyDataSetChanged();

                            });

                        } else {
                            // With one or two replies everything is shown and there is nothing to
                            // toggle, so the see-more label is hidden.
                            viewHolder.setVisible(R.id.tv_see_more, false);
                            for (int j = 0; j < mCommentList.get(position).getSon().size(); j++) {
                                CommentsBean bean = new CommentsBean();
                                bean.setContent(mCommentList.get(position).getSon().get(j).getContent());
                                UserBean user = new UserBean();
                                UserBean user2 = new UserBean();

                                user.setUserName(mCommentList.get(position).getTruename());
                                user.setUserId(mCommentList.get(position).getId());

                                user2.setUserName(mCommentList.get(position).getSon().get(j).getTruename());
                                user2.setUserId(mCommentList.get(position).getSon().get(j).getId());
                                bean.setCommentsUser(user);
                                bean.setReplyUser(user2);
                                mAllReplyList.get(position).add(bean);
                            }
                            ivList.setList(mAllReplyList.get(position));
                            ivList.notifyDataSetChanged();
                        }
                    }

                }
                LoggerUtils.e("position==" + position + "size==" + mCommentList.size());
                ivList.setOnItemClickListener((position1, bean) -> {
                    review_id = mCommentList.get(position).getId();
                    number = position;
                    mEtInput.requestFocus();
                    showKeyBoard(mEtInput);
                });
            }
        };
        mCommentAdapter.addItemViewDelegate(topAdapter);
        mCommentAdapter.addItemViewDelegate(commentAdapter);
        // Needs the header view inflated above, because it looks up the topic RecyclerView inside
        // it.
        initCourseData(addHeaderView);
        // The header is added before setAdapter, which ListView requires on older platform
        // versions.
        mLvComment.addHeaderView(addHeaderView, null, true);
        mLvComment.setAdapter(mCommentAdapter);

    }

    /**
     * 话题列表适配数据设置
     */
    private void initCourseData(View view) {
        mCourseList = new ArrayList<>();
        mLvCourseList = view.findViewById(R.id.recycler_view_medal);
        LinearLayoutManager layoutManagerMedal = new LinearLayoutManager(this);
        layoutManagerMedal.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLvCourseList.setLayoutManager(layoutManagerMedal);
        mCourseAdapter = new CommonAdapter<FindFileDetailBean.DataBean.TopicListBean>(this, R.layout.item_person, mCourseList) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, FindFileDetailBean.DataBean.TopicListBean dataBean, int position) {
                // item_person is reused for topics: the post layout is hidden and only the topic
                // title text is shown.
                holder.setVisible(R.id.layout_post, false);
                holder.setVisible(R.id.tv_huati, true);
                holder.setText(R.id.tv_huati, mCourseList.get(position).getTitle());

            }
        };
        mLvCourseList.setAdapter(mCourseAdapter);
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

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Ties the presenter's Rx streams to this activity's lifecycle, so their results stop once
        // the activity is destroyed.
        return this.bindToLifecycle();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void shareImageData(List<ShareImgBean.DataBean> bean) {
        // Only the first image is used, and an empty list leaves shareBitmap unset; shareWechat
        // then falls back to the placeholder image.
        if (!bean.isEmpty()) {
            GlideUtils.setUrlToBitmap(bean.get(0).getImg(), new GlideUtils.ShareCallBack() {
                @Override
                public void getShareBitmap(Bitmap bitmap) {
                    // Runs asynchronously once the image loads; a null bitmap is replaced with the
                    // zhanwei resource.
                    shareBitmap = bitmap;
                    if (shareBitmap == null) {
                        shareBitmap = BitmapFactory.decodeResource(MyApplication.getApplication().getResources(), R.mipmap.zhanwei);
                    }
                }
            });

        }
    }

    @Override
    public void createdTitle(String title) {

    }

    private String isLike, userId;
    private QMUIRadiusImageView ivAvatr;
    private TextView tvName, tvPayAttention;
    private TextView title, introduce;
    private TextView like, time, comment;
    private Bitmap shareBitmap;
    private String shareTitle;
    private String type;

    @Override
    public void freshData(int freshType, FindFileDetailBean.DataBean data) {
        // Copies the item's author, status, attachment and flags into fields used later by click
        // handlers, then fills the header views.
        userId = data.getUid();
        status = data.getStatus();
        time.setText(data.getCreatetime());
        // Only the first attachment is kept; iv_open_file opens it.
        fileName = data.getUrlX().get(0).getName();
        filePath = data.getUrlX().get(0).getPath();
        GlideUtils.setJoinPersonImg(ivAvatr, data.getHead_img());
        shareTitle = data.getTruename();
        tvName.setText(shareTitle);
        likeType = data.getIs_fans();
        // The author does not see the follow button on their own item; INVISIBLE keeps its space
        // in the layout.
        if (SpConstans.getUerInfo().getUser_id().equals(userId)) {
            tvPayAttention.setVisibility(View.INVISIBLE);
        } else {
            tvPayAttention.setVisibility(View.VISIBLE);

        }
        // An is_fans of "1" gives the followed look (red text, outlined shape, "已关注"); anything
        // else gives white text on a filled shape with "关注". addFindFans applies the same mapping.
        tvPayAttention.setTextColor("1".equals(data.getIs_fans()) ? getResources().getColor(R.color.red_E50211) : getResources().getColor(R.color.white));
        tvPayAttention.setText("1".equals(data.getIs_fans()) ? "已关注" : "关注");
        tvPayAttention.setBackground("1".equals(data.getIs_fans()) ? getDrawable(R.drawable.shape_rectangle_round_red_9) : getDrawable(R.drawable.shape_round_red_9));
        // Stored before mCommentAdapter is notified below, so the count row shows the new total.
        commentToal = data.getReview_num();
        isLike = data.getIs_rating();
        collectType = data.getIs_collection();
        // An is_rating of "1" shows the red liked icon; iv_like reads isLike to choose between
        // "like" and "cancel".
        mIvLike.setImageResource(isLike.equals("1") ? R.mipmap.icon_course_red : R.mipmap.o);
        title.setText(data.getTitle());
        introduce.setText(data.getContent());
        like.setText(data.getGood_num());
        comment.setText(data.getReview_num());
        GlideUtils.setNormalNoPathImg(mIvCover, data.getCover());
        // Replaces the topic list rather than appending, so a refresh does not duplicate tags.
        mCourseList.clear();
        mCourseList.addAll(data.getTopic_list());
        mCourseAdapter.notifyDataSetChanged();
        mCommentAdapter.notifyDataSetChanged();
        mCourseAdapter.notifyDataSetChanged();
    }

    @Override
    public void freshCommentData(int freshType, List<CommentBean.DataBean> data) {
        // Type 1 is the first page or a refresh: old comments and cached reply rows are dropped.
        if (freshType == 1) {
            mCommentList.clear();
            mAllReplyList.clear();
        }
        // An empty page adds nothing, and no placeholder is inserted, so an empty first page
        // leaves the list with no rows at all.
        if (data.size() == 0) {
            isShowcomment = false;
        } else {
            isShowcomment = true;
            // 列表头只在列表为空时插入一次
            boolean addHeader = mCommentList.isEmpty();
            mCommentList.addAll(data);
            if (addHeader) {
                mCommentList.add(0, new CommentBean.DataBean());
            }
        }
        mCommentAdapter.notifyDataSetChanged();

    }

    @Override
    public void freshCompleted() {
        // Ends the pull-to-refresh animation and also clears the input, drops its focus and hides
        // the keyboard.
        mSmartFreshLayout.finishRefresh();
        mEtInput.setText("");
        mEtInput.clearFocus();
        hideKeyBoard(mEtInput);
    }

    @Override
    public void LoadCompleted(boolean isAll) {
        // When every page is loaded, no-more-data disables further load-more; otherwise only the
        // current load-more animation is ended.
        if (isAll) {
            mSmartFreshLayout.setNoMoreData(true);
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    private void shareWechat() {
        // Builds a mini program card that links to this item and sends it to a WeChat chat through
        // the application's registered API object.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "https://academy.example"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINIPROGRAM_ORIGINAL_ID";     // 小程序原始id
        // A type of "fans" is sent as "user"; any other intent type is passed through unchanged.
        String path = type;
        if (path.equals("fans")) {
            path = "user";
        }
        // The mini program opens the item by its id and the mapped type, for example
        // find_id=42&type=user.
        miniProgramObj.path = "/pages/find/findDetail?find_id=" + course_id + "&type=" + path;           //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shareTitle;                    // 小程序消息title
        msg.description = "";               // 小程序消息desc
        // Falls back to the placeholder image if shareImageData has not delivered a bitmap yet.
        if (shareBitmap == null) {
            shareBitmap = BitmapFactory.decodeResource(MyApplication.getApplication().getResources(), R.mipmap.zhanwei);
        }
        // The thumbnail is scaled to a fixed 200x200 with filtering before it is turned into bytes
        // for thumbData.
        Bitmap bmp = Bitmap.createScaledBitmap(shareBitmap, 200, 200, true);
        msg.thumbData = Util.bmpToByteArray(bmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        // WXSceneSession sends the card to a chat session.
        req.scene = SendMessageToWX.Req.WXSceneSession; //目前支持会话
        req.message = msg;
        MyApplication.getApplication().wxapi.sendReq(req);
    }

    @Override
    public void setLike(String bean) {
        mIvLike.setImageResource(bean.equals("1") ? R.mipmap.icon_course_red : R.mipmap.o);
        isLike = bean;
        mPresenter.requestData(1, course_id);
    }

    @Override
    public void setCommentLike(String bean, int position) {
        if (!TextUtils.isEmpty(bean)) {
            mCommentList.get(position).setIs_like(bean);
            mCommentList.get(position).setRating(bean.equals("1") ? mCommentList.get(position).getRating() + 1 : mCommentList.get(position).getRating() - 1);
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
    public void changeCollection(String bean) {
        if (!TextUtils.isEmpty(bean)) {
            collectType = bean;
        }

    }

    @Override
    public void addFindFans(String bean) {
        tvPayAttention.setTextColor("1".equals(bean) ? getResources().getColor(R.color.red_E50211) : getResources().getColor(R.color.white));
        tvPayAttention.setText("1".equals(bean) ? "已关注" : "关注");
        tvPayAttention.setBackground("1".equals(bean) ? getDrawable(R.drawable.shape_rectangle_round_red_9) : getDrawable(R.drawable.shape_round_red_9));
        likeType = bean;
    }

    @Override
    public void goBack() {
        finish();
    }


    /**
     * Downloads a file into the download directory, named after the last path segment of the URL,
     * and opens it when done. For ".../docs/a.pdf" the file is saved as "a.pdf"; a URL with no "/"
     * keeps its whole text as the name.
     */
    public void copyNetFileToAppFiles(String netFileUrl, String name, int time, final String type) {
        int index = netFileUrl.lastIndexOf("/");
        String substring = netFileUrl.substring(index + 1, netFileUrl.length());
        Log.d("print", "---substring---" + substring);

        String filePath1 = Constants.BASE_DOWNLOAD_DIR + substring;
        showFileLoadingProgressDialog();
        FileDownloader.getImpl().create(netFileUrl)
                .setPath(filePath1)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Progress only keeps the dialog text at the loading string; no byte count
                        // is shown.
                        setProgressDialogFraction(UIUtils.getString(R.string.loading));
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // On success the dialog is closed and a viewer opens: PDFActivity for type
                        // "pdf", otherwise FileDisplayActivity. The local path is passed under
                        // "openType".
                        dismissFileLoadingProgressDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("openType", filePath1);
                        bundle.putString("course_id", course_id);
                        bundle.putString("task_id", "");
                        bundle.putString("title", name);
                        // The time extra is added only when positive; the file button passes 0, so
                        // it is omitted there.
                        if (time > 0) {
                            bundle.putInt("time", time);
                        }
                        if ("pdf".equals(type)) {
                            bundle.putBoolean("save_stydy_time", false);
                            IntentUtils.startActivity(FindFileDetailActivity.this, PDFActivity.class, bundle);
                        } else {
                            IntentUtils.startActivity(FindFileDetailActivity.this, FileDisplayActivity.class, bundle);
                        }


                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // Shows the error text in the dialog, then closes the dialog and logs the
                        // message.
                        setProgressDialogFraction(e.getMessage());
                        dismissFileLoadingProgressDialog();
                        LoggerUtils.e(e.getMessage());
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        // A warn callback only logs the cause; the dialog stays as it is.
                        LoggerUtils.e(task.getErrorCause().getMessage());

                    }
                }).start();
    }

    /**
     * Reuses the existing dialog when it is not showing; in every other case a new dialog is built
     * and shown.
     */
    protected void showFileLoadingProgressDialog() {
        if (dlg != null && !dlg.isShowing()) {
            dlg.show();
        } else {
            dlg = new Dialog(this, R.style.progress_dialog);
            dlg.setContentView(R.layout.common_loading);
            dlg.getWindow().setBackgroundDrawableResource(R.color.transparent);
            // The dialog cannot be cancelled by the user; it closes only from the completed or
            // error callbacks.
            dlg.setCancelable(false);
            TextView msg = dlg.findViewById(R.id.loadingmsg);
            msg.setText(R.string.loading);
            dlg.show();
        }
    }

    protected void dismissFileLoadingProgressDialog() {
        if (dlg != null) {
            dlg.dismiss();
        }
    }

    /**
     * Updates the message text of the current dialog.
     */
    private void setProgressDialogFraction(String msg) {
        TextView logMsg = dlg.findViewById(R.id.loadingmsg);
        logMsg.setText(msg);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler below to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_open_file, R.id.iv_send, R.id.right_icon_btn, R.id.iv_like, R.id.head_back, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_open_file:
                // Opens the first attachment as a PDF with no study time, using the path and name
                // set by freshData.
                copyNetFileToAppFiles(filePath, fileName, 0, "pdf");
                break;
            case R.id.iv_send:
                // The emptiness check uses the untrimmed text, while the trimmed text is what gets
                // sent with the current reply target and position.
                if (TextUtils.isEmpty(mEtInput.getText().toString())) {
                    ToastUtils.showShort("写评论");
                } else {
                    mPresenter.sendReview(course_id, review_id, mEtInput.getText().toString().trim(), number);
                    mEtInput.setText("");
                    // Resets the reply target, so the next comment is top-level unless another
                    // comment is tapped.
                    review_id = "0";
                }
                break;
            case R.id.head_back:
                finish();
                break;
            case R.id.right_icon_btn:
                showBottomDialog();
                break;
            case R.id.iv_like:
                // Toggles the item like by the current isLike; the presenter answers through
                // setLike.
                if ("1".equals(isLike)) {
                    mPresenter.setLike(course_id, "cancel");
                } else {
                    mPresenter.setLike(course_id, "like");

                }
                break;
            case R.id.iv_share:
                // Only published items can be shared; otherwise a toast says the content has not
                // passed review yet.
                if (status.equals("published")) {
                    shareWechat();
                } else {
                    ToastUtils.showShort("内容尚未通过审核，暂无法分享");
                }
                break;
            default:
                break;

        }
    }

    private void showBottomDialog() {
        // Builds the options menu: download hidden, collect only for published items, delete only
        // for the author, and the collect label taken from collectType.
        BottomFindDialog popDialog = new BottomFindDialog(this);
        popDialog.show();
        popDialog.setDownloadVisible(false);
        if (status.equals("published")) {
            popDialog.setCollectVisible(true);
        } else {
            popDialog.setCollectVisible(false);
        }
        // Delete is offered only to the item's author, using userId from freshData; before the
        // item has loaded it is not offered.
        popDialog.setTvDeleteVisible(SpConstans.getUerInfo().getUser_id().equals(userId));
        popDialog.setText("1".equals(collectType) ? "取消收藏" : "收藏");
        popDialog.setmItemsOnClick(position -> {
            switch (position) {
                case 1:// 收藏
                    // Sends "del" when the item is already collected and "add" otherwise; the
                    // result comes back through changeCollection.
                    mPresenter.collect(course_id, "1".equals(collectType) ? "del" : "add");
                    popDialog.dismiss();
                    break;
                case 2://反馈
                    IntentUtils.startActivity(this, FeedbackActivity.class);
                    popDialog.dismiss();
                    break;
                case 3://删除
                    // Delete goes through a confirmation dialog instead of calling the presenter
                    // directly.
                    showDeleteDialog();
                    popDialog.dismiss();
                    break;
                default:
                    popDialog.dismiss();
                    break;
            }
        });
    }

    private void showDeleteDialog() {
        // Confirmation dialog: item 3 asks the presenter to delete this item; item 1 and any other
        // item just close the dialog.
        DeleteFindDialog popDialog = new DeleteFindDialog(this);
        popDialog.show();
        popDialog.setmItemsOnClick(position -> {
            switch (position) {
                case 1:// 取消
                    popDialog.dismiss();
                    break;
                case 3://删除
                    mPresenter.delete(course_id);
                    popDialog.dismiss();
                    break;
                default:
                    popDialog.dismiss();
                    break;
            }
        });
    }
}
