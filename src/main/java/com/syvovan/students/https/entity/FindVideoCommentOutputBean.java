/*
 * Holds a page of comments on a discovery video. Each comment has its text, time, floor, the
 * author's avatar, name and id, a like flag, a rating and a nested list of child entries. Each
 * child entry carries its own text, id, name and user id. Values only go in through setters and
 * out through getters, with no copying and no checks. Lists and strings stay null when unset, and
 * ints read 0.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 发现视频的评论列表
 */
public class FindVideoCommentOutputBean {
    private List<FindVideoCommentOutputBean.DataBean> data;

    public List<FindVideoCommentOutputBean.DataBean> getData() {
        return data;
    }

    public void setData(List<FindVideoCommentOutputBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String content;
        /**
         * The field, getter and setter are all spelled createtim, so code looking for createtime
         * will not find them.
         */
        private String createtim;
        /**
         * Floor is text, not a number, so sorting by it as stored puts "10" before "9".
         */
        private String floor;
        private String head_img;
        private int id;
        /**
         * An int flag with no range check; an unset one reads 0.
         */
        private int is_like;
        private int rating;
        /**
         * Child entries of this comment; null rather than empty when absent, and returned as the
         * same list that was set.
         */
        private List<FindVideoCommentOutputBean.DataBean.SonBean> son;
        private String truename;
        /**
         * Kept as a String here and in SonBean, while the reply bean stores an int userid.
         */
        private String user_id;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatetim() {
            return createtim;
        }

        public void setCreatetim(String createtim) {
            this.createtim = createtim;
        }

        public String getFloor() {
            return floor;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public int getRating() {
            return rating;
        }

        public void setRating(int rating) {
            this.rating = rating;
        }

        public List<FindVideoCommentOutputBean.DataBean.SonBean> getSon() {
            return son;
        }

        public void setSon(List<FindVideoCommentOutputBean.DataBean.SonBean> son) {
            this.son = son;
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

        /**
         * Carries no avatar, time or like flag, so a child entry can only show its text and author
         * name.
         */
        public static class SonBean {
            private String content;
            private int id;
            private String truename;
            private String user_id;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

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

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }
        }
    }
}
