/*
 * Read-only reply bean: only code and url have fields, so the msg in the sample comment is not
 * kept.
 */
package com.syvovan.students.https.entity;

/**
 * 图片上传返回
 */
public class UploadImageOutputBean {

    /**
     * code : 200
     * msg : 上传成功
     * url : https://academy.example/uploads/1.png
     */
    private int code;
    private String url;

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
