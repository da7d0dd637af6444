/*
 * Holds an error code, a message and a list of file rows. Each row has an id, a title, a resource
 * url, an int resource type, two time strings, an uploader name and an organisation name. With no
 * setters, the fields can only change through direct field writes such as reflection.
 */
package com.syvovan.students.https.entity;

import java.util.ArrayList;

/**
 * One page of study files of the cloud disk (own shop or public).
 */
public class ITSCloudDiskOutputBean {

    private int error_code;
    private String message;
    private ArrayList<Data> data;

    public int getError_code() {
        return error_code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data {
        private int id;
        private String title;
        private String resource_url;
        /**
         * An int with no range check and no named values here; an unset one reads 0.
         */
        private int resource_type;
        private String created_at_1;
        private String public_at_2;
        private String truename;
        private String org_name;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getResource_url() {
            return resource_url;
        }

        public int getResource_type() {
            return resource_type;
        }

        public String getCreated_at_1() {
            return created_at_1;
        }

        public String getPublic_at_2() {
            return public_at_2;
        }

        public String getTruename() {
            return truename;
        }

        public String getOrg_name() {
            return org_name;
        }
    }
}
