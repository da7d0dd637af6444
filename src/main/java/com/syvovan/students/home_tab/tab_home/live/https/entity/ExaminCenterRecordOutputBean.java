/*
 * Holds a user's past attempts at one exam as a list of DataBean rows, each with an id, a creation
 * time and a score, inside the usual code and message.
 */
package com.syvovan.students.home_tab.tab_home.live.https.entity;

import java.util.List;

/**
 * 某场考试我的考试记录（/app/exam/userExamLog）
 */
public class ExaminCenterRecordOutputBean {
    private int code;
    private String msg;
    /**
     * Null until set. getData returns this same list, so changes a caller makes to it show through
     * the bean.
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

    public static class DataBean {
        private int id;
        /**
         * createtime and score are held as text; neither is parsed or checked here.
         */
        private String createtime;
        private String score;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
