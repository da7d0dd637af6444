/*
 * Models a reply whose data is a list of exam records, each a flat bean of string fields. Every
 * field, the ids and the score included, is a String, so the caller must parse any value it uses
 * as a number.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 课程 / 线下培训的考试记录列表
 */
public class TestHistoryBean {
    private int code;
    private String msg;
    /**
     * Null until setData is called; a null list and an empty list are separate cases for readers.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One exam record; ids, times, score and flags all stay as text exactly as received.
     */
    public static class DataBean {
        private String id;
        private String courseid;
        private String coursetaskid;
        /**
         * Two separate time fields are kept here, and nothing in this class derives one from the
         * other.
         */
        private String createtime;
        private String created_at_str;
        private String time;
        private String score;
        /**
         * is_view is a string flag, so checks compare it against text, not a boolean.
         */
        private String is_view;
        /**
         * Spelled rsult_list_id in the field, the getter and the setter alike; keep all three in
         * step if it is ever renamed.
         */
        private String rsult_list_id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCourseid() {
            return courseid;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        public String getCoursetaskid() {
            return coursetaskid;
        }

        public void setCoursetaskid(String coursetaskid) {
            this.coursetaskid = coursetaskid;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getCreated_at_str() {
            return created_at_str;
        }

        public void setCreated_at_str(String created_at_str) {
            this.created_at_str = created_at_str;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getIs_view() {
            return is_view;
        }

        public void setIs_view(String is_view) {
            this.is_view = is_view;
        }

        public String getRsult_list_id() {
            return rsult_list_id;
        }

        public void setRsult_list_id(String rsult_list_id) {
            this.rsult_list_id = rsult_list_id;
        }
    }
}
