/*
 * Turns TipVideoData into the VideoInfo timeline used by the ad presenter. Clips are laid end to
 * end in list order: each entry's duration, a string in seconds, becomes milliseconds, and its
 * start is the running total before it. A null input gives an empty list, a total of 0 and skipAd
 * false.
 */
package com.zalrerex.sdk.presenter.playback;

import com.zalrerex.sdk.model.bean.TipVideoData;
import com.zalrerex.sdk.module.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class TipVideoDataTransfer {
    private List<VideoInfo> videoInfos;
    private int totalDuration;
    private boolean skipAd;

    public TipVideoDataTransfer(TipVideoData tipVideoData) {

        if (null == tipVideoData) {
            initVideoInfos();
            return;
        }

        // True only when the config and its tip-video-skip entry exist and its enable value is 1.
        skipAd = (null != tipVideoData.getConfig() && null != tipVideoData.getConfig().getTipVideoSkip()) && 1 == tipVideoData.getConfig().getTipVideoSkip().getEnable();

        buildVideoInfos(tipVideoData);
    }

    private void initVideoInfos() {
        videoInfos = new ArrayList<VideoInfo>();
    }

    /**
     * 构建videoInfo
     */
    private void buildVideoInfos(TipVideoData tipVideoData) {
        List<TipVideoData.VideoListBean> videoList = tipVideoData.getVideoList();
        int currentDuration;
        initVideoInfos();
        if (videoList != null) {
            for (int i = 0; i < videoList.size(); i++) {
                TipVideoData.VideoListBean tipVideo = videoList.get(i);
                // A non-numeric duration makes Integer.parseInt throw NumberFormatException out of
                // the constructor. Durations "5" and "10" give [0,5000) and [5000,15000) with a
                // total of 15000.
                currentDuration = Integer.parseInt(tipVideo.getDuration()) * 1000;
                totalDuration += currentDuration;
                VideoInfo info = new VideoInfo();
                // Every video starts at the first entry of its own URL list.
                info.setCurrentIndex(0);
                // The start is the running total minus this clip's length, which is the end of the
                // previous clip.
                info.setStartTime(totalDuration - currentDuration);
                info.setEndTime(totalDuration);
                info.setDuration(currentDuration);
                info.setUrlList(tipVideo.getUrl());
                videoInfos.add(info);
            }
        }
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public List<VideoInfo> getVideoInfoList() {
        return videoInfos;
    }

    public boolean isSkipAd() {
        return skipAd;
    }
}
