/*
 * Reply to deleting practice records: a result code and message, with data typed as Object so any
 * payload shape parses without a fixed class.
 */
package com.syvovan.students.home_tab.tab_home.live.https.entity;

/**
 * 删除练习记录（/app/Practice/delHistory）
 */
public class DeleteExerciseRecordOutputBean {
    private int code;
    private String msg;
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
