/*
 * Holds one response for an exam list: a result code, a message, a status and a list of DataBean
 * entries, each of which may carry a nested optionsJsonBean. The classes only store and return
 * values. Nothing here checks, converts or orders them, so callers read back exactly what was set,
 * with int fields at 0 and references at null until a setter runs.
 */
package com.syvovan.students.home_tab.tab_home.live.https.entity;

import java.util.List;

public class ExaminCenterCurrentOutputBean {

    /**
     * The result code and message sit beside a separate status int. All three are set
     * independently, so one being filled says nothing about the others.
     */
    private int code;
    private String msg;
    private int status;
    /**
     * The entries, null until setData runs. getData returns this same list object, so changes made
     * through it show up in the bean.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One exam entry. Several facts come in two forms, a raw value and a ready-made text, so a
     * screen can show the text without formatting the value itself.
     */
    public static class DataBean {

        private int id;
        private String title;
        /**
         * The start time is kept as a plain int next to its display text in exam_start_time_txt.
         * This class never turns the int into a date.
         */
        private int exam_start_time;
        private String exam_start_time_txt;
        private String exam_time_txt;
        /**
         * Nested options, null unless setOptions_json is called.
         */
        private optionsJsonBean options_json;
        private String status_txt;
        /**
         * A numeric status beside the status text and colour string. The three are separate
         * fields, and none is derived from another.
         */
        private int exam_status;
        private String status_color;
        /**
         * The score is held as a String, not a number, with its own text and colour fields.
         */
        private String score;
        private String score_txt;
        private String score_color;
        private String type_txt;
        private String exam_type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getExam_start_time() {
            return exam_start_time;
        }

        public void setExam_start_time(int exam_start_time) {
            this.exam_start_time = exam_start_time;
        }

        public String getExam_start_time_txt() {
            return exam_start_time_txt;
        }

        public void setExam_start_time_txt(String exam_start_time_txt) {
            this.exam_start_time_txt = exam_start_time_txt;
        }

        public String getExam_time_txt() {
            return exam_time_txt;
        }

        public void setExam_time_txt(String exam_time_txt) {
            this.exam_time_txt = exam_time_txt;
        }

        public String getStatus_txt() {
            return status_txt;
        }

        public int getExam_status() {
            return exam_status;
        }

        public void setExam_status(int exam_status) {
            this.exam_status = exam_status;
        }

        public void setStatus_txt(String status_txt) {
            this.status_txt = status_txt;
        }

        public String getStatus_color() {
            return status_color;
        }

        public void setStatus_color(String status_color) {
            this.status_color = status_color;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getScore_txt() {
            return score_txt;
        }

        public void setScore_txt(String score_txt) {
            this.score_txt = score_txt;
        }

        public String getScore_color() {
            return score_color;
        }

        public void setScore_color(String score_color) {
            this.score_color = score_color;
        }

        public String getType_txt() {
            return type_txt;
        }

        public void setType_txt(String type_txt) {
            this.type_txt = type_txt;
        }

        public String getExam_type() {
            return exam_type;
        }

        public void setExam_type(String exam_type) {
            this.exam_type = exam_type;
        }

        public optionsJsonBean getOptions_json() {
            return options_json;
        }

        public void setOptions_json(optionsJsonBean options_json) {
            this.options_json = options_json;
        }
    }

    /**
     * The option pair for an entry. off_id is an int while shift_id is a String, so the two ids
     * are read and compared with different types.
     */
    public static class optionsJsonBean {

        private int off_id;
        private String shift_id;

        public int getOff_id() {
            return off_id;
        }

        public void setOff_id(int off_id) {
            this.off_id = off_id;
        }

        public String getShift_id() {
            return shift_id;
        }

        public void setShift_id(String shift_id) {
            this.shift_id = shift_id;
        }
    }
}
