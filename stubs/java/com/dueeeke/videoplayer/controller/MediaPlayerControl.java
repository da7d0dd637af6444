package com.dueeeke.videoplayer.controller;

/** Stand-in for dkplayer 2.x (not the real library): what a controller may ask of its player. */
public interface MediaPlayerControl {
    void start();

    void pause();

    boolean isPlaying();

    int getDuration();

    int getCurrentPosition();

    void seekTo(int pos);

    int getBufferedPercentage();
}
