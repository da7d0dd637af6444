/*
 * Holds a list of users who can be invited to answer. Each user has an int id, a name, an avatar
 * string and a boolean saying whether they are already invited. Plain accessors only, so unset
 * values are null, 0 or false.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 邀请回答的用户列表
 */
public class CommunityInviteOutputBean {
    /**
     * Uses the short DataBean name directly, where sibling beans spell out the outer class. The
     * element type is the same either way.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int id here. Other beans in this package store user_id as a string.
         */
        private int user_id;
        private String truename;
        private String head_img;
        /**
         * Mutable through setIs_invite, so a list can flip a user's state locally without
         * rebuilding the entry.
         */
        private boolean is_invite;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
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

        public boolean isIs_invite() {
            return is_invite;
        }

        public void setIs_invite(boolean is_invite) {
            this.is_invite = is_invite;
        }
    }
}
