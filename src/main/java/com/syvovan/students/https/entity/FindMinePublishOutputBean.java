/*
 * Lists the discovery items one user has published. Each entry holds its id, the author's id and
 * name, a title, a cover, type text, a like count, an avatar and a rating flag. The outer list is
 * null until setData is called and is returned as stored.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 用户发布的发现内容
 */
public class FindMinePublishOutputBean {
    /**
     * The short name DataBean resolves to this class's own nested DataBean, not to the one in any
     * other bean of the package.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private int uid;
        private String title;
        private String cover;
        /**
         * The item type is text, so branching on it means comparing strings.
         */
        private String find_type;
        private int good_num;
        private String head_img;
        /**
         * An int flag with no range check; it reads 0 when unset.
         */
        private int is_rating;
        private String truename;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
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

        public int getIs_rating() {
            return is_rating;
        }

        public void setIs_rating(int is_rating) {
            this.is_rating = is_rating;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }
    }
}
