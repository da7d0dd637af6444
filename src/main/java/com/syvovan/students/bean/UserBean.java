/*
 * Holds a user id and a user name as plain Strings with getters and setters; both stay null until
 * set.
 */
package com.syvovan.students.bean;

/**
 * A user named in a comment.
 */
public class UserBean {

    private String userId;
    private String userName;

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
}
