/*
 * Keeps one static MediaPlayer for voice messages. Starting a new clip releases the previous one
 * first, and release() frees the player and clears the field.
 */
package com.syvovan.students.huanxin.chat.recorder;

import android.media.MediaPlayer;

/**
 * 语音消息播放: 同一时间只播放一条
 */
public class MediaPlayManager {
    private static MediaPlayer mMediaPlayer;

    public static void play(String path, MediaPlayer.OnCompletionListener onCompletionListener) {
        // Releasing first stops any clip still playing, so this class never plays two messages at
        // once.
        release();
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            // A bad path or a prepare failure frees the new player and leaves the field null; the
            // completion listener is not called in that case.
            release();
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
