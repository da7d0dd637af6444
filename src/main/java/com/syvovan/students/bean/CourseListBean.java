/*
 * Holds a list of course entries as the BaseBean payload. Most numbers come as Strings, but
 * task_num and user_finish_num are ints, so those two can be compared or divided directly, while
 * good_num, review_num and finish_num need parsing first.
 */
package com.syvovan.students.bean;

import java.util.List;

public class CourseListBean extends BaseBean<List<CourseListBean.DataBean>> {


    /**
     * Each entry is a flat record whose private fields are reached only through getters and
     * setters; a JSON key missing from the response leaves a String field null and an int field 0.
     */
    public static class DataBean {
        private String id;
        private String title;
        private String cover;
        /**
         * Unlike CourseBean, summary here is typed as String.
         */
        private String summary;
        private String giveCredit;
        private String mold;
        private String createdTime;
        private String good_num;
        private String review_num;
        private String finish_num;
        /**
         * As an int, a missing task_num reads 0, so a ratio such as user_finish_num / task_num
         * needs a zero check; with integer division, 3 / 4 gives 0, not 0.75.
         */
        private int task_num;
        private int user_finish_num;
        /**
         * status is kept as the raw String from the response.
         */
        private String status;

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

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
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

        public int getTask_num() {
            return task_num;
        }

        public void setTask_num(int task_num) {
            this.task_num = task_num;
        }

        public int getUser_finish_num() {
            return user_finish_num;
        }

        public void setUser_finish_num(int user_finish_num) {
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
