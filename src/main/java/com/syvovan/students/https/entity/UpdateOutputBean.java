/*
 * Holds the reply to the settings page's update check: code, msg and a data object with a version
 * name, download address, change text and an update flag. The data object stays null until set, so
 * check getData() before reading any of its fields.
 */
package com.syvovan.students.https.entity;

/**
 * 设置页检查更新返回
 */
public class UpdateOutputBean {

    /**
     * code : 200
     * msg : 成功
     * data : {"android_u_version":"3.0.3","android_url":"https://.../app.apk","android_content":"3.0.3版本","android_new":1}
     */
    private int code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The version is kept as a string, so putting 3.0.10 after 3.0.9 needs a segment-by-segment
     * numeric comparison; comparing the raw strings puts 3.0.10 first.
     */
    public static class DataBean {
        private String android_u_version;//版本名
        private String android_url;//升级链接
        private String android_content;//更新内容
        /**
         * An int that defaults to 0, so a reply without this value reads as not forced.
         */
        private int android_new;//1 强制更新

        public String getAndroid_u_version() {
            return android_u_version;
        }

        public void setAndroid_u_version(String android_u_version) {
            this.android_u_version = android_u_version;
        }

        public String getAndroid_url() {
            return android_url;
        }

        public void setAndroid_url(String android_url) {
            this.android_url = android_url;
        }

        public String getAndroid_content() {
            return android_content;
        }

        public void setAndroid_content(String android_content) {
            this.android_content = android_content;
        }

        public int getAndroid_new() {
            return android_new;
        }

        public void setAndroid_new(int android_new) {
            this.android_new = android_new;
        }
    }
}
