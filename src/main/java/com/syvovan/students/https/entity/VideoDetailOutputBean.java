/*
 * Models a reply whose only field is a list of video items; there is no code or msg here. Each
 * item flattens counts, is_ flags, author details and media into one bean, with topic titles and
 * media addresses held as nested lists. Every getter returns the field as stored, and the lists
 * stay null until set.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 发现视频详情列表
 */
public class VideoDetailOutputBean {
    /**
     * Null until setData is called; each element is one video entry.
     */
    private List<VideoDetailOutputBean.DataBean> data;

    public List<VideoDetailOutputBean.DataBean> getData() {
        return data;
    }

    public void setData(List<VideoDetailOutputBean.DataBean> data) {
        this.data = data;
    }

    /**
     * One video entry. The counts can be changed locally through their setters, and no other
     * object is told about the change.
     */
    public static class DataBean {
        /**
         * collection_num, good_num and review_num are plain ints that start at 0; nothing here
         * keeps them in step with is_collection or is_rating.
         */
        private int collection_num;
        private String content;
        private String cover;
        private int good_num;
        private String head_img;
        private int id;
        /**
         * The is_ fields are ints rather than booleans, so checks compare them with a number such
         * as 1, and each defaults to 0 when never set.
         */
        private int is_black;
        private int is_collection;
        private int is_down;
        private int is_fans;
        private int is_hd;
        private int is_rating;
        private int review_num;
        /**
         * status is text, unlike the int flags around it.
         */
        private String status;
        private String title;
        /**
         * Each topic entry keeps only a title; the list is null if never set.
         */
        private List<VideoDetailOutputBean.DataBean.TopicListBean> topic_list;
        private String truename;
        /**
         * uid is an int, unlike the string ids used in other beans of this package.
         */
        private int uid;
        /**
         * A list of strings used as stored; index 0 exists only when the list is non-null and
         * non-empty.
         */
        private List<String> url;

        public int getCollection_num() {
            return collection_num;
        }

        public void setCollection_num(int collection_num) {
            this.collection_num = collection_num;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getGood_num() {
            return good_num;
        }

        public void setGood_num(int good_num) {
            this.good_num = good_num;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIs_black() {
            return is_black;
        }

        public void setIs_black(int is_black) {
            this.is_black = is_black;
        }

        public int getIs_collection() {
            return is_collection;
        }

        public void setIs_collection(int is_collection) {
            this.is_collection = is_collection;
        }

        public int getIs_down() {
            return is_down;
        }

        public void setIs_down(int is_down) {
            this.is_down = is_down;
        }

        public int getIs_fans() {
            return is_fans;
        }

        public void setIs_fans(int is_fans) {
            this.is_fans = is_fans;
        }

        public int getIs_hd() {
            return is_hd;
        }

        public void setIs_hd(int is_hd) {
            this.is_hd = is_hd;
        }

        public int getIs_rating() {
            return is_rating;
        }

        public void setIs_rating(int is_rating) {
            this.is_rating = is_rating;
        }

        public int getReview_num() {
            return review_num;
        }

        public void setReview_num(int review_num) {
            this.review_num = review_num;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<VideoDetailOutputBean.DataBean.TopicListBean> getTopic_list() {
            return topic_list;
        }

        public void setTopic_list(List<VideoDetailOutputBean.DataBean.TopicListBean> topic_list) {
            this.topic_list = topic_list;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public List<String> getUrl() {
            return url;
        }

        public void setUrl(List<String> url) {
            this.url = url;
        }

        /**
         * Holds a single title string per topic.
         */
        public static class TopicListBean {
            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
