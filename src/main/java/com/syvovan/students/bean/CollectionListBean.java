/*
 * Parses one page of collected courses into DataBean rows held in the inherited data field, beside
 * code and msg. Each row carries an int id, text fields for title, summary, creation time and
 * cover, and three int fields: finish_num, good_num and review_num.
 */
package com.syvovan.students.bean;

import java.util.List;

/**
 * Courses the user collected, a page at a time.
 */
public class CollectionListBean extends BaseBean<List<CollectionListBean.DataBean>> {

    public static class DataBean {
        /**
         * An int, so a reply without this key leaves 0, which can't be told apart from a real id
         * of 0.
         */
        private int id;
        private String title;
        private String summary;
        private String createdTime;
        /**
         * These three counts are ints here but strings in CourseDetailBean, so code that moves
         * them between the two must convert; a missing key reads as 0.
         */
        private int finish_num;
        private int good_num;
        private int review_num;
        private String cover;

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

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public int getFinish_num() {
            return finish_num;
        }

        public void setFinish_num(int finish_num) {
            this.finish_num = finish_num;
        }

        public int getGood_num() {
            return good_num;
        }

        public void setGood_num(int good_num) {
            this.good_num = good_num;
        }

        public int getReview_num() {
            return review_num;
        }

        public void setReview_num(int review_num) {
            this.review_num = review_num;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
