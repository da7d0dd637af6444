/*
 * Describes the discovery filter panel as a list of groups, each with an id, a title and its own
 * list of labels. Both levels carry a select flag that has a setter and starts false. Selection
 * state can therefore be marked on these objects after they are filled and read back later.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 发现筛选标签
 */
public class FindFilterOutputBean {
    private List<FindFilterOutputBean.DataBean> data;

    public List<FindFilterOutputBean.DataBean> getData() {
        return data;
    }

    public void setData(List<FindFilterOutputBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        /**
         * Null when never set, so a group with no labels must be checked before iterating.
         */
        private List<FindFilterOutputBean.DataBean.LabelsBean> labels;
        private String title;
        /**
         * Group-level selection, false until setSelect(true); nothing here ties it to the labels'
         * own flags.
         */
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<FindFilterOutputBean.DataBean.LabelsBean> getLabels() {
            return labels;
        }

        public void setLabels(List<FindFilterOutputBean.DataBean.LabelsBean> labels) {
            this.labels = labels;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public static class LabelsBean {
            private int id;
            private String title;
            private String en;
            /**
             * Per-label selection, kept apart from the group flag, so clearing one never clears
             * the other.
             */
            private boolean select;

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

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
