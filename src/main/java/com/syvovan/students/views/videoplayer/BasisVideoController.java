/*
 * Builds the player overlay in code. From bottom to top it stacks a cover image, a title view, a
 * full-size watermark layer and the bottom bar. The play button toggles the parent VideoPlayer.
 * Tapping the controller shows or hides the title and bottom bars together. Play state changes
 * update the button label and show or hide the cover.
 */
package com.syvovan.students.views.videoplayer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.yc.video.controller.BaseVideoController;
import com.yc.video.player.VideoPlayer;

/**
 * 播放器控制层: 封面图(播放后隐藏)、标题栏、底部栏(播放/暂停、水印); 点击画面显示/隐藏标题栏和底部栏
 */
public class BasisVideoController extends BaseVideoController {

    private final ImageView mThumb;
    private final CustomTitleView mTitleView;
    private final CustomBottomView mBottomView;
    /**
     * The bars start visible; each tap flips this and applies it to both bars.
     */
    private boolean mBarsShown = true;

    public BasisVideoController(Context context) {
        super(context);
        mThumb = new ImageView(context);
        mThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first so the cover lies under the bars.
        addView(mThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitleView = new CustomTitleView(context);
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mBottomView = new CustomBottomView(context);
        // The watermark layer belongs to the bottom view but is added to the controller at full
        // size. It sits above the video and cover, and its visibility is set through
        // CustomBottomView.setWaterMarkViewVisible.
        addView(mBottomView.getWaterMarkView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added last so the bottom bar is drawn and touched above the watermark.
        addView(mBottomView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mBottomView.setOnPlayClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayer player = getPlayer();
                // The player is this view's direct parent; when it is not a VideoPlayer, the click
                // does nothing.
                if (player == null) return;
                if (player.isPlaying()) player.pause();
                else player.start();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mBarsShown = !mBarsShown;
                mTitleView.setVisibility(mBarsShown ? VISIBLE : GONE);
                // The bottom view also notifies its own visibility listener.
                mBottomView.setBottomShown(mBarsShown);
            }
        });
    }

    private VideoPlayer getPlayer() {
        ViewParent parent = getParent();
        // Only a direct VideoPlayer parent counts; deeper ancestors are not searched.
        return parent instanceof VideoPlayer ? (VideoPlayer) parent : null;
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        mBottomView.setPlaying(playState == VideoPlayer.STATE_PLAYING);
        if (playState == VideoPlayer.STATE_PLAYING) {
            // The cover is hidden once playback starts and shown again only in the idle state.
            // Pause and other states leave it as it was.
            mThumb.setVisibility(GONE);
        } else if (playState == VideoPlayer.STATE_IDLE) {
            mThumb.setVisibility(VISIBLE);
        }
    }

    // 封面图
    public ImageView getThumb() {
        return mThumb;
    }

    public CustomTitleView getTitleView() {
        return mTitleView;
    }

    public CustomBottomView getBottomView() {
        return mBottomView;
    }
}
