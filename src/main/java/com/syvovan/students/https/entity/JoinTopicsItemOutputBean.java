/*
 * Holds a page of joinable topics. data is a list of DataBean with id and title, and page sits
 * beside it at the top level.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 可参与的话题
 */
public class JoinTopicsItemOutputBean {
    private List<JoinTopicsItemOutputBean.DataBean> data;
    /**
     * page is a String, not an int, so working out the next page number needs a parse first. It is
     * null when unset.
     */
    private String page;

    public List<JoinTopicsItemOutputBean.DataBean> getData() {
        return data;
    }

    public void setData(List<JoinTopicsItemOutputBean.DataBean> data) {
        this.data = data;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public static class DataBean {
        private int id;
        private String title;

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
    }
}
