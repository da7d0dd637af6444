/*
 * Builds the list of training rows. Each row shows its post titles; when a row is opened, it loads
 * that post's details and builds the detail views by hand inside the row. Opening a row, tapping a
 * post or calling refreshListItemData all go through requestITTDetail. That method shows a loading
 * dialog, fetches courses, exams and offline sessions, and chains from its onFinish to
 * requestITTFileDetail. The second request adds config items and materials and fills the shared
 * fields isSubjective, subjectiveScore, trainingFeedback, budgetYuan and showManagerBtn. Its
 * onFinish then reads those fields to add the budget, feedback and manager sections and to close
 * the dialog. The identity string picks the confpost or managepost endpoints and buttons, and
 * isFromRecord makes rows read-only.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.syvovan.students.R;
import com.syvovan.students.databinding.AdapterIttCenterItemBinding;
import com.syvovan.students.databinding.AdapterIttPostItemBinding;
import com.syvovan.students.databinding.LayoutInternalTrainCenterItemChild1Binding;
import com.syvovan.students.databinding.LayoutInternalTrainCenterItemChild2Binding;
import com.syvovan.students.databinding.LayoutInternalTrainCenterItemChild3Binding;
import com.syvovan.students.databinding.LayoutIttCenterItemChild2Binding;
import com.syvovan.students.databinding.LayoutItmManagerBtnBinding;
import com.syvovan.students.databinding.LayoutIttCenterBudgetBinding;
import com.syvovan.students.databinding.LayoutIttCenterConfigFileItemBinding;
import com.syvovan.students.databinding.LayoutIttCenterConfigFormItemBinding;
import com.syvovan.students.databinding.LayoutIttFeedbackAndRateBinding;
import com.syvovan.students.databinding.LayoutIttSourceDataBinding;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.home_tab.tab_course.BrowsePdfActivity;
import com.syvovan.students.home_tab.tab_course.BrowserFileActivity;
import com.syvovan.students.home_tab.tab_course.TestActivity;
import com.syvovan.students.home_tab.tab_find.BigImagePagerActivity;
import com.syvovan.students.home_tab.tab_home.PlayVideoActivity;
import com.syvovan.students.home_tab.tab_home.exam_center.ExaminCenterDetailActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.ITTRecordDetailActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.student.ITSLocationActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.ITTPlanActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.ITTRepositionActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.XutilsFileHelper;
import com.syvovan.students.https.entity.CommonRestfulOutputBean;
import com.syvovan.students.https.entity.ITTCenterConfigFileOutputBean;
import com.syvovan.students.https.entity.ITTCenterOutputBean;
import com.syvovan.students.https.entity.ITTCenterPostDetailOutputBean;
import com.syvovan.students.huanxin.live.HxLiveManager;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.PreferencesNeverClear;
import com.syvovan.students.webview.WebViewActivity;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.brivenor.utils.YDSRepeatClickRefuseHelper;
import com.brivenor.utils.YDSSoftKeyBoardHelper;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.utils.livedatabus.LiveDataBus;
import com.brivenor.views.adapterx.YDSRecyclerViewXAdapter;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Each row pairs an AdapterIttCenterItemBinding with one ITTCenterOutputBean.Data from mList.
 * Detail sections are added as plain child views of the row's mLinearLayoutPostDetails on every
 * load, rather than through a nested adapter, so their lifetime is tied to the row binding that
 * received them.
 */
public class ITTCenterDoingListAdapter extends YDSRecyclerViewXAdapter<ITTCenterOutputBean.Data, AdapterIttCenterItemBinding> {

    /**
     * Filled from the training config request started in the constructor. A value of 1 makes the
     * config-file onFinish add the budget section. It stays 0 until that reply is parsed, so a
     * detail load that finishes first shows no budget section.
     */
    private int showTheBudget = 0;

    /**
     * These four fields record the binding, training id, post id and position of the last form
     * item the user tapped, so that refreshListItemData can reload that same row later. A null
     * binding or any -1 means no form item has been tapped yet, and a refresh does nothing.
     */
    private AdapterIttCenterItemBinding last_itemBinding = null;
    private int last_trainId = -1;
    private int last_postId = -1;
    private int last_position = -1;

    /**
     * identity must not be null, because the request and view-building methods call
     * identity.equals with confpost or managepost as the argument. The request for the budget flag
     * starts as soon as the adapter is created.
     */
    public ITTCenterDoingListAdapter(Context context, boolean isFromRecord, boolean isFromRecordSearch, String identity) {
        super(context);
        this.isFromRecord = isFromRecord;
        this.isFromRecordSearch = isFromRecordSearch;
        this.identity = identity;
        requestTrainType();
    }

    /**
     * Reads one shared flag that controls whether any row shows a budget section. The result is
     * stored in showTheBudget for every later load.
     */
    private void requestTrainType(){
        RequestParams params = new RequestParams("https://learning.example/public/conf/training");
        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {

            @Override
            public void onSuccess(String s) {
                try {
                    // Reads data.show_the_budget from the reply. For example, a reply whose data
                    // object holds show_the_budget 1 sets the field to 1. A missing key throws
                    // JSONException, which is only printed, and the field keeps 0.
                    JSONObject jsonObject = new JSONObject(s).getJSONObject("data");
                    showTheBudget = jsonObject.getInt("show_the_budget");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds one row: the data, the type button, the comma-joined post titles, the open or
     * collapsed state, the arrow and the toggle listener. An open row whose details panel is not
     * tagged with this same data object starts a detail request. So a recycled binding reloads,
     * while a rebind of a row that is already loaded does not.
     */
    @Override
    public void onBindViewHolderX(AdapterIttCenterItemBinding itemBinding, int position) {
        ITTCenterOutputBean.Data data = mList.get(position);
        itemBinding.setData(data);
        itemBinding.mQMUIRoundButtonType.setText(data.getType_title());
        // In record mode, the type button stops showing the type title. It becomes a red button
        // with white text that opens the record detail screen for this training, passing its id
        // and the identity.
        if (isFromRecord){
            itemBinding.mQMUIRoundButtonType.setText("查看数据");
            itemBinding.mQMUIRoundButtonType.setTextColor(Color.parseColor("#ffffff"));
            itemBinding.mQMUIRoundButtonType.setBackgroundColor(Color.parseColor("#FF5A52"));
            itemBinding.mQMUIRoundButtonType.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putInt("TRAIN_ID",data.getId());
                bundle.putString("IDENTITY",identity);
                IntentUtils.startActivity(mContext, ITTRecordDetailActivity.class,bundle);
            });
        }
        // A null post list and an empty one are handled differently. Null ends the bind early,
        // below. An empty list still binds, but it never starts a load and its toggle ignores
        // taps.
        ArrayList<ITTCenterOutputBean.Training_post_arr> training_post_arr = data.getTraining_post_arr();
        // With no post list the row is shown collapsed, with no posts and no toggle listener,
        // and returns here.
        if (training_post_arr == null){
            itemBinding.mTextViewPosts.setText("");
            itemBinding.mLinearLayoutContainer.setVisibility(View.GONE);
            itemBinding.mTextViewToggle.setText("展开");
            itemBinding.mTextViewToggle.setOnClickListener(null);
            return;
        }
        // Joins post titles with commas and no trailing comma. For example, titles A, B and C give
        // "A,B,C". A single title gives just that title, and an empty list gives an empty string.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < training_post_arr.size(); i++) {
            ITTCenterOutputBean.Training_post_arr postItem = training_post_arr.get(i);
            if (i != training_post_arr.size() - 1){
                buffer.append(postItem.getPost_title() + ",");
            }else {
                buffer.append(postItem.getPost_title());
            }
        }
        itemBinding.mTextViewPosts.setText(buffer.toString());
        // The container's visibility follows the data's open flag. A detail reply sets that flag
        // to true, and expanding through the toggle first clears it on every row.
        itemBinding.mLinearLayoutContainer.setVisibility(data.isOpen() ? View.VISIBLE : View.GONE);
        // A successful detail reply tags mLinearLayoutPostDetails with the row's data object.
        // Comparing by reference here means an open row that is bound again with its own data is
        // not fetched twice, while a binding reused for another open row is.
        if (data.isOpen() && !training_post_arr.isEmpty() && itemBinding.mLinearLayoutPostDetails.getTag() != data){
            // Starts from the first post and lets each selected post replace it. The last selected
            // post in list order is loaded, or the first post if none is selected.
            ITTCenterOutputBean.Training_post_arr openPost = training_post_arr.get(0);
            for (ITTCenterOutputBean.Training_post_arr postItem : training_post_arr) {
                if (postItem.isSelected()) openPost = postItem;
            }
            requestITTDetail(itemBinding, openPost.getTraining_id(), openPost.getPost_id(), position);
        }
        itemBinding.mTextViewToggle.setText(data.isOpen() ? "收起" : "展开");
        Drawable drawable;
        if(data.isOpen()) {
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_its_arrow_up);
        }else {
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_its_arrow_down);
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds. Using the drawable's
        // minimum width and height draws the arrow at its natural size to the right of the label.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        itemBinding.mTextViewToggle.setCompoundDrawables(null, null, drawable, null);
        // The listener captures this bind's position and post list. It acts on the row as it was
        // at bind time, and it is replaced on every rebind.
        itemBinding.mTextViewToggle.setOnClickListener(view -> {
            // A row with an empty post list has no post to load, so its toggle does nothing in
            // either direction.
            if (training_post_arr.isEmpty()){
                return;
            }
            //收起
            if (data.isOpen()){
                // Collapsing only clears the flag, swaps the arrow and label, and hides the
                // container. The detail views already built and the panel's tag stay in place, so
                // no request is made.
                data.setOpen(!data.isOpen());
                Drawable arrow_down = mContext.getResources().getDrawable(R.mipmap.icon_its_arrow_down);
                arrow_down.setBounds(0, 0, arrow_down.getMinimumWidth(), arrow_down.getMinimumHeight());
                itemBinding.mTextViewToggle.setCompoundDrawables(null, null, arrow_down, null);
                itemBinding.mTextViewToggle.setText("展开");
                itemBinding.mLinearLayoutContainer.setVisibility(data.isOpen() ? View.VISIBLE : View.GONE);
            }
            //展开
            else {
                // Expanding first clears the open flag on every row and refreshes the list, so the
                // other rows are rebound collapsed. This row also rebinds closed until its detail
                // reply sets the flag again.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setOpen(false);
                    notifyDataSetChanged();
                }
                // Clears every post's selected flag in this row. The reply that follows then
                // highlights the first post button, matching the first post requested below.
                for (int i = 0; i < training_post_arr.size(); i++) {
                    mList.get(position).getTraining_post_arr().get(i).setSelected(false);
                }
                // The helper is keyed by the toggle view's hashCode with a 500 ms window, so quick
                // repeated taps on the same toggle do not start extra loads. The load always
                // targets the first post in the list.
                YDSRepeatClickRefuseHelper.clickButton(itemBinding.mTextViewToggle.hashCode(), 500, new YDSRepeatClickRefuseHelper.OnClickListener() {
                    @Override
                    public void onClickEnabled() {
                        requestITTDetail(itemBinding,training_post_arr.get(0).getTraining_id()
                        ,training_post_arr.get(0).getPost_id(),position);
                    }
                });
            }
        });
    }

    /**
     * These fields hold per-load values from the config-file reply and are shared by all rows.
     * requestITTFileDetail resets them before its request, its onSuccess fills them, and its
     * onFinish reads them. They therefore describe only the most recent load, and the order of
     * those three steps matters.
     */
    int isSubjective = 0;
    int subjectiveScore = 0;
    String trainingFeedback;
    String budgetYuan;
    /**
     * Holds only the newest loading dialog. Each requestITTDetail replaces it, and the config-file
     * onFinish dismisses whichever dialog this field holds at that moment.
     */
    QMUITipDialog tipDialog;
    /**
     * -1 means no manager section. The manager reply sets 1 for refuse and pass buttons, or 2 for
     * a revoke button, and addManagerButton ignores any other value.
     */
    int showManagerBtn = -1;
    /**
     * Reloads the row whose form item was last tapped, using the same binding, training id, post
     * id and position. It does nothing until a form item has been tapped. The stored position is
     * not checked against the current list.
     */
    public void refreshListItemData(){
        if (last_itemBinding == null || last_trainId == -1 || last_postId == -1 || last_position == -1){
            return;
        }
        requestITTDetail(last_itemBinding,last_trainId,last_postId,last_position);
    }

    /**
     * Shows a loading dialog, then fetches the group detail for one training and post and rebuilds
     * the row's post buttons and detail sections from the reply. Whatever onSuccess does, onFinish
     * hands off to requestITTFileDetail. That method appends more sections to the same panel and
     * dismisses the dialog.
     */
    public void requestITTDetail(AdapterIttCenterItemBinding itemBinding,int trainId,int postId,int position){
        // Each call creates and shows a new dialog and overwrites tipDialog. The config-file
        // onFinish is the only place that dismisses it.
        tipDialog = new QMUITipDialog.Builder(mContext)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        // The path depends on identity: confpost uses the confpost detailListGroup path, and
        // anything else uses the managepost one. trainId is appended as the last path segment, so
        // trainId 12 ends the path with /12. The post id goes in the post_id parameter.
        RequestParams params = new RequestParams("https://learning.example"+(identity.equals("confpost") ? "/internaltraining/confpost/course/detailListGroup/" : "/internaltraining/managepost/course/detailListGroup/" ) +trainId);
        params.addParameter("post_id",postId);
        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {

            // Holds the index of the selected post found while the post buttons are rebuilt. It
            // stays -1 when no post is selected, which makes the first button the highlighted one.
            int position_selected = -1;

            @Override
            public void onSuccess(String json) {
                // A reply that cannot be parsed, or that has no data, leaves the row as it was.
                // onFinish still goes on to the config-file request.
                ITTCenterPostDetailOutputBean outputBean = HttpManager.initJavaBean(json, ITTCenterPostDetailOutputBean.class);
                if (outputBean == null) return;
                ITTCenterPostDetailOutputBean.Data data = outputBean.getData();
                if (data == null) return;
                // A reply that lands on a binding since recycled for another row is dropped, and
                // the binding is marked to reload when it is next bound to an open row.
                if (itemBinding.getData() != mList.get(position)) {
                    itemBinding.mLinearLayoutPostDetails.setTag(null);
                    return;
                }
                // Tagging the details panel with this row's data marks it as loaded.
                // onBindViewHolderX then skips a new request when this row is bound again while
                // open.
                ITTCenterOutputBean.Data layoutData = mList.get(position);
                itemBinding.mLinearLayoutPostDetails.setTag(layoutData);
                {
                    // The row is put into the open state here, on a good reply, rather than in the
                    // toggle. The flag, arrow, label and container visibility all change together.
                    layoutData.setOpen(true);
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_its_arrow_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    itemBinding.mTextViewToggle.setCompoundDrawables(null, null, drawable, null);
                    itemBinding.mTextViewToggle.setText("收起");
                    itemBinding.mLinearLayoutContainer.setVisibility(View.VISIBLE);
                }
                // The details panel and the post bar are cleared before rebuilding, so repeated
                // loads do not stack sections. The config-file request later appends its sections
                // to this same cleared panel.
                itemBinding.mLinearLayoutPostDetails.removeAllViews();
                ArrayList<ITTCenterOutputBean.Training_post_arr> training_post_arr = mList.get(position).getTraining_post_arr();
                // If the row has no post list, the reply stops here. The details panel is then
                // left empty apart from what the config-file request adds.
                if (training_post_arr == null) return;
                itemBinding.mLinearLayoutPosts.removeAllViews();
                for (int i = 0; i < training_post_arr.size(); i++) {
                    ITTCenterOutputBean.Training_post_arr postItem = training_post_arr.get(i);
                    // Each post becomes a button labelled with its title and user count. For
                    // example, a post titled A with 5 users shows A(5).
                    AdapterIttPostItemBinding cacheBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.adapter_itt_post_item, null, false);
                    cacheBinding.mQMUIRoundButtonPostName.setText(postItem.getPost_title() + "(" + postItem.getPost_user_num() + ")");
                    int finalI = i;
                    {
                        itemBinding.mLinearLayoutPosts.addView(cacheBinding.getRoot());
                        // Tapping a post marks only that post as selected and reloads the details
                        // for it. Taps on the same button within 500 ms are refused by the
                        // repeat-click helper.
                        cacheBinding.mQMUIRoundButtonPostName.setOnClickListener(view -> {
                            for (int k = 0; k < training_post_arr.size(); k++) {
                                mList.get(position).getTraining_post_arr().get(k).setSelected(false);
                            }
                            mList.get(position).getTraining_post_arr().get(finalI).setSelected(true);
                            YDSRepeatClickRefuseHelper.clickButton(cacheBinding.mQMUIRoundButtonPostName.hashCode(), 500, new YDSRepeatClickRefuseHelper.OnClickListener() {
                                @Override
                                public void onClickEnabled() {
                                    requestITTDetail(itemBinding,training_post_arr.get(finalI).getTraining_id()
                                            ,training_post_arr.get(finalI).getPost_id(),position);
                                }
                            });
                        });
                    }
                    if (postItem.isSelected()) {
                        position_selected = i;
                    }
                }
                // Highlights the button of the selected post, or the first button when no post is
                // selected. The highlight uses the view's selected state, separate from the data's
                // selected flag.
                if (position_selected == -1) {
                    itemBinding.mLinearLayoutPosts.getChildAt(0).setSelected(true);
                } else {
                    itemBinding.mLinearLayoutPosts.getChildAt(position_selected).setSelected(true);
                }
                // All online courses share one section. Each course becomes a collapsible entry
                // whose task rows are all built up front, and its initial visibility follows the
                // course's own open flag.
                ArrayList<ITTCenterPostDetailOutputBean.Online_course> online_course = data.getOnline_course();
                if (online_course != null && !online_course.isEmpty()) {
                    LayoutInternalTrainCenterItemChild1Binding cacheBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_internal_train_center_item_child1, null, false);
                    {
                        itemBinding.mLinearLayoutPostDetails.addView(cacheBinding.getRoot());
                        cacheBinding.llInternalTrainItemChildContainer.removeAllViews();
                        for (ITTCenterPostDetailOutputBean.Online_course course : online_course) {
                            LayoutInternalTrainCenterItemChild2Binding cacheBinding2 = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_internal_train_center_item_child2, null, false);
                            // The status icon and text are hidden for courses, and only the title
                            // and the task list show.
                            cacheBinding2.llITSItemChild2Container.setVisibility(course.isOpen() ? View.VISIBLE : View.GONE);
                            cacheBinding2.tvITSItemChild2Title.setText(course.getDetail_title());
                            cacheBinding2.ivITSItemChild2State.setVisibility(View.GONE);
                            cacheBinding2.tvITSItemChild2State.setVisibility(View.GONE);
                            // The open flag lives on this reply's course object. A later load
                            // builds from fresh reply objects, so toggled state does not carry
                            // across loads.
                            cacheBinding2.llITSItemChild2Toggle.setOnClickListener(view -> {
                                course.setOpen(!course.isOpen());
                                cacheBinding2.ivITSItemChild2Arrow.setImageResource(course.isOpen() ? R.mipmap.icon_nx_arrow_up : R.mipmap.icon_nx_arrow_down);
                                cacheBinding2.llITSItemChild2Container.setVisibility(course.isOpen() ? View.VISIBLE : View.GONE);
                            });
                            cacheBinding.llInternalTrainItemChildContainer.addView(cacheBinding2.getRoot());
                            {
                                cacheBinding2.llITSItemChild2Container.removeAllViews();
                                for (ITTCenterPostDetailOutputBean.Online_task_list online_task_list : course.getOnline_task_list()) {
                                    LayoutInternalTrainCenterItemChild3Binding cacheBinding3 = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_internal_train_center_item_child3, null, false);
                                    {
                                        cacheBinding2.llITSItemChild2Container.addView(cacheBinding3.getRoot());
                                        cacheBinding3.mImageViewIcon.setVisibility(View.VISIBLE);
                                        // The task type string picks the icon and label. testpaper
                                        // and broadcast hide the icon. An unknown type also hides
                                        // the icon and shows its raw type string as the label.
                                        switch (online_task_list.getType()){
                                            case "pdf":
                                                cacheBinding3.mImageViewIcon.setImageResource(R.mipmap.i);
                                                cacheBinding3.mTextViewType.setText("PDF");
                                                break;

                                            case "video":
                                                cacheBinding3.mImageViewIcon.setImageResource(R.mipmap.h);
                                                cacheBinding3.mTextViewType.setText("MP4");
                                                break;

                                            case "ppt":
                                                cacheBinding3.mImageViewIcon.setImageResource(R.mipmap.g);
                                                cacheBinding3.mTextViewType.setText("PPT");
                                                break;

                                            case "mp3":
                                                cacheBinding3.mImageViewIcon.setImageResource(R.mipmap.g);
                                                cacheBinding3.mTextViewType.setText("MP3");
                                                break;

                                            case "doc":
                                                cacheBinding3.mImageViewIcon.setImageResource(R.mipmap.icon_word);
                                                cacheBinding3.mTextViewType.setText("DOC");
                                                break;

                                            case "testpaper":
                                                cacheBinding3.mImageViewIcon.setVisibility(View.GONE);
                                                cacheBinding3.mTextViewType.setText("TEST");
                                                break;

                                            case "h5":
                                                cacheBinding3.mImageViewIcon.setImageResource(R.mipmap.icon_h5);
                                                cacheBinding3.mTextViewType.setText("H5");
                                                break;

                                            case "broadcast":
                                                cacheBinding3.mImageViewIcon.setVisibility(View.GONE);
                                                cacheBinding3.mTextViewType.setText("直播课程");
                                                break;

                                            default:
                                                cacheBinding3.mImageViewIcon.setVisibility(View.GONE);
                                                cacheBinding3.mTextViewType.setText(online_task_list.getType());
                                                break;
                                        }
                                        cacheBinding3.tvInternalTrainItemChild3Title.setText(online_task_list.getTitle());
                                        // A tap opens a screen chosen by task type. ppt, mp3, doc
                                        // and any unlisted type have no case here, so tapping them
                                        // does nothing.
                                        cacheBinding3.mLinearLayoutContainer.setOnClickListener(view -> {
                                            Bundle bundle = new Bundle();
                                            switch (online_task_list.getType()){
                                                case "pdf":
                                                    bundle.putString("training_task_id",online_task_list.getId() + "");
                                                    IntentUtils.startActivity(mContext, BrowsePdfActivity.class,bundle);
                                                    break;

                                                case "video":
                                                    bundle.putString("VIDEO_URL",online_task_list.getResource_url());
                                                    bundle.putString("training_task_id",online_task_list.getId() + "");
                                                    IntentUtils.startActivity(mContext, PlayVideoActivity.class,bundle);
                                                    break;

                                                case "testpaper":
                                                    bundle.putBoolean("IS_ITS",true);
                                                    bundle.putString("detail_id",online_task_list.getDetail_id());
                                                    bundle.putString("task_id",online_task_list.getId() + "");
                                                    bundle.putString("training_id",online_task_list.getTraining_id() + "");
                                                    IntentUtils.startActivity(mContext, TestActivity.class,bundle);
                                                    break;

                                                case "h5":
                                                    bundle.putString("training_task_id",online_task_list.getId() + "");
                                                    IntentUtils.startActivity(mContext, WebViewActivity.class,bundle);
                                                    break;

                                                case "broadcast":
                                                    // Live classes go through the live manager with the
                                                    // resource id and task id as strings. The cast
                                                    // requires mContext to be an Activity for this case.
                                                    HxLiveManager.init("type_internal_train").initHxITLiveState((Activity) mContext,online_task_list.getResource_id() + "",online_task_list.getId() + "");
                                                    break;
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                }
                // Each online exam gets its own section, titled with its start time and the detail
                // title. An exam without exam data shows only an error title and no entry.
                ArrayList<ITTCenterPostDetailOutputBean.Online_exam> online_exam = data.getOnline_exam();
                if (online_exam != null) {
                    for (ITTCenterPostDetailOutputBean.Online_exam exam : online_exam) {
                        LayoutInternalTrainCenterItemChild1Binding cacheBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_internal_train_center_item_child1, null, false);
                        {
                            itemBinding.mLinearLayoutPostDetails.addView(cacheBinding.getRoot());
                            ITTCenterPostDetailOutputBean.Online_exam_data onlineExamData = exam.getOnline_exam_data();
                            if (onlineExamData != null) {
                                // For example, start time T and detail title X give 请于T完成X.
                                cacheBinding.tvInternalTrainItemChildTitle.setText("请于" + onlineExamData.getExam_start_time_1() + "完成" + exam.getDetail_title());
                                cacheBinding.llInternalTrainItemChildContainer.removeAllViews();
                                LayoutInternalTrainCenterItemChild2Binding cacheBinding2 = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_internal_train_center_item_child2, null, false);
                                {
                                    cacheBinding.llInternalTrainItemChildContainer.addView(cacheBinding2.getRoot());
                                    cacheBinding2.tvITSItemChild2Title.setText(onlineExamData.getTitle());
                                    // Tapping the exam title opens the exam center detail for this
                                    // exam id, with type normal and source 1.
                                    cacheBinding2.tvITSItemChild2Title.setOnClickListener(view -> {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("EXAMIN_ID", onlineExamData.getId());
                                        bundle.putString("EXAMIN_TYPE", "normal");
                                        bundle.putInt("EXAMIN_FROM", 1);
                                        IntentUtils.startActivity(mContext, ExaminCenterDetailActivity.class, bundle);
                                    });
                                    cacheBinding2.ivITSItemChild2State.setVisibility(View.INVISIBLE);
                                    cacheBinding2.tvITSItemChild2State.setVisibility(View.INVISIBLE);
                                    cacheBinding2.ivITSItemChild2Arrow.setImageResource(R.mipmap.icon_nx_arrow_right);
                                }
                            } else {
                                cacheBinding.tvInternalTrainItemChildTitle.setText("考试错误");
                            }
                        }
                    }
                }
                // Each offline session gets its own section, showing its start time, title and
                // site, plus camera and location buttons whose visibility depends on identity and
                // record mode.
                ArrayList<ITTCenterPostDetailOutputBean.Offline_training> offline_training = data.getOffline_training();
                if (offline_training != null) {
                    for (ITTCenterPostDetailOutputBean.Offline_training training : offline_training) {
                        LayoutInternalTrainCenterItemChild1Binding cacheBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_internal_train_center_item_child1, null, false);
                        {
                            itemBinding.mLinearLayoutPostDetails.addView(cacheBinding.getRoot());
                            cacheBinding.tvInternalTrainItemChildTitle.setText("请于" + training.getDetail_starttime_1() + "参加培训");
                            cacheBinding.llInternalTrainItemChildContainer.removeAllViews();
                            LayoutIttCenterItemChild2Binding cacheBinding2 = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_itt_center_item_child2, null, false);
                            {
                                cacheBinding.llInternalTrainItemChildContainer.addView(cacheBinding2.getRoot());
                                cacheBinding2.llITSItemChild2Container.setVisibility(View.VISIBLE);
                                cacheBinding2.tvITSItemChild2Title.setText(training.getDetail_title());
                                cacheBinding2.tvITSItemChild2Place.setVisibility(View.VISIBLE);
                                cacheBinding2.tvITSItemChild2Place.setText("地点：" + training.getDetail_site());
                                // The second setVisibility call decides: the camera button shows
                                // for any identity other than confpost. In record mode a visible
                                // camera button stays, but its click handler below ignores taps.
                                cacheBinding2.mQMUIRoundButtonCamera.setVisibility(isFromRecord ? View.GONE : View.VISIBLE);
                                cacheBinding2.mQMUIRoundButtonCamera.setVisibility(identity.equals("confpost") ? View.GONE : View.VISIBLE);
                                cacheBinding2.mQMUIRoundButtonCamera.setOnClickListener(view -> {
                                    // In record mode a tap returns at once, so the button opens
                                    // nothing.
                                    if (isFromRecord){
                                        return;
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("TRAIN_ID",training.getTraining_id());
                                    bundle.putInt("DETAIL_ID",training.getId());
                                    bundle.putString("IDENTITY",identity);
                                    IntentUtils.startActivity(mContext, ITSLocationActivity.class,bundle);
                                });

                                // Here too the later call decides, so the location button shows
                                // only for confpost. The record-mode check below then hides it.
                                cacheBinding2.mQMUIRoundButtonLocation.setVisibility(isFromRecord ? View.GONE : View.VISIBLE);
                                cacheBinding2.mQMUIRoundButtonLocation.setVisibility(identity.equals("confpost") ? View.VISIBLE : View.GONE);
                                cacheBinding2.mQMUIRoundButtonLocation.setOnClickListener(view -> {
                                    if (isFromRecord){
                                        return;
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("TRAIN_ID",training.getTraining_id());
                                    bundle.putInt("DETAIL_ID",training.getId());
                                    IntentUtils.startActivity(mContext, ITTRepositionActivity.class,bundle);
                                });
                                //记录模式直接隐藏
                                if (isFromRecord){
                                    // INVISIBLE hides the location button but keeps its space, so
                                    // the row layout keeps the same width as outside record mode.
                                    cacheBinding2.mQMUIRoundButtonLocation.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }
                }
                // Offline exams are built the same way as offline sessions. They add a time line
                // that repeats the start time, and their title line uses the same wording as
                // sessions.
                ArrayList<ITTCenterPostDetailOutputBean.Offline_exam> offline_exam = data.getOffline_exam();
                if (offline_exam != null) {
                    for (ITTCenterPostDetailOutputBean.Offline_exam exam : offline_exam) {
                        LayoutInternalTrainCenterItemChild1Binding cacheBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_internal_train_center_item_child1, null, false);
                        {
                            itemBinding.mLinearLayoutPostDetails.addView(cacheBinding.getRoot());
                            cacheBinding.tvInternalTrainItemChildTitle.setText("请于" + exam.getDetail_starttime_1() + "参加培训");
                            cacheBinding.llInternalTrainItemChildContainer.removeAllViews();
                            LayoutIttCenterItemChild2Binding cacheBinding2 = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_itt_center_item_child2, null, false);
                            {
                                cacheBinding.llInternalTrainItemChildContainer.addView(cacheBinding2.getRoot());
                                cacheBinding2.llITSItemChild2Container.setVisibility(View.VISIBLE);
                                cacheBinding2.tvITSItemChild2Title.setText(exam.getDetail_title());
                                cacheBinding2.tvITSItemChild2Place.setVisibility(View.VISIBLE);
                                cacheBinding2.tvITSItemChild2Place.setText("地点：" + exam.getDetail_site());
                                cacheBinding2.tvITSItemChild2Time.setVisibility(View.VISIBLE);
                                // For example, start time T gives 考试时间：T on the time line.
                                cacheBinding2.tvITSItemChild2Time.setText("考试时间：" + exam.getDetail_starttime_1());
                                cacheBinding2.mQMUIRoundButtonCamera.setVisibility(isFromRecord ? View.GONE : View.VISIBLE);
                                cacheBinding2.mQMUIRoundButtonCamera.setVisibility(identity.equals("confpost") ? View.GONE : View.VISIBLE);
                                cacheBinding2.mQMUIRoundButtonCamera.setOnClickListener(view -> {
                                    if (isFromRecord){
                                        return;
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("TRAIN_ID",exam.getTraining_id());
                                    bundle.putInt("DETAIL_ID",exam.getId());
                                    bundle.putString("IDENTITY",identity);
                                    IntentUtils.startActivity(mContext,ITSLocationActivity.class,bundle);
                                });

                                cacheBinding2.mQMUIRoundButtonLocation.setVisibility(isFromRecord ? View.GONE : View.VISIBLE);
                                cacheBinding2.mQMUIRoundButtonLocation.setVisibility(identity.equals("confpost") ? View.VISIBLE : View.GONE);
                                cacheBinding2.mQMUIRoundButtonLocation.setOnClickListener(view -> {
                                    if (isFromRecord){
                                        return;
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("TRAIN_ID",exam.getTraining_id());
                                    bundle.putInt("DETAIL_ID",exam.getId());
                                    IntentUtils.startActivity(mContext, ITTRepositionActivity.class,bundle);
                                });
                                if (isFromRecord){
                                    cacheBinding2.mQMUIRoundButtonLocation.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }
                }
            }

            // Chaining from onFinish rather than onSuccess means the config-file request also
            // follows a reply that onSuccess returned early on, such as one for a recycled
            // binding. The config-file request is where the dialog gets dismissed.
            @Override
            public void onFinish() {
                // The same binding, ids and position are passed on, so the config sections land in
                // the panel this detail request targeted.
                requestITTFileDetail(itemBinding,trainId,postId,position);
            }
        });
    }



    /**
     * isFromRecord makes rows read-only and hides edit, upload and download controls.
     * isFromRecordSearch is only passed on to the image adapter. identity selects the confpost or
     * managepost behaviour.
     */
    boolean isFromRecord;
    private boolean isFromRecordSearch;
    String identity;
    /**
     * Resets the per-load fields, then fetches the training's config files from the confpost or
     * managepost path. On success it appends the config items and materials and stores the
     * training values. Its onFinish then adds the budget, feedback and manager sections and
     * dismisses the loading dialog.
     */
    final void requestITTFileDetail(AdapterIttCenterItemBinding itemBinding,int trainId,int postId,int position){
        // Resetting first keeps values from an earlier training out of this one. A reply with no
        // meta or no training data, or one that is not parsed, leaves the defaults for onFinish.
        isSubjective = 0;
        subjectiveScore = 0;
        trainingFeedback = null;
        budgetYuan = null;
        showManagerBtn = -1;
        RequestParams params = new RequestParams("https://learning.example" + (identity.equals("confpost") ? "/internaltraining/confpost/info/getConfigFile/" : "/internaltraining/managepost/info/getConfigFile/" ) +trainId);
        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {

            @Override
            public void onSuccess(String json) {
                ITTCenterConfigFileOutputBean outputBean = HttpManager.initJavaBean(json, ITTCenterConfigFileOutputBean.class);
                if (outputBean == null) return;
                ITTCenterConfigFileOutputBean.Meta meta = outputBean.getMeta();
                ArrayList<ITTCenterConfigFileOutputBean.Data> data = outputBean.getData();
                //加载配置项
                if (data != null){
                    for (ITTCenterConfigFileOutputBean.Data dataItem : data) {
                        ArrayList<ITTCenterConfigFileOutputBean.Example_resource_info> infoArrayList = dataItem.getExample_resource_info();
                        ArrayList<ITTCenterConfigFileOutputBean.Example_resource_info> infoArrayList_user = dataItem.getOrg_upfile_resource_info();
                        // Type 1 items become an image grid. Types 2 and 3 become file or form
                        // rows, which prefer the uploaded resources and fall back to the example
                        // resources. Any other type adds nothing.
                        if (dataItem.getType() == 1){
                            loadImageViews(itemBinding,dataItem,infoArrayList,infoArrayList_user);
                        }else if (dataItem.getType() == 2){
                            // When both lists are null or empty, a type 2 or type 3 item adds no
                            // rows.
                            if (infoArrayList_user != null && !infoArrayList_user.isEmpty()){
                                loadFileViews(dataItem,infoArrayList_user,itemBinding);
                            }else if (infoArrayList != null && !infoArrayList.isEmpty()){
                                loadFileViews(dataItem,infoArrayList,itemBinding);
                            }
                        }else if (dataItem.getType() == 3){
                            if (infoArrayList_user != null && !infoArrayList_user.isEmpty()){
                                loadFormViews(dataItem,infoArrayList_user,itemBinding,trainId,postId,position);
                            }else if (infoArrayList != null && !infoArrayList.isEmpty()){
                                loadFormViews(dataItem,infoArrayList,itemBinding,trainId,postId,position);
                            }
                        }
                    }
                }
                // The training values and materials come from meta, not from data. A reply without
                // meta keeps the reset values and adds no material section.
                if (meta != null){
                    //加载isSubjective subjectiveScore trainingFeedback
                    ITTCenterConfigFileOutputBean.Training_data training_data = meta.getTraining_data();
                    if (training_data != null){
                        // is_subjective 1 makes addFeedbackView attach its section.
                        // subjective_score seeds the rating bar. training_feedback and budget_yuan
                        // fill the feedback and budget text fields.
                        isSubjective = training_data.getIs_subjective();
                        subjectiveScore = training_data.getSubjective_score();
                        trainingFeedback = training_data.getTraining_feedback();
                        budgetYuan = training_data.getBudget_yuan();
                        ITTCenterConfigFileOutputBean.Org_training_data org_training_data = training_data.getOrg_training_data();
                        // showManagerBtn is set only for managepost. For confpost it stays at
                        // -1, which adds no buttons.
                        if (org_training_data != null && identity.equals("managepost")){
                            showManagerBtn = org_training_data.getShow_manager_btn();
                        }
                    }
                    // Materials are appended after the config items, so they appear below them in
                    // the panel.
                    ArrayList<ITTCenterConfigFileOutputBean.MaterialData> materialData = meta.getMaterial_data();
                    if (materialData != null){
                        addITTDataView(itemBinding,materialData);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Order matters: these blocks read the fields filled in onSuccess above. If that
                // response failed, they use the defaults set before the request.
                if (showTheBudget == 1){
                    addBudgetView(itemBinding,trainId);
                }
                addFeedbackView(itemBinding,trainId);
                addManagerButton(itemBinding,trainId);
                if (tipDialog != null){
                    tipDialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds a five-column image grid for a type 1 item. Uploaded images are listed when there are
     * any, and the examples otherwise. For confpost outside record mode, an add_image entry is
     * appended as the last cell. The grid is added after its adapter is filled.
     */
    private void loadImageViews(AdapterIttCenterItemBinding itemBinding,ITTCenterConfigFileOutputBean.Data dataItem,ArrayList<ITTCenterConfigFileOutputBean.Example_resource_info> infoArrayList,ArrayList<ITTCenterConfigFileOutputBean.Example_resource_info> infoArrayList_user){
        LayoutIttCenterConfigFileItemBinding cacheBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_itt_center_config_file_item, null, false);
        {
            // For example, title Receipts and num 3 give 上传图片-Receipts(3).
            cacheBinding.tvInternalTrainItemChildTitle.setText("上传图片-" + dataItem.getTitle() + "(" + dataItem.getNum() + ")");
            cacheBinding.mRecyclerViewImage.setLayoutManager(new GridLayoutManager(mContext,5));
            cacheBinding.mRecyclerViewImage.setHasFixedSize(true);
            // The image adapter receives the upload deadline flag, the training and item ids, the
            // limit num, both record flags and the identity.
            ITTCenterConfigFileImageAdapter adapter = new ITTCenterConfigFileImageAdapter(mContext,dataItem.getIs_out_upfile_time(),dataItem.getTraining_id(),dataItem.getId(),dataItem.getNum(),isFromRecord,isFromRecordSearch,identity);
            adapter.setHasStableIds(true);
            cacheBinding.mRecyclerViewImage.setAdapter(adapter);
            {
                if (infoArrayList_user != null && !infoArrayList_user.isEmpty()){
                    adapter.addList(infoArrayList_user);
                    // With uploads present, the add cell appears only while fewer than num images
                    // are uploaded. With num 3, two uploads get an add cell after them; three
                    // uploads fill the grid and get none.
                    if (infoArrayList_user.size() < dataItem.getNum() && identity.equals("confpost") && !isFromRecord){
                        ITTCenterConfigFileOutputBean.Example_resource_info infoItem = new ITTCenterConfigFileOutputBean.Example_resource_info();
                        infoItem.setUrl("add_image");
                        adapter.addListBeanAtEnd(infoItem);
                    }
                }else if (infoArrayList != null){
                    // With only example images, the add cell is appended whenever the identity is
                    // confpost outside record mode, without a check against num.
                    adapter.addList(infoArrayList);
                    if (identity.equals("confpost") && !isFromRecord){
                        ITTCenterConfigFileOutputBean.Example_resource_info infoItem = new ITTCenterConfigFileOutputBean.Example_resource_info();
                        infoItem.setUrl("add_image");
                        adapter.addListBeanAtEnd(infoItem);
                    }
                }
            }
            itemBinding.mLinearLayoutPostDetails.addView(cacheBinding.getRoot());
        }
    }

    /**
     * Adds one row per resource in the given list. Each row shows the item's title, detail and
     * upload state, and a tap opens that resource by its numeric type.
     */
    private void loadFileViews(ITTCenterConfigFileOutputBean.Data dataItem, ArrayList<ITTCenterConfigFileOutputBean.Example_resource_info> infoArrayList_user, AdapterIttCenterItemBinding itemBinding) {
        for (ITTCenterConfigFileOutputBean.Example_resource_info infoItem : infoArrayList_user) {
            LayoutIttCenterConfigFormItemBinding cacheBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_itt_center_config_form_item, null, false);
            {
                cacheBinding.mTextViewType.setText("上传文件");
                cacheBinding.mTextViewTitle.setText(dataItem.getTitle());
                cacheBinding.mTextViewContent.setText(dataItem.getDetail());
                cacheBinding.mImageViewState.setImageResource(dataItem.getIs_upload() == 1 ? R.mipmap.icon_nx_done : R.mipmap.icon_nx_undo);
                // The state text shows 已完成 when is_upload is 1; otherwise it shows 未完成 in record
                // mode and 待完成 outside it. Done states are green and others amber, and the icon
                // follows the same test.
                cacheBinding.mTextViewState.setText(dataItem.getIs_upload() == 1 ?  "已完成" : (isFromRecord ? "未完成" : "待完成"));
                cacheBinding.mTextViewState.setTextColor(Color.parseColor(dataItem.getIs_upload() == 1 ? "#52C41A" : "#F7B500"));
                cacheBinding.mQMUIRoundLinearLayoutContainer.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    int type = infoItem.getType();
                    String url = infoItem.getUrl();
                    // Type 5 opens the image pager on this single URL. Types 1, 2, 4 and 8 open
                    // the file browser. Type 3 opens the PDF screen, and types 6 and 7 open the
                    // video player. Any other type does nothing.
                    switch (type) {
                        case 5:
                            String[] urls = new String[]{url};
                            Intent intent = new Intent(mContext, BigImagePagerActivity.class);
                            intent.putExtra("image_index", 0);
                            intent.putExtra("image_urls", urls);
                            mContext.startActivity(intent);
                            break;
                        case 1:
                        case 4:
                        case 2:
                        case 8:
                            bundle.putString("url",url);
                            bundle.putBoolean("isOpenFile",true);
                            IntentUtils.startActivity(mContext, BrowserFileActivity.class,bundle);
                            break;
                        case 3:
                            // The PDF screen receives the URL under the openType key, not under
                            // url, together with the item title.
                            bundle.putString("openType", url);
                            bundle.putString("title",dataItem.getTitle());
                            IntentUtils.startActivity(mContext, BrowsePdfActivity.class,bundle);
                            break;
                        case 6:
                        case 7:
                            bundle.putString("VIDEO_URL", url);
                            IntentUtils.startActivity(mContext, PlayVideoActivity.class,bundle);
                            break;
                    }
                });
                itemBinding.mLinearLayoutPostDetails.addView(cacheBinding.getRoot());
            }
        }
    }

    /**
     * Adds one row per form resource. Its description is the detail text followed by the item
     * title, with the title highlighted. A tap records the row for refreshListItemData and opens
     * the plan screen for this form.
     */
    private void loadFormViews(ITTCenterConfigFileOutputBean.Data dataItem, ArrayList<ITTCenterConfigFileOutputBean.Example_resource_info> infoArrayList_user, AdapterIttCenterItemBinding itemBinding,int trainId,int postId,int position) {
        for (ITTCenterConfigFileOutputBean.Example_resource_info infoItem : infoArrayList_user) {
            LayoutIttCenterConfigFormItemBinding cacheBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_itt_center_config_form_item, null, false);
            {
                cacheBinding.mTextViewTitle.setText(dataItem.getTitle());
                // generateSp adds the title after the detail and highlights each occurrence of the
                // title in the combined text.
                cacheBinding.mTextViewContent.setText(generateSp(dataItem.getDetail(),dataItem.getTitle()));
                cacheBinding.mImageViewState.setImageResource(dataItem.getIs_upload() == 1 ? R.mipmap.icon_nx_done : R.mipmap.icon_nx_undo);
                cacheBinding.mTextViewState.setText(dataItem.getIs_upload() == 1 ?  "已完成" : (isFromRecord ? "未完成" : "待完成"));
                cacheBinding.mTextViewState.setTextColor(Color.parseColor(dataItem.getIs_upload() == 1 ? "#52C41A" : "#F7B500"));
                cacheBinding.mQMUIRoundLinearLayoutContainer.setOnClickListener(view -> {
                    // The row and ids are saved before the plan screen opens, so that
                    // refreshListItemData can reload this same row and post afterwards.
                    last_itemBinding = itemBinding;
                    last_trainId = trainId;
                    last_postId = postId;
                    last_position = position;

                    // The plan screen gets the form id, the training and upload item ids, the
                    // upload state, the upload log id, the identity, the deadline flag and the
                    // record flag.
                    Bundle bundle = new Bundle();
                    bundle.putInt("FORM_ID",infoItem.getId());
                    bundle.putInt("TRAINING_ID", dataItem.getTraining_id());
                    bundle.putInt("UPFILEID", dataItem.getId());
                    bundle.putInt("IS_UPLOAD", dataItem.getIs_upload());
                    bundle.putInt("ORG_UPFILE_LOG_ID", dataItem.getOrg_upfile_log_id());
                    bundle.putString("IDENTITY",identity);
                    bundle.putInt("IS_OUT_UPFILE_TIME",dataItem.getIs_out_upfile_time());
                    bundle.putBoolean("ISFROMRECORD",isFromRecord);
                    IntentUtils.startActivity(mContext, ITTPlanActivity.class,bundle);
                });
                itemBinding.mLinearLayoutPostDetails.addView(cacheBinding.getRoot());
            }
        }
    }

    /**
     * Adds one material section, titled 内训材料. It lists each file with a type icon, a download
     * button and a tap-to-open action. A null or empty list adds nothing.
     */
    private void addITTDataView(AdapterIttCenterItemBinding itemBinding,ArrayList<ITTCenterConfigFileOutputBean.MaterialData> materialDatas){
        if (materialDatas != null && !materialDatas.isEmpty()){
            LayoutInternalTrainCenterItemChild1Binding cacheBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_internal_train_center_item_child1, null, false);
            {
                itemBinding.mLinearLayoutPostDetails.addView(cacheBinding.getRoot());
                cacheBinding.tvInternalTrainItemChildTitle.setText("内训材料");
                for (ITTCenterConfigFileOutputBean.MaterialData dataItem : materialDatas) {
                    LayoutIttSourceDataBinding cacheBinding2 = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_itt_source_data, null, false);
                    {
                        cacheBinding.llInternalTrainItemChildContainer.addView(cacheBinding2.getRoot());
                        // Material types 1 to 7 map to DOC, EXCEL, PDF, PPT, PICTURE, MP4 and
                        // VOICE icons and labels, and any other number shows OTHER.
                        switch (dataItem.getType()){
                            case 1:
                                cacheBinding2.mImageViewIcon.setImageResource(R.mipmap.icon_it_word);
                                cacheBinding2.mTextViewType.setText("DOC");
                                break;

                            case 2:
                                cacheBinding2.mImageViewIcon.setImageResource(R.mipmap.icon_it_excel);
                                cacheBinding2.mTextViewType.setText("EXCEL");
                                break;

                            case 3:
                                cacheBinding2.mImageViewIcon.setImageResource(R.mipmap.icon_it_pdf);
                                cacheBinding2.mTextViewType.setText("PDF");
                                break;

                            case 4:
                                cacheBinding2.mImageViewIcon.setImageResource(R.mipmap.icon_it_ppt);
                                cacheBinding2.mTextViewType.setText("PPT");
                                break;

                            case 5:
                                cacheBinding2.mImageViewIcon.setImageResource(R.mipmap.icon_it_picture);
                                cacheBinding2.mTextViewType.setText("PICTURE");
                                break;

                            case 6:
                                cacheBinding2.mImageViewIcon.setImageResource(R.mipmap.icon_it_mp4);
                                cacheBinding2.mTextViewType.setText("MP4");
                                break;

                            case 7:
                                cacheBinding2.mImageViewIcon.setImageResource(R.mipmap.icon_it_voice);
                                cacheBinding2.mTextViewType.setText("VOICE");
                                break;

                            default:
                                cacheBinding2.mImageViewIcon.setImageResource(R.mipmap.icon_it_other);
                                cacheBinding2.mTextViewType.setText("OTHER");
                                break;
                        }
                        cacheBinding2.mTextViewTitle.setText(dataItem.getFile_name());
                        cacheBinding2.mQMUIRoundButtonDownload.setOnClickListener(view -> {
                            // The download state is stored under the id followed by the URL, with
                            // start as the default. For example, id 7 and URL u give the key 7u. A
                            // stored downloading state blocks a tap only while the key is also in
                            // downloadingKeys, so a state left from an earlier run, when the
                            // in-memory set is empty, allows a new download.
                            String startOrEnd = PreferencesNeverClear.getString(dataItem.getId() + dataItem.getUrl(),"start");
                            if (startOrEnd.equals("downloading") && downloadingKeys.contains(dataItem.getId() + dataItem.getUrl())){
                                YDSToastHelper.getInstance().showLongToast("内训材料下载中");
                                return;
                            }
                            // finish means this file was downloaded before, so only a toast is
                            // shown and no second download starts.
                            if (startOrEnd.equals("finish")){
                                YDSToastHelper.getInstance().showLongToast("内训材料已下载");
                                return;
                            }
                            // Any other state, including start and a stale downloading state,
                            // starts the download.
                            downloadFileToSdCard(dataItem.getId(),dataItem.getUrl());
                        });
                        // A tap on the row opens the material with the same type mapping as
                        // loadFileViews. Here the PDF title comes from the material's own title.
                        cacheBinding2.mQMUIRoundLinearLayout.setOnClickListener(view -> {
                            Bundle bundle = new Bundle();
                            switch (dataItem.getType()) {
                                case 5:
                                    String[] urls = new String[]{dataItem.getUrl()};
                                    Intent intent = new Intent(mContext, BigImagePagerActivity.class);
                                    intent.putExtra("image_index", 0);
                                    intent.putExtra("image_urls", urls);
                                    mContext.startActivity(intent);
                                    break;
                                case 1:
                                case 4:
                                case 2:
                                case 8:
                                    bundle.putString("url",dataItem.getUrl());
                                    bundle.putBoolean("isOpenFile",true);
                                    IntentUtils.startActivity(mContext, BrowserFileActivity.class,bundle);
                                    break;
                                case 3:
                                    bundle.putString("openType", dataItem.getUrl());
                                    bundle.putString("title",dataItem.getTitle());
                                    IntentUtils.startActivity(mContext, BrowsePdfActivity.class,bundle);
                                    break;
                                case 6:
                                case 7:
                                    bundle.putString("VIDEO_URL", dataItem.getUrl());
                                    IntentUtils.startActivity(mContext, PlayVideoActivity.class,bundle);
                                    break;
                            }
                        });
                        // In record mode the download button is hidden but keeps its space.
                        // Tapping the row still opens the file.
                        if (isFromRecord){ cacheBinding2.mQMUIRoundButtonDownload.setVisibility(View.INVISIBLE); }
                    }
                }
            }
        }
    }

    /**
     * Adds an editable budget field, filled from budgetYuan, and a submit button. The button posts
     * budget_yuan for this training to the confpost addbudget path. Record mode and managepost
     * make the field read-only and hide the button.
     */
    private void addBudgetView(AdapterIttCenterItemBinding itemBinding,int trainId){
        LayoutIttCenterBudgetBinding cacheBinding3 = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_itt_center_budget, null, false);
        {
            itemBinding.mLinearLayoutPostDetails.addView(cacheBinding3.getRoot());
            // budgetYuan is null when the config reply had no training data. setText with null
            // shows an empty field.
            cacheBinding3.mEditTextBudget.setText(budgetYuan);
            cacheBinding3.mQMUIRoundButtonSubmit.setOnClickListener(view -> {
                RequestParams params = new RequestParams("https://learning.example/internaltraining/confpost/info/addbudget/" + trainId);
                // The field's text is sent as entered, without a check for empty or non-numeric
                // input.
                params.addParameter("budget_yuan",cacheBinding3.mEditTextBudget.getText().toString());
                HttpManager.request("xutils_restful").httpsPost(params, new HttpRequestCallBack() {

                    @Override
                    public void onSuccess(String json) {
                        CommonRestfulOutputBean outputBean = HttpManager.initJavaBean(json, CommonRestfulOutputBean.class);
                        if (outputBean == null) return;
                        YDSSoftKeyBoardHelper.hideKeyboard(cacheBinding3.mEditTextBudget);
                        YDSToastHelper.getInstance().showLongToast(outputBean.getMessage());
                    }
                });
            });
            // Either record mode or managepost disables editing and hides the submit button while
            // keeping its space.
            if (isFromRecord){
                cacheBinding3.mEditTextBudget.setEnabled(false);
                cacheBinding3.mQMUIRoundButtonSubmit.setVisibility(View.INVISIBLE);
            }
            if (identity.equals("managepost")){
                cacheBinding3.mEditTextBudget.setEnabled(false);
                cacheBinding3.mQMUIRoundButtonSubmit.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Builds the rating and feedback section and wires each control to its own confpost post
     * request. The section is attached only when isSubjective is 1, and record mode or managepost
     * makes it read-only.
     */
    private void addFeedbackView(AdapterIttCenterItemBinding itemBinding,int trainId){
        LayoutIttFeedbackAndRateBinding cacheBinding3 = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_itt_feedback_and_rate, null, false);
        {
            // A score of 0 leaves the bar at its layout default instead of setting a rating of 0.
            if (subjectiveScore != 0){
                cacheBinding3.mRatingBarScore.setRating(subjectiveScore);
            }
            // The listener is attached after the stored score is applied, so loading the score
            // does not post it back. Each later change posts the float rating; for example, 3.5
            // stars sends 3.5.
            cacheBinding3.mRatingBarScore.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    //评分变化打分
                    RequestParams params = new RequestParams("https://learning.example/internaltraining/confpost/info/scoreSubjective/" + trainId);
                    params.addParameter("score",rating);
                    HttpManager.request("xutils_restful").httpsPost(params, new HttpRequestCallBack() {
                        @Override
                        public void onSuccess(String json) {
                            CommonRestfulOutputBean outputBean = HttpManager.initJavaBean(json, CommonRestfulOutputBean.class);
                            if (outputBean == null) return;
                            YDSToastHelper.getInstance().showLongToast(outputBean.getMessage());
                        }
                    });
                }
            });
            // trainingFeedback is null when no training data came back, which shows an empty
            // field. ScrollingMovementMethod lets long feedback scroll inside the field.
            cacheBinding3.mEditTextContent.setText(trainingFeedback);
            cacheBinding3.mEditTextContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            cacheBinding3.mQMUIRoundButtonSubmit.setOnClickListener(view -> {
                String inputContent = cacheBinding3.mEditTextContent.getText().toString();
                // Empty input shows a prompt and sends nothing. Any non-empty text, even
                // whitespace, is posted.
                if (TextUtils.isEmpty(inputContent)){
                    YDSToastHelper.getInstance().showLongToast("请写下您想反馈的内容");
                }else {
                    //提交反馈
                    RequestParams params = new RequestParams("https://learning.example/internaltraining/confpost/info/addTrainingFeedback/" + trainId);
                    params.addParameter("training_feedback",inputContent);
                    HttpManager.request("xutils_restful").httpsPost(params, new HttpRequestCallBack() {
                        @Override
                        public void onSuccess(String json) {
                            CommonRestfulOutputBean outputBean = HttpManager.initJavaBean(json, CommonRestfulOutputBean.class);
                            if (outputBean == null) return;
                            YDSSoftKeyBoardHelper.hideKeyboard(cacheBinding3.mEditTextContent);
                            YDSToastHelper.getInstance().showLongToast(outputBean.getMessage());
                        }
                    });
                }
            });
            // When isSubjective is not 1, the section is built and its listeners set, but it is
            // never added to the panel.
            if (isSubjective == 1){
                itemBinding.mLinearLayoutPostDetails.addView(cacheBinding3.getRoot());
            }
            // Read-only mode disables the text field, removes the submit button from the layout
            // and turns the rating bar into a display-only indicator.
            if (isFromRecord){
                cacheBinding3.mEditTextContent.setEnabled(false);
                cacheBinding3.mQMUIRoundButtonSubmit.setVisibility(View.GONE);
                cacheBinding3.mRatingBarScore.setIsIndicator(true);
            }
            if (identity.equals("managepost")){
                cacheBinding3.mEditTextContent.setEnabled(false);
                cacheBinding3.mQMUIRoundButtonSubmit.setVisibility(View.GONE);
                cacheBinding3.mRatingBarScore.setIsIndicator(true);
            }
        }
    }

    /**
     * Adds the manager button bar according to showManagerBtn. A value of 1 shows refuse (is_pass
     * 0) and pass (is_pass 1), and 2 shows only revoke (is_pass 0). Any other value, including the
     * -1 default, adds nothing.
     */
    private void addManagerButton(AdapterIttCenterItemBinding itemBinding,int trainId){
        LayoutItmManagerBtnBinding cacheBinding3 = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_itm_manager_btn, null, false);
        {
            switch (showManagerBtn) {
                case 1:
                    itemBinding.mLinearLayoutPostDetails.addView(cacheBinding3.getRoot());
                    cacheBinding3.mQMUIRoundButtonRefuse.setVisibility(View.VISIBLE);
                    cacheBinding3.mQMUIRoundButtonPass.setVisibility(View.VISIBLE);
                    cacheBinding3.mQMUIRoundButtonRevoke.setVisibility(View.GONE);
                    cacheBinding3.mQMUIRoundButtonRefuse.setOnClickListener(view -> managerButton(trainId, 0));
                    cacheBinding3.mQMUIRoundButtonPass.setOnClickListener(view -> managerButton(trainId, 1));
                    break;
                case 2:
                    itemBinding.mLinearLayoutPostDetails.addView(cacheBinding3.getRoot());
                    cacheBinding3.mQMUIRoundButtonRefuse.setVisibility(View.GONE);
                    cacheBinding3.mQMUIRoundButtonPass.setVisibility(View.GONE);
                    cacheBinding3.mQMUIRoundButtonRevoke.setVisibility(View.VISIBLE);
                    cacheBinding3.mQMUIRoundButtonRevoke.setOnClickListener(view -> managerButton(trainId, 0));
                    break;
            }
        }
    }

    /**
     * Posts is_pass for the training to the managepost approved path. Here 1 means pass, and 0 is
     * used for both refuse and revoke.
     */
    private void managerButton(int trianId,int is_pass){
        RequestParams params = new RequestParams("https://learning.example/internaltraining/managepost/info/approved/" + trianId);
        params.addParameter("is_pass",is_pass);
        HttpManager.request("xutils_restful").httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String json) {
                CommonRestfulOutputBean outputBean = HttpManager.initJavaBean(json, CommonRestfulOutputBean.class);
                if (outputBean == null) return;
                YDSToastHelper.getInstance().showLongToast(outputBean.getMessage());

                // After a parsed reply, the server message is shown and an
                // action_itm_manager_button event is posted on the bus for its observers. The rows
                // here are not reloaded.
                LiveDataBus.get().with("action_itm_manager_button").postValue(new MessageEvent("action_itm_manager_button",null));
            }
        });
    }

    /**
     * Returns the text followed by the target, with every occurrence of the target in the combined
     * string given a red touchable span whose click does nothing. For example, text "Submit the "
     * with target "plan" gives "Submit the plan", with the span on characters 11 to 15.
     */
    private SpannableString generateSp(String text,String target){
        String fullText = (text + target);
        // A null or empty target returns the text alone. This check runs after the concatenation,
        // which has already turned a null target into the string null.
        if (TextUtils.isEmpty(target)){
            return new SpannableString(text);
        }
        // Normal text and the pressed background both use the same red resource.
        int normalColor = ContextCompat.getColor(mContext,R.color.red_E50211);
        int pressedBackgroundColor = ContextCompat.getColor(mContext,R.color.red_E50211);
        int pressedTextColor = QMUIResHelper.getAttrColor(mContext, R.color.white);

        int pressedColor = QMUIResHelper.getAttrColor(mContext, R.color.white);
        SpannableString sp = new SpannableString(fullText);
        int start = 0;
        int index;
        // Moving start to the end of each match keeps the loop from finding the same occurrence
        // twice. Matches inside the text count too: text "X" with target "X" gives "XX" with two
        // spans.
        while ((index = fullText.indexOf(target, start)) > -1) {
            start = index + target.length();
            sp.setSpan(new QMUITouchableSpan(normalColor, pressedBackgroundColor, pressedTextColor, pressedColor) {
                @Override
                public void onSpanClick(View widget) {

                }
            }, index, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    /**
     * Holds the keys of downloads started in this process. Being static, it is shared by every
     * adapter instance and cleared only by the download callbacks or when the process ends.
     */
    private static final HashSet<String> downloadingKeys = new HashSet<>();

    /**
     * Marks the key as downloading, then saves the file in the public Downloads folder, named with
     * the id, a dash and the file name parsed from the URL.
     */
    private void downloadFileToSdCard(int id,String fileDownloadUrl) {
        Bundle bundle = new Bundle();
        // The key ends at "downloading" before the download starts. Only a successful download
        // changes it to "finish". requestError sets it back to "start" so it can be retried.
        PreferencesNeverClear.putString(id + fileDownloadUrl,"start");
        PreferencesNeverClear.putString(id + fileDownloadUrl,"downloading");
        downloadingKeys.add(id + fileDownloadUrl);
        //公共下载存储目录
        String storePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + id + "-" + XutilsFileHelper.getInstance().parseFileName(fileDownloadUrl);
        XutilsFileHelper.getInstance().downloadFile(fileDownloadUrl, storePath, new XutilsFileHelper.CommonFileCallBack<String>() {
            @Override
            public void requestSuccess(String storeFilePath) {
                // On success the key becomes finish, which makes later taps show a toast instead
                // of downloading again.
                PreferencesNeverClear.putString(id + fileDownloadUrl,"finish");
                downloadingKeys.remove(id + fileDownloadUrl);
                YDSToastHelper.getInstance().showLongToast("下载完成");
            }

            @Override
            public void requestError(String errorMsg) {
                // On error the key goes back to start and leaves the set, so the next tap tries
                // again. No message is shown for the failure.
                PreferencesNeverClear.putString(id + fileDownloadUrl,"start");
                downloadingKeys.remove(id + fileDownloadUrl);
            }

            @Override
            public void requestFinished() {

            }

            @Override
            public void requestProgress(int progress) {

            }
        }, false);
    }

    /**
     * Every row uses the same layout, whatever the viewType.
     */
    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.adapter_itt_center_item;
    }

}
