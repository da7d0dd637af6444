/*
 * Holds the list of users the current user follows. Each entry has an id, a display name, an
 * avatar, a post name and an organisation name. It is not built on BaseBean and has only a data
 * field.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 我关注的用户
 */
public class AttentionUserOutputBean {
    /**
     * Null when the reply carries no data array, so callers must check it before looping.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int user_id;
        private String truename;
        private String head_img;
        private String postname;
        private String orgname;

        public int getUser_id() {
            return user_id;
        }

        public String getTruename() {
            return truename;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getPostname() {
            return postname;
        }

        public String getOrgname() {
            return orgname;
        }
    }
}
