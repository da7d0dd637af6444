/*
 * Drives an RTC live session on top of the base live manager. init registers a socket reconnect
 * hook and creates the award and interaction emitters. onLiveInitialized then builds the
 * RtcPresenter from the user camera info and wires this class in as its join, desktop-mode and
 * status listener, and liveStart connects RTC for the local user. RTC and socket events come back
 * through the listener methods, which post quality statistics and forward the events to app
 * listeners fetched from ListenerManager. liveStop, reset and release tear the presenter down to
 * increasing degrees.
 */
package com.zalrerex.sdk.rtc;

import android.content.Context;
import android.view.ViewGroup;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.consts.MtConsts;
import com.zalrerex.sdk.event.ListenerManager;
import com.zalrerex.sdk.event.LiveOperatorsDispatcher;
import com.zalrerex.sdk.event.OnVideoChangeListener;
import com.zalrerex.sdk.http.QualityStatistical;
import com.zalrerex.sdk.log.ZalreRexLogger;
import com.zalrerex.sdk.module.VideoModeType;
import com.zalrerex.sdk.presenter.BaseLiveManager;
import com.zalrerex.sdk.presenter.IMultiMediaViewDispatcher;
import com.zalrerex.sdk.presenter.InterActionDispatcher;
import com.zalrerex.sdk.presenter.InterActionEmitter;
import com.zalrerex.sdk.presenter.VideoDispatcher;
import com.zalrerex.sdk.presenter.WhiteboardDispatcher;
import com.zalrerex.sdk.presenter.WhiteboardPresenterImpl;
import com.zalrerex.sdk.rtc.desktop.DesktopModeController;
import com.zalrerex.sdk.rtc.power.InnerDrawPowerListener;
import com.zalrerex.sdk.rtc.entity.AwardEntity;
import com.zalrerex.sdk.rtc.entity.RtcInfo;
import com.zalrerex.sdk.rtc.entity.RtcInfoRepository;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;
import com.zalrerex.sdk.rtc.entity.UserCameraInfo;
import com.zalrerex.sdk.rtc.impl.AwardEmitter;
import com.zalrerex.sdk.rtc.interfaces.OnAwardListener;
import com.zalrerex.sdk.rtc.interfaces.OnRtcStatusListener;
import com.zalrerex.sdk.rtc.interfaces.OnWhiteboardPowerListener;
import com.zalrerex.sdk.socket.SocketManager;
import com.zalrerex.utils.checkNetUtil.CheckNetSpeed;

import io.socket.emitter.Emitter;

/**
 * rtc管理类
 */
public class LiveRtcManager extends BaseLiveManager implements RtcController.OnRtcJoinAndFirstFrameListener, DesktopModeController.DesktopModeChangeListener, AwardEmitter.OnInnerAwardListener, OnRtcStatusListener {

    /**
     * Created only in onLiveInitialized and only when the init info carries camera info, so every
     * use below is null-checked.
     */
    private RtcPresenter rtcPresenter;
    private UserCameraInfo cameraInfo;
    /**
     * Read only when the presenter is created in onLiveInitialized, so setDesktopViewContainer
     * must run before that to reach the presenter.
     */
    private ViewGroup desktopViewContainer;
    /**
     * App-side status listener looked up in onLiveInitialized; the status callbacks below forward
     * to it and are dropped while it is null.
     */
    private OnRtcStatusListener statusListener;
    private OnWhiteboardPowerListener whiteboardPowerListener;
    private InterActionDispatcher interActionDispatcher;
    private AwardEmitter awardEmitter;
    private InterActionEmitter interActionEmitter;

    public LiveRtcManager(Context context) {
        super(context);
    }

    /**
     * 通知视频模式切换中
     */
    private void notifyVideoModeChanging(int from, int to) {
        // The listener is looked up on each call, so a listener registered or removed later is
        // honoured.
        if (getVideoChangeListener() != null) {
            getVideoChangeListener().onVideoModeChanging(from, to);
        }
    }

    /**
     * 自动上讲台
     */
    synchronized final void autoApplyUp() {
        // Applies only when all of these hold: camera info exists with auto-up flag 1, the initial
        // room action was "start", the socket is connected, the local user is not already up, and
        // the apply status is not 2 (the value createLocalVideo stores once local video is
        // requested). Being synchronized serialises the socket-connect and channel-join callbacks,
        // which both call this.
        if (cameraInfo != null && cameraInfo.getAutoUp() == 1) {
            if ("start".equals(initLiveStatus)) {
                if (SocketManager.getInstance().connected() && !cameraInfo.isCurrentUserUp() && RtcInfoRepository.getInstance().getUserApplyStatus() != 2) {
                    ZalreRexLogger.i("自动申请上讲台");
                    // The proxy is null until the presenter exists, so a call before
                    // onLiveInitialized does nothing.
                    RtcOperatorProxy rtcOperatorProxy = getRtcOperatorProxy();
                    if (rtcOperatorProxy != null) {
                        rtcOperatorProxy.apply(null);
                    }
                }
            }
        }
    }

    private static OnVideoChangeListener getVideoChangeListener() {
        // Returns null instead of casting when nothing is registered under this key, so callers
        // need only a null check.
        if (!ListenerManager.getInstance().isContainsListener(4116)) {
            return null;
        } else {
            return (OnVideoChangeListener) ListenerManager.getInstance().getListener(4116);
        }
    }

    /**
     * 初始化成功处理
     */
    @Override
    protected final void onLiveInitialized() throws IllegalAccessException {
        if (null != roomInfo) {
            // Kept so that autoApplyUp can check whether the room had already started.
            initLiveStatus = roomInfo.getAction();
        }
        if (null != cmdDispatcher) {
            // Commands are applied without sync and video commands are intercepted; liveStart sets
            // the same two flags again.
            cmdDispatcher.setIsCmdSync(false);
            cmdDispatcher.setIsInterceptVideoCmd(true);
            CheckNetSpeed.getInstance().setType("5");
        }
        MtConfig.ctype = 14;
        MtConsts.CHANNEL = MtConsts.RTC;

        // Without camera info no presenter is created, which leaves RTC operations, desktop video
        // and auto apply inactive for this session.
        cameraInfo = liveInitInfo.getUserCameraInfo();
        if (cameraInfo != null) {
            rtcPresenter = new RtcPresenter();
            rtcPresenter.init(appContext, liveId, cameraInfo, false);
            rtcPresenter.setDesktopVideoContainer(desktopViewContainer);
            rtcPresenter.setOnDesktopModeChangeListener(this);
            rtcPresenter.setLiveCmdDispatcher(cmdDispatcher);
            rtcPresenter.setOnRtcJoinAndFirstFrameListener(this);
            rtcPresenter.setOnRtcStatusListener(this);
            statusListener = (OnRtcStatusListener) ListenerManager.getInstance().getListener(4112);
            whiteboardPowerListener = (OnWhiteboardPowerListener) ListenerManager.getInstance().getListener(4101);
            // Draw-power changes from the presenter reach both the whiteboard presenter and the
            // app listener. The cast requires whiteboardDispatcher to be a
            // WhiteboardPresenterImpl, which is what LiveRtcSdk passes in.
            rtcPresenter.setOnInnerDrawPowerListener(new InnerDrawPowerListener(rtcPresenter, (WhiteboardPresenterImpl) whiteboardDispatcher, whiteboardPowerListener));
        }

        if (null != operatorsDispatcher) {//初始化完成，通知进入房间
            operatorsDispatcher.onInitSuccess();
        }

        sendStartCommands();

        //聊天流水
        if (!isReload && chatPresenter != null) {
            // Chat history is dispatched only on the first load and not on reload, so the list is
            // not delivered twice.
            chatPresenter.dispatchChatList(liveInitInfo.getChatList());
        }

        // interActionDispatcher is created in init, so this step is skipped if init did not run
        // first.
        if (interActionDispatcher != null) {
            interActionDispatcher.dispatchInterActionList(liveInitInfo.getInterActionList());
        }
    }

    public RtcInfo getRtcInfo() {
        return RtcInfoRepository.getInstance().getRtcInfo();
    }

    /**
     * 上下讲台，切换摄像头等操作
     */
    public RtcOperatorProxy getRtcOperatorProxy() {
        return rtcPresenter == null ? null : rtcPresenter.getRtcOperatorProxy();
    }

    @Override
    public void init(WhiteboardDispatcher whiteboardDispatcher, VideoDispatcher videoDispatcher, LiveOperatorsDispatcher operatorsDispatcher) {
        super.init(whiteboardDispatcher, videoDispatcher, operatorsDispatcher);
        // Each socket connect retries autoApplyUp, whose checks make the retry a no-op when the
        // user is already up or has already applied.
        SocketManager.getInstance().on("custom:connect:success", new Emitter.Listener() {
            @Override
            public void call(Object... args) {//socket连接成功后，再次自动申请上讲台
                autoApplyUp();
            }
        });

        awardEmitter = new AwardEmitter();
        awardEmitter.setAwardListener(this);

        // Created here, which is why setMultiMediaDispatcher has an effect only after init.
        interActionDispatcher = new InterActionDispatcher();
        interActionEmitter = new InterActionEmitter(interActionDispatcher);
    }

    @Override
    public void liveStart() {
        super.liveStart();
        if (liveInitInfo != null) {
            if (liveInitInfo.getUserCameraInfo() != null) {
                cameraInfo = liveInitInfo.getUserCameraInfo();
                cmdDispatcher.setIsCmdSync(false);
                cmdDispatcher.setIsInterceptVideoCmd(true);
                RtcInfoRepository.getInstance().setAutoUp(cameraInfo.getAutoUp());
                // MtConfig.xid must be a decimal integer string, or parseInt throws
                // NumberFormatException. The local user's entry in the up list, or null, is what
                // connectRtc receives.
                RtcUserEntity userEntity = cameraInfo == null ? null : cameraInfo.getUpUserEntity(Integer.parseInt(MtConfig.xid));
                if (rtcPresenter != null) {
                    rtcPresenter.handlerInitStatus();
                    rtcPresenter.connectRtc(userEntity);

                }
            }
        }

    }

    /**
     * 结束上课
     */
    @Override
    public void liveStop() {
        super.liveStop();

        // Clears the camera info but keeps the presenter instance, so a later liveStart can
        // reconnect through it; release does the full teardown.
        if (cameraInfo != null) {
            cameraInfo.clear();
        }

        if (rtcPresenter != null) {
            rtcPresenter.disConnectRtc();
            rtcPresenter.clear();
        }
    }

    @Override
    public void onClose() {
        if (statusListener != null) {
            statusListener.onClose();
        }
    }

    @Override
    public void onConnectionInterrupted() {
        //连接中断发送质量统计
        QualityStatistical.getInstance().startSendStatistical("", 5);

        // Runs after the statistics post, so the app is told even if no listener is set for
        // statistics.
        if (statusListener != null) {
            statusListener.onConnectionInterrupted();
        }
    }

    @Override
    public void onDesktopSuccess() {

    }

    @Override
    public void onJoinChannelSuccess() {
        //加入频道发送质量统计
        QualityStatistical.getInstance().startSendStatistical("", 1);

        // Joining the channel is one of the two automatic-apply triggers; the other is the socket
        // connect event registered in init.
        autoApplyUp();
    }

    @Override
    public void onOpen() {
        if (statusListener != null) {
            statusListener.onOpen();
        }
    }

    @Override
    public void onReConnectSuccess() {
        //重连成功发送质量统计
        QualityStatistical.getInstance().startSendStatistical("", 1);
        if (statusListener != null) {
            statusListener.onReConnectSuccess();
        }
    }

    @Override
    public void receive(AwardEntity awardEntity) {
        // The award is dropped when no app listener is registered under this key.
        if (ListenerManager.getInstance().isContainsListener(4103)) {
            ((OnAwardListener) ListenerManager.getInstance().getListener(4103)).receiveAward(awardEntity);
        }
    }

    @Override
    public void release() {
        super.release();

        if (null != rtcPresenter) {
            rtcPresenter.release();
        }
        if (awardEmitter != null) {
            awardEmitter.destroy();
        }
        if (interActionEmitter != null) {
            interActionEmitter.destroy();
        }
        // Listener and container references are dropped so that the manager holds no app objects
        // after release.
        whiteboardPowerListener = null;
        statusListener = null;
        desktopViewContainer = null;
    }

    @Override
    public void reset() {
        super.reset();
        if (null != rtcPresenter) {
            rtcPresenter.reset();
        }
        // Unlike liveStop, reset discards the camera info object itself; the next
        // onLiveInitialized or liveStart reloads it.
        cameraInfo = null;
    }

    public void setDesktopViewContainer(ViewGroup desktopViewContainer) {
        this.desktopViewContainer = desktopViewContainer;
    }

    public void setIsSupportRemoteBluetooth(boolean isSupportRemoteBluetooth) {
    }

    public void setMultiMediaDispatcher(IMultiMediaViewDispatcher multiMediaDispatcher) {
        // A no-op before init, because the dispatcher does not yet exist.
        if (interActionDispatcher != null) {
            interActionDispatcher.setMultiMediaDispatcher(multiMediaDispatcher);
        }
    }

    @Override
    public void startRtcDesktop() {
        // Only the changing notice is sent here; videoModeSwitchSuccess later sends the changed
        // notice.
        notifyVideoModeChanging(VideoModeType.RTC_MODE, VideoModeType.DESKTOP_MODE);
    }

    @Override
    public void stopRtcDesktop() {
        notifyVideoModeChanging(VideoModeType.DESKTOP_MODE, VideoModeType.RTC_MODE);
    }

    @Override
    public void videoModeSwitchSuccess() {
        if (getVideoChangeListener() != null) {
            getVideoChangeListener().onVideoModeChanged();
        }
    }
}
