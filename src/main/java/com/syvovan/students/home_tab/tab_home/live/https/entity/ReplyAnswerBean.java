/*
 * Read-only reply to posting a question: code, msg and data holding only the question's int id.
 */
package com.syvovan.students.home_tab.tab_home.live.https.entity;

/**
 * ease_question: the question asked (or joined).
 */
public class ReplyAnswerBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * It is 0 when the reply carries no id.
         */
        private int id;

        public int getId() {
            return id;
        }
    }
}
