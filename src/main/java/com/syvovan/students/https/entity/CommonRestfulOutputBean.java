/*
 * Holds the error code and message that a RESTful reply carries in common; only the message has a
 * setter here.
 */
package com.syvovan.students.https.entity;

/**
 * Restful接口的通用返回: 错误码和提示信息
 */
public class CommonRestfulOutputBean {

    /**
     * error_code : 0
     * message : 操作成功
     */
    private int error_code;
    private String message;

    public int getError_code() {
        return error_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
