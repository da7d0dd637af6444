/*
 * Holds a learning-record response that puts its own code and msg beside the data list, instead of
 * the error_code and message other beans here use. Every field of both classes has a setter. Each
 * DataBean carries cover, finishtime, id, status, title and updatetime.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 学习记录
 */
public class LearnHistoryBean {
    /**
     * code is an int that reads 0 when unset, so a response with no code can't be told apart from
     * one whose code is 0.
     */
    private int code;
    private List<DataBean> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {
        private String cover;
        /**
         * finishtime and updatetime are Strings kept as sent, so comparing them as times needs a
         * parse.
         */
        private String finishtime;
        private int id;
        /**
         * status is a String, not a number, so checks on it use equals.
         */
        private String status;
        private String title;
        private String updatetime;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getFinishtime() {
            return finishtime;
        }

        public void setFinishtime(String finishtime) {
            this.finishtime = finishtime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }
    }
}
