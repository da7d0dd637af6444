/*
 * Request body for study-time reporting. Only setters exist, so the caller assembles the object
 * and whatever serialises its fields reads it.
 */
package com.syvovan.students.https.entity;

/**
 * 学习时长上报 (heartbeat_timer) 的 JSON 请求体
 */
public class UploadStudyInputBean {
    /** task_start 开始, task 心跳, task_out 离开 */
    private String event;
    /**
     * No fixed set of values is defined here; scene is sent exactly as the caller sets it.
     */
    private String scene;
    /** 客户端时间 (毫秒) */
    private String client_time;
    /**
     * Null unless setProperties is called; the ids and the seconds live in this nested object, not
     * at the top level.
     */
    private PropertiesBean properties;

    public void setEvent(String event) {
        this.event = event;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setClient_time(String client_time) {
        this.client_time = client_time;
    }

    public void setProperties(PropertiesBean properties) {
        this.properties = properties;
    }

    /**
     * The ids are strings, while play_time and is_live are ints that default to 0 when never set.
     * An unset is_live therefore reports 0, the recorded case.
     */
    public static class PropertiesBean {
        private String course_id;
        private String task_id;
        private String userid;
        /** 本次上报的学习秒数 */
        private int play_time;
        /** 0 录播, 1 直播中, 2 直播未进行 */
        private int is_live;

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setPlay_time(int play_time) {
            this.play_time = play_time;
        }

        public void setIs_live(int is_live) {
            this.is_live = is_live;
        }
    }
}
