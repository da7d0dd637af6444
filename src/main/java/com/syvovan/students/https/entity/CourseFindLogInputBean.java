/*
 * Holds one action-log record to be sent: a user id, a type, an action type, a target id and a
 * creation time. All five fields have a getter and a setter, and nothing checks their values.
 */
package com.syvovan.students.https.entity;

/**
 * 课程/发现的操作日志（下载、分享）
 */
public class CourseFindLogInputBean {
    /**
     * An int, while pro_id is a string, so the two ids are set in different forms.
     */
    private int uid;
    private String type;
    /**
     * Separate from type. The two are set independently.
     */
    private String action_type;
    private String pro_id;
    /**
     * A long, so it holds values past the int range. Its unit isn't fixed here, so the writer and
     * the reader must agree on it.
     */
    private long createtime;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction_type() {
        return action_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public String getPro_id() {
        return pro_id;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }
}
