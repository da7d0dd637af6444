/*
 * Carries one image-and-text discovery item's detail behind a single data wrapper, with the same
 * author, counter, flag and topic fields as the file detail bean. The difference is the url field,
 * which here is a flat list of strings rather than wrapped path objects. Nothing is checked or
 * copied: getters return whatever the setters stored. Fields never set stay null for objects and
 * lists and 0 for ints.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 发现图文详情
 */
public class FindImageDetailOutputBean {
    /**
     * Null until setData runs, so check getData for null before reaching any nested field.
     */
    private FindImageDetailOutputBean.DataBean data;

    public FindImageDetailOutputBean.DataBean getData() {
        return data;
    }

    public void setData(FindImageDetailOutputBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String head_img;
        private String content;
        private String cover;
        private String createtime;
        /**
         * The counters and is_ flags are ints with no range check; an unset one reads 0, the same
         * as a real zero.
         */
        private int good_num;
        private int is_black;
        private int is_collection;
        private int is_down;
        private int is_fans;
        private int is_rating;
        private int review_num;
        private String status;
        private String title;
        /**
         * Uses the lower-case nested type topicListBean, a different class from the file detail
         * bean's TopicListBean, so a list of one cannot be assigned to the other.
         */
        private List<FindImageDetailOutputBean.DataBean.topicListBean> topic_list;
        private String truename;
        private int uid;
        /**
         * Plain strings, one per entry; null when unset, so check before looping.
         */
        private List<String> url;

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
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

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public int getGood_num() {
            return good_num;
        }

        public void setGood_num(int good_num) {
            this.good_num = good_num;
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

        public List<FindImageDetailOutputBean.DataBean.topicListBean> getTopic_list() {
            return topic_list;
        }

        /**
         * Keeps the passed list reference, so later edits the caller makes to that list are
         * visible here.
         */
        public void setTopic_list(List<FindImageDetailOutputBean.DataBean.topicListBean> topic_list) {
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

        /**
         * The same sharing applies here: the list is stored, not copied.
         */
        public void setUrl(List<String> url) {
            this.url = url;
        }

        /**
         * Holds only a topic title; its lower-case name is how the type must be written wherever
         * it is referenced.
         */
        public static class topicListBean {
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
