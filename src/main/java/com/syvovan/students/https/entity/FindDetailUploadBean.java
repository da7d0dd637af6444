/*
 * Holds one record of how long a user stayed on a discovery detail: the day, the item id, a count,
 * a time string and the user id. Each value is read and written through plain getters and setters
 * with no checks.
 */
package com.syvovan.students.https.entity;

/**
 * 发现详情停留时长记录
 */
public class FindDetailUploadBean {
    private String day;
    private String find_id;
    private int num;
    private String time;
    private String user_id;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getFind_id() {
        return find_id;
    }

    public void setFind_id(String find_id) {
        this.find_id = find_id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
