/*
 * Response bean whose payload is a list of task summaries; TaskBean is not static, so each
 * instance belongs to an enclosing TaskListBean.
 */
package com.syvovan.students.https.entity;

import java.util.List;

public class TaskListBean extends BaseBean<List<TaskListBean.TaskBean>> {
    public class TaskBean {
        public String id;
        public String title;
        public String status;
        public String course_sum;
        public int user_sum;
        public String starttime;
        public String endtime;
        public String plan_pic;
        public String createdTime;
    }
}
