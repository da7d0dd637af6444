/*
 * Mutable container for one question's detail. The outer object holds error_code and one DataBean.
 * That DataBean nests a list of LabelsArrBean, a list of topic ids, and a UserInfoBean whose own
 * post_arr list nests a level deeper. Callers reach the data by walking getData, then
 * getUser_info, then getPost_arr, and any level may be null because nothing creates nested
 * objects. Boolean fields use is-prefixed getters, which produces names such as isIs_answer.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 问题详情
 */
public class CommunityAskDetailOutputBean {
    private CommunityAskDetailOutputBean.DataBean data;
    /**
     * Only a code is kept here; unlike the answer-detail response, this bean has no message field.
     */
    private int error_code;

    public CommunityAskDetailOutputBean.DataBean getData() {
        return data;
    }

    public void setData(CommunityAskDetailOutputBean.DataBean data) {
        this.data = data;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public static class DataBean {
        /**
         * This and the other boolean flags default to false, so an unset flag reads the same as an
         * explicit false.
         */
        private boolean access_accepted;
        private int answer_num;
        private String content;
        private int created_user_id;
        private int follow_num;
        private int good_num;
        private boolean is_answer;
        /**
         * An int kept beside the boolean is_answer. The bean does not link them, so setting one
         * leaves the other unchanged.
         */
        private int is_answer_id;
        private boolean is_author;
        private boolean is_follow;
        private boolean is_good;
        private List<CommunityAskDetailOutputBean.DataBean.LabelsArrBean> labels_arr;
        private int look_num;
        private int review_status;
        private int score;
        private String title;
        /**
         * Holds boxed Integer values, so elements may be null, and unboxing a null element to int
         * throws NullPointerException.
         */
        private List<Integer> topics_ids;
        /**
         * Stays null until set. It holds author display fields apart from created_user_id, and
         * nothing checks that both describe the same user.
         */
        private CommunityAskDetailOutputBean.DataBean.UserInfoBean user_info;

        public boolean isAccess_accepted() {
            return access_accepted;
        }

        public void setAccess_accepted(boolean access_accepted) {
            this.access_accepted = access_accepted;
        }

        public int getAnswer_num() {
            return answer_num;
        }

        public void setAnswer_num(int answer_num) {
            this.answer_num = answer_num;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getCreated_user_id() {
            return created_user_id;
        }

        public void setCreated_user_id(int created_user_id) {
            this.created_user_id = created_user_id;
        }

        public int getFollow_num() {
            return follow_num;
        }

        public void setFollow_num(int follow_num) {
            this.follow_num = follow_num;
        }

        public int getGood_num() {
            return good_num;
        }

        public void setGood_num(int good_num) {
            this.good_num = good_num;
        }

        /**
         * For a boolean field named is_answer the getter is isIs_answer, which JavaBeans
         * introspection still maps to the property is_answer. Renaming either the field or the
         * getter changes the property name a bean-based tool sees.
         */
        public boolean isIs_answer() {
            return is_answer;
        }

        public void setIs_answer(boolean is_answer) {
            this.is_answer = is_answer;
        }

        public int getIs_answer_id() {
            return is_answer_id;
        }

        public void setIs_answer_id(int is_answer_id) {
            this.is_answer_id = is_answer_id;
        }

        public boolean isIs_author() {
            return is_author;
        }

        public void setIs_author(boolean is_author) {
            this.is_author = is_author;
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

        public List<CommunityAskDetailOutputBean.DataBean.LabelsArrBean> getLabels_arr() {
            return labels_arr;
        }

        public void setLabels_arr(List<CommunityAskDetailOutputBean.DataBean.LabelsArrBean> labels_arr) {
            this.labels_arr = labels_arr;
        }

        public int getLook_num() {
            return look_num;
        }

        public void setLook_num(int look_num) {
            this.look_num = look_num;
        }

        public int getReview_status() {
            return review_status;
        }

        public void setReview_status(int review_status) {
            this.review_status = review_status;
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

        public List<Integer> getTopics_ids() {
            return topics_ids;
        }

        public void setTopics_ids(List<Integer> topics_ids) {
            this.topics_ids = topics_ids;
        }

        public CommunityAskDetailOutputBean.DataBean.UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(CommunityAskDetailOutputBean.DataBean.UserInfoBean user_info) {
            this.user_info = user_info;
        }

        /**
         * Pairs a numeric label_id with its label_title. An absent id reads as 0.
         */
        public static class LabelsArrBean {
            private int label_id;
            private String label_title;

            public int getLabel_id() {
                return label_id;
            }

            public void setLabel_id(int label_id) {
                this.label_id = label_id;
            }

            public String getLabel_title() {
                return label_title;
            }

            public void setLabel_title(String label_title) {
                this.label_title = label_title;
            }
        }

        /**
         * Author details for the question. is_gold is an int flag, while the question's own flags
         * are booleans.
         */
        public static class UserInfoBean {
            private String head_img;
            private int is_gold;
            private String orgname;
            private List<CommunityAskDetailOutputBean.DataBean.UserInfoBean.PostArrBean> post_arr;
            private String truename;

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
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

            public List<CommunityAskDetailOutputBean.DataBean.UserInfoBean.PostArrBean> getPost_arr() {
                return post_arr;
            }

            public void setPost_arr(List<CommunityAskDetailOutputBean.DataBean.UserInfoBean.PostArrBean> post_arr) {
                this.post_arr = post_arr;
            }

            public String getTruename() {
                return truename;
            }

            public void setTruename(String truename) {
                this.truename = truename;
            }

            /**
             * Third nesting level. It is reached only through
             * getData().getUser_info().getPost_arr(), and each of those links can be null.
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
}
