package com.syvovan.students.https.entity;

/**
 * Restful接口的通用返回: 只有提示信息
 */
public class CommonRestfulOutputBean {

    /**
     * message : 操作成功
     */
    private String message;

    /**
     * There is no code field; message is all this body gives.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
