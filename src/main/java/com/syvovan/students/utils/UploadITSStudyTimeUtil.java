/*
 * Singleton that posts heartbeat events for one training task, identified by the training_task_id
 * saved by the latest pause or resume call. Resume sends task_start and starts a one-second
 * Handler tick that sends a task event on every 31st tick. Pause sends task_out and lets the tick
 * stop, and destroy stops it without sending anything. Responses are ignored.
 */
package com.syvovan.students.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;

import org.xutils.http.RequestParams;

/**
 * 上传ITS培训 任务 学习时间
 */

public class UploadITSStudyTimeUtil {
    /**
     * Counts down from 30; the tick after it reaches 0 sends and resets it, giving roughly one
     * task event every 31 seconds.
     */
    private int uploadNum = 30;
    private boolean isOutApp = false;
    private String training_task_id = "";
    private boolean isUploadSuccess = false;
    private boolean isLive = false;
    private boolean isLiving = false;
    private MyHandler mHandler = new MyHandler();

    private UploadITSStudyTimeUtil() {

    }

    public static UploadITSStudyTimeUtil getInstance() {
        return SafeMode.uploadStudyTimeUtil;
    }

    private static class SafeMode {
        private static final UploadITSStudyTimeUtil uploadStudyTimeUtil = new UploadITSStudyTimeUtil();
    }

    /**
     * 暂停上传学习时间
     */
    public void pauseUploadTime(String training_task_id) {
        this.training_task_id = training_task_id;
        this.isLive = false;
        this.isLiving = false;
        this.isOutApp = true;
        // isOutApp is set before the send, so the pending tick ends the chain instead of
        // scheduling another.
        uploadStudyTime(training_task_id, 0);
    }

    /**
     * 再次上传学习时间
     */
    public void remuseUploadTime(String training_task_id) {
        this.uploadNum = 30;
        this.isOutApp = false;
        mHandler.sendEmptyMessageDelayed(0, 1000);
        this.training_task_id = training_task_id;
        this.isLive = false;
        this.isLiving = false;
        uploadStudyTime(training_task_id, -1);
    }

    /**
     * 关闭页面或结束学习时
     */
    public void destroyUploadTime() {
        this.isOutApp = true;
        mHandler.removeMessages(0);
    }

    private void uploadStudyTime(final String task_id, int outFlag) {
        // An empty id sends nothing, yet the tick loop keeps counting, since only isOutApp stops
        // it.
        if (TextUtils.isEmpty(task_id)){
            return;
        }
        RequestParams params = new RequestParams("https://academy.example/internaltraining/app/heartbeat/start");
        if (outFlag == -1) {
            params.addBodyParameter("event", "task_start");
        } else if (outFlag == 0) {
            params.addBodyParameter("event", "task_out");
        } else {
            params.addBodyParameter("event", "task");
        }
        params.addBodyParameter("training_task_id", task_id);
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
                // Clearing queued ticks before posting the next one merges the chains started by
                // repeated resume calls into one.
                mHandler.removeMessages(0);
                if (uploadNum == 0) {
                    uploadStudyTime(training_task_id, 1);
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
