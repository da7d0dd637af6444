/*
 * Holds a list of course entries as the BaseBean payload, each entry a plain getter-and-setter
 * record. Every count such as good_num or task_num arrives as a String, so callers parse it before
 * doing arithmetic, and summary is untyped.
 */
package com.syvovan.students.bean;

import java.util.List;

public class CourseBean extends BaseBean<List<CourseBean.DataBean>>{

    /**
     * Same shape as CourseListBean.DataBean, except that summary is an Object, task_num and
     * user_finish_num are Strings rather than ints, and two extra fields, name and value, are
     * carried.
     */
    public static class DataBean {

        private String id;
        private String title;
        private String cover;
        /**
         * Declared as Object, so the field accepts any JSON value rather than only a string;
         * callers must check its runtime type before casting.
         */
        private Object summary;
        private String giveCredit;
        private String mold;
        private String createdTime;
        /**
         * These counts are Strings, so a value like "12" needs Integer.parseInt before it can be
         * compared or added, and a null or non-numeric value would make that parse fail.
         */
        private String good_num;
        private String review_num;
        private String finish_num;
        private String task_num;
        private String user_finish_num;
        private String status;
        /**
         * name and value are independent of the course fields and stay null when the JSON has no
         * such keys.
         */
        private String name;
        private String value;
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }



        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public Object getSummary() {
            return summary;
        }

        public void setSummary(Object summary) {
            this.summary = summary;
        }

        public String getGiveCredit() {
            return giveCredit;
        }

        public void setGiveCredit(String giveCredit) {
            this.giveCredit = giveCredit;
        }

        public String getMold() {
            return mold;
        }

        public void setMold(String mold) {
            this.mold = mold;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public String getGood_num() {
            return good_num;
        }

        public void setGood_num(String good_num) {
            this.good_num = good_num;
        }

        public String getReview_num() {
            return review_num;
        }

        public void setReview_num(String review_num) {
            this.review_num = review_num;
        }

        public String getFinish_num() {
            return finish_num;
        }

        public void setFinish_num(String finish_num) {
            this.finish_num = finish_num;
        }

        public String getTask_num() {
            return task_num;
        }

        public void setTask_num(String task_num) {
            this.task_num = task_num;
        }

        public String getUser_finish_num() {
            return user_finish_num;
        }

        public void setUser_finish_num(String user_finish_num) {
            this.user_finish_num = user_finish_num;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
