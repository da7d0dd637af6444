/*
 * Read-only reply listing a live room's members, each with name fields, avatar and a forbidden
 * flag; data stays null when the reply carries no list.
 */
package com.syvovan.students.home_tab.tab_home.live.https.entity;

import java.util.List;

/**
 * ease_live_chatroomslist: members of a live room.
 */
public class MemberInfoOutputBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * member is the IM user name; forbidden 1 while muted.
     */
    public static class DataBean {
        private String member;
        private String truename;
        private String avatar;
        /**
         * Compared as an int; it is 0 when absent, which reads as not muted.
         */
        private int forbidden;

        public String getMember() {
            return member;
        }

        public String getTruename() {
            return truename;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getForbidden() {
            return forbidden;
        }

        /**
         * The one setter in this bean, so a caller can change a member's flag in place and redraw
         * without fetching the list again.
         */
        public void setForbidden(int forbidden) {
            this.forbidden = forbidden;
        }
    }
}
