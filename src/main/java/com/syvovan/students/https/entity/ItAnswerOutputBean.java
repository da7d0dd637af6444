/*
 * Holds a list of the user's answers. Each DataBean has a getter and a setter for every field, so
 * counts can be changed in place without a reload, for example good_num from 3 to 4.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 用户的回答列表
 */
public class ItAnswerOutputBean {
    private List<ItAnswerOutputBean.DataBean> data;

    public List<ItAnswerOutputBean.DataBean> getData() {
        return data;
    }

    public void setData(List<ItAnswerOutputBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * ask_id and id are two separate ints on one item, and both read 0 when unset.
         */
        private int ask_id;
        /**
         * comment_num, good_num and look_num are ints whose setters take any value, negatives
         * included, so nothing here keeps a count from dropping below 0.
         */
        private int comment_num;
        /**
         * created_at_2 is a String kept as sent, so it is shown directly rather than parsed.
         */
        private String created_at_2;
        private String digest;
        private int good_num;
        private int id;
        private int look_num;
        private String title;

        public int getAsk_id() {
            return ask_id;
        }

        public void setAsk_id(int ask_id) {
            this.ask_id = ask_id;
        }

        public int getComment_num() {
            return comment_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public String getCreated_at_2() {
            return created_at_2;
        }

        public void setCreated_at_2(String created_at_2) {
            this.created_at_2 = created_at_2;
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

        public int getLook_num() {
            return look_num;
        }

        public void setLook_num(int look_num) {
            this.look_num = look_num;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
