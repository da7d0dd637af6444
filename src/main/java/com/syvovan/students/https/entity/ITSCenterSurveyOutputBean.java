/*
 * Wraps one survey record (id, title, url, a show flag and a score) beside an error code and a
 * message. There are no setters, so only direct field writes fill it.
 */
package com.syvovan.students.https.entity;

/**
 * The course survey shown above the training centre list; is_show 0 hides it.
 */
public class ITSCenterSurveyOutputBean {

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

    /**
     * Null when absent, so check getData before reading is_show or score.
     */
    public static class Data {
        private int id;
        private String title;
        private String url;
        private int is_show;
        private int score;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public int getIs_show() {
            return is_show;
        }

        public int getScore() {
            return score;
        }
    }
}
