/*
 * Read-only reply giving one user's truename and avatar under data, which is null when the reply
 * has none.
 */
package com.syvovan.students.home_tab.tab_home.live.https.entity;

/**
 * ease_live_getuser: name and avatar of a user by phone number.
 */
public class TalkerInfoOutputBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String truename;
        /**
         * Either field may be null, since nothing here gives them a default.
         */
        private String avatar;

        public String getTruename() {
            return truename;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
