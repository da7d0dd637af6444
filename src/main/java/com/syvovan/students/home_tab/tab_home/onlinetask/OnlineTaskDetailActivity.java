/*
 * Shows the detail screen of one study plan. It loads the plan's header (progress, title, time
 * span, credits) and its list of courses, and each course row opens into a nested list of
 * courseware. The nested list is fetched per course and cached in mTaskItemMap. Tapping a
 * courseware item either plays video or audio in the inline player or opens a PDF, web, test or
 * live screen. The course id, task id, watermark and credit fields are set by those taps and read
 * later by the player, the upload timer and the live flow. A "study_upload_success" broadcast
 * re-fetches the last opened course, and when that courseware has become finished it also reloads
 * the header.
 */
package com.syvovan.students.home_tab.tab_home.onlinetask;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.adapter.CommonsAdapter;
import com.syvovan.students.adapter.DefaultItemAnimator;
import com.syvovan.students.eventyds.BroadCast;
import com.syvovan.students.eventyds.MsgCallback;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_course.BrowsePdfActivity;
import com.syvovan.students.home_tab.tab_course.TestActivity;
import com.syvovan.students.home_tab.tab_home.live.LiveAudienceActivity;
import com.syvovan.students.home_tab.tab_home.live.LiveHistoryActivity;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.home_tab.tab_home.live.https.entity.EaseLiveInfoOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.EaseLiveUserTokenOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.LiveStateOutputBean;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.OnLineTaskCourseDetailOutputBean;
import com.syvovan.students.https.entity.OnLineTaskDetailOutputBean;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.utils.UploadStudyTimeUtil;
import com.syvovan.students.views.CircleProgress;
import com.syvovan.students.views.LoadingDialog;
import com.syvovan.students.views.videoplayer.BasisVideoController;
import com.syvovan.students.views.videoplayer.CustomBottomView;
import com.syvovan.students.views.videoplayer.CustomTitleView;
import com.syvovan.students.webview.WebViewActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.yc.video.player.OnVideoStateListener;
import com.yc.video.player.VideoPlayer;
import com.brivenor.utils.YDSRepeatClickRefuseHelper;
import com.brivenor.utils.YDSToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@ContentView(R.layout.activity_online_task_detail)
public class OnlineTaskDetailActivity extends BaseActivity {

    @ViewInject(R.id.tv_common_title)
    TextView mTv_common_title;
    @ViewInject(R.id.ll_common_header)
    LinearLayout mLl_common_header;
    @ViewInject(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.videoPlayer)
    VideoPlayer mVideoPlayer;

    @ViewInject(R.id.tv_taskDetail_percent)
    TextView mTv_taskDetail_percent;
    @ViewInject(R.id.progress_taskDetail)
    CircleProgress progress_taskDetail;
    @ViewInject(R.id.tv_taskDetail_title)
    TextView mTv_taskDetail_title;
    @ViewInject(R.id.tv_taskDetail_time)
    TextView mTv_taskDetail_time;
    @ViewInject(R.id.tv_taskDetail_credit)
    TextView mTv_taskDetail_credit;
    @ViewInject(R.id.ll_task_detail_progress)
    LinearLayout mLl_task_detail_progress;

    /**
     * Rows of the outer course list. The adapter holds this same list instance, so it is cleared
     * and refilled in place rather than replaced.
     */
    private List<OnLineTaskDetailOutputBean.DataBean.CoursListBean> mTaskList;
    private CommonsAdapter mCommonsAdapter;

    /**
     * Courseware lists keyed by course id, filled by initTaskItemDetail. A course with no entry
     * renders no nested list when its row is bound.
     */
    private Map<Integer, List<OnLineTaskCourseDetailOutputBean.DataBean>> mTaskItemMap;

    /**
     * Expanded or collapsed flag per course id. It is seeded with false for every course only on
     * the first successful detail load, and it is flipped by a row tap that fetches with flag 1.
     */
    private Map<Integer, Boolean> mSelectedMap;

    /**
     * *******************************参数变量*****************************************
     */
    private int giveCredit;     //加分
    /**
     * Id of the course row last tapped. Broadcast and end-of-video refreshes reuse it, together
     * with lastPosition, to re-fetch that course.
     */
    private int course_id;     //课程id
    /**
     * Id of the courseware currently playing or being opened. The playing-state handler reads it
     * when it resumes the upload timer, and it is reset to 0 after a live or replay screen is
     * launched.
     */
    private int task_id;     //课件id
    /**
     * Plan id read from the launching intent; requestTaskDetail sends it as "plan_id".
     */
    private String plan_id;     //任务id

    /**************************others************************/
    private Dialog mProgressDialog;
    /**
     * False until the first detail load succeeds. While false, the success handler seeds
     * mSelectedMap, so later reloads keep each course's expanded state.
     */
    private Boolean isResumeRefresh;
    /**
     * True once a "study_upload_success" broadcast arrives. It suppresses the loading indicator on
     * reloads and lets initTaskItemDetail trigger a header reload when the last opened courseware
     * is finished.
     */
    private Boolean isBroadRefresh;
    private Boolean autoUpload;
    private long study_time;
    private Handler mHandler;
    private int currentDuration;

    /**
     * Counts retries of the chat login. 0 allows one fallback through initHuanXinUser; a second
     * failure shows the error. A successful login resets it to 0.
     */
    private int exchangeHuanXinUser;
    /**
     * Id of the live item last tapped, kept as a string for the live status and info requests and
     * the launch extras.
     */
    private String live_id;
    private LoadingDialog mLoadingDialog;
    /**
     * Adapter position, in the outer list, of the course last fetched by initTaskItemDetail. It is
     * used to notify that row and to repeat the fetch.
     */
    private int lastPosition;
    /**
     * Position, inside a course's nested list, of the courseware last opened. After a broadcast
     * refresh, the status at this index decides whether the header must be reloaded.
     */
    private int lastItemPosition;
    /**
     * Watermark flag copied from the tapped course row. It is passed to the inline player, the PDF
     * screen and the live screens.
     */
    private int isWatermark;    //水印

    /**
     * Gives every collection and counter a starting value before onCreate, so callbacks never meet
     * null maps or unset Boolean fields.
     */
    public OnlineTaskDetailActivity() {
        mTaskList = new ArrayList<>();
        mTaskItemMap = new HashMap<>();
        mSelectedMap = new HashMap<>();
        giveCredit = 0;
        course_id = 0;
        task_id = 0;
        isResumeRefresh = false;
        study_time = 0;
        mHandler = new Handler();
        isBroadRefresh = false;
        autoUpload = false;
        currentDuration = 0;
        exchangeHuanXinUser = 0;
        lastPosition = 0;
        lastItemPosition = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The calls below touch the injected views, so they must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        // The listener and the adapter are set up before initData starts the network request, so
        // mCommonsAdapter exists when the response arrives and calls notifyDataSetChanged.
        initBroadcast();
        initRecyclerView();
        initData();
    }

    @Event(value = {
            R.id.iv_common_left,
    },
            type = View.OnClickListener.class)
    private void clickButton(View view) {
        // Only the header's back icon is bound; it closes the screen.
        switch (view.getId()) {
            case R.id.iv_common_left: {
                finish();
            }
            break;
        }
    }

    private void initData() {
        mTv_common_title.setText("任务详情");

        Bundle bundle = getIntent().getExtras();
        // With no extras, plan_id stays null and no request is sent, so the screen shows only its
        // title.
        if (bundle == null) {
            return;
        }
        plan_id = bundle.getString("PLAN_ID");
        requestTaskDetail();
    }

    /**
     * Loads the plan header and its course list. Any earlier rows are dropped and the adapter is
     * refreshed from the new list.
     */
    private void requestTaskDetail() {
        RequestParams params = new RequestParams("https://learning.example/app/TasksController/getTasksfind");
        params.addParameter("plan_id", plan_id);
        // Reloads triggered by the broadcast run without the loading indicator.
        if (!isBroadRefresh) {
            showLoading();
        }
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                OnLineTaskDetailOutputBean bean = HttpManager.initJavaBean(result, OnLineTaskDetailOutputBean.class);
                // The list is cleared before the null-data check, so a response without data
                // leaves the course list empty until the next load.
                mTaskList.clear();
                OnLineTaskDetailOutputBean.DataBean data = bean.getData();
                if (data == null) {
                    return;
                }
                //顶部数据
                float percent = Math.round((data.getUser_sum() * 100.0f) / Integer.parseInt(data.getCourse_sum()));
                mTv_taskDetail_percent.setText(percent == 0 ? "0%" : Math.round(percent) + "%");
                progress_taskDetail.setProgress(percent);
                mTv_taskDetail_title.setText(data.getTitle());
                // With no end time, only the start time is shown after its label; otherwise start
                // and end are joined with " 至 ".
                mTv_taskDetail_time.setText(TextUtils.isEmpty(data.getEndtime()) ? "开始时间：" + data.getStarttime() : data.getStarttime() + " 至 " + data.getEndtime());

                // Credits read as earned/total, e.g. "学分：3/8".
                mTv_taskDetail_credit.setText("学分：" + data.getUser_sum() + "/" + data.getCourse_sum());
                List<OnLineTaskDetailOutputBean.DataBean.CoursListBean> cours_list = data.getCours_list();
                //初始化数据
                if (!isResumeRefresh) {
                    for (OnLineTaskDetailOutputBean.DataBean.CoursListBean courseBean : cours_list) {
                        mSelectedMap.put(courseBean.getId(), false);
                    }
                }

                isResumeRefresh = true;

                mTaskList.addAll(cours_list);
                mCommonsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String errMsg) {
                YDSToastHelper.getInstance().showLongToast(errMsg);
                if (!isBroadRefresh) {
                    isBroadRefresh = false;
                    dismissLoading();
                }
            }

            @Override
            public void onFinish() {
                if (!isBroadRefresh) {
                    isBroadRefresh = false;
                    dismissLoading();
                }
            }
        });
    }

    /**
     * Subscribes to the app-wide message bus. Only the "study_upload_success" flag is handled; the
     * bundle variant is ignored.
     */
    private void initBroadcast() {
        BroadCast.getInstance().receiveMsg(new MsgCallback() {
            @Override
            public void receiveMsg(String flag) {
                switch (flag) {
                    case "study_upload_success": {
                        // Marks the next reloads as broadcast-driven, which hides the loading
                        // indicator and enables the header reload check in initTaskItemDetail.
                        isBroadRefresh = true;
                        YDSRepeatClickRefuseHelper.clickButton(new YDSRepeatClickRefuseHelper.OnClickListener() {
                            @Override
                            public void onClickEnabled() {
                                //刷新课件列表
                                initTaskItemDetail(course_id, lastPosition, 0);
                            }
                        });

                    }
                    break;
                }
            }

            @Override
            public void receiveMsg(String str, Bundle bundle) {
            }
        });
    }

    /**
     * Builds the outer course list. Each bound row may host its own nested adapter for that
     * course's courseware.
     */
    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is off, for this list and for each inner list, so a row's inner list
        // does not take its own scroll.
        mRecyclerView.setNestedScrollingEnabled(false);

        mCommonsAdapter = new CommonsAdapter<OnLineTaskDetailOutputBean.DataBean.CoursListBean>(this, R.layout.item_task_detail, mTaskList);
        mCommonsAdapter.setItemDatasListener(new CommonsAdapter.ItemDatasListener<OnLineTaskDetailOutputBean.DataBean.CoursListBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, OnLineTaskDetailOutputBean.DataBean.CoursListBean data, int position) {
                TextView mTv_item_taskIndex = (TextView) holder.getView(R.id.tv_item_taskIndex);
                TextView mTv_item_taskTitle = (TextView) holder.getView(R.id.tv_item_taskTitle);
                TextView mTv_item_credit = (TextView) holder.getView(R.id.tv_item_credit);
                TextView mTv_item_taskStatus = (TextView) holder.getView(R.id.tv_item_taskStatus);
                RecyclerView mRecyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                TextView mBtn_item_fold = (TextView) holder.getView(R.id.btn_item_fold);

                //设置课程列表
                mTv_item_taskIndex.setText(position < 9 ? "0" + (position + 1) : "" + (position + 1));
                mTv_item_taskTitle.setText(data.getTitle());
                mTv_item_credit.setText(data.getGiveCredit() + "学分");
                // A finished course shows its status text. Otherwise it shows the rounded share of
                // finished tasks, e.g. finish_num 2 of task_num 5 gives 40 → "40%".
                mTv_item_taskStatus.setText(data.getCourse_status().equals("finish") ? data.getStatus_zh() : (Math.round((data.getFinish_num() * 100.0f) / data.getTask_num()) + "%"));
                mBtn_item_fold.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collapsing only clears the flag and rebinds. The cached courseware list
                        // stays in mTaskItemMap, so reopening refetches through the row tap.
                        mSelectedMap.put(data.getId(), false);
                        mCommonsAdapter.notifyDataSetChanged();
                    }
                });

                //设置记录详情
                mRecyclerView.setVisibility(mSelectedMap.get(data.getId()) ? View.VISIBLE : View.GONE);
                mBtn_item_fold.setVisibility(!mSelectedMap.get(data.getId()) ? View.GONE : View.VISIBLE);
                // The inner adapter is rebuilt on every bind, so new data in mTaskItemMap appears
                // as soon as this row is notified.
                innerRecyclerview(data.getId(), mRecyclerView);
            }

            /**
             * 课件列表
             */
            private void innerRecyclerview(int id, RecyclerView itemRecyclerView) {
                // Nothing is cached before this course's first fetch, so the inner list gets no
                // adapter yet.
                List<OnLineTaskCourseDetailOutputBean.DataBean> dataBeanList = mTaskItemMap.get(id);
                if (dataBeanList == null) {
                    return;
                }
                itemRecyclerView.setLayoutManager(new LinearLayoutManager(OnlineTaskDetailActivity.this));
                itemRecyclerView.setHasFixedSize(true);
                itemRecyclerView.setItemAnimator(new DefaultItemAnimator());
                itemRecyclerView.setNestedScrollingEnabled(false);
                // This local adapter shadows the activity's field. Inside this method,
                // notifyDataSetChanged refreshes only this course's courseware list.
                CommonsAdapter mCommonsAdapter = new CommonsAdapter<OnLineTaskCourseDetailOutputBean.DataBean>(OnlineTaskDetailActivity.this, R.layout.item_task_course, dataBeanList);
                mCommonsAdapter.setItemDatasListener(new CommonsAdapter.ItemDatasListener<OnLineTaskCourseDetailOutputBean.DataBean>() {
                    @Override
                    public void setItemDatas(CommonViewHolder holder, OnLineTaskCourseDetailOutputBean.DataBean data, int position) {
                        ImageView mIc_item_courseType = (ImageView) holder.getView(R.id.ic_item_courseType);
                        TextView mTv_item_courseType = (TextView) holder.getView(R.id.tv_item_courseType);
                        TextView mTv_item_courseTitle = (TextView) holder.getView(R.id.tv_item_courseTitle);
                        TextView mTv_item_courseStatus = (TextView) holder.getView(R.id.tv_item_courseStatus);

                        mIc_item_courseType.setVisibility(View.VISIBLE);
                        // Picks the icon and the type label from the courseware type. Tests and
                        // live items hide the icon, and live items show their broadcast state in
                        // place of a format name.
                        switch (data.getType()) {
                            case "video": {
                                mIc_item_courseType.setImageResource(R.mipmap.h);
                                mTv_item_courseType.setText("MP4");
                            }
                            break;
                            case "mp3": {
                                mIc_item_courseType.setImageResource(R.mipmap.g);
                                mTv_item_courseType.setText("MP3");
                            }
                            break;
                            case "pdf": {
                                mIc_item_courseType.setImageResource(R.mipmap.i);
                                mTv_item_courseType.setText("PDF");
                            }
                            break;
                            case "doc": {
                                mIc_item_courseType.setImageResource(R.mipmap.icon_word);
                                mTv_item_courseType.setText("DOC");
                            }
                            break;
                            case "ppt": {
                                mIc_item_courseType.setImageResource(R.mipmap.g);
                                mTv_item_courseType.setText("PPT");
                            }
                            break;
                            case "h5": {
                                mIc_item_courseType.setImageResource(R.mipmap.icon_h5);
                                mTv_item_courseType.setText("H5");
                            }
                            break;
                            case "testpaper": {
                                mIc_item_courseType.setVisibility(View.GONE);
                                mTv_item_courseType.setText("TEST");
                            }
                            break;
                            case "broadcast1": {
                                mIc_item_courseType.setVisibility(View.GONE);
                                // Contents status 0 and 1 each get their own label; every other
                                // value shows the history label.
                                switch (data.getContents().getStatus()) {
                                    case 0: {
                                        mTv_item_courseType.setText("尚未开始");
                                    }
                                    break;
                                    case 1: {
                                        mTv_item_courseType.setText("正在直播");
                                    }
                                    break;
                                    default: {
                                        mTv_item_courseType.setText("历史直播");
                                    }
                                    break;
                                }
                            }
                            break;
                        }

                        mTv_item_courseTitle.setText(data.getTitle());
                        // Colour and drawable are reset first because recycled rows keep the
                        // previous item's styling.
                        mTv_item_courseStatus.setCompoundDrawables(null, null, null, null);
                        mTv_item_courseTitle.setTextColor(ContextCompat.getColor(OnlineTaskDetailActivity.this, R.color.normal_text_black));
                        // Only "start" and "nostart" have their own look. Every other status is
                        // drawn as completed, in green with the check icon.
                        switch (data.getStatus()) {
                            case "start": { //进行中
                                mTv_item_courseTitle.setTextColor(Color.parseColor("#F21A36"));
                                mTv_item_courseStatus.setText("进行中");
                                mTv_item_courseStatus.setTextColor(Color.parseColor("#F21A36"));
                            }
                            break;
                            case "nostart": {
                                mTv_item_courseStatus.setText("待学习");
                                mTv_item_courseStatus.setTextColor(Color.parseColor("#F21A36"));
                            }
                            break;
                            default: { //已完成
                                mTv_item_courseStatus.setTextColor(Color.parseColor("#8EB827"));
                                mTv_item_courseStatus.setText("已完成");
                                Drawable drawable = getDrawable(R.mipmap.ic_task_complete);
                                // setCompoundDrawables does not size the drawable, so the bounds
                                // are set to its minimum size first or it would not show.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                mTv_item_courseStatus.setCompoundDrawables(drawable, null, null, null);
                            }
                            break;
                        }
                    }
                });
                mCommonsAdapter.setOnItemClickListener(new CommonsAdapter.OnItemClickListener() {
                    @Override
                    public void setOnItemClickListener(View view, int position) {
                        // Any unfinished item is marked "start" locally as soon as it is tapped,
                        // so it turns red before any server refresh.
                        if (!dataBeanList.get(position).getStatus().equals("finish")) {
                            dataBeanList.get(position).setStatus("start");
                            mCommonsAdapter.notifyDataSetChanged();
                        }

                        OnLineTaskCourseDetailOutputBean.DataBean bean = dataBeanList.get(position);
                        OnLineTaskCourseDetailOutputBean.DataBean.ContentsBean contents = bean.getContents();
                        // Only items with is_study equal to 1 can be opened. Others get a toast,
                        // and lastItemPosition keeps its old value.
                        if (1 == bean.getIs_study()) {    //可以学习
                            lastItemPosition = position;
                            Bundle bundle = new Bundle();
                            switch (bean.getType()) {
                                // Video and mp3 share the inline player. The header progress panel
                                // is hidden while the player shows, and task_id is set before
                                // playback so the upload timer reports this item.
                                case "video":
                                case "mp3": {
                                    mVideoPlayer.setVisibility(View.VISIBLE);
                                    mLl_task_detail_progress.setVisibility(View.GONE);
                                    task_id = bean.getId();
                                    initVideoPlayer(contents.getFile(), id);
                                }
                                break;
                                case "pdf": {
                                    // Every non-inline type pauses the player and hides it, then
                                    // shows the progress panel again before opening its screen.
                                    if (mVideoPlayer != null && mVideoPlayer.isPlaying()) {
                                        mVideoPlayer.pause();
                                    }
                                    mVideoPlayer.setVisibility(View.GONE);
                                    mLl_task_detail_progress.setVisibility(View.VISIBLE);
                                    // The PDF screen receives the file under "openType", the start
                                    // time under "time", and flag "save_stydy_time" so it records
                                    // study time for this course and task.
                                    bundle.putInt("WATER_MARK", isWatermark);
                                    bundle.putString("openType", bean.getContents().getFile());
                                    bundle.putString("course_id", "" + id);
                                    bundle.putString("task_id", "" + bean.getId());
                                    bundle.putString("title", bean.getContents().getName());
                                    bundle.putInt("time", bean.getStart());
                                    bundle.putBoolean("save_stydy_time", true);
                                    IntentUtils.startActivity(OnlineTaskDetailActivity.this, BrowsePdfActivity.class, bundle);
                                }
                                break;
                                case "h5": {
                                    if (mVideoPlayer != null && mVideoPlayer.isPlaying()) {
                                        mVideoPlayer.pause();
                                    }
                                    mVideoPlayer.setVisibility(View.GONE);
                                    mLl_task_detail_progress.setVisibility(View.VISIBLE);
                                    task_id = bean.getId();
                                    bundle.putString("title", bean.getTitle());
                                    bundle.putBoolean("save_stydy_time", true);
                                    bundle.putString("WV_FLAG", "TASK");
                                    bundle.putString("WEB_URL", bean.getContents().getFile());
                                    bundle.putInt("time", bean.getStart());
                                    bundle.putString("course_id", "" + id);
                                    bundle.putString("task_id", "" + bean.getId());
                                    IntentUtils.startActivity(OnlineTaskDetailActivity.this, WebViewActivity.class, bundle);
                                }
                                break;
                                case "testpaper": {
                                    if (mVideoPlayer != null && mVideoPlayer.isPlaying()) {
                                        mVideoPlayer.pause();
                                    }
                                    mVideoPlayer.setVisibility(View.GONE);
                                    mLl_task_detail_progress.setVisibility(View.VISIBLE);
                                    bundle.putString("course_id", "" + id);
                                    bundle.putString("task_id", "" + bean.getId());
                                    // The test screen receives the credit of the course row last
                                    // tapped, as a string under "xuefen".
                                    bundle.putString("xuefen", "" + giveCredit);
                                    IntentUtils.startActivity(OnlineTaskDetailActivity.this, TestActivity.class, bundle);
                                }
                                break;
                                case "broadcast1": { //直播
                                    if (mVideoPlayer != null && mVideoPlayer.isPlaying()) {
                                        mVideoPlayer.pause();
                                    }
                                    mVideoPlayer.setVisibility(View.GONE);
                                    mLl_task_detail_progress.setVisibility(View.VISIBLE);
                                    // live_id and task_id are stored for the status check and the
                                    // launch extras. The status check runs only when the
                                    // repeat-click helper allows it, and a refused tap shows a
                                    // toast.
                                    live_id = "" + bean.getContents().getId();
                                    task_id = bean.getId();
                                    YDSRepeatClickRefuseHelper.clickButton(new YDSRepeatClickRefuseHelper.OnClickListener() {
                                        @Override
                                        public void onClickEnabled() {
                                            initLiveState();
                                        }

                                        @Override
                                        public void onClickRefuse() {
                                            YDSToastHelper.getInstance().showLongToast("请求过于频繁");
                                        }
                                    });
                                }
                                break;
                                // An unknown type still counts as opened (lastItemPosition is
                                // updated), but only a format-error toast is shown.
                                default: {
                                    if (mVideoPlayer != null && mVideoPlayer.isPlaying()) {
                                        mVideoPlayer.pause();
                                    }
                                    mVideoPlayer.setVisibility(View.GONE);
                                    mLl_task_detail_progress.setVisibility(View.VISIBLE);
                                    YDSToastHelper.getInstance().showLongToast("课程学习资料格式错误");
                                }
                                break;
                            }
                        } else {
                            YDSToastHelper.getInstance().showLongToast("请按顺序学习课件");
                        }
                    }

                    @Override
                    public void setOnItemLongClickListener(View view, int position) {

                    }
                });
                mCommonsAdapter.setHasStableIds(true);
                itemRecyclerView.setAdapter(mCommonsAdapter);
            }
        });
        mCommonsAdapter.setOnItemClickListener(new CommonsAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {
                // Watermark, credit and course id are taken from the tapped row before the
                // request, so later courseware taps and refreshes use this course's values.
                OnLineTaskDetailOutputBean.DataBean.CoursListBean bean = mTaskList.get(position);
                final int id = bean.getId();
                isWatermark = bean.getIs_watermark();
                giveCredit = bean.getGiveCredit();
                course_id = id;
                // Passing the position to the helper ties its repeat check to this row. The fetch
                // with flag 1 then toggles the row's expansion.
                YDSRepeatClickRefuseHelper.clickButton(position, new YDSRepeatClickRefuseHelper.OnClickListener() {
                    @Override
                    public void onClickEnabled() {
                        initTaskItemDetail(id, position, 1);
                    }
                });
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });
        mCommonsAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonsAdapter);
    }

    /**
     * 任务详情
     */
    private void initTaskItemDetail(int id, int position, int flag) {
        // Stored before the request so that later refreshes target the same row.
        lastPosition = position;

        RequestParams params = new RequestParams("https://learning.example/app/TasksController/get_plan_course_tasklist");
        params.addParameter("course_id", "" + id);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                List<OnLineTaskCourseDetailOutputBean.DataBean> data = HttpManager.initJavaBean(result, OnLineTaskCourseDetailOutputBean.class).getData();
                // A response without data changes nothing: no toggle, no cache update, no rebind.
                if (data==null) {
                    return;
                }

                //刷新数据
                if (flag == 1) {
                    if (mSelectedMap.get(id)) {
                        mSelectedMap.put(id, false);
                    } else {
                        mSelectedMap.put(id, true);
                    }
                }
                List<OnLineTaskCourseDetailOutputBean.DataBean> mOptionBeans = data;

                // Only during a broadcast-driven refresh, and only if the last opened item is now
                // neither "nostart" nor "start", is the whole plan reloaded so the header percent
                // and credits catch up.
                if (lastItemPosition < mOptionBeans.size() && isBroadRefresh && !mOptionBeans.get(lastItemPosition).getStatus().equals("nostart") && !mOptionBeans.get(lastItemPosition).getStatus().equals("start")) {
                    requestTaskDetail();
                }

                mTaskItemMap.put(id, mOptionBeans);
                // Rebinding only this row rebuilds its inner adapter from the list just cached.
                mCommonsAdapter.notifyItemChanged(position);
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }

    /**
     * Rebuilds the inline player for a new source. The old playback is paused and released first,
     * so a fresh controller, watermark setting and listener apply to the new URL.
     */
    private void initVideoPlayer(String url, int courseId) {
        if (mVideoPlayer.isPlaying()) {
            mVideoPlayer.pause();
        }
        mVideoPlayer.release();
        BasisVideoController controller = new BasisVideoController(this);
        // Orientation switching from the controller is turned off.
        controller.setEnableOrientation(false);
        mVideoPlayer.setController(controller);
        CustomBottomView bottomView = controller.getBottomView();
        bottomView.setBottomLayoutVisible(new CustomBottomView.OnBottomVisibleListener() {
            @Override
            public void dismiss() {
            }

            @Override
            public void show() {
            }
        });
        bottomView.setWaterMarkViewVisible(isWatermark);
        // Kept in a field because onConfigurationChanged toggles its back button.
        titleView = controller.getTitleView();
        titleView.setBackVisible(false);
        titleView.setOnvideoBackListener(new CustomTitleView.OnvideoBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });


        mVideoPlayer.setUrl(url);
        // Start is posted 200 ms after setUrl instead of being called directly.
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

            // courseId is the parameter captured at setup, while task_id is read from the field
            // when each state change arrives.
            @Override
            public void onPlayStateChanged(int playState) {
                Log.i("DevLog", "onPlayStateChanged = " + playState);
                switch (playState) {
                    // Playing resumes the study-time upload for this course and task; states 4 and
                    // 5 both pause it.
                    case 3: {
                        //播放中
                        UploadStudyTimeUtil.getInstance().remuseUploadTime("" + courseId, "" + task_id);
                    }
                    break;
                    case 4: {
                        //暂停中
                        UploadStudyTimeUtil.getInstance().pauseUploadTime();
                    }
                    break;
                    case 5: {
                        //结束
                        UploadStudyTimeUtil.getInstance().pauseUploadTime();
                        // When playback ends, the last course is re-fetched without toggling, so
                        // the finished item's status updates in the list.
                        initTaskItemDetail(course_id, lastPosition, 0);
                    }
                    break;
                }
            }
        });


    }

    /**
     * 检测直播状态
     */
    private void initLiveState() {
        // Asks for the live item's status and branches on it. 1 goes to the permission request and
        // on to joining, 2 shows a toast, and 3 opens the replay screen.
        RetrofitHelper.getInstance().initService().live_status(live_id).enqueue(new Callback<LiveStateOutputBean>() {
            @Override
            public void onResponse(Call<LiveStateOutputBean> call, Response<LiveStateOutputBean> response) {
                LiveStateOutputBean bean = response.body();
                // An empty body, missing data or a missing live status ends the flow silently;
                // only a non-200 code shows the server message.
                if (bean == null) {
                    return;
                }
                if (bean.getCode() == 200) {
                    LiveStateOutputBean.DataBean data = bean.getData();
                    if (data == null) {
                        return;
                    }
                    LiveStateOutputBean.DataBean.LiveStatusBean live_status = data.getLive_status();
                    if (live_status == null) {
                        return;
                    }
                    switch (live_status.getStatus()) {
                        case 1: { //正在直播
                            //权限申请
                            requestPermissions();
                        }
                        break;
                        case 2: { //尚未开始
                            YDSToastHelper.getInstance().showLongToast("直播尚未开始");
                        }
                        break;
                        case 3: { //观看回放
                            Bundle bundle = new Bundle();
                            bundle.putString("LIVE_ID", live_id);
                            bundle.putString("COURSE_ID", course_id + "");
                            bundle.putString("TASK_ID", task_id + "");
                            bundle.putInt("WATER_MARK", isWatermark);
                            Intent intent = new Intent(OnlineTaskDetailActivity.this, LiveHistoryActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // task_id is reset after the replay screen is launched.
                            task_id = 0;
                        }
                        break;
                    }
                } else {
                    YDSToastHelper.getInstance().showLongToast(bean.getMsg());
                }
            }

            @Override
            public void onFailure(Call<LiveStateOutputBean> call, Throwable t) {
                Log.i("DevLog", "live_status onFailure = " + t.getMessage());
            }
        });
    }

    /**
     * Camera, microphone and storage must all be granted before joining. PermissionX shows the
     * explain dialog, and for permanently denied ones it shows the settings dialog. A partial
     * grant only toasts the denied list.
     */
    private void requestPermissions() {
        PermissionX.init(this).permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "我已明白");
                    }
                }).onForwardToSettings(new ForwardToSettingsCallback() {
            @Override
            public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白");
            }
        }).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                if (allGranted) {
                    //加入直播
                    initLiveInfo();
                } else {
                    Toast.makeText(OnlineTaskDetailActivity.this, "您拒绝了如下权限：" + deniedList, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 获取直播环信信息
     */
    private void initLiveInfo() {
        // Fetches the chat account and chat room for the live item. Both status 200 and 500
        // continue to login; any other status toasts the message.
        RetrofitHelper.getInstance().initService().ease_live_info(live_id).enqueue(new Callback<EaseLiveInfoOutputBean>() {
            @Override
            public void onResponse(Call<EaseLiveInfoOutputBean> call, Response<EaseLiveInfoOutputBean> response) {
                EaseLiveInfoOutputBean bean = response.body();
                if (bean == null) {
                    return;
                }
                EaseLiveInfoOutputBean.DataBean data = bean.getData();
                if (data == null) {
                    return;
                }

                if (data.getStatus() == 200 || data.getStatus() == 500) {
                    String account = data.getUser_data().getUsername();
                    // The chat username is also saved under "USERNAME" for use elsewhere.
                    PreferencesUtils.putString("USERNAME", data.getUser_data().getUsername());
                    String chatRoomId = data.getConfrid();

                    loginAccount(account, chatRoomId);
                } else {
                    YDSToastHelper.getInstance().showLongToast(data.getMsg());
                }
            }

            @Override
            public void onFailure(Call<EaseLiveInfoOutputBean> call, Throwable t) {

            }
        });
    }

    /**
     * 环信登录
     */
    private void loginAccount(final String account, final String chatRoomId) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, "正在加载...", R.mipmap.ic_dialog_loading);
        }
        mLoadingDialog.show();

        Log.d("DevLog", "登录环信 = " + account);
        EMClient.getInstance().login(account, account, new EMCallBack() {
            @Override
            public void onSuccess() {
                exchangeHuanXinUser = 0;
                joinChatRoom(chatRoomId);
            }

            @Override
            public void onError(int code, final String message) {
                // The retry choice and the dialog changes run on the UI thread. The first failure
                // asks the server for the chat user through initHuanXinUser and logs in again; a
                // second failure dismisses the dialog and shows the error.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (exchangeHuanXinUser == 0) {
                            exchangeHuanXinUser++;
                            initHuanXinUser(account, chatRoomId);
                        } else {
                            mLoadingDialog.dismiss();
                            YDSToastHelper.getInstance().showLongToast("登录环信失败！" + message);
                        }
                    }
                });

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * Asks the server, with the stored "TOKEN", for the chat user. A 200 code retries
     * loginAccount; since the counter is already 1, that retry fails for good if it fails again.
     */
    private void initHuanXinUser(final String account, final String chatRoomId) {
        RetrofitHelper.getInstance().initService().ease_live_user(PreferencesUtils.getString("TOKEN")).enqueue(new Callback<EaseLiveUserTokenOutputBean>() {
            @Override
            public void onResponse(Call<EaseLiveUserTokenOutputBean> call, Response<EaseLiveUserTokenOutputBean> response) {
                EaseLiveUserTokenOutputBean bean = response.body();
                if (bean == null) {
                    mLoadingDialog.dismiss();
                    return;
                }
                if (bean.getCode() == 200) {
                    loginAccount(account, chatRoomId);
                } else {
                    mLoadingDialog.dismiss();
                    Toast.makeText(OnlineTaskDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<EaseLiveUserTokenOutputBean> call, Throwable t) {
                Log.i("DevLog", "兑换环信用户 onFailure = " + t.getMessage());
                mLoadingDialog.dismiss();
                Toast.makeText(OnlineTaskDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 加入聊天室
     */
    private void joinChatRoom(final String chatRoomId) {
        // Joins the live chat room. On success it dismisses the dialog and opens the audience
        // screen with the live, course, task and watermark extras, then resets task_id; on failure
        // it toasts the error.
        EMClient.getInstance().chatroomManager().joinChatRoom(chatRoomId, new EMValueCallBack<EMChatRoom>() {

            @Override
            public void onSuccess(EMChatRoom value) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("LIVE_ID", live_id);
                        bundle.putString("COURSE_ID", course_id + "");
                        bundle.putString("TASK_ID", task_id + "");
                        bundle.putInt("WATER_MARK", isWatermark);
                        Intent intent = new Intent(OnlineTaskDetailActivity.this, LiveAudienceActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        task_id = 0;
                    }
                });

            }

            @Override
            public void onError(final int error, String errorMsg) {
                Log.i("DevLog", "加入聊天室失败 " + error + "  " + errorMsg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        // Error code 704 gets a fixed message; other codes show the service's
                        // text.
                        Toast.makeText(OnlineTaskDetailActivity.this, error == 704 ? "人数已经达到标准" : errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Handles chat connection events. A login-another-device disconnect bumps the application-wide
     * counter, and only the first one sends "user_login_another_device" on the bus.
     */
    private class MyConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {
            Log.i("DevLog", "onConnected");
        }

        @Override
        public void onDisconnected(int error) {
            switch (error) {
                case EMError.USER_LOGIN_ANOTHER_DEVICE: {
                    MyApplication.HUANXIN_LOGIN_ANOTHER_DEVICE_NUM++;
                    if (MyApplication.HUANXIN_LOGIN_ANOTHER_DEVICE_NUM == 1) {
                        BroadCast.getInstance().sendEmptyMsg("user_login_another_device");
                    }
                }
                break;
                default: {

                }
                break;
            }
        }
    }

    /**
     * Shows progressBar with the given message, then stops it from closing on an outside touch.
     */
    private void showProgressBar(String message) {
        progressBar.show();
        progressBar.setMessage(message);
        progressBar.setCanceledOnTouchOutside(false);
    }

    private void dismissProgressBar() {
        progressBar.dismiss();
    }

    private ProgressDialog progressBar;
    CustomTitleView titleView;  //标题

    /**
     * Leaving the screen pauses inline playback.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player's back button is shown only in landscape and hidden again in portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            titleView.setBackVisible(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            titleView.setBackVisible(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the study-time upload and releases the player when the screen is destroyed.
        UploadStudyTimeUtil.getInstance().destroyUploadTime();
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
        }
    }
}
