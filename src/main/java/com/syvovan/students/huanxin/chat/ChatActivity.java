/*
 * Runs one chat screen, either one-to-one or group, on top of the Hyphenate (EMClient) SDK.
 * onCreate reads the partner or group from the intent extras, builds the list, and requests a
 * profile for each participant. Only once those profiles are stored does it load local history and
 * hand it to ChatSingleAdapter. Text, image, voice and sticker messages are each built and sent
 * from a helper thread. Sent messages join the list only when the SDK reports success; incoming
 * ones arrive through a listener that is filtered by sender and removed in onDestroy.
 */
package com.syvovan.students.huanxin.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.syvovan.students.R;
import com.syvovan.students.databinding.ActivityChatSingleBinding;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.ChatUserInfoBean;
import com.syvovan.students.https.entity.ChatUserInfoItemBean;
import com.syvovan.students.huanxin.chat.emoji.EmojiAdapter;
import com.syvovan.students.huanxin.chat.recorder.AudioRecorderButton;
import com.syvovan.students.utils.PreferencesUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.brivenor.utils.YDSActivityIntentHelper;
import com.brivenor.utils.YDSLogHelper;
import com.brivenor.utils.YDSSoftKeyBoardHelper;
import com.brivenor.utils.YDSSoftKeyBoardListener;
import com.brivenor.utils.YDSThreadHelper;
import com.brivenor.utils.YDSToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

public class ChatActivity extends BaseActivity implements View.OnClickListener {

    private ActivityChatSingleBinding binding;
    /**
     * Album and camera share this code, so onActivityResult treats a result from either the same
     * way.
     */
    private static final int REQUEST_CODE = 99;
    private String toUsername;
    /**
     * Filled only by a successful profile lookup; until then the settings button does nothing in a
     * one-to-one chat.
     */
    private String toUserId;
    private String toTruename;
    private String fromUsername;
    private String fromTruename;
    private String toAvatar;
    private String fromAvatar;
    private String groupId = "";
    private String groupName = "";
    /**
     * Derived in onCreate from a non-empty GROUP_ID extra; it picks the conversation id (groupId
     * or toUsername), the chat type, and the incoming-message filter.
     */
    private boolean isGroupChat = false;
    private ChatSingleAdapter mChatSingleAdapter;
    private ArrayList<String> mGroupMemberList;
    /**
     * Profiles keyed by chat account; in a group chat, history loading waits until this holds one
     * entry per member list entry.
     */
    private Map<String, ChatUserInfoItemBean> mMapChatUserInfoItem = new HashMap<>();
    private EmojiAdapter mEmojiAdapter;
    /**
     * Stickers in each set; initEmoji builds exactly this many grid cells.
     */
    private int emojiNum = 20;
    /**
     * initEmoji fills indexes 1 to emojiNum, so index 0 stays 0 and the array never overflows
     * while emojiNum stays under 100.
     */
    private int[] emojiIds = new int[100];
    private boolean isKeyBoardShow = false;
    /**
     * Selected sticker set, 1 or 2; it picks both the drawable name prefix and the sent name and
     * file pattern.
     */
    private int EmojiType = 1;
    private EMMessageListener msgListener;
    private LinearLayoutManager llm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_single);
        View view = binding.getRoot();
        setContentView(view);
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is wired up: no listeners, no list, no message listener, so the
        // screen stays inert.
        if (bundle == null) {
            return;
        }
        toUsername = bundle.getString("TO_USERNAME");
        groupId = bundle.getString("GROUP_ID", "");
        // An empty or missing GROUP_ID means a one-to-one chat with toUsername.
        isGroupChat = !TextUtils.isEmpty(groupId);
        groupName = bundle.getString("GROUP_NAME", "");
        mGroupMemberList = (ArrayList<String>) bundle.getSerializable("GROUP_LIST");
        fromUsername = PreferencesUtils.getString("USERNAME");
        fromTruename = PreferencesUtils.getString("TRUENAME");
        fromAvatar = PreferencesUtils.getString("AVATAR");
        binding.ivChatSingleBack.setOnClickListener(this);
        binding.mImageViewChatSetting.setOnClickListener(this);
        binding.mConstraintLayoutChatBottomFunction.mImageViewChatSend.setOnClickListener(this);
        binding.mConstraintLayoutChatBottomFunction.mAppCompatImageViewChatVoice.setOnClickListener(this);
        binding.mConstraintLayoutChatBottomFunction.mAppCompatImageViewChatEmoji.setOnClickListener(this);
        binding.mConstraintLayoutChatBottomFunction.mAppCompatImageViewChatAlbum.setOnClickListener(this);
        binding.mConstraintLayoutChatBottomFunction.mAppCompatImageViewChatCamera.setOnClickListener(this);
        binding.mImageViewEmojiDel.setOnClickListener(this);
        binding.mImageViewQiBao1.setOnClickListener(this);
        binding.mImageViewQiBao2.setOnClickListener(this);
        //语音录制完成监听器
        binding.mConstraintLayoutChatBottomFunction.mAudioRecorderButton.setOnAudioFinishRecorderListener(new AudioRecorderButton.OnAudioFinishRecorderListener() {
            @Override
            public void onFinish(float second, String filePath) {
                //录制成功回调
                YDSLogHelper.i("mButtonStartVoice = " + second + " - " + filePath);
                sendVoiceMsg((int) second, filePath);
            }
        });
        //软键盘状态监听
        YDSSoftKeyBoardListener.setListener(this, new YDSSoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isKeyBoardShow = true;
                binding.mRelativeLayoutEmoji.setVisibility(View.GONE);
                binding.mConstraintLayoutChatBottomFunction.mLinearLayoutCompatRecorder.setVisibility(View.GONE);
                setScrollBottom();
            }

            @Override
            public void keyBoardHide(int height) {
                isKeyBoardShow = false;
            }
        });
        // The adapter must exist before the profile callbacks call updateUserInfoItemMap on it.
        initChatRecyclerView();
        if (isGroupChat) {
            // One request per member; the responses fill mMapChatUserInfoItem, and the last one to
            // complete triggers the history load.
            for (String userAccount : mGroupMemberList) {
                getChatUserInfo(userAccount);
            }
        } else {
            getChatUserInfo(toUsername);
        }
        // Incoming messages are added to the list from this point on, even before history has
        // loaded.
        addMessageListener();
        initEmoji();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivChatSingleBack:
                finish();
                break;
            case R.id.mImageViewChatSetting:
                Bundle bundle = new Bundle();
                if (isGroupChat) {
                    bundle.putString("GROUP_ID", groupId);
                    YDSActivityIntentHelper.startActivityWithBundle(ChatActivity.this, ChatGroupDetailActivity.class, bundle);
                } else {
                    // The profile request has not finished yet, so there is no user id to pass to
                    // the detail screen.
                    if (TextUtils.isEmpty(toUserId)) {
                        return;
                    }
                    bundle.putString("USER_ID", toUserId);
                    bundle.putString("TO_USERNAME", toUsername);
                    YDSActivityIntentHelper.startActivityWithBundle(ChatActivity.this, ChatSingleDetailActivity.class, bundle);
                }
                break;
            case R.id.mImageViewChatSend:
                //发送文字
                sendTxtMsg();
                break;
            case R.id.mAppCompatImageViewChatVoice:
                // Hides the sticker panel and keyboard, then toggles the recorder panel, so only
                // one input area is visible.
                binding.mRelativeLayoutEmoji.setVisibility(View.GONE);
                YDSSoftKeyBoardHelper.hideKeyboard(binding.mConstraintLayoutChatBottomFunction.mEditTextChatInput);
                int visibility = binding.mConstraintLayoutChatBottomFunction.mLinearLayoutCompatRecorder.getVisibility();
                binding.mConstraintLayoutChatBottomFunction.mLinearLayoutCompatRecorder.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.mAppCompatImageViewChatEmoji:
                binding.mConstraintLayoutChatBottomFunction.mLinearLayoutCompatRecorder.setVisibility(View.GONE);
                YDSSoftKeyBoardHelper.hideKeyboard(binding.mConstraintLayoutChatBottomFunction.mEditTextChatInput);
                int emojiVisibility = binding.mRelativeLayoutEmoji.getVisibility();
                binding.mRelativeLayoutEmoji.setVisibility(emojiVisibility == View.VISIBLE ? View.GONE : View.VISIBLE);
                setScrollBottom();
                break;
            case R.id.mImageViewEmojiDel:
                // Sends a synthetic Delete press and release to the input field, so one character
                // is removed just as the keyboard's backspace would.
                KeyEvent KEYCODE_DEL_DOWN = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent KEYCODE_DEL_UP = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                binding.mConstraintLayoutChatBottomFunction.mEditTextChatInput.onKeyDown(KeyEvent.KEYCODE_DEL, KEYCODE_DEL_DOWN);
                binding.mConstraintLayoutChatBottomFunction.mEditTextChatInput.onKeyUp(KeyEvent.KEYCODE_DEL, KEYCODE_DEL_UP);
                break;
            case R.id.mAppCompatImageViewChatAlbum:
                binding.mRelativeLayoutEmoji.setVisibility(View.GONE);
                binding.mConstraintLayoutChatBottomFunction.mLinearLayoutCompatRecorder.setVisibility(View.GONE);
                // Opens the gallery for at most one image; onActivityResult sends the first path
                // from the returned list.
                ImageSelector.builder()
                        .useCamera(false) // 设置是否使用拍照
                        .setSingle(false)  //设置是否单选
                        .setMaxSelectCount(1) // 图片的最大选择数量
                        .canPreview(true) //是否可以预览图片
                        .start(ChatActivity.this, REQUEST_CODE); // 打开相册
                break;
            case R.id.mAppCompatImageViewChatCamera:
                binding.mRelativeLayoutEmoji.setVisibility(View.GONE);
                binding.mConstraintLayoutChatBottomFunction.mLinearLayoutCompatRecorder.setVisibility(View.GONE);
                ImageSelector.builder()
                        .onlyTakePhoto(true)  // 仅拍照，不打开相册
                        .start(ChatActivity.this, REQUEST_CODE);
                break;
            // Switching sets rebuilds the grid and moves the gray highlight to the chosen tab.
            case R.id.mImageViewQiBao1:
                EmojiType = 1;
                initEmoji();
                break;
            case R.id.mImageViewQiBao2:
                EmojiType = 2;
                initEmoji();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initChatRecyclerView() {
        //刷新Header
        MaterialHeader materialHeaderMine = new MaterialHeader(this);
        materialHeaderMine.setShowBezierWave(true);
        // The refresh header is drawn fully transparent, so pulling down loads older messages
        // without a visible spinner.
        materialHeaderMine.setAlpha(0);
        binding.mSmartRefreshLayout.setRefreshHeader(materialHeaderMine);
        binding.mSmartRefreshLayout.setEnableLoadMore(false);
        binding.mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Each early exit calls finishRefresh so the layout does not stay in the
                // refreshing state when there is nothing to page from.
                if (mChatSingleAdapter == null) {
                    refreshlayout.finishRefresh();
                    return;
                }
                EMMessage emMessage = mChatSingleAdapter.getFirstItemMessage();
                if (emMessage == null) {
                    refreshlayout.finishRefresh();
                    return;
                }
                // Pages backwards from the oldest shown message, 20 at a time; the results are
                // prepended through addHistoryMessages.
                queryHistoryMessageMore(emMessage.getMsgId(), false);
            }
        });
        llm = new LinearLayoutManager(this);
        binding.mRecyclerViewChatSingle.setLayoutManager(llm);
        binding.mRecyclerViewChatSingle.setNestedScrollingEnabled(false);
        binding.mRecyclerViewChatSingle.setHasFixedSize(true);
        // Change animations are turned off, and stable ids are set below, so rows that are
        // re-bound when a message updates do not flash.
        binding.mRecyclerViewChatSingle.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) binding.mRecyclerViewChatSingle.getItemAnimator()).setSupportsChangeAnimations(false);
        mChatSingleAdapter = new ChatSingleAdapter(ChatActivity.this, isGroupChat, groupId);
        mChatSingleAdapter.setHasStableIds(true);
        binding.mRecyclerViewChatSingle.setAdapter(mChatSingleAdapter);
    }

    /**
     * 强制滑动到底部
     */
    private void setScrollBottom() {
        //滚动到底部
        binding.mRecyclerViewChatSingle.postDelayed(() -> {
                    binding.mRecyclerViewChatSingle.scrollToPosition(mChatSingleAdapter.getAllItemCount() - 1);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) binding.mRecyclerViewChatSingle.getLayoutManager();
                    linearLayoutManager.scrollToPositionWithOffset(mChatSingleAdapter.getAllItemCount() - 1, Integer.MAX_VALUE);
                }
                , 200);
    }

    /**
     * 更新QiBao的Adapter
     */
    private void initEmoji() {
        // Resolves drawables by name, e.g. set 1, i = 3 looks up "icon_001_3_cover". getIdentifier
        // returns 0 when no drawable has that name, and that 0 is stored as is. The tab highlight
        // is reapplied on every pass; the result depends only on EmojiType.
        List<Integer> emojiList = new ArrayList<>();
        for (int i = 1; i <= emojiNum; i++) {
            int resourceId = 0;
            //这里你有多个地方需要修改
            //如果你的表情在不同的地方
            //可以根据不同的来源给resourceId赋不同的值
            if (EmojiType == 1) {
                resourceId = getResources().getIdentifier("icon_001_" + i + "_cover", "drawable", getPackageName());
                binding.mImageViewQiBao1.setBackgroundColor(getResources().getColor(R.color.light_gray));
                binding.mImageViewQiBao2.setBackgroundColor(getResources().getColor(R.color.white));
            } else if (EmojiType == 2) {
                resourceId = getResources().getIdentifier("icon_002_" + i + "_cover", "drawable", getPackageName());
                binding.mImageViewQiBao1.setBackgroundColor(getResources().getColor(R.color.white));
                binding.mImageViewQiBao2.setBackgroundColor(getResources().getColor(R.color.light_gray));
            }
            emojiIds[i] = resourceId;
            emojiList.add(resourceId);
        }
        mEmojiAdapter = new EmojiAdapter(ChatActivity.this, emojiList);
        binding.mGridViewEmoji.setAdapter(mEmojiAdapter);
        binding.mGridViewEmoji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid holds positions 0 to emojiNum - 1, so this test passes for every cell
                // in the grid.
                if (position != emojiNum) {
                    //其他表情处理
                    String emoji_name = "";
                    String emoji_url = "";
                    if (EmojiType == 1) {
                        // Set 1, position 0 gives label number 1 and file "1.gif"; set 2, position
                        // 0 gives label number 21 and file "2_1.gif". So set 2 numbers its labels
                        // 21 to 40 while its files restart at 1.
                        emoji_name = "表情" + (position + 1);
                        emoji_url = "https://media.school.example/Files/emotion_icon/" + (position + 1) + ".gif";
                    } else if (EmojiType == 2) {
                        emoji_name = "表情" + (position + 21);
                        emoji_url = "https://media.school.example/Files/emotion_icon/2_" + (position + 1) + ".gif";
                    } else {
                        emoji_name = "";
                        emoji_url = "";
                    }
                    // The sticker is sent as a custom message carrying only this remote file
                    // address and label, not image data.
                    sendCustomMsg(emoji_url, emoji_name);
                }
            }
        });
        // Tapping the input closes the sticker panel and lets the window resize for the keyboard,
        // so the bottom bar stays above it.
        binding.mConstraintLayoutChatBottomFunction.mEditTextChatInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏表情面板
                binding.mRelativeLayoutEmoji.setVisibility(View.GONE);
                // 键盘弹出时调整布局大小
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        });
    }

    /**
     * Shared between the background loader and its completion listener: messages hands the loaded
     * page across, and lastMessage is appended on the first load.
     */
    EMConversation conversation;
    List<EMMessage> messages;
    EMMessage lastMessage;

    /**
     * 获取聊天信息
     */
    private void queryHistoryMessage() {
        conversation = EMClient.getInstance().chatManager().getConversation(isGroupChat ? groupId : toUsername);
        if (conversation != null) {
            lastMessage = conversation.getLastMessage();
            if (lastMessage != null) {
                queryHistoryMessageMore(lastMessage.getMsgId(), true);
            }
        }
    }

    private void queryHistoryMessageMore(String msgId, boolean isFirstLoad) {
        // The first load takes 4 messages older than the newest one and then appends the newest
        // itself, so up to 5 are shown at first. Each pull-down then takes 20.
        int pageSize = isFirstLoad ? 4 : 20;
        YDSThreadHelper.getInstance().initSingleThread(new Runnable() {
            @Override
            public void run() {
                // The conversation is fetched again here because pull-to-refresh can call this
                // before queryHistoryMessage has set the field.
                if (conversation == null) {
                    conversation = EMClient.getInstance().chatManager().getConversation(isGroupChat ? groupId : toUsername);
                }
                if (conversation == null || TextUtils.isEmpty(msgId)) {
                    // An empty page lets the listener proceed without adding older messages.
                    messages = new ArrayList<>();
                    return;
                }
                // Loads up to pageSize stored messages that come before msgId, from the SDK's
                // local database.
                messages = conversation.loadMoreMsgFromDB(msgId, pageSize);
            }
        }, new YDSThreadHelper.ThreadRunDoneListener() {
            @Override
            public void threadRunResult(boolean isSuccess) {
                if (isSuccess) {
                    // The first load uses addMessages followed by a scroll to the newest message;
                    // paging uses addHistoryMessages and keeps the position.
                    if (isFirstLoad) {
                        if (lastMessage != null) {
                            messages.add(lastMessage);
                            mChatSingleAdapter.addMessages(messages);
                            setScrollBottom();
                        }
                    } else {
                        mChatSingleAdapter.addHistoryMessages(messages);
                    }
                    // Reached only on success, so a failed load leaves the refresh indicator for
                    // the layout to handle.
                    binding.mSmartRefreshLayout.finishRefresh();
                }
            }
        });
    }


    /**
     * 监听消息
     */
    private void addMessageListener() {
        msgListener = new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                //收到消息
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (EMMessage message : messages) {
                            if (isGroupChat) {
                                // In a group chat, any message whose sender is in the member list
                                // passed in is added.
                                if (mGroupMemberList.contains(message.getFrom())) {
                                    // Each received message that matches this chat is added on
                                    // its own.
                                    mChatSingleAdapter.addMessage(message);
                                    setScrollBottom();
                                }
                            } else {
                                // In a one-to-one chat, only messages from the partner are shown;
                                // other conversations' messages are ignored.
                                if (message.getFrom().equals(toUsername)) {
                                    mChatSingleAdapter.addMessage(message);
                                    setScrollBottom();
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                //收到透传消息
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
                //收到已读回执
            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {
                //收到已送达回执
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
                //消息被撤回
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
                //消息状态变动
            }
        };
        //注册消息监听
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    /**
     * 获取对方用户Info
     */
    private void getChatUserInfo(String hxAccount) {
        // Looks up one account's profile; any failure, missing body or missing data closes the
        // whole screen.
        RequestParams params = new RequestParams("https://api.school.example/auth/app/search");
        params.addParameter("username", hxAccount);
        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                ChatUserInfoBean infoBean = HttpManager.initJavaBean(result, ChatUserInfoBean.class);
                if (infoBean == null) {
                    YDSToastHelper.getInstance().showShortToast("获取用户信息错误");
                    ChatActivity.this.finish();
                    return;
                }
                ChatUserInfoBean.DataBean dataBean = infoBean.data;
                if (dataBean == null) {
                    YDSToastHelper.getInstance().showShortToast("获取用户信息错误");
                    ChatActivity.this.finish();
                    return;
                }
                // These single-chat fields are overwritten by each member's response, so in a
                // group they end up holding whichever response came last.
                toUserId = dataBean.id;
                toTruename = dataBean.truename;
                // The title shows the group name in a group chat, otherwise the partner's real
                // name.
                binding.tvChatSingleName.setText(isGroupChat ? groupName : toTruename);
                toAvatar = dataBean.head_img;
                ChatUserInfoItemBean chatUserInfoItemBean = new ChatUserInfoItemBean();
                chatUserInfoItemBean.userId = dataBean.id;
                chatUserInfoItemBean.username = toUsername;
                chatUserInfoItemBean.truename = toTruename;
                chatUserInfoItemBean.avatarUrl = toAvatar;
                mMapChatUserInfoItem.put(hxAccount, chatUserInfoItemBean);
                if (isGroupChat) {
                    // Waits until one profile per member list entry is stored; e.g. 3 members need
                    // 3 successful responses before history loads, once.
                    if (mGroupMemberList.size() == mMapChatUserInfoItem.size()) {
                        mChatSingleAdapter.updateUserInfoItemMap(mMapChatUserInfoItem);
                        queryHistoryMessage();
                    }
                } else {
                    // A one-to-one chat has a single profile, so history loads right after it
                    // arrives.
                    mChatSingleAdapter.updateUserInfoItemMap(mMapChatUserInfoItem);
                    queryHistoryMessage();
                }
            }

            @Override
            public void onFail(String errMsg) {
                YDSToastHelper.getInstance().showShortToast(errMsg);
                ChatActivity.this.finish();
            }
        });
    }


    /**
     * 发送文字消息
     */
    private void sendTxtMsg() {
        String content = binding.mConstraintLayoutChatBottomFunction.mEditTextChatInput.getText().toString();
        // Empty input is ignored; the field is cleared only after a successful send, in
        // onMessageStatusCallback.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        YDSThreadHelper.getInstance().initSingleThread(new Runnable() {
            @Override
            public void run() {
                //创建一条消息
                EMMessage message = EMMessage.createTxtSendMessage(content, isGroupChat ? groupId : toUsername);
                if (isGroupChat) {
                    message.setChatType(EMMessage.ChatType.GroupChat);
                }
                //发送消息
                EMClient.getInstance().chatManager().sendMessage(message);
                onMessageStatusCallback(message);
            }
        }, null);
    }

    /**
     * 发送图片消息
     */
    private void sendPicMsg(String imgUrl) {
        YDSThreadHelper.getInstance().initSingleThread(new Runnable() {
            @Override
            public void run() {
                //imgUrl为图片本地路径，false为不发送原图
                EMMessage message = EMMessage.createImageSendMessage(Uri.fromFile(new File(imgUrl)), false, isGroupChat ? groupId : toUsername);
                if (isGroupChat) {
                    message.setChatType(EMMessage.ChatType.GroupChat);
                }
                //发送消息
                EMClient.getInstance().chatManager().sendMessage(message);
                onMessageStatusCallback(message);
            }
        }, null);
    }

    /**
     * 发送语音消息
     */
    private void sendVoiceMsg(int seconds, String audioPath) {
        YDSThreadHelper.getInstance().initSingleThread(new Runnable() {
            @Override
            public void run() {
                //audioPath 语音文件路径,seconds 音频时长单位秒
                EMMessage message = EMMessage.createVoiceSendMessage(Uri.fromFile(new File(audioPath)), seconds, isGroupChat ? groupId : toUsername);
                if (isGroupChat) {
                    message.setChatType(EMMessage.ChatType.GroupChat);
                }
                //发送消息
                EMClient.getInstance().chatManager().sendMessage(message);
                onMessageStatusCallback(message);
            }
        }, null);
    }

    /**
     * 发送自定义消息（表情包）
     */
    private void sendCustomMsg(String gif_url, String gif_name) {
        YDSThreadHelper.getInstance().initSingleThread(new Runnable() {
            @Override
            public void run() {
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                // "gif" is the custom event name, and gif_url and gif_name travel as its
                // parameters, so receivers and the adapter must read these same keys.
                EMCustomMessageBody emCustomMessageBody = new EMCustomMessageBody("gif");
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("gif_url", gif_url);
                paramsMap.put("gif_name", gif_name);
                emCustomMessageBody.setParams(paramsMap);
                message.addBody(emCustomMessageBody);
                // createSendMessage sets no recipient, so the target is set here, unlike the other
                // create methods.
                message.setTo(isGroupChat ? groupId : toUsername);
                if (isGroupChat) {
                    message.setChatType(EMMessage.ChatType.GroupChat);
                }
                //发送消息
                EMClient.getInstance().chatManager().sendMessage(message);
                onMessageStatusCallback(message);
            }
        }, null);
    }

    /**
     * 消息监听回调
     */
    private void onMessageStatusCallback(EMMessage message) {
        // Success, reported off the UI thread, clears and hides the input, restores the hint, and
        // only then adds the message and scrolls. Failure only shows a toast, so failed messages
        // never join the list.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        YDSSoftKeyBoardHelper.hideKeyboard(binding.mConstraintLayoutChatBottomFunction.mEditTextChatInput);
                        binding.mConstraintLayoutChatBottomFunction.mEditTextChatInput.setText("");
                        binding.mConstraintLayoutChatBottomFunction.mEditTextChatInput.setHint("说点啥");
                        mChatSingleAdapter.addMessage(message);
                        setScrollBottom();
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                YDSLogHelper.i("消息发送失败 = " + code + " - " + error);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        YDSToastHelper.getInstance().showShortToast("消息发送失败");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
                //消息发送进度
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && data != null) {
            // Album and camera both return the chosen paths in a "select_result" list; only the
            // first entry is sent.
            ArrayList<String> imgList = data.getStringArrayListExtra("select_result");
            sendPicMsg(imgList.get(0));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes, in order, the keyboard, then the sticker panel, then the recorder panel,
        // and consumes the press at the first one found open. Only when none is open does Back
        // fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //如果软键盘处于弹出状态，则收起
            if (isKeyBoardShow) {
                YDSSoftKeyBoardHelper.hideKeyboard(binding.mConstraintLayoutChatBottomFunction.mEditTextChatInput);
                return true;
            }
            //如果表情处于显示状态，则隐藏
            int visibilityEmoji = binding.mRelativeLayoutEmoji.getVisibility();
            if (visibilityEmoji == View.VISIBLE) {
                binding.mRelativeLayoutEmoji.setVisibility(View.GONE);
                return true;
            }
            //如果语音处于显示状态，则隐藏
            int visibilityVoice = binding.mConstraintLayoutChatBottomFunction.mLinearLayoutCompatRecorder.getVisibility();
            if (visibilityVoice == View.VISIBLE) {
                binding.mConstraintLayoutChatBottomFunction.mLinearLayoutCompatRecorder.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreate so incoming messages no longer reach this
        // destroyed screen.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }
}
