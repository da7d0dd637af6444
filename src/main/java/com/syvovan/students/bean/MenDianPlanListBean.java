/*
 * Holds a list of plan entries as the BaseBean payload, each with an id, title, picture, start and
 * end times, creation time and counters.
 */
package com.syvovan.students.bean;

import java.util.List;

public class MenDianPlanListBean extends BaseBean<List<MenDianPlanListBean.DataBean>> {


    public static class DataBean {

        /**
         * id is an int here, unlike the String ids in the course beans.
         */
        private int id;
        private String title;
        private String plan_pic;
        /**
         * starttime, endtime and createdTime are kept as raw Strings; comparing them as dates
         * needs parsing first.
         */
        private String starttime;
        private String endtime;
        private String createdTime;
        /**
         * end is an int, so an absent key leaves it 0.
         */
        private int end;
        /**
         * user_sum is an int while course_sum below is a String, so the two counts are read
         * differently: getUser_sum() can be added directly, but getCourse_sum() needs
         * Integer.parseInt first.
         */
        private int user_sum;
        private String course_sum;
        /**
         * status is the raw String from the response.
         */
        private String status;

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
