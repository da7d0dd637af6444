/*
 * Describes the fields read from a scanned code as one plain object. It does not extend BaseBean,
 * so the object itself is the whole content. Every field is a String, so each is null when its key
 * is absent.
 */
package com.syvovan.students.bean;

/**
 * Content of a scanned QR code.
 */
public class SQBean {

    /**
     * Callers presumably branch on type to decide which of the other fields apply. This is not
     * certain from the code here.
     */
    private String type;
    private String off_id;
    private String shift_id;
    private String test_id;
    private String sign_type;
    /**
     * time is kept as raw text with no parsing, so any comparison with the current time happens
     * elsewhere.
     */
    private String time;
    private String title;
    /**
     * title and url are plain Strings, used as given.
     */
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOff_id() {
        return off_id;
    }

    public void setOff_id(String off_id) {
        this.off_id = off_id;
    }

    public String getShift_id() {
        return shift_id;
    }

    public void setShift_id(String shift_id) {
        this.shift_id = shift_id;
    }

    public String getTest_id() {
        return test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
