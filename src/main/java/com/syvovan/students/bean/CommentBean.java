/*
 * Parses a page of comments into DataBean rows in the inherited data field. Each row holds the
 * commenter's name, avatar, time and text, an int rating, a like flag kept as a string, and the
 * nested son list of replies. Each reply carries only an id, a name and text.
 */
package com.syvovan.students.bean;

import java.util.List;

/**
 * Comments of a course or a post, a page at a time; each comment carries its replies in son.
 */
public class CommentBean extends BaseBean<List<CommentBean.DataBean>> {

    public static class DataBean {
        /**
         * Ids are strings here even where they look numeric, so compare them with equals, not ==.
         */
        private String id;
        private String truename;
        private String createdtime;
        private String content;
        private String head_img;

        /**
         * "1" when the user liked the comment.
         */
        private String is_like;
        /**
         * Int, so a comment sent without a rating reads as 0.
         */
        private int rating;
        /**
         * Null rather than empty when the reply omits replies, so check it before iterating or
         * counting.
         */
        private List<SonBean> son;

        /**
         * Local UI state, not part of the payload: whether all replies are shown.
         */
        private boolean iOopen;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getCreatedtime() {
            return createdtime;
        }

        public void setCreatedtime(String createdtime) {
            this.createdtime = createdtime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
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

        public void setSon(List<SonBean> son) {
            this.son = son;
        }

        public boolean isiOopen() {
            return iOopen;
        }

        public void setiOopen(boolean iOopen) {
            this.iOopen = iOopen;
        }

        /**
         * A reply has no avatar, time or nested replies of its own, so the thread is at most two
         * levels deep: comment, then replies.
         */
        public static class SonBean {
            private String id;
            private String truename;
            private String content;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTruename() {
                return truename;
            }

            public void setTruename(String truename) {
                this.truename = truename;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
