/*
 * Keeps three string fields, each with a plain get and set pair. userId and user_id are separate
 * fields with near-identical names, so make sure each getter is matched to the field it is meant
 * to read.
 */
package com.syvovan.students.https.entity;

/**
 * 评论回复里的一方：userId 为评论 id，user_id 为发表人的用户 id
 */
public class UserBean {
    private String userId;
    private String userName;
    private String user_id;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
