/*
 * Drives one MtVideoView from outside commands (apply, play, pause, seek, stop) and reports its
 * progress to a status listener looked up from ListenerManager. Commands that arrive before
 * onPrepared are stored as pendingAction plus lastPosition and replayed in onPrepared, and a pause
 * is held further until rendering starts (onRenderStarted). While the view reports state 1, a
 * single-thread scheduled executor posts the current position to the listener once per second on
 * the UI thread. stopMultiMediaView clears all per-media state, so the next onApplicate starts
 * fresh. Positions are kept in milliseconds and reported in whole seconds.
 */
package com.zalrerex.sdk.presenter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalrerex.sdk.event.ListenerManager;
import com.zalrerex.sdk.event.OnMultiMediaStatusChangeListener;
import com.zalrerex.sdk.log.ZalreRexLogger;
import com.zalrerex.sdk.widget.MtVideoView;
import com.zalrerex.utils.HandlerUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MultiMediaViewPresenter implements IMultiMediaViewDispatcher, MtVideoView.OnPreparedListener, MtVideoView.OnRenderingStartListener, MtVideoView.OnVideoStateChangeListener {
    MtVideoView videoView;
    private boolean renderStarted = false;
    private Context context;
    private ViewGroup container;

    private OnMultiMediaStatusChangeListener statusListener;
    private ScheduledFuture<?> timingFuture;
    private ScheduledExecutorService timingExecutor;
    /**
     * duration and lastPosition are milliseconds, with -1 meaning unknown or none. pendingAction
     * is 1, 2 or 3 when onPlay, onPause or onSeek queue a command, -1 after stopMultiMediaView,
     * and 0 at first, which matches no replay case.
     */
    private int duration = -1, lastPosition = -1, pendingAction;
    /**
     * Decides whether play, pause and seek run at once or are queued; onApplicate clears it and
     * onPrepared sets it.
     */
    private volatile boolean prepared;
    private int applicateCode;
    private int mediaType;
    private String mediaId;

    /**
     * Caches the listener registered under key 4118 on first use; it may still be null, so every
     * caller checks it before use.
     */
    final OnMultiMediaStatusChangeListener getStatusListener() {
        if (statusListener == null) {
            statusListener = (OnMultiMediaStatusChangeListener) ListenerManager.getInstance().getListener(4118);
        }
        return statusListener;
    }

    public MultiMediaViewPresenter(Context context) {
        this.context = context;
    }

    /**
     * The ticker is stopped before the pause is reported, so no position update follows it; pos is
     * sent in seconds, e.g. 65400 ms is reported as 65.
     */
    private void handlePause(int pos) {
        stopTiming();
        if (getStatusListener() != null && videoView != null) {
            getStatusListener().onMultiMediaStatusChange(2, pos / 1000, "");
        }
        pauseVideo();
    }

    private void pauseVideo() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * A target within 2 s of the end is treated as the end: the view is paused and end is reported
     * instead of seeking.
     */
    private void seekVideo(int pos) {
        if (isNearDuration(pos)) {
            pauseVideo();
            notifyPlayEnd();
        } else if (videoView != null) {
            if (getStatusListener() != null && videoView != null) {
                getStatusListener().onMultiMediaStatusChange(3, pos / 1000, "");
            }
            // In state 6 the view is reset before seeking so it can play again, and lastPosition
            // is cleared so the next syncPlayback is not dropped as a repeat.
            if (videoView.getCurrentState() == 6) {
                lastPosition = -1;
                videoView.resetCurrentState();
            }
            videoView.seekTo(pos);
        }
    }

    /**
     * Runs on the first video frame, or audio frame unless mediaType is 4. Near the end it reports
     * end; with pendingAction -1 it pauses silently; with 0, 2 or 3 it pauses and reports position
     * 0; with 1 playback continues.
     */
    private void onRenderStarted() {
        renderStarted = true;
        if (isNearDuration(lastPosition)) {
            pauseVideo();
            notifyPlayEnd();
        } else if (pendingAction == -1) {
            this.pauseVideo();
        }  else if (pendingAction != 1) {
            this.handlePause(0);
        }
    }

    /**
     * Makes the view follow an outside position. A position equal to the last one, or near the
     * end, is ignored.
     */
    private void syncPlayback(int pos) {
        ZalreRexLogger.i("getCurrentState：" + videoView.getCurrentState());

        if (videoView != null && pos != lastPosition && !isNearDuration(pos)) {
            lastPosition = pos;
            int internalPos = videoView.getCurrentPosition();

            // Seeks only after rendering has started, outside state 5, and when drift exceeds 2000
            // ms: pos 10000 against 12500 (drift 2500) seeks, against 11500 it does not.
            if (videoView.getCurrentState() != 5 && renderStarted && 2000 < Math.abs(internalPos - pos)) {
                seekVideo(pos);
            }

            if (!videoView.isVideoPlaying()) {
                videoView.play();
            }
        }
    }

    private void notifyPlayEnd() {
        stopTiming();
        if (getStatusListener() != null) {
            getStatusListener().onMultiMediaStatusChange(5, duration / 1000, "");
        }
    }

    /**
     * True only once duration is known and position is within 2000 ms of it: with duration 60000,
     * 58500 is near and 57000 is not.
     */
    private boolean isNearDuration(int position) {
        return duration != -1 && duration != -1 && 2000 > Math.abs(position - duration);
    }

    public void addMultiMediaViewContainer(ViewGroup multiMediaContainer) {
        this.container = multiMediaContainer;
    }

    /**
     * Checks for an existing child so repeated calls never add the view twice.
     */
    public void addMultiMediaViewToContainer() {
        if (videoView != null && container != null && (container.indexOfChild(videoView) < 0)) {
            container.addView(videoView);
        }
    }

    /**
     * Creates the view only on first use and reuses it for later media; clearing prepared makes
     * play, pause and seek queue until this media's onPrepared.
     */
    @Override
    public void onApplicate(String url, int code, int type, String id) {
        if (context != null && videoView == null) {
            videoView = new MtVideoView(context);
            videoView.setIsBuffer(true);
            videoView.setOnVideoStateChangeListener(this);
            videoView.setOnPreparedListener(this);
            videoView.setOnRenderingStartListener(this);
        }
        addMultiMediaViewToContainer();
        this.prepared = false;
        this.applicateCode = code;
        this.mediaType = type;
        this.mediaId = id;
        if (videoView != null) {
            videoView.setVideoPath(url, true);
        }
    }

    /**
     * For mediaType 4, audio rendering does not count as render start.
     */
    @Override
    public void onAudioRederingStart() {
        if (4 == mediaType) {
            return;
        }

        this.onRenderStarted();
    }

    /**
     * Before preparation the position and a pause are queued; after preparation but before
     * rendering only the pause is queued, and onRenderStarted applies it with position 0.
     */
    @Override
    public void onPause(int pos) {
        if (!prepared) {
            lastPosition = pos;
            pendingAction = 2;
        } else {
            if (renderStarted) {
                handlePause(pos);
            } else {
                pendingAction = 2;
            }
        }
    }

    @Override
    public void onPlay(String url, int pos) {
        if (!prepared) {
            lastPosition = pos;
            pendingAction = 1;
        } else {
            syncPlayback(pos);
        }
    }

    /**
     * Records the duration, reports the media with its length in seconds, then replays the queued
     * command.
     */
    @Override
    public void onPrepared(int duration) {
        prepared = true;
        this.duration = duration;
        if (getStatusListener() != null) {
            getStatusListener().onMultiMediaApplicate(applicateCode, mediaType, mediaId, duration / 1000);
        }
        // Nothing is replayed when the queued position equals the duration exactly. A queued pause
        // is applied here only for mediaType 4 after rendering has started; otherwise
        // onRenderStarted handles it.
        if (pendingAction != -1 && (lastPosition == -1 || lastPosition != this.duration)) {
            switch (pendingAction) {
                case 1:
                    syncPlayback(lastPosition);
                    break;
                case 2:
                    if (4 == mediaType && renderStarted) {
                        handlePause(lastPosition);
                    }
                    break;
                case 3:
                    onSeek(lastPosition);
                    break;
            }
        }
    }

    @Override
    public void onSeek(int pos) {
        if (!prepared) {
            lastPosition = pos;
            pendingAction = 3;
        } else {
            seekVideo(pos);
        }
    }

    /**
     * State 1 starts the per-second ticker; states 2, 3 and 4 stop it; state 3 also reports status
     * 6 with the error text; state 6 clears lastPosition and reports end.
     */
    @Override
    public void onStateChange(int newState, String errorMessage) {
        switch (newState) {
            case 1:
                startTiming();
                break;
            case 2:
                stopTiming();
                break;
            case 3:
                stopTiming();
                if (getStatusListener() != null) {
                    getStatusListener().onMultiMediaStatusChange(6, 0, errorMessage);
                }
                break;
            case 4:
                stopTiming();
                break;
            case 6:
                lastPosition = -1;
                notifyPlayEnd();
                break;
        }
    }

    /**
     * Destroys the view and all per-media state before reporting status 4 with position 0.
     */
    @Override
    public void onStop() {
        lastPosition = -1;
        this.stopMultiMediaView();
        stopTiming();
        if (getStatusListener() != null) {
            getStatusListener().onMultiMediaStatusChange(4, 0, "");
        }
    }

    @Override
    public void onVideoRederingStart() {
        this.onRenderStarted();
    }

    /**
     * With context cleared, a later onApplicate cannot create a view.
     */
    public void release() {
        stopMultiMediaView();
        stopTiming();
        context = null;
        container = null;
        statusListener = null;
    }

    /**
     * Cancels any running schedule first so only one ticker is active; the executor is created
     * once and reused. After a 1 s delay it fires every second, reads the position on the UI
     * thread through HandlerUtil, and reports status 3 in whole seconds.
     */
    public void startTiming() {
        if (null != timingExecutor && !timingExecutor.isShutdown()) {
            stopTiming();
        }
        if (null == timingExecutor) {
            timingExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        timingFuture = timingExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (videoView != null) {
                            if (getStatusListener() != null && videoView != null) {
                                getStatusListener().onMultiMediaStatusChange(3, videoView.getCurrentPosition() / 1000, "");
                            }
                        }
                    }
                });
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    /**
     * Acts only when a view exists; it resets every per-media field so a stale duration or queued
     * command cannot carry over to the next media.
     */
    public void stopMultiMediaView() {
        if (videoView != null) {
            if (container != null) {
                container.removeView(videoView);
            }
            videoView.destroy();
            videoView = null;
            prepared = false;
            renderStarted = false;
            lastPosition = -1;
            pendingAction = -1;
            duration = -1;
            mediaType = -1;
            applicateCode = -1;
            mediaId = "";
        }
    }

    /**
     * cancel(true) may interrupt a running tick; the future is cleared, so repeated calls are
     * harmless.
     */
    public void stopTiming() {
        if (null != timingFuture) {
            timingFuture.cancel(true);
        }
        timingFuture = null;
    }
}
