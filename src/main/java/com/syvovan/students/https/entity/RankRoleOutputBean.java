/*
 * Holds the rule page addresses for each ranking: a code and message at the top and a list of name
 * and url pairs under data. It declares code and msg itself and does not extend the base class;
 * every setter is plain.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 各排行榜的规则页地址（/app/UpgradeController/get_object_message）
 */
public class RankRoleOutputBean {
    private int code;
    private String msg;
    /**
     * Null until set; check it before iterating, and pick an entry by its name.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
