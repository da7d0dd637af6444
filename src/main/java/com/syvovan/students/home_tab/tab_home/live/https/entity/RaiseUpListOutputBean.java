/*
 * Read-only reply listing the members of a live room who raised a hand, each with username,
 * truename, avatar and a speaking flag; data is null when unfilled.
 */
package com.syvovan.students.home_tab.tab_home.live.https.entity;

import java.util.List;

/**
 * ease_live_goraisehand: members raising their hand in a live room.
 */
public class RaiseUpListOutputBean {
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
     * speaking 1 while this member is on the microphone.
     */
    public static class DataBean {
        private String username;
        private String truename;
        private String avatar;
        /**
         * It is 0 when absent, which reads as not speaking.
         */
        private int speaking;

        public String getUsername() {
            return username;
        }

        public String getTruename() {
            return truename;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getSpeaking() {
            return speaking;
        }

        /**
         * The only setter here, so the flag on a held item can be changed, for example to 1 when
         * that member is put on the microphone, without reloading the list.
         */
        public void setSpeaking(int speaking) {
            this.speaking = speaking;
        }
    }
}
