/*
 * Singleton that posts heartbeat events for a live session, each carrying the live_id, is_live,
 * type and type_id stored by the latest pause or resume call. remuseUploadTime sends task_start
 * and starts a once-a-second Handler tick that posts a task event every 31 ticks. pauseUploadTime
 * sends task_out and stops the tick from rescheduling, while destroyUploadTime stops it without
 * sending anything. The response callback is empty, so failed posts are neither retried nor
 * reported.
 */
package com.syvovan.students.utils;

import android.os.Handler;
import android.os.Message;

import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;

import org.xutils.http.RequestParams;

/**
 * 上传直播学习时间
 */

public class UploadITSLiveTimeUtil {
    private String live_id;
    private int is_live;
    private String type;
    private String type_id;
    /**
     * Ticks left before the next task event. Starting from 30, the send happens on the tick after
     * the count reaches 0, so the first task event comes about 31 seconds after resume and then
     * one every 31 seconds.
     */
    private int uploadNum = 30;
    private boolean isOutApp = false;
    private boolean isUploadSuccess = false;
    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that first calls getInstance.
     */
    private MyHandler mHandler = new MyHandler();

    private UploadITSLiveTimeUtil() {

    }

    public static UploadITSLiveTimeUtil getInstance() {
        return SafeMode.uploadStudyTimeUtil;
    }

    private static class SafeMode {
        private static final UploadITSLiveTimeUtil uploadStudyTimeUtil = new UploadITSLiveTimeUtil();
    }

    /**
     * 暂停上传学习时间
     */
    public void pauseUploadTime(String live_id, int is_live, String type, String type_id) {
        this.live_id = live_id;
        this.is_live = is_live;
        this.type = type;
        this.type_id = type_id;
        // Only blocks rescheduling: a tick that is already queued still runs once more before the
        // chain ends.
        this.isOutApp = true;
        uploadStudyTime(0);
    }

    /**
     * 再次上传学习时间
     */
    public void remuseUploadTime(String live_id, int is_live, String type, String type_id) {
        this.uploadNum = 30;
        this.isOutApp = false;
        mHandler.sendEmptyMessageDelayed(0, 1000);
        this.live_id = live_id;
        this.is_live = is_live;
        this.type = type;
        this.type_id = type_id;
        uploadStudyTime(-1);
    }

    /**
     * 关闭页面或结束学习时
     */
    public void destroyUploadTime() {
        this.isOutApp = true;
        mHandler.removeMessages(0);
    }

    /**
     * 上传学习时间
     *
     * @param outFlag  task_start: -1",
     *                 task_out: 0",
     *                 task:1
     */
    private void uploadStudyTime(int outFlag) {
        RequestParams params = new RequestParams("https://academy.example/broadcast/app/timeheart/start");
        //开始
        if (outFlag == -1) {
            params.addBodyParameter("event", "task_start");
            //暂停
        } else if (outFlag == 0) {
            params.addBodyParameter("event", "task_out");
            //继续
        } else {
            params.addBodyParameter("event", "task");
        }
        params.addBodyParameter("live_id", live_id);
        params.addBodyParameter("is_live", is_live);
        params.addBodyParameter("type", type);
        params.addBodyParameter("type_id", type_id);
        HttpManager.request("xutils_restful").httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
            }
        });
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Clearing queued ticks before posting the next one keeps a single chain running
                // even after repeated resume calls, so the count still drops by one per second.
                mHandler.removeMessages(0);
                if (uploadNum == 0) {
                    uploadStudyTime(1);
                    uploadNum = 30;
                } else {
                    uploadNum--;
                }
                if (!isOutApp) {
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    }

}
