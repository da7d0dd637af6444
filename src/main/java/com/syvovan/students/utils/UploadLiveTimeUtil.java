/*
 * Singleton that sends live-session heartbeats through a Retrofit service and appends each outcome
 * to a text file under the external Download directory. A task_start call schedules the first
 * Handler tick after uploadNum seconds. Ticks then run once a second, and every 11th tick
 * re-enters uploadLiveTime with a task event. The last event passed in is kept in a field, so a
 * task_out call makes the next tick return without rescheduling.
 */
package com.syvovan.students.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.brivenor.utils.YDSDateTimeHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 上传直播学习时间
 */

public class UploadLiveTimeUtil {
    private String live_id;
    private String event;
    private int is_live;
    /**
     * Starting from 10 with nothing queued, the first tick comes at 10 s and the count reaches 0
     * at 19 s. The first task event goes out at 20 s, then one every 11 s. The count is not reset
     * on task_start, so a later start waits only for whatever count is left.
     */
    private int uploadNum = 10;
    private boolean isUploadSuccess = false;
    private MyHandler mHandler = new MyHandler();

    private UploadLiveTimeUtil() {

    }

    public static UploadLiveTimeUtil getInstance() {
        return SafeMode.uploadLiveTimeUtil;
    }

    private static class SafeMode {
        private static final UploadLiveTimeUtil uploadLiveTimeUtil = new UploadLiveTimeUtil();
    }

    /**
     * 上传直播时间
     */
    public void uploadLiveTime(String event, String live_id, int is_live) {
        this.event = event;
        this.live_id = live_id;
        this.is_live = is_live;
        Log.i("LiveTimeLog", "上传直播时间 event = "+event+"\n live_id = "+live_id+"\n is_live = "+is_live);
        RetrofitHelper.getInstance().initService().heartbeat(event, live_id, is_live)
                .enqueue(new Callback<String>() {
                    // Inside the callbacks, event, live_id and is_live refer to the method's
                    // parameters, so the log records this call's values even if the fields change
                    // later.
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        isUploadSuccess = true;
                        TextFileUtil.writeTxtToFile("上传时间：" + YDSDateTimeHelper.getCurrentYmdhms() + "\n上传结果：" + ((isUploadSuccess) ? "成功" : "失败") + "\n上传内容：event = " + event + "\n live_id = " + live_id + "\n is_live = " + is_live, Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download", "/StudyInfo.txt");
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        isUploadSuccess = false;
                        TextFileUtil.writeTxtToFile("上传时间：" + YDSDateTimeHelper.getCurrentYmdhms() + "\n上传结果：" + ((isUploadSuccess) ? "成功" : "失败") + "\n上传内容：event = " + event + "\n live_id = " + live_id + "\n is_live = " + is_live, Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download", "/LiveInfo.txt");
                    }
                });
        if ("task_start".equals(event)) mHandler.sendEmptyMessageDelayed(0, uploadNum * 1000);
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                mHandler.removeMessages(0);
                // Reads the field that each uploadLiveTime call overwrites. The task event sent
                // below replaces it with task, so only a task_out call ends the loop.
                if ("task_out".equals(event)) return;
                if (uploadNum == 0) {
                    uploadLiveTime("task", live_id, is_live);
                    uploadNum = 10;
                } else {
                    uploadNum--;
                }
                if (!"task_out".equals(event)) mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

}
