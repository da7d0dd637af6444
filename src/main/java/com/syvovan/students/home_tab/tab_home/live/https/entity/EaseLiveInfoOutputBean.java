/*
 * Reply that opens one live: the outer code and msg, then a data object with room, stream and
 * count details. A nested user_data object holds the IM identity. All fields are private with
 * getters only, so values come from the parsed reply. Each nested object can be null if the reply
 * leaves it out.
 */
package com.syvovan.students.home_tab.tab_home.live.https.entity;

/**
 * ease_live_info: the live room of one live and the IM account to enter it with.
 */
public class EaseLiveInfoOutputBean {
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

    /**
     * confrid is the chat room id; plugflow 1 while the stream is pushed.
     */
    public static class DataBean {
        /**
         * Status of the live itself, separate from the outer reply code; the two can differ.
         */
        private int status;
        /**
         * A message inside data, distinct from the outer msg of the reply.
         */
        private String msg;
        /**
         * Null if the reply omits it, so check it before reading the username.
         */
        private UserDataBean user_data;
        private String confrid;
        private String pid;
        private String flow;
        private int raisehand;
        private String pushurl;
        private String playurl;
        private String tel;
        /**
         * The only long in this object, so values beyond the int range parse without overflow.
         */
        private long endtime;
        private int brand;
        private int live_online_population;
        /**
         * Kept as strings, unlike the int online count, so any arithmetic needs parsing first.
         */
        private String live_number_cumulative;
        private String live_heat_score_num;
        private int plugflow;
        private int is_camera;
        private int tobespeaker;

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public UserDataBean getUser_data() {
            return user_data;
        }

        public String getConfrid() {
            return confrid;
        }

        public String getPid() {
            return pid;
        }

        public String getFlow() {
            return flow;
        }

        public int getRaisehand() {
            return raisehand;
        }

        public String getPushurl() {
            return pushurl;
        }

        public String getPlayurl() {
            return playurl;
        }

        public String getTel() {
            return tel;
        }

        public long getEndtime() {
            return endtime;
        }

        public int getBrand() {
            return brand;
        }

        public int getLive_online_population() {
            return live_online_population;
        }

        public String getLive_number_cumulative() {
            return live_number_cumulative;
        }

        public String getLive_heat_score_num() {
            return live_heat_score_num;
        }

        public int getPlugflow() {
            return plugflow;
        }

        public int getIs_camera() {
            return is_camera;
        }

        public int getTobespeaker() {
            return tobespeaker;
        }

        /**
         * The IM account of the signed-in user (username is also the password).
         */
        public static class UserDataBean {
            private String username;
            private String truename;

            public String getUsername() {
                return username;
            }

            public String getTruename() {
                return truename;
            }
        }
    }
}
