package com.syvovan.students.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * 课件播放器：播放视频或音频地址，startButton 切换播放 / 暂停，播完时回调 OnPlayFinishedListener。
 * 同一时间只有一个播放器在播放。
 */
public class MyJCVideoPlayerStandard extends FrameLayout {
    private static MyJCVideoPlayerStandard current;

    private final VideoView videoView;
    public ImageView startButton;
    private String url;
    private OnPlayFinishedListener onPlayFinishedListener;
    private playingStatusListener playingStatusListener;

    public interface OnPlayFinishedListener {
        void onPlayFinished();
    }

    /** 开始播放 / 停止播放(暂停或播完), 用来记学习时长 */
    public interface playingStatusListener {
        void startPlaying();

        void stopPlaying();
    }

    public MyJCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public MyJCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(v -> {
            if (isPlaying()) {
                onStatePause();
            } else if (url != null) {
                startVideo();
            }
        });
        videoView.setOnCompletionListener(mp -> {
            startButton.setImageResource(android.R.drawable.ic_media_play);
            if (playingStatusListener != null) {
                playingStatusListener.stopPlaying();
            }
            if (onPlayFinishedListener != null) {
                onPlayFinishedListener.onPlayFinished();
            }
        });
    }

    /**
     * @param url    播放地址
     * @param title  标题
     * @param screen 屏幕状态（0 普通）
     */
    public void setUp(String url, String title, int screen) {
        this.url = url;
        videoView.setVideoPath(url);
    }

    public void startVideo() {
        if (current != null && current != this) {
            current.onStatePause();
        }
        current = this;
        videoView.start();
        startButton.setImageResource(android.R.drawable.ic_media_pause);
        if (playingStatusListener != null) {
            playingStatusListener.startPlaying();
        }
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public boolean isCurrentPlay() {
        return current == this && url != null;
    }

    public void onStatePause() {
        if (playingStatusListener != null && videoView.isPlaying()) {
            playingStatusListener.stopPlaying();
        }
        videoView.pause();
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }

    /**
     * 暂停正在播放的播放器
     */
    public static void goOnPlayOnPause() {
        if (current != null) {
            current.onStatePause();
        }
    }

    public void setOnPlayFinishedListener(OnPlayFinishedListener listener) {
        onPlayFinishedListener = listener;
    }

    public void setPlayingStatusListener(playingStatusListener listener) {
        playingStatusListener = listener;
    }
}
