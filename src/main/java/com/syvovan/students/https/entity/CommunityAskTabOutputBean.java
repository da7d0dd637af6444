/*
 * Mutable container for a list of questions. Each DataBean carries counters, flags, a title and a
 * digest, plus a good_answers_arr list of GoodAnswersArrBean entries. GoodAnswersArrBean uses
 * CommunityHomeListBean.DataBean.PostArrBean for its post_arr elements instead of a type nested
 * here, so changes to that class reach this one. Accessors only store and return references.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 问答列表（按话题、标签、关键字、用户）
 */
public class CommunityAskTabOutputBean {
    /**
     * Null until setData runs; returned by reference, not copied.
     */
    private List<CommunityAskTabOutputBean.DataBean> data;

    public List<CommunityAskTabOutputBean.DataBean> getData() {
        return data;
    }

    public void setData(List<CommunityAskTabOutputBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int answer_num;
        /**
         * The creation date is held only as text. Nothing here parses or validates it.
         */
        private String created_at_date_txt;
        private String digest;
        private int follow_num;
        /**
         * A question may carry several good answers. The list is null until set and is handed out
         * by reference.
         */
        private List<CommunityAskTabOutputBean.DataBean.GoodAnswersArrBean> good_answers_arr;
        private int good_num;
        private int id;
        private boolean is_follow;
        private boolean is_good;
        /**
         * is_top is a boolean here, while the answer-list bean stores a top_at int, so code moving
         * values between the two must convert.
         */
        private boolean is_top;
        private int look_num;
        private int score;
        private String title;

        public int getAnswer_num() {
            return answer_num;
        }

        public void setAnswer_num(int answer_num) {
            this.answer_num = answer_num;
        }

        public String getCreated_at_date_txt() {
            return created_at_date_txt;
        }

        public void setCreated_at_date_txt(String created_at_date_txt) {
            this.created_at_date_txt = created_at_date_txt;
        }

        public String getDigest() {
            return digest;
        }

        public void setDigest(String digest) {
            this.digest = digest;
        }

        public int getFollow_num() {
            return follow_num;
        }

        public void setFollow_num(int follow_num) {
            this.follow_num = follow_num;
        }

        public List<CommunityAskTabOutputBean.DataBean.GoodAnswersArrBean> getGood_answers_arr() {
            return good_answers_arr;
        }

        public void setGood_answers_arr(List<CommunityAskTabOutputBean.DataBean.GoodAnswersArrBean> good_answers_arr) {
            this.good_answers_arr = good_answers_arr;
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

        public boolean isIs_follow() {
            return is_follow;
        }

        public void setIs_follow(boolean is_follow) {
            this.is_follow = is_follow;
        }

        public boolean isIs_good() {
            return is_good;
        }

        public void setIs_good(boolean is_good) {
            this.is_good = is_good;
        }

        public boolean isIs_top() {
            return is_top;
        }

        public void setIs_top(boolean is_top) {
            this.is_top = is_top;
        }

        public int getLook_num() {
            return look_num;
        }

        public void setLook_num(int look_num) {
            this.look_num = look_num;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * is_accepted is a boolean but is_gold is an int, so the two flags are read differently.
         */
        public static class GoodAnswersArrBean {
            private String head_img;
            private String digest;
            private boolean is_accepted;
            private int is_gold;
            /**
             * Element type comes from CommunityHomeListBean rather than from a nested class, so
             * this list cannot hold the PostArrBean types defined in the sibling beans.
             */
            private List<CommunityHomeListBean.DataBean.PostArrBean> post_arr;
            private String truename;
            /**
             * Kept as a String, while the other beans store user ids as int. Comparing across them
             * needs a conversion, and Integer.parseInt throws NumberFormatException on a
             * non-numeric value.
             */
            private String user_id;

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public String getDigest() {
                return digest;
            }

            public void setDigest(String digest) {
                this.digest = digest;
            }

            public boolean isIs_accepted() {
                return is_accepted;
            }

            public void setIs_accepted(boolean is_accepted) {
                this.is_accepted = is_accepted;
            }

            public int getIs_gold() {
                return is_gold;
            }

            public void setIs_gold(int is_gold) {
                this.is_gold = is_gold;
            }

            public List<CommunityHomeListBean.DataBean.PostArrBean> getPost_arr() {
                return post_arr;
            }

            public void setPost_arr(List<CommunityHomeListBean.DataBean.PostArrBean> post_arr) {
                this.post_arr = post_arr;
            }

            public String getTruename() {
                return truename;
            }

            public void setTruename(String truename) {
                this.truename = truename;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }
        }
    }
}
