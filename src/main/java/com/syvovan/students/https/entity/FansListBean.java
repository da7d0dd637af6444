/*
 * Typed list response whose BaseBean data is a list of DataBean entries, each with an id, name,
 * image and is_fans value. It also keeps a page string alongside the inherited fields.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 粉丝list
 */
public class FansListBean extends BaseBean<List<FansListBean.DataBean>> {

    /**
     * The page is kept as text, not an int, so it must be parsed before any paging arithmetic.
     */
    private String page;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public static class DataBean {
        /**
         * id : 87
         * is_fans : 2
         */

        private String id;
        private String truename;
        private String head_img;
        /**
         * is_fans is a string. The sample value 2 has to be compared as text, such as
         * "2".equals(value).
         */
        private String is_fans;

        /**
         * The id accessors are named getIdX and setIdX, not getId and setId, and these are the
         * only way to reach the private id field.
         */
        public String getIdX() {
            return id;
        }

        public void setIdX(String id) {
            this.id = id;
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

        public String getIs_fans() {
            return is_fans;
        }

        public void setIs_fans(String is_fans) {
            this.is_fans = is_fans;
        }
    }
}
