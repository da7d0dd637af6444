/*
 * Groups four NoticeBean entries, text, rain, task and course, each wrapping a single int. Unlike
 * most beans in this package, it does not extend BaseBean.
 */
package com.syvovan.students.bean;

/**
 * Unread flags of the notice types.
 */
public class TypeNoticeBean {

    private NoticeBean text;
    private NoticeBean rain;
    private NoticeBean task;
    private NoticeBean course;

    public NoticeBean getText() {
        return text;
    }

    public void setText(NoticeBean text) {
        this.text = text;
    }

    public NoticeBean getRain() {
        return rain;
    }

    public void setRain(NoticeBean rain) {
        this.rain = rain;
    }

    public NoticeBean getTask() {
        return task;
    }

    public void setTask(NoticeBean task) {
        this.task = task;
    }

    public NoticeBean getCourse() {
        return course;
    }

    public void setCourse(NoticeBean course) {
        this.course = course;
    }

    public static class NoticeBean {

        /**
         * is_show is an int, so an absent value reads as 0 rather than null. A NoticeBean that was
         * never set is itself null, so check the outer getter first.
         */
        private int is_show;

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }
    }
}
