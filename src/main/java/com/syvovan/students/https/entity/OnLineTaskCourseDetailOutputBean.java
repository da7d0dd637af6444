/*
 * Holds the coursework of one course in an online task. Each entry has an id, title, type, status,
 * a study flag, a start value and a nested contents object that holds the file. Status is the only
 * field with a setter, so an entry's progress can be changed in place without reloading the list.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 在线任务中一门课程的课件：type video/mp3/pdf/h5/testpaper/broadcast1，is_study 1 可学习
 */
public class OnLineTaskCourseDetailOutputBean extends BaseBean<List<OnLineTaskCourseDetailOutputBean.DataBean>> {

    public static class DataBean {
        private int id;
        private String title;
        /**
         * The type is a string such as video, mp3, pdf, h5, testpaper or broadcast1, per the class
         * comment; match it as text.
         */
        private String type;
        private String status;
        /**
         * A value of 1 means the item may be studied; any other value does not, including 0 when
         * unset.
         */
        private int is_study;
        private int start;
        private ContentsBean contents;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getIs_study() {
            return is_study;
        }

        public int getStart() {
            return start;
        }

        /**
         * contents is null until set, so check getContents() before reading the file.
         */
        public ContentsBean getContents() {
            return contents;
        }

        public static class ContentsBean {
            private int id;
            private String name;
            private String file;
            /**
             * This inner status is an int, while the entry's status is a String; they are separate
             * values.
             */
            private int status;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getFile() {
                return file;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
