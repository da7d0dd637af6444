/*
 * Describes a list of finds, each with an int id, title, cover, find type, author name and avatar,
 * an int like count and an int rating flag.
 */
package com.syvovan.students.bean;

import java.util.List;

/**
 * Find (waterfall) list; the payload is a List of PuBuBean.
 */
public class PuBuListBean extends BaseBean<List<PuBuListBean.PuBuBean>> {

    public static class PuBuBean {

        /**
         * id, good_num and is_rating are ints, so a missing key reads 0 rather than null, and a
         * null JSON value cannot be told apart from 0.
         */
        private int id;
        private String title;
        private String cover;
        private String find_type;
        private String truename;
        private String head_img;
        /**
         * Stored as an int, so a caller can add to or subtract from it directly.
         */
        private int good_num;
        /**
         * Also an int; its meaning comes only from the values the server sends.
         */
        private int is_rating;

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

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getFind_type() {
            return find_type;
        }

        public void setFind_type(String find_type) {
            this.find_type = find_type;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public int getGood_num() {
            return good_num;
        }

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
