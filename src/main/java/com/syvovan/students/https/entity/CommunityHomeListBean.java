/*
 * Holds the entries of a community home list. Each entry mixes counters, display strings, state
 * flags and a nested list of highlighted answers, and each answer has its own list of post
 * records. The nesting runs list → DataBean → GoodAnswersBean → PostArrBean. PostArrBean is
 * declared inside DataBean rather than inside GoodAnswersBean. Every member is a direct
 * getter/setter pair with no validation, so unset lists are null, unset ints are 0 and unset
 * booleans are false.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 社区首页列表：问题与发现内容
 */
public class CommunityHomeListBean {
    /**
     * Null until setData runs. getData returns the same list reference, not a copy.
     */
    private List<CommunityHomeListBean.DataBean> data;

    public List<CommunityHomeListBean.DataBean> getData() {
        return data;
    }

    public void setData(List<CommunityHomeListBean.DataBean> data) {
        this.data = data;
    }

    /**
     * One list entry. The counters are ints, and both content_type and type are bare ints whose
     * meaning is not defined here.
     */
    public static class DataBean {
        private int answer_num;
        private int comment_num;
        /**
         * A string, so any image handling happens where it is used.
         */
        private String content_cover;
        private int content_type;
        private String digest;
        private int follow_num;
        /**
         * Nested answers for this entry. This may be null or empty, so loop over it only after a
         * null check.
         */
        private List<CommunityHomeListBean.DataBean.GoodAnswersBean> good_answers_arr;
        private int good_num;
        /**
         * The four is_ flags are real booleans here, while other beans in this package keep
         * similar flags as ints. Check the type before comparing.
         */
        private boolean is_follow;
        private boolean is_good;
        private boolean is_score;
        private boolean is_top;
        /**
         * View count, 0 when not supplied.
         */
        private int look_num;
        private String product_group;
        /**
         * An int id whose target depends on the entry's type. Nothing here ties the two together.
         */
        private int relation_id;
        /**
         * Works alongside is_score. This bean doesn't enforce any link between the two, so score
         * can be non-zero while is_score is false.
         */
        private int score;
        private String title;
        /**
         * Separate from content_type. The two are independent ints, and setting one leaves the
         * other unchanged.
         */
        private int type;

        public int getAnswer_num() {
            return answer_num;
        }

        public void setAnswer_num(int answer_num) {
            this.answer_num = answer_num;
        }

        public int getComment_num() {
            return comment_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public String getContent_cover() {
            return content_cover;
        }

        public void setContent_cover(String content_cover) {
            this.content_cover = content_cover;
        }

        public int getContent_type() {
            return content_type;
        }

        public void setContent_type(int content_type) {
            this.content_type = content_type;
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

        public List<CommunityHomeListBean.DataBean.GoodAnswersBean> getGood_answers_arr() {
            return good_answers_arr;
        }

        public void setGood_answers_arr(List<CommunityHomeListBean.DataBean.GoodAnswersBean> good_answers_arr) {
            this.good_answers_arr = good_answers_arr;
        }

        public int getGood_num() {
            return good_num;
        }

        public void setGood_num(int good_num) {
            this.good_num = good_num;
        }

        /**
         * Boolean getters use the isIs_ prefix because the field names already start with is_.
         * Renaming a field means renaming this accessor pair too.
         */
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

        public boolean isIs_score() {
            return is_score;
        }

        public void setIs_score(boolean is_score) {
            this.is_score = is_score;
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

        public String getProduct_group() {
            return product_group;
        }

        public void setProduct_group(String product_group) {
            this.product_group = product_group;
        }

        public int getRelation_id() {
            return relation_id;
        }

        public void setRelation_id(int relation_id) {
            this.relation_id = relation_id;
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * A highlighted answer shown under an entry, with author details, a digest and a list of
         * post records.
         */
        public static class GoodAnswersBean {
            private String head_img;
            private String digest;
            /**
             * is_accepted is a boolean, while is_gold right below it is an int, so the two flags
             * are tested differently.
             */
            private boolean is_accepted;
            private int is_gold;
            /**
             * The element type is DataBean.PostArrBean, a sibling class rather than a member of
             * GoodAnswersBean. It may be null.
             */
            private List<CommunityHomeListBean.DataBean.PostArrBean> post_arr;
            private String truename;
            /**
             * A string id, whereas the invite list keeps user_id as an int. Convert it when
             * matching users across the two beans.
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

        /**
         * Post record with a name and a level name, both plain strings. It is reached only through
         * GoodAnswersBean.post_arr.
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
