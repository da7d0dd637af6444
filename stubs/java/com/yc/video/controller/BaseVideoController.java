package com.yc.video.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for yc VideoPlayer 3.x (not the real library): the controller layer laid over the player;
 * it is told the play state and may turn the player to full screen with the sensor.
 */
public abstract class BaseVideoController extends FrameLayout {

    protected boolean mEnableOrientation;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableOrientation(boolean enableOrientation) {
        mEnableOrientation = enableOrientation;
    }

    /** Called by the player on every play state change. */
    public void setPlayState(int playState) {
        onPlayStateChanged(playState);
    }

    /** Called by the player on every player (screen mode) change. */
    public void setPlayerState(int playerState) {
        onPlayerStateChanged(playerState);
    }

    protected void onPlayStateChanged(int playState) {
    }

    protected void onPlayerStateChanged(int playerState) {
    }
}
