/*
 * Message object that pairs a TaskDongBean with an index. UPLOAD_TASK is a constant with the value
 * 1.
 */
package com.syvovan.students.https.entity;

import com.syvovan.students.bean.TaskDongBean;

/**
 * 详情更新消息
 */

public class DetailEvent {
    public static final int UPLOAD_TASK=1;
    public TaskDongBean mDongBean;
    public int index;
}
