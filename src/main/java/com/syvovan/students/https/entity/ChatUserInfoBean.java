/*
 * Public-field holder for a response with error_code, a message and one data object made of id,
 * name, mobile, image and an int do-not-disturb value.
 */
package com.syvovan.students.https.entity;

public class ChatUserInfoBean {

    public int error_code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public String id;
        public String truename;
        public String mobile;
        public String head_img;
        public int GlobalNodisturb;

    }
}
