/*
 * Plays one video from the VIDEO_URL extra in a VideoPlayer with a basic controller whose
 * title-bar back button closes the screen. Playback starts 200 ms after setup. Study-time upload
 * for training_task_id follows the lifecycle: onResume resumes it, onPause pauses it along with
 * the video, and onDestroy stops it and releases the player.
 */
package com.syvovan.students.home_tab.tab_home;

import android.content.res.Configuration;
import android.os.Bundle;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.utils.UploadITSStudyTimeUtil;
import com.syvovan.students.views.WaterMarkView;
import com.syvovan.students.views.videoplayer.BasisVideoController;
import com.syvovan.students.views.videoplayer.CustomTitleView;
import com.yc.video.player.OnVideoStateListener;
import com.yc.video.player.VideoPlayer;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_play_video)
public class PlayVideoActivity extends BaseActivity {

    @ViewInject(R.id.videoview)
    VideoPlayer mVideoView;
    @ViewInject(R.id.mWaterMarkView)
    WaterMarkView mWaterMarkView;

    private String video_url;
    /**
     * Defaults to an empty string when the key is missing, but stays null when there are no extras
     * at all.
     */
    private String training_task_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            video_url = bundle.getString("VIDEO_URL");
            training_task_id = bundle.getString("training_task_id", "");
        }

        // The url is null when no extras were passed.
        initVideoView(video_url);
    }

    private void initVideoView(String url) {

        // Pauses and releases any current playback so the new controller and url start from a
        // reset player.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
        mVideoView.release();

        BasisVideoController controller = new BasisVideoController(this);
        // The controller does not react to device orientation.
        controller.setEnableOrientation(false);
        mVideoView.setController(controller);
        controller.getTitleView().setOnvideoBackListener(new CustomTitleView.OnvideoBackListener() {
            @Override
            public void onBackClick() {
                PlayVideoActivity.this.finish();
            }
        });

        mVideoView.setUrl(url);
        // start is posted to run 200 ms after setup instead of being called at once.
        mVideoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVideoView.start();
            }
        }, 200);
        mVideoView.setOnStateChangeListener(new OnVideoStateListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {

            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        UploadITSStudyTimeUtil.getInstance().pauseUploadTime(training_task_id);
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UploadITSStudyTimeUtil.getInstance().remuseUploadTime(training_task_id);
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; the activity handles it only when there is no
        // player or the player does not consume it.
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: //横屏
                break;
            case Configuration.ORIENTATION_PORTRAIT: //竖屏
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroyUploadTime takes no task id, unlike the pause and resume calls.
        UploadITSStudyTimeUtil.getInstance().destroyUploadTime();
        if (mVideoView != null) {
            mVideoView.release();
        }
    }
}
