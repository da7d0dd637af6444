/*
 * Plays a timeline of ad clips during playback, paced by a timer rather than by the player's
 * completion events. startADVideo takes the clip list and total length from a
 * TipVideoDataTransfer, reports the ad config and starts the timer. Each tick reads the timeline
 * position, finds the clip whose range contains it, and starts, resyncs or releases the
 * MtVideoView. A view error moves the clip to its next URL, which the next tick picks up. When the
 * total duration is reached or stopADVideo is called, the view is released and the stop listener
 * is told.
 */
package com.zalrerex.sdk.presenter.playback;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zalrerex.common.utils.CountTimeUitls;
import com.zalrerex.sdk.config.ADConfig;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.config.VideoViewConfig;
import com.zalrerex.sdk.event.OnADVideoListener;
import com.zalrerex.sdk.http.QualityStatistical;
import com.zalrerex.sdk.http.StatisticsReporter;
import com.zalrerex.sdk.module.VideoInfo;
import com.zalrerex.sdk.presenter.IBaseVideoView;
import com.zalrerex.sdk.widget.MtVideoView;

import java.util.List;

/**
 * 回放广告控制器
 */
public class PlaybackADVideoPresenterImpl
        implements IBaseVideoView, MtVideoView.OnPreparedListener, MtVideoView.OnVideoStateChangeListener {
    private Context context;
    //添加回放视频的容器
    ViewGroup container;
    MtVideoView videoView;
    private OnADVideoStopListener stopListener;
    OnADVideoListener listener;
    private CountTimeUitls timer;
    /**
     * Both are milliseconds on the whole ad timeline, not within one clip.
     */
    int currentPosition, totalDuration;
    private int bgColor = -1;
    List<VideoInfo> videoInfos;
    VideoInfo currentVideo = null;
    /**
     * stopped is set only by stopADVideo and stops play() from resuming; playing follows states 1
     * and 3 and gates the prepared report.
     */
    private boolean playing, stopped;

    public PlaybackADVideoPresenterImpl(Context context) {
        this.context = context;
    }

    /**
     * 开始视频切换计时循环
     */
    private void startTimer() {
        // A new CountTimeUitls is made on every start; the tick code assumes one-second steps,
        // since it adds 1000 ms when no view is playing.
        timer = new CountTimeUitls(0L, 1000L);
        timer.startTime(new CountTimeUitls.OnCountTimeListener() {
            // Without an active view (between clips or after a failed URL), the timeline still
            // advances 1000 ms per tick, so gaps keep counting down.
            @Override
            public void onMSecond() {
                //获取播放进度
                currentPosition = isVideoActive(videoView) ? videoView.getCurrentPosition() : currentPosition + 1000;
                //广告播放完成
                if (totalDuration > 0 && currentPosition >= totalDuration) {
                    // With totalDuration 30000, a tick at 30000 ends the ad and reports status 3;
                    // a totalDuration of 0 never ends this way.
                    releaseVideo();
                    stopTimer();
                    notifyADStop();
                    if (listener != null)
                        listener.onADVideoStatusChange(3, "");
                    return;
                }

                int position = currentPosition;//播放时间
                VideoInfo videoInfo = null;

                //根据广告设定的播放时间，切换播放视频
                if (videoInfos != null && videoInfos.size() > 0) {
                    int len = videoInfos.size();
                    // Linear search over half-open ranges: with clips [0,10000) and [10000,25000),
                    // position 10000 selects the second clip; if none match, videoInfo ends as
                    // null.
                    for (int index = 0; index < len; index++) {
                        videoInfo = videoInfos.get(index);
                        int startTime = videoInfo.getStartTime();//开始时间
                        int endTime = videoInfo.getEndTime();//结束时间

                        if (startTime <= position && position < endTime)
                            break;
                        else if (index == len - 1) {//遍历了videoInfos依旧没有找到需要播放的视频
                            videoInfo = null;
                        }
                    }
                    // onStateChange reads currentVideo to move to the next URL after an error.
                    currentVideo = videoInfo;
                    if (videoInfo != null) {
                        try {
                            if (videoInfo.getUrlList() != null && videoInfo.getUrlList().size() > 0) {
                                String url = "";
                                int urlCount = videoInfo.getUrlList().size();
                                // Starts at the clip's current URL index and skips empty entries,
                                // saving the index it moves to.
                                int i = videoInfo.getCurrentIndex();
                                if (i < urlCount)
                                    url = (String) videoInfo.getUrlList().get(i);

                                while (TextUtils.isEmpty(url)) {
                                    i++;
                                    if (i < urlCount) {
                                        url = (String) videoInfo.getUrlList().get(i);
                                        videoInfo.setCurrentIndex(i);
                                    } else
                                        break;
                                }

                                // No usable URL: a view that is active or still attached is
                                // removed, and the timer keeps counting.
                                if (TextUtils.isEmpty(url)) {
                                    if (isVideoActive(videoView) ||
                                            (container != null && videoView != null && container.indexOfChild(videoView) >= 0))
                                        releaseVideo();
                                } else if (videoView != null && videoInfo.getUrlList().contains(videoView.getVideoPath()) &&
                                        videoView.getCurrentState() != 0 && videoView.getCurrentState() != 4) {//同一个广告，但播放时间轴不一致
                                    // Same clip already loaded: it only resyncs when drift exceeds
                                    // 2000 ms, e.g. a timeline at 15000 and a view reporting 12000
                                    // differ by 3000, so it seeks; the start offset maps the
                                    // timeline position into the clip.
                                    if (2000 < Math.abs(position - videoView.getCurrentPosition()) &&
                                            videoView.getCurrentState() != 0 && videoView.getCurrentState() != 4) {
                                        videoView.setStartOffset(videoInfo.getStartTime());
                                        videoView.seekToByOffset(position);
                                    }
                                } else {//新广告
                                    // New clip: it plays from its start offset, and it seeks when
                                    // already more than 2000 ms in; entering a clip that starts at
                                    // 10000 at 13000 seeks, at 11000 it does not.
                                    startVideo(url, videoInfo.getStartTime());
                                    if (videoView != null && (position - videoInfo.getStartTime()) > 2000) {
                                        videoView.seekToByOffset(position);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any failure while choosing or starting a clip is reported as status
                            // 3 with its text; the timer keeps running.
                            if (listener != null) {
                                listener.onADVideoStatusChange(3, e.toString());
                            }
                        }
                    }
                }
                //广告剩余时间
                if (listener != null)
                    listener.OnADCountDownTime((totalDuration - currentPosition) / 1000);
            }
        });
    }

    /**
     * 视频处于状态 1、2、5 时返回 true
     */
    static boolean isVideoActive(MtVideoView videoView) {
        // A null view counts as state 0, so it is inactive.
        int videoState = videoView != null ? videoView.getCurrentState() : 0;
        return videoView != null && (videoState == 1 || videoState == 5 || videoState == 2);
    }

    /**
     * 停止视频切换计时循环
     */
    final void stopTimer() {
        // Nulls the timer after stopping, so repeated calls do nothing.
        if (timer != null) {
            timer.stopTime();
            timer = null;
        }
    }

    /**
     * 通知广告停止
     */
    final void notifyADStop() {
        if (stopListener != null)
            stopListener.onADVideoStop();
    }

    /**
     * 释放视频
     */
    final void releaseVideo() {
        // After release the field is null, so the next startVideo builds a fresh view.
        if (videoView != null) {
            videoView.stop();
            if (container != null)
                container.removeView(videoView);
            videoView.destroy();
            videoView = null;
        }
    }

    /**
     * 添加视频到container
     */
    @Override
    public void addADVideoViewToContainer() {
        if (videoView != null && container != null && (container.indexOfChild(videoView) < 0)) {
            container.addView(videoView);
        }
    }

    /**
     * 初始化广告视频控件
     */
    @Override
    public void initADVideoView() {
        // A bgColor of -1 means no configured color.
        if (context != null) {
            videoView = new MtVideoView(context);
            if (bgColor != -1)
                videoView.setBackgroundColor(bgColor);
            videoView.setOnVideoStateChangeListener(this);
            videoView.setOnPreparedListener(this);
        }
    }

    @Override
    public void onPrepared(int duration) {
        // The prepared report is sent only once state 1 has been seen.
        if (listener != null && playing) {
            listener.onADVideoStatusChange(2, "");
        }
    }

    @Override
    public void onStateChange(int newState, String errorMessage) {
        // Unless in proxy mode, every state change is sent to quality statistics with the current
        // path, or the literal text when there is no view.
        String videoUrl = "";
        if (!MtConfig.isProxy) {
            if (videoView == null) {
                videoUrl = "url is empty";
            } else {
                videoUrl = videoView.getVideoPath();
            }
            QualityStatistical.getInstance().startSendStatistical(videoUrl, newState);
        }
        switch (newState) {
            case 1:
                playing = true;
                break;
            case 3:
                playing = false;
                if (!MtConfig.isProxy)
                    StatisticsReporter.report(videoUrl, errorMessage, MtConfig.cid,
                            MtConfig.playType == 1 ? "4" : "5", MtConfig.pid, MtConfig.rid, MtConfig.xid, MtConfig.hostGroup);
                // An error with no current clip, or on its last URL, ends the ad with status 4.
                // Otherwise the view is released and the index bumped: with 3 URLs, index 0 moves
                // to 1, and an error at index 2 ends the ad.
                if (currentVideo == null || currentVideo.getUrlList() == null ||
                        currentVideo.getCurrentIndex() >= currentVideo.getUrlList().size() - 1) {
                    stopTimer();
                    if (listener != null) {
                        listener.onADVideoStatusChange(4, errorMessage);
                    }
                    break;
                }
                //切换到下一个播放地址
                releaseVideo();
                currentVideo.setCurrentIndex(currentVideo.getCurrentIndex() + 1);
                break;
        }
    }

    /**
     * 暂停视频
     */
    public void pause() {
        // Stopping the timer freezes the timeline; the view is paused only from state 1.
        stopTimer();
        if (videoView != null && videoView.getCurrentState() == 1) {
            videoView.pause();
        }
    }

    /**
     * 继续播放
     */
    public void play() {
        // Resumes only from state 2 and never after stopADVideo; the timer restarts and
        // currentPosition continues from its saved value.
        if (!stopped) {
            if (videoView != null && videoView.getCurrentState() == 2) {
                videoView.play();
                stopTimer();
                startTimer();
            }
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // Once context is cleared, startADVideo only notifies stop.
        releaseVideo();
        stopTimer();
        context = null;
        container = null;
        stopListener = null;
        listener = null;
        playing = stopped = false;
    }

    /**
     * 设置回放视频的container视图
     */
    public void setADVideoContainer(ViewGroup adVideoContainer) {
        this.container = adVideoContainer;

    }

    /**
     * 设置回放视频的container视图的配置信息
     */
    public void setADVideoContainerConfig(VideoViewConfig config) {
        if (config != null)
            bgColor = config.getBgColor();
    }

    /**
     * 广告状态监听
     */
    public void setAdVideoStatusChangeListener(OnADVideoListener Listener) {
        this.listener = Listener;
    }

    /**
     * 广告视频停止监听
     */
    public void setOnADVideoStopListener(OnADVideoStopListener stopListener) {
        this.stopListener = stopListener;
    }

    /**
     * 开始显示广告
     */
    @Override
    public void startADVideo(TipVideoDataTransfer tipData) {
        // Without context, container or data, stop is signalled at once, so the caller does not
        // wait for an ad that never starts.
        if (context == null || container == null || tipData == null) {
            notifyADStop();
            return;
        }
        videoInfos = tipData.getVideoInfoList();
        totalDuration = tipData.getTotalDuration();

        //生成广告信息
        ADConfig adConfig = new ADConfig();
        // ADConfig takes the length in seconds.
        adConfig.setDuration(totalDuration / 1000);
        adConfig.setSkipAD(tipData.isSkipAd());
        if (listener != null) {
            listener.onADPrepare(adConfig);
        }
        // Stops any earlier timer so a repeated start does not run two.
        stopTimer();
        startTimer();
    }

    /**
     * 播放广告视频
     *
     * @param url     播放地址
     * @param offsent 起始偏移
     */
    public void startVideo(String url, int offsent) {
        // Ignores an empty URL or a released presenter; the view is created lazily and attached,
        // and the offset is set before the path.
        if (!TextUtils.isEmpty(url) && context != null) {
            if (videoView == null) {
                initADVideoView();
            }
            addADVideoViewToContainer();
            videoView.setStartOffset(offsent);
            videoView.setVideoPath(url);
        }
    }

    /**
     * 手动停止广告
     */
    @Override
    public void stopADVideo() {
        // Setting stopped first keeps a later play() from restarting the timer.
        stopped = true;
        stopTimer();
        releaseVideo();
        notifyADStop();
        if (listener != null) {
            listener.onADVideoStatusChange(5, "");
        }
    }

    /**
     * Called when the ad ends by time, by stopADVideo, or when startADVideo cannot begin.
     */
    public interface OnADVideoStopListener {
        void onADVideoStop();
    }
}
