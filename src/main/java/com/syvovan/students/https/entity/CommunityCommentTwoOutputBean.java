/*
 * Holds a list of comments for one page. Each comment has its text, a display time string, a like
 * count, a per-user like flag and a nested author record with an avatar and a name. Values only
 * pass in through setters and out through getters, and nothing is computed or checked, so an unset
 * list stays null and every int field stays 0.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 回答详情页的热门评论
 */
public class CommunityCommentTwoOutputBean {
    /**
     * Null until setData is called. getData hands back this same list reference, so edits made
     * through it change this bean.
     */
    private List<CommunityCommentTwoOutputBean.DataBean> data;

    public List<CommunityCommentTwoOutputBean.DataBean> getData() {
        return data;
    }

    public void setData(List<CommunityCommentTwoOutputBean.DataBean> data) {
        this.data = data;
    }

    /**
     * One comment entry. comment_id is its numeric key, and the other fields are for display.
     */
    public static class DataBean {
        private int comment_id;
        private String content;
        /**
         * Kept as a plain string, so any formatting of the time is done before it arrives here.
         */
        private String created_at_2;
        /**
         * Nested author record. It is null unless set, so callers must check it before reading
         * head_img or truename.
         */
        private CommunityCommentTwoOutputBean.DataBean.CreatedUserDataBean created_user_data;
        /**
         * An int count, which defaults to 0 when never set.
         */
        private int good_num;
        /**
         * An int, not a boolean, so callers compare it against numbers, and an unset value reads
         * as 0.
         */
        private int is_praise;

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

        public String getCreated_at_2() {
            return created_at_2;
        }

        public void setCreated_at_2(String created_at_2) {
            this.created_at_2 = created_at_2;
        }

        public CommunityCommentTwoOutputBean.DataBean.CreatedUserDataBean getCreated_user_data() {
            return created_user_data;
        }

        public void setCreated_user_data(CommunityCommentTwoOutputBean.DataBean.CreatedUserDataBean created_user_data) {
            this.created_user_data = created_user_data;
        }

        public int getGood_num() {
            return good_num;
        }

        public void setGood_num(int good_num) {
            this.good_num = good_num;
        }

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }

        /**
         * Author details limited to an avatar string and a display name. There is no id here,
         * unlike the reply list's author record.
         */
        public static class CreatedUserDataBean {
            private String head_img;
            private String truename;

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public String getTruename() {
                return truename;
            }

            public void setTruename(String truename) {
                this.truename = truename;
            }
        }
    }
}
