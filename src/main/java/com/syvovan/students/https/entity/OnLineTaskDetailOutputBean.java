/*
 * Holds one online task: its title, start and end times, user count, course count and a list of
 * courses. Each course carries its credit, status fields, a finished count, a task count and a
 * watermark flag. All values are read through getters, and the list is null until set.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 在线任务详情：课程列表及每门课的完成进度
 */
public class OnLineTaskDetailOutputBean extends BaseBean<OnLineTaskDetailOutputBean.DataBean> {

    public static class DataBean {
        private int id;
        private String title;
        private String starttime;
        private String endtime;
        private int user_sum;
        /**
         * course_sum is a string while user_sum is an int, so parse course_sum before doing
         * arithmetic with it.
         */
        private String course_sum;
        /**
         * Null until set; check it before iterating.
         */
        private List<CoursListBean> cours_list;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public int getUser_sum() {
            return user_sum;
        }

        public String getCourse_sum() {
            return course_sum;
        }

        public List<CoursListBean> getCours_list() {
            return cours_list;
        }

        public static class CoursListBean {
            private int id;
            private String title;
            private int giveCredit;
            private String course_status;
            private String status_zh;
            /**
             * With task_num this gives the course's progress. Both are ints, so 3 / 5 in integer
             * division yields 0: compute in floating point to get 0.6, and guard against a
             * task_num of 0.
             */
            private int finish_num;
            private int task_num;
            /**
             * The watermark flag is stored per course as an int and is 0 when unset.
             */
            private int is_watermark;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getGiveCredit() {
                return giveCredit;
            }

            public String getCourse_status() {
                return course_status;
            }

            public String getStatus_zh() {
                return status_zh;
            }

            public int getFinish_num() {
                return finish_num;
            }

            public int getTask_num() {
                return task_num;
            }

            public int getIs_watermark() {
                return is_watermark;
            }
        }
    }
}
