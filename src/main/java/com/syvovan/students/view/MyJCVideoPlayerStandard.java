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

    public interface OnPlayFinishedListener {
        void onPlayFinished();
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
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public boolean isCurrentPlay() {
        return current == this && url != null;
    }

    public void onStatePause() {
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
}
