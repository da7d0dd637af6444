package com.syvovan.students.home_tab.tab_home.live.https.entity;

/**
 * ease_live_sign: a sign-in started by the teacher.
 */
public class SigninOutputBean {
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
     * Sent on as CMD attributes, read back as strings.
     */
    public static class DataBean {
        /**
         * All three are strings even when they hold numbers, so any arithmetic needs parsing,
         * which throws on non-numeric text.
         */
        private String id;
        private String count;
        private String length;

        public String getId() {
            return id;
        }

        public String getCount() {
            return count;
        }

        public String getLength() {
            return length;
        }
    }
}
