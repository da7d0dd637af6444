/*
 * Turns a button into a hold-to-talk recorder. A press starts a MediaRecorder that writes an AMR
 * file to the cache, and a release stops it and reports the duration and the path. The recorder
 * field is the state shared by the two steps: it is null whenever no recording is running, which
 * lets a release after a failed start be skipped.
 */
package com.syvovan.students.huanxin.chat.recorder;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import java.io.File;

/**
 * 按住说话按钮: 按下开始录音, 松开结束, 录音不足1秒不发送
 */
public class AudioRecorderButton extends AppCompatButton {

    public interface OnAudioFinishRecorderListener {
        void onFinish(float second, String filePath);
    }

    private OnAudioFinishRecorderListener mListener;
    private MediaRecorder mRecorder;
    private String mFilePath;
    /**
     * Set only after start() succeeds, so the duration is measured from when recording really
     * began.
     */
    private long mStartTime;

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    /**
     * Holds one listener only; a later call replaces it.
     */
    public void setOnAudioFinishRecorderListener(OnAudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                setText("松开 结束");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setText("按住 说话");
                float second = stopRecord();
                // A cancel still stops and releases the recorder but never reports. An up reports
                // only when at least one second has passed: 0.8 s is dropped, while 1.2 s is sent
                // with the file path.
                if (event.getAction() == MotionEvent.ACTION_UP && second >= 1 && mListener != null) {
                    mListener.onFinish(second, mFilePath);
                }
                break;
        }
        // Returning true for every event keeps the follow-up up or cancel event coming to this
        // view after a down.
        return true;
    }

    private void startRecord() {
        File dir = new File(getContext().getCacheDir(), "voice");
        // The result of mkdirs is ignored; when the folder already exists it returns false and
        // setup carries on.
        dir.mkdirs();
        // Each recording gets its own file in the cache's voice folder, named by the current time
        // in milliseconds with an .amr extension.
        mFilePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = System.currentTimeMillis();
        } catch (Exception e) {
            // On any setup failure the recorder is released and cleared, so stopRecord returns 0
            // and no file is reported.
            mRecorder.release();
            mRecorder = null;
        }
    }

    private float stopRecord() {
        // With no running recorder, as after a failed start, the result is 0 seconds, which is
        // below the one-second threshold.
        if (mRecorder == null) return 0;
        // stop() can throw a RuntimeException when almost nothing was recorded; the exception is
        // swallowed so that the recorder is still released below.
        try {
            mRecorder.stop();
        } catch (RuntimeException ignored) {
        }
        mRecorder.release();
        mRecorder = null;
        // Elapsed time in seconds as a float; for example, 1500 ms gives 1.5.
        return (System.currentTimeMillis() - mStartTime) / 1000f;
    }
}
