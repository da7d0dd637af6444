/*
 * Reply saying whether the practice history may be opened. It has code and msg as other replies
 * do, with the flag in data.can_in.
 */
package com.syvovan.students.home_tab.tab_home.live.https.entity;

/**
 * 练习记录能否查看（/app/Practice/getPracticeHistoryStatus）
 */
public class CheckExerciseRecordStateOutputBean {
    private int code;
    private String msg;
    private DataBean data;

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

    /**
     * Null if the reply has no data object, so check it before calling getCan_in.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int can_in;//1 可以查看

        public int getCan_in() {
            return can_in;
        }

        public void setCan_in(int can_in) {
            this.can_in = can_in;
        }
    }
}
