/*
 * Lists the replies under one discovery comment, each with its text, id, the writer's name and id,
 * and the name of the person replied to.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 发现评论的回复列表
 */
public class FindReplyOutputBean {
    private List<FindReplyOutputBean.DataBean> data;

    public List<FindReplyOutputBean.DataBean> getData() {
        return data;
    }

    public void setData(List<FindReplyOutputBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String content;
        private int id;
        /**
         * Name of the person being answered; null when the reply carries none, so display code
         * must guard it.
         */
        private String to_truename;
        private String truename;
        /**
         * The writer's id is an int here, while the comment list bean keeps user_id as a String,
         * so comparing the two needs a conversion.
         */
        private int userid;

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

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }
    }
}
