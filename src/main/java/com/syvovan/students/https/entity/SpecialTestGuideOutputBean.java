/*
 * Status-only reply bean: code defaults to 0 and msg to null when a setter is never called.
 */
package com.syvovan.students.https.entity;

public class SpecialTestGuideOutputBean {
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
