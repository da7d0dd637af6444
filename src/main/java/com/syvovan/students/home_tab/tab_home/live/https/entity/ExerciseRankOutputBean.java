/*
 * Holds the practice leaderboard. DataBean carries a top list of entries, each with a count, a
 * time text and the user's display data, plus a my value for the caller's own place. my is typed
 * Object. MyBean describes the shape of a filled my, but no field refers to MyBean.
 */
package com.syvovan.students.home_tab.tab_home.live.https.entity;

import java.util.List;

/**
 * 练习达人榜（/app/Practice/top），order 为 num（按次数）或 time（按时长）
 */
public class ExerciseRankOutputBean {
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
         * Entries keep the order in which they were set. TopBean carries no rank number, so a
         * position has to come from the list index, and the ordering key is the request's order
         * parameter.
         */
        private List<TopBean> top;
        /**
         * Typed Object so that either an array or an object fits. Callers must check its runtime
         * type before turning it into a MyBean.
         */
        private Object my;//没有练习时为空数组

        public List<TopBean> getTop() {
            return top;
        }

        public void setTop(List<TopBean> top) {
            this.top = top;
        }

        public Object getMy() {
            return my;
        }

        public void setMy(Object my) {
            this.my = my;
        }

        public static class TopBean {
            private int answer_num;
            /**
             * Time is held as text, unlike the int use_time in ExerciseRecordOutputBean, so
             * sorting by it requires parsing first.
             */
            private String answer_use_time_1;
            private UserDataBeanX user_data;

            public int getAnswer_num() {
                return answer_num;
            }

            public void setAnswer_num(int answer_num) {
                this.answer_num = answer_num;
            }

            public String getAnswer_use_time_1() {
                return answer_use_time_1;
            }

            public void setAnswer_use_time_1(String answer_use_time_1) {
                this.answer_use_time_1 = answer_use_time_1;
            }

            public UserDataBeanX getUser_data() {
                return user_data;
            }

            public void setUser_data(UserDataBeanX user_data) {
                this.user_data = user_data;
            }

            /**
             * Display data only: avatar, truename, postname and orgname are Strings, and any of
             * them is null if never set.
             */
            public static class UserDataBeanX {
                private String avatar;
                private String truename;
                private String postname;
                private String orgname;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getTruename() {
                    return truename;
                }

                public void setTruename(String truename) {
                    this.truename = truename;
                }

                public String getPostname() {
                    return postname;
                }

                public void setPostname(String postname) {
                    this.postname = postname;
                }

                public String getOrgname() {
                    return orgname;
                }

                public void setOrgname(String orgname) {
                    this.orgname = orgname;
                }
            }
        }

        /**
         * Not used as a field type anywhere in this file. rank_num here is the only rank number
         * the leaderboard carries, since TopBean entries have none.
         */
        public static class MyBean {
            private int rank_num;
            private int answer_num;
            private String answer_use_time_1;

            public int getRank_num() {
                return rank_num;
            }

            public void setRank_num(int rank_num) {
                this.rank_num = rank_num;
            }

            public int getAnswer_num() {
                return answer_num;
            }

            public void setAnswer_num(int answer_num) {
                this.answer_num = answer_num;
            }

            public String getAnswer_use_time_1() {
                return answer_use_time_1;
            }

            public void setAnswer_use_time_1(String answer_use_time_1) {
                this.answer_use_time_1 = answer_use_time_1;
            }
        }
    }
}
