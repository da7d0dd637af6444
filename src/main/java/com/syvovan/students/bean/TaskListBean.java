/*
 * Holds a list of task summaries in BaseBean's data slot, with fields matching the sample keys
 * below.
 */
package com.syvovan.students.bean;

import java.util.List;

public class TaskListBean extends BaseBean<List<TaskListBean.TaskBean>> {

    /**
     * Unlike the static nested beans elsewhere, this is an inner class, so each instance needs an
     * enclosing TaskListBean.
     */
    public class TaskBean {
        /**
         * title : 导航计划
         * user_sum : 1
         * course_sum : 1
         * endtime : 2020/07/23
         * id : 5
         * status : 正在进行中
         * starttime : 2020/07/23
         * createdTime : 2020-07-23 17:50:08
         */

        public String plan_pic;
        public String title;
        public int user_sum;
        public String course_sum;
        public String endtime;
        public String id;
        public String status;
        public String starttime;
        public String createdTime;
    }
}
