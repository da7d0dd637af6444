package com.syvovan.students.huanxin.live;

import android.app.Activity;

// 环信直播方法
public interface HxLiveMethodListener {
    /**
     * 查看直播状态
     *
     * @param activity   上下文参数
     * @param live_id    直播id
     * @param course_id  课程id
     * @param task_id    任务id
     * @param isWatermark 是否加载水印
     */
    default void initHxCourseLiveState(Activity activity, String live_id, String course_id, String task_id, int isWatermark){

    }

    /**
     * 初始化直播所需得数据
     */
    default void initHxCourseLiveInfo(){

    }

    /**
     * 查看直播状态
     *
     * @param activity          上下文参数
     * @param live_id           直播id
     * @param training_task_id  任务id
     */
    default void initHxITLiveState(Activity activity, String live_id, String training_task_id){

    }

    /**
     * 初始化直播所需得数据
     *
     * @param activity          上下文参数
     * @param live_id           直播id
     * @param training_task_id  任务id
     */
    default void initHxITLiveInfo(Activity activity, String live_id, String training_task_id){

    }
}
