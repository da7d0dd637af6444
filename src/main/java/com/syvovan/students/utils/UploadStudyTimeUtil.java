/*
 * Tracks study time for a course task as a process-wide singleton and reports it to a heartbeat
 * endpoint as JSON posts. A resume call resets a 30-step countdown, sends a one-second task_start
 * report and starts a Handler tick every second. Each time the countdown reaches zero, the tick
 * sends a 30-second task report and restarts the countdown. A pause call sends the seconds not yet
 * reported as task_out and sets the flag that stops further ticks, while destroyUploadTime also
 * drops any queued tick. The course and task ids sent with each report live in fields shared by
 * all these calls.
 */
package com.syvovan.students.utils;

import android.os.Handler;
import android.os.Message;

import com.syvovan.students.eventyds.BroadCast;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.UploadStudyInputBean;

import org.xutils.http.RequestParams;

public class UploadStudyTimeUtil {

    /**
     * Seconds left until the next periodic report; it counts down from 30, so 30 minus this value
     * is the time not yet reported.
     */
    private int uploadNum = 30;

    /**
     * When true, the tick stops rescheduling itself after it runs.
     */
    private boolean isOutApp = false;

    /**
     * Created with no Looper argument, so it is bound to the thread that first calls getInstance,
     * and that thread must have a Looper.
     */
    private MyHandler mHandler = new MyHandler();

    private String course_id = "";
    private String task_id = "";

    private boolean isUploadSuccess = false;

    private boolean isLive = false;
    private boolean isLiving = false;

    private UploadStudyTimeUtil() {

    }

    public static UploadStudyTimeUtil getInstance() {
        return UploadStudyTimeUtil.SafeMode.uploadStudyTimeUtil;
    }

    /**
     * .
     * 暂停时上报
     */
    public void pauseUploadTime() {
        isLive = false;
        isLiving = false;
        isOutApp = true;
        // Example: pausing after 12 ticks leaves uploadNum at 18, so 12 seconds are reported; with
        // no ticks since the last report the total is 0 and nothing is sent.
        uploadStudyTime(course_id, task_id, 30 - uploadNum, 0);
    }

    /**
     * .
     * 暂停时上报
     */
    public void pauseUploadTime(String courseId, String taskId,boolean isLive,boolean isLiving) {
        this.course_id = courseId;
        this.task_id = taskId;
        this.isLive = isLive;
        this.isLiving = isLiving;
        isOutApp = true;
        // A task id of "0" still records the ids and stops ticking, but sends no report.
        if (!taskId.equals("0")) {
            uploadStudyTime(courseId, taskId, 30 - uploadNum, 0);
        }
    }

    /**
     * .
     * 恢复时上报
     */
    public void remuseUploadTime(String course_id, String task_id) {
        uploadNum = 30;
        isOutApp = false;
        // Each resume queues a new tick; the removeMessages call in the handler merges any chain
        // already running into one.
        mHandler.sendEmptyMessageDelayed(0, 1000);
        this.course_id = course_id;
        this.task_id = task_id;
        this.isLive = false;
        this.isLiving = false;
        // A play time of 0 would be dropped by the check in uploadStudyTime, so the start event
        // carries 1.
        uploadStudyTime(course_id, task_id, 1, -1);
    }

    /**
     * .
     * 恢复时上报
     */
    public void remuseUploadTime(String course_id, String task_id,boolean isLive,boolean isLiving) {
        uploadNum = 30;
        isOutApp = false;
        mHandler.sendEmptyMessageDelayed(0, 1000);
        this.course_id = course_id;
        this.task_id = task_id;
        this.isLive = isLive;
        this.isLiving = isLiving;
        uploadStudyTime(course_id, task_id, 1, -1);
    }

    public void destroyUploadTime() {
        isOutApp = true;
        // Unlike the pause methods, this also removes the tick already queued, and it sends no
        // report.
        mHandler.removeMessages(0);
    }

    private void uploadStudyTime(String courseId, String taskId, int total, int outFlag) {

        if (total == 0) {
            return;
        }

        UploadStudyInputBean bean = new UploadStudyInputBean();
        bean.setClient_time(System.currentTimeMillis() + "");
        // outFlag -1 marks a start and 0 a pause; any other value (the handler passes 1) marks a
        // periodic report.
        if (outFlag == -1) {
            bean.setEvent("task_start");
        } else if (outFlag == 0) {
            bean.setEvent("task_out");
        } else {
            bean.setEvent("task");
        }
        bean.setScene("course");
        UploadStudyInputBean.PropertiesBean propertiesBean = new UploadStudyInputBean.PropertiesBean();
        propertiesBean.setCourse_id(courseId);
        propertiesBean.setTask_id(taskId);
        propertiesBean.setUserid(PreferencesUtils.getString("USER_ID"));
        propertiesBean.setPlay_time(total);
        // is_live is 0 when isLive is false, 1 when both flags are true, and 2 when only isLive is
        // true.
        if(isLive) {
            if (isLiving) {
                propertiesBean.setIs_live(1);
            } else {
                propertiesBean.setIs_live(2);
            }
        }else {
            propertiesBean.setIs_live(0);
        }
        bean.setProperties(propertiesBean);
        RequestParams requestParams = new RequestParams("https://academy.example/app/MeController/heartbeat_timer");
        // Failures are ignored, so the seconds in a failed report are not sent again; on success,
        // listeners receive the study_upload_success broadcast.
        HttpManager.request().httpsPostAsJson(requestParams, bean, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                isUploadSuccess = true;
                BroadCast.getInstance().sendEmptyMsg("study_upload_success");
            }

            @Override
            public void onFail(String errMsg) {
            }
        });
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Clears other queued ticks so that only one one-second chain runs, even if resume
                // was called more than once.
                mHandler.removeMessages(0);
                if (uploadNum == 0) {
                    // The countdown is 0 here, so the total is always 30.
                    uploadStudyTime(course_id, task_id, 30 - uploadNum, 1);
                    uploadNum = 30;
                } else {
                    uploadNum--;
                }
                // A tick already queued when pause is called still runs once, but it stops here.
                if (!isOutApp) {
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    }

    /**
     * The instance is built only when getInstance first touches this holder, and JVM class
     * initialization makes that happen once.
     */
    private static class SafeMode {
        private final static UploadStudyTimeUtil uploadStudyTimeUtil = new UploadStudyTimeUtil();
    }
}
