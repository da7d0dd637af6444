/*
 * Reply listing special practice sets, each with its id, title, question count, count done and an
 * optional test with its length. Setters on every level let the list be built or changed in code.
 */
package com.syvovan.students.home_tab.tab_home.live.https.entity;

import java.util.List;

/**
 * 专项练习列表（/app/PracticeSpecial/getSpecialList）
 */
public class SpecialExerciseListOutputBean {
    private int code;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String title;
        /**
         * Progress is done_num against this, e.g. 12 of 40 is 30%; a 0 here must be guarded before
         * dividing.
         */
        private int question_num;
        private int done_num;//已做过的题数
        private int test_id;//专项测试试卷，0 表示没有测试
        /**
         * In minutes, whereas RandomEaxminStartOutputBean gives per_question_time in seconds, so
         * 30 here is 1800 seconds for a timer that counts in seconds.
         */
        private int test_time;//测试时长（分钟）

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getQuestion_num() {
            return question_num;
        }

        public void setQuestion_num(int question_num) {
            this.question_num = question_num;
        }

        public int getDone_num() {
            return done_num;
        }

        public void setDone_num(int done_num) {
            this.done_num = done_num;
        }

        public int getTest_id() {
            return test_id;
        }

        public void setTest_id(int test_id) {
            this.test_id = test_id;
        }

        public int getTest_time() {
            return test_time;
        }

        public void setTest_time(int test_time) {
            this.test_time = test_time;
        }
    }
}
