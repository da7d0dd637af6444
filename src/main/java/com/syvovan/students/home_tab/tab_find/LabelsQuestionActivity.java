/*
 * Shows a paged list of questions for one label, fetched from the asks endpoint 15 at a time, and
 * lets the user open a question, like it, open an answerer's profile or publish a new question
 * under the same label. onCreate reads the label id and title from the intent extras, builds the
 * RecyclerView and its row binder, then requests the first page. Pull-to-refresh clears
 * mDataBeanList and reloads page 1, while load-more asks for the next page; each successful
 * response appends to that shared list and notifies the adapter. currentPage moves forward only
 * when a page arrives, and load-more is switched off once a page returns fewer than 15 items.
 */
package com.syvovan.students.home_tab.tab_find;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_find.publish.PublishQuestionActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CommunityAskTabOutputBean;
import com.syvovan.students.https.entity.CommunityHomeListBean;
import com.syvovan.students.utils.IntentUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSRepeatClickRefuseHelper;
import com.brivenor.utils.image.YDSImageLoadHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_labels_question)
public class LabelsQuestionActivity extends BaseActivity {

    @ViewInject(R.id.tv_common_title)
    TextView tv_common_title;
    @ViewInject(R.id.recyclerViewLabels)
    RecyclerView recyclerViewLabels;
    @ViewInject(R.id.smartRefreshLayoutLabels)
    SmartRefreshLayout smartRefreshLayoutLabels;

    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * Label id taken from the LABEL_ID extra, sent as label_ids in every list request and passed
     * on to the publish screen. Bundle.getString returns null when the key is absent, and that
     * null replaces this empty default.
     */
    private String label_ids = "";
    /**
     * 1-based number of the last loaded page; initDatas sends it as the page parameter.
     */
    private int currentPage = 1;
    /**
     * Backing list handed to the adapter. Refresh clears it, each page response appends to it, and
     * like responses edit entries in place by position.
     */
    private List<CommunityAskTabOutputBean.DataBean> mDataBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundleExtra = getIntent().getExtras();
        // Without extras the method stops before the list is set up or any request is made, so the
        // screen stays empty and has no title.
        if (bundleExtra == null) { return; }
        label_ids = bundleExtra.getString("LABEL_ID");
        String labelTitle = bundleExtra.getString("LABEL_TITLE");
        tv_common_title.setText(labelTitle);
        initRecyclerView();
        initDatas();
    }

    /**
     * Bound by xUtils to the two listed ids. Publishing passes the current label id with
     * QUESTION_EDIT set to false.
     */
    @Event(value = {
            R.id.ivCommunityAskPublish,
            R.id.iv_common_left},
            type = View.OnClickListener.class)
    private void clickButton(View view) {
        switch (view.getId()) {
            case R.id.ivCommunityAskPublish:
                Bundle bundle = new Bundle();
                bundle.putString("LABEL_ID", label_ids);
                bundle.putBoolean("QUESTION_EDIT", false);
                IntentUtils.startActivity(this, PublishQuestionActivity.class, bundle);
                break;
            case R.id.iv_common_left:
                finish();
                break;
        }
    }

    private void initRecyclerView() {
        smartRefreshLayoutLabels.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is bumped only for the request and kept once that page has
                // loaded. If a load-more request fails, the same page is asked for on the next try.
                currentPage++;
                // initDatas reads currentPage synchronously, both to build the request and to
                // store requestPage, so the decrement below does not change what is sent. Example:
                // with page 2 loaded, page 3 is requested, currentPage drops back to 2, and it
                // becomes 3 only when onSuccess runs.
                initDatas();
                currentPage--;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                // The list is emptied and the adapter notified before the request, so old rows
                // vanish at once. A like response that arrives afterwards fails its position check
                // and leaves the list alone.
                mDataBeanList.clear();
                mCommonEmptyAdapter.notifyDataSetChanged();
                initDatas();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewLabels.setLayoutManager(linearLayoutManager);
        recyclerViewLabels.setHasFixedSize(true);
        recyclerViewLabels.setItemAnimator(new DefaultItemAnimator());
        recyclerViewLabels.setNestedScrollingEnabled(false);
        mCommonEmptyAdapter = new CommonEmptyAdapter<CommunityAskTabOutputBean.DataBean>(
                this, R.layout.adapter_community_labels_question_item, mDataBeanList);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<CommunityAskTabOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, CommunityAskTabOutputBean.DataBean dataBean, int position) {
                //UI层
                ConstraintLayout clTypeQuestion = holder.getView(R.id.clTypeQuestion);
                TextView tvTabItemIntegral = holder.getView(R.id.tvTabItemIntegral);
                TextView tvTabItemTitle = holder.getView(R.id.tvTabItemTitle);
                TextView tvTabItemContent = holder.getView(R.id.tvTabItemContent);
                TextView tvCommunityComment = holder.getView(R.id.tvCommunityComment);
                TextView tvCommunityCollect = holder.getView(R.id.tvCommunityCollect);
                TextView tvCommunityBrowse = holder.getView(R.id.tvCommunityBrowse);
                TextView tvCommunityGood = holder.getView(R.id.tvCommunityGood);
                ConstraintLayout clAnswerContainer = holder.getView(R.id.clAnswerContainer);
                ImageView ivTabItemTop = holder.getView(R.id.ivTabItemTop);
                ImageView ivCommunityAnswerAvatar = holder.getView(R.id.ivCommunityAnswerAvatar);
                TextView tvCommunityAnswerName = holder.getView(R.id.tvCommunityAnswerName);
                TextView tvCommunityAnswerPost = holder.getView(R.id.tvCommunityAnswerPost);
                TextView tvCommunityAnswerAccept = holder.getView(R.id.tvCommunityAnswerAccept);
                TextView tvCommunityAnswerContent = holder.getView(R.id.tvCommunityAnswerContent);
                ConstraintLayout clTypeFind = holder.getView(R.id.clTypeFind);
                // Holders are reused, so every visibility the binder may change is reset first.
                // Without this, a row that once showed an answer or a score would keep showing it
                // when rebound to a question that has neither, because the binder can return early
                // below.
                tvTabItemContent.setVisibility(View.VISIBLE);
                tvTabItemIntegral.setVisibility(View.GONE);
                clAnswerContainer.setVisibility(View.GONE);
                clTypeFind.setVisibility(View.GONE);

                // INVISIBLE rather than GONE keeps the icon's space in the layout.
                ivTabItemTop.setVisibility(dataBean.isIs_top() ? View.VISIBLE : View.INVISIBLE);
                tvTabItemTitle.setText(dataBean.getTitle());
                tvTabItemContent.setText(dataBean.getDigest());
                tvCommunityComment.setText("" + dataBean.getAnswer_num());
                tvCommunityCollect.setText("" + dataBean.getFollow_num());
                Drawable drawableCollect;
                if (dataBean.isIs_follow()) {
                    drawableCollect = getResources().getDrawable(R.mipmap.icon_community_collect_red);
                } else {
                    drawableCollect = getResources().getDrawable(R.mipmap.icon_community_collect);
                }
                //设置图片大小
                drawableCollect.setBounds(0, 0, drawableCollect.getMinimumWidth(), drawableCollect.getMinimumHeight());
                //设置图片在左边
                tvCommunityCollect.setCompoundDrawables(drawableCollect, null, null, null);

                tvCommunityBrowse.setText("" + dataBean.getLook_num());
                Drawable drawableGood;
                // A liked question always shows its count in red. An unliked one shows it in grey,
                // with a text label in place of the count when the count is 0.
                if (dataBean.isIs_good()) {
                    drawableGood = getResources().getDrawable(R.mipmap.icon_community_good_red);
                    tvCommunityGood.setText("" + dataBean.getGood_num());
                    tvCommunityGood.setTextColor(Color.parseColor("#E50211"));
                } else {
                    drawableGood = getResources().getDrawable(R.mipmap.icon_community_good);
                    tvCommunityGood.setTextColor(Color.parseColor("#999999"));
                    if (dataBean.getGood_num() == 0) {
                        tvCommunityGood.setText("好问题");
                    } else {
                        tvCommunityGood.setText("" + dataBean.getGood_num());
                    }
                }
                //设置图片大小
                drawableGood.setBounds(0, 0, drawableGood.getMinimumWidth(), drawableGood.getMinimumHeight());
                //设置图片在左边
                tvCommunityGood.setCompoundDrawables(drawableGood, null, null, null);

                // The listener captures is_good, good_num and position as they are at bind time.
                // After a successful like, notifyItemChanged rebinds the row, so the next click
                // sees the new values.
                tvCommunityGood.setOnClickListener(view ->
                        initGoodQuestion(dataBean.getId(), dataBean.isIs_good(), dataBean.getGood_num(), position));

                // Only a positive score shows the reward text and pads the title.
                if (dataBean.getScore() > 0) {
                    String scoreStr = "悬赏" + dataBean.getScore() + "积分";
                    tvTabItemIntegral.setVisibility(View.VISIBLE);
                    tvTabItemIntegral.setText(scoreStr);
                    int densityDpi = getResources().getDisplayMetrics().densityDpi;
                    // The pair count starts at 6 and only densities of 480 and above raise it to
                    // 7, so densities below 420 and from 420 to 479 get the same value.
                    int nullNum = 6;
                    if (densityDpi >= 420 && densityDpi < 480) {
                        nullNum = 6;
                    } else if (densityDpi >= 480) {
                        nullNum = 7;
                    }
                    StringBuffer nullBuffer = new StringBuffer();
                    for (int i = 0; i < nullNum; i++) {
                        nullBuffer.append("  ");
                    }
                    // Padding is two spaces per nullNum plus one space per digit of the score.
                    // Example: densityDpi 480 and score 50 give 7×2 + 2 = 16 leading spaces.
                    int length = String.valueOf(dataBean.getScore()).length();
                    for (int i = 0; i < length; i++) {
                        nullBuffer.append(" ");
                    }
                    String preTitle = nullBuffer.toString();
                    String sumTitle = preTitle + dataBean.getTitle();
                    tvTabItemTitle.setText(sumTitle);
                }

                List<CommunityAskTabOutputBean.DataBean.GoodAnswersArrBean>
                        good_answers_arr = dataBean.getGood_answers_arr();
                // Without a good answer, the row keeps the digest visible and the answer block
                // hidden, as set by the reset above.
                if (good_answers_arr == null || good_answers_arr.isEmpty()) { return; }
                tvTabItemContent.setVisibility(View.GONE);
                clAnswerContainer.setVisibility(View.VISIBLE);
                // Only the first good answer is shown.
                CommunityAskTabOutputBean.DataBean.GoodAnswersArrBean mArrBean = good_answers_arr.get(0);
                YDSImageLoadHelper.load().displayRoundImage(MyApplication.getApplication(),
                        mArrBean.getHead_img(), ivCommunityAnswerAvatar,
                        R.mipmap.default_avatar, R.mipmap.default_avatar);
                // Opens FindMyActivity for this answerer, with an empty type value.
                ivCommunityAnswerAvatar.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("USER_ID", mArrBean.getUser_id());
                    bundle.putString("type", "");
                    startActivity(LabelsQuestionActivity.this, FindMyActivity.class, bundle);
                });

                tvCommunityAnswerName.setText(mArrBean.getTruename());
                List<CommunityHomeListBean.DataBean.PostArrBean>
                        post_arr = mArrBean.getPost_arr();
                StringBuffer postBuffer = new StringBuffer();
                // A missing post_arr is taken as empty. Each entry adds its level name, its
                // name and a trailing space.
                if (post_arr == null) { post_arr = new ArrayList<>(); }
                for (CommunityHomeListBean.DataBean.PostArrBean postArrBean : post_arr) {
                    postBuffer.append(postArrBean.getLevelName() + postArrBean.getName() + " ");
                }
                // An is_gold value of 1 appends a title after the post text. Any other value shows
                // the post text alone, which is empty when post_arr is missing or empty.
                if (mArrBean.getIs_gold() == 1) {
                    tvCommunityAnswerPost.setText(postBuffer.toString() + "讲师");
                } else {
                    tvCommunityAnswerPost.setText(postBuffer.toString());
                }
                tvCommunityAnswerContent.setText(mArrBean.getDigest());
                // INVISIBLE keeps the accept label's space in the layout.
                if (mArrBean.isIs_accepted()) {
                    tvCommunityAnswerAccept.setVisibility(View.VISIBLE);
                } else {
                    tvCommunityAnswerAccept.setVisibility(View.INVISIBLE);
                }
            }
        });
        //对每一项的使用OnClickListener.
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {
                int viewId = R.id.recyclerViewLabels;
                // Every row passes the list's id as the key to the repeat-click helper, so all
                // rows share one key rather than one key per row.
                YDSRepeatClickRefuseHelper.clickButton(viewId, new YDSRepeatClickRefuseHelper.OnClickListener() {
                    @Override
                    public void onClickEnabled() {
                        // The entry is read from mDataBeanList when onClickEnabled runs, using the
                        // position reported for the click.
                        CommunityAskTabOutputBean.DataBean dataBean = mDataBeanList.get(position);
                        Bundle bundle = new Bundle();
                        bundle.putInt("ASK_ID", dataBean.getId());
                        IntentUtils.startActivity(LabelsQuestionActivity.this,
                                CommunityAskDetailActivity.class, bundle);
                    }
                });
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {}

            @Override
            public void setOnEmptyClickListener() {}
        });
        // RecyclerView rejects setHasStableIds once the adapter has observers, so this call must
        // come before setAdapter.
        mCommonEmptyAdapter.setHasStableIds(true);
        recyclerViewLabels.setAdapter(mCommonEmptyAdapter);
    }


    /**
     * Fetches one page of questions for label_ids and appends it. It never clears the list, so a
     * refresh must clear mDataBeanList before calling it.
     */
    private void initDatas() {
        RequestParams requestParams = new RequestParams("https://api.school.example/ask/app/asks");
        requestParams.addParameter("page", currentPage);
        // The page this request was built for. onSuccess writes it back to currentPage, which is
        // what makes a page count as loaded only once its data arrives.
        final int requestPage = currentPage;
        requestParams.addParameter("per_page", "15");
        requestParams.addParameter("label_ids", label_ids);
        HttpManager.request("xutils_restful").httpsGet(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommunityAskTabOutputBean communityAskTabOutputBean =
                        HttpManager.initJavaBean(result, CommunityAskTabOutputBean.class);
                // A response that does not parse, or that has no data, returns before currentPage,
                // the load-more state or the list change. onFinish still ends the spinners.
                if (communityAskTabOutputBean == null) { return; }
                List<CommunityAskTabOutputBean.DataBean> data = communityAskTabOutputBean.getData();
                if (data == null) { return; }
                currentPage = requestPage;
                // A short page means there are no more pages. Example: 12 items disables
                // load-more, while exactly 15 keeps it on; a later request may then return an
                // empty page, which adds nothing and disables load-more.
                if (data.size() < 15) {
                    smartRefreshLayoutLabels.setEnableLoadMore(false);
                } else {
                    smartRefreshLayoutLabels.setEnableLoadMore(true);
                }
                mDataBeanList.addAll(data);
                mCommonEmptyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                // Both spinners are ended on every finish, whether or not the request succeeded,
                // because this one method serves both refresh and load-more.
                smartRefreshLayoutLabels.finishRefresh();
                smartRefreshLayoutLabels.finishLoadMore();
            }
        });
    }

    //点赞问题
    private void initGoodQuestion(int ask_id, boolean is_good, int good_num, int position) {
        RequestParams requestParams = new RequestParams("https://api.school.example/ask/app/asks/"
                + ask_id + "/praise");
        HttpManager.request("xutils_restful").httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                boolean isGood = !is_good;
                // The new state comes from bind-time values. Example: not liked with 3 likes
                // becomes liked with 4; liked with 3 becomes not liked with 2.
                int goodNum = isGood == true ? (good_num + 1) : (good_num - 1);
                // position is the adapter position captured at bind time. If the list was cleared
                // or refreshed before the response arrives and it no longer holds this question,
                // the local update is skipped.
                if (position >= mDataBeanList.size() || mDataBeanList.get(position).getId() != ask_id) { return; }
                mDataBeanList.get(position).setIs_good(isGood);
                mDataBeanList.get(position).setGood_num(goodNum);
                // Only this row is rebound, which also refreshes the values captured by its click
                // listener.
                mCommonEmptyAdapter.notifyItemChanged(position);
            }
        });
    }
}
