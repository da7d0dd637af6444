/*
 * Shows the comments on one find item as a bottom-sheet dialog and lets the user page through
 * them, like them, reply to them and delete their own. onStart pins the window to the bottom three
 * quarters of the screen. On first start it wires the RecyclerView and loads page one; later pages
 * come from the refresh layout's load-more callback. mCommentsList is the adapter's backing list,
 * and every network result edits it and then notifies the adapter. reviewId and replyPosition
 * carry the reply target from the click handlers to publishAnswerComments, which resets reviewId
 * to -1 after a successful post.
 */
package com.syvovan.students.utils;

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

import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.syvovan.students.https.entity.FindCommentsListOutputBean;
import com.syvovan.students.https.entity.FindReplyOutputBean;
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

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class BottomFindCommentDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Comment total taken from the list response's meta, not from the list size. It is shown in
     * the header and raised locally by one when a reply only refetches its thread.
     */
    private int totalNum = 0;

    private TextView tvCommunityCommentNum;
    private TextView tvCommunityCommentClose;
    private EditText etCommunityComment;
    private ImageView ivCommunityCommentSend;
    private SmartRefreshLayout smartRefreshLayoutComment;
    private RecyclerView recyclerViewCommunityComment;
    private CommonEmptyAdapter mCommonsAdapter;
    private BottomDialog.ItemsOnClick mItemsOnClick;
    /**
     * Sent as find_id in the list, reply and post requests. It stays 0 unless set through the
     * one-argument constructor or the arguments bundle.
     */
    private int findId = 0;
    private int reportTypeId = -1;
    private int pid = -1;
    /**
     * Id of the comment the next post replies to. -1 means a top-level comment, and then review_id
     * is left out of the request.
     */
    private int reviewId = -1;
    /**
     * Adapter position of the comment being replied to. After a post it picks between a full
     * reload and a reply-only refresh, so it is only meaningful while reviewId is not -1.
     */
    private int replyPosition = -1;
    /**
     * Set on the first successful list response. While false, every onStart builds the adapter and
     * requests the list again; once true, later starts keep the current rows.
     */
    private boolean isLoadData = false;
    /**
     * One-based page for the comment list.
     */
    private int currentPage = 1;
    /**
     * Handed to the adapter by reference, so it is cleared and appended in place rather than
     * replaced. It is created in the constructor so it exists before any view is built.
     */
    private List<FindCommentsListOutputBean.DataBean> mCommentsList;
    private Map<Integer, Boolean> mReportSelectMap;

    /**
     * Fragments recreated by the system go through the no-argument constructor; findId then comes
     * back from the arguments in onCreateView.
     */
    public BottomFindCommentDialog() {
        mCommentsList = new ArrayList<>();
        mReportSelectMap = new HashMap<>();
    }

    /**
     * findId goes into both the field and the arguments bundle, so a copy rebuilt through the
     * no-argument constructor still knows which item to load.
     */
    public BottomFindCommentDialog(int findId) {
        this();
        this.findId = findId;
        Bundle args = new Bundle();
        args.putInt("findId", findId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The field's current value is the default, so a bundle without the key leaves findId
            // as it was.
            findId = getArguments().getInt("findId", findId);
        }
        // Inflated with no parent; size, gravity and animation are applied to the window in
        // onStart instead of through layout params here.
        View view = LayoutInflater.from(getContext()).
                inflate(R.layout.dialog_community_comment_all, null);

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

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists by onStart, so the sizing is done here rather than in
        // onCreateView. For example, a heightPixels of 2000 gives a height of 1500. The decor
        // padding is 20 raw pixels top and bottom.
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));//透明背景
            View decorView = dialogWindow.getDecorView();
            decorView.setPadding(0, 20, 0, 20);
            DisplayMetrics metrics = new DisplayMetrics();
            if (getActivity() != null) {
                WindowManager windowManager = getActivity().getWindowManager();
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getMetrics(metrics);
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                    lp.gravity = Gravity.BOTTOM; // 显示在底部
                    lp.windowAnimations = R.style.AnimBottom; //动画
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
                    lp.height = (int) (metrics.heightPixels * 0.75);//这里设置高度为整个屏幕高度的3/4
                    dialogWindow.setAttributes(lp); // 将属性设置给窗体
                }
            }
        }
        // Setup and the first request run only until a list response has arrived, so resuming the
        // dialog does not reset paging.
        if (!isLoadData) {
            initRecyclerView();
            initCommentsList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCommunityCommentSend://发布评论
                publishAnswerComments();
                break;
            case R.id.tvCommunityCommentClose://关闭
                dismiss();
                break;
        }
    }

    public void setmItemsOnClick(BottomDialog.ItemsOnClick mItemsOnClick) {
        this.mItemsOnClick = mItemsOnClick;
    }

    private void initRecyclerView() {
        // Load more and refresh share currentPage with initCommentsList, which reads it to pick
        // the page and to decide between replacing and appending.
        smartRefreshLayoutComment.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request. initCommentsList then appends, because
                // only page 1 clears the list.
                currentPage += 1;
                initCommentsList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                // Clearing right away removes stale rows while the page-1 request is in flight;
                // the response clears the list again anyway.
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

        // The adapter binds each row from mCommentsList through the listener below, which rebuilds
        // the whole row, including its reply views, every time it runs.
        mCommonsAdapter = new CommonEmptyAdapter<FindCommentsListOutputBean.DataBean>(getActivity(),
                R.layout.adapter_find_image_detail_item, mCommentsList);
        mCommonsAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<FindCommentsListOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, FindCommentsListOutputBean.DataBean itemData, int position) {
                ImageView ivCommunityAnswerCommentAvatar = holder.getView(R.id.ivCommunityAnswerCommentAvatar);
                ImageView ivCommunityAnswerCommentReply = holder.getView(R.id.ivCommunityAnswerCommentReply);
                TextView tvCommunityAnswerCommentGood = holder.getView(R.id.tvCommunityAnswerCommentGood);
                TextView tvCommunityAnswerCommentName = holder.getView(R.id.tvCommunityAnswerCommentName);
                TextView tvCommunityAnswerCommentContent = holder.getView(R.id.tvCommunityAnswerCommentContent);
                TextView tvCommunityAnswerCommentTime = holder.getView(R.id.tvCommunityAnswerCommentTime);
                LinearLayout llCommunityCommentReplyFunction = holder.getView(R.id.llCommunityCommentReplyFunction);
                LinearLayout llCommunityCommentReplyContainer = holder.getView(R.id.llCommunityCommentReplyContainer);
                TextView tvCommunityCommentReplyMore = holder.getView(R.id.tvCommunityCommentReplyMore);
                TextView tvCommunityAnswerCommentFloor = holder.getView(R.id.tvCommunityAnswerCommentFloor);
                ConstraintLayout clImageDetailBg = holder.getView(R.id.clImageDetailBg);
                // The first row gets the rounded-top background so the list joins the sheet's
                // rounded edge.
                if (position == 0) {
                    clImageDetailBg.setBackgroundResource(R.drawable.shape_round_white_top_25);
                }

                YDSImageLoadHelper.load().displayRoundImage(MyApplication.getApplication(),
                        itemData.getHead_img(), ivCommunityAnswerCommentAvatar, -1, -1);
                tvCommunityAnswerCommentName.setText(itemData.getTruename());
                tvCommunityAnswerCommentContent.setText(itemData.getContent());
                tvCommunityAnswerCommentTime.setText(itemData.getCreatetim_str());
                tvCommunityAnswerCommentFloor.setText(itemData.getFloor() + "楼");

                // The reply icon sets reviewId and replyPosition, then focuses the input. The next
                // send posts a reply to this comment instead of a new top-level one.
                ivCommunityAnswerCommentReply.setOnClickListener(v -> {
                    reviewId = itemData.getId();
                    replyPosition = position;
                    etCommunityComment.requestFocus();
                    YDSSoftKeyBoardHelper.showKeyboard(etCommunityComment);
                    etCommunityComment.setHint("回复 " + itemData.getTruename() + "：");
                });

                //是否被点赞
                int is_like = itemData.getIs_like();
                int rating = itemData.getRating();
                Drawable drawable;
                // Liked rows show a red count. Unliked rows show a grey count, or no text when the
                // rating is 0; for example, rating 0 and is_like 0 shows only the icon.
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
                // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                // intrinsic size first; with empty bounds the icon would not be drawn.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                //使用setCompoundDrawables 加载图片
                tvCommunityAnswerCommentGood.setCompoundDrawables(drawable, null, null, null);
                // The row's current is_like is passed along so initGoodCommentsData can choose
                // between like and cancel.
                tvCommunityAnswerCommentGood.setOnClickListener(v -> initGoodCommentsData(itemData.getId(), itemData.getIs_like(), position));

                List<FindCommentsListOutputBean.DataBean.SonBean> son
                        = itemData.getSon();
                //动态添加评论回复
                if (son != null && son.size() > 0) {
                    List<FindReplyOutputBean.DataBean> replyDataBeanList = itemData.getReplyDataBeanList();
                    llCommunityCommentReplyFunction.setVisibility(View.VISIBLE);
                    tvCommunityCommentReplyMore.setVisibility(View.GONE);

                    // The expand/collapse link appears when the server count is above 2, or when a
                    // fetched full list holds more than 2 replies. For example, review_num 5 shows
                    // it. Tapping collapses an expanded row locally and otherwise fetches every
                    // reply.
                    if (itemData.getReview_num() > 2) {
                        tvCommunityCommentReplyMore.setVisibility(View.VISIBLE);
                        tvCommunityCommentReplyMore.setOnClickListener(v -> {
                            //调用接口查询全部回复
                            if (itemData.isReplyState()) {
                                itemData.setReplyState(false);
                                mCommonsAdapter.notifyItemChanged(position);
                            } else {
                                initReplyAll(itemData.getId(), position);
                            }
                        });
                    } else {
                        if (replyDataBeanList != null && replyDataBeanList.size() > 2) {
                            tvCommunityCommentReplyMore.setVisibility(View.VISIBLE);
                            tvCommunityCommentReplyMore.setOnClickListener(v -> {
                                if (itemData.isReplyState()) {
                                    itemData.setReplyState(false);
                                    mCommonsAdapter.notifyItemChanged(position);
                                } else {
                                    initReplyAll(itemData.getId(), position);
                                }
                            });
                        }
                    }
                    // Row views are recycled, so the container is emptied before reply views are
                    // added; otherwise replies from earlier bindings would pile up.
                    llCommunityCommentReplyContainer.removeAllViews();
                    // Expanded rows render the full list fetched by initReplyAll, and collapsed
                    // rows render the son preview. replyState alone picks the source.
                    if (itemData.isReplyState()) {
                        //展开
                        tvCommunityCommentReplyMore.setText("收起回复  >");
                        if (replyDataBeanList != null) {
                            for (int i = 0; i < replyDataBeanList.size(); i++) {
                                FindReplyOutputBean.DataBean bean = replyDataBeanList.get(i);
                                TextView view = new TextView(getContext());
                                view.setPadding(0, 8, 0, 8);

                                String replyString =
                                        bean.getTruename() + " 回复 " + bean.getTo_truename() + "：" + bean.getContent();
                                // Both names are tinted grey. For "A 回复 B：hi" the first span
                                // covers 0 to 1, and the second starts at the length of "A 回复 ",
                                // which is 5, so it covers 5 to 6.
                                SpannableString spannableString = new SpannableString(replyString);
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#A9ABBD")), 0,
                                        bean.getTruename().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                String content = bean.getTruename() + " 回复 ";
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#A9ABBD")),
                                        content.length(), content.length() + bean.getTo_truename().length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                view.setText(spannableString);
                                // Tapping a reply still targets the parent comment's id for the
                                // post; only the hint names the reply's author.
                                view.setOnClickListener(v -> {
                                    replyPosition = position;
                                    reviewId = itemData.getId();
                                    etCommunityComment.requestFocus();
                                    YDSSoftKeyBoardHelper.showKeyboard(etCommunityComment);
                                    etCommunityComment.setHint("回复 " + bean.getTruename() + "：");
                                });
                                // Deletion is offered only when the reply's userid equals the
                                // stored USER_ID. The long press is consumed either way.
                                view.setOnLongClickListener(v -> {
                                    int userid = bean.getUserid();
                                    if (Integer.parseInt(PreferencesUtils.getString("USER_ID")) == userid) {
                                        //删除子回复评论
                                        delReviewDialog(bean.getId(), "是否删除当前回复?");
                                    }
                                    return true;
                                });
                                llCommunityCommentReplyContainer.addView(view);
                            }
                        }
                    } else {
                        //收起
                        tvCommunityCommentReplyMore.setText("查看全部" + itemData.getReview_num() + "条回复  >");
                        // The collapsed branch mirrors the expanded one but reads SonBean, whose
                        // author id comes from getUser_id instead of getUserid.
                        for (int i = 0; i < son.size(); i++) {
                            FindCommentsListOutputBean.DataBean.SonBean sonBean = son.get(i);
                            TextView view = new TextView(getContext());
                            view.setPadding(0, 8, 0, 8);

                            String replyString =
                                    sonBean.getTruename() + " 回复 " + sonBean.getTo_truename() +
                                            "：" + sonBean.getContent();
                            SpannableString spannableString = new SpannableString(replyString);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#A9ABBD")), 0,
                                    sonBean.getTruename().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            String content = sonBean.getTruename() + " 回复 ";
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#A9ABBD")),
                                    content.length(), content.length() + sonBean.getTo_truename().length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            view.setText(spannableString);

                            view.setOnClickListener(v -> {
                                replyPosition = position;
                                reviewId = itemData.getId();
                                etCommunityComment.requestFocus();
                                YDSSoftKeyBoardHelper.showKeyboard(etCommunityComment);
                                etCommunityComment.setHint("回复 " + sonBean.getTruename() + "：");
                            });
                            view.setOnLongClickListener(v -> {
                                int user_id = sonBean.getUser_id();
                                if (Integer.parseInt(PreferencesUtils.getString("USER_ID")) == user_id) {
                                    //删除子回复评论
                                    delReviewDialog(sonBean.getId(), "是否删除当前回复?");
                                }
                                return true;
                            });
                            llCommunityCommentReplyContainer.addView(view);
                        }
                    }
                } else {
                    //没有回复
                    llCommunityCommentReplyFunction.setVisibility(View.GONE);
                }
            }
        });
        // Tapping a whole row sets the same reply target as the reply icon.
        mCommonsAdapter.setOnItemClickListener(new CommonEmptyAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {
                FindCommentsListOutputBean.DataBean dataBean = mCommentsList.get(position);
                reviewId = dataBean.getId();
                replyPosition = position;
                etCommunityComment.requestFocus();
                YDSSoftKeyBoardHelper.showKeyboard(etCommunityComment);
                etCommunityComment.setHint("回复 " + dataBean.getTruename() + "：");
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {
                // A long press on a row offers deletion only for the signed-in user's own
                // top-level comment.
                FindCommentsListOutputBean.DataBean dataBean = mCommentsList.get(position);
                int userid = dataBean.getUserid();
                if (Integer.parseInt(PreferencesUtils.getString("USER_ID")) == userid) {
                    //删除评论
                    delReviewDialog(dataBean.getId(), "是否删除当前评论?");
                }
            }
        });
        // Stable ids let the RecyclerView match rows across notifyDataSetChanged calls; this
        // depends on the adapter's getItemId.
        mCommonsAdapter.setHasStableIds(true);
        recyclerViewCommunityComment.setAdapter(mCommonsAdapter);
    }

    //拉取评论数据
    private void initCommentsList() {
        // Requests page currentPage with 15 items per page. The 15 here must match the end-of-list
        // check in onSuccess.
        RequestParams requestParams = new RequestParams("https://school.example/ask/app/find/getFindReviewList");
        requestParams.addParameter("find_id", findId);
        requestParams.addParameter("page", currentPage);
        requestParams.addParameter("per_page", "15");
        HttpManager.request("xutils_restful").
                httpsGet(requestParams, new HttpRequestCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        // The flag is set before parsing, so even an unparsable response stops
                        // onStart from rebuilding the adapter.
                        isLoadData = true;
                        FindCommentsListOutputBean bean = HttpManager.initJavaBean(result, FindCommentsListOutputBean.class);
                        if (bean == null) {
                            return;
                        }
                        totalNum = bean.getMeta().getComment_num();
                        tvCommunityCommentNum.setText(totalNum + " 条评论");
                        List<FindCommentsListOutputBean.DataBean> data = bean.getData();
                        if (data == null) {
                            return;
                        }
                        // Page 1 replaces the list, which covers refresh and the reloads after
                        // posting or deleting; any other page appends.
                        if (currentPage == 1) {
                            mCommentsList.clear();
                        }
                        // A short page marks the end of the list. For example, 15 items keep load
                        // more on even if the next page turns out empty, while 9 turn it off.
                        if (data.size() < 15) {
                            smartRefreshLayoutComment.setEnableLoadMore(false);
                        } else {
                            smartRefreshLayoutComment.setEnableLoadMore(true);
                        }
                        mCommentsList.addAll(data);
                        mCommonsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        // Both indicators are finished whichever gesture started the request, so
                        // neither spinner stays on after a success or a failure.
                        smartRefreshLayoutComment.finishRefresh();
                        smartRefreshLayoutComment.finishLoadMore();
                    }
                });
    }

    //点赞
    private void initGoodCommentsData(int review_id, int is_like, int position) {
        // The request toggles the current state: a liked comment sends cancel, anything else sends
        // like.
        String type;
        if (is_like == 1) {
            //已点赞
            type = "cancel";
        } else {
            // 未点赞
            type = "like";
        }
        RequestParams requestParams = new RequestParams("https://school.example/app/FindController/findReviewLike");
        requestParams.addParameter("review_id", review_id);
        requestParams.addParameter("type", type);
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a code of 200 changes the row. is_like is flipped from the value
                    // captured at bind time, and the server's num becomes the rating.
                    if (jsonObject.getInt("code") == 200) {
                        int num = jsonObject.getInt("num");
                        mCommentsList.get(position).setIs_like(is_like == 1 ? 0 : 1);
                        mCommentsList.get(position).setRating(num);
                        mCommonsAdapter.notifyItemChanged(position);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches a comment's replies in one request of up to 1000. On success it stores them on the
     * row, marks the row expanded and sets review_num to the number received, so the collapsed
     * link text then shows that count.
     */
    private void initReplyAll(int review_id, int position) {
        RequestParams requestParams = new RequestParams("https://school.example/ask/app/find/replyList");
        requestParams.addParameter("review_id", review_id);
        requestParams.addParameter("find_id", findId);
        // Always asks for the first reply page, independent of the comment list page number.
        requestParams.addParameter("page", 1);
        requestParams.addParameter("per_page", 1000);
        HttpManager.request("xutils_restful").
                httpsGet(requestParams, new HttpRequestCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        FindReplyOutputBean bean = HttpManager.initJavaBean(result, FindReplyOutputBean.class);
                        if (bean == null) {
                            return;
                        }
                        List<FindReplyOutputBean.DataBean> data = bean.getData();
                        if (data == null) {
                            return;
                        }
                        mCommentsList.get(position).setReplyDataBeanList(data);
                        mCommentsList.get(position).setReplyState(true);
                        mCommentsList.get(position).setReview_num(data.size());

                        mCommonsAdapter.notifyItemChanged(position);
                    }
                });
    }

    //发送评论
    private void publishAnswerComments() {
        // Input is trimmed, so text made only of spaces counts as empty, shows a toast and sends
        // nothing.
        String commentsStr = etCommunityComment.getText().toString().trim();
        if (TextUtils.isEmpty(commentsStr)) {
            YDSToastHelper.getInstance().showLongToast("请输入评论内容!");
            return;
        }
        RequestParams requestParams = new RequestParams("https://school.example/app/FindController/addFindeReview");
        requestParams.addParameter("find_id", findId);
        if (reviewId != -1) {
            requestParams.addParameter("review_id", reviewId);
        }
        requestParams.addParameter("content", commentsStr);
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a response with code 200 triggers a refresh and clears the input; other
                    // codes leave the text in place for another try.
                    if (jsonObject.getInt("code") == 200) {
                        // A new top-level comment reloads the list from page 1 so it appears along
                        // with the new total.
                        if (reviewId == -1) {
                            //顶级评论
                            currentPage = 1;
                            initCommentsList();
                        } else {
                            // A comment with fewer than 3 replies reloads the list from page 1.
                            // One with more refetches just its replies and bumps the local total.
                            if (mCommentsList.get(replyPosition).getReview_num() < 3) {
                                //调用全部评论
                                currentPage = 1;
                                initCommentsList();
                            } else {
                                //查询全部回复刷新,然后局部刷新adapter
                                tvCommunityCommentNum.setText((++totalNum) + " 条评论");
                                initReplyAll(reviewId, replyPosition);
                            }
                        }

                        // The reply target is cleared so the next send is top-level unless the
                        // user picks a comment again; replyPosition is left as it was.
                        reviewId = -1;
                        etCommunityComment.setText("");
                        etCommunityComment.setHint("写评论");
                        YDSSoftKeyBoardHelper.hideKeyboard(etCommunityComment);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks for confirmation before deleting. Confirm calls delComments, then closes the prompt,
     * and cancel only closes it.
     */
    private void delReviewDialog(int review_id, String content) {
        AlertDialog alertDialog = new AlertDialog(getContext());
        alertDialog.setOnConfirmAndCancelClickListener(
                new AlertDialog.ConfirmAndCancelClickListener() {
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

    //删除评论
    private void delComments(int review_id) {
        RequestParams requestParams = new RequestParams("https://school.example/app/ReviewController/delReview");
        requestParams.addParameter("review_id", review_id);
        requestParams.addParameter("type", "find");
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                currentPage = 1;
                initCommentsList();
            }
        });
    }

    /**
     * Nested callback type with one method that receives an int.
     */
    public interface ItemsOnClick {
        void itemsOnClick(int num);
    }

}
