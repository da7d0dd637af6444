/*
 * Holds one notice's detail: title, time and content, plus a type and a set of target ids for an
 * exam, question, answer, offline training, shift, task and course. Together these tell which
 * screen the corner button opens. There are only getters, so each value is read exactly as parsed.
 */
package com.syvovan.students.https.entity;

/**
 * 通知详情：type 决定右上角跳转的目标
 */
public class NewsDetailOutputBean extends BaseBean<NewsDetailOutputBean.DataBean> {

    public static class DataBean {
        private String title;
        private String createtime;
        private String content;
        /**
         * The type selects the jump target, and the caller then reads the id fields that match it.
         */
        private String type;
        private String url;
        private String is_del;
        /**
         * exam_id, ask_id and answer_id are ints, so an unset one reads 0. The string ids below
         * read null when unset, so check each kind in its own way.
         */
        private int exam_id;
        private String exam_type;
        private String return_type;
        private int ask_id;
        private int answer_id;
        /**
         * off_id and shift are strings, so compare them as text, for example "3" and not 3.
         */
        private String off_id;
        private String shift;
        private String is_sing;
        private String task_id;
        private String courser_id;

        public String getTitle() {
            return title;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getIs_del() {
            return is_del;
        }

        public int getExam_id() {
            return exam_id;
        }

        public String getExam_type() {
            return exam_type;
        }

        public String getReturn_type() {
            return return_type;
        }

        public int getAsk_id() {
            return ask_id;
        }

        public int getAnswer_id() {
            return answer_id;
        }

        public String getOff_id() {
            return off_id;
        }

        public String getShift() {
            return shift;
        }

        public String getIs_sing() {
            return is_sing;
        }

        public String getTask_id() {
            return task_id;
        }

        public String getCourser_id() {
            return courser_id;
        }
    }
}
