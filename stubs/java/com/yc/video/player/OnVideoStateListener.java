package com.yc.video.player;

/**
 * Stand-in for yc VideoPlayer 3.x (not the real library): play state (-1 error, 0 idle, 1 preparing,
 * 2 prepared, 3 playing, 4 paused, 5 completed) and player state (1001 normal, 1002 full screen).
 */
public interface OnVideoStateListener {
    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
