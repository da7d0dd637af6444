/*
 * Holds a list of topic categories, each DataBean with id, pic and title, all settable. It shares
 * id and title with JoinTopicsItemOutputBean.DataBean but adds pic. The two types are unrelated,
 * so one can't be passed where the other is expected.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 话题分类
 */
public class JoinTopicsOutputBean {
    private List<JoinTopicsOutputBean.DataBean> data;

    public List<JoinTopicsOutputBean.DataBean> getData() {
        return data;
    }

    public void setData(List<JoinTopicsOutputBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String pic;
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
