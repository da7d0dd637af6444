package com.syvovan.students.home_tab.tab_home.live.https.entity;

import java.util.List;

/**
 * ease_question_list: questions of a live room, filtered by keyword.
 */
public class AskQuestionsBean {
    /**
     * No setters, so values come only from the response; data stays null when the response has
     * none.
     */
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * status 1 once the user asked it too; question_num counts who asked it.
     */
    public static class DataBean {
        private int id;
        private String question;
        private String answer;
        /**
         * status and question_num read 0 when their keys are missing, the same as not asked and
         * nobody counted.
         */
        private int status;
        private int question_num;

        public int getId() {
            return id;
        }

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }

        public int getStatus() {
            return status;
        }

        public int getQuestion_num() {
            return question_num;
        }
    }
}
