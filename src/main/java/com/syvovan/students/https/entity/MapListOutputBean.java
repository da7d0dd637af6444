/*
 * Holds the learning map list, each entry with an id, title, content, a status and two page
 * addresses. The list is carried by the base class's type argument, while meta is a field of this
 * subclass whose flag tells whether search is shown.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 学习地图列表：status 0 未解锁，1 已解锁，2 已完成
 */
public class MapListOutputBean extends BaseBean<List<MapListOutputBean.DataBean>> {
    private MetaBean meta;

    public MetaBean getMeta() {
        return meta;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String content;
        /**
         * Status is an int: 0 locked, 1 unlocked, 2 finished, per the class comment. Other values
         * get no handling here, and an unset status reads 0, the same as locked.
         */
        private int status;
        private String url;
        private String report_url;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }

        public String getReport_url() {
            return report_url;
        }
    }

    public static class MetaBean {
        /**
         * The getter name isIs_show_search puts the boolean "is" prefix in front of the raw field
         * name; the flag is false unless set.
         */
        private boolean is_show_search;

        public boolean isIs_show_search() {
            return is_show_search;
        }
    }
}
