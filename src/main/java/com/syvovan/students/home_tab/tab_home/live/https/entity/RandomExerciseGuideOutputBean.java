/*
 * Reply for the random practice start page: code and msg, plus data that pairs the user's own
 * result with the best result on the platform and a list of intro lines. Both results carry
 * right_num_once and a use_time_2 split into hour, minute and second, and the best one adds the
 * holder's truename. Every level has getters and setters, and any nested object is null when
 * absent.
 */
package com.syvovan.students.home_tab.tab_home.live.https.entity;

import java.util.List;

/**
 * 随机练习首页（/app/Practicerandom/getIndex）
 */
public class RandomExerciseGuideOutputBean {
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
     * Each part stands alone: a missing my_result leaves getMy_result null, while plat_best_result
     * and practice_intro can still be read.
     */
    public static class DataBean {
        private MyResultBean my_result;
        private PlatBestResultBean plat_best_result;
        /**
         * One string per intro line, kept in reply order; it is null rather than empty when
         * absent, so check it before iterating.
         */
        private List<String> practice_intro;

        public MyResultBean getMy_result() {
            return my_result;
        }

        public void setMy_result(MyResultBean my_result) {
            this.my_result = my_result;
        }

        public PlatBestResultBean getPlat_best_result() {
            return plat_best_result;
        }

        public void setPlat_best_result(PlatBestResultBean plat_best_result) {
            this.plat_best_result = plat_best_result;
        }

        public List<String> getPractice_intro() {
            return practice_intro;
        }

        public void setPractice_intro(List<String> practice_intro) {
            this.practice_intro = practice_intro;
        }

        /**
         * Same fields as PlatBestResultBean without user_data, but a separate type, so one cannot
         * be passed where the other is expected.
         */
        public static class MyResultBean {
            private int right_num_once;
            /**
             * Time is stored split, with no total; a total in seconds is hour × 3600 + minute × 60
             * + second, e.g. 1, 2 and 5 give 3725.
             */
            private UseTime2Bean use_time_2;

            public int getRight_num_once() {
                return right_num_once;
            }

            public void setRight_num_once(int right_num_once) {
                this.right_num_once = right_num_once;
            }

            public UseTime2Bean getUse_time_2() {
                return use_time_2;
            }

            public void setUse_time_2(UseTime2Bean use_time_2) {
                this.use_time_2 = use_time_2;
            }

            /**
             * Distinct from PlatBestResultBean.UseTime2Bean despite equal fields; copying a time
             * between the two means copying hour, minute and second one by one.
             */
            public static class UseTime2Bean {
                private int hour;
                private int minute;
                private int second;

                public int getHour() {
                    return hour;
                }

                public void setHour(int hour) {
                    this.hour = hour;
                }

                public int getMinute() {
                    return minute;
                }

                public void setMinute(int minute) {
                    this.minute = minute;
                }

                public int getSecond() {
                    return second;
                }

                public void setSecond(int second) {
                    this.second = second;
                }
            }
        }

        /**
         * Read through the same getters as MyResultBean, yet code that shows both results still
         * has to handle two unrelated types.
         */
        public static class PlatBestResultBean {
            private int right_num_once;
            /**
             * Only a truename is carried for the best result's holder; it is null when absent, so
             * reading the name needs a check on this object first.
             */
            private UserDataBean user_data;
            private UseTime2Bean use_time_2;

            public int getRight_num_once() {
                return right_num_once;
            }

            public void setRight_num_once(int right_num_once) {
                this.right_num_once = right_num_once;
            }

            public UserDataBean getUser_data() {
                return user_data;
            }

            public void setUser_data(UserDataBean user_data) {
                this.user_data = user_data;
            }

            public UseTime2Bean getUse_time_2() {
                return use_time_2;
            }

            public void setUse_time_2(UseTime2Bean use_time_2) {
                this.use_time_2 = use_time_2;
            }

            public static class UserDataBean {
                private String truename;

                public String getTruename() {
                    return truename;
                }

                public void setTruename(String truename) {
                    this.truename = truename;
                }
            }

            /**
             * Second copy of the time type, with getters and setters matching the one in
             * MyResultBean.
             */
            public static class UseTime2Bean {
                private int hour;
                private int minute;
                private int second;

                public int getHour() {
                    return hour;
                }

                public void setHour(int hour) {
                    this.hour = hour;
                }

                public int getMinute() {
                    return minute;
                }

                public void setMinute(int minute) {
                    this.minute = minute;
                }

                public int getSecond() {
                    return second;
                }

                public void setSecond(int second) {
                    this.second = second;
                }
            }
        }
    }
}
