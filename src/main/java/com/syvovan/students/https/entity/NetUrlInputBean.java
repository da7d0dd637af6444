/*
 * Request body with one path, the file address sent when publishing a find item.
 */
package com.syvovan.students.https.entity;

/**
 * 发布发现时的文件地址
 */
public class NetUrlInputBean {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
