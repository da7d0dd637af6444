/*
 * Holds the login reply, with a status code and message at the top level and, under data, the user
 * id, a token, the real name and an upload duration limit. Every field has a plain getter and
 * setter with no checks.
 */
package com.syvovan.students.https.entity;

/**
 * 登录返回
 */
public class LoginOutputBean {

    /**
     * code : 200
     * msg : 登录成功
     * data : {"user_id":76,"token":"...","truename":"张三","vod_time":15}
     */
    private int code;
    private String msg;
    /**
     * Null until setData runs or the reply supplies it, so check getData() before reading the
     * token or user id.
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
        private int user_id;
        /**
         * The token is stored and returned as given; nothing here validates it.
         */
        private String token;
        private String truename;
        private int vod_time;//上传视频的最大时长（秒）

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public int getVod_time() {
            return vod_time;
        }

        public void setVod_time(int vod_time) {
            this.vod_time = vod_time;
        }
    }
}
