/*
 * Holds a plan-form response: Data carries the form title and a list of Content fields, each with
 * id, field, type and value. Content is read-only here. ITTPlanInputBean has the same four fields
 * with setters and is the type to fill for sending back.
 */
package com.syvovan.students.https.entity;

import java.util.ArrayList;

/**
 * A training plan form: its title and its fields with the values saved so far.
 */
public class ITTPlanListOutputBean {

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
        private String title;
        private ArrayList<Content> content;

        public String getTitle() {
            return title;
        }

        public ArrayList<Content> getContent() {
            return content;
        }
    }

    public static class Content {
        private int id;
        private String field;
        private String type;
        /**
         * value is a String whatever type says, so numbers or choices arrive as text.
         */
        private String value;

        public int getId() {
            return id;
        }

        public String getField() {
            return field;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}
