/*
 * Describes a notice list parsed from a JSON response. The outer class fixes the BaseBean type
 * argument to a list of DataBean. Each DataBean is one notice, filled by matching JSON keys to
 * fields and read back through getters. Every field is a String, so ids, times and flags arrive as
 * text and must be parsed before any comparison or arithmetic.
 */
package com.syvovan.students.bean;

import java.util.List;

/**
 * Notice list; the payload is a List of DataBean.
 */
public class NewsBean extends BaseBean<List<NewsBean.DataBean>> {

    /**
     * One notice. It is static, so a parser can build it with no outer instance. It relies on the
     * implicit no-argument constructor, so adding a constructor with arguments without also adding
     * a no-argument one would break parsing.
     */
    public static class DataBean {

        /**
         * Field names are matched literally against the JSON keys, so renaming a field or accessor
         * changes which key it reads. A key absent from the response leaves the field null, not an
         * empty string.
         */
        private String id;
        private String noticeid;
        private String title;
        private String content;
        private String createtime;
        private String push_time;
        private String type;
        /**
         * The key is matched exactly as spelled here; the field and its accessors must keep this
         * spelling to keep reading the same key.
         */
        private String tatus;
        private String url;
        private String is_sing;
        private String off_id;
        private String shift;
        private String task_id;
        /**
         * Like the other ids above, this is held as text, so callers compare it as a String or
         * parse it before numeric use.
         */
        private String courser_id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNoticeid() {
            return noticeid;
        }

        public void setNoticeid(String noticeid) {
            this.noticeid = noticeid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getPush_time() {
            return push_time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTatus() {
            return tatus;
        }

        public void setTatus(String tatus) {
            this.tatus = tatus;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIs_sing() {
            return is_sing;
        }

        public void setIs_sing(String is_sing) {
            this.is_sing = is_sing;
        }

        public String getOff_id() {
            return off_id;
        }

        public void setOff_id(String off_id) {
            this.off_id = off_id;
        }

        public String getShift() {
            return shift;
        }

        public void setShift(String shift) {
            this.shift = shift;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getCourser_id() {
            return courser_id;
        }

        public void setCourser_id(String courser_id) {
            this.courser_id = courser_id;
        }
    }
}
