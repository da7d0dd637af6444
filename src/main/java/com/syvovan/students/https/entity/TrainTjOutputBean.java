/*
 * Extends BaseBean with a list of DataBean as its payload and adds a meta block carrying counts.
 * Only getters exist, so nothing in this class can set the fields.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 培训统计：status join 未结业，finish 已结业；meta.count 为两类的数量
 */
public class TrainTjOutputBean extends BaseBean<List<TrainTjOutputBean.DataBean>> {
    /**
     * Has no setter and stays null unless filled from outside this class, so check both it and
     * getCount() before use.
     */
    private MetaBean meta;

    public MetaBean getMeta() {
        return meta;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String cover;
        private String status;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getStatus() {
            return status;
        }
    }

    public static class MetaBean {
        private CountBean count;

        public CountBean getCount() {
            return count;
        }

        public static class CountBean {
            /**
             * Both counts are separate ints that default to 0 when never filled.
             */
            private int finishCount;
            private int joinCount;

            public int getFinishCount() {
                return finishCount;
            }

            public int getJoinCount() {
                return joinCount;
            }
        }
    }
}
