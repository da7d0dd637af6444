/*
 * Typed response whose BaseBean data is a list of DataBean course records. Each DataBean field has
 * a getter and setter pair. Nearly every value, counts included, is held as a String. summary is
 * typed Object, and the sample shows it as null.
 */
package com.syvovan.students.https.entity;

import java.util.List;

public class CourseBean extends BaseBean<List<CourseBean.DataBean>> {


    public static class DataBean {
        /**
         * name : API接口默认省份
         * value : 130430
         * id : 1
         * title : 外贸课堂入门指导
         * cover : http://tse1.mm.bing.net/th?id=OIP._YNa5klFQtGcKLPlFTvk8AEsDA&pid=Api
         * summary : null
         * giveCredit : 5
         * mold : 1
         * createdTime : 2016-12-10 11:21:03
         * good_num : 3
         * review_num : 1
         * finish_num : 2
         * task_num : 6
         * user_finish_num : 2
         * status : 1
         */

        private String name;
        private String value;
        private String id;
        private String title;
        private String cover;
        /**
         * Typed Object rather than String, so any value the response carries is stored without
         * conversion.
         */
        private Object summary;
        /**
         * Numeric in the sample (5) but held as text, so it must be parsed before any arithmetic,
         * for example Integer.parseInt of "5".
         */
        private String giveCredit;
        private String mold;
        /**
         * Kept as the raw date-time text from the response. It is not parsed into a date type.
         */
        private String createdTime;
        /**
         * good_num, review_num, finish_num, task_num and user_finish_num are all strings.
         * Comparing the sample's user_finish_num 2 with task_num 6 needs both parsed first, which
         * gives 2 out of 6.
         */
        private String good_num;
        private String review_num;
        private String finish_num;
        private String task_num;
        private String user_finish_num;
        /**
         * status is text as well, so a check against the sample value needs a string comparison
         * with "1", not ==.
         */
        private String status;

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

        /**
         * Returns Object, so callers need a type check or cast before using it as text.
         */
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
