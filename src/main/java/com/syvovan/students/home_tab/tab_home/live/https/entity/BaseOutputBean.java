/*
 * Reply carrying only a result code and message, for calls with no data payload, with plain
 * accessors for both.
 */
package com.syvovan.students.home_tab.tab_home.live.https.entity;

/**
 * 只带结果码和提示的返回
 */
public class BaseOutputBean {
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
