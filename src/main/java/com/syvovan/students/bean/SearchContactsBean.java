/*
 * Describes users found by name. Each DataBean holds an id read from the key "id" into idX, plus
 * name, username, display name and avatar as text.
 */
package com.syvovan.students.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Users found by name; the payload is a List of DataBean.
 */
public class SearchContactsBean extends BaseBean<List<SearchContactsBean.DataBean>> {

    public static class DataBean {

        /**
         * Gson and fastjson both map the key "id" to idX through these annotations. Removing
         * either makes that library look for "idX" and leave the id null.
         */
        @SerializedName("id")
        @JSONField(name = "id")
        private String idX;
        private String truename;
        /**
         * Only a getter is shown for username, so callers read it and do not set it.
         */
        private String username;
        private String name;
        private String head_img;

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

        public String getUsername() {
            return username;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }
    }
}
