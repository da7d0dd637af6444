/*
 * Plays back a recorded live session beside three switchable lists: chat history, questions and
 * answers, and the recorded episodes. onCreate finds the views and reads intent extras and stored
 * login values. It then builds three RecyclerViews over field-owned lists and sends three Retrofit
 * requests whose callbacks fill those lists and refresh the adapters. The live-info response also
 * starts the first episode, and tapping another episode rebuilds the player for that URL.
 * Lifecycle methods pause, resume and release the player and one of two time uploaders, chosen by
 * whether both course and task ids are present.
 */
package com.syvovan.students.home_tab.tab_home.live;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.adapter.CommonsAdapter;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.live.emoji.EmojiUtil;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.home_tab.tab_home.live.https.entity.AskQuestionsBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.ChatHistoryOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.EaseHistoryLiveInfoOutputBean;
import com.syvovan.students.utils.DialogUtil;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.utils.UploadITSLiveTimeUtil;
import com.syvovan.students.utils.UploadLiveTimeUtil;
import com.syvovan.students.utils.UploadStudyTimeUtil;
import com.syvovan.students.views.videoplayer.BasisVideoController;
import com.syvovan.students.views.videoplayer.CustomBottomView;
import com.syvovan.students.views.videoplayer.CustomTitleView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.yc.video.player.OnVideoStateListener;
import com.yc.video.player.VideoPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Describe: 直播回放
 */
public class LiveHistoryActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "Yds";

    private VideoPlayer mVideoPlayer;
    private CustomTitleView titleView;
    private TextView tvLiveAllNum;
    private TextView tvLiveHots;
    private TextView tvLiveHistoryChatNum;
    private TextView tvLiveHistoryAskNum;
    private ImageView iv_audience_back, iv_chat_title, iv_live_history, iv_live_ask;
    /**
     * Each id defaults to an empty string, so the TextUtils.isEmpty checks in the lifecycle
     * methods still work when the intent carries no extras.
     */
    private String signtoken = "", liveId = "", username = "", member_id = "", member_name = "";
    private String training_task_id = "", course_id = "", task_id = "";
    private RecyclerView recyclerview_chat, recyclerview_history, recyclerview_ask;
    private LinearLayout rl_chat_container, ll_chat_title, ll_live_history, ll_live_ask;
    private CommonsAdapter mChatHistoryAdapter, mLiveHistoryAdapter, mAskHistoryAdapter;
    /**
     * The adapters are given these lists at construction, so the network callbacks only add to
     * them and then call notifyDataSetChanged.
     */
    private List<ChatHistoryOutputBean.DataBean> mChatHistoryList = new ArrayList<>();

    private List<String> mLiveHistoryList = new ArrayList<>();
    private List<AskQuestionsBean.DataBean> mLiveAskList = new ArrayList<>();

    /**
     * Starts at 0 so the highlighted grid cell matches the first URL, which initLiveInfo plays
     * automatically.
     */
    private int historyLiveIndex = 0;

    /**
     * Without intent extras waterMark keeps the int default 0; with extras but no WATER_MARK key
     * it becomes 1.
     */
    private int waterMark, brand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_playback);
        initView();
        initData();
        // The adapters are built before the three requests below because each response callback
        // calls notifyDataSetChanged on them and would fail on a null adapter.
        initChatRecyclerView();
        initLiveRecyclerView();
        initAskRecyclerView();
        initLiveInfo();
        initChatHistory();
        requestAskListSelf();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoPlayer != null) {
            mVideoPlayer.resume();
        }
        // onPause and onDestroy test the same condition, so one uploader is resumed, paused and
        // destroyed. For example, course_id "c" with an empty task_id selects the ITS uploader,
        // which gets the live id and training task id.
        if (!TextUtils.isEmpty(course_id) && !TextUtils.isEmpty(task_id)) {
            UploadStudyTimeUtil.getInstance().remuseUploadTime(course_id, task_id, true, false);
        } else {
            UploadITSLiveTimeUtil.getInstance().remuseUploadTime(liveId, 2, "internaltraining", training_task_id);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
        }
        if (!TextUtils.isEmpty(course_id) && !TextUtils.isEmpty(task_id)) {
            UploadStudyTimeUtil.getInstance().pauseUploadTime(course_id, task_id, true, false);
        } else {
            UploadITSLiveTimeUtil.getInstance().pauseUploadTime(liveId, 2, "internaltraining", training_task_id);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab shows its own list and indicator and hides the other two. Lists are set to
        // GONE, but indicators are set to INVISIBLE, which keeps their layout space so the tab row
        // does not shift.
        switch (v.getId()) {
            case R.id.iv_audience_back:

                finish();
                break;
            case R.id.ll_chat_title:
                recyclerview_chat.setVisibility(View.VISIBLE);
                recyclerview_ask.setVisibility(View.GONE);
                recyclerview_history.setVisibility(View.GONE);
                iv_chat_title.setVisibility(View.VISIBLE);
                iv_live_ask.setVisibility(View.INVISIBLE);
                iv_live_history.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_live_ask:
                recyclerview_ask.setVisibility(View.VISIBLE);
                recyclerview_chat.setVisibility(View.GONE);
                recyclerview_history.setVisibility(View.GONE);
                iv_live_ask.setVisibility(View.VISIBLE);
                iv_chat_title.setVisibility(View.INVISIBLE);
                iv_live_history.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_live_history:
                recyclerview_history.setVisibility(View.VISIBLE);
                recyclerview_chat.setVisibility(View.GONE);
                recyclerview_ask.setVisibility(View.GONE);
                iv_live_history.setVisibility(View.VISIBLE);
                iv_chat_title.setVisibility(View.INVISIBLE);
                iv_live_ask.setVisibility(View.INVISIBLE);

                break;
        }
    }

    private void initView() {
        mVideoPlayer = findViewById(R.id.plvideoview);
        tvLiveAllNum = findViewById(R.id.tvLiveAllNum);
        tvLiveHots = findViewById(R.id.tvLiveHots);
        tvLiveHistoryChatNum = findViewById(R.id.tvLiveHistoryChatNum);
        tvLiveHistoryAskNum = findViewById(R.id.tvLiveHistoryAskNum);
        iv_audience_back = findViewById(R.id.iv_audience_back);
        recyclerview_chat = findViewById(R.id.recyclerview_chat);
        recyclerview_history = findViewById(R.id.recyclerview_history);
        recyclerview_ask = findViewById(R.id.recyclerview_ask);
        rl_chat_container = findViewById(R.id.rl_chat_container);
        ll_chat_title = findViewById(R.id.ll_chat_title);
        ll_live_history = findViewById(R.id.ll_live_history);
        ll_live_ask = findViewById(R.id.ll_live_ask);
        iv_chat_title = findViewById(R.id.iv_chat_title);
        iv_live_ask = findViewById(R.id.iv_live_ask);
        iv_live_history = findViewById(R.id.iv_live_history);
        iv_audience_back.setOnClickListener(this);
        ll_chat_title.setOnClickListener(this);
        ll_live_history.setOnClickListener(this);
        ll_live_ask.setOnClickListener(this);
    }

    private void initData() {
        Bundle msgBundle = this.getIntent().getExtras();
        // With no extras every id stays empty and liveId is "", and the requests fired from
        // onCreate still run with that value.
        if (msgBundle == null) return;
        waterMark = msgBundle.getInt("WATER_MARK", 1);
        liveId = msgBundle.getString("LIVE_ID", "");
        training_task_id = msgBundle.getString("training_task_id", "");
        course_id = msgBundle.getString("COURSE_ID", "");
        task_id = msgBundle.getString("TASK_ID", "");
        signtoken = PreferencesUtils.getString("TOKEN");
        username = PreferencesUtils.getString("USERNAME");
        member_id = PreferencesUtils.getString("USERNAME");
        member_name = PreferencesUtils.getString("TRUENAME");
        // The display name falls back to the stored username when no real name has been saved.
        if (TextUtils.isEmpty(member_name)) {
            member_name = username;
        }
    }

    public void requestAskListSelf() {
        // Clearing before the request means a repeat call replaces the question list instead of
        // appending to it, once the response arrives.
        mLiveAskList.clear();
        RetrofitHelper.getInstance().initService()
                .ease_question_list(liveId, "")
                .enqueue(new Callback<AskQuestionsBean>() {
                    @Override
                    public void onResponse(Call<AskQuestionsBean> call, Response<AskQuestionsBean> response) {

                        // A missing body or data list returns quietly. Network failures in
                        // onFailure are ignored too, so the count label keeps its layout text.
                        if (response.body() == null || response.body().getData() == null) return;
                        List<AskQuestionsBean.DataBean> data = response.body().getData();
                        mLiveAskList.addAll(data);
                        // The tab label shows the running total, for example "提问(3)" after three
                        // questions load.
                        tvLiveHistoryAskNum.setText("提问(" + mLiveAskList.size() + ")");
                        mAskHistoryAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailure(Call<AskQuestionsBean> call, Throwable t) {

                    }
                });
    }

    private void initVideoView(String m3u8Url) {
        // This method also runs when an episode is tapped, so the current playback is paused and
        // released before a new controller and URL are attached.
        if (mVideoPlayer.isPlaying()) {
            mVideoPlayer.pause();
        }
        mVideoPlayer.release();

        //控制器视图
        BasisVideoController controller = new BasisVideoController(this);
        controller.setEnableOrientation(false);
        //设置控制器
        mVideoPlayer.setController(controller);

        //标题栏
        titleView = controller.getTitleView();
        // The back button starts hidden, and onConfigurationChanged shows it only in landscape.
        titleView.setBackVisible(false);
        titleView.setOnvideoBackListener(new CustomTitleView.OnvideoBackListener() {
            @Override
            public void onBackClick() {
                LiveHistoryActivity.this.finish();
            }
        });

        //底部操作栏
        CustomBottomView bottomView = controller.getBottomView();
        bottomView.setBottomLayoutVisible(new CustomBottomView.OnBottomVisibleListener() {
            @Override
            public void dismiss() {

            }

            @Override
            public void show() {

            }
        });
        //水印
        bottomView.setWaterMarkViewVisible(waterMark);
        //设置视频地址
        mVideoPlayer.setUrl(m3u8Url);
        // start runs 200 ms later through the player view's message queue, after setUrl has been
        // applied.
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

            @Override
            public void onPlayStateChanged(int playState) {
                // Play state 3 reports "task_start" for this live id, and states 4 and 5 both
                // report "task_out". Other states send nothing.
                switch (playState) {
                    case 3:
                        UploadLiveTimeUtil.getInstance().uploadLiveTime("task_start", liveId, 2);
                        break;
                    case 4:
                    case 5:
                        UploadLiveTimeUtil.getInstance().uploadLiveTime("task_out", liveId, 2);
                        break;
                }
            }
        });
    }

    /*
     * 获取直播信息
     */
    private void initLiveInfo() {
        RetrofitHelper.getInstance().initService()
                .live_info(liveId)
                .enqueue(new retrofit2.Callback<EaseHistoryLiveInfoOutputBean>() {
                    @Override
                    public void onResponse(Call<EaseHistoryLiveInfoOutputBean> call, Response<EaseHistoryLiveInfoOutputBean> response) {
                        EaseHistoryLiveInfoOutputBean liveHistoryInfoOutputBean = response.body();
                        if (liveHistoryInfoOutputBean == null) return;
                        // Only code 200 counts as success. Any other code shows the server's msg
                        // as a toast.
                        if (liveHistoryInfoOutputBean.getCode() == 200) {
                            EaseHistoryLiveInfoOutputBean.DataBean data = liveHistoryInfoOutputBean.getData();
                            // The two counters are set straight from the returned strings.
                            tvLiveAllNum.setText(data.getLive_number_cumulative());
                            tvLiveHots.setText(data.getLive_heat_score_num());
                            brand = data.getBrand();
                            List<String> oss_url_arr = data.getOss_url_arr();
                            // A null URL array is skipped so addAll does not fail. The next check
                            // handles both null and empty with the same toast.
                            if (oss_url_arr != null)
                                mLiveHistoryList.addAll(oss_url_arr);
                            if (oss_url_arr == null || oss_url_arr.isEmpty()) {
                                Toast.makeText(LiveHistoryActivity.this, "暂无直播回放列表", Toast.LENGTH_SHORT).show();
                            } else {
                                // The first URL is played, which matches historyLiveIndex 0 in the
                                // episode grid.
                                initVideoView(oss_url_arr.get(0));
                            }
                        } else {
                            Toast.makeText(LiveHistoryActivity.this, liveHistoryInfoOutputBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<EaseHistoryLiveInfoOutputBean> call, Throwable t) {
                    }
                });
    }

    private void initChatHistory() {
        RetrofitHelper.getInstance().initService()
                .ease_live_gettalk(liveId)
                .enqueue(new retrofit2.Callback<ChatHistoryOutputBean>() {
                    @Override
                    public void onResponse(Call<ChatHistoryOutputBean> call, Response<ChatHistoryOutputBean> response) {
                        ChatHistoryOutputBean chatOutputBean = response.body();
                        if (chatOutputBean == null) return;
                        // Code 200 appends the messages and updates the "聊天(n)" label. Other codes
                        // show the server msg, and a null data list returns silently.
                        if (chatOutputBean.getCode() == 200) {
                            List<ChatHistoryOutputBean.DataBean> data = chatOutputBean.getData();
                            if (data == null) return;
                            mChatHistoryList.addAll(data);
                            tvLiveHistoryChatNum.setText("聊天(" + mChatHistoryList.size() + ")");
                            mChatHistoryAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(LiveHistoryActivity.this, chatOutputBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ChatHistoryOutputBean> call, Throwable t) {
                    }
                });
    }

    private void initChatRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Stacking from the end pins the list to the bottom, so the last message in the list sits
        // at the bottom of the view.
        linearLayoutManager.setStackFromEnd(true);
        recyclerview_chat.setLayoutManager(linearLayoutManager);
        recyclerview_chat.setHasFixedSize(true);
        recyclerview_chat.setItemAnimator(new DefaultItemAnimator());
        recyclerview_chat.setNestedScrollingEnabled(false);
        mChatHistoryAdapter = new CommonsAdapter<ChatHistoryOutputBean.DataBean>(this, R.layout.chat_msg_item, mChatHistoryList);
        mChatHistoryAdapter.setItemDataListener(new CommonsAdapter.ItemDataListener<ChatHistoryOutputBean.DataBean>() {
            @Override
            public void setItemData(CommonViewHolder holder, ChatHistoryOutputBean.DataBean dataBean) {

                ImageView tv_chat_item_name_flag = (ImageView) holder.getView(R.id.tv_chat_item_name_flag);
                TextView tv_chat_item_name = (TextView) holder.getView(R.id.tv_chat_item_name);
                TextView tv_chat_item_content = (TextView) holder.getView(R.id.tv_chat_item_content);
                TextView tv_chat_item_enter = (TextView) holder.getView(R.id.tv_chat_item_enter);

                // Visibility and colour are reset on every bind because rows are recycled. Without
                // the reset, a flag or colour set for one sender would carry over to the next row.
                tv_chat_item_name.setVisibility(View.VISIBLE);
                tv_chat_item_content.setVisibility(View.VISIBLE);
                tv_chat_item_enter.setVisibility(View.GONE);
                tv_chat_item_name_flag.setVisibility(View.GONE);

                tv_chat_item_name.setTextColor(Color.parseColor("#ADADAD"));
                int people_type = dataBean.getPeople_type();
                // Type 1 shows the flag image and type 2 recolours the name to #CCA166. Type 3 and
                // any other value keep the grey #ADADAD name with no flag.
                switch (people_type) {
                    case 1:
                        tv_chat_item_name_flag.setVisibility(View.VISIBLE);

                        break;
                    case 2:

                        tv_chat_item_name.setTextColor(Color.parseColor("#CCA166"));
                        break;
                    case 3:
                        break;
                }

                tv_chat_item_name.setText(dataBean.getTruename() + ": ");

                String content = dataBean.getContent();
                // Every map value found in the text is replaced by its key, so the pattern below
                // can match the keys. Calling contains on content means it must not be null.
                for (Map.Entry<String, String> entry : MyApplication.mEmojiMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!content.contains(value)) continue;
                    content = content.replace(value, key);
                }


                // In the pattern "ee_[0-9]{2}|ee_[0-7]" the two-digit branch is tried first, so
                // "ee_12" matches as a whole instead of as "ee_1" plus "2".
                tv_chat_item_content.setText(EmojiUtil.getExpressionString(LiveHistoryActivity.this, content, "ee_[0-9]{2}|ee_[0-7]"));

            }
        });
        mChatHistoryAdapter.setHasStableIds(true);
        recyclerview_chat.setAdapter(mChatHistoryAdapter);
    }

    private void initAskRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setStackFromEnd(true);
        recyclerview_ask.setLayoutManager(linearLayoutManager);
        recyclerview_ask.setHasFixedSize(true);
        recyclerview_ask.setItemAnimator(new DefaultItemAnimator());
        recyclerview_ask.setNestedScrollingEnabled(false);
        mAskHistoryAdapter = new CommonsAdapter<AskQuestionsBean.DataBean>(this, R.layout.layout_adapter_live_ask_item, mLiveAskList);
        mAskHistoryAdapter.setItemDatasListener(new CommonsAdapter.ItemDatasListener<AskQuestionsBean.DataBean>() {

            @Override
            public void setItemDatas(CommonViewHolder holder, AskQuestionsBean.DataBean dataBean, int position) {
                TextView tv_live_ask_question_num = (TextView) holder.getView(R.id.tv_live_ask_question_num);
                TextView tv_live_ask_question_title = (TextView) holder.getView(R.id.tv_live_ask_question_title);
                TextView tv_live_ask_question_reply_num = (TextView) holder.getView(R.id.tv_live_ask_question_reply_num);

                ImageView iv_live_ask_question_ask = (ImageView) holder.getView(R.id.iv_live_ask_question_ask);
                // Rows are numbered from 1. Positions 0 to 2 get the ico_question background with
                // white text. From position 3, shown as "4", the background is white and the text
                // is #2199DF.
                tv_live_ask_question_num.setText((position + 1) + "");
                if (position > 2) {
                    tv_live_ask_question_num.setBackgroundColor(getResources().getColor(R.color.white));
                    tv_live_ask_question_num.setTextColor(Color.parseColor("#2199DF"));
                } else {
                    tv_live_ask_question_num.setBackgroundResource(R.mipmap.ico_question);
                    tv_live_ask_question_num.setTextColor(Color.parseColor("#FFFFFF"));
                }
                tv_live_ask_question_title.setText(getEmojTxt(dataBean.getQuestion()));
                final int status = dataBean.getStatus();
                // The status image chosen here is replaced in the branch below: unanswered rows
                // hide the icon, and answered rows switch it to the see icon.
                if (status == 1) {
                    iv_live_ask_question_ask.setImageResource(R.mipmap.icon_btn_want_gray);
                } else {
                    iv_live_ask_question_ask.setImageResource(R.mipmap.icon_btn_want_blue);
                }
                if (TextUtils.isEmpty(dataBean.getAnswer())) {
                    // Both branches prefix the label with the question count, for example
                    // "5提问·已回答" for an answered question asked 5 times.
                    tv_live_ask_question_reply_num.setText(dataBean.getQuestion_num() + "提问·未回答");
                    iv_live_ask_question_ask.setVisibility(View.INVISIBLE);
                } else {
                    tv_live_ask_question_reply_num.setText(dataBean.getQuestion_num() + "提问·已回答");
                    iv_live_ask_question_ask.setVisibility(View.VISIBLE);
                    iv_live_ask_question_ask.setImageResource(R.mipmap.icon_btn_see);

                }
                // The click re-checks the answer, so the dialog opens only for answered questions
                // even though the icon is attached on every row.
                iv_live_ask_question_ask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(dataBean.getAnswer())) {
                            initAnswerDialog(dataBean);
                        }
                    }
                });

            }
        });
        mAskHistoryAdapter.setHasStableIds(true);
        recyclerview_ask.setAdapter(mAskHistoryAdapter);
    }

    public void initAnswerDialog(AskQuestionsBean.DataBean dataBean) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_live_ask_answer, null);
        QMUILinearLayout layout = view.findViewById(R.id.ll_ask_inner);//获取弹框 加圆角 这里是给弹框加阴影
        layout.setShadowColor(0xff000000);
        // The opaque black shadow colour is combined with a 15 dp corner radius, 14 dp shadow
        // elevation and 0.8 shadow alpha, all converted to pixels for this screen.
        layout.setRadiusAndShadow(QMUIDisplayHelper.dp2px(this, 15), QMUIDisplayHelper.dp2px(this, 14), 0.8f);

        TextView tv_dialog_answer_title = view.findViewById(R.id.tv_dialog_answer_title);
        TextView tv_dialog_answer_content = view.findViewById(R.id.tv_dialog_answer_content);
        TextView tv_dialog_question_num = view.findViewById(R.id.tv_dialog_question_num);
        tv_dialog_answer_title.setText(getEmojTxt(dataBean.getQuestion()));
        tv_dialog_answer_content.setText(getEmojTxt(dataBean.getAnswer()));
        tv_dialog_question_num.setText(dataBean.getQuestion_num() + "提问");
        // The close icon dismisses through the same DialogUtil singleton that shows the dialog, so
        // both calls act on the dialog it holds.
        view.findViewById(R.id.iv_dialog_ask_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().exitDialog();
            }
        });
        // The inflated view is shown centred, with 0.8 and 0.7 passed as the size arguments.
        DialogUtil.getInstance().createDialog(this, view, Gravity.CENTER, 0.8, 0.7);
    }

    private SpannableString getEmojTxt(String sendMsg) {
        // Each map value in the text is swapped for its key before span building. The message must
        // be non-null, because contains is called on it.
        for (Map.Entry<String, String> entry : MyApplication.mEmojiMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!sendMsg.contains(value)) continue;
            sendMsg = sendMsg.replace(value, key);
        }
        SpannableString conversationString = EmojiUtil.getExpressionString(this, sendMsg, "ee_[0-9]{2}|ee_[0-7]");

        return conversationString;
    }

    private void initLiveRecyclerView() {
        // The grid has six columns, so a seventh episode starts a second row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        recyclerview_history.setLayoutManager(gridLayoutManager);
        recyclerview_history.setHasFixedSize(true);
        recyclerview_history.setItemAnimator(new DefaultItemAnimator());
        recyclerview_history.setNestedScrollingEnabled(false);
        mLiveHistoryAdapter = new CommonsAdapter<String>(this, R.layout.live_history_item, mLiveHistoryList);
        mLiveHistoryAdapter.setItemDatasListener(new CommonsAdapter.ItemDatasListener<String>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, String dataBean, int position) {
                TextView tv_history_live_num = (TextView) holder.getView(R.id.tv_history_live_num);
                ImageView iv_history_live_gif = (ImageView) holder.getView(R.id.iv_history_live_gif);
                // Labels are numbered from 1, so position 0 reads "第1集".
                tv_history_live_num.setText("第" + (position + 1) + "集");
                tv_history_live_num.setTextColor(Color.parseColor("#333333"));
                // Only the row at historyLiveIndex gets the blue text and visible icon. Others
                // reset to #333333 and an invisible icon, because rows are recycled.
                if (historyLiveIndex == position) {
                    iv_history_live_gif.setVisibility(View.VISIBLE);
                    tv_history_live_num.setTextColor(Color.parseColor("#2199DF"));
                    //设置显示gif图片
                    ImageOptions options = new ImageOptions.Builder().setIgnoreGif(false)
                            .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                            .build();
                    x.image().bind(iv_history_live_gif, "assets://live_icon_blue.gif", options);
                } else {
                    iv_history_live_gif.setVisibility(View.INVISIBLE);
                }

            }
        });
        mLiveHistoryAdapter.setOnItemClickListener(new CommonsAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(View view, int index) {
                // The index is stored and every row rebound so the highlight moves, then the
                // player is rebuilt with that episode's URL.
                historyLiveIndex = index;
                mLiveHistoryAdapter.notifyDataSetChanged();
                initVideoView(mLiveHistoryList.get(index));
            }

            @Override
            public void setOnItemLongClickListener(View view, int index) {

            }
        });
        mLiveHistoryAdapter.setHasStableIds(true);
        recyclerview_history.setAdapter(mLiveHistoryAdapter);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // titleView is null until initVideoView has run, so rotating before any episode loads does
        // nothing here.
        if (titleView == null) return;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            titleView.setBackVisible(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
            titleView.setBackVisible(false);
        }
    }

    @Override
    public void onBackPressed() {
        // The player handles back first. Only when it returns false does the activity take the
        // default back action and finish.
        if (mVideoPlayer == null || !mVideoPlayer.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released here, and the matching uploader is torn down under the same
        // course and task id test used in onResume and onPause.
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
        }
        if (!TextUtils.isEmpty(course_id) && !TextUtils.isEmpty(task_id)) {
            UploadStudyTimeUtil.getInstance().destroyUploadTime();
        } else {
            UploadITSLiveTimeUtil.getInstance().destroyUploadTime();
        }
    }

}
