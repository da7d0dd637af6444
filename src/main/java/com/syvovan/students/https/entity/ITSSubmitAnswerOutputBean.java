package com.syvovan.students.https.entity;

/**
 * Answer of an internal-training test paper submit; data.score is the mark given.
 */
public class ITSSubmitAnswerOutputBean {

    private int error_code;
    private String message;
    private Data data;

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * score is text, so parse it before any arithmetic or comparison.
         */
        private String score;

        public String getScore() {
            return score;
        }
    }
}
