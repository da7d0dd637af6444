/*
 * Wraps the RTC engine for one channel. connectRtc creates the engine and starts loading channel
 * data, up and down move users on and off the stage, and engine callbacks for join, first frame,
 * user joined or offline, network quality and errors become member, status and error
 * notifications. Up-stage users are kept in an RtcUserCacher. Until the engine is marked ready,
 * requests for video views are queued in pendingUsers and answered with placeholder SurfaceViews,
 * and upPendingUsers later replays the queue through up. In mix mode, leaving the stage
 * disconnects RTC entirely; otherwise the engine is only switched to the audience configuration.
 */
package com.zalrerex.sdk.rtc;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import com.zalrerex.rtc.RtcEngineHandler;
import com.zalrerex.rtc.openlive.config.RtcVideoType;
import com.zalrerex.rtc.openlive.event.RtcEventListener;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.ErrorEvent;
import com.zalrerex.sdk.event.ListenerManager;
import com.zalrerex.sdk.log.ZalreRexLogger;
import com.zalrerex.sdk.model.RtcModel;
import com.zalrerex.sdk.rtc.desktop.DesktopModeController;
import com.zalrerex.sdk.rtc.entity.RtcInfoRepository;
import com.zalrerex.sdk.rtc.entity.RtcUserCacher;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;
import com.zalrerex.sdk.rtc.entity.VideoProfile;
import com.zalrerex.sdk.rtc.interfaces.OnRtcErrorListener;
import com.zalrerex.sdk.rtc.interfaces.OnRtcMemberListener;
import com.zalrerex.sdk.rtc.interfaces.OnRtcStatusListener;
import com.zalrerex.utils.checkNetUtil.CheckNetSpeed;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * RTC逻辑类
 */
public class RtcController implements RtcEventListener {

    public interface OnRtcJoinAndFirstFrameListener {
        void onDesktopSuccess();

        void onJoinChannelSuccess();
    }

    /**
     * Null until connectRtc and again after disconnectRtc; every engine call below checks it.
     */
    RtcEngineHandler engine;//rtc引擎
    private String channelName;
    /**
     * Initialized here and never set to null in this class, so the unguarded uses below cannot
     * meet null.
     */
    private RtcUserCacher userCacher = new RtcUserCacher();//用户管理
    /**
     * Decides whether leaving the stage disconnects RTC (true) or only switches to audience
     * (false); release sets it back to false.
     */
    private boolean mix = false;//是否是混流
    private OnRtcStatusListener statusListener;
    private DesktopModeController desktopPresenter;
    private OnRtcJoinAndFirstFrameListener joinAndFrameListener;
    private Context context;
    OnRtcErrorListener errorListener;
    OnRtcMemberListener memberListener;
    /**
     * Volatile because it is written from callbacks and read on whichever thread asks for a view.
     */
    volatile boolean engineReady = false;

    /**
     * Users whose views were requested before the engine was ready. upPendingUsers drains the
     * queue and disconnectRtc clears it.
     */
    ConcurrentLinkedQueue<RtcUserEntity> pendingUsers;

    VideoProfile videoProfile;


    public RtcController(Context context, String channelName, VideoProfile videoProfile) {
        this.channelName = channelName;
        this.context = context;
        this.videoProfile = videoProfile;

        pendingUsers = new ConcurrentLinkedQueue<>();

        errorListener = (OnRtcErrorListener) ListenerManager.getInstance().getListener(4099);
        memberListener = (OnRtcMemberListener) ListenerManager.getInstance().getListener(4114);
        ListenerManager.getInstance().getListener(4100);
    }

    private SurfaceView createRemoteView(RtcUserEntity entity) {
        SurfaceView surfaceView = null;
        // Returns null when there is no engine and a real remote view when the engine is ready.
        // Otherwise it queues the user and returns a blank placeholder that is not bound to any
        // stream.
        if (engine != null) {
            if (engineReady) {
                surfaceView = engine.setUpVideo(entity.getXid(), RtcVideoType.VIDEO_REMOTE);
            } else {
                //如果加入频道未成功，将用户添加到缓存列表，等待加入成功后，再添加视频窗口
                pendingUsers.add(entity);
                surfaceView = new SurfaceView(context);
            }
        }

        return surfaceView;
    }

    static boolean setEngineReady(RtcController controller, boolean ready) {
        controller.engineReady = true;
        return true;
    }

    /**
     * 为等待队列中的用户上讲台并通知
     */
    static void upPendingUsers(RtcController controller) {
        if (controller.pendingUsers != null && !controller.pendingUsers.isEmpty()) {
            // The size is read once, so users queued again by up during the loop are not polled in
            // the same pass, and the loop cannot run forever.
            int count = controller.pendingUsers.size();
            for (int i = 0; i < count; i++) {
                RtcUserEntity entity = controller.pendingUsers.poll();
                if (entity != null) {
                    // Each user goes through up again: the cache entry is re-added, and the local
                    // user gets createLocalVideo while others get a remote view only if the cacher
                    // reports them up.
                    SurfaceView surfaceView = controller.up(entity.isMe(), entity);
                    if (controller.memberListener != null) {
                        controller.memberListener.onUp(entity, surfaceView);
                    }
                }
            }
        }
    }

    /**
     * 添加上麦用户信息
     */
    public void addUpUserEntity(RtcUserEntity userEntity) {
        if (userCacher != null && userEntity != null) {
            userCacher.addUpUser(userEntity);
        }

    }

    /**
     * 缓存上麦用户信息
     */
    public void addUpUserMap(Map<Integer, RtcUserEntity> userEntityMap) {
        if (userCacher != null && userEntityMap != null) {
            userCacher.addUpUserMap(userEntityMap);
        }
    }

    /**
     * 添加主播展示
     */
    public void addZhuboEntity(RtcUserEntity userEntity) {
        if (userCacher != null && userEntity != null) {
            userCacher.addZhuboEntity(userEntity);
        }
    }

    /**
     * 调节播放音量
     */
    public void adjustPlaybackSignalVolume(int offset) {
        if (null != engine) {
            engine.adjustPlaybackSignalVolume(offset);
        }
    }

    public void clearRtcUpUserCache() {
        if (null != userCacher) {
            userCacher.clearAll();
        }
    }

    /**
     * 学生端设置音频状态，等待服务器指令
     *
     * @param isLocalUid 是否是本人
     */
    public RtcUserEntity closeAudio(int xid, boolean isLocalUid, int status) {
        // The engine mutes only the local stream; for any other xid only the cached audio status
        // changes.
        if (isLocalUid) {
            if (null != engine) {
                engine.muteLocalAudioStream(true);
            }
        }
        // Returns the updated cached entity, or null when there is no cacher.
        return userCacher != null ? userCacher.updateAudio(xid, status) : null;
    }

    /**
     * 学生端设置视频状态，等待服务器指令
     *
     * @param isLocalUid 是否是本人
     */
    public RtcUserEntity closeVideo(int uid, boolean isLocalUid, int status) {
        if (isLocalUid) {
            if (null != engine) {
                engine.enableLocalVideo(false);
            }
        }
        return userCacher != null ? userCacher.updateVideo(uid, status) : null;
    }

    /**
     * 连接RTC
     */
    public void connectRtc(RtcUserEntity userEntity) {
        // The engine is created once and reused on later calls until disconnectRtc clears it.
        if (engine == null) {
            engine = new RtcEngineHandler(context);
            engine.setRtcEventListener(this);
        }

        RtcModel rtcModel = new RtcModel();
        // Channel data loading is delegated to RtcModel, and the observer is given this controller
        // and the user entity for handling the result.
        rtcModel.initRtcData(channelName, new RtcDataObserver(this, userEntity));
    }

    public View createDesktopVideo() {
        SurfaceView desktopSurfaceView = null;

        if (engine != null) {
            ZalreRexLogger.i("创建桌面视频");
            // Uid 2 is the stream that onFirstRemoteVideoDecoded treats as the desktop share.
            desktopSurfaceView = engine.setUpVideo(2, RtcVideoType.VIDEO_REMOTE);
        }

        return desktopSurfaceView;
    }

    /**
     * 创建本地视频，如果视频频道还未加入成功，将信息添加到等待队列，等待加入频道成功后，再启动预览
     */
    public SurfaceView createLocalVideo(RtcUserEntity userEntity) {
        SurfaceView surfaceView = null;
        if (userEntity != null) {
            // Apply status 2 is stored as soon as a local video is requested, even before the
            // engine is ready, and autoApplyUp skips applying while it holds.
            RtcInfoRepository.getInstance().setUserApplyStatus(2);
            if (null != engine) {
                if (engineReady) {
                    // Configures the engine with 1 before creating the preview; switchAudience
                    // uses 2.
                    engine.configEngine(1);
                    surfaceView = engine.createLocalVideo(userEntity.getXid(), userEntity.isAudioOpen(), userEntity.isVideoOpen());
                } else {
                    pendingUsers.add(userEntity);
                    surfaceView = new SurfaceView(context);
                }
            }
        }

        return surfaceView;
    }

    public void disconnectRtc() {
        // The engine is marked unready and the queue is cleared first, so callbacks that arrive
        // during teardown create only placeholders. The desktop share is stopped only when a
        // presenter was set through setDesktopPerseneter.
        engineReady = false;
        pendingUsers.clear();

        if (desktopPresenter != null && desktopPresenter.isStartedRtcDesktop()) {
            desktopPresenter.stopRtcDesktop();
        }

        if (null != engine) {
            engine.leaveChannel();
            engine.release();
            engine = null;
        }
    }

    /**
     * 下讲台
     */
    public void down(boolean isMe, RtcUserEntity downUserEntity) {
        if (downUserEntity != null) {
            ZalreRexLogger.i("下讲台");
            // The cache entry is removed for any user; only the local user's departure changes the
            // engine.
            removeUpUserEntity(downUserEntity.getXid());
            if (isMe) {
                // Setting the apply status back to 0 lets autoApplyUp apply again.
                RtcInfoRepository.getInstance().setUserApplyStatus(0);
                if (mix) {
                    disconnectRtc();
                } else {
                    switchAudience();
                }
            }
        }
    }

    public boolean getIsMix() {
        return mix;
    }

    /**
     * 获取上麦用户信息
     */
    public RtcUserEntity getUpUserEntity(int xid) {
        return userCacher.getUpUserEntity(xid);
    }

    /**
     * 被踢下讲台
     */
    public void kicked(boolean isSwitchAudience, RtcUserEntity downUserEntity) {
        ZalreRexLogger.i("被下讲台");
        if (downUserEntity != null) {
            removeUpUserEntity(downUserEntity.getXid());
            // Unlike down, the caller decides whether the engine changes, through isSwitchAudience
            // rather than by who the user is.
            if (isSwitchAudience) {
                RtcInfoRepository.getInstance().setUserApplyStatus(0);
                if (mix) {
                    disconnectRtc();
                } else {
                    switchAudience();
                }
            }
        }
    }

    @Override
    public void onConnectionInterrupted() {
        if (statusListener != null) {
            statusListener.onConnectionInterrupted();
        }
    }

    @Override
    public void onConnectionLost() {

    }

    @Override
    public void onError(int err) {
        if (errorListener != null) {
            errorListener.onError(err, ErrorEvent.contains(err));
        }
    }

    @Override
    public void onFirstLocalVideoFrame() {
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid) {
        // Only the desktop stream with uid 2 is reported; first frames from other users are
        // ignored.
        if (uid == 2) {
            if (null != joinAndFrameListener) {
                joinAndFrameListener.onDesktopSuccess();
            }
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        if (joinAndFrameListener != null) {
            // Joins reported for other uids are ignored, and parseInt throws if MtConfig.xid is
            // not numeric.
            if (uid == Integer.parseInt(MtConfig.xid)) {
                joinAndFrameListener.onJoinChannelSuccess();
            }
        }
    }

    @Override
    public void onNetworkQuality(int quality) {
        //更新网络状态，显示用户信号图标
        CheckNetSpeed.getInstance().setRtcNetWorkQuality(quality);
    }

    @Override
    public void onRejoinChannelSuccess() {
        if (statusListener != null) {
            statusListener.onReConnectSuccess();
        }
    }

    @Override
    public void onStreamPublish(int uid) {

    }

    /**
     * rtc加入频道通知
     */
    @Override
    public void onUserJoined(int uid, int elapsed) {
        // The desktop uid 2 is not treated as a member.
        if (uid != 2) {
            // Views come from two directions: here, when the engine reports a join for a user the
            // cacher has as up, and in up, when a user is put on stage. Both paths go through
            // createRemoteView.
            userCacher.addRtcCmd(uid);
            if (userCacher.isUserUp(uid)) {
                RtcUserEntity userEntity = userCacher.getUpUserEntity(uid);
                SurfaceView surfaceView = null;
                if (userEntity != null) {
                    surfaceView = createRemoteView(userEntity);
                }

                // Nothing is sent when there is no engine, because createRemoteView then returns
                // null. Before the engine is ready the listener gets the placeholder, and
                // upPendingUsers reports the user again later.
                if (memberListener != null && userEntity != null && surfaceView != null) {
                    memberListener.onUp(userEntity, surfaceView);
                }

            }
        }
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {

    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {

    }

    /**
     * 上讲台用户掉线通知
     */
    @Override
    public void onUserOffline(int uid, int reason) {
        // Offline users are reported only while a class is live, and only if the cacher knows the
        // uid.
        if (MtConfig.isLiving && memberListener != null) {
            if (!userCacher.contains(uid)) {
                return;
            }
            memberListener.onOffline(userCacher.getUpUserEntity(uid), reason);
        }
    }

    @Override
    public void onWarning(int warn) {

    }

    /**
     * 开启音频
     */
    public RtcUserEntity openAudio(int uid, boolean isLocalUid, int status) {
        if (isLocalUid) {
            if (null != engine) {
                engine.muteLocalAudioStream(false);
            }
        }
        return userCacher != null ? userCacher.updateAudio(uid, status) : null;
    }

    /**
     * 开启视频
     */
    public RtcUserEntity openVideo(int uid, boolean isLocalUid, int status) {
        if (isLocalUid) {
            if (null != engine) {
                engine.enableLocalVideo(true);
            }
        }
        return userCacher != null ? userCacher.updateVideo(uid, status) : null;
    }

    public void release() {
        clearRtcUpUserCache();
        mix = false;
        // disconnectRtc also clears the pending queue and stops any running desktop share.
        disconnectRtc();
    }

    public RtcUserEntity removeUpUserEntity(int uid) {
        return userCacher.remove(uid);
    }

    public void rtcUpUserListClear() {
        if (null != userCacher) {
            userCacher.clearRtcUpUser();
        }
    }

    public void setDesktopPerseneter(DesktopModeController desktopPresenter) {
        this.desktopPresenter = desktopPresenter;
    }

    /**
     * 直播是否为混流
     */
    public void setIsMix(boolean mix) {
        this.mix = mix;
    }

    @Deprecated
    public void setIsSupportRemoteBluebooth(boolean isSupportRemoteClickPerviewMic) {
    }

    public void setOnRtcJoinAndFirstFrameListener(OnRtcJoinAndFirstFrameListener onRtcJoinAndFirstFrameListener) {
        joinAndFrameListener = onRtcJoinAndFirstFrameListener;
    }

    public void setOnRtcStatusListener(OnRtcStatusListener onRtcStatusListener) {
        statusListener = onRtcStatusListener;
    }

    public void switchAudience() {
        if (null != engine) {
            engine.configEngine(2);
        }
    }

    /**
     * 打开／关闭本地麦克风
     */
    public RtcUserEntity switchAudio(boolean isOpen) {
        if (null != engine) {
            engine.muteLocalAudioStream(!isOpen);
        }
        // Stores status 11 when opening and 10 when closing, the same pair switchVideo uses; the
        // local uid comes from MtConfig.xid.
        return userCacher != null ? userCacher.updateAudio(Integer.parseInt(MtConfig.xid), isOpen ? 11 : 10) : null;
    }

    /**
     * 前后摄像头切换
     */
    public void switchCamera() {
        if (null != engine) {
            engine.switchCamera();
        }
    }

    /**
     * 打开／关闭摄像头
     */
    public RtcUserEntity switchVideo(boolean isOpen) {
        if (null != engine) {
            engine.enableLocalVideo(isOpen);
        }

        return userCacher != null ? userCacher.updateVideo(Integer.parseInt(MtConfig.xid), isOpen ? 11 : 10) : null;
    }

    /**
     * 上讲台
     */
    public SurfaceView up(boolean isMe, RtcUserEntity upUserEntity) {
        SurfaceView surfaceView = null;
        if (upUserEntity != null) {
            ZalreRexLogger.i("上讲台");
            // The user is cached even when there is no engine, so a later onUserJoined for this
            // uid can still find the entity.
            addUpUserEntity(upUserEntity);
            if (engine != null) {
                if (isMe) {//上讲台人员为自己
                    surfaceView = createLocalVideo(upUserEntity);
                } else {
                    // A remote user gets a view here only if the cacher reports them up; otherwise
                    // onUserJoined creates it when the engine reports the join.
                    if (userCacher.isUserUp(upUserEntity.getXid())) {//上讲台人员不为自己且已加入rtc，则创建远程视频窗口
                        surfaceView = createRemoteView(upUserEntity);
                    }
                }
            }
        }
        // Null when the entity is null, when there is no engine, or when a remote user is not yet
        // reported up.
        return surfaceView;
    }

    public RtcUserEntity updateDrawPower(int uid, int power) {
        return userCacher.updateDrawPower(uid, power);
    }

    public void updateScore(int uid, int score) {
        userCacher.updateScore(uid, score);
    }
}
