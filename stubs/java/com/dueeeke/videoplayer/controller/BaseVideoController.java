package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for dkplayer 2.x (not the real library): a controller laid over the player; it inflates getLayoutId(),
 * hears the play state and, while playing, updates its progress every second (setProgress).
 */
public abstract class BaseVideoController<T extends MediaPlayerControl> extends FrameLayout {
    protected View mControllerView;
    protected T mMediaPlayer;
    protected boolean mShowing = true;

    protected Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int pos = setProgress();
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                postDelayed(mShowProgress, 1000 - pos % 1000);
            }
        }
    };

    protected final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public BaseVideoController(Context context) {
        super(context);
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
        mControllerView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
    }

    public void setMediaPlayer(T mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    protected int setProgress() {
        return 0;
    }

    public void show() {
        mShowing = true;
        mControllerView.setVisibility(VISIBLE);
    }

    public void hide() {
        mShowing = false;
        mControllerView.setVisibility(GONE);
    }

    public void setPlayState(int playState) {
    }

    public void setPlayerState(int playerState) {
    }
}
