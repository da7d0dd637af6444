/*
 * Holds the integer code and message returned for a like action without interpreting either; an
 * unset code reads 0.
 */
package com.syvovan.students.https.entity;

/**
 * 发现点赞结果
 */
public class FindListLikeOutputBean {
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
