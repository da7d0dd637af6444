/*
 * Read-only reply for a live's state: code, msg and data, with the status nested as
 * data.live_status.status; having no setters, its fields can be filled only reflectively.
 */
package com.syvovan.students.home_tab.tab_home.live.https.entity;

/**
 * live_status: state of one live (code 200 carries data.live_status).
 */
public class LiveStateOutputBean {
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

    public static class DataBean {
        private LiveStatusBean live_status;

        public LiveStatusBean getLive_status() {
            return live_status;
        }

        /**
         * 1 直播中, 2 尚未开始, 3 可看回放.
         */
        public static class LiveStatusBean {
            /**
             * Stays 0 when absent, which matches none of the three listed states, so a switch on
             * it falls to its default branch.
             */
            private int status;

            public int getStatus() {
                return status;
            }
        }
    }
}
