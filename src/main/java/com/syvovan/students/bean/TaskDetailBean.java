/*
 * Holds one task's detail in BaseBean's data slot, with a course list whose entries each nest
 * child items of type TaskCourseBean.TaskCourse, giving a two-level tree.
 */
package com.syvovan.students.bean;

import java.util.List;

public class TaskDetailBean extends BaseBean<TaskDetailBean.TaskDetail> {

    public static class TaskDetail {
        public int id;
        public int end;
        public String title;
        public int user_sum;
        public int course_sum;
        public String createdTime;
        public String plan_pic;
        public String starttime;
        public String endtime;
        public String status;
        public List<CoursListBean> cours_list;

        public static class CoursListBean {
            public String course_status;
            public int jindu;
            public String status_zh;
            public String title;
            public int finish_num;
            public int task_num;
            public String id;
            /**
             * Starts false on every new entry, so a freshly built course row begins folded.
             */
            public boolean isUnfold = false;
            public String finishtime;
            public int giveCredit;
            /**
             * Reuses the item type from TaskCourseBean, so a change there changes these children
             * too.
             */
            public List<TaskCourseBean.TaskCourse> childCourse;
        }
    }
}
