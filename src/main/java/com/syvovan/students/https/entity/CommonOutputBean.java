/*
 * Mutable holder for four response values: a numeric code and id and the strings msg and status.
 * Each accessor reads or writes one field directly, with no checks.
 */
package com.syvovan.students.https.entity;

/**
 * 通用返回：只有状态码和提示
 */
public class CommonOutputBean {

    /**
     * code : 200
     * msg : 成功
     * status : allow
     * id : 12
     */
    private int code;
    private String msg;
    private String status;
    /**
     * An id that is never set reads as 0, the same as an explicit 0.
     */
    private int id;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
