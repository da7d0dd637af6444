/*
 * Response bean whose payload is one task plan with its course list; each course in turn nests
 * child course tasks that reuse TaskCourseBean.TaskCourse.
 */
package com.syvovan.students.https.entity;

import java.util.List;

public class TaskDetailBean extends BaseBean<TaskDetailBean.TaskDetail> {

    public static class TaskDetail {
        public int id;
        public String title;
        public String plan_pic;
        public String status;
        public String starttime;
        public String endtime;
        public int end;
        public int course_sum;
        public int user_sum;
        public String createdTime;
        public List<CoursListBean> cours_list;

        public static class CoursListBean {

            public String id;
            public String title;
            public int task_num;
            public int finish_num;
            public String status_zh;
            public String course_status;
            /**
             * Given a default of false, so it holds false unless the parsed data or later code
             * sets it.
             */
            public boolean isUnfold = false;
            public String finishtime;
            public int giveCredit;//	课程完成后的学分
            public int jindu;//	课程学习进度（百分比）
            /**
             * Null when absent; its items share the type used by TaskCourseBean.
             */
            public List<TaskCourseBean.TaskCourse> childCourse;
        }
    }

}
