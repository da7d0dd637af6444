/*
 * Runs the viewer side of a live class. It fetches room info with Retrofit and plays the pull
 * stream in a VideoPlayer. It joins a Hyphenate chat room: text messages feed the chat tab, and
 * CMD messages, switched on their "type" attribute, drive camera, raise-hand, speaker, head-count,
 * sign-in, question and gift state. Footer input goes either to the chat room, after a server word
 * check and a local mute check, or to the question fragment, depending on the selected tab. One
 * Handler carries both delayed room-info reloads and a self-repeating audio-routing loop.
 * Study-time upload follows the lifecycle, and onDestroy announces the exit, leaves the room and
 * removes every listener.
 */
package com.syvovan.students.home_tab.tab_home.live;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.tabs.TabLayout;
import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.eventyds.BroadCast;
import com.syvovan.students.eventyds.MsgCallback;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_course.CourseDetailActivity;
import com.syvovan.students.home_tab.tab_home.live.emoji.EmojiAdapter;
import com.syvovan.students.home_tab.tab_home.live.gift.AnimMessage;
import com.syvovan.students.home_tab.tab_home.live.gift.LPAnimationManager;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.home_tab.tab_home.live.https.entity.AskQuestionsBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.BaseOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.EaseLiveInfoOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.ForbiddenOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.TalkerInfoOutputBean;
import com.syvovan.students.home_tab.tab_home.live.utils.PhoneCallReceiver;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.db.entity.LiveNoticeBean;
import com.syvovan.students.https.entity.LiveGiftsOutputBean;
import com.syvovan.students.utils.DialogUtil;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.utils.UploadITSLiveTimeUtil;
import com.syvovan.students.utils.UploadLiveTimeUtil;
import com.syvovan.students.utils.UploadStudyTimeUtil;
import com.syvovan.students.utils.XImageUtils;
import com.syvovan.students.views.videoplayer.BasisVideoController;
import com.syvovan.students.views.videoplayer.CustomBottomView;
import com.syvovan.students.views.videoplayer.CustomTitleView;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.norvino.dialog.AlertDialog;
import com.norvino.dialog.TipsDialog;
import com.yc.video.player.OnVideoStateListener;
import com.yc.video.player.VideoPlayer;
import com.brivenor.utils.YDSDpHelper;
import com.brivenor.utils.YDSRepeatClickRefuseHelper;
import com.brivenor.utils.YDSSoftKeyBoardHelper;
import com.brivenor.utils.YDSSoftKeyBoardListener;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.utils.image.YDSImageLoadHelper;
import com.brivenor.utils.network.YDSNetworkHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnClickListener itself: initView registers this activity on every footer and
 * gift-panel control, and onClick dispatches on the view id.
 */
public class LiveAudienceActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "Yds";
    /**
     * Kept only when the launching intent has no extras at all, because initData returns early in
     * that case; with extras but no LIVE_ID key it becomes the empty string.
     */
    private String liveId = "42";
    private VideoPlayer mVideoView;
    private CustomTitleView titleView;
    /**
     * Read from the WATER_MARK extra, default 1, and passed unchanged to the player's bottom view
     * each time initVideoView builds a controller.
     */
    private int waterMark;
    private LiveAudienceChatFragment liveAudienceChatFragment;
    private LiveAudienceAskFragment liveAudienceAskFragment;

    private String playurl;
    private String flow;
    private String pushurl;
    /**
     * Seeded from room info, then changed by CMD messages: incremented on enterConference,
     * decremented on exitConference and overwritten by updateTotalCount. It is written on the SDK
     * callback thread and only displayed on the UI thread.
     */
    private int liveOnlinePopulation;
    private String liveTalkerUsername;
    private int brand;
    private String signtoken = "";
    /**
     * Null until the first successful initLiveInfo response. Incoming messages are filtered
     * against it, and every outgoing CMD is addressed to it.
     */
    private String chatRoomId;
    private String username = "";
    /**
     * Filled from the USERNAME preference in initData. It is compared with the member_id attribute
     * of incoming CMD messages to decide whether an event concerns this viewer.
     */
    private String member_id = "";
    /**
     * Starts as the tel field of room info. It is then replaced by the member_id attribute of
     * sendStream, successToBeSpeaker and failToBeSpeaker messages, and becomeAudiance compares it
     * with member_id.
     */
    private String member_id_recieve = "";
    private String link_id = "";
    private String member_name_recieve = "";
    private String member_name = "";
    /**
     * Zero means raising a hand is refused with a toast. It is set from room info, and set to 1 by
     * an openRaiseHand message.
     */
    private int raisehand = 0;
    private String conferenceRoomName;
    private long dataBeanEndtime;

    private RelativeLayout rl_audience_video_view;
    private RelativeLayout rl_chat_container;

    private ImageView iv_live_empty;
    private ImageView iv_audience_back;
    private ImageView iv_audience_no_sound;
    private ImageView iv_audience_hang_up;
    private ImageView iv_audience_emoji;
    private TextView tv_audience_member;
    private TextView tv_audience_rise_up;
    private EditText et_audience_chat;
    private ImageView iv_audience_member_avatar;
    private TextView tv_audience_member_name;
    private TextView tv_audience_flower;
    private ImageView iv_audience_send;
    private TextView tvLiveOnlineNum;
    private TextView tvLiveAllNum;
    private TextView tvLiveHots;

    private LinearLayout ll_chat_footer;
    private RelativeLayout rl_chat_footer;
    private ConstraintLayout mConstraintLayoutGift;
    private ConstraintLayout mConstraintLayoutGiftTop;

    private RelativeLayout rl_chat_emoji;
    private GridView gv_chat_emoji;
    private ImageView iv_chat_emoji_del;
    private ImageView iv_gift_list;

    private TabLayout tab_live_audience;
    private ViewPager vp_live_audience_chat;

    private QMUILinearLayout ll_ask_tips;
    private RecyclerView recyclerview_live_question;

    private LinearLayout ll_audience_handsup_function;
    private LinearLayout ll_audience_member_info;

    // gifts
    private ImageView mImageViewGiftGif;
    private ImageView mImageViewGiftAvatar;
    private TextView mTextViewGiftUsername;
    private TextView mTextViewGiftName;
    private QMUIRoundButton mQMUIRoundButtonGiftSend;
    private QMUIRoundButton mQMUIRoundButtonGiftFreeNum;

    private TextView mTextViewGiftRuleIKnow;
    private LinearLayout mLinearLayoutGiftRule;
    private LinearLayout ll_gift_container;
    private Group mGroupGiftsList;
    private ImageView mImageViewRule;
    private ImageView mImageViewClose;
    private TextView mTextViewCredit;
    private TextView mTextViewGiftRuleTips;
    private TextView mTextViewGiftSwitch;
    private RecyclerView mRecyclerViewGift;
    /**
     * Points into the list currently bound to the gift RecyclerView. sendGifts reads id, title,
     * pic, effect and show flag from it, and writes the new free count back into it.
     */
    private LiveGiftsOutputBean.Data giftDataBean; // currently selected gift

    private TextView tv_live_empty;
    private TextView tv_live_audience_marquee;
    private LinearLayout ll_live_empty;

    private EmojiAdapter mEmojiAdapter;
    /**
     * Emoji resources are numbered 1 to emojiNum. emojiIds is indexed by that number, so slot 0
     * stays unused and slots above 37 stay 0.
     */
    private int emojiNum = 37;
    private int emojiIds[] = new int[100];
    private List<Integer> mEmojiList = new ArrayList<>();
    /**
     * Screen width in pixels, captured once in onCreate. It sizes the video height on playback and
     * the width of gift cells.
     */
    private int widthPixels;

    /**
     * Reset to true in every onResume, so the member list can be opened once per return to this
     * screen; further taps are ignored until then.
     */
    private boolean isRefuseDoubleClick = true;
    private String pushStreamId = "";

    private boolean hasSound = true;
    /**
     * Set before any asynchronous send starts and cleared on every terminal path: empty text,
     * word-check failure, mute, chat send success or error, and question submit success or
     * failure. While it is set, both the send button and the IME send action are ignored.
     */
    private boolean isSendMsg = false;
    /**
     * Holds the type attribute of the most recent CMD sent. sendCmdMessage uses it as the CMD body
     * action, and its error callback logs this shared field.
     */
    private String action = "";

    private AudioManager mAudioManager;
    private PhoneCallReceiver phoneCallReceiver;
    private boolean mIsLiveStreaming;
    /**
     * Guards against double registration and double unregistration, because onCreate and onStart
     * both register the receiver, and onStop and onDestroy both unregister it.
     */
    private boolean hasRegisterPhoneCall = false;
    /**
     * While true, taps on the raise-hand button return immediately from onClick.
     */
    private boolean isTalker = false;
    /**
     * Set when room info reports plugflow 1. From then on, back, the player's back button and the
     * footer back icon open the exit dialog instead of finishing directly.
     */
    private boolean isLiving = false;
    private boolean isFullScreen = false;
    /**
     * Epoch seconds. uploadLivingTalkerInfo does nothing while the start time is 0, and a
     * successful upload response resets both times to 0.
     */
    private long startLivingTalkerInfoTime = 0;
    private long endLivingTalkerInfoTime = 0;
    /**
     * Value 1 blocks chat text in checkForbidden. It stays 0 until the first queryForbidden
     * response arrives.
     */
    private int forbidden = 0;

    /**
     * Set to 0 or 1 from raisehand when room info loads, reset to 0 on adminLeave, and incremented
     * by permitted raise-hand taps.
     */
    private int raisehandFlag = 0;
    private boolean isExit = false;
    private boolean isClassStart = false;
    private boolean isCameraOpen = false;
    private String admin_id;
    private String admin_name;
    private String conferenceId;
    private String singInId;
    private String sign_num;
    private String sign_second;
    private TipsDialog singInDialog;
    private AlertDialog exitAlertDialog;

    private String course_id = "";
    private String course_id_jpush = "";
    private String task_id = "";
    private String training_task_id = "";

    private int exitOrStopFlag = -1;
    /**
     * Set when the emoji panel opens. The next keyboard-hide callback then consumes it and keeps
     * the fragments' padding item instead of removing it.
     */
    private boolean isShowChatOrAskEmpty = false;

    /**
     * Index 0 is the chat tab and index 1 the question tab; these indexes match the pager
     * positions and tab_flag. Its length also sets the page count and the offscreen limit.
     */
    private String[] tabs = new String[]{"\u804a\u5929", "\u63d0\u95ee"};

    /**
     * Profile state 2 is BluetoothProfile.STATE_CONNECTED, so any connected headset, A2DP or
     * health device counts. Returns false on devices without a Bluetooth adapter.
     */
    public boolean isBTConnected() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) return false;
        int headset = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        int a2dp = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
        int health = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEALTH);
        return (headset == 2 || a2dp == 2 || health == 2);
    }

    public void startBluetooth() {
        // Communication mode is set before SCO is started, and the microphone is unmuted so the
        // SCO route carries both directions.
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        mAudioManager.setBluetoothScoOn(true);
        mAudioManager.startBluetoothSco();
        mAudioManager.setMicrophoneMute(false);
    }

    public void stopBluetooth() {
        mAudioManager.setBluetoothScoOn(false);
        mAudioManager.stopBluetoothSco();
    }

    /**
     * Switched by the tab listener. It selects the send path, word check for 0 or question submit
     * for 1, and only value 1 makes typing fetch question suggestions.
     */
    private int tab_flag = 0;
    private int[] imgs = new int[]{
            R.drawable.icon_tabbar_live_chat, R.drawable.icon_tabbar_live_chat};
    /**
     * Ensures the pager and its fragments are built once, even though initLiveInfo runs again on
     * adminEnter and on network reconnect.
     */
    private boolean isVpInit = false;
    /**
     * Hyphenate delivers these callbacks off the UI thread, so every view change is posted with
     * runOnUiThread. Messages for other conversations are skipped.
     */
    EMMessageListener msgListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // Before room info arrives chatRoomId is null, so equals returns false and
                // anything received that early is dropped.
                if (message.conversationId().equals(chatRoomId)) {
                    if (message.getChatType().equals(EMMessage.ChatType.ChatRoom)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                liveAudienceChatFragment.addMessage(message);
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                if (message.conversationId().equals(chatRoomId)) {
                    try {
                        String type = message.getStringAttribute("type");
                        Log.i("LiveLog", "\u6536\u5230\u900f\u4f20\u6d88\u606ftype = " + type);
                        // A missing or null type makes the String switch throw
                        // NullPointerException, which the catch below also absorbs.
                        switch (type) {
                            // Marks class started and reloads room info through handler message 0
                            // after 2000 ms. That reload re-reads plugflow and the camera state
                            // and restarts the player.
                            case "adminEnter":
                                admin_id = message.getStringAttribute("admin_id");
                                admin_name = message.getStringAttribute("admin_name");
                                conferenceId = message.getStringAttribute("conference_id");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        isClassStart = true;
                                        mHandler.sendEmptyMessageDelayed(0, 2000);
                                    }
                                });
                                break;
                            // Returns the screen to the waiting placeholder: the flags are
                            // cleared, the player is paused and hidden, and the placeholder image
                            // and text are swapped.
                            case "adminLeave":
                                admin_id = message.getStringAttribute("admin_id");
                                admin_name = message.getStringAttribute("admin_name");
                                conferenceId = message.getStringAttribute("conference_id");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        isClassStart = false;
                                        exitOrStopFlag = 0;
                                        raisehandFlag = 0;
                                        ll_live_empty.setVisibility(View.VISIBLE);
                                        iv_live_empty.setImageResource(R.mipmap.live_empty);
                                        tv_live_empty.setText("\u8001\u5e08\u6b63\u5728\u8d76\u6765\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\u54e6~");
                                        if (mVideoView != null) mVideoView.pause();
                                        mVideoView.setVisibility(View.GONE);
                                        long currentTime = System.currentTimeMillis() / 1000;
                                        long endTime = dataBeanEndtime;
                                    }
                                });
                                break;
                            case "adminOut":
                                admin_id = message.getStringAttribute("admin_id");
                                admin_name = message.getStringAttribute("admin_name");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mVideoView != null) mVideoView.pause();
                                    }
                                });
                                break;
                            // Re-enables raising hands: the state is updated on the SDK thread,
                            // and the button icon is swapped on the UI thread.
                            case "openRaiseHand":
                                conferenceId = message.getStringAttribute("conference_id");
                                raisehand = 1;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Drawable openRaiseHand = getResources().getDrawable(R.mipmap.riseup);
                                        // setCompoundDrawables draws nothing unless the drawable
                                        // has bounds, so they are set from its minimum size first.
                                        openRaiseHand.setBounds(0, 0, openRaiseHand.getMinimumWidth(), openRaiseHand.getMinimumHeight());
                                        tv_audience_rise_up.setCompoundDrawables(null, openRaiseHand, null, null);
                                    }
                                });
                                break;
                            // Answers by broadcasting a becomeAudiance CMD carrying this viewer's
                            // id and name back to the room.
                            case "closeRaiseHand":
                                EMMessage closeRaiseHand = EMMessage.createSendMessage(EMMessage.Type.CMD);
                                closeRaiseHand.setAttribute("type", "becomeAudiance");
                                closeRaiseHand.setAttribute("conference_id", chatRoomId);
                                closeRaiseHand.setAttribute("member_id", member_id);
                                closeRaiseHand.setAttribute("member_name", member_name);
                                sendCmdMessage(closeRaiseHand, true);
                                break;
                            // Every viewer sees the speaker info bar, but only the viewer whose id
                            // matches gets the hand-up controls. For that viewer the mute toggle
                            // is also reset to sound-on.
                            case "sendStream":
                                member_id_recieve = message.getStringAttribute("member_id");
                                member_name_recieve = message.getStringAttribute("member_name");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (member_id_recieve.equals(member_id)) {
                                            ll_audience_handsup_function.setVisibility(View.VISIBLE);
                                            hasSound = true;
                                            iv_audience_no_sound.setImageResource(R.mipmap.jingyin);
                                        }
                                        ll_audience_member_info.setVisibility(View.VISIBLE);
                                        initTalkerInfo(member_id_recieve);
                                    }
                                });
                                break;
                            // Saves link_id, which uploadLivingTalkerInfo later sends with the
                            // link record. The speaker lookup runs only for this viewer; Retrofit
                            // on Android delivers its response on the main thread.
                            case "successToBeSpeaker":
                                member_id_recieve = message.getStringAttribute("member_id");
                                link_id = message.getStringAttribute("link_id");
                                member_name_recieve = message.getStringAttribute("member_name");
                                if (member_id.equals(member_id_recieve)) initTalkerInfo(member_id_recieve);
                                break;
                            // Only the rejected viewer sees the toast; the ids are stored for
                            // everyone.
                            case "failToBeSpeaker":
                                conferenceId = message.getStringAttribute("conference_id");
                                member_id_recieve = message.getStringAttribute("member_id");
                                member_name_recieve = message.getStringAttribute("member_name");
                                if (member_id.equals(member_id_recieve)) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(LiveAudienceActivity.this, "\u4e3b\u64ad\u62d2\u7edd\u5f53\u524d\u8fde\u9ea6", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                break;
                            case "successToBeAudiance":
                                break;
                            // Closes a speaker session: the end time is stamped in seconds and the
                            // controls are hidden. The link record is uploaded only when the
                            // stored speaker is this viewer.
                            case "becomeAudiance":
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        endLivingTalkerInfoTime = System.currentTimeMillis() / 1000;
                                        ll_audience_handsup_function.setVisibility(View.GONE);
                                        ll_audience_member_info.setVisibility(View.GONE);
                                        if (member_id.equals(member_id_recieve)) uploadLivingTalkerInfo();
                                    }
                                });
                                break;
                            case "enterConference":
                                liveOnlinePopulation++;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvLiveOnlineNum.setText(liveOnlinePopulation + "");
                                    }
                                });
                                break;
                            case "exitConference":
                                liveOnlinePopulation--;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvLiveOnlineNum.setText(liveOnlinePopulation + "");
                                    }
                                });
                                break;
                            // RealTimeUserCount falls back to 0 when absent, while TotalUserCount
                            // is shown exactly as sent.
                            case "updateTotalCount":
                                int realTimeUserCount = message.getIntAttribute("RealTimeUserCount", 0);
                                liveOnlinePopulation = realTimeUserCount;
                                String totalUserCount = message.getStringAttribute("TotalUserCount");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvLiveOnlineNum.setText(liveOnlinePopulation + "");
                                        tvLiveAllNum.setText(totalUserCount);
                                    }
                                });
                                break;
                            case "updateHeadScoreNum":
                                String liveHeadSocreNum = message.getStringAttribute("liveHeadSocreNum");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvLiveHots.setText(liveHeadSocreNum);
                                    }
                                });
                                break;
                            // Re-reads the mute state so the next chat send sees the new value.
                            case "notsendMessage":
                                queryForbidden();
                                break;
                            // Brings the video back over the placeholder.
                            case "openCamera":
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        isCameraOpen = true;
                                        ll_live_empty.setVisibility(View.GONE);
                                        mVideoView.setVisibility(View.VISIBLE);
                                    }
                                });
                                break;
                            case "closeCamera":
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Leaving fullscreen and forcing portrait first keeps the
                                        // placeholder on screen, since it lives in the portrait
                                        // layout.
                                        boolean fullScreen = mVideoView.isFullScreen();
                                        Log.i("LiveLog", "fullScreen = " + fullScreen);
                                        if (fullScreen) {
                                            mVideoView.stopFullScreen();
                                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                        }
                                        isCameraOpen = false;
                                        ll_live_empty.setVisibility(View.VISIBLE);
                                        iv_live_empty.setImageResource(R.mipmap.listen);
                                        tv_live_empty.setText("\u76f4\u64ad\u8fdb\u884c\u4e2d\uff0c\u8bf7\u7528\u5fc3\u8046\u542c\u54e6~");
                                        mVideoView.setVisibility(View.GONE);
                                    }
                                });
                                break;
                            // All four values are stored before the dialog is built. initSignIn
                            // later needs singInId, and the signSuccess CMD needs sign_num.
                            case "signin":
                                conferenceId = message.getStringAttribute("conference_id");
                                singInId = message.getStringAttribute("sid");
                                sign_num = message.getStringAttribute("sign_num");
                                sign_second = message.getStringAttribute("sign_second");
                                Log.i("LiveLog", "\u7b7e\u5230 = " + sign_num + "  " + sign_second);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A new dialog is built for every sign-in event and
                                        // replaces the field. Cancel and outside touch are
                                        // disabled, so only the sign-in button or a
                                        // sign_in_success broadcast closes it.
                                        singInDialog = new TipsDialog(LiveAudienceActivity.this, 0.75, 0);
                                        singInDialog.show();
                                        singInDialog.setTipsDialogTitleVisiable(true);
                                        singInDialog.setTipsDialogTitle("\u7b7e\u5230");
                                        singInDialog.setTipsDialogTitleSize(18f);
                                        singInDialog.setTipsDialogTitleColor(R.color.black);
                                        singInDialog.setTipsDialogContent("\u4e3b\u6301\u4eba\u53d1\u8d77\u7b7e\u5230\uff0c\u8bf7\u5728" + sign_second + "\u79d2\u5185\u70b9\u51fb\u3010\u7b7e\u5230\u3011\u6309\u94ae\u5b8c\u6210\u7b7e\u5230");
                                        singInDialog.setTipsDialogContentSize(16);
                                        singInDialog.setTipsDialogContentColor(R.color.color_333333);
                                        singInDialog.setTipsDialogContentGravity(Gravity.CENTER);
                                        singInDialog.setTipsDialogProgressVisiable(true);
                                        // The progress maximum is the parsed sign_second, so the
                                        // bar length in seconds matches the countdown named in the
                                        // content text.
                                        singInDialog.setTipsDialogProgressMax(Integer.parseInt(sign_second));
                                        singInDialog.setTipsDialogProgressBackground(R.drawable.dialog_progress_bg);
                                        singInDialog.setTipsDialogProgressSecondsSize(13);
                                        singInDialog.setTipsDialogProgressSecondsColor(R.color.color_999999);
                                        singInDialog.setTipsDialogFunctionConfirmAndCancelVisiable(false);
                                        singInDialog.setTipsDialogFunctionIKnowVisiable(true);
                                        singInDialog.setTipsDialogIKnowTxt("\u7b7e\u5230");
                                        singInDialog.setTipsDialogIKnowTxtColor(R.color.blue_2199DF);
                                        singInDialog.setTipsDialogIKnowTxtSize(18f);
                                        singInDialog.setOnIKnowClickListener(new TipsDialog.IKnowClickListener() {
                                            @Override
                                            public void onIKnowClick() {
                                                initSignIn();
                                                singInDialog.dismiss();
                                            }
                                        });
                                        singInDialog.setCancelable(false);
                                        singInDialog.setCanceledOnTouchOutside(false);
                                    }
                                });
                                break;
                            // Both types refresh the ask fragment's list; no message content is
                            // read.
                            case "AskQuestion":
                            case "QuizAnswer":
                                liveAudienceAskFragment.requestAskList();
                                break;
                            // Every gift joins the banner animation queue. The full-screen gif
                            // plays only when the local switch is on and the sender flagged
                            // gift_show 1; getIntAttribute without a default throws when gift_show
                            // is missing, and the catch then skips this message.
                            case "OnGiveGift":
                                String recieveGiftGif = message.getStringAttribute("gift_effect_pic");
                                String recieveGiftName = message.getStringAttribute("member_name");
                                String recieveGiftAvatar = message.getStringAttribute("member_headimg");
                                String gift_title = message.getStringAttribute("gift_title");
                                String gift_pic = message.getStringAttribute("gift_pic");
                                int gift_show = message.getIntAttribute("gift_show");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AnimMessage danmuMessage = new AnimMessage(recieveGiftName, recieveGiftAvatar, 1, gift_title, gift_pic);
                                        LPAnimationManager.addAnimalMessage(danmuMessage);
                                        // mGiftShowList doubles as a play queue whose head is the
                                        // gif on screen. An empty list means nothing is playing,
                                        // so play starts at once; otherwise showGiftGif's timer
                                        // picks the url up later.
                                        if (isGiftSwitchOpen && gift_show == 1) {
                                            if (mGiftShowList.isEmpty()) {
                                                mGiftShowList.add(recieveGiftGif);
                                                showGiftGif(recieveGiftGif);
                                            } else {
                                                // URLs already queued are not added again. For
                                                // example, the same gif arriving twice while a
                                                // different one plays is queued once and played
                                                // once.
                                                if (mGiftShowList.indexOf(recieveGiftGif) == -1) {
                                                    mGiftShowList.add(recieveGiftGif);
                                                }
                                            }
                                        }
                                    }
                                });
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("LiveLog", "onCmdMessageReceived exception = " + e.getMessage());
                    }
                }
            }
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            Log.i("LiveLog", "\u6536\u5230\u5df2\u8bfb\u56de\u6267");
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            Log.i("LiveLog", "\u6536\u5230\u5df2\u9001\u8fbe\u56de\u6267");
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            Log.i("LiveLog", "\u6d88\u606f\u88ab\u64a4\u56de");
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            Log.i("LiveLog", "\u6d88\u606f\u72b6\u6001\u53d8\u52a8");
        }
    };

    // 0: reload the live info; 1: route audio to bluetooth, wired headset or speaker, re-checked every 5 seconds
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 is posted by adminEnter; what 1 is first posted from onCreate.
            switch (msg.what) {
                case 0:
                    initLiveInfo();
                    break;
                case 1:
                    if (isBTConnected()) {
                        startBluetooth();
                    } else {
                        // With a wired headset the speaker is turned off so audio stays in the
                        // headset; with no headset at all the speaker is turned on.
                        if (mAudioManager.isWiredHeadsetOn()) {
                            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                            mAudioManager.stopBluetoothSco();
                            mAudioManager.setBluetoothScoOn(false);
                            mAudioManager.setSpeakerphoneOn(false);
                        } else {
                            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                            mAudioManager.stopBluetoothSco();
                            mAudioManager.setBluetoothScoOn(false);
                            mAudioManager.setSpeakerphoneOn(true);
                        }
                    }
                    // Reposts itself, so the route is re-evaluated every 5 seconds until onDestroy
                    // clears the handler.
                    mHandler.sendEmptyMessageDelayed(1, 5000);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_audience);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
        initView();
        initData();
        initEmoji();
        // onStart repeats this call; hasRegisterPhoneCall turns the second one into a no-op.
        registerPhoneCallReceiver(true);
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        ChatRoomChangeListener();
        initLiveInfo();
        queryForbidden();
        // Audio routing begins after 1 s, and the enterConference announcement follows 2 s after
        // onCreate.
        mHandler.sendEmptyMessageDelayed(1, 1000);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If room info has not arrived within those 2 seconds, chatRoomId is still null
                // when this message is built and addressed.
                EMMessage enterRoom = EMMessage.createSendMessage(EMMessage.Type.CMD);
                enterRoom.setAttribute("type", "enterConference");
                enterRoom.setAttribute("conference_id", chatRoomId);
                enterRoom.setAttribute("member_id", member_id);
                enterRoom.setAttribute("member_name", member_name);
                sendCmdMessage(enterRoom, true);
            }
        }, 2000);
    }

    @Override
    public void onStart() {
        super.onStart();
        initBroadcast();
        registerPhoneCallReceiver(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRefuseDoubleClick = true;
        // Both ids present selects the course study-time uploader; otherwise the internal-training
        // live uploader is used. onPause and onDestroy branch on the same condition, so each
        // uploader is paused and destroyed symmetrically.
        if (!TextUtils.isEmpty(course_id) && !TextUtils.isEmpty(task_id)) {
            UploadStudyTimeUtil.getInstance().remuseUploadTime(course_id, task_id, true, true);
        } else {
            UploadITSLiveTimeUtil.getInstance().remuseUploadTime(liveId, 1, "internaltraining", training_task_id);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(course_id) && !TextUtils.isEmpty(task_id)) {
            UploadStudyTimeUtil.getInstance().pauseUploadTime(course_id, task_id, true, true);
        } else {
            UploadITSLiveTimeUtil.getInstance().pauseUploadTime(liveId, 1, "internaltraining", training_task_id);
        }
    }

    /**
     * Runs once, from the first successful initLiveInfo, because the fragments need chatRoomId in
     * their arguments. Both fragments share one Bundle holding the ids as they are at that moment.
     */
    private void initViewPager() {
        Bundle bundle = new Bundle();
        bundle.putString("LIVEID", liveId);
        bundle.putString("CHATROOMID", chatRoomId);
        bundle.putString("MEMBER_ID", member_id);
        bundle.putString("MEMBER_ID_RECIEVE", member_id_recieve);
        liveAudienceChatFragment = new LiveAudienceChatFragment();
        liveAudienceChatFragment.setArguments(bundle);
        // Each fragment reports its item count, which becomes the tab label "title(n)". The null
        // checks cover counts arriving before setCustomTabs has created the label views.
        liveAudienceChatFragment.setChatNumCallBack(new LiveAudienceChatFragment.OnChatNumCallBack() {
            @Override
            public void chat(int num) {
                if (tv_tab_chat != null) tv_tab_chat.setText(tabs[0] + "(" + num + ")");
            }
        });
        liveAudienceAskFragment = new LiveAudienceAskFragment();
        liveAudienceAskFragment.setArguments(bundle);
        liveAudienceAskFragment.setChatNumCallBack(new LiveAudienceAskFragment.OnAskNumCallBack() {
            @Override
            public void chat(int num) {
                if (tv_tab_ask != null) tv_tab_ask.setText(tabs[1] + "(" + num + ")");
            }
        });
        // A limit equal to the page count keeps both fragments alive. CMD handlers and the footer
        // can then call the ask fragment even while the chat tab is shown.
        vp_live_audience_chat.setOffscreenPageLimit(tabs.length);
        vp_live_audience_chat.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return liveAudienceChatFragment;
                    case 1:
                        return liveAudienceAskFragment;
                }
                // Unreachable for the two valid positions; it only satisfies the non-null return.
                return liveAudienceChatFragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter titles, which is why the custom
        // tab views are attached afterwards.
        tab_live_audience.setupWithViewPager(vp_live_audience_chat);
        tab_live_audience.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i("LiveLog", "onTabSelected = " + tab.getPosition());
                // Switching tabs clears the draft and closes the emoji panel and keyboard, so text
                // typed for one tab is never submitted through the other.
                if (tab.getPosition() == 0) {
                    tab_flag = 0;
                    ll_ask_tips.setVisibility(View.GONE);
                } else if (tab.getPosition() == 1) {
                    tab_flag = 1;
                }
                et_audience_chat.setText("");
                rl_chat_emoji.setVisibility(View.GONE);
                YDSSoftKeyBoardHelper.hideKeyboard(et_audience_chat);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        setCustomTabs();
    }

    TextView tv_tab_chat;
    TextView tv_tab_ask;

    /**
     * getTabAt can only return null with fewer than two tabs, which tabs.length rules out.
     */
    private void setCustomTabs() {
        TabLayout.Tab firstTab = tab_live_audience.getTabAt(0);
        //noinspection ConstantConditions
        firstTab.setCustomView(getTabView(0,0));

        TabLayout.Tab secondTab = tab_live_audience.getTabAt(1);
        //noinspection ConstantConditions
        secondTab.setCustomView(getTabView(1, 0));
    }

    /**
     * Keeps the label TextViews in fields so the count callbacks can rewrite them later. Only
     * positions 0 and 1 are valid, since imgs has two entries.
     */
    public View getTabView(int Postion, int num) {
        View v = LayoutInflater.from(LiveAudienceActivity.this).inflate(R.layout.layout_custom_tab_home, null);
        ImageView iv_tab = v.findViewById(R.id.iv_tab_home);
        if (Postion == 0) {
            tv_tab_chat = v.findViewById(R.id.tv_tab_home);
            tv_tab_chat.setText(tabs[Postion] + "(" + num + ")");
        } else if (Postion == 1) {
            tv_tab_ask = v.findViewById(R.id.tv_tab_home);
            tv_tab_ask.setText(tabs[Postion] + "(" + num + ")");
        }
        iv_tab.setImageResource(imgs[Postion]);
        return v;
    }

    private void setMarquee() {
        // A marquee scrolls only on a single-line, selected TextView, so all three are set
        // together; initLiveNotice calls this 1 s after setting the text.
        tv_live_audience_marquee.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv_live_audience_marquee.setSingleLine();
        tv_live_audience_marquee.setSelected(true);
        tv_live_audience_marquee.setFocusable(true);
        tv_live_audience_marquee.setFocusableInTouchMode(true);
    }

    /**
     * Reacts to app-wide events. A reconnect reloads room info; sign_in_success broadcasts
     * signSuccess to the room and closes the sign-in dialog; live_finish keeps the pushed course
     * id and asks before leaving.
     */
    private void initBroadcast() {
        BroadCast.getInstance().receiveMsg(new MsgCallback() {
            @Override
            public void receiveMsg(String action) {
                switch (action) {
                    case "net_connecting":
                        initLiveInfo();
                        Log.i("LiveLog", "NET_CONNECTING");
                        break;
                    case "net_disconnecting":
                        Log.i("LiveLog", "NET_DISCONNECTING");
                        break;
                    case "call_ring":
                        Log.i("LiveLog", "initBroadcast =  CALL_RING ");
                        break;
                    case "call_hook":
                        Log.i("LiveLog", "initBroadcast =  CALL_HOOK ");
                        break;
                    case "call_idel":
                        Log.i("LiveLog", "initBroadcast =  CALL_IDEL ");
                        break;
                    case "user_login_another_device":
                        YDSToastHelper.getInstance().showLongToast("\u60a8\u7684\u8d26\u53f7\u5df2\u5728\u5176\u4ed6\u7ec8\u7aef\u767b\u5f55\uff0c\u4ec5\u80fd\u6536\u770b\u76f4\u64ad\uff0c\u65e0\u6cd5\u4f7f\u7528\u5176\u4ed6\u529f\u80fd");
                        break;
                    case "sign_in_success":
                        EMMessage signSuccess = EMMessage.createSendMessage(EMMessage.Type.CMD);
                        signSuccess.setAttribute("type", "signSuccess");
                        signSuccess.setAttribute("conference_id", chatRoomId);
                        signSuccess.setAttribute("sign_num", sign_num);
                        signSuccess.setAttribute("member_name", member_name);
                        signSuccess.setAttribute("member_id", member_id);
                        sendCmdMessage(signSuccess, true);
                        if (singInDialog != null) singInDialog.dismiss();
                        break;
                }
            }

            @Override
            public void receiveMsg(String action, Bundle bundle) {
                switch (action) {
                    case "live_finish":
                        // Read by the exit dialog's confirm button, which opens that course's
                        // detail page before finishing.
                        course_id_jpush = bundle.getString("course_id");
                        exitRoomDialog();
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Read once per click; only the flower and send branches use it.
        boolean networkAvailable = YDSNetworkHelper.isNetworkAvailable();
        switch (view.getId()) {
            case R.id.iv_audience_back:
                if (!isLiving) {
                    finish();
                } else {
                    exitRoomDialog();
                }
                break;
            // Flips only hasSound and its icon; a sendStream message for this viewer resets it to
            // sound-on.
            case R.id.iv_audience_no_sound:
                if (hasSound) {
                    iv_audience_no_sound.setImageResource(R.mipmap.quxiaojingyin);
                } else {
                    iv_audience_no_sound.setImageResource(R.mipmap.jingyin);
                }
                hasSound = !hasSound;
                break;
            case R.id.iv_audience_hang_up:
                stopTalkerDialog();
                break;
            case R.id.iv_audience_emoji:
                // Closing the panel removes the fragments' padding item and raises the keyboard.
                // Opening it adds the padding, hides the keyboard and sets isShowChatOrAskEmpty,
                // so the keyboard-hide callback that follows leaves the padding in place.
                if (rl_chat_emoji.getVisibility() == View.VISIBLE) {
                    rl_chat_emoji.setVisibility(View.GONE);
                    liveAudienceAskFragment.removeEmptyValue();
                    liveAudienceChatFragment.removeEmptyValue();
                    isShowChatOrAskEmpty = false;
                    YDSSoftKeyBoardHelper.showKeyboard(et_audience_chat);
                } else {
                    liveAudienceAskFragment.addEmptyValue();
                    liveAudienceChatFragment.addEmptyValue();
                    isShowChatOrAskEmpty = true;
                    YDSSoftKeyBoardHelper.hideKeyboard(et_audience_chat);
                    rl_chat_emoji.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_audience_member:
                // Only one launch per resume; onResume re-arms the flag.
                if (isRefuseDoubleClick) {
                    isRefuseDoubleClick = false;
                    Bundle bundle = new Bundle();
                    bundle.putString("LIVE_ID", liveId);
                    Intent intent = new Intent(this, MemberListActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.tv_audience_rise_up:
                if(isTalker) return;
                // Hand raising is refused with a toast while raisehand is 0; otherwise only
                // raisehandFlag is incremented.
                if (raisehand != 0) {
                    raisehandFlag++;
                } else {
                    Toast.makeText(LiveAudienceActivity.this, "\u5f53\u524d\u7981\u6b62\u4e3e\u624b", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_audience_flower:
                if (!networkAvailable) {
                    YDSToastHelper.getInstance().showLongToast("\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528");
                    return;
                }
                // Throttled under id 0 with a 3000 ms window, and refused taps get a toast. The
                // fixed flower text goes straight to sendTxtMessage, skipping the word check and
                // the mute check.
                YDSRepeatClickRefuseHelper.clickButton(0, 3000, new YDSRepeatClickRefuseHelper.OnClickListener() {
                    @Override
                    public void onClickEnabled() {
                        sendTxtMessage("[(FN)][(FN)][(FN)]", chatRoomId);
                    }

                    @Override
                    public void onClickRefuse() {
                        YDSToastHelper.getInstance().showLongToast("\u53d1\u9001\u8fc7\u4e8e\u9891\u7e41");
                    }
                });
                break;
            case R.id.iv_audience_send:
                if (!networkAvailable) {
                    YDSToastHelper.getInstance().showLongToast("\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528");
                    return;
                }
                // Rejects a second tap while a send is still in flight; the flag is set before any
                // asynchronous call starts.
                if (isSendMsg) return;
                isSendMsg = true;
                String enableSendMessage = et_audience_chat.getText().toString();
                if (TextUtils.isEmpty(enableSendMessage)) {
                    isSendMsg = false;
                    Toast.makeText(LiveAudienceActivity.this, "\u4e0d\u80fd\u53d1\u9001\u7a7a\u6d88\u606f", Toast.LENGTH_LONG).show();
                    return;
                }
                // Chat text runs queryContentMatch, then checkForbidden, then sendTxtMessage, and
                // each step clears isSendMsg when it ends the chain. Question text goes to the ask
                // fragment as submit type 0 with an empty id.
                if (tab_flag == 0) { // chat
                    queryContentMatch(enableSendMessage);
                } else if (tab_flag == 1) { // question
                    liveAudienceAskFragment.requestSubmitQuestion(0, "", enableSendMessage, new LiveAudienceAskFragment.SubmitQuestionListener() {
                        @Override
                        public void submitSuccess() {
                            isSendMsg = false;
                            et_audience_chat.setText("");
                            rl_chat_emoji.setVisibility(View.GONE);
                            YDSSoftKeyBoardHelper.hideKeyboard(et_audience_chat);
                            iv_audience_send.setVisibility(View.GONE);
                            tv_audience_member.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void submitFail() {
                            isSendMsg = false;
                        }
                    });
                }
                break;
            case R.id.iv_chat_emoji_del: // simulate a backspace key press
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                // Sending a matched down and up pair makes the EditText delete one character
                // before the cursor, as the hardware key would.
                et_audience_chat.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
                et_audience_chat.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);
                break;
            case R.id.iv_gift_list:
                initGifts();
                break;
            case R.id.mTextViewGiftRuleIKnow:
                mGroupGiftsList.setVisibility(View.VISIBLE);
                mLinearLayoutGiftRule.setVisibility(View.INVISIBLE);
                break;
            case R.id.mQMUIRoundButtonGiftSend:
                // Throttled under the button's hashCode with the helper's default interval;
                // giftDataBean is null until a gift list has loaded.
                YDSRepeatClickRefuseHelper.clickButton(mQMUIRoundButtonGiftSend.hashCode(), new YDSRepeatClickRefuseHelper.OnClickListener() {
                    @Override
                    public void onClickEnabled() {
                        if (giftDataBean != null) {
                            sendGifts();
                        } else {
                            YDSToastHelper.getInstance().showLongToast("\u793c\u7269\u83b7\u53d6\u5931\u8d25\uff01");
                        }
                    }
                });
                break;
            case R.id.mImageViewRule:
                mGroupGiftsList.setVisibility(View.INVISIBLE);
                mLinearLayoutGiftRule.setVisibility(View.VISIBLE);
                break;
            case R.id.mImageViewClose:
                rl_chat_footer.setVisibility(View.VISIBLE);
                mConstraintLayoutGift.setVisibility(View.GONE);
                break;
            case R.id.mTextViewGiftSwitch:
                // Affects only gifts that arrive later; a queue already in mGiftShowList keeps
                // playing.
                isGiftSwitchOpen = !isGiftSwitchOpen;
                mTextViewGiftSwitch.setText(isGiftSwitchOpen ? "\u5173\u95ed\u793c\u7269\u6548\u679c" : "\u5f00\u542f\u793c\u7269\u6548\u679c");
                mTextViewGiftSwitch.setTextColor(Color.parseColor(isGiftSwitchOpen ? "#333333" : "#E52011"));
                Drawable giftSwitchIcon;
                if (isGiftSwitchOpen) {
                    giftSwitchIcon = getResources().getDrawable(R.mipmap.icon_community_publish_score_red);
                } else {
                    giftSwitchIcon = getResources().getDrawable(R.mipmap.icon_community_publish_score_gray);
                }
                giftSwitchIcon.setBounds(0, 0, giftSwitchIcon.getIntrinsicWidth(), giftSwitchIcon.getIntrinsicHeight());
                mTextViewGiftSwitch.setCompoundDrawablesWithIntrinsicBounds(giftSwitchIcon, null, null, null);
                mTextViewGiftSwitch.setCompoundDrawablePadding(YDSDpHelper.dpToPx(5));
                break;
        }
    }

    /**
     * Register and unregister are both idempotent through hasRegisterPhoneCall, so paired
     * lifecycle calls can repeat safely; the receiver instance is created once and reused.
     */
    public void registerPhoneCallReceiver(boolean isRegister) {
        if (isRegister) {
            if (phoneCallReceiver == null) phoneCallReceiver = new PhoneCallReceiver();
            if (!hasRegisterPhoneCall) {
                hasRegisterPhoneCall = true;
                registerReceiver(phoneCallReceiver, new IntentFilter());
            }
        } else {
            if (phoneCallReceiver != null && hasRegisterPhoneCall) {
                hasRegisterPhoneCall = false;
                unregisterReceiver(phoneCallReceiver);
            }
        }
    }

    /**
     * Defaults to on and is toggled only by mTextViewGiftSwitch. It gates full-screen gifs for
     * both received and own gifts.
     */
    private boolean isGiftSwitchOpen = true;

    private void initView() {
        mVideoView = (VideoPlayer) findViewById(R.id.plvideoview);
        tv_live_audience_marquee = (TextView) findViewById(R.id.tv_live_audience_marquee);
        tvLiveOnlineNum = (TextView) findViewById(R.id.tvLiveOnlineNum);
        tvLiveAllNum = (TextView) findViewById(R.id.tvLiveAllNum);
        tvLiveHots = (TextView) findViewById(R.id.tvLiveHots);
        iv_audience_back = (ImageView) findViewById(R.id.iv_audience_back);
        ll_audience_handsup_function = (LinearLayout) findViewById(R.id.ll_audience_handsup_function);
        iv_audience_no_sound = (ImageView) findViewById(R.id.iv_audience_no_sound);
        iv_audience_hang_up = (ImageView) findViewById(R.id.iv_audience_hang_up);
        iv_audience_emoji = (ImageView) findViewById(R.id.iv_audience_emoji);
        ll_live_empty = (LinearLayout) findViewById(R.id.ll_live_empty);
        tv_live_empty = (TextView) findViewById(R.id.tv_live_empty);
        iv_live_empty = (ImageView) findViewById(R.id.iv_live_empty);
        tv_audience_member = (TextView) findViewById(R.id.tv_audience_member);
        tv_audience_rise_up = (TextView) findViewById(R.id.tv_audience_rise_up);
        et_audience_chat = (EditText) findViewById(R.id.et_audience_chat);
        rl_audience_video_view = (RelativeLayout) findViewById(R.id.rl_audience_video_view);
        rl_chat_container = (RelativeLayout) findViewById(R.id.rl_chat_container);
        ll_chat_footer = (LinearLayout) findViewById(R.id.ll_chat_footer);
        rl_chat_footer = (RelativeLayout) findViewById(R.id.rl_chat_footer);
        mConstraintLayoutGift = (ConstraintLayout) findViewById(R.id.mConstraintLayoutGift);
        mConstraintLayoutGiftTop = (ConstraintLayout) findViewById(R.id.mConstraintLayoutGiftTop);
        rl_chat_emoji = (RelativeLayout) findViewById(R.id.rl_chat_emoji);
        gv_chat_emoji = (GridView) findViewById(R.id.gv_chat_emoji);
        iv_chat_emoji_del = (ImageView) findViewById(R.id.iv_chat_emoji_del);
        iv_gift_list = (ImageView) findViewById(R.id.iv_gift_list);
        mImageViewGiftGif = (ImageView) findViewById(R.id.mImageViewGiftGif);
        mImageViewGiftAvatar = (ImageView) findViewById(R.id.mImageViewGiftAvatar);
        mTextViewGiftRuleIKnow = (TextView) findViewById(R.id.mTextViewGiftRuleIKnow);
        mTextViewGiftUsername = (TextView) findViewById(R.id.mTextViewGiftUsername);
        mTextViewGiftName = (TextView) findViewById(R.id.mTextViewGiftName);
        mQMUIRoundButtonGiftSend = (QMUIRoundButton) findViewById(R.id.mQMUIRoundButtonGiftSend);
        mQMUIRoundButtonGiftFreeNum = (QMUIRoundButton) findViewById(R.id.mQMUIRoundButtonGiftFreeNum);
        mLinearLayoutGiftRule = (LinearLayout) findViewById(R.id.mLinearLayoutGiftRule);
        ll_gift_container = (LinearLayout) findViewById(R.id.ll_gift_container);
        mGroupGiftsList = (Group) findViewById(R.id.mGroupGiftsList);
        mImageViewRule = (ImageView) findViewById(R.id.mImageViewRule);
        mImageViewClose = (ImageView) findViewById(R.id.mImageViewClose);
        ll_audience_member_info = (LinearLayout) findViewById(R.id.ll_audience_member_info);
        tv_audience_member_name = (TextView) findViewById(R.id.tv_audience_member_name);
        iv_audience_member_avatar = (ImageView) findViewById(R.id.iv_audience_member_avatar);
        tv_audience_flower = (TextView) findViewById(R.id.tv_audience_flower);
        iv_audience_send = (ImageView) findViewById(R.id.iv_audience_send);
        tab_live_audience = (TabLayout) findViewById(R.id.tab_live_audience);
        vp_live_audience_chat = (ViewPager) findViewById(R.id.vp_live_audience_chat);
        recyclerview_live_question = (RecyclerView) findViewById(R.id.recyclerview_live_question);
        mTextViewCredit = (TextView) findViewById(R.id.mTextViewCredit);
        mTextViewGiftRuleTips = (TextView) findViewById(R.id.mTextViewGiftRuleTips);
        mTextViewGiftSwitch = (TextView) findViewById(R.id.mTextViewGiftSwitch);
        mRecyclerViewGift = (RecyclerView) findViewById(R.id.mRecyclerViewGift);
        ll_ask_tips = (QMUILinearLayout) findViewById(R.id.ll_ask_tips);
        tv_audience_member.setOnClickListener(this);
        tv_audience_flower.setOnClickListener(this);
        iv_audience_back.setOnClickListener(this);
        iv_audience_no_sound.setOnClickListener(this);
        iv_audience_hang_up.setOnClickListener(this);
        tv_audience_rise_up.setOnClickListener(this);
        iv_audience_emoji.setOnClickListener(this);
        iv_chat_emoji_del.setOnClickListener(this);
        iv_gift_list.setOnClickListener(this);
        mTextViewGiftRuleIKnow.setOnClickListener(this);
        mQMUIRoundButtonGiftSend.setOnClickListener(this);
        mImageViewRule.setOnClickListener(this);
        mImageViewClose.setOnClickListener(this);
        iv_audience_send.setOnClickListener(this);
        mTextViewGiftSwitch.setOnClickListener(this);
        ViewGroup.LayoutParams videoViewLayoutParams = mVideoView.getLayoutParams();
        // A fixed pixel height used until playback reports the real video size, when state 3
        // recomputes it from the aspect ratio.
        videoViewLayoutParams.height = 607;
        mVideoView.setLayoutParams(videoViewLayoutParams);
        // The animation manager renders gift banners into ll_gift_container for both own and
        // received gifts.
        LPAnimationManager.init(this);
        LPAnimationManager.addGiftContainer(ll_gift_container);
        // The fragments are null-checked because the keyboard can open before room info has built
        // them. Showing the keyboard swaps the member button for the emoji button and adds the
        // padding item so the last message stays above the keyboard.
        YDSSoftKeyBoardListener.setListener(this, new YDSSoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                iv_audience_emoji.setVisibility(View.VISIBLE);
                tv_audience_member.setVisibility(View.GONE);

                if (liveAudienceAskFragment != null) liveAudienceAskFragment.addEmptyValue();
                if (liveAudienceChatFragment != null) liveAudienceChatFragment.addEmptyValue();
            }

            @Override
            public void keyBoardHide(int height) {
                // When the emoji panel is what replaced the keyboard, the send button stays
                // available; otherwise the footer returns to the member button.
                if (rl_chat_emoji.getVisibility() == View.VISIBLE) {
                    iv_audience_send.setVisibility(View.VISIBLE);
                    tv_audience_member.setVisibility(View.GONE);
                    iv_audience_emoji.setVisibility(View.GONE);
                } else {
                    iv_audience_send.setVisibility(View.GONE);
                    iv_audience_emoji.setVisibility(View.GONE);
                    tv_audience_member.setVisibility(View.VISIBLE);
                }
                ll_ask_tips.setVisibility(View.GONE);
                // Consumes the one-shot flag from the emoji toggle, so this hide leaves the
                // padding in place.
                if (isShowChatOrAskEmpty) {
                    isShowChatOrAskEmpty = false;
                } else {
                    liveAudienceAskFragment.removeEmptyValue();
                    liveAudienceChatFragment.removeEmptyValue();
                }
            }
        });
        ll_ask_tips.setShadowColor(Color.BLACK);
        ll_ask_tips.setRadius(QMUIDisplayHelper.dp2px(this, 15), 3);
        ll_ask_tips.setShadowElevation(QMUIDisplayHelper.dp2px(this, 14));
        ll_ask_tips.setShadowAlpha(0.8f);
        et_audience_chat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text hides the suggestion popup. Only the question tab searches; chat text
                // passes through untouched.
                String keyword = charSequence.toString();
                if (TextUtils.isEmpty(keyword)) {
                    ll_ask_tips.setVisibility(View.GONE);
                    return;
                }
                if (tab_flag == 1) {
                    // Questions are capped at 100 characters. setText re-enters this callback with
                    // exactly 100 characters, which searches without cutting again, and the outer
                    // call then searches too. For example, pasting 120 characters gives two
                    // requests for the same 100-character text.
                    if (keyword.length() > 100) {
                        keyword = keyword.substring(0, 100);
                        et_audience_chat.setText(keyword);
                        et_audience_chat.setSelection(100);
                    }
                    requestAskList(keyword);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {  }
        });
        et_audience_chat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int keyCode, KeyEvent keyEvent) {
                // Handles the IME send action and a hardware Enter. It returns true only when a
                // send actually started, so the IME keeps default handling on rejection.
                if (keyCode == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (!YDSNetworkHelper.isNetworkAvailable()) {
                        YDSToastHelper.getInstance().showLongToast("\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528");
                        return false;
                    }
                    if (isSendMsg) return false;
                    isSendMsg = true;
                    String enableSendMessage = et_audience_chat.getText().toString();
                    if (TextUtils.isEmpty(enableSendMessage)) {
                        isSendMsg = false;
                        Toast.makeText(LiveAudienceActivity.this, "\u4e0d\u80fd\u53d1\u9001\u7a7a\u6d88\u606f", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    if(tab_flag == 0) { // chat
                        queryContentMatch(enableSendMessage);
                    } else if(tab_flag == 1) { // question
                        // Unlike the send button, a successful submit here does not swap the send
                        // button back to the member button.
                        liveAudienceAskFragment.requestSubmitQuestion(0, "", enableSendMessage, new LiveAudienceAskFragment.SubmitQuestionListener() {
                            @Override
                            public void submitSuccess() {
                                isSendMsg = false;
                                et_audience_chat.setText("");
                                rl_chat_emoji.setVisibility(View.GONE);
                                YDSSoftKeyBoardHelper.hideKeyboard(et_audience_chat);
                            }

                            @Override
                            public void submitFail() {
                                isSendMsg = false;
                            }
                        });
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The token and both user fields come from stored preferences. member_id and username are both
     * read from USERNAME, so ids received in messages are compared against that value.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        waterMark = bundle.getInt("WATER_MARK", 1);
        liveId = bundle.getString("LIVE_ID", "");
        training_task_id = bundle.getString("training_task_id", "");
        course_id = bundle.getString("COURSE_ID", "");
        task_id = bundle.getString("TASK_ID", "");
        signtoken = PreferencesUtils.getString("TOKEN");
        this.username = PreferencesUtils.getString("USERNAME");
        this.member_id = PreferencesUtils.getString("USERNAME");

    }

    private void initVideoView(String liveUrl) {
        // A previous stream is released only if it is still playing before the new controller is
        // attached; reconnects and adminEnter call this again.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mVideoView.release();
        }
        BasisVideoController controller = new BasisVideoController(this);
        // Orientation follows the controller's fullscreen calls and onConfigurationChanged rather
        // than the sensor.
        controller.setEnableOrientation(false);
        mVideoView.setController(controller);
        titleView = controller.getTitleView();
        titleView.setBackVisible(false);
        titleView.setOnvideoBackListener(new CustomTitleView.OnvideoBackListener() {
            @Override
            public void onBackClick() {
                if (!isLiving) {
                    finish();
                } else {
                    exitRoomDialog();
                }
            }
        });
        CustomBottomView bottomView = controller.getBottomView();
        bottomView.setBottomLayoutVisible(new CustomBottomView.OnBottomVisibleListener() {
            @Override
            public void show() {

            }

            @Override
            public void dismiss() {

            }
        });
        bottomView.setWaterMarkViewVisible(waterMark);
        mVideoView.setUrl(liveUrl);
        // start runs 200 ms after setUrl on the view's own queue rather than immediately.
        mVideoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVideoView.start();
            }
        }, 200);

        mVideoView.setOnStateChangeListener(new OnVideoStateListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    case 3: // playing: fit the height to the video's aspect ratio
                        int[] videoSize = mVideoView.getVideoSize();
                        ViewGroup.LayoutParams videoViewLayoutParams = mVideoView.getLayoutParams();
                        // The height follows the video's aspect ratio at full screen width,
                        // multiplying before dividing. For example, a 640x480 video on a 1080 px
                        // wide screen gives 480 * 1080 / 640 = 810 px.
                        videoViewLayoutParams.height = videoSize[1] * widthPixels / videoSize[0];
                        mVideoView.setLayoutParams(videoViewLayoutParams);
                        // Reports task_start when playback begins and task_out on states 4, 5 and
                        // 7, keyed by liveId.
                        UploadLiveTimeUtil.getInstance().uploadLiveTime("task_start", liveId, 1);
                        break;
                    case 4:
                    case 5:
                    case 7:
                        UploadLiveTimeUtil.getInstance().uploadLiveTime("task_out", liveId, 1);
                        break;
                }
            }
        });
    }

    private void initEmoji() {
        // Resource names are zero-padded below 10, e.g. ee_07, then ee_10 through ee_37.
        // getIdentifier returns 0 for a missing drawable, and that 0 is still stored.
        for (int i = 1; i <= emojiNum; i++) {
            int ids = 0;
            if (i < 10) {
                ids = getResources().getIdentifier("ee_0" + i, "drawable", getPackageName());
            } else {
                ids = getResources().getIdentifier("ee_" + i, "drawable", getPackageName());
            }
            emojiIds[i] = ids;
            mEmojiList.add(ids);
        }
        mEmojiAdapter = new EmojiAdapter(this, mEmojiList);
        gv_chat_emoji.setAdapter(mEmojiAdapter);
        gv_chat_emoji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                int ii = i + 1;
                // Grid position i maps to emoji number i + 1, and the last cell, number 37,
                // inserts nothing.
                if (ii == emojiNum) return;
                String key = ii < 10 ? "ee_0" + ii : "ee_" + ii;
                // The modulo keeps the index inside the 100-slot array; for ii from 1 to 36 it is
                // ii itself.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), emojiIds[ii % (emojiIds.length)]);
                ImageSpan imageSpan = new ImageSpan(LiveAudienceActivity.this, bitmap);
                SpannableString spannableString = new SpannableString(key);
                // Every key is five characters, e.g. ee_05, so the span covers the whole key. The
                // field shows the image while its text stays the key, which sendTxtMessage later
                // maps.
                spannableString.setSpan(imageSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                Editable editable = et_audience_chat.getText();
                editable.insert(et_audience_chat.getSelectionStart(), spannableString);
            }
        });

        et_audience_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_chat_emoji.setVisibility(View.GONE);
                iv_audience_send.setVisibility(View.GONE);
                // Tapping the field closes the emoji panel and resizes the window so the footer
                // rides above the keyboard.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        });
    }

    /**
     * Called from onCreate, from handler message 0 after adminEnter, and on network reconnect. A
     * null body or a failed call leaves the screen unchanged; a body code other than 200 shows the
     * server message.
     */
    private void initLiveInfo() {
        RetrofitHelper.getInstance().initService().ease_live_info(liveId).enqueue(new retrofit2.Callback<EaseLiveInfoOutputBean>() {
            @Override
            public void onResponse(Call<EaseLiveInfoOutputBean> call, Response<EaseLiveInfoOutputBean> response) {
                EaseLiveInfoOutputBean responseBody = response.body();
                if (responseBody == null) return;
                if (responseBody.getCode() != 200) {
                    Toast.makeText(LiveAudienceActivity.this, responseBody.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The notice is refetched on every successful load, so a reload also refreshes the
                // marquee.
                initLiveNotice();
                EaseLiveInfoOutputBean.DataBean dataBean = responseBody.getData();
                Log.i("LiveLog", "\u76f4\u64ad\u95f4\u4fe1\u606f = " + dataBean.getPlayurl() + " \u662f\u5426\u63a8\u6d41 " + responseBody.getData().getPlugflow() + " - " + dataBean.getLive_online_population());
                conferenceRoomName = dataBean.getPid();
                chatRoomId = dataBean.getConfrid();
                flow = dataBean.getFlow();
                raisehand = dataBean.getRaisehand();
                pushurl = dataBean.getPushurl();
                playurl = dataBean.getPlayurl();
                // Seeds the speaker id with the room's tel field before any sendStream message
                // overrides it.
                member_id_recieve = dataBean.getTel();
                dataBeanEndtime = dataBean.getEndtime();
                brand = dataBean.getBrand();
                member_name = dataBean.getUser_data().getTruename();
                liveOnlinePopulation = dataBean.getLive_online_population();
                tvLiveOnlineNum.setText(liveOnlinePopulation + "");
                tvLiveAllNum.setText(dataBean.getLive_number_cumulative());
                tvLiveHots.setText(dataBean.getLive_heat_score_num());
                if (!isVpInit) {
                    isVpInit = true;
                    initViewPager();
                }
                // With plugflow 1 the player always starts. is_camera 0 then covers it with the
                // listen placeholder, so an audio-only class keeps sound while the video stays
                // hidden.
                if (responseBody.getData().getPlugflow() == 1) { // stream is being pushed
                    isLiving = true;
                    ll_live_empty.setVisibility(View.GONE);
                    mVideoView.setVisibility(View.VISIBLE);
                    initVideoView(responseBody.getData().getPlayurl());
                    if (dataBean.getIs_camera() == 0) { // camera is off, audio only
                        ll_live_empty.setVisibility(View.VISIBLE);
                        iv_live_empty.setImageResource(R.mipmap.listen);
                        tv_live_empty.setText("\u76f4\u64ad\u8fdb\u884c\u4e2d\uff0c\u8bf7\u7528\u5fc3\u8046\u542c\u54e6~");
                        mVideoView.setVisibility(View.GONE);
                    }
                    dataBean.getTobespeaker();
                }
                // Sets both the raise-hand icon and raisehandFlag from the server value on every
                // load, overriding any earlier openRaiseHand message.
                if (raisehand == 0) {
                    raisehandFlag = 0;
                    Drawable openRaiseHand = getResources().getDrawable(R.mipmap.cantriseup);
                    openRaiseHand.setBounds(0, 0, openRaiseHand.getMinimumWidth(), openRaiseHand.getMinimumHeight());
                    tv_audience_rise_up.setCompoundDrawables(null, openRaiseHand, null, null);
                } else {
                    raisehandFlag = 1;
                    Drawable openRaiseHand = getResources().getDrawable(R.mipmap.riseup);
                    openRaiseHand.setBounds(0, 0, openRaiseHand.getMinimumWidth(), openRaiseHand.getMinimumHeight());
                    tv_audience_rise_up.setCompoundDrawables(null, openRaiseHand, null, null);
                }
            }

            @Override
            public void onFailure(Call<EaseLiveInfoOutputBean> call, Throwable t) {

            }
        });
    }

    /**
     * Empty notice text hides the marquee and gives the chat area a 10 px top margin; a failed
     * call does the same. The cast requires rl_chat_container's parent to be a LinearLayout.
     */
    private void initLiveNotice() {
        RetrofitHelper.getInstance().initService().ease_notice(liveId).enqueue(new retrofit2.Callback<LiveNoticeBean>() {
            @Override
            public void onResponse(Call<LiveNoticeBean> call, Response<LiveNoticeBean> response) {
                LiveNoticeBean body = response.body();
                if (body.getCode() == 200) {
                    String marqueeText = body.getData();
                    if (TextUtils.isEmpty(marqueeText)) {
                        tv_live_audience_marquee.setVisibility(View.GONE);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_chat_container.getLayoutParams();
                        layoutParams.setMargins(0, 10, 0, 0);
                        rl_chat_container.setLayoutParams(layoutParams);
                    } else {
                        tv_live_audience_marquee.setVisibility(View.VISIBLE);
                        tv_live_audience_marquee.setText(marqueeText);
                        // The marquee properties are applied 1 s after the text is set.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setMarquee();
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onFailure(Call<LiveNoticeBean> call, Throwable t) {
                tv_live_audience_marquee.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_chat_container.getLayoutParams();
                layoutParams.setMargins(0, 10, 0, 0);
                rl_chat_container.setLayoutParams(layoutParams);
                Log.i("LiveLog", "initLiveNotice = " + t.getMessage());
            }
        });
    }

    /**
     * Fetches questions matching the typed keyword and shows them in the popup; an empty list
     * hides it, and a failed call keeps the current popup state.
     */
    private void requestAskList(String keyword) {
        RetrofitHelper.getInstance().initService().ease_question_list(liveId, keyword).enqueue(new Callback<AskQuestionsBean>() {
            @Override
            public void onResponse(Call<AskQuestionsBean> call, Response<AskQuestionsBean> response) {
                AskQuestionsBean askQuestionsBean = response.body();
                List<AskQuestionsBean.DataBean> dataBeanList = askQuestionsBean.getData();
                if (dataBeanList != null && !dataBeanList.isEmpty()) {
                    ll_ask_tips.setVisibility(View.VISIBLE);
                    initRecyclerviewAsk(dataBeanList);
                } else {
                    ll_ask_tips.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<AskQuestionsBean> call, Throwable t) {

            }
        });
    }

    /**
     * Builds a fresh adapter on every keystroke's result. The icon shows gray for status 1, blue
     * otherwise, and the answered icon whenever an answer exists.
     */
    private void initRecyclerviewAsk(List<AskQuestionsBean.DataBean> dataBeanList) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerview_live_question.setLayoutManager(manager);
        recyclerview_live_question.setHasFixedSize(true);
        recyclerview_live_question.setItemAnimator(new DefaultItemAnimator());
        recyclerview_live_question.setNestedScrollingEnabled(false);
        CommonEmptyAdapter adapter = new CommonEmptyAdapter<AskQuestionsBean.DataBean>(this, R.layout.layout_adapter_live_ask_item2, dataBeanList);
        adapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<AskQuestionsBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, AskQuestionsBean.DataBean dataBean, int position) {
                TextView tvQuestionTitle = holder.getView(R.id.tv_live_ask_question_title);
                ImageView ivAskQuestion = holder.getView(R.id.iv_live_ask_question_ask);
                tvQuestionTitle.setText(dataBean.getQuestion());
                int status = dataBean.getStatus();
                if (status == 1) ivAskQuestion.setImageResource(R.mipmap.icon_btn_want_gray);
                else ivAskQuestion.setImageResource(R.mipmap.icon_btn_want_blue);
                if (!TextUtils.isEmpty(dataBean.getAnswer())) ivAskQuestion.setImageResource(R.mipmap.icon_btn_see);
                ivAskQuestion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unanswered questions with status 0 are resubmitted as type 1 with their
                        // id, and other statuses ignore the tap. Answered ones open the answer
                        // dialog, and both paths clear the draft and close the keyboard.
                        if (TextUtils.isEmpty(dataBean.getAnswer())) {
                            if (status == 0)
                                liveAudienceAskFragment.requestSubmitQuestion(1, dataBean.getId() + "", "", new LiveAudienceAskFragment.SubmitQuestionListener() {
                                    @Override
                                    public void submitSuccess() {
                                        ll_ask_tips.setVisibility(View.GONE);
                                        isSendMsg = false;
                                        et_audience_chat.setText("");
                                        rl_chat_emoji.setVisibility(View.GONE);
                                        YDSSoftKeyBoardHelper.hideKeyboard(et_audience_chat);
                                    }
                                });
                        } else {
                            liveAudienceAskFragment.initAnswerDialog(dataBean);
                            isSendMsg = false;
                            et_audience_chat.setText("");
                            rl_chat_emoji.setVisibility(View.GONE);
                            YDSSoftKeyBoardHelper.hideKeyboard(et_audience_chat);
                        }
                    }
                });
            }
        });
        adapter.setHasStableIds(true);
        recyclerview_live_question.setAdapter(adapter);
    }

    /**
     * Confirms attendance with the server using the sid from the signin message. Only a 200 code
     * broadcasts signSuccess to the room, carrying the sign_num received.
     */
    private void initSignIn() {
        RetrofitHelper.getInstance().initService().ease_live_sign_in(liveId, singInId).enqueue(new Callback<BaseOutputBean>() {
            @Override
            public void onResponse(Call<BaseOutputBean> call, Response<BaseOutputBean> response) {
                BaseOutputBean body = response.body();
                if (body.getCode() == 200) {
                    EMMessage signSuccess = EMMessage.createSendMessage(EMMessage.Type.CMD);
                    signSuccess.setAttribute("type", "signSuccess");
                    signSuccess.setAttribute("conference_id", chatRoomId);
                    signSuccess.setAttribute("sign_num", sign_num);
                    signSuccess.setAttribute("member_name", member_name);
                    signSuccess.setAttribute("member_id", member_id);
                    sendCmdMessage(signSuccess, true);
                    Toast.makeText(LiveAudienceActivity.this, "\u7b7e\u5230\u6210\u529f", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LiveAudienceActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseOutputBean> call, Throwable t) {
                Log.i("LiveLog", "initSignIn = " + t.getMessage());
            }
        });
    }

    /**
     * The lookup key is the member id from the message; a 200 response fills the speaker bar's
     * name and circular avatar.
     */
    private void initTalkerInfo(String phone_num) {
        Log.i("LiveLog", "phoneNum = " + phone_num);
        RetrofitHelper.getInstance().initService().ease_live_getuser(phone_num).enqueue(new Callback<TalkerInfoOutputBean>() {
            @Override
            public void onResponse(Call<TalkerInfoOutputBean> call, Response<TalkerInfoOutputBean> response) {
                TalkerInfoOutputBean body = response.body();
                if (body.getCode() == 200) {
                    tv_audience_member_name.setText(body.getData().getTruename());
                    XImageUtils.loadCircleAvatar(body.getData().getAvatar(), iv_audience_member_avatar);
                }
            }

            @Override
            public void onFailure(Call<TalkerInfoOutputBean> call, Throwable t) {

            }
        });
    }

    /**
     * Sends the session start and end in epoch seconds with link_id. Both times reset after any
     * response, while a failed call leaves them set.
     */
    private void uploadLivingTalkerInfo() {
        if (startLivingTalkerInfoTime == 0) return;
        RetrofitHelper.getInstance().initService().ease_live_link(liveId, "" + startLivingTalkerInfoTime, "" + endLivingTalkerInfoTime, member_id, "0", link_id).enqueue(new Callback<BaseOutputBean>() {
            @Override
            public void onResponse(Call<BaseOutputBean> call, Response<BaseOutputBean> response) {
                Log.i("LiveLog", "\u53d1\u8d77\u8fde\u9ea6\u8bb0\u5f55" + response.body().getMsg());
                startLivingTalkerInfoTime = 0;
                endLivingTalkerInfoTime = 0;
            }

            @Override
            public void onFailure(Call<BaseOutputBean> call, Throwable t) {
                Log.i("LiveLog", "\u53d1\u8d77\u8fde\u9ea6\u8bb0\u5f55\u5931\u8d25" + t.getMessage());
            }
        });
    }

    /**
     * Records the sent chat text on the server with the stored token; the response is not checked.
     */
    private void uploadChatMsg(String send_messagetxt) {
        RetrofitHelper.getInstance().initService().ease_live_talk(signtoken, send_messagetxt, liveId).enqueue(new Callback<BaseOutputBean>() {
            @Override
            public void onResponse(Call<BaseOutputBean> call, Response<BaseOutputBean> response) {
                BaseOutputBean body = response.body();
            }

            @Override
            public void onFailure(Call<BaseOutputBean> call, Throwable t) {

            }
        });
    }

    /**
     * The forbidden field arrives as a string and is parsed to int; 1 later blocks chat text. Runs
     * at startup and on every notsendMessage.
     */
    private void queryForbidden() {
        RetrofitHelper.getInstance().initService().ease_live_myforbidden(liveId, member_id).enqueue(new Callback<ForbiddenOutputBean>() {
            @Override
            public void onResponse(Call<ForbiddenOutputBean> call, Response<ForbiddenOutputBean> response) {
                ForbiddenOutputBean responseBody = response.body();
                forbidden = Integer.parseInt(responseBody.getData().getForbidden());
                Log.i("LiveLog", "\u67e5\u8be2\u662f\u5426\u7981\u8a00 = " + forbidden);
            }

            @Override
            public void onFailure(Call<ForbiddenOutputBean> call, Throwable t) {

            }
        });
    }

    /**
     * Server-side content check. Code 200 moves on to the local mute check; any other code shows
     * the server message, and a network failure only clears the send gate.
     */
    private void queryContentMatch(String send_messagetxt) {
        RetrofitHelper.getInstance().initService().ease_live_checkmsg(send_messagetxt).enqueue(new Callback<BaseOutputBean>() {
            @Override
            public void onResponse(Call<BaseOutputBean> call, Response<BaseOutputBean> response) {
                BaseOutputBean body = response.body();
                if (body.getCode() == 200) checkForbidden(send_messagetxt, chatRoomId);
                else {
                    isSendMsg = false;
                    Toast.makeText(LiveAudienceActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseOutputBean> call, Throwable t) {
                isSendMsg = false;
                Log.i("LiveLog", "\u67e5\u8be2\u662f\u5426\u5305\u542b\u654f\u611f\u8bcd = " + t.getMessage());
            }
        });
    }

    /**
     * Both buttons only call exitDialog on the shared DialogUtil.
     */
    private void stopTalkerDialog() {
        View dialogStopTalkerView = LayoutInflater.from(this).inflate(R.layout.dialog_live_stop, null);
        TextView tvStopLiveTitle = dialogStopTalkerView.findViewById(R.id.tv_live_stop_title);
        tvStopLiveTitle.setText("\u662f\u5426\u7ed3\u675f\u8fde\u9ea6\uff1f");
        TextView tvStopLiveCancel = dialogStopTalkerView.findViewById(R.id.tv_live_stop_cancel);
        tvStopLiveCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().exitDialog();
            }
        });
        TextView tvStopLiveConfirm = dialogStopTalkerView.findViewById(R.id.tv_live_stop_confirm);
        tvStopLiveConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().exitDialog();
            }
        });
        DialogUtil.getInstance().createDialog(this, dialogStopTalkerView, Gravity.CENTER, 0.75, 0);
    }

    /**
     * Uses the cached flag from queryForbidden; no request is made here.
     */
    private void checkForbidden(String send_messagetxt, String chatRoomId) {
        if (forbidden == 1) {
            isSendMsg = false;
            Toast.makeText(LiveAudienceActivity.this, "\u60a8\u5904\u4e8e\u7981\u8a00\u72b6\u6001", Toast.LENGTH_SHORT).show();
        } else {
            sendTxtMessage(send_messagetxt, chatRoomId);
        }
    }

    // replaces emoji keys with their mapped values before sending to the chat room
    private void sendTxtMessage(String send_messagetxt, String chatRoomId) {
        // Each emoji key found in the text is replaced by its mapped value from
        // MyApplication.mEmojiMap. For example, a draft "hi ee_03" is sent with ee_03 swapped for
        // that key's value.
        for (Map.Entry<String, String> entry : MyApplication.mEmojiMap.entrySet()) {
            final String key = entry.getKey();
            final String value = entry.getValue();
            if (send_messagetxt.contains(key)) {
                send_messagetxt = send_messagetxt.replace(key, value);
            }
        }
        // Adds the sender's display name as a truename attribute and marks the message for a chat
        // room before handing it to the SDK.
        final EMMessage message = EMMessage.createTxtSendMessage(send_messagetxt, chatRoomId);
        message.setAttribute("truename", member_name);
        message.setChatType(EMMessage.ChatType.ChatRoom);
        EMClient.getInstance().chatManager().sendMessage(message);
        String finalSend_messagetxt = send_messagetxt;
        message.setMessageStatusCallback(new EMCallBack() {
            // On success the sent message is appended to the chat tab, uploaded with
            // uploadChatMsg, and the footer returns to its idle layout. onError only clears the
            // gate, so the draft stays for a retry.
            @Override
            public void onSuccess() {
                Log.i("LiveLog", "\u53d1\u9001\u6587\u672c\u4fe1\u606f\u6210\u529f");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (liveAudienceChatFragment != null)
                            liveAudienceChatFragment.addMessage(message);
                        uploadChatMsg(finalSend_messagetxt);
                        isSendMsg = false;
                        et_audience_chat.setText("");
                        rl_chat_emoji.setVisibility(View.GONE);
                        YDSSoftKeyBoardHelper.hideKeyboard(et_audience_chat);
                        iv_audience_send.setVisibility(View.GONE);
                        tv_audience_member.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {
                Log.i("LiveLog", "\u53d1\u9001\u6587\u672c\u4fe1\u606f\u5931\u8d25" + s);
                isSendMsg = false;
            }
        });
    }

    /**
     * The CMD action is copied from the message's type attribute. The target is always chatRoomId
     * whatever the caller set, and every caller here passes isGroup true.
     */
    private void sendCmdMessage(final EMMessage message, boolean isGroup) {
        if (isGroup) message.setChatType(EMMessage.ChatType.ChatRoom);
        try {
            action = message.getStringAttribute("type");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        EMCmdMessageBody body = new EMCmdMessageBody(action);
        message.setTo(chatRoomId);
        message.addBody(body);
        EMClient.getInstance().chatManager().sendMessage(message);
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.i("LiveLog", "\u53d1\u9001\u900f\u4f20\u4fe1\u606f\u6210\u529f");
            }

            @Override
            public void onError(int i, String s) {
                Log.i("LiveLog", "\u53d1\u9001\u900f\u4f20\u4fe1\u606f\u5931\u8d25 action = " + action + " " + s + "  " + i);
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
    }

    /**
     * Confirm opens the course detail page when a live_finish broadcast supplied a course id, then
     * finishes; onDestroy then sends exitConference and leaves the room.
     */
    private void exitRoomDialog() {
        View dialogExitRoomView = LayoutInflater.from(this).inflate(R.layout.dialog_live_stop, null);
        TextView tvStopLiveTitle = dialogExitRoomView.findViewById(R.id.tv_live_stop_title);
        tvStopLiveTitle.setText("\u76f4\u64ad\u672a\u7ed3\u675f\uff0c\u662f\u5426\u786e\u8ba4\u79bb\u5f00\u76f4\u64ad\u95f4\uff1f");
        TextView tvStopLiveCancel = dialogExitRoomView.findViewById(R.id.tv_live_stop_cancel);
        tvStopLiveCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().exitDialog();
            }
        });
        TextView tvStopLiveConfirm = dialogExitRoomView.findViewById(R.id.tv_live_stop_confirm);
        tvStopLiveConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(course_id_jpush)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("course_id", course_id_jpush);
                    IntentUtils.startActivity(LiveAudienceActivity.this, CourseDetailActivity.class, bundle);
                }
                finish();
                DialogUtil.getInstance().exitDialog();
            }
        });
        DialogUtil.getInstance().createDialog(this, dialogExitRoomView, Gravity.CENTER, 0.75, 0);
    }

    private EMChatRoomChangeListener chatRoomChangeListener;

    /**
     * Only onMemberExited acts: when the exiting participant is this viewer, the video and all
     * speaker controls are hidden. The listener is kept in a field so onDestroy can remove it.
     */
    private void ChatRoomChangeListener() {
        EMClient.getInstance().chatroomManager().addChatRoomChangeListener(chatRoomChangeListener = new EMChatRoomChangeListener() {
            @Override
            public void onChatRoomDestroyed(String roomId, String roomName) {

            }

            @Override
            public void onMemberJoined(String roomId, String participant) {


            }

            @Override
            public void onMemberExited(String roomId, String roomName, String participant) {
                Log.i("LiveLog", "onMemberExited = " + roomId + "  " + roomName + "  " + participant);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (member_id.equals(participant)) {
                            ll_live_empty.setVisibility(View.VISIBLE);
                            mVideoView.setVisibility(View.GONE);
                            ll_audience_handsup_function.setVisibility(View.GONE);
                            ll_audience_member_info.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onRemovedFromChatRoom(int reason, String roomId, String roomName, String participant) {

            }

            @Override
            public void onMuteListAdded(String chatRoomId, List<String> mutes, long expireTime) {

            }

            @Override
            public void onMuteListRemoved(String chatRoomId, List<String> mutes) {

            }

            @Override
            public void onWhiteListAdded(String chatRoomId, List<String> whitelist) {

            }

            @Override
            public void onWhiteListRemoved(String chatRoomId, List<String> whitelist) {

            }

            @Override
            public void onAllMemberMuteStateChanged(String chatRoomId, boolean isMuted) {

            }

            @Override
            public void onAdminAdded(String chatRoomId, String admin) {

            }

            @Override
            public void onAdminRemoved(String chatRoomId, String admin) {

            }

            @Override
            public void onOwnerChanged(String chatRoomId, String newOwner, String oldOwner) {

            }

            @Override
            public void onAnnouncementChanged(String chatRoomId, String announcement) {

            }
        });
    }

    /**
     * FIFO of gif URLs without duplicates. Index 0 is the one on screen, and an empty list means
     * no gif is playing.
     */
    private List<String> mGiftShowList = new ArrayList<>();

    /**
     * Loads the gift list for this live. With error_code 0 the keyboard is hidden and the chat
     * footer is swapped for the gift panel, filled with remaining credit, rule lines and a
     * selectable row; any other code shows the server message.
     */
    private void initGifts() {
        RequestParams giftListRequestParams = new RequestParams("https://academy.example/broadcast/app/LiveGift/getgiftList");
        giftListRequestParams.addParameter("live_id", liveId);
        HttpManager.request("xutils_restful").httpsGet(giftListRequestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseInfo) {
                LiveGiftsOutputBean liveGiftsOutputBean = HttpManager.initJavaBean(responseInfo, LiveGiftsOutputBean.class);
                if (liveGiftsOutputBean == null) return;
                if (liveGiftsOutputBean.getError_code() == 0) {
                    YDSSoftKeyBoardHelper.hideKeyboard(et_audience_chat);
                    rl_chat_footer.setVisibility(View.GONE);
                    mConstraintLayoutGift.setVisibility(View.VISIBLE);
                    LiveGiftsOutputBean.Meta meta = liveGiftsOutputBean.getMeta();
                    if (meta != null) {
                        int manage_profile = meta.getManage_profile();
                        mTextViewCredit.setText("\u5269\u4f59\uff1a" + manage_profile);
                        ArrayList<LiveGiftsOutputBean.Give_gift_content> give_gift_content = meta.getGive_gift_content();
                        StringBuilder giftContent = new StringBuilder();
                        // Each rule line ends with a newline, so one line per entry appears in the
                        // rule panel.
                        for (LiveGiftsOutputBean.Give_gift_content gift_content : give_gift_content) {
                            giftContent.append(gift_content.getContent() + "\n");
                        }
                        mTextViewGiftRuleTips.setText(giftContent.toString());
                    }
                    ArrayList<LiveGiftsOutputBean.Data> data = liveGiftsOutputBean.getData();
                    if (data == null) return;
                    if (!data.isEmpty()) {
                        // the first gift is selected by default
                        giftDataBean = data.get(0);
                        giftDataBean.setSelected(true);
                        // The free-use badge is hidden when the free count is 0, otherwise it
                        // shows the count.
                        mQMUIRoundButtonGiftFreeNum.setVisibility(giftDataBean.getNum() == 0 ? View.INVISIBLE : View.VISIBLE);
                        mQMUIRoundButtonGiftFreeNum.setText("\u9650\u514d" + giftDataBean.getNum() + "\u6b21");
                    }
                    LinearLayoutManager layoutManager = new LinearLayoutManager(LiveAudienceActivity.this);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    mRecyclerViewGift.setLayoutManager(layoutManager);
                    mRecyclerViewGift.setHasFixedSize(true);
                    mRecyclerViewGift.setItemAnimator(new DefaultItemAnimator());
                    mRecyclerViewGift.setNestedScrollingEnabled(false);
                    CommonEmptyAdapter mCommonEmptyAdapter = new CommonEmptyAdapter<LiveGiftsOutputBean.Data>(LiveAudienceActivity.this, R.layout.adapter_live_gift_item, data);
                    mCommonEmptyAdapter.setItemDataListener(new CommonEmptyAdapter.ItemDataListener<LiveGiftsOutputBean.Data>() {
                        @Override
                        public void setItemData(CommonViewHolder holder, LiveGiftsOutputBean.Data dataBean) {
                            LinearLayout llGiftItem = holder.getView(R.id.mLinearLayoutContainer);
                            TextView tvGiftName = holder.getView(R.id.mTextViewGiftName);
                            TextView tvGiftCredit = holder.getView(R.id.mTextViewGiftCredit);
                            ImageView ivGiftIcon = holder.getView(R.id.mImageViewGiftIcon);
                            ViewGroup.LayoutParams layoutParams = llGiftItem.getLayoutParams();
                            // five items across the screen width minus 16dp on each side
                            layoutParams.width = (widthPixels - YDSDpHelper.dpToPx(16) * 2) / 5 + 5;
                            // Worked example: on a 1080 px screen at density 3, 16 dp is 48 px, so
                            // (1080 - 96) / 5 + 5 = 196 + 5 = 201 px per cell.
                            llGiftItem.setLayoutParams(layoutParams);
                            tvGiftName.setText(dataBean.getTitle());
                            tvGiftCredit.setText(dataBean.getPrice() + "");
                            // The icon is loaded only into a view whose tag is still empty; the
                            // tag is then set to the bound gift's URL.
                            String tag = (String) ivGiftIcon.getTag();
                            if (TextUtils.isEmpty(tag)) {
                                YDSImageLoadHelper.load().display(LiveAudienceActivity.this, dataBean.getPic(), ivGiftIcon, R.mipmap.default_or_error, R.mipmap.default_or_error);
                            }
                            ivGiftIcon.setTag(dataBean.getPic());
                            if (dataBean.isSelected()) {
                                llGiftItem.setBackgroundResource(R.drawable.rect_live_gift_selected);
                            } else {
                                llGiftItem.setBackgroundColor(Color.parseColor("#ffffff"));
                            }
                        }
                    });
                    mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
                        @Override
                        public void setOnEmptyClickListener() {
                            // The empty-state tap re-reads the intent extras.
                            initData();
                        }

                        @Override
                        public void setOnItemClickListener(View view, int position) {
                            // Selection is exclusive: all flags are cleared, then the tapped item
                            // is marked and the whole list rebinds to move the highlight.
                            for (LiveGiftsOutputBean.Data giftData : data) {
                                giftData.setSelected(false);
                            }
                            giftDataBean = data.get(position);
                            giftDataBean.setSelected(true);
                            mQMUIRoundButtonGiftFreeNum.setVisibility(giftDataBean.getNum() == 0 ? View.INVISIBLE : View.VISIBLE);
                            mQMUIRoundButtonGiftFreeNum.setText("\u9650\u514d" + giftDataBean.getNum() + "\u6b21");
                            mCommonEmptyAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void setOnItemLongClickListener(View view, int position) {

                        }
                    });
                    mCommonEmptyAdapter.setHasStableIds(true);
                    mRecyclerViewGift.setAdapter(mCommonEmptyAdapter);
                } else {
                    YDSToastHelper.getInstance().showLongToast(liveGiftsOutputBean.getMeaasge());
                }
            }
        });
    }

    /**
     * On error_code 0 the sender sees their own banner, new credit and free count, the top bar and
     * the queued gif at once. The same gift is then broadcast as OnGiveGift with exactly the
     * attributes that onCmdMessageReceived reads. Its conference_id attribute carries liveId, not
     * chatRoomId.
     */
    private void sendGifts() {
        RequestParams giftRequestParams = new RequestParams("https://academy.example/broadcast/app/LiveGift/giveliveGift");
        giftRequestParams.addParameter("live_id", liveId);
        giftRequestParams.addParameter("gift_id", giftDataBean.getId());
        HttpManager.request("xutils_restful").httpsPost(giftRequestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo);
                    int error_code = jsonObject.getInt("error_code");
                    if (error_code == 0) {
                        String headImage = PreferencesUtils.getString("HEAD_IMAGE", "");
                        // TURENAME is the preference key exactly as stored elsewhere in the app.
                        String trueName = PreferencesUtils.getString("TURENAME", "");
                        final AnimMessage animmsg = new AnimMessage(trueName, headImage, 1, giftDataBean.getTitle(), giftDataBean.getPic());
                        LPAnimationManager.addAnimalMessage(animmsg);
                        JSONObject data = jsonObject.getJSONObject("data");
                        int free_frequency_num = data.getInt("free_frequency_num");
                        String point = data.getString("point");
                        mTextViewCredit.setText("\u5269\u4f59\uff1a" + point);
                        // The new free count is written into the selected bean, so reselecting
                        // this gift shows the updated badge.
                        giftDataBean.setNum(free_frequency_num);
                        mQMUIRoundButtonGiftFreeNum.setText("\u9650\u514d" + free_frequency_num + "\u6b21");
                        mQMUIRoundButtonGiftFreeNum.setVisibility(free_frequency_num == 0 ? View.INVISIBLE : View.VISIBLE);
                        // The top bar appears only for gifts flagged is_show 1, and showGiftGif
                        // hides it again after 2 s.
                        if (giftDataBean.getIs_show() == 1) mConstraintLayoutGiftTop.setVisibility(View.VISIBLE);
                        mTextViewGiftUsername.setText(trueName);
                        mTextViewGiftName.setText("\u9001\u51fa" + giftDataBean.getTitle());
                        YDSImageLoadHelper.load().displayRoundImage(LiveAudienceActivity.this, headImage, mImageViewGiftAvatar, R.mipmap.default_avatar, R.mipmap.default_avatar);
                        if (giftDataBean.getIs_show() == 1 && isGiftSwitchOpen) {
                            if (mGiftShowList.isEmpty()) {
                                mGiftShowList.add(giftDataBean.getEffect_pic());
                                showGiftGif(giftDataBean.getEffect_pic());
                            } else {
                                if (mGiftShowList.indexOf(giftDataBean.getEffect_pic()) == -1) {
                                    mGiftShowList.add(giftDataBean.getEffect_pic());
                                }
                            }
                        }
                        EMMessage huanxinGiftMessage = EMMessage.createSendMessage(EMMessage.Type.CMD);
                        huanxinGiftMessage.setAttribute("type", "OnGiveGift");
                        huanxinGiftMessage.setAttribute("conference_id", liveId);
                        huanxinGiftMessage.setAttribute("member_headimg", headImage);
                        huanxinGiftMessage.setAttribute("member_id", member_id);
                        huanxinGiftMessage.setAttribute("member_name", trueName);
                        huanxinGiftMessage.setAttribute("gift_id", giftDataBean.getId());
                        huanxinGiftMessage.setAttribute("gift_title", giftDataBean.getTitle());
                        huanxinGiftMessage.setAttribute("gift_pic", giftDataBean.getPic());
                        huanxinGiftMessage.setAttribute("gift_effect_pic", giftDataBean.getEffect_pic());
                        huanxinGiftMessage.setAttribute("gift_effect_pic", giftDataBean.getEffect_pic());
                        huanxinGiftMessage.setAttribute("gift_show", giftDataBean.getIs_show());
                        sendCmdMessage(huanxinGiftMessage, true);
                    } else {
                        YDSToastHelper.getInstance().showLongToast(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // plays the gift gif once, then shows the next queued gif after a pause
    private void showGiftGif(String giftGif) {
        // Memory and disk caches are both skipped, so each effect is fetched fresh.
        Glide.with(LiveAudienceActivity.this).asGif().load(giftGif).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // Loop count 1 plays the gif once instead of repeating.
                resource.setLoopCount(1);
                return false;
            }
        }).into(mImageViewGiftGif);
        // A fixed 2000 ms slot, whatever the gif's length. For example, with queue [A, B], A shows
        // at 0 s; at 2 s A is dropped and the view cleared; B starts at 3 s; at 5 s the queue is
        // empty and playback stops.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mGiftShowList.isEmpty()) {
                    mGiftShowList.remove(0);
                    if (!mGiftShowList.isEmpty()) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showGiftGif(mGiftShowList.get(0));
                            }
                        }, 1000);
                    }
                }
                mConstraintLayoutGiftTop.setVisibility(View.INVISIBLE);
                // The gif view is refilled with rect_alph, so the finished gif does not stay on
                // screen.
                Glide.with(LiveAudienceActivity.this).load(R.drawable.rect_alph).into(mImageViewGiftGif);
            }
        }, 2000);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // An open DialogUtil dialog is closed and the exit dialog rebuilt in the new orientation.
        if (DialogUtil.getInstance().getDialogState()) {
            DialogUtil.getInstance().exitDialog();
            exitRoomDialog();
        }
        // The title back button is shown only in landscape; in portrait the footer back icon
        // serves instead.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            titleView.setBackVisible(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            titleView.setBackVisible(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the footer back icon: leave directly before any stream was found, otherwise
        // ask first.
        if (!isLiving) {
            finish();
        } else {
            exitRoomDialog();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback pauses whenever the screen is hidden; the receiver is unregistered here and
        // registered again in onStart.
        if (mVideoView != null) mVideoView.pause();
        registerPhoneCallReceiver(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getApplication().HUANXIN_LOGIN_ANOTHER_DEVICE_NUM = 0;
        registerPhoneCallReceiver(false);
        if (mVideoView != null) mVideoView.release();
        // Clearing all handler callbacks also cancels a pending enterConference that has not yet
        // fired.
        mHandler.removeCallbacksAndMessages(null);
        if (!TextUtils.isEmpty(course_id) && !TextUtils.isEmpty(task_id)) {
            UploadStudyTimeUtil.getInstance().destroyUploadTime();
        } else {
            UploadITSLiveTimeUtil.getInstance().destroyUploadTime();
        }
        isExit = true;
        EMMessage exitRoom = EMMessage.createSendMessage(EMMessage.Type.CMD);
        exitRoom.setAttribute("type", "exitConference");
        exitRoom.setAttribute("conference_id", chatRoomId);
        exitRoom.setAttribute("member_id", member_id);
        exitRoom.setAttribute("member_name", member_name);
        sendCmdMessage(exitRoom, true);
        // The exit CMD is queued before the room is left, so the room is still joined when the
        // message is handed to the SDK.
        EMClient.getInstance().chatroomManager().leaveChatRoom(chatRoomId);
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        if (chatRoomChangeListener != null) EMClient.getInstance().chatroomManager().removeChatRoomListener(chatRoomChangeListener);
        if (mAudioManager != null) {
            mAudioManager.setSpeakerphoneOn(false);
            mAudioManager.setBluetoothScoOn(false);
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mAudioManager = null;
        }
    }

}
