/*
 * Holds the replies under one comment. Each reply carries its id and text plus two separate user
 * records: a creator with an id and name, and a second user with only a name. Everything is a
 * plain getter/setter pair with no checks, so unset objects are null and unset ints are 0.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 评论的回复列表
 */
public class CommunityCommentsReplyOutputBean {
    /**
     * Null until setData is called. The getter returns the stored reference itself.
     */
    private List<CommunityCommentsReplyOutputBean.DataBean> data;

    public List<CommunityCommentsReplyOutputBean.DataBean> getData() {
        return data;
    }

    public void setData(List<CommunityCommentsReplyOutputBean.DataBean> data) {
        this.data = data;
    }

    /**
     * One reply. Both nested user records are independent objects and either may be null.
     */
    public static class DataBean {
        private int comment_id;
        private String content;
        /**
         * Creator record, the only one of the two that carries a numeric id.
         */
        private CommunityCommentsReplyOutputBean.DataBean.CreatedUserDataBean created_user_data;
        /**
         * Second user record, holding just a name. Code that needs an id can only take one from
         * created_user_data.
         */
        private CommunityCommentsReplyOutputBean.DataBean.UserDataBean user_data;

        public int getComment_id() {
            return comment_id;
        }

        public void setComment_id(int comment_id) {
            this.comment_id = comment_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public CommunityCommentsReplyOutputBean.DataBean.CreatedUserDataBean getCreated_user_data() {
            return created_user_data;
        }

        public void setCreated_user_data(CommunityCommentsReplyOutputBean.DataBean.CreatedUserDataBean created_user_data) {
            this.created_user_data = created_user_data;
        }

        public CommunityCommentsReplyOutputBean.DataBean.UserDataBean getUser_data() {
            return user_data;
        }

        public void setUser_data(CommunityCommentsReplyOutputBean.DataBean.UserDataBean user_data) {
            this.user_data = user_data;
        }

        /**
         * An id plus a display name. The id is an int, so an absent value reads as 0 rather than
         * null.
         */
        public static class CreatedUserDataBean {
            private int id;
            private String truename;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTruename() {
                return truename;
            }

            public void setTruename(String truename) {
                this.truename = truename;
            }
        }

        /**
         * Name-only user record. Its class is separate from CreatedUserDataBean even though both
         * have truename, so the two can't be swapped.
         */
        public static class UserDataBean {
            private String truename;

            public String getTruename() {
                return truename;
            }

            public void setTruename(String truename) {
                this.truename = truename;
            }
        }
    }
}
