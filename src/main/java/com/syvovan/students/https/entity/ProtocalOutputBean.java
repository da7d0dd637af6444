/*
 * Holds the reply with the user agreement and privacy terms address: a code and message at the top
 * and, under data, one url. Every field has a plain getter and setter with no checks.
 */
package com.syvovan.students.https.entity;

/**
 * 用户协议与隐私条款地址
 */
public class ProtocalOutputBean {

    /**
     * code : 200
     * msg : 成功
     * data : {"url":"https://.../protocol.html"}
     */
    private int code;
    private String msg;
    /**
     * Null until set, so check it before reading getUrl().
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
