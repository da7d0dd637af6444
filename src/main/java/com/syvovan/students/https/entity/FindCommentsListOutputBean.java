/*
 * Holds the comment list for a piece of discovery content, together with a meta block that carries
 * the comment count. Each comment keeps author, content, time text, counts, a list of SonBean
 * child entries and two extra fields: a reply list of FindReplyOutputBean.DataBean items and a
 * boolean replyState. These two can carry on-screen reply state alongside the received data.
 * Unlike most beans here, this top level has no code or msg fields, only data and meta.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 发现内容的评论列表
 */
public class FindCommentsListOutputBean {
    /**
     * Null until set. Iterate only after a null check.
     */
    private List<FindCommentsListOutputBean.DataBean> data;
    /**
     * Keeps the count apart from the list. comment_num need not equal data.size(), for example
     * when data holds only one page.
     */
    private MetaBean meta;

    public List<FindCommentsListOutputBean.DataBean> getData() {
        return data;
    }

    public void setData(List<FindCommentsListOutputBean.DataBean> data) {
        this.data = data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    /**
     * Wraps the single comment_num int, which reads as 0 when never set.
     */
    public static class MetaBean {
        private int comment_num;

        public int getComment_num() {
            return comment_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }
    }

    /**
     * One comment. The int flags and counts default to 0 and the strings to null when missing, so
     * a missing is_like reads the same as 0.
     */
    public static class DataBean {
        private String head_img;
        private String content;
        /**
         * Already-formatted time text, shown as stored. It is not parsed into a date here.
         */
        private String createtim_str;
        private int floor;
        private int id;
        private int is_like;
        private int rating;
        /**
         * Element type is FindReplyOutputBean.DataBean, separate from this file's SonBean. Replies
         * added here do not appear in son, and the reverse holds too.
         */
        private List<FindReplyOutputBean.DataBean> replyDataBeanList;
        /**
         * A primitive that starts false. Toggling it only changes this object.
         */
        private boolean replyState;
        /**
         * An int count kept separately from son. It may differ from son.size(), so a "view all N"
         * label should use this value, not the list length.
         */
        private int review_num;
        /**
         * Child entries under this comment. Null when absent, so check before looping.
         */
        private List<FindCommentsListOutputBean.DataBean.SonBean> son;
        private String truename;
        private int userid;

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatetim_str() {
            return createtim_str;
        }

        public void setCreatetim_str(String createtim_str) {
            this.createtim_str = createtim_str;
        }

        public int getFloor() {
            return floor;
        }

        public void setFloor(int floor) {
            this.floor = floor;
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

        public List<FindReplyOutputBean.DataBean> getReplyDataBeanList() {
            return replyDataBeanList;
        }

        public void setReplyDataBeanList(List<FindReplyOutputBean.DataBean> replyDataBeanList) {
            this.replyDataBeanList = replyDataBeanList;
        }

        public boolean isReplyState() {
            return replyState;
        }

        public void setReplyState(boolean replyState) {
            this.replyState = replyState;
        }

        public int getReview_num() {
            return review_num;
        }

        public void setReview_num(int review_num) {
            this.review_num = review_num;
        }

        public List<FindCommentsListOutputBean.DataBean.SonBean> getSon() {
            return son;
        }

        public void setSon(List<FindCommentsListOutputBean.DataBean.SonBean> son) {
            this.son = son;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        /**
         * A child entry with its own author (truename, user_id) and to_truename for the name it is
         * addressed to. A display line joins them, for example "truename → to_truename: content".
         */
        public static class SonBean {
            private String content;
            private int id;
            private String to_truename;
            private String truename;
            private int user_id;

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

            public String getTo_truename() {
                return to_truename;
            }

            public void setTo_truename(String to_truename) {
                this.to_truename = to_truename;
            }

            public String getTruename() {
                return truename;
            }

            public void setTruename(String truename) {
                this.truename = truename;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }
        }
    }
}
