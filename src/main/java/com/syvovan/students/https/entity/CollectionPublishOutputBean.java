/*
 * Holds the collected discover items together with the page field. It is not built on BaseBean.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 我收藏的发现内容；page 为总页数
 */
public class CollectionPublishOutputBean {
    private int page;
    /**
     * Null when the reply carries no data array. Each item has a title, a cover, a kind in
     * find_type, and the author's avatar and name.
     */
    private List<DataBean> data;

    public int getPage() {
        return page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String cover;
        private String find_type;
        private String head_img;
        private String truename;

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
    }
}
