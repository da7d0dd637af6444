/*
 * Extends BaseBean with a List of DataBean as its type argument, so the payload is the list of
 * home-page service entries. Each entry has id, title, icon, key, jump_url and examNum.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 首页服务列表（金刚区），key 决定点击后进入的模块
 */
public class IndexFunctionBean extends BaseBean<List<IndexFunctionBean.DataBean>> {

    public static class DataBean {
        private int id;
        private String title;
        private String icon;
        private String key;
        /**
         * jump_url has no setter, unlike title, icon and key.
         */
        private String jump_url;
        /**
         * examNum is the one count here and reads 0 when unset. Its setter lets the number on an
         * entry change in place without reloading the list.
         */
        private int examNum;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getJump_url() {
            return jump_url;
        }

        public int getExamNum() {
            return examNum;
        }

        public void setExamNum(int examNum) {
            this.examNum = examNum;
        }
    }
}
