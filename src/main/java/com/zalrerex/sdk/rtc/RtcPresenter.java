/*
 * Coordinates one RTC session. init builds a new RtcController for the channel and a
 * DesktopModeController and DesktopDispatcher pair tied to it. It reuses or creates the platform
 * parser, emitter and operator, and registers this object as the listener on each of them. Their
 * callbacks (join, desktop, media switches, up, down, kick, draw power, connection state) come
 * back here. Each one updates the controller or the shared RtcInfoRepository singleton, then
 * relays to whichever outward listeners are set. The local user's own up and down steps differ
 * between mix mode and split-screen mode (controller.getIsMix()). Teardown is layered: release
 * calls reset, and reset calls clear.
 */
package com.zalrerex.sdk.rtc;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.ListenerManager;
import com.zalrerex.sdk.module.VideoModeType;
import com.zalrerex.sdk.presenter.live.LiveCmdDispatcher;
import com.zalrerex.sdk.rtc.desktop.DesktopDispatcher;
import com.zalrerex.sdk.rtc.desktop.DesktopModeController;
import com.zalrerex.sdk.rtc.consts.ApplyStatus;
import com.zalrerex.sdk.rtc.entity.RtcInfo;
import com.zalrerex.sdk.rtc.entity.RtcInfoRepository;
import com.zalrerex.sdk.rtc.entity.RtcInviteEntity;
import com.zalrerex.sdk.rtc.entity.RtcRespondInviteEntity;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;
import com.zalrerex.sdk.rtc.entity.UserCameraInfo;
import com.zalrerex.sdk.rtc.impl.RtcEmitter;
import com.zalrerex.sdk.rtc.interfaces.OnRtcMediaStatusListener;
import com.zalrerex.sdk.rtc.interfaces.OnRtcMemberListener;
import com.zalrerex.sdk.rtc.interfaces.OnRtcStatusListener;
import com.zalrerex.whiteboard.util.DrawableIDGenerateTool;

import java.util.List;

public class RtcPresenter implements
        RtcController.OnRtcJoinAndFirstFrameListener,
        DesktopModeController.DesktopModeChangeListener,
        RtcOperator.RtcOperatorListener,
        OnRtcStatusListener,
        RtcPlatformParser.DrawPowerListener,
        RtcPlatformParser.InviteListener,
        RtcPlatformParser.MemberListener, RtcPlatformParser.PlatformListener {
    /**
     * A new controller is created on every init and nulled by reset. Most methods check for null,
     * so after reset they do nothing.
     */
    private RtcController controller;
    private DesktopModeController desktopPresenter;
    private DesktopDispatcher desktopDispatcher;

    /**
     * The emitter, parser and operator are created only when null. A repeated init without reset
     * keeps these instances but registers listeners on them again.
     */
    private RtcEmitter emitter;
    private RtcPlatformParser platformParser;
    private RtcOperator operator;
    private RtcOperatorProxy operatorProxy;

    /**
     * Outward listeners are set by callers and may stay null. Every relay below checks for null
     * before calling.
     */
    private DesktopModeController.DesktopModeChangeListener desktopModeChangeListener;
    private OnRtcStatusListener statusListener;
    private OnRtcMemberListener memberListener;
    private OnRtcMediaStatusListener mediaStatusListener;
    private RtcController.OnRtcJoinAndFirstFrameListener joinAndFirstFrameListener;
    private RtcPlatformParser.DrawPowerListener innerDrawPowerListener;
    private RtcPlatformParser.InnerRtcListener innerRtcListener;

    /**
     * The initial state snapshot passed to init. handlerInitStatus replays it, and reset clears
     * it.
     */
    private UserCameraInfo cameraInfo;

    /**
     * May be set before or after init. Both init and setLiveCmdDispatcher pass it the desktop
     * dispatcher, so whichever runs second makes the link.
     */
    private LiveCmdDispatcher cmdDispatcher;

    /**
     * 初始化rtc
     */
    public void init(Context context, String channelName, UserCameraInfo cameraInfo, boolean isMix) {
        // Same as the five-argument init with remote Bluetooth support turned off.
        init(context, channelName, cameraInfo, isMix, false);
    }

    /**
     * 初始化rtc
     */
    public void init(Context context, String channelName, UserCameraInfo cameraInfo, boolean isMix, boolean isSupportRemoteBluebooth) {
        // cameraInfo must be non-null, because it is dereferenced at once. Its apply status is
        // stored in the repository before anything else runs.
        this.cameraInfo = cameraInfo;
        setUserApplyStatus(ApplyStatus.parse(this.cameraInfo.getUserApplyStatus()));
        RtcInfoRepository.getInstance().setAutoUp(cameraInfo.getAutoUp());
        // Both listeners are looked up once, at init time. A listener registered in
        // ListenerManager later is not seen until the next init.
        memberListener = (OnRtcMemberListener) ListenerManager.getInstance().getListener(4114);
        mediaStatusListener = (OnRtcMediaStatusListener) ListenerManager.getInstance().getListener(4100);

        controller = new RtcController(context, channelName, cameraInfo.getVideoProfile());
        controller.setIsSupportRemoteBluebooth(isSupportRemoteBluebooth);
        controller.addZhuboEntity(cameraInfo.getZhuboEntity());
        controller.addUpUserMap(cameraInfo.getUpUserEntityHashMap());
        controller.setIsMix(isMix);
        controller.setOnRtcJoinAndFirstFrameListener(this);
        controller.setOnRtcStatusListener(this);

        // The desktop controller and the RtcController reference each other. The dispatcher wraps
        // the desktop controller and is handed to the command dispatcher when one is present.
        desktopPresenter = new DesktopModeController(null, controller);
        desktopPresenter.setDesktopListener(this);
        controller.setDesktopPerseneter(desktopPresenter);
        desktopDispatcher = new DesktopDispatcher(desktopPresenter, true);
        if (null != cmdDispatcher) {
            cmdDispatcher.setRtcDestopDispatcher(desktopDispatcher);
        }

        // When the parser is reused, its listeners are still pointed at this instance again.
        if (null == platformParser) {
            platformParser = new RtcPlatformParser();
        }
        platformParser.setMemberListener(this);
        platformParser.setDrawPowerListener(this);
        platformParser.setInnerRtcListener(this);
        platformParser.setPlatformListener(this);

        if (null == emitter) {
            emitter = new RtcEmitter();
        }
        emitter.setPlatformParser(platformParser);

        // The operator and its proxy are created together. The operator reports back through this
        // class's RtcOperatorListener methods (onSwapVideo, onSwitchAudio, onDown and the others).
        if (operator == null) {
            operator = new RtcOperator();
            operatorProxy = new RtcOperatorProxy(operator);
            operator.setOperatorListener(this);
        }

        // Installs a global ID generator for whiteboard drawables. Each init replaces it.
        DrawableIDGenerateTool.setIDGenerator(new DrawableIDGenerator());
    }


    public void setOnInnerDrawPowerListener(RtcPlatformParser.DrawPowerListener innerDrawPowerListener) {
        this.innerDrawPowerListener = innerDrawPowerListener;
    }

    public void setOnInnerRtcListener(RtcPlatformParser.InnerRtcListener innerRtcListener) {
        this.innerRtcListener = innerRtcListener;
    }

    public void setOnRtcJoinAndFirstFrameListener(RtcController.OnRtcJoinAndFirstFrameListener listener) {
        joinAndFirstFrameListener = listener;
    }

    public void setOnDesktopModeChangeListener(DesktopModeController.DesktopModeChangeListener listener) {
        desktopModeChangeListener = listener;
    }

    public void setOnRtcStatusListener(OnRtcStatusListener listener) {
        statusListener = listener;
    }

    public void setDesktopVideoContainer(ViewGroup container) {
        if (null != desktopPresenter) {
            desktopPresenter.setVideoContainer(container);
        }
    }

    /**
     * 初始化状态
     */
    public void handlerInitStatus() {
        // Before init, or after reset, there is nothing to replay.
        if (null == cameraInfo) {
            return;
        }
        String status = cameraInfo.getStatus();
        if (!TextUtils.isEmpty(status)) {
            // "start" and "up" open the session and "stop" closes it. An empty status or any other
            // value leaves the state as it is.
            if ("start".equals(status) || "up".equals(status)) {
                onOpen();
            } else if ("stop".equals(status)) {
                onClose();
            }
        }

        // A non-zero draw power is replayed for the local user as granted. Integer.parseInt throws
        // if MtConfig.xid is not numeric.
        if (cameraInfo.getDrawPower() != 0) {
            receiveDrawPower(Integer.parseInt(MtConfig.xid), cameraInfo.getDrawPower(), true);
        }

        List<RtcInviteEntity> inviteEntityList = cameraInfo == null ? null : cameraInfo.getInviteList();
        if (null != inviteEntityList && !inviteEntityList.isEmpty()) {
            // Only the first invite whose xid matches the local user is replayed. It is replayed
            // as a master invite, so it reaches the listener only when its status is "await".
            for (RtcInviteEntity inviteEntity : inviteEntityList) {
                if (TextUtils.equals(MtConfig.xid, inviteEntity.getXid())) {
                    onInvite(true, inviteEntity);
                    break;
                }
            }
        }
    }

    public void setLiveCmdDispatcher(LiveCmdDispatcher cmdDispatcher) {
        this.cmdDispatcher = cmdDispatcher;

        if (null != cmdDispatcher && null != desktopDispatcher) {
            cmdDispatcher.setRtcDestopDispatcher(desktopDispatcher);
        }
    }

    /**
     * Stored in the shared repository, where onClose and onUp read it to decide how to handle the
     * local user.
     */
    public void setUserApplyStatus(int status) {
        RtcInfoRepository.getInstance().setUserApplyStatus(status);
    }

    public RtcOperatorProxy getRtcOperatorProxy() {
        return operatorProxy;
    }

    // 上线公共方法
    public void connectRtc(RtcUserEntity userEntity) {
        // Uses the controller without a null check, so this needs a prior init.
        controller.connectRtc(userEntity);
    }

    /**
     * When needNotify is true, members are told with a null SurfaceView, the same form onUp uses
     * for users shown without a local view.
     */
    public void addUpUserEntity(RtcUserEntity userEntity, boolean needNotify) {
        controller.addUpUserEntity(userEntity);
        if (needNotify) {
            if (null != memberListener) {
                memberListener.onUp(userEntity, null);
            }
        }
    }

    public void disConnectRtc() {
        if (null != controller) {
            controller.disconnectRtc();
        }
    }

    public void clearRtcUpUserCache() {
        if (null != controller) {
            controller.clearRtcUpUserCache();
        }
    }

    /**
     * Drops the repository state, the up-user cache and the desktop state. The controller,
     * emitter, operator and parser stay alive.
     */
    public void clear() {
        RtcInfoRepository.getInstance().release();
        clearRtcUpUserCache();
        if (null != desktopPresenter) {
            desktopPresenter.clear();
        }

        if (null != desktopDispatcher) {
            desktopDispatcher.release();
        }
    }

    public void release() {
        // reset first, so every component is cleared and released before the outward listeners are
        // dropped.
        reset();
        mediaStatusListener = null;
        memberListener = null;
        statusListener = null;
        innerRtcListener = null;
        innerDrawPowerListener = null;
        joinAndFirstFrameListener = null;
        cmdDispatcher = null;
    }

    public void reset() {
        // clear runs first, so the desktop controller is cleared before destroy is called on it.
        clear();
        cameraInfo = null;
        if (null != controller) {
            controller.release();
            controller = null;
        }

        if (null != emitter) {
            emitter.destroy();
            emitter = null;
        }

        if (null != operator) {
            operator.release();
            operator = null;
        }

        if(null != platformParser){
                platformParser.release();
                platformParser = null;
        }

        if (null != desktopPresenter) {
            desktopPresenter.destroy();
            desktopPresenter = null;
        }
    }

    @Override
    public void onJoinChannelSuccess() {
        if (null != joinAndFirstFrameListener) {
            joinAndFirstFrameListener.onJoinChannelSuccess();
        }

        // On join, the desktop dispatcher is disabled and then started.
        if (null != desktopDispatcher) {
            desktopDispatcher.setEnabled(false);
            desktopDispatcher.start();
        }
    }

    @Override
    public void onDesktopSuccess() {
        // The desktop is switched to RTC_MODE before the outward listener hears of the success.
        desktopPresenter.switchVideoMode(VideoModeType.RTC_MODE, 0L);

        if (null != joinAndFirstFrameListener) {
            joinAndFirstFrameListener.onDesktopSuccess();
        }
    }

    /**
     * DesktopModeChangeListener
     */
    @Override
    public void videoModeSwitchSuccess() {
        if (null != desktopModeChangeListener) {
            desktopModeChangeListener.videoModeSwitchSuccess();
        }
    }

    @Override
    public void startRtcDesktop() {
        if (null != desktopModeChangeListener) {
            desktopModeChangeListener.startRtcDesktop();
        }
    }

    @Override
    public void stopRtcDesktop() {
        // The desktop is stopped only if it was started. The outward listener is told either way.
        if (desktopPresenter.isStartedRtcDesktop()) {
            desktopPresenter.stopRtcDesktop();
        }
        if (null != desktopModeChangeListener) {
            desktopModeChangeListener.stopRtcDesktop();
        }
    }

    public RtcInfo getRtcInfo() {
        return RtcInfoRepository.getInstance().getRtcInfo();
    }

    @Override
    public void onOpen() {
        if (null != statusListener) {
            statusListener.onOpen();
        }
    }

    @Override
    public void onSwapVideo() {
        if (null != controller) {
            controller.switchCamera();
        }
    }

    @Override
    public void adjustPlaybackSignalVolume(int value) {
        if (null != controller) {
            controller.adjustPlaybackSignalVolume(value);
        }
    }

    @Override
    public RtcUserEntity onSwitchAudio(boolean isOpen) {
        // Returns null when there is no controller. Otherwise it returns the entity the controller
        // reports after the switch.
        return null == controller ? null : controller.switchAudio(isOpen);
    }

    @Override
    public RtcUserEntity onSwitchVideo(boolean isOpen) {
        return null == controller ? null : controller.switchVideo(isOpen);
    }

    @Override
    public RtcUserEntity onDown() {
        // A down started locally goes through downSelf, and the removed entity, or null, goes back
        // to the operator.
        return downSelf();
    }

    @Override
    public void onRespondInvite(boolean isReject, RtcRespondInviteEntity entity) {
        //没有后续+触发事件，这里不处理
    }


    @Override
    public void onOpenVideo(int xid, boolean byMaster, int respondCode) {
        if (null != controller) {
            // The controller applies the change and returns the affected user. Null means there is
            // nothing to report, so the media listener is skipped. The same pattern is used for
            // closing video and for opening and closing audio.
            RtcUserEntity userEntity = controller.openVideo(xid, byMaster, respondCode);
            if (null != userEntity && null != mediaStatusListener) {
                mediaStatusListener.onVideoOpen(userEntity);
            }
        }
    }

    @Override
    public void onCloseVideo(int xid, boolean byMaster, int respondCode) {
        if (null != controller) {
            RtcUserEntity userEntity = controller.closeVideo(xid, byMaster, respondCode);
            if (null != userEntity && null != mediaStatusListener) {
                mediaStatusListener.onVideoClose(userEntity);
            }
        }
    }

    @Override
    public void onOpenAudio(int xid, boolean byMaster, int respondCode) {
        if (null != controller) {
            RtcUserEntity userEntity = controller.openAudio(xid, byMaster, respondCode);
            if (null != userEntity && null != mediaStatusListener) {
                mediaStatusListener.onAudioOpen(userEntity);
            }
        }
    }

    @Override
    public void onCloseAudio(int xid, boolean byMaster, int respondCode) {
        if (null != controller) {
            RtcUserEntity userEntity = controller.closeAudio(xid, byMaster, respondCode);
            if (null != userEntity && null != mediaStatusListener) {
                mediaStatusListener.onAudioClose(userEntity);
            }
        }
    }


    @Override
    public void onDown(boolean byMaster, RtcUserEntity rtcUserEntity) {
        if (null != controller) {
            // The controller is updated first, then the member listener and then the inner
            // listener are told. Nothing happens without a controller.
            controller.down(byMaster, rtcUserEntity);
            if (null != memberListener) {
                memberListener.onDown(rtcUserEntity);
            }

            if (null != innerRtcListener) {
                innerRtcListener.onDown(byMaster, rtcUserEntity);
            }
        }
    }

    @Override
    public void onClose() {
        // A user currently allowed up is taken down first. In split mode the up list is then
        // cleared. In every case the apply status ends as NO_APPLY before the outward listener is
        // told.
        if (RtcInfoRepository.getInstance().getUserApplyStatus() == ApplyStatus.ALLOW) {
            downSelf();
        }

        if (!controller.getIsMix()) {
            controller.rtcUpUserListClear();
        }
        setUserApplyStatus(ApplyStatus.NO_APPLY);
        if (null != statusListener) {
            statusListener.onClose();
        }
    }

    @Override
    public void onUp(boolean byMaster, final RtcUserEntity rtcUserEntity) {
        if (null != controller) {
            // In split mode the controller's up returns the view to show. Members are told only
            // when that view is non-null. The inner listener is told only in mix mode.
            if (!controller.getIsMix()) {
                //分屏模式
                SurfaceView surfaceView = controller.up(byMaster, rtcUserEntity);
                if (null != surfaceView && memberListener != null) {
                    memberListener.onUp(rtcUserEntity, surfaceView);
                }
            } else {
                //混流模式
                if (byMaster) {
                    controller.addUpUserEntity(rtcUserEntity);
                    controller.connectRtc(rtcUserEntity);
                } else {
                    // If the local user is allowed up, the new user gets a rendered view.
                    // Otherwise the user is only recorded and reported with a null view.
                    if (RtcInfoRepository.getInstance().getUserApplyStatus() == ApplyStatus.ALLOW) {
                        SurfaceView surfaceView = controller.up(byMaster, rtcUserEntity);
                        if (null != surfaceView && memberListener != null) {
                            memberListener.onUp(rtcUserEntity, surfaceView);
                        }
                    } else {
                        controller.addUpUserEntity(rtcUserEntity);
                        if (null != memberListener) {
                            memberListener.onUp(rtcUserEntity, null);
                        }
                    }
                }

                if (null != innerRtcListener) {
                    innerRtcListener.onUp(byMaster, rtcUserEntity);
                }
            }
        }
    }

    @Override
    public void onInvite(boolean byMaster, RtcInviteEntity entity) {
        // Only master invites with status "await" reach the listener. Everything else is ignored,
        // including every invite when there is no member listener.
        if (null != memberListener) {
            if (byMaster && null != entity) {
                if (TextUtils.equals("await", entity.getInviteStatus())) {
                    memberListener.onInvite();
                }
                return;
            }
        }
    }

    @Override
    public void onKicked(boolean byMaster, RtcUserEntity rtcUserEntity) {
        if (null != controller) {
            // The controller is updated first, then the member listener and then the inner
            // listener are told, the same order as onDown.
            controller.kicked(byMaster, rtcUserEntity);
            if (null != memberListener) {
                memberListener.onKick(rtcUserEntity);
            }

            if (null != innerRtcListener) {
                innerRtcListener.onKicked(byMaster, rtcUserEntity);
            }
        }
    }

    @Override
    public void receiveDrawPower(int xid, int drawValue, boolean isGrant) {
        if (null != innerDrawPowerListener) {
            innerDrawPowerListener.receiveDrawPower(xid, drawValue, isGrant);
        }
    }

    /**
     * Returns null when there is no controller. Otherwise it returns the entity the controller
     * updated.
     */
    public RtcUserEntity updateDrawPower(int xid, int drawValue) {
        return null == controller ? null : controller.updateDrawPower(xid, drawValue);
    }

    @Override
    public void onConnectionInterrupted() {
        if (null != statusListener) {
            statusListener.onConnectionInterrupted();
        }
    }

    @Override
    public void onReConnectSuccess() {
        if (null != statusListener) {
            statusListener.onReConnectSuccess();
        }
    }

    /**
     * Removes the local user, found by MtConfig.xid, from the controller's up list. In split mode
     * the controller switches to audience. In mix mode it disconnects and tells the inner listener
     * only if the user was present. Returns the removed entity, or null.
     */
    private RtcUserEntity downSelf() {
        RtcUserEntity userEntity = null;
        if (null != controller) {
            userEntity = controller.removeUpUserEntity(Integer.parseInt(MtConfig.xid));
            if (!controller.getIsMix()) {
                //分屏模式
                controller.switchAudience();
            } else {
                //混流模式
                controller.disconnectRtc();
                if (null != innerRtcListener && null != userEntity) {
                    innerRtcListener.onDown(userEntity.isMe(), userEntity);
                }
            }
        }
        return userEntity;
    }

}
