/*
 * Drives a seek bar and an optional time label for a video player in the list. setProgress maps
 * the player's position and buffered percentage onto the bar in thousandths. The SeekBar callbacks
 * let the user drag to a new position, and setPlayState resets or restarts the display as the
 * playback state changes. The mIsDragging flag links these paths: while it is set, setProgress
 * leaves the bar alone so the thumb under the finger is not overwritten, and onStopTrackingTouch
 * clears it only after seeking.
 */
package com.syvovan.students.ui.home.videolist

import android.content.Context
import android.util.Log
import android.widget.SeekBar
import android.widget.TextView

import com.dueeeke.videoplayer.controller.BaseVideoController
import com.dueeeke.videoplayer.controller.MediaPlayerControl
import com.syvovan.students.R

import cn.jzvd.JZUtils

class VideoListController  (context: Context) : BaseVideoController<MediaPlayerControl>(context), SeekBar.OnSeekBarChangeListener{
    private val tag = javaClass.name
    private lateinit var mVideoProgress: SeekBar
    var timeTv: TextView? = null
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch; while set, setProgress skips every
     * update and returns 0.
     */
    private var mIsDragging: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.controller_video_list
    }

    override fun initView() {
        super.initView()
        mVideoProgress = mControllerView.findViewById(R.id.seek_videoList_controller)
        mVideoProgress.setOnSeekBarChangeListener(this)
    }

    /**
     * Returns the current position, or 0 when there is no player or a drag is in progress.
     * Example: position 30000 of duration 120000 gives 30000 * 1.0 / 120000 * 1000 = 250 on the
     * bar. A duration of 0 or less disables the bar instead of being divided by.
     */
    override fun setProgress(): Int {
        if(mMediaPlayer != null && !mIsDragging){
            val position = mMediaPlayer.currentPosition
            val duration = mMediaPlayer.duration
            if(duration > 0){
                val pos = (position * 1.0 / duration * 1000).toInt()
                mVideoProgress.isEnabled = true
                mVideoProgress.progress = pos
            }else {
                mVideoProgress.isEnabled = false
            }

            // The buffered percentage is multiplied by 10 to fit the same thousandths scale, so 42
            // becomes 420; from 95 upward the secondary bar is filled to max.
            val percent = mMediaPlayer.bufferedPercentage
            if(percent >= 95){//解决缓冲进度不能100%问题

                mVideoProgress.secondaryProgress = mVideoProgress.max
            }else {
                mVideoProgress.secondaryProgress = percent * 10
            }
            if(timeTv != null && timeTv != null){
                timeTv?.text = JZUtils.stringForTime(position.toLong()) + "/" + JZUtils.stringForTime(duration.toLong())
            }
            return position.toInt()
        }
        return 0
    }

    fun postProgress(){
        post(mShowProgress)
    }

    /**
     * Removes the queued progress and fade-out callbacks so the bar is neither moved nor hidden
     * while the user holds it.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {

        mIsDragging = true
        removeCallbacks(mShowProgress)
        removeCallbacks(mFadeOut)
    }

    /**
     * Only previews the target time in the label; the seek itself waits for onStopTrackingTouch.
     * Example: duration 120000, progress 250 and max 1000 give 30000.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {


        if(fromUser){
            val duration = mMediaPlayer.duration
            val newPosition = (duration * progress) / mVideoProgress.max
            if(timeTv != null && timeTv != null){

                timeTv?.text = JZUtils.stringForTime(newPosition.toLong()) + "/" + JZUtils.stringForTime(duration.toLong())
            }
        }

    }

    /**
     * Seeks to the same proportional position as the preview, then clears the drag flag before
     * posting mShowProgress, so the next setProgress call is not skipped.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
       if(seekBar == null) return
        val duration = mMediaPlayer.duration
        val newPosition = (duration * seekBar.progress) / mVideoProgress.max

        mMediaPlayer.seekTo(newPosition.toInt())


        mIsDragging = false

        // 开始更新进度和隐藏控制栏的操作
        post(mShowProgress)
        show()
    }

    /**
     * States 0 (idle), 5 (completed) and -1 (error) zero both bar layers. Only 3 (playing) posts
     * mShowProgress, and the error state also cancels the pending fade-out and hides the
     * controller.
     */
    override fun setPlayState(playState: Int) {
        super.setPlayState(playState)
        when(playState){
            0 -> {
                mVideoProgress.progress = 0
                mVideoProgress.secondaryProgress = 0
                Log.d(tag, "==STATE_IDLE")
            }
            1 -> {

                Log.d(tag, "==STATE_PREPARING")
            }
            2 -> {

                Log.d(tag, "==STATE_PREPARED")
            }
            3 -> {
                Log.d(tag, "==STATE_PLAYING")

                post(mShowProgress)//播放中开始显示更新进度
            }
            4 -> {
                Log.d(tag, "==STATE_PAUSED")
            }
            6 -> {

                Log.d(tag, "==STATE_BUFFERING")
            }
            7 -> {

                Log.d(tag, "==STATE_BUFFERED")
            }
            5 -> {

                Log.d(tag, "==STATE_PLAYBACK_COMPLETED")
                mVideoProgress.progress = 0
                mVideoProgress.secondaryProgress = 0
            }
            -1 -> {

                Log.d(tag, "==STATE_ERROR")
                mVideoProgress.progress = 0
                mVideoProgress.secondaryProgress = 0
                removeCallbacks(mFadeOut)
                hide()
            }
        }
    }

}
