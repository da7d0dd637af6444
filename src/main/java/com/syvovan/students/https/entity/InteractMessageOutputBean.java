/*
 * Holds a list of message items. Every field of DataBean has both a getter and a setter, so items
 * can be built or edited locally as well as loaded. An item carries the sender (send_user_id,
 * truename, head_img), what happened (action, notice_type, content, time), and what it refers to
 * through ask_id, find_id with find_type, and other_id.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 互动消息、系统通知
 */
public class InteractMessageOutputBean {
    private List<InteractMessageOutputBean.DataBean> data;

    public List<InteractMessageOutputBean.DataBean> getData() {
        return data;
    }

    public void setData(List<InteractMessageOutputBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String head_img;
        private String action;
        /**
         * ask_id, find_id and other_id are separate ints. An unset one reads 0, which a caller
         * can't tell apart from a real id of 0.
         */
        private int ask_id;
        private String content;
        private int find_id;
        /**
         * find_type is kept as a String next to find_id, so it is tested with equals rather than a
         * number compare.
         */
        private String find_type;
        private String icon;
        private int id;
        /**
         * is_del is an int flag while is_follow is a String, so the two are tested differently:
         * one by number compare, the other by equals.
         */
        private int is_del;
        private String is_follow;
        private String notice_type;
        private int other_id;
        private String pic;
        private int send_user_id;
        /**
         * show_gold_img is an int and reads 0 when unset.
         */
        private int show_gold_img;
        /**
         * time is a String as sent, not a parsed date, so ordering messages by it needs a parse
         * first.
         */
        private String time;
        private String truename;

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public int getAsk_id() {
            return ask_id;
        }

        public void setAsk_id(int ask_id) {
            this.ask_id = ask_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getFind_id() {
            return find_id;
        }

        public void setFind_id(int find_id) {
            this.find_id = find_id;
        }

        public String getFind_type() {
            return find_type;
        }

        public void setFind_type(String find_type) {
            this.find_type = find_type;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIs_del() {
            return is_del;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }

        public String getNotice_type() {
            return notice_type;
        }

        public void setNotice_type(String notice_type) {
            this.notice_type = notice_type;
        }

        public int getOther_id() {
            return other_id;
        }

        public void setOther_id(int other_id) {
            this.other_id = other_id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getSend_user_id() {
            return send_user_id;
        }

        public void setSend_user_id(int send_user_id) {
            this.send_user_id = send_user_id;
        }

        public int getShow_gold_img() {
            return show_gold_img;
        }

        public void setShow_gold_img(int show_gold_img) {
            this.show_gold_img = show_gold_img;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }
    }
}
