/*
 * Holds the detail of one exam from the show call. An outer code and message wrap a DataBean with
 * the exam's rules, the user's attempt counts and whether a new attempt may start. Setters store
 * values as given and getters return them. Every rule below therefore lives in the values, not in
 * checks here.
 */
package com.syvovan.students.home_tab.tab_home.live.https.entity;

/**
 * 考试详情（/app/exam/show）
 */
public class ExaminCenterDetailOutputBean {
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

    /**
     * Int fields stay 0 and String fields stay null when never set. A missing exam_duration
     * therefore reads as no time limit, and a missing can_join reads as any value other than 1.
     */
    public static class DataBean {
        private int id;
        private String title;
        private String exam_type;
        private String exam_time_txt;
        private int exam_duration;//分钟，0 不限时
        private int total_score;
        private int pass_score;
        private int question_num;
        /**
         * times and used_times are separate ints and nothing here keeps used_times at or below
         * times. For example, times 3 and used_times 1 leave 2 by subtraction, yet whether an
         * attempt may start is read from can_join.
         */
        private int times;//可考次数
        private int used_times;//已考次数
        /**
         * Kept as a String rather than an int so the no-attempt case can be empty. Check for null
         * and empty before parsing it as a number.
         */
        private String best_score;//最高分，没考过为空
        private int is_view;//0 不能查看记录，1 只看我的答案，2 看对错
        private int can_join;//1 可以开始考试
        private String join_msg;//不能开始时的原因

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

        public String getExam_type() {
            return exam_type;
        }

        public void setExam_type(String exam_type) {
            this.exam_type = exam_type;
        }

        public String getExam_time_txt() {
            return exam_time_txt;
        }

        public void setExam_time_txt(String exam_time_txt) {
            this.exam_time_txt = exam_time_txt;
        }

        public int getExam_duration() {
            return exam_duration;
        }

        public void setExam_duration(int exam_duration) {
            this.exam_duration = exam_duration;
        }

        public int getTotal_score() {
            return total_score;
        }

        public void setTotal_score(int total_score) {
            this.total_score = total_score;
        }

        public int getPass_score() {
            return pass_score;
        }

        public void setPass_score(int pass_score) {
            this.pass_score = pass_score;
        }

        public int getQuestion_num() {
            return question_num;
        }

        public void setQuestion_num(int question_num) {
            this.question_num = question_num;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public int getUsed_times() {
            return used_times;
        }

        public void setUsed_times(int used_times) {
            this.used_times = used_times;
        }

        public String getBest_score() {
            return best_score;
        }

        public void setBest_score(String best_score) {
            this.best_score = best_score;
        }

        public int getIs_view() {
            return is_view;
        }

        public void setIs_view(int is_view) {
            this.is_view = is_view;
        }

        public int getCan_join() {
            // Compare with 1 rather than treating any nonzero value as true, since the field
            // comment defines only 1 as startable.
            return can_join;
        }

        public void setCan_join(int can_join) {
            this.can_join = can_join;
        }

        public String getJoin_msg() {
            return join_msg;
        }

        public void setJoin_msg(String join_msg) {
            this.join_msg = join_msg;
        }
    }
}
