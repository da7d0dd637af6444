/*
 * Mutable container for a list of answers to a question. The outer object holds only the data
 * list. Each DataBean holds one answer's summary fields plus its own list of PostArrBean name
 * pairs. Unlike the answer-detail bean, there is no error code or message here. Accessors store
 * and return references without copying or checking.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 问题的回答列表
 */
public class CommunityAskAnswerListOutputBean {
    /**
     * Null until setData runs, and an empty list is a separate state from that, so callers handle
     * both.
     */
    private List<CommunityAskAnswerListOutputBean.DataBean> data;

    public List<CommunityAskAnswerListOutputBean.DataBean> getData() {
        return data;
    }

    public void setData(List<CommunityAskAnswerListOutputBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String head_img;
        private int accepted_at;
        private int comment_num;
        private String cover_url;
        private String created_at_2;
        private int created_user_id;
        private String digest;
        private int good_num;
        /**
         * Per-entry identifier. Nothing here removes duplicates, so two entries sharing an id stay
         * as separate objects.
         */
        private int id;
        private int is_gold;
        private String orgname;
        private List<CommunityAskAnswerListOutputBean.DataBean.PostArrBean> post_arr;
        /**
         * top_at and accepted_at are plain ints defaulting to 0. The bean does no ordering on
         * them, so any sort by these values happens in the caller.
         */
        private int top_at;
        private String truename;
        private int type;

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public int getAccepted_at() {
            return accepted_at;
        }

        public void setAccepted_at(int accepted_at) {
            this.accepted_at = accepted_at;
        }

        public int getComment_num() {
            return comment_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public String getCover_url() {
            return cover_url;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public String getCreated_at_2() {
            return created_at_2;
        }

        public void setCreated_at_2(String created_at_2) {
            this.created_at_2 = created_at_2;
        }

        public int getCreated_user_id() {
            return created_user_id;
        }

        public void setCreated_user_id(int created_user_id) {
            this.created_user_id = created_user_id;
        }

        public String getDigest() {
            return digest;
        }

        public void setDigest(String digest) {
            this.digest = digest;
        }

        public int getGood_num() {
            return good_num;
        }

        public void setGood_num(int good_num) {
            this.good_num = good_num;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIs_gold() {
            return is_gold;
        }

        public void setIs_gold(int is_gold) {
            this.is_gold = is_gold;
        }

        public String getOrgname() {
            return orgname;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }

        /**
         * Returns the stored list by reference; null when never set.
         */
        public List<CommunityAskAnswerListOutputBean.DataBean.PostArrBean> getPost_arr() {
            return post_arr;
        }

        public void setPost_arr(List<CommunityAskAnswerListOutputBean.DataBean.PostArrBean> post_arr) {
            this.post_arr = post_arr;
        }

        public int getTop_at() {
            return top_at;
        }

        public void setTop_at(int top_at) {
            this.top_at = top_at;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * A separate type from the other beans' PostArrBean classes even though the fields match,
         * so lists are not interchangeable between beans.
         */
        public static class PostArrBean {
            private String levelName;
            private String name;

            public String getLevelName() {
                return levelName;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
