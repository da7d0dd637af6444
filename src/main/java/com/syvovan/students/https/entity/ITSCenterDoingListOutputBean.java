/*
 * Holds one response page of internal-training rows: an error code, a message and a list of rows,
 * each with an id, a title, a type title and two time strings. Every field except open is
 * read-only through this class. Only direct field writes, such as reflection, can fill them.
 */
package com.syvovan.students.https.entity;

import java.util.ArrayList;

/**
 * Internal-training list page (student centre and student records); open is the row state kept on the client.
 */
public class ITSCenterDoingListOutputBean {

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
         * Starts false on every row until setOpen(true) is called.
         */
        private boolean open;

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
    }
}
