/*
 * Read-only reply listing a live room's sign-ins as data, each with its time text, counts, end
 * flag and remaining seconds.
 */
package com.syvovan.students.home_tab.tab_home.live.https.entity;

import java.util.List;

/**
 * ease_live_signlist: sign-ins of a live room, newest first.
 */
public class SignInListOutputBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * already of all members answered; surplus seconds left while is_end is 0.
     */
    public static class DataBean {
        /**
         * Kept as the text received; nothing here parses it.
         */
        private String times_;
        /**
         * A rate is already over all, e.g. 18 of 20 is 90%; all reads 0 when absent, and int
         * division by it throws.
         */
        private int already;
        private int all;
        private int is_end;
        private int surplus;

        public String getTimes_() {
            return times_;
        }

        public int getAlready() {
            return already;
        }

        public int getAll() {
            return all;
        }

        public int getIs_end() {
            return is_end;
        }

        public int getSurplus() {
            return surplus;
        }
    }
}
