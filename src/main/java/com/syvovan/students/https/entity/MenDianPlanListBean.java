/*
 * Describes a plan-list response that passes List<DataBean> to BaseBean as its type argument, one
 * DataBean per plan. Each DataBean holds an id, a title, a picture, start, end and created times,
 * counts and a status, stored and returned only through getters and setters.
 */
package com.syvovan.students.https.entity;

import java.util.List;

public class MenDianPlanListBean extends BaseBean<List<MenDianPlanListBean.DataBean>> {



    /**
     * The numbers in the sample below come in mixed Java types: course_sum and status are Strings
     * while end, id and user_sum are ints. A course count of 4 is therefore read as the text "4"
     * and needs Integer.parseInt before any arithmetic.
     */
    public static class DataBean {

        /**
         * course_sum : 4
         * createdTime : 2019-09-20
         * end : 0
         * endtime : 2019-12-01
         * id : 2
         * plan_pic :
         * starttime : 2019-12-31
         * status : 1
         * title : sdfsdafasdf
         * user_sum : 1
         */

        private String course_sum;
        /**
         * createdTime, starttime and endtime are Strings, so sorting or comparing them needs
         * parsing by the caller, and nothing here checks that starttime comes before endtime.
         */
        private String createdTime;
        /**
         * An int that reads 0 when unset, so an absent value looks the same as 0.
         */
        private int end;
        private String endtime;
        private int id;
        private String plan_pic;
        private String starttime;
        private String status;
        private String title;
        /**
         * user_sum is an int while course_sum is a String, so totals over both need a conversion
         * first.
         */
        private int user_sum;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPlan_pic() {
            return plan_pic;
        }

        public void setPlan_pic(String plan_pic) {
            this.plan_pic = plan_pic;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public int getUser_sum() {
            return user_sum;
        }

        public void setUser_sum(int user_sum) {
            this.user_sum = user_sum;
        }

        public String getCourse_sum() {
            return course_sum;
        }

        public void setCourse_sum(String course_sum) {
            this.course_sum = course_sum;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
