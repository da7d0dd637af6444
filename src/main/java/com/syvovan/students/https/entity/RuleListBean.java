/*
 * Holds the rule page addresses for credit, points, likes, medals and rankings as name and url
 * pairs, carried as a list by the base class.
 */
package com.syvovan.students.https.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 规则说明（学分、积分、集赞、勋章、排行榜规则）页地址
 */
public class RuleListBean extends BaseBean<List<RuleListBean.DataBean>> {

    public static class DataBean {

        private String name;
        /**
         * Gson reads the JSON key "url" into urlX; keep the annotation if the field is renamed.
         */
        @SerializedName("url")
        private String urlX;

        public String getName() {
            return name;
        }

        public String getUrlX() {
            return urlX;
        }
    }
}
