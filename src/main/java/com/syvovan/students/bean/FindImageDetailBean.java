/*
 * Parses one image post of the find page into a single DataBean in the inherited data field. It
 * has the same author, flag, count, text and topic fields as FindFileDetailBean. The difference is
 * url: here it is a list of strings read into urlX by both the Gson and the fastjson annotations,
 * rather than a list of name and path objects.
 */
package com.syvovan.students.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An image post of the find page; url lists its images.
 */
public class FindImageDetailBean extends BaseBean<FindImageDetailBean.DataBean> {

    public static class DataBean {
        private String uid;
        private String status;
        private String createtime;
        /**
         * Keep the two annotations naming the same key; if only one is changed, the other parser
         * leaves urlX null.
         */
        @SerializedName("url")
        @JSONField(name = "url")
        private List<String> urlX;
        private String head_img;
        private String truename;
        /**
         * Flags such as is_fans and is_collection are strings and stay null when absent.
         */
        private String is_fans;
        /**
         * review_num and good_num are strings; parse them before arithmetic.
         */
        private String review_num;
        private String is_rating;
        private String is_collection;
        private String title;
        private String content;
        private String good_num;
        /**
         * cover is a string kept apart from the url list, so the cover and the first image need
         * not be the same.
         */
        private String cover;
        /**
         * This TopicListBean is its own class, a different type from FindFileDetailBean's matching
         * one, so topics can't be shared between the two beans without copying.
         */
        private List<TopicListBean> topic_list;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public List<String> getUrlX() {
            return urlX;
        }

        public void setUrlX(List<String> urlX) {
            this.urlX = urlX;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getIs_fans() {
            return is_fans;
        }

        public void setIs_fans(String is_fans) {
            this.is_fans = is_fans;
        }

        public String getReview_num() {
            return review_num;
        }

        public void setReview_num(String review_num) {
            this.review_num = review_num;
        }

        public String getIs_rating() {
            return is_rating;
        }

        public void setIs_rating(String is_rating) {
            this.is_rating = is_rating;
        }

        public String getIs_collection() {
            return is_collection;
        }

        public void setIs_collection(String is_collection) {
            this.is_collection = is_collection;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGood_num() {
            return good_num;
        }

        public void setGood_num(String good_num) {
            this.good_num = good_num;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public List<TopicListBean> getTopic_list() {
            return topic_list;
        }

        public void setTopic_list(List<TopicListBean> topic_list) {
            this.topic_list = topic_list;
        }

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
