package com.yc.video.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yc.video.controller.BaseVideoController;

/**
 * Stand-in for yc VideoPlayer 3.x (not the real library). Decoding and showing frames is the device's
 * part and is not done here: the player keeps the source and the play state (start goes through
 * preparing and prepared to playing; pause, resume, release), the screen mode, and reports each change
 * to the controller and the OnVideoStateListener. A start without a url ends in the error state. The
 * video size is that of the source once prepared; the stand-in has no decoder and reports 16:9.
 */
public class VideoPlayer extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int MODE_NORMAL = 1001;
    public static final int MODE_FULL_SCREEN = 1002;

    private String mUrl;
    private int mPlayState = STATE_IDLE;
    private int mPlayerState = MODE_NORMAL;
    private BaseVideoController mController;
    private OnVideoStateListener mListener;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(BaseVideoController controller) {
        if (mController != null) removeView(mController);
        mController = controller;
        if (controller != null) {
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setOnStateChangeListener(OnVideoStateListener listener) {
        mListener = listener;
    }

    public void start() {
        if (mPlayState == STATE_PAUSED) {
            resume();
            return;
        }
        if (mPlayState == STATE_PLAYING) return;
        if (TextUtils.isEmpty(mUrl)) {
            setPlayState(STATE_ERROR);
            return;
        }
        setPlayState(STATE_PREPARING);
        setPlayState(STATE_PREPARED);
        setPlayState(STATE_PLAYING);
    }

    public void pause() {
        if (mPlayState == STATE_PLAYING) setPlayState(STATE_PAUSED);
    }

    public void resume() {
        if (mPlayState == STATE_PAUSED) setPlayState(STATE_PLAYING);
    }

    public void release() {
        if (mPlayerState == MODE_FULL_SCREEN) stopFullScreen();
        if (mPlayState != STATE_IDLE) setPlayState(STATE_IDLE);
    }

    public boolean isPlaying() {
        return mPlayState == STATE_PLAYING;
    }

    public int[] getVideoSize() {
        return new int[]{16, 9};
    }

    public void startFullScreen() {
        setPlayerState(MODE_FULL_SCREEN);
    }

    public void stopFullScreen() {
        setPlayerState(MODE_NORMAL);
    }

    public boolean isFullScreen() {
        return mPlayerState == MODE_FULL_SCREEN;
    }

    /** Back leaves full screen first; returns whether the player used the key. */
    public boolean onBackPressed() {
        if (isFullScreen()) {
            stopFullScreen();
            return true;
        }
        return false;
    }

    private void setPlayState(int playState) {
        mPlayState = playState;
        if (mController != null) mController.setPlayState(playState);
        if (mListener != null) mListener.onPlayStateChanged(playState);
    }

    private void setPlayerState(int playerState) {
        if (mPlayerState == playerState) return;
        mPlayerState = playerState;
        if (mController != null) mController.setPlayerState(playerState);
        if (mListener != null) mListener.onPlayerStateChanged(playerState);
    }
}
