/*
 * Parsed chat-history reply: a result code, a message, and a list of chat entries. Each entry
 * holds the sender's username, truename, message content and people type. Fields have getters
 * only, so their values come from the parsed reply rather than from code.
 */
package com.syvovan.students.home_tab.tab_home.live.https.entity;

import java.util.List;

/**
 * ease_live_gettalk: chat messages kept for a live room.
 */
public class ChatHistoryOutputBean {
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
     * people_type 1 teacher, 2 assistant, 3 student.
     */
    public static class DataBean {
        private String username;
        private String truename;
        private String content;
        private int people_type;

        public String getUsername() {
            return username;
        }

        public String getTruename() {
            return truename;
        }

        public String getContent() {
            return content;
        }

        public int getPeople_type() {
            return people_type;
        }
    }
}
