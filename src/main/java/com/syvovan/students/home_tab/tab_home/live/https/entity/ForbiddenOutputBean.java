package com.syvovan.students.home_tab.tab_home.live.https.entity;

/**
 * ease_live_myforbidden: forbidden state of one user in one live room.
 */
public class ForbiddenOutputBean {
    /**
     * There are no setters, and nothing in this class assigns these fields. data is null when the
     * response carries none.
     */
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
     * "1" while the user may not speak.
     */
    public static class DataBean {
        /**
         * This is compared as the string "1", not as a number or a boolean.
         */
        private String forbidden;

        public String getForbidden() {
            return forbidden;
        }
    }
}
