/*
 * Holds the course comment list. Each top-level comment carries its author, text, time, like
 * state, like count, and a son list of replies. Only is_like, rating and iOopen have setters, so a
 * screen can update a like or the expanded state on the existing object.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 课程评论列表 (getReviewList)：每条评论带它的回复 son
 */
public class CommentBean extends BaseBean<List<CommentBean.DataBean>> {

    public static class DataBean {
        private String id;
        private String user_id;
        private String truename;
        private String head_img;
        private String content;
        private String createdtime;
        /** 1 已点赞 2 未点赞 */
        private String is_like;
        /** 点赞数 */
        private int rating;
        /**
         * Null when the reply gives no replies, so callers must check it before reading its size.
         */
        private List<SonBean> son;
        /** 回复是否展开 (本地) */
        private boolean iOopen;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getTruename() {
            return truename;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getContent() {
            return content;
        }

        public String getCreatedtime() {
            return createdtime;
        }

        public String getIs_like() {
            return is_like;
        }

        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public int getRating() {
            return rating;
        }

        public void setRating(int rating) {
            this.rating = rating;
        }

        public List<SonBean> getSon() {
            return son;
        }

        public boolean isiOopen() {
            return iOopen;
        }

        public void setiOopen(boolean iOopen) {
            this.iOopen = iOopen;
        }

        /**
         * One reply under a comment. It carries only an id, an author id, a name and the text,
         * with no avatar or time.
         */
        public static class SonBean {
            private String id;
            private String user_id;
            private String truename;
            private String content;

            public String getId() {
                return id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getTruename() {
                return truename;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
