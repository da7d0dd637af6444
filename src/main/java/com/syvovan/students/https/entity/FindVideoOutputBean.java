/*
 * Carries one page of discovery list entries together with a page_num value. Each entry holds a
 * cover, a type string, the like count, the author's avatar, name and id, the item id and four int
 * flags. The bean only stores what it is given: lists are returned as set, and unset ints read 0.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 发现列表（精华、关注、学员）
 */
public class FindVideoOutputBean {
    private List<FindVideoOutputBean.DataBean> data;
    /**
     * Stored beside the list and independent of it; nothing here checks it against the list size,
     * and it reads 0 when unset.
     */
    private int page_num;

    public List<FindVideoOutputBean.DataBean> getData() {
        return data;
    }

    public void setData(List<FindVideoOutputBean.DataBean> data) {
        this.data = data;
    }

    public int getPage_num() {
        return page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public static class DataBean {
        private String cover;
        /**
         * Text, so dispatching on the item type means comparing strings; null when unset.
         */
        private String find_type;
        private int good_num;
        private String head_img;
        private int id;
        /**
         * This flag and the next three are ints with no range check, so any value set passes
         * through, and an unset one reads 0.
         */
        private int is_essence;
        private int is_hd;
        private int is_rating;
        private int is_top;
        private String title;
        private String truename;
        /**
         * An int distinct from id above, so the two must not be swapped.
         */
        private int uid;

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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIs_essence() {
            return is_essence;
        }

        public void setIs_essence(int is_essence) {
            this.is_essence = is_essence;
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

        public int getIs_top() {
            return is_top;
        }

        public void setIs_top(int is_top) {
            this.is_top = is_top;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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
    }
}
