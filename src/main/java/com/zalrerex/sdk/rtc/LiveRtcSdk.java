/*
 * Public entry point for an RTC live class. init creates the LiveRtcManager, the whiteboard
 * presenter, the video and page widgets and the multimedia presenter, wires them into the manager,
 * and registers this object for kick and force-out. Kick, force-out, pause and reload stop
 * multimedia playback before handing over to the base class, and pause also resets the manager and
 * clears the whiteboard. RTC info and operations are read through the manager and return null when
 * it is absent.
 */
package com.zalrerex.sdk.rtc;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zalrerex.sdk.BaseLiveSdk;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.LiveOperatorsDispatcher;
import com.zalrerex.sdk.log.ZalreRexLogger;
import com.zalrerex.sdk.presenter.IMultiMediaView;
import com.zalrerex.sdk.presenter.MultiMediaViewPresenter;
import com.zalrerex.sdk.presenter.WhiteboardPresenterImpl;
import com.zalrerex.sdk.rtc.entity.RtcInfo;
import com.zalrerex.sdk.widget.PageWidget;
import com.zalrerex.sdk.widget.VideoWidget;
import com.zalrerex.utils.CurrentPlayTimeCount;

public class LiveRtcSdk extends BaseLiveSdk<LiveRtcManager> implements IMultiMediaView {

    /**
     * A field initializer runs before either constructor body, so the dispatcher exists by the
     * time init passes it to the manager.
     */
    private LiveOperatorsDispatcher operatorsDispatcher = new LiveRtcOperatorsDispatcher(this);
    private MultiMediaViewPresenter multiMediaPresenter;
    public LiveRtcSdk(Context context, ViewGroup pptContainer, ViewGroup desktopContainer, String xid) {
        init(context, pptContainer, desktopContainer, xid);
    }

    /**
     * Takes the context from pptContainer, which therefore must not be null.
     */
    public LiveRtcSdk(ViewGroup pptContainer, ViewGroup desktopContainer, String xid) {
        init(pptContainer, desktopContainer, xid);
    }

    @Override
    public void OnMemberForceout() {
        // Playback is stopped before the base handling runs.
        stopMultiMediaView();
        super.OnMemberForceout();
    }

    @Override
    protected final void initViews(ViewGroup pptContainer, ViewGroup desktopContainer) {
        ZalreRexLogger.i("初始化视图");
        this.pptContainer = pptContainer;
        this.desktopContainer = desktopContainer;

        whiteboardPresenter.setPPTContainer(pptContainer);
        whiteboardPresenter.setWhiteboardLoadFailDrawable(MtConfig.pptLoadFailDrawable);

        pageWidget = new PageWidget(context, pptContainer);
    }

    @Override
    public void addMultiMediaViewContainer(ViewGroup multiMediaViewContainer) {
        if (null != multiMediaPresenter) {
            multiMediaPresenter.addMultiMediaViewContainer(multiMediaViewContainer);
        }
    }

    @Override
    public void createMultiMediaPresenter(Context context) {
        multiMediaPresenter = new MultiMediaViewPresenter(context);
    }

    public RtcInfo getRtcInfo() {
        return liveManager == null ? null : liveManager.getRtcInfo();
    }

    /**
     * 上下讲台，切换摄像头等操作
     */
    public RtcOperatorProxy getRtcOperatorProxy() {
        return liveManager == null ? null : liveManager.getRtcOperatorProxy();
    }


    public void init(Context context, ViewGroup pptContainer, ViewGroup desktopContainer, String xid) {
        super.init(context, xid);
        ZalreRexLogger.i("直播初始化");
        liveManager = new LiveRtcManager(context);

        // Must exist before initViews runs, because initViews configures it with the ppt
        // container.
        whiteboardPresenter = new WhiteboardPresenterImpl(context);
        whiteboardPresenter.setPageCommandCallback(this);

        videoWidget = new VideoWidget(context, pptContainer);


        initViews(pptContainer, desktopContainer);
        // Set before liveManager.init so that the container is in place when the manager later
        // builds its RTC presenter.
        liveManager.setDesktopViewContainer(this.desktopContainer);
        // No video dispatcher is passed to the manager.
        liveManager.init(whiteboardPresenter, null, operatorsDispatcher);
        // Created after liveManager.init because the manager's interaction dispatcher, which
        // receives this presenter below, is itself created inside init.
        createMultiMediaPresenter(context);
        addMultiMediaViewContainer(pptContainer);
        liveManager.setMultiMediaDispatcher(multiMediaPresenter);
        liveManager.setOnMemberKickListener(this);
        liveManager.setOnMemberForceoutListener(this);
    }

    public void init(ViewGroup pptContainer, ViewGroup desktopContainer, String xid) {
        this.init(pptContainer.getContext(), pptContainer, desktopContainer, xid);
    }

    @Override
    public void onMemberKick() {
        ZalreRexLogger.i("被踢出课程");
        stopMultiMediaView();
        super.onMemberKick();
    }

    @Override
    public void onPause() {
        // Nothing is paused unless a live id is set and a class is running.
        if (TextUtils.isEmpty(liveId) || !isLiving) {
            return;
        }

        super.onPause();
        stopMultiMediaView();
        // Calls reset rather than liveStop, so the manager drops its camera info and resets the
        // presenter without being released.
        liveManager.reset();
        if (whiteboardPresenter != null) {
            whiteboardPresenter.clear();
        }
        CurrentPlayTimeCount.getInstance().stopCount();
    }

    @Override
    public void release() {
        super.release();
        // The multimedia presenter is released after the base release.
        releaseMultiMediaView();
        operatorsDispatcher = null;
        CurrentPlayTimeCount.getInstance().release();
    }

    @Override
    public void releaseMultiMediaView() {
        if (null != multiMediaPresenter) {
            multiMediaPresenter.release();
        }
    }

    @Override
    public void reload() {
        CurrentPlayTimeCount.getInstance().stopCount();
        stopMultiMediaView();
        super.reload();
    }

    /**
     * 设置桌面共享视频容器
     */
    @Override
    public void setDesktopVideoContainer(ViewGroup desktopContainer) {
        // The manager's copy reaches the RTC presenter only if it is set before the session
        // initializes.
        super.setDesktopVideoContainer(desktopContainer);
        if (liveManager != null) {
            liveManager.setDesktopViewContainer(desktopContainer);
        }
    }

    public void setIsSupportRemoteBluetooth(boolean isSupportRemoteBluetooth) {
        if(liveManager != null) {
            liveManager.setIsSupportRemoteBluetooth(isSupportRemoteBluetooth);
        }
    }

    public void setMultiMediaViewContainer(ViewGroup container) {
        // Null containers are ignored.
        if (container != null) {
            addMultiMediaViewContainer(container);
        }
    }

    @Override
    public void stopMultiMediaView() {
        if (null != multiMediaPresenter) {
            multiMediaPresenter.stopMultiMediaView();
        }
    }
}
