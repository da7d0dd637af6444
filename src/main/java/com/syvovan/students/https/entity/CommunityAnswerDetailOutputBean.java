/*
 * Mutable container for one answer's detail. The outer object carries error_code, message and a
 * single DataBean. The DataBean carries the answer's fields plus a list of PostArrBean
 * levelName/name pairs. Nothing is computed: each accessor reads or writes one field, so callers
 * walk getData() and then getPost_arr(), guarding each step because unset references stay null.
 * Unset numbers read as 0; unset strings and lists read as null.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 回答详情
 */
public class CommunityAnswerDetailOutputBean {
    /**
     * Stays null until setData runs, so any getData().getX() chain must check for null first.
     */
    private CommunityAnswerDetailOutputBean.DataBean data;
    /**
     * Defaults to 0 when never set, so an unset code cannot be told apart from an explicit 0.
     */
    private int error_code;
    private String message;

    public CommunityAnswerDetailOutputBean.DataBean getData() {
        return data;
    }

    public void setData(CommunityAnswerDetailOutputBean.DataBean data) {
        this.data = data;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested class, so it can be built without an outer instance. Qualifying it through the
     * outer class keeps it apart from the same-named DataBean types in sibling beans.
     */
    public static class DataBean {
        private String head_img;
        /**
         * Held as an int, so values above 2,147,483,647 cannot be stored here.
         */
        private int accepted_at;
        private int approval_or_oppose;
        private int comment_num;
        private String content;
        private String content_text;
        private String cover_url;
        private String created_at_2;
        private int created_user_id;
        private int good_num;
        /**
         * is_fins and is_gold are ints, not booleans, so any number can be stored and callers must
         * compare against numbers rather than test truth.
         */
        private int is_fins;
        private int is_gold;
        /**
         * last_answer_id and next_answer_id default to 0 when absent. The bean attaches no meaning
         * to 0, so treating it as "none" is up to the caller.
         */
        private int last_answer_id;
        private int next_answer_id;
        private String orgname;
        /**
         * The getter returns this stored list itself, not a copy, so a caller adding to it changes
         * this bean's contents.
         */
        private List<String> other_json;
        private List<CommunityAnswerDetailOutputBean.DataBean.PostArrBean> post_arr;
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

        public int getApproval_or_oppose() {
            return approval_or_oppose;
        }

        public void setApproval_or_oppose(int approval_or_oppose) {
            this.approval_or_oppose = approval_or_oppose;
        }

        public int getComment_num() {
            return comment_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent_text() {
            return content_text;
        }

        public void setContent_text(String content_text) {
            this.content_text = content_text;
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

        public int getGood_num() {
            return good_num;
        }

        public void setGood_num(int good_num) {
            this.good_num = good_num;
        }

        public int getIs_fins() {
            return is_fins;
        }

        public void setIs_fins(int is_fins) {
            this.is_fins = is_fins;
        }

        public int getIs_gold() {
            return is_gold;
        }

        public void setIs_gold(int is_gold) {
            this.is_gold = is_gold;
        }

        public int getLast_answer_id() {
            return last_answer_id;
        }

        public void setLast_answer_id(int last_answer_id) {
            this.last_answer_id = last_answer_id;
        }

        public int getNext_answer_id() {
            return next_answer_id;
        }

        public void setNext_answer_id(int next_answer_id) {
            this.next_answer_id = next_answer_id;
        }

        public String getOrgname() {
            return orgname;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }

        public List<String> getOther_json() {
            return other_json;
        }

        public void setOther_json(List<String> other_json) {
            this.other_json = other_json;
        }

        /**
         * Returns the live list, or null if setPost_arr was never called.
         */
        public List<CommunityAnswerDetailOutputBean.DataBean.PostArrBean> getPost_arr() {
            return post_arr;
        }

        public void setPost_arr(List<CommunityAnswerDetailOutputBean.DataBean.PostArrBean> post_arr) {
            this.post_arr = post_arr;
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
         * Holds the same two fields as the PostArrBean classes in the other beans but is a
         * distinct type, so a list of one cannot be assigned where the other is expected.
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
