/*
 * Holds the internal-training list. Each Data is one training with its title, type title, start
 * and end strings starttime_2 and endtime_2, and a list of Training_post_arr entries for its
 * posts. Data.open and Training_post_arr.selected are the only fields with setters, so they hold
 * state changed after loading. Every other field is read-only.
 */
package com.syvovan.students.https.entity;

import java.util.ArrayList;

/**
 * Internal-training list page of the teacher centre and teacher records, with the posts of each training.
 */
public class ITTCenterOutputBean {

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
        private String type_title;
        private String starttime_2;
        private String endtime_2;
        /**
         * open is false on each loaded training until setOpen(true) is called.
         */
        private boolean open;
        private ArrayList<Training_post_arr> training_post_arr;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType_title() {
            return type_title;
        }

        public String getStarttime_2() {
            return starttime_2;
        }

        public String getEndtime_2() {
            return endtime_2;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public ArrayList<Training_post_arr> getTraining_post_arr() {
            return training_post_arr;
        }
    }

    public static class Training_post_arr {
        private int training_id;
        private int post_id;
        private String post_title;
        private int post_user_num;
        /**
         * selected starts false. Each entry's flag is independent, and nothing here stops several
         * posts in one list from being selected at once.
         */
        private boolean selected;

        public int getTraining_id() {
            return training_id;
        }

        public int getPost_id() {
            return post_id;
        }

        public String getPost_title() {
            return post_title;
        }

        public int getPost_user_num() {
            return post_user_num;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
