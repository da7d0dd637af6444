/*
 * Result of a random practice run. data holds the current run and the best run, each reduced to a
 * single right_num count, inside the usual code and message.
 */
package com.syvovan.students.home_tab.tab_home.live.https.entity;

/**
 * 随机练习结果（calcRandomAnswerResult、detail）
 */
public class ExerciseExaminEndOutputBean {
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
         * current_result and best_result are separate classes with the same single field, so one
         * cannot be passed where the other is typed. Compare them through getRight_num; for
         * example, 7 against 9 puts the current run two below the best.
         */
        private CurrentResultBean current_result;
        private BestResultBean best_result;

        public CurrentResultBean getCurrent_result() {
            return current_result;
        }

        public void setCurrent_result(CurrentResultBean current_result) {
            this.current_result = current_result;
        }

        public BestResultBean getBest_result() {
            return best_result;
        }

        public void setBest_result(BestResultBean best_result) {
            this.best_result = best_result;
        }

        public static class CurrentResultBean {
            /**
             * Stays 0 when never set, which looks the same as a run with no right answers.
             */
            private int right_num;

            public int getRight_num() {
                return right_num;
            }

            public void setRight_num(int right_num) {
                this.right_num = right_num;
            }
        }

        public static class BestResultBean {
            private int right_num;

            public int getRight_num() {
                return right_num;
            }

            public void setRight_num(int right_num) {
                this.right_num = right_num;
            }
        }
    }
}
