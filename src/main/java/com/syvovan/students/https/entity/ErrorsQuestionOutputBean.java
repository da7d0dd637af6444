/*
 * Holds the wrong-answer list response with its own code and msg fields plus a list of question
 * entries. Each entry gives the question's id, type, stem, course info, a view mode and a
 * per-blank result list. Plain accessors, with no checks or derived values.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 错题本（/app/TestpaperController/getErroeQuestion）：每道答错的题
 */
public class ErrorsQuestionOutputBean {
    /**
     * Declared here directly rather than inherited, unlike the beans that extend BaseBean.
     */
    private int code;
    private String msg;
    /**
     * Null until set. The getter returns the stored reference.
     */
    private List<DataBean> data;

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
     * One wrong question. The answer content itself isn't held here, only the stem and status
     * fields.
     */
    public static class DataBean {
        private int id;
        private String type;//single_choice / choice / determine / fill
        private String stem;
        /**
         * When course_id is 0, course_title, course_summary and cover have no course to describe.
         */
        private int course_id;//0 表示不是课程里的题
        private String course_title;
        private String course_summary;
        private String cover;
        /**
         * An int mode, so values other than 1 and 2 pass through unchecked.
         */
        private int is_view;//1 只看我的答案，2 看对错
        /**
         * Ordered like the blanks. For example, [2,1] means the first blank was right and the
         * second wrong. This is null for questions that have no blanks.
         */
        private List<Integer> wrong;//填空题每空：2 对，1 错

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStem() {
            return stem;
        }

        public void setStem(String stem) {
            this.stem = stem;
        }

        public int getCourse_id() {
            return course_id;
        }

        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }

        public String getCourse_title() {
            return course_title;
        }

        public void setCourse_title(String course_title) {
            this.course_title = course_title;
        }

        public String getCourse_summary() {
            return course_summary;
        }

        public void setCourse_summary(String course_summary) {
            this.course_summary = course_summary;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getIs_view() {
            return is_view;
        }

        public void setIs_view(int is_view) {
            this.is_view = is_view;
        }

        public List<Integer> getWrong() {
            return wrong;
        }

        public void setWrong(List<Integer> wrong) {
            this.wrong = wrong;
        }
    }
}
