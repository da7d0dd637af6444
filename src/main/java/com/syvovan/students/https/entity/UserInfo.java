/*
 * Maps one login record to the xUtils table named UserInfo through the Table and Column
 * annotations. Each field is one column with the same name, and id is the key column.
 */
package com.syvovan.students.https.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 登录用户信息表：登录成功时保存，欢迎页在没有TOKEN时用它恢复USER_ID和TOKEN
 */
@Table(name = "UserInfo")
public class UserInfo {

    // 主键列名为id（用户id），不自增长，同一用户再次登录时更新
    @Column(name = "id", isId = true, autoGen = false, property = "NOT NULL")
    private int id;
    @Column(name = "username")
    private String username;//登录手机号
    @Column(name = "token")
    private String token;
    @Column(name = "user_id")
    private String user_id;

    /**
     * Leaves id at 0 and the strings null until setters fill them.
     */
    public UserInfo() {
    }

    /**
     * Sets all four columns at once. Because the key is not generated, id must be set here or
     * through setId before saving.
     */
    public UserInfo(int id, String username, String token, String user_id) {
        this.id = id;
        this.username = username;
        this.token = token;
        this.user_id = user_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
