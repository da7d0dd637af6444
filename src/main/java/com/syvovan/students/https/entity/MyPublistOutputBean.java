/*
 * Holds the shares the user published, exposing only data and not extending the base class. Each
 * entry carries display fields plus good_num and is_rating, the only two with setters, so an entry
 * can be changed in place. For example, a local like raises good_num from 4 to 5 and sets
 * is_rating from 0 to 1.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 我发布的分享
 */
public class MyPublistOutputBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String cover;
        /**
         * find_type is kept as a string and is never parsed here.
         */
        private String find_type;
        private String head_img;
        private String truename;
        private int good_num;
        /**
         * 1：本人已点赞
         */
        private int is_rating;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getFind_type() {
            return find_type;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getTruename() {
            return truename;
        }

        public int getGood_num() {
            return good_num;
        }

        /**
         * Writes back a local count change; it is not checked against is_rating, so the caller
         * must keep the two consistent.
         */
        public void setGood_num(int good_num) {
            this.good_num = good_num;
        }

        public int getIs_rating() {
            return is_rating;
        }

        public void setIs_rating(int is_rating) {
            this.is_rating = is_rating;
        }
    }
}
