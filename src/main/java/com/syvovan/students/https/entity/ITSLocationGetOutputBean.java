/*
 * Holds an error code, a message and a data block with a sign flag, a latitude and longitude pair,
 * and a list of user entries carrying an avatar and a post name. All of it is read-only through
 * getters.
 */
package com.syvovan.students.https.entity;

import java.util.ArrayList;

/**
 * Sign-in state of one offline session: whether the user has signed, the site position and the user.
 */
public class ITSLocationGetOutputBean {

    private int error_code;
    private String message;
    private Data data;

    public int getError_code() {
        return error_code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int is_sign;
        /**
         * Latitude and longitude are strings, so any distance math must parse them first and
         * handle null.
         */
        private String lat;
        private String lng;
        /**
         * Null when absent; the getter returns the stored list itself.
         */
        private ArrayList<User_info> user_info;

        public int getIs_sign() {
            return is_sign;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public ArrayList<User_info> getUser_info() {
            return user_info;
        }
    }

    public static class User_info {
        private String avatar;
        private String postname;

        public String getAvatar() {
            return avatar;
        }

        public String getPostname() {
            return postname;
        }
    }
}
