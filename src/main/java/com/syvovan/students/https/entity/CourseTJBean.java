/*
 * Public-field holder for a response whose data carries aggregate course values as strings plus a
 * list of UserCourseListBean entries. Each entry stores id as an int and percentage as a double.
 * Every other value, times included, is a string.
 */
package com.syvovan.students.https.entity;

import java.util.List;

public class CourseTJBean {

    public DataBean data;
    public int code;
    public String msg;

    public static class DataBean {

        public String user_course_start;
        public String user_course_finish;
        public String user_course_time;
        public String user_course_gicecredit;
        public List<UserCourseListBean> use_course_list;

    }

    public static class UserCourseListBean {
        /**
         * id : 21
         * summary : null
         * title : 如何开发一个产品
         * task_num : 5
         * finish_num : 1
         * giveCredit : 0
         * finishtime : 1506335018
         * updatetime : 1522898243
         * status : 1
         * percentage : 0.2
         * c_status : 1
         */

        public int id;
        public String cover;
        public String summary;
        public String title;
        public String task_num;
        public String finish_num;
        public String giveCredit;
        /**
         * finishtime and updatetime come as numeric text in the sample, so they must be parsed
         * before being used as numbers.
         */
        public String finishtime;
        public String updatetime;
        public String status;
        /**
         * Fractional, not out of 100: the sample's 0.2 matches finish_num 1 divided by task_num 5.
         */
        public double percentage;
        public String c_status;
    }
}
