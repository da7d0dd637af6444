/*
 * Holds a list of fan entries plus a page field that sits beside the list, one level above the
 * list items.
 */
package com.syvovan.students.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class FansListBean extends BaseBean<List<FansListBean.DataBean>> {

    /**
     * page is a String, so a page number read from it needs parsing before any paging arithmetic.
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
         * fastjson maps the JSON key "id" onto this field named idX.
         */
        @JSONField(name = "id")
        private String idX;
        private String truename;
        private String head_img;
        /**
         * is_fans is kept as a String, not a boolean, so callers compare its text.
         */
        private String is_fans;

        public String getIdX() {
            return idX;
        }

        public void setIdX(String idX) {
            this.idX = idX;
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
