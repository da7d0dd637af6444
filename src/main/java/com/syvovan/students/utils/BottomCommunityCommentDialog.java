/*
 * Shows the comments on one answer in a bottom-anchored dialog, loaded 15 per page, and lets the
 * user post a comment or a reply, like a comment, expand a comment's full reply list, and delete
 * their own comments or replies. onCreateView binds the views and restores the ids from the
 * arguments; onStart sizes the window and, until a list response has arrived, builds the adapter
 * and requests page one. Every network call goes through HttpManager with the "xutils_restful"
 * client, and each callback changes the shared mCommentsList and then notifies the adapter. The
 * pid field carries the reply target from a tap on a comment or reply to the later send. After a
 * successful post or delete, the list is cleared and reloaded from page 1.
 */
package com.syvovan.students.utils;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CommonRestfulOutputBean;
import com.syvovan.students.https.entity.CommunityCommentOutputBean;
import com.syvovan.students.https.entity.CommunityCommentsReplyOutputBean;
import com.syvovan.students.views.AlertDialog;
import com.syvovan.students.views.BottomDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSSoftKeyBoardHelper;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.utils.image.YDSImageLoadHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

@SuppressLint("SetTextI18n")
public class BottomCommunityCommentDialog extends DialogFragment implements View.OnClickListener {

    /**
     * askId and answerId are sent with the save request, and answerId also picks whose comments
     * are listed; bigType is only stored and restored in this class.
     */
    private int askId = 0;
    private int answerId = 0;
    private int bigType = 0;
    private int reportTypeId = -1;


    private TextView tvCommunityCommentNum, tvCommunityCommentClose;
    private EditText etCommunityComment;
    private ImageView ivCommunityCommentSend;
    private SmartRefreshLayout smartRefreshLayoutComment;
    private RecyclerView recyclerViewCommunityComment;

    private String[] tabs = {"我的同事", "我关注的人"};

    private BottomDialog.ItemsOnClick mItemsOnClick;
    /**
     * Becomes true once any list response arrives, so later onStart calls do not rebuild the
     * adapter or append page one again. If no response has come yet, the next onStart retries the
     * whole setup.
     */
    private boolean isLoadData = false;

    //评论回复
    private int pid = -1;

    /**
     * 1-based page number sent as "page". Load-more raises it by one; refresh, a successful post
     * and a successful delete set it back to 1.
     */
    private int currentPage = 1;
    /**
     * The adapter is built directly on mCommentsList, so every change to that list must be
     * followed by a notify call before the RecyclerView lays out again.
     */
    private CommonEmptyAdapter mCommonsAdapter;
    /**
     * The backing list for the adapter. Positions captured while binding rows index into this
     * list, and the praise and reply-list callbacks rely on that.
     */
    private List<CommunityCommentOutputBean.DataBean> mCommentsList = new ArrayList<>();
    private Map<Integer, Boolean> mReportSelectMap = new HashMap<>();

    /**
     * Fragments recreated by the system go through the no-argument constructor; the ids then come
     * back from the arguments in onCreateView.
     */
    public BottomCommunityCommentDialog() {
    }

    /**
     * The ids are written both to the fields and to the argument Bundle. The fields serve
     * immediate use, and the Bundle lets a copy created through the no-argument constructor get
     * the same ids back.
     */
    public BottomCommunityCommentDialog(int askId, int answerId, int bigType) {
        this.askId = askId;
        this.answerId = answerId;
        this.bigType = bigType;
        Bundle args = new Bundle();
        args.putInt("askId", askId);
        args.putInt("answerId", answerId);
        args.putInt("bigType", bigType);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Values in the arguments take priority; the current field values are only the fallback
        // when a key is absent.
        if (getArguments() != null) {
            askId = getArguments().getInt("askId", askId);
            answerId = getArguments().getInt("answerId", answerId);
            bigType = getArguments().getInt("bigType", bigType);
        }
        // Inflated without a parent, so the root's own size does not fix the dialog's size;
        // onStart sets the window size instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_community_comment_all, null);
        tvCommunityCommentNum = view.findViewById(R.id.tvCommunityCommentNum);
        tvCommunityCommentClose = view.findViewById(R.id.tvCommunityCommentClose);
        etCommunityComment = view.findViewById(R.id.etCommunityComment);
        ivCommunityCommentSend = view.findViewById(R.id.ivCommunityCommentSend);
        smartRefreshLayoutComment = view.findViewById(R.id.smartRefreshLayoutComment);
        recyclerViewCommunityComment = view.findViewById(R.id.recyclerViewCommunityComment);
        tvCommunityCommentClose.setOnClickListener(this);
        ivCommunityCommentSend.setOnClickListener(this);
        return view;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are applied after super.onStart, where the dialog window exists. The
        // dialog is pinned to the bottom, full width, with its height at 75% of the display, for
        // example 1800 px on a 2400 px screen.
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            // Adds 20 px of padding above and below the content inside the transparent window
            // background.
            dialogWindow.getDecorView().setPadding(0, 20, 0, 20);
            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity() != null) {
                WindowManager wm = getActivity().getWindowManager();
                if (wm != null) {
                    wm.getDefaultDisplay().getMetrics(dm);
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.gravity = Gravity.BOTTOM;
                    lp.windowAnimations = R.style.AnimBottom;
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = (int) (dm.heightPixels * 0.75);
                    dialogWindow.setAttributes(lp);
                }
            }
        }
        // Setup and the first request wait until the views are bound and the window is configured.
        if (!isLoadData) {
            initRecyclerView();
            initCommentsList();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // One listener serves both clickable views: the close text dismisses the dialog, and the
        // send icon posts the text in the input field.
        switch (view.getId()) {
            case R.id.tvCommunityCommentClose:
                dismiss();
                break;
            case R.id.ivCommunityCommentSend:
                publishAnswerComments();
                break;
        }
    }

    public void setmItemsOnClick(BottomDialog.ItemsOnClick mItemsOnClick) {
        this.mItemsOnClick = mItemsOnClick;
    }

    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    private void initRecyclerView() {
        // Pull-to-refresh and load-more both call the same list request; they differ only in how
        // they prepare currentPage and the list.
        smartRefreshLayoutComment.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number goes up before the request, so the response is appended after
                // the rows already shown.
                currentPage++;
                initCommentsList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is cleared and the adapter is notified right away, so no stale rows
                // stay bound while the new first page is in flight.
                currentPage = 1;
                mCommentsList.clear();
                mCommonsAdapter.notifyDataSetChanged();
                initCommentsList();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerViewCommunityComment.setLayoutManager(manager);
        recyclerViewCommunityComment.setHasFixedSize(true);
        recyclerViewCommunityComment.setItemAnimator(new DefaultItemAnimator());
        recyclerViewCommunityComment.setNestedScrollingEnabled(false);
        mCommonsAdapter = new CommonEmptyAdapter<CommunityCommentOutputBean.DataBean>(getActivity(), R.layout.layout_community_comment_item, mCommentsList);
        mCommonsAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<CommunityCommentOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, CommunityCommentOutputBean.DataBean dataBean, int position) {
                ImageView ivAvatar = holder.getView(R.id.ivCommunityAnswerCommentAvatar);
                ImageView ivReply = holder.getView(R.id.ivCommunityAnswerCommentReply);
                TextView tvGood = holder.getView(R.id.tvCommunityAnswerCommentGood);
                TextView tvName = holder.getView(R.id.tvCommunityAnswerCommentName);
                TextView tvContent = holder.getView(R.id.tvCommunityAnswerCommentContent);
                TextView tvTime = holder.getView(R.id.tvCommunityAnswerCommentTime);
                LinearLayout llReplyFunction = holder.getView(R.id.llCommunityCommentReplyFunction);
                LinearLayout llReplyContainer = holder.getView(R.id.llCommunityCommentReplyContainer);
                TextView tvReplyMore = holder.getView(R.id.tvCommunityCommentReplyMore);

                CommunityCommentOutputBean.DataBean.CreatedUserDataBean created_user_data = dataBean.getCreated_user_data();
                YDSImageLoadHelper.load().displayRoundImage(MyApplication.getApplication(), created_user_data.getHead_img(), ivAvatar, -1, -1);
                tvName.setText(created_user_data.getTruename());
                tvContent.setText(dataBean.getContent());
                // The time text and the reply count are joined into one line, separated by spaces.
                tvTime.setText(dataBean.getCreated_at_2() + "   " + dataBean.getReply_num() + " 回复");

                // The reply icon makes this comment the reply target: pid is set to its
                // comment_id, the input gets focus and the keyboard, and the hint names the author
                // being answered.
                ivReply.setOnClickListener(v -> {
                    pid = dataBean.getComment_id();
                    etCommunityComment.requestFocus();
                    YDSSoftKeyBoardHelper.showKeyboard(etCommunityComment);
                    etCommunityComment.setHint("回复 " + dataBean.getCreated_user_data().getTruename() + "：");
                });

                // A liked row (is_praise 1) shows the red icon and always shows the count.
                // Otherwise the grey icon is shown and a count of zero is hidden: 0 likes shows
                // empty text, 3 likes shows "3".
                int is_praise = dataBean.getIs_praise();
                int good_num = dataBean.getGood_num();
                Drawable drawable;
                if (is_praise == 1) {
                    drawable = getResources().getDrawable(R.mipmap.icon_community_good_red);
                    tvGood.setText(good_num + "");
                    tvGood.setTextColor(Color.parseColor("#E50211"));
                } else {
                    drawable = getResources().getDrawable(R.mipmap.icon_community_good);
                    tvGood.setTextColor(Color.parseColor("#999999"));
                    if (good_num == 0) {
                        tvGood.setText("");
                    } else {
                        tvGood.setText(good_num + "");
                    }
                }
                // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds
                // are set here from its minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvGood.setCompoundDrawables(drawable, null, null, null);
                // The is_praise value from this bind is captured, and initCommentPraise uses it to
                // decide whether the tap adds or removes a like.
                tvGood.setOnClickListener(v -> initCommentPraise(dataBean.getComment_id(), position, is_praise));

                List<CommunityCommentOutputBean.DataBean.ReplyDataBean> reply_data = dataBean.getReply_data();
                // With no preview replies, the whole reply area is hidden and nothing below is
                // built for this row.
                if (reply_data == null || reply_data.isEmpty()) {
                    llReplyFunction.setVisibility(View.GONE);
                } else {
                    llReplyFunction.setVisibility(View.VISIBLE);
                    tvReplyMore.setVisibility(View.GONE);
                    // The expand/collapse toggle appears only when the comment has more than 2
                    // replies. For example, reply_num 5 shows it and reply_num 2 keeps it hidden,
                    // because the preview already holds every reply.
                    if (dataBean.getReply_num() > 2) {
                        tvReplyMore.setVisibility(View.VISIBLE);
                        // When the row is expanded, a tap collapses it locally. When it is
                        // collapsed, a tap fetches the full reply list, and that callback expands
                        // the row.
                        tvReplyMore.setOnClickListener(v -> {
                            if (dataBean.isReplyState()) {
                                dataBean.setReplyState(false);
                                mCommonsAdapter.notifyItemChanged(position);
                            } else {
                                initReplyAll(dataBean.getComment_id(), position);
                            }
                        });
                    }
                    // Rows are recycled, so reply views left from an earlier bind must be removed;
                    // otherwise they would pile up under this comment.
                    llReplyContainer.removeAllViews();
                    // The expanded state lists the replies fetched by initReplyAll. The collapsed
                    // state lists the preview replies that came with the comment.
                    if (dataBean.isReplyState()) {
                        tvReplyMore.setText("收起回复  >");
                        List<CommunityCommentsReplyOutputBean.DataBean> replyDataBeanList = dataBean.getReplyDataBeanList();
                        if (replyDataBeanList != null) {
                            for (int i = 0; i < replyDataBeanList.size(); i++) {
                                CommunityCommentsReplyOutputBean.DataBean bean = replyDataBeanList.get(i);
                                TextView tvContent1 = new TextView(getActivity());
                                tvContent1.setPadding(0, 8, 0, 8);
                                CommunityCommentsReplyOutputBean.DataBean.CreatedUserDataBean created_user_data1 = bean.getCreated_user_data();
                                CommunityCommentsReplyOutputBean.DataBean.UserDataBean user_data1 = bean.getUser_data();
                                // Each line reads "creator 回复 target：content", and the two names
                                // are coloured by character offsets. With creator "Ann" and target
                                // "Bo", the first span covers 0..3, s is "Ann 回复 " (length 7), and
                                // the second span covers 7..9.
                                String content1 = created_user_data1.getTruename() + " 回复 " + user_data1.getTruename() + "：" + bean.getContent();
                                SpannableString spannableString = new SpannableString(content1);
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#A9ABBD")), 0, created_user_data1.getTruename().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                String s = created_user_data1.getTruename() + " 回复 ";
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#A9ABBD")), s.length(), s.length() + user_data1.getTruename().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvContent1.setText(spannableString);
                                // Tapping a reply makes that reply the target: its own comment_id
                                // becomes pid, and the hint names its author.
                                tvContent1.setOnClickListener(v -> {
                                    pid = bean.getComment_id();
                                    etCommunityComment.requestFocus();
                                    YDSSoftKeyBoardHelper.showKeyboard(etCommunityComment);
                                    etCommunityComment.setHint("回复 " + created_user_data1.getTruename() + "：");
                                });
                                // A long press opens the delete prompt only when the reply's
                                // creator id equals the stored USER_ID. It returns true in every
                                // case, so the press is consumed and does not reach the row.
                                tvContent1.setOnLongClickListener(v -> {
                                    int id = created_user_data1.getId();
                                    String userId = PreferencesUtils.getString("USER_ID");
                                    if (Integer.parseInt(userId) == id)
                                        delCommentsDialog(bean.getComment_id(), "是否删除当前回复?");
                                    return true;
                                });
                                llReplyContainer.addView(tvContent1);
                            }
                        }
                    } else {
                        tvReplyMore.setText("查看全部" + dataBean.getReply_num() + "条回复  >");
                        // Collapsed view: the preview replies are rendered with the same text,
                        // colouring, tap and long-press rules as the expanded list.
                        for (int i = 0; i < reply_data.size(); i++) {
                            CommunityCommentOutputBean.DataBean.ReplyDataBean bean = reply_data.get(i);
                            TextView tvContent1 = new TextView(getActivity());
                            tvContent1.setPadding(0, 8, 0, 8);
                            CommunityCommentOutputBean.DataBean.ReplyDataBean.CreatedUserDataBean created_user_data1 = bean.getCreated_user_data();
                            CommunityCommentOutputBean.DataBean.ReplyDataBean.UserDataBean user_data1 = bean.getUser_data();
                            String content1 = created_user_data1.getTruename() + " 回复 " + user_data1.getTruename() + "：" + bean.getContent();
                            SpannableString spannableString = new SpannableString(content1);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#A9ABBD")), 0, created_user_data1.getTruename().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            String s = created_user_data1.getTruename() + " 回复 ";
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#A9ABBD")), s.length(), s.length() + user_data1.getTruename().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvContent1.setText(spannableString);
                            tvContent1.setOnClickListener(v -> {
                                pid = bean.getComment_id();
                                etCommunityComment.requestFocus();
                                YDSSoftKeyBoardHelper.showKeyboard(etCommunityComment);
                                etCommunityComment.setHint("回复 " + created_user_data1.getTruename() + "：");
                            });
                            tvContent1.setOnLongClickListener(v -> {
                                int id = created_user_data1.getId();
                                String userId = PreferencesUtils.getString("USER_ID");
                                if (Integer.parseInt(userId) == id)
                                    delCommentsDialog(bean.getComment_id(), "是否删除当前回复?");
                                return true;
                            });
                            llReplyContainer.addView(tvContent1);
                        }
                    }
                }
            }
        });

        // A tap anywhere on a row targets that comment for a reply, the same as the reply icon.
        // The comment is looked up in mCommentsList by adapter position.
        mCommonsAdapter.setOnItemClickListener(new CommonEmptyAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {
                CommunityCommentOutputBean.DataBean bean = mCommentsList.get(position);
                pid = bean.getComment_id();
                etCommunityComment.requestFocus();
                YDSSoftKeyBoardHelper.showKeyboard(etCommunityComment);
                etCommunityComment.setHint("回复 " + bean.getCreated_user_data().getTruename() + "：");
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {
                CommunityCommentOutputBean.DataBean bean = mCommentsList.get(position);
                int id = bean.getCreated_user_data().getId();
                String userId = PreferencesUtils.getString("USER_ID");
                // Only the author of a comment, matched against the stored USER_ID, gets the
                // delete prompt on a long press.
                if (Integer.parseInt(userId) == id)
                    delCommentsDialog(bean.getComment_id(), "是否删除当前评论?");
            }
        });
        // Stable ids are turned on before the adapter is attached to the RecyclerView.
        mCommonsAdapter.setHasStableIds(true);
        recyclerViewCommunityComment.setAdapter(mCommonsAdapter);
    }

    /**
     * 获取讨论列表
     * 解析数据
     * */
    private void initCommentsList() {
        // Requests one page of comments for answerId. The per_page of 15 matches the size check in
        // onSuccess that decides whether more pages may exist.
        RequestParams params = new RequestParams("https://learn.example/ask/app/comments/index");
        params.addParameter("answer_id", answerId);
        params.addParameter("page", currentPage);
        params.addParameter("per_page", "15");
        HttpManager.request("xutils_restful")
                .httpsGet(params, new HttpRequestCallBack() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onSuccess(String result) {
                        // The flag is set as soon as any response arrives, before parsing, so a
                        // response that fails to parse still stops onStart from setting up again.
                        isLoadData = true;
                        CommunityCommentOutputBean commentOutputBean = HttpManager.initJavaBean(result, CommunityCommentOutputBean.class);
                        if (commentOutputBean == null) return;
                        // The header count comes from the response's meta block, not from the size
                        // of the loaded list, so it shows the total even when only some pages are
                        // loaded.
                        int comment_num = commentOutputBean.getMeta().getAnswer().getComment_num();
                        tvCommunityCommentNum.setText(comment_num + " 条评论");
                        List<CommunityCommentOutputBean.DataBean> data = commentOutputBean.getData();
                        if (data == null) return;
                        // A page shorter than 15 is treated as the last one and turns off
                        // load-more. A full page of 15 keeps load-more on, even if no more rows
                        // exist.
                        if (data.size() < 15)
                            smartRefreshLayoutComment.setEnableLoadMore(false);
                        else
                            smartRefreshLayoutComment.setEnableLoadMore(true);
                        // New rows are appended to the shared list, so load-more builds up the
                        // full list page by page.
                        mCommentsList.addAll(data);
                        mCommonsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        smartRefreshLayoutComment.finishRefresh();
                        smartRefreshLayoutComment.finishLoadMore();
                    }
                });
    }

    /**
     * 评论点赞
     */
    private void initCommentPraise(int id, int position, int isPraise) {
        // The same POST is used for both liking and unliking. The local state is then flipped
        // without reloading the list.
        RequestParams params = new RequestParams("https://learn.example/ask/app/comments/" + id + "/praise");
        HttpManager.request("xutils_restful")
                .httpsPost(params, new HttpRequestCallBack() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onSuccess(String result) {
                        CommonRestfulOutputBean outputBean = HttpManager.initJavaBean(result, CommonRestfulOutputBean.class);
                        if (outputBean == null) return;
                        // The toggle is computed from the value captured at bind time. If it was
                        // 0, the row becomes liked and the count goes up by one. Otherwise the row
                        // becomes unliked and the count goes down, but never below 0: 4 becomes 3,
                        // and 0 stays 0.
                        int is_praise = isPraise == 0 ? 1 : 0;
                        mCommentsList.get(position).setIs_praise(is_praise);
                        int good_num = mCommentsList.get(position).getGood_num();
                        if (isPraise == 0) {
                            good_num++;
                        } else {
                            good_num--;
                            if (good_num < 0) good_num = 0;
                        }
                        mCommentsList.get(position).setGood_num(good_num);
                        // Only the changed row is rebound, so the icon, colour and count update
                        // without reloading the list.
                        mCommonsAdapter.notifyItemChanged(position);
                    }
                });
    }

    /**
     * 回复列表
     */
    @SuppressLint("NotifyDataSetChanged")
    private void initReplyAll(int id, int position) {
        // Fetches every reply of one comment as a single page of up to 1000, so the expanded view
        // needs no paging.
        RequestParams params = new RequestParams("https://learn.example/ask/app/comments/replyindex");
        params.addParameter("comment_id", id);
        params.addParameter("page", 1);
        params.addParameter("per_page", 1000);
        HttpManager.request("xutils_restful")
                .httpsGet(params, new HttpRequestCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        CommunityCommentsReplyOutputBean outputBean = HttpManager.initJavaBean(result, CommunityCommentsReplyOutputBean.class);
                        if (outputBean == null) return;
                        List<CommunityCommentsReplyOutputBean.DataBean> data = outputBean.getData();
                        // The row is marked expanded only when reply data arrives. The row is
                        // rebound either way.
                        if (data != null) {
                            mCommentsList.get(position).setReplyDataBeanList(data);
                            mCommentsList.get(position).setReplyState(true);
                        }
                        mCommonsAdapter.notifyItemChanged(position);
                    }
                });
    }

    /**
     * 发送评论
     */
    private void publishAnswerComments() {
        // Whitespace is trimmed, so input made only of spaces counts as empty and is rejected with
        // a toast before any request is sent.
        String content = etCommunityComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            YDSToastHelper.getInstance().showLongToast("请输入评论内容!");
            return;
        }
        RequestParams params = new RequestParams("https://learn.example/ask/app/comments/save");
        params.addParameter("ask_id", askId);
        params.addParameter("ask_answer_id", answerId);
        // pid -1 means a top-level comment on the answer; any other value sends the post as a
        // reply to that comment or reply.
        if (pid != -1) params.addParameter("pid", pid);
        params.addParameter("content", content);
        HttpManager.request("xutils_restful")
                .httpsPost(params, new HttpRequestCallBack() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(String result) {
                        CommonRestfulOutputBean outputBean = HttpManager.initJavaBean(result, CommonRestfulOutputBean.class);
                        if (outputBean == null) return;
                        // The reply target is cleared only after a successful post. If the post
                        // fails, pid keeps its value, so sending again still goes to the same
                        // target.
                        pid = -1;
                        YDSToastHelper.getInstance().showLongToast(outputBean.getMessage());
                        etCommunityComment.setText("");
                        etCommunityComment.setHint("写下您的评论");
                        YDSSoftKeyBoardHelper.hideKeyboard(etCommunityComment);
                        // After posting, the list restarts from page 1 so the new comment or reply
                        // shows. The list is cleared here without a notify; the reload's notify
                        // then redraws it.
                        currentPage = 1;
                        mCommentsList.clear();
                        initCommentsList();
                    }
                });
    }

    /**
     * 删除弹窗
     */
    @SuppressLint("SetTextI18n")
    private void delCommentsDialog(int comment_id, String content) {
        // Asks for confirmation before deleting. Confirming sends the delete request and closes
        // the prompt; cancelling only closes it.
        AlertDialog alertDialog = new AlertDialog(getActivity());
        alertDialog.setOnConfirmAndCancelClickListener(new AlertDialog.ConfirmAndCancelClickListener() {
            @Override
            public void onCancelClick() {
                alertDialog.dismiss();
            }

            @Override
            public void onConfirmClick() {
                initCommentsDelete(comment_id);
                alertDialog.dismiss();
            }
        });
        // The message and the button colours are set after show() is called.
        alertDialog.show();
        alertDialog.setDialogContent(content);
        alertDialog.setDialogCancelColor(R.color.red_E50211);
        alertDialog.setDialogConfirmColor(R.color.red_E50211);
    }

    /**
     * 删除评论
     */
    @SuppressLint("SetTextI18n")
    private void initCommentsDelete(int comment_id) {
        // Deletes a comment or a reply by its comment_id; comments and replies both use this
        // request.
        RequestParams params = new RequestParams("https://learn.example/ask/app/comments/delete");
        params.addParameter("comment_id", comment_id);
        HttpManager.request("xutils_restful")
                .httpsPost(params, new HttpRequestCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        CommonRestfulOutputBean bean = HttpManager.initJavaBean(result, CommonRestfulOutputBean.class);
                        if (bean == null) return;
                        YDSToastHelper.getInstance().showLongToast(bean.getMessage());
                        // On success, the server message is shown as a toast and the list is
                        // reloaded from page 1, so the deleted item disappears and the counts
                        // refresh.
                        currentPage = 1;
                        mCommentsList.clear();
                        initCommentsList();
                    }
                });
    }

    /**
     * A single-method callback type that receives a clicked position.
     */
    public interface ItemsOnClick {
        void itemsOnClick(int position);
    }

}
