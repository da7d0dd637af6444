/*
 * One form field that the client builds and fills, with id, field, type and value all settable. It
 * has the same four fields and types as ITTPlanListOutputBean.Content, so a loaded Content can be
 * copied into one of these before editing.
 */
package com.syvovan.students.https.entity;

/**
 * One filled field of a plan form, sent as JSON in form_content.
 */
public class ITTPlanInputBean {

    private int id;
    private String field;
    private String type;
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
