/*
 * Holds the user's practice history. DataBean wraps a list of UserHistoryBean rows, one per run,
 * each with its type, title, time text, right and total counts, time spent and a score string.
 */
package com.syvovan.students.home_tab.tab_home.live.https.entity;

import java.util.List;

/**
 * 练习记录（/app/Practice/history）；type 1 专项练习，2 随机练习，3 专项测试
 */
public class ExerciseRecordOutputBean {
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
         * Null until set; getUser_history returns this list itself, not a copy.
         */
        private List<UserHistoryBean> user_history;

        public List<UserHistoryBean> getUser_history() {
            return user_history;
        }

        public void setUser_history(List<UserHistoryBean> user_history) {
            this.user_history = user_history;
        }

        public static class UserHistoryBean {
            private int id;
            /**
             * An int code whose values are listed in the class comment. Any other value has no
             * meaning defined here.
             */
            private int type;
            private String practice_title;
            private String ctime_1;
            private int right_num;
            /**
             * right_num and all_num are ints, so right_num / all_num truncates: 8 and 10 give 0,
             * not 0.8. Multiplying first gives 8 * 100 / 10 = 80. An all_num of 0 throws
             * ArithmeticException, so guard it.
             */
            private int all_num;
            /**
             * Seconds as an int: for example, 125 splits into 125 / 60 = 2 minutes and 125 % 60 =
             * 5 seconds.
             */
            private int use_time;//秒
            /**
             * A String, unlike the int counts, so it can be empty or null and must be parsed
             * before any arithmetic.
             */
            private String special_testpaper_score;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getPractice_title() {
                return practice_title;
            }

            public void setPractice_title(String practice_title) {
                this.practice_title = practice_title;
            }

            public String getCtime_1() {
                return ctime_1;
            }

            public void setCtime_1(String ctime_1) {
                this.ctime_1 = ctime_1;
            }

            public int getRight_num() {
                return right_num;
            }

            public void setRight_num(int right_num) {
                this.right_num = right_num;
            }

            public int getAll_num() {
                return all_num;
            }

            public void setAll_num(int all_num) {
                this.all_num = all_num;
            }

            public int getUse_time() {
                return use_time;
            }

            public void setUse_time(int use_time) {
                this.use_time = use_time;
            }

            public String getSpecial_testpaper_score() {
                return special_testpaper_score;
            }

            public void setSpecial_testpaper_score(String special_testpaper_score) {
                this.special_testpaper_score = special_testpaper_score;
            }
        }
    }
}
