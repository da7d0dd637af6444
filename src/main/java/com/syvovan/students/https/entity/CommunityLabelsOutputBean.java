/*
 * Holds labels in titled groups: a list of groups, each with a title and its own label list. Each
 * label carries an id, a title and a select flag. The flag has a setter, so a selection can be
 * kept on the label objects themselves.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 问答标签分组
 */
public class CommunityLabelsOutputBean {
    /**
     * Null until setData is called. The getter returns the stored reference.
     */
    private List<CommunityLabelsOutputBean.DataBean> data;

    public List<CommunityLabelsOutputBean.DataBean> getData() {
        return data;
    }

    public void setData(List<CommunityLabelsOutputBean.DataBean> data) {
        this.data = data;
    }

    /**
     * One titled group. The labels list may be null or empty.
     */
    public static class DataBean {
        private List<CommunityLabelsOutputBean.DataBean.LabelsBean> labels;
        private String title;

        public List<CommunityLabelsOutputBean.DataBean.LabelsBean> getLabels() {
            return labels;
        }

        public void setLabels(List<CommunityLabelsOutputBean.DataBean.LabelsBean> labels) {
            this.labels = labels;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public static class LabelsBean {
            private int id;
            /**
             * Defaults to false. Nothing here limits how many labels are selected at once, so any
             * single-choice rule has to be enforced by the caller.
             */
            private boolean select;
            private String title;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * The getter is isSelect because the field is a boolean named select.
             */
            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
