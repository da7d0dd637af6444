package com.syvovan.students.https.db.entity;

/**
 * ease_notice: the marquee notice of a live room (empty for none).
 */
public class LiveNoticeBean {
    private int code;
    private String msg;
    /**
     * data is the notice text itself, a plain string rather than an object.
     */
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
