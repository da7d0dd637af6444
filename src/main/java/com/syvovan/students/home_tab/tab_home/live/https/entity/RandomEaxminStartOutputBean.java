/*
 * Reply to starting a random practice: code and msg, plus data with a result id and the time
 * allowed per question. Every field has a setter, so the bean can also be built or altered in
 * code.
 */
package com.syvovan.students.home_tab.tab_home.live.https.entity;

/**
 * 开始随机练习（/app/Practicerandom/start）
 */
public class RandomEaxminStartOutputBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Held as a String, although the ids in the other beans here are ints.
         */
        private String result_id;
        /**
         * A total for a set is this times the question count, e.g. 30 seconds over 20 questions
         * gives 600 seconds; it is 0 when absent.
         */
        private int per_question_time;//每题秒数

        public String getResult_id() {
            return result_id;
        }

        public void setResult_id(String result_id) {
            this.result_id = result_id;
        }

        public int getPer_question_time() {
            return per_question_time;
        }

        public void setPer_question_time(int per_question_time) {
            this.per_question_time = per_question_time;
        }
    }
}
