package com.syvovan.students.https.entity;

/**
 * NetUrlInputBean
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
