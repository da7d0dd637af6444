/*
 * Wraps a code and a data object whose one field is the upload signature string. The signature is
 * read through getData().getSignature(), and getData() stays null until set.
 */
package com.syvovan.students.https.entity;

/**
 * 腾讯云点播上传签名
 */
public class TencentVodSignatureBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String signature;

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
    }
}
