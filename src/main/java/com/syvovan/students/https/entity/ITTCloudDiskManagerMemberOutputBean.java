/*
 * Lists shop members as DataBean entries of id, truename and an is_upload flag. is_upload is the
 * one field with a setter, so a member's permission can be flipped in place after loading, for
 * example from 0 to 1.
 */
package com.syvovan.students.https.entity;

import java.util.ArrayList;

/**
 * Members of a shop and whether each may upload to its cloud disk (is_upload 1).
 */
public class ITTCloudDiskManagerMemberOutputBean {

    private int error_code;
    private String message;
    private ArrayList<DataBean> data;

    public int getError_code() {
        return error_code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String truename;
        private int is_upload;

        public int getId() {
            return id;
        }

        public String getTruename() {
            return truename;
        }

        public int getIs_upload() {
            return is_upload;
        }

        public void setIs_upload(int is_upload) {
            this.is_upload = is_upload;
        }
    }
}
