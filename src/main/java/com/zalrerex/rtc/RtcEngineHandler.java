/*
 * Bridges the RTC engine's callback interface to an app listener and forwards control calls to a
 * dedicated worker thread. The constructor keeps the application context weakly, builds a Handler
 * on the main looper, and starts the worker thread. Engine callbacks are packed into Messages with
 * numeric what codes and posted to that Handler, whose handleMessage maps each code back to one
 * listener method on the main thread. Most control methods do nothing when the worker thread is
 * null; release() drops pending messages, stops the thread and clears the references.
 */
package com.zalrerex.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.zalrerex.rtc.openlive.config.RtcVideoType;
import com.zalrerex.rtc.openlive.event.RtcEventListener;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.lang.ref.WeakReference;

public class RtcEngineHandler extends IRtcEngineEventHandler{
    /**
     * Posts to the main looper; set to null by release(), which is why every callback checks it
     * first.
     */
    private RtcEventListenerHandler eventHandler;
    /**
     * Weak reference to the application context, used to build renderer views and the worker
     * thread; a collected context makes those steps return early.
     */
    private WeakReference<Context> contextRef;
    private RtcWorkerThread workerThread;

    public RtcEngineHandler(Context context){
        // Storing the application context rather than the caller's context keeps a shorter-lived
        // context from being held through this object.
        contextRef = new WeakReference<>(context.getApplicationContext());
        eventHandler = new RtcEventListenerHandler(Looper.getMainLooper());
        initWorkerThread();
    }

    public void addPublishStreamUrl(String streamUrl, boolean transcodingEnabled){
        if (workerThread != null && !TextUtils.isEmpty(streamUrl)){
            workerThread.addPublishStreamUrl(streamUrl, transcodingEnabled);
        }
    }

    public void adjustPlaybackSignalVolume(int volume){
        if (workerThread != null){
            workerThread.adjustPlaybackSignalVolume(volume);
        }
    }

    public void configEngine(int clientRole){
        if (workerThread != null){
            workerThread.configEngine(clientRole);
        }
    }

    /**
     * Returns null if the context was collected, and does not check workerThread. The surface is
     * always put on top and set as a media overlay; the two flags are only forwarded to
     * setupLocalVideo.
     */
    public SurfaceView createLocalVideo(int uid, boolean zoomOrdered, boolean zoomMediaOverlaid){
        SurfaceView surface = null;
        Context context = contextRef.get();
        if (context != null){
            surface = RtcEngine.CreateRendererView(context.getApplicationContext());
            surface.setZOrderOnTop(true);
            surface.setZOrderMediaOverlay(true);
            workerThread.setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid), zoomOrdered, zoomMediaOverlaid);
        }
        return surface;
    }

    /**
     * Asks the thread to exit, then join waits for it to finish before the field is cleared; an
     * interrupt during join is printed and the field is still cleared. Needs a non-null
     * workerThread, and is synchronized with initWorkerThread and getWorkerThread.
     */
    public synchronized void deInitWorkerThread(){
        workerThread.exit();
        try {
            workerThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        workerThread = null;
    }

    public void enableLocalVideo(boolean enabled){
        if (workerThread != null){
            workerThread.enableLocalVideo(enabled);
        }
    }

    public void enableWebSdkInteroperability(boolean enabled){
        workerThread.enableWebSdkInteroperability(enabled);
    }

    /**
     * Reads from the worker's engine config, so it needs an initialized worker thread.
     */
    public int getLocalRole(){
        return workerThread.getEngineConfig().mClientRole;
    }

    public int getLocalUid(){
        return workerThread.getEngineConfig().mUid;
    }

    public synchronized RtcWorkerThread getWorkerThread(){
        return workerThread;
    }

    /**
     * Passes this object as the engine event handler, which is how the callback overrides below
     * receive engine events.
     */
    public void init(String channelName){
        if (workerThread != null){
            workerThread.ensureRtcEngineReadyLock(channelName, this);
        }
    }

    /**
     * Creates the thread only when none exists, so repeated calls are harmless; if the context was
     * collected nothing is created and later forwarding calls skip.
     */
    public synchronized void initWorkerThread(){
        if (workerThread == null){
            Context context = this.contextRef.get();
            if (context != null){
                workerThread = new RtcWorkerThread(context.getApplicationContext());
                workerThread.start();
                workerThread.waitForReady();
            }
        }
    }

    public void joinChannel(String channelKey, String channelName, int mUid){
        if (workerThread != null){
            workerThread.joinChannel(channelKey, channelName, mUid);
        }
    }

    public void leaveChannel(){
        if (workerThread != null){
            workerThread.leaveChannel();
        }
    }

    public void muteLocalAudioStream(boolean muted){
        if (workerThread != null){
            workerThread.muteLocalAudioStream(muted);
        }
    }

    @Override
    public void onConnectionInterrupted() {
        if (eventHandler != null){
            // Every code posted here must match a case in RtcEventListenerHandler.handleMessage,
            // or the message is dropped there.
            eventHandler.sendEmptyMessage(4385);
        }
    }

    @Override
    public void onConnectionLost() {
        if (eventHandler != null){
            eventHandler.sendEmptyMessage(4384);
        }
    }

    @Override
    public void onError(int error) {
        if (eventHandler != null){
            Message msg = Message.obtain();
            msg.what = 4376;
            msg.arg1 = error;
            eventHandler.sendMessage(msg);
        }
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        if (eventHandler != null){
            eventHandler.sendEmptyMessage(4369);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        if (eventHandler != null){
            Message msg = Message.obtain();
            // Only the uid is forwarded; width, height and elapsed are not.
            msg.what = 4387;
            msg.arg1 = uid;
            eventHandler.sendMessage(msg);
        }
    }

    @Override
    public void onJoinChannelSuccess(String channelName, int uid, int elapsed) {
        if (eventHandler != null){
            Message msg = Message.obtain();
            msg.what = 4370;
            msg.arg1 = uid;
            msg.arg2 = elapsed;
            // Channel name travels in obj, uid in arg1 and elapsed in arg2, matching the cast and
            // argument order in the 4370 case.
            msg.obj = channelName;
            eventHandler.sendMessage(msg);
        }
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {

    }

    @Override
    public void onNetworkQuality(int qRdMsec, int vRdMbitrate, int aRdMbitrate) {
        // Reports with qRdMsec of 0 are dropped, and only aRdMbitrate reaches the listener: (0, 2,
        // 3) sends nothing, while (5, 2, 3) ends as onNetworkQuality(3).
        if (eventHandler != null && qRdMsec != 0){
            Message msg = Message.obtain();
            msg.what = 4371;
            msg.arg1 = aRdMbitrate;
            eventHandler.sendMessage(msg);
        }
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        if (eventHandler != null){
            eventHandler.sendEmptyMessage(4377);
        }
    }

    @Override
    public void onRtcStats(RtcStats rtcStats) {

    }

    @Override
    public void onStreamPublished(String url, int error) {
        if (eventHandler != null){
            Message msg = Message.obtain();
            msg.what = 4386;
            msg.arg1 = error;
            eventHandler.sendMessage(msg);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        if (eventHandler != null){
            Message msg = Message.obtain();
            msg.what = 4373;
            msg.arg1 = uid;
            msg.arg2 = elapsed;
            eventHandler.sendMessage(msg);
        }
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        if (eventHandler != null){
            Message msg = Message.obtain();
            msg.what = 4375;
            msg.arg1 = uid;
            // The boolean is boxed into obj; the handler unboxes it with a (boolean) cast.
            msg.obj = muted;
            eventHandler.sendMessage(msg);
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        if (eventHandler != null){
            Message msg = Message.obtain();
            msg.what = 4374;
            msg.arg1 = uid;
            msg.obj = muted;
            eventHandler.sendMessage(msg);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        if (eventHandler != null){
            Message msg = Message.obtain();
            msg.what = 4372;
            msg.arg1 = uid;
            msg.arg2 = reason;
            eventHandler.sendMessage(msg);
        }
    }

    @Override
    public void onWarning(int warn) {

    }

    public void release(){
        // Pending messages are removed first so none reach the listener after release.
        // eventHandler is then set to null so later engine callbacks post nothing. Needs an
        // existing worker thread, and a second call fails on the null eventHandler.
        eventHandler.removeCallbacksAndMessages(null);
        deInitWorkerThread();
        eventHandler = null;
        contextRef = null;
    }

    public void removePublishStreamUrl(String streamUrl){
        if (workerThread != null){
            workerThread.removePublishStreamUrl(streamUrl);
        }
    }

    /**
     * 布局推流视频
     * @param transcoding
     */
    public void setLiveTranscoding(LiveTranscoding transcoding) {
        if (workerThread != null){
            workerThread.setLiveTranscoding(transcoding);
        }
    }

    public void setLocalRole(int clientRole){
        // Only changes the worker's config object; no engine call is made here.
        workerThread.getEngineConfig().mClientRole = clientRole;
    }

    public void setLocalUid(int uid){
        workerThread.getEngineConfig().mUid = uid;
    }

    public void setRemoteVideoStreamType(int uid, int streamType){
        // Calls the engine directly, with no null check on the worker thread or engine.
        workerThread.getRtcEngine().setRemoteVideoStreamType(uid, streamType);
    }

    /**
     * The listener is held only weakly, so the caller must keep its own reference or events stop
     * arriving without error.
     */
    public void setRtcEventListener(RtcEventListener listener){
        if (eventHandler != null){
            eventHandler.setRtcEventListener(listener);
        }
    }

    /**
     * 设置视频
     * @param uid           用户id
     * @param videoType     视频类型：RtcVideoType.VIDEO_LOCAL 或 RtcVideoType.VIDEO_REMOTE
     * @return              SurfaceView对象
     */

    public SurfaceView setUpVideo(int uid, int videoType){
        SurfaceView surface = null;
        Context context = contextRef.get();

        /**
         * 未初始化或contextRef.get()回收
         */
        if (context == null || workerThread == null) {
            // Returns null when init has not run or the context was collected.
            return surface;
        }

        surface = RtcEngine.CreateRendererView(context.getApplicationContext());
        surface.setZOrderOnTop(true);
        surface.setZOrderMediaOverlay(true);
        if (videoType == RtcVideoType.VIDEO_LOCAL){//本地视频
            workerThread.setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }else if (videoType == RtcVideoType.VIDEO_REMOTE){
            workerThread.setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }else {
            // Any videoType other than the two constants throws, after a renderer view has already
            // been created.
            throw new RuntimeException("video type is illegal");
        }
        return surface;
    }

    public void setVideoProfile(VideoEncoderConfiguration config){
        if (workerThread != null && config != null){
            workerThread.setVideoEncoderConfiguration(config);
        }
    }

    public void startPreview(){
        if (workerThread != null){
            workerThread.startPreview();
        }
    }

    public void stopPreview(){
        if (workerThread != null){
            // Stops the preview directly on the engine, while startPreview goes through the worker
            // thread.
            workerThread.getRtcEngine().stopPreview();
        }
    }

    public int switchCamera(){
        // Returns -1 when there is no worker thread or engine; otherwise it returns the engine's
        // own result.
        return workerThread != null && workerThread.getRtcEngine() != null ? workerThread.getRtcEngine().switchCamera() : -1;
    }

    /**
     * Bound to the main looper, so listener methods run on the main thread. Being static, it holds
     * no reference to the outer handler.
     */
    private static class RtcEventListenerHandler extends Handler {
        private WeakReference<RtcEventListener> listenerRef;

        public RtcEventListenerHandler(Looper looper) {
            super(looper);
        }

        public RtcEventListener getLiveListener(){
            return this.listenerRef == null ? null : listenerRef.get();
        }

        @Override
        public void handleMessage(Message message) {
            RtcEventListener listener = getLiveListener();

            // If the listener was never set or has been collected, the message is dropped.
            if (listener == null){
                return;
            }

            boolean isMuted = false;
            // Codes with no matching case fall through the switch and are ignored.
            switch (message.what) {
                case 4385:
                    listener.onConnectionInterrupted();
                    break;

                case 4384:
                    listener.onConnectionLost();
                    break;

                case 4376:
                    listener.onError(message.arg1);
                    break;

                case 4369:
                    listener.onFirstLocalVideoFrame();
                    break;

                case 4387:
                    listener.onFirstRemoteVideoDecoded(message.arg1);
                    break;

                case 4374:
                    isMuted = (boolean)message.obj;
                    listener.onUserMuteVideo(message.arg1, isMuted);
                    break;

                case 4375:
                    isMuted = (boolean)message.obj;
                    listener.onUserMuteAudio(message.arg1, isMuted);
                    break;

                case 4377:
                    listener.onRejoinChannelSuccess();
                    break;

                case 4371:
                    listener.onNetworkQuality(message.arg1);
                    break;

                case 4373:
                    listener.onUserJoined(message.arg1, message.arg2);
                    break;

                case 4372:
                    listener.onUserOffline(message.arg1, message.arg2);
                    break;

                case 4386:
                    listener.onStreamPublish(message.arg1);
                    break;

                case 4370:
                    listener.onJoinChannelSuccess((String)message.obj, message.arg1, message.arg2);
                    break;

            }
        }

        /**
         * Clears the old reference before replacing it. Passing null leaves listenerRef pointing
         * at a cleared reference, so getLiveListener then returns null.
         */
        public void setRtcEventListener(RtcEventListener rtcEventListener){
            if (listenerRef != null){
                listenerRef.clear();
            }
            if (rtcEventListener != null){
                listenerRef = new WeakReference<RtcEventListener>(rtcEventListener);
            }
        }
    }
}
