package com.syvovan.students.https.entity;

/**
 * Response data for a download or share action.
 */
public class DownloadOrShareSuccessBean {

//    {"data":{"uid":76,"pro_id":"0","type":"1","action_type":"download_file","createtime":1521988666}}
    public int uid;
    /**
     * Sent as text, for example "0" in the sample.
     */
    public String pro_id;
    //        视频类型 1 普通视频，2 啥含 课程视频 3 任务视频
    public String type;
    //    行为类型
    public String action_type;
    /**
     * Epoch seconds, for example 1521988666.
     */
    public long createtime;
}
