/*
 * Coordinates one live session. init() wires the whiteboard, video and operator dispatchers into a
 * command dispatcher and creates the models and presenters. initLive() then fetches session data,
 * publishes user and host values into the shared static MtConfig and WBConfig fields, opens the
 * socket and hands off to the subclass through onLiveInitialized(). After that, emit() routes
 * outgoing messages to presenters, to an HTTP sign-in request or to the socket, while on()/off()
 * expose socket events. Calls must come in the order init(), initLive(), with release() last;
 * reset() clears session state but keeps the objects so initLive() can run again.
 */
package com.zalrerex.sdk.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zalrerex.media.player.util.UserAgentUtils;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.consts.MtConsts;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.HtDispatchChatMessageListener;
import com.zalrerex.sdk.event.HtMessageListener;
import com.zalrerex.sdk.event.HtVoteListener;
import com.zalrerex.sdk.event.LiveOperatorsDispatcher;
import com.zalrerex.sdk.event.OnMemberForceoutListener;
import com.zalrerex.sdk.event.OnMemberKickListener;
import com.zalrerex.sdk.event.OnSocketConnectListener;
import com.zalrerex.sdk.http.BaseObserver;
import com.zalrerex.sdk.http.HttpRequester;
import com.zalrerex.sdk.log.ZalreRexLogger;
import com.zalrerex.sdk.model.GetCommandModel;
import com.zalrerex.sdk.model.LiveInitModel;
import com.zalrerex.sdk.module.ExtBean;
import com.zalrerex.sdk.module.InitDataBean;
import com.zalrerex.sdk.module.LiveInitInfo;
import com.zalrerex.sdk.module.ModuleConfig;
import com.zalrerex.sdk.module.ModuleConfigHelper;
import com.zalrerex.sdk.module.RoomInfo;
import com.zalrerex.sdk.presenter.live.ChatPresenterImpl;
import com.zalrerex.sdk.presenter.live.LiveCmdDispatcher;
import com.zalrerex.sdk.presenter.live.MemberPresenterImpl;
import com.zalrerex.sdk.presenter.live.QuestionPresenterImpl;
import com.zalrerex.sdk.presenter.live.VotePresenterImpl;
import com.zalrerex.sdk.socket.SocketManager;
import com.zalrerex.utils.HandlerUtil;
import com.zalrerex.utils.StringUtil;
import com.zalrerex.whiteboard.config.WBConfig;
import com.zalrerex.whiteboard.util.DrawableIDGenerateTool;

import io.socket.client.Ack;
import io.socket.emitter.Emitter;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播控制类~
 */
public abstract class BaseLiveManager {
    /**
     * Created in init() from the video and whiteboard parsers; replayed start commands and paged
     * commands all go through it.
     */
    protected LiveCmdDispatcher cmdDispatcher;

    /**
     * Shared singleton taken in initPresenters(); it stays null until init() runs, which is why
     * most public methods check it first.
     */
    SocketManager socketManager;

    protected ChatPresenterImpl chatPresenter;
    protected QuestionPresenterImpl questionPresenter;
    protected MemberPresenterImpl memberPresenter;
    /**
     * Built with cmdDispatcher, so initPresenters() must run after the dispatcher is created, as
     * init() does.
     */
    private VideoWhiteboardCmdPresenterImpl videoWhiteboardCmdPresenter;
    protected VotePresenterImpl votePresenter;
    public  LiveOperatorsDispatcher operatorsDispatcher;
    protected WhiteboardDispatcher whiteboardDispatcher;
    protected VideoDispatcher videoDispatcher;

    private VideoCmdParser videoCmdParser;
    protected WhiteboardCmdParser whiteboardCmdParser;

    protected String liveId;//当前直播的id
    protected RoomInfo roomInfo;
    /**
     * Holds "wait" until data arrives, then "start" or "stop", set by liveStart()/liveStop() or by
     * initLive() when the server reports a stopped session.
     */
    public String initLiveStatus = "wait";//直播初始化状态

    public boolean isReload = false;

    private LiveInitModel liveInitModel;
    private GetCommandModel commandModel;
    //直播初始化信息
    public LiveInitInfo liveInitInfo;

    public Context appContext;

    /**
     * Keeps only the application context, so the manager does not hold on to an activity.
     */
    public BaseLiveManager(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Called at the end of init(), after cmdDispatcher exists; each call replaces every presenter
     * field with a new instance.
     */
    protected void initPresenters() {
        ZalreRexLogger.i("初始化socket广播监听");
        socketManager = SocketManager.getInstance();
        chatPresenter = new ChatPresenterImpl(appContext);
        questionPresenter = new QuestionPresenterImpl();
        memberPresenter = new MemberPresenterImpl(appContext);
        videoWhiteboardCmdPresenter = new VideoWhiteboardCmdPresenterImpl(cmdDispatcher);
        votePresenter = new VotePresenterImpl(appContext);
    }

    /**
     * 添加监听器
     */
    public void addOnSocketConnectionListener(OnSocketConnectListener l) {
        if (socketManager != null) {
            socketManager.addOnConnectionListener(l);
        }
    }

    /**
     * Called by initLive() after the socket has been told to connect, so liveInitInfo and roomInfo
     * are already set.
     */
    protected abstract void onLiveInitialized() throws IllegalAccessException, JSONException;

    /**
     * Replays the starting commands stored in the init data, and only when its action is "start".
     * Reflection finds every declared field whose name contains "step", reads it as a String and
     * skips empty ones; a field with such a name that is not a String throws ClassCastException.
     * Requires liveInitInfo to be non-null and cmdDispatcher to have been built by init().
     */
    protected final void sendStartCommands() throws IllegalAccessException {
        InitDataBean initData = liveInitInfo.getInitData();

        if (initData == null || !TextUtils.equals("start", initData.getAction())) {
            return;
        }

        ZalreRexLogger.i("发送开始直播指令");

        Field[] fields = initData.getClass().getDeclaredFields();

        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            f.setAccessible(true);
            if (f.getName().contains("step")) {
                String step = (String) f.get(initData);

                if (TextUtils.isEmpty(step)) {
                    continue;
                }

                // Flips the "hd" flag from "f" to "t" inside the command text, so {"hd":"f"}
                // becomes {"hd":"t"} before dispatch.
                if (step.contains("\"hd\":\"f\""))
                    step = step.replace("\"hd\":\"f\"", "\"hd\":\"t\"");

                // Both flags are false here, the same values getPageCommand() passes for paged
                // commands.
                cmdDispatcher.receiverCmd(step, false, false);
            }
        }
    }

    /**
     * 清除监听器
     */
    public void clearOnSocketConnectionListener() {
        if (socketManager != null) {
            socketManager.clearOnConnectionListener();
        }
    }

    /**
     * 发送消息
     *
     * @param event 事件
     * @param msg   需要发送的消息
     */
    public void emit(String event, String msg, final Callback callback) {
        // Checks run in this order: empty message, missing or disconnected socket, JSON text
        // (handed to the JSONObject overload), then chat and question events routed to their
        // presenters. A plain-text message for any other event is not sent and no callback fires.
        // With a null callback, the first two checks are skipped.
        try {
            if (TextUtils.isEmpty(msg) && callback != null) {//发送认为空时直接回调
                callback.failed("消息不能为空");

                return;
            }

            if ((socketManager == null || !socketManager.connected()) && callback != null) {
                callback.failed("服务未连接");
                return;
            }

            if (StringUtil.isJson(msg)) {
                emit(event, new JSONObject(msg), callback);
                return;
            }

            if ("chat:send".equals(event) && chatPresenter != null) {
                chatPresenter.sendMessage(msg, callback);
                return;
            }

            if ("question:ask".equals(event) && questionPresenter != null) {
                questionPresenter.send(msg, callback);
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (callback != null) callback.failed(e.getMessage());
        }
    }

    /**
     * 发送消息
     *
     * @param event 事件
     * @param json  需要发送的json数据
     */
    public void emit(String event, JSONObject json, final Callback callback) {
        // Unlike the text overload, this only checks that the socket exists, not that it is
        // connected.
        if (socketManager == null && callback != null) {
            callback.failed("服务未连接");
            return;
        }

        try {
            // Sign-in does not go over the socket: the sign_id from the payload is sent by HTTP,
            // and the reply is delivered through the same Ack a socket reply would use.
            if ("sign:in".equals(event)) {
                Ack ack = null;
                JSONObject jsonObject = null;
                // Packs the payload with an Ack that posts the first reply argument to
                // callback.success on the UI thread; the loop below unpacks the two by type.
                Object[] objects = new Object[]{
                        json,
                        new Ack() {
                            @Override
                            public void call(final Object... args) {
                                if (callback != null && args != null && args.length > 0) {
                                    HandlerUtil.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.success(args[0]);
                                        }
                                    });
                                }
                            }
                        }
                };

                for (int i = 0; i < 2; i++) {
                    if (objects[i] instanceof Ack) {
                        ack = (Ack) objects[i];
                    } else {
                        jsonObject = (JSONObject) objects[i];
                    }
                }

                if (jsonObject != null && jsonObject.optString("sign_id") != null) {
                    String signId = jsonObject.optString("sign_id");

                    final Ack finalAck = ack;
                    HttpRequester.signIn(liveId, signId, new BaseObserver<ResponseBody>() {

                        @Override
                        public void onError(Throwable e) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // A network error reaches the Ack as a JSON object with code -1000
                                // and the exception message, so callers see one reply shape for
                                // both outcomes.
                                jsonObject.put("code", -1000);
                                jsonObject.put("msg", e.getMessage());
                                if (finalAck != null) finalAck.call(jsonObject);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(ResponseBody value) {
                            try {
                                // The body is read once and parsed as JSON; a body that is not
                                // JSON is only printed, and the Ack is not called.
                                String body = value.string();
                                JSONObject jsonObject = new JSONObject(body);
                                if (finalAck != null) finalAck.call(jsonObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if (ack != null) {
                    // Reached when the payload is null; the -1001 reply goes through the same Ack
                    // and so arrives at callback.success.
                    JSONObject jo = new JSONObject();
                    jo.put("code", -1001);
                    jo.put("msg", "sign id is null");
                    ack.call(jo);
                }
                return;
            }

            // Other events go straight to the socket, and here the reply is not posted to the UI
            // thread, unlike sign-in.
            socketManager.emit(event, json, new Ack() {
                @Override
                public void call(Object... args) {
                    if (callback != null && args != null && args.length > 0)
                        callback.success(args[0]);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            if (callback != null) callback.failed(e.getMessage());
        }
    }

    /**
     * 获取直播已进行的时长（毫秒）
     */
    public long getCurrentPlayTotalTime() {
        // Room times are in seconds and the result is in milliseconds: start 1000 and now 1600
        // give (1600 - 1000) * 1000 = 600000. A start time of 0, as set by resetStartTime(),
        // yields 0.
        long playTotalTime = 0;

        if (getRoomInfo() != null) {
            long nowTime = getRoomInfo().getNowTime();
            long startTime = getRoomInfo().getStartTime();

            if (startTime != 0) {
                playTotalTime = (nowTime - startTime) * 1000;
            }
        }
        return playTotalTime;
    }

    /**
     * 按页获取指令
     */
    public void getPageCommand(int num) {
        if (commandModel != null) {
            // Page num is requested with the global token, and each non-null page is passed to
            // cmdDispatcher; nothing happens before init() creates commandModel.
            commandModel.getCommand(MtConfig.token, num, new OnPageCommandCallback() {
                @Override
                public void success(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        cmdDispatcher.receiverCmd(jsonObject, false, false);
                    }
                }

                @Override
                public void failed(String msg) {
                    //没有指令返回了
                }
            });
        }
    }

    /**
     * 获取初始化过程，解析状态
     *
     * @return 返回初始化过程中的状态
     */
    public String getInitLiveStatus() {
        return initLiveStatus;
    }


    /**
     * 获取模块数据
     */
    @Deprecated
    public ModuleConfig getModuleConfig() {
        return liveInitInfo != null ? liveInitInfo.getModuleConfig() : null;
    }

    /**
     * 获取模块数据帮助类
     */
    public ModuleConfigHelper getModuleConfigHelper() {
        return liveInitInfo != null ? liveInitInfo.getModuleConfigHelper() : null;
    }

    /**
     * 获取直播间的全部信息
     */
    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    /**
     * 获取投票详情
     *
     * @param voteId   投票id
     * @param callback 回调
     */
    public void getVoteDetail(String voteId, Callback callback) {
        if (votePresenter != null) votePresenter.getVoteDetail(voteId, liveId, callback);
    }

    /**
     * 初始化
     *
     * @param whiteboardDispatcher 白板分发
     * @param videoDispatcher      视频分发
     * @param operatorsDispatcher  直播操作分发
     */
    public void init(WhiteboardDispatcher whiteboardDispatcher, VideoDispatcher videoDispatcher,
                     LiveOperatorsDispatcher operatorsDispatcher) {
        // Must run before initLive(), presenter-based calls and release(). Calling it again
        // rebuilds the parsers, dispatcher, models and presenters from the new dispatchers.
        ZalreRexLogger.i("初始化LiveManager");

        this.operatorsDispatcher = operatorsDispatcher;
        this.whiteboardDispatcher = whiteboardDispatcher;
        this.videoDispatcher = videoDispatcher;
        videoCmdParser = new VideoCmdParser(videoDispatcher);
        whiteboardCmdParser = new WhiteboardCmdParser(whiteboardDispatcher);
        cmdDispatcher = new LiveCmdDispatcher(operatorsDispatcher, videoCmdParser,
                whiteboardCmdParser);

        liveInitModel = new LiveInitModel();
        commandModel = new GetCommandModel();

        initPresenters();
    }

    /**
     * 初始化直播数据
     */
    public void initLive(String liveId) {
        ZalreRexLogger.i("直播初始化，请求数据");
        // Status drops back to "wait" on every call, so a reload starts from a known state before
        // the response arrives.
        this.liveId = liveId;
        this.initLiveStatus = "wait";

        liveInitModel.init(liveId, new LiveInitModel.OnLiveInitCallback() {

            @Override
            public void onInitFail(int errorCode, String msg) {
                //1262时需从data里面的action判断直播状态
                if (errorCode == 1262 && StringUtil.isJson(msg)) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                        String data = jsonObject.optString("msg", "数据加载失败");
                        if (dataJsonObject != null) {
                            String action = dataJsonObject.optString("action");
                            if ("stop".equals(action)) {
                                initLiveStatus = action;
                                if (operatorsDispatcher != null)
                                    operatorsDispatcher.onInitSuccess();
                                return;
                            }
                        }
                        if (operatorsDispatcher != null)
                            operatorsDispatcher.onInitFail(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (operatorsDispatcher != null)
                            operatorsDispatcher.onInitFail("数据加载失败");
                    }
                } else {
                    // Other codes pass the raw message straight to onInitFail.
                    ZalreRexLogger.i(String.format("加载直播数据失败，code:%d,msg:%s", errorCode, msg));
                    if (operatorsDispatcher != null)
                        operatorsDispatcher.onInitFail(msg);
                }
            }

            @Override
            public void onInitSuccess(LiveInitInfo liveInitInfo) throws IllegalAccessException, JSONException {
                ZalreRexLogger.i("加载直播数据成功");

                BaseLiveManager.this.liveInitInfo = liveInitInfo;

                // Room info is kept here and also published to MtConfig, where other code reads it
                // statically.
                roomInfo = MtConfig.roomInfoBean = liveInitInfo.getRoomInfo();

                // The host group goes to the whiteboard config, the SDK config and the HTTP
                // requester, so later requests use this session's hosts.
                WBConfig.hostGroup = MtConfig.hostGroup = liveInitInfo.getHostGroup();
                HttpRequester.setHostGroup(liveInitInfo.getHostGroup());
                // Requires roomInfo and its user to be present; a response without them throws
                // here, before the socket is set up.
                MtConfig.rid = roomInfo.getUser().getRoomid() + "";
                MtConfig.pid = roomInfo.getUser().getPid();
                MtConfig.xid = roomInfo.getUser().getXid();
                MtConfig.uid = roomInfo.getUser().getUid();
                MtConfig.sessionid = roomInfo.getUser().getSessionid();

                ExtBean extBean = liveInitInfo.getExt();

                if(extBean!=null){
                    MtConfig.avatarHost = extBean.getAvatarHost();
                    MtConfig.defaultAvatar = extBean.getDefaultAvatar();
                }
                ZalreRexLogger.i("初始化socket");

                BaseLiveManager.this.liveInitInfo = liveInitInfo;
                // The socket connects with the session id and xid copied from the room user just
                // above.
                Map<String, String> params = new HashMap<>();
                params.put("sessionid", MtConfig.sessionid);
                params.put("xid", MtConfig.xid);

                socketManager.init(BaseLiveManager.this.liveId, params, liveInitInfo.getWebsocket());
                socketManager.setUserAgent(UserAgentUtils.getUserAgent(appContext));
                // Reconnect attempts are capped at 4, and connect() starts before the subclass
                // hook runs.
                socketManager.setMaxResetCount(4);
                socketManager.connect();

                onLiveInitialized();
            }
        });
    }

    /***
     * 直播开始
     */
    public void liveStart() {
        setInitLiveStatus("start");
    }

    /***
     * 直播结束
     */
    public void liveStop() {
        // Zeroing the start time makes getCurrentPlayTotalTime() return 0 after the session ends.
        this.resetDurationTime();
        this.resetStartTime();
        setInitLiveStatus("stop");
    }

    public void off() {
        if (socketManager != null) {
            socketManager.off();
        }
    }

    public void off(String event) {
        if (socketManager != null) {
            socketManager.off(event);
        }
    }

    public void off(String event, Emitter.Listener fn) {
        if (socketManager != null) {
            socketManager.off(event, fn);
        }
    }


    /**
     * socket消息监听
     *
     * @param event           事件
     * @param htMessageListener 监听器
     */
    @Deprecated
    public void on(String event, final HtMessageListener htMessageListener) {
        if (socketManager != null) {
            // Wraps the listener so anything it throws is printed and does not reach the socket.
            // The wrapper is never returned, so removing it takes off(event) rather than
            // off(event, fn).
            socketManager.on(event, new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    try {
                        htMessageListener.onMessage(args);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * socket消息监听
     *
     * @param event    事件
     * @param callback 监听器
     */
    public void on(String event, Emitter.Listener callback) {
        if (socketManager != null) {
            // The listener is registered as given, so off(event, callback) with the same object
            // removes it.
            socketManager.on(event, callback);
        }
    }

    /**
     * 退出直播,释放资源
     */
    public void release() {
        // Assumes init() ran, because the presenters and cmdDispatcher are used without null
        // checks. reset() runs first, so the socket is disconnected before it is released.
        reset();

        DrawableIDGenerateTool.release();

        if (socketManager != null) socketManager.release();

        chatPresenter.destroy();
        memberPresenter.destroy();

        votePresenter.destroy();
        videoWhiteboardCmdPresenter.destroy();
        cmdDispatcher.release();
    }

    /**
     * 移除监听器
     */
    public void removeOnSocketConnectionListener(OnSocketConnectListener onSocketConnectionListener) {
        if (socketManager != null) {
            socketManager.removeOnConnectionListener(onSocketConnectionListener);
        }
    }

    /**
     * 清除上次配置的的参数
     */
    public void reset() {
        // Clears per-session state and disconnects, but keeps the socket, presenters and
        // dispatcher so initLive() can be called again; roomInfo is left as is.
        isReload = false;
        initLiveStatus = "wait";
        liveInitInfo = null;
        // Puts the shared channel constant back to its default for the next session.
        MtConsts.CHANNEL = MtConsts.DEFAULT;
        socketDisconntect();
        if (cmdDispatcher != null) cmdDispatcher.reset();
    }

    /**
     * 重置时间为0
     */
    public void resetDurationTime() {
        if (liveInitInfo != null) {
            liveInitInfo.setDuration(0);
        }
    }

    /**
     * 重置时间为0
     */
    public void resetStartTime() {
        if (getRoomInfo() != null) {
            getRoomInfo().setStartTime(0);
        }
    }

    public void setInitLiveStatus(String initLiveStatus) {
        this.initLiveStatus = initLiveStatus;
    }

    public void setLiveTitle(String title){
        if(roomInfo != null){
            roomInfo.setLiveTitle(title);
        }
    }

    public void setOnDispatchChatListener(HtDispatchChatMessageListener onDispatchChatListener) {
        if (chatPresenter != null) {
            chatPresenter.setOnDispatchChatListener(onDispatchChatListener);
        }
    }

    public void setOnDispatchVoteListener(HtVoteListener htVoteListener) {
        if (votePresenter != null) {
            votePresenter.setHtVoteListener(htVoteListener);
        }
    }

    public void setOnMemberForceoutListener(OnMemberForceoutListener onMemberForceoutListener) {
        if (memberPresenter != null)
            memberPresenter.setOnMemberForceoutListener(onMemberForceoutListener);
    }

    public void setOnMemberKickListener(OnMemberKickListener onMemberKickListener) {
        if (memberPresenter != null) {
            memberPresenter.setOnMemberKickListener(onMemberKickListener);
        }
    }

    /**
     * 停止socket连接，不再接受消息，但未销毁
     */
    public void socketDisconntect() {
        if (socketManager != null) {
            socketManager.disConnect();
        }
    }

    /**
     * 提交投票数据
     *
     * @param voteId   投票id
     * @param answer   答案
     * @param callback 回调
     */
    public void vote(String voteId, String answer, Callback callback) {
        // The current liveId is passed along, so votes rely on initLive() having run.
        if (votePresenter != null) {
            votePresenter.vote(voteId, answer, liveId, callback);
        }
    }
}
