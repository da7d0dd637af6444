/*
 * Describes a list of training appraisal entries, each with a name and a link whose JSON key is
 * "url".
 */
package com.syvovan.students.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Training appraisal list; the payload is a List of DataBean.
 */
public class PeixunPingjiListBean extends BaseBean<List<PeixunPingjiListBean.DataBean>> {

    public static class DataBean {

        private String name;
        /**
         * Gson and fastjson both map the JSON key "url" to urlX through these annotations. Without
         * them the value would be looked up under "urlX" and stay null.
         */
        @SerializedName("url")
        @JSONField(name = "url")
        private String urlX;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrlX() {
            return urlX;
        }

        public void setUrlX(String urlX) {
            this.urlX = urlX;
        }
    }
}
