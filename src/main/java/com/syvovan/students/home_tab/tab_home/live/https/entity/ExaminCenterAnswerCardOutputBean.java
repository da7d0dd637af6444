/*
 * Result of submitting an exam: only a status code and a message, which the setters store and the
 * getters return unchanged.
 */
package com.syvovan.students.home_tab.tab_home.live.https.entity;

/**
 * 考试交卷（/app/exam/over）
 */
public class ExaminCenterAnswerCardOutputBean {
    private int code;
    private String msg;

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
}
