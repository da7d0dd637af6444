/*
 * Typed list response whose BaseBean data is a list of DataBean course records with getters and
 * setters. Unlike CourseBean, summary here is a String and task_num and user_finish_num are ints.
 * finish_num, good_num, review_num, giveCredit, mold, createdTime and status stay strings.
 */
package com.syvovan.students.https.entity;

import java.util.List;

public class CourseListBean extends BaseBean<List<CourseListBean.DataBean>> {


    /**
     * id : 21
     * title : 如何开发一个产品
     * summary : null
     * giveCredit : 250
     * mold : 2
     * createdTime : 2017-09-21 09:43:27
     * good_num : 1
     * review_num : 5
     * finish_num : 8
     * task_num : 5
     * user_finish_num : 5
     * status : 1
     */

    public static class DataBean {
        private String id;
        private String title;
        private String cover;
        /**
         * May be null, as in the sample where summary is null.
         */
        private String summary;
        /**
         * Held as text although the sample value is numeric (250), so it must be parsed before use
         * as a number.
         */
        private String giveCredit;
        private String mold;
        /**
         * Raw date-time text, not converted to a date type.
         */
        private String createdTime;
        private String good_num;
        private String review_num;
        private String finish_num;
        /**
         * task_num and user_finish_num are ints, so the sample's 5 and 5 compare directly.
         * finish_num (8 in the sample) is text and needs parsing first.
         */
        private int task_num;
        private int user_finish_num;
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

        /**
         * If the response never sets this field, it keeps Java's default of 0.
         */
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
