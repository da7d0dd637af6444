/*
 * Adds nothing to IjkVideoView except a single constructor, so it can only be created from code
 * with a Context.
 */
package com.syvovan.students.ui.home.videolist;

import android.content.Context;

import com.dueeeke.videoplayer.player.IjkVideoView;

/**
 * 视频列表共用的播放器(VideoListActivity 把它移到当前页里播放)
 */
public class ProxyCacheVideoView extends IjkVideoView {

    public ProxyCacheVideoView(Context context) {
        super(context);
    }
}
