package com.dueeeke.videoplayer.listener;

/** Stand-in for dkplayer 2.x (not the real library). */
public interface OnVideoViewStateChangeListener {
    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
