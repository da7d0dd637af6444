/*
 * Parses one course into a single DataBean in the inherited data field: header texts, counts and
 * flags all as strings, plus task_list holding its tasks. Each task has an id, title, type,
 * status, an is_study flag, an int start and a ContentsBean giving a name and a file. Unlike the
 * list replies, data here is one object, not a list.
 */
package com.syvovan.students.bean;

import java.util.List;

/**
 * One course: its header, counts and the list of its tasks.
 */
public class CourseDetailBean extends BaseBean<CourseDetailBean.DataBean> {

    public static class DataBean {
        private String title;
        private String summary;
        private String cover;
        /**
         * The counts are strings here, while CollectionListBean keeps the same-named counts as
         * ints, so parse them before doing arithmetic; a missing key leaves null, not 0.
         */
        private String finish_num;
        private String good_num;
        private String review_num;
        /**
         * is_like and is_collection are flag strings that stay null when absent, so call equals on
         * a constant rather than on the field to avoid a NullPointerException.
         */
        private String is_like;
        private String is_collection;
        private String giveCredit;
        /**
         * Null when the reply omits it; otherwise its order is the order of the tasks in the
         * reply.
         */
        private List<TaskListBean> task_list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getFinish_num() {
            return finish_num;
        }

        public void setFinish_num(String finish_num) {
            this.finish_num = finish_num;
        }

        public String getGood_num() {
            return good_num;
        }

        public void setGood_num(String good_num) {
            this.good_num = good_num;
        }

        public String getReview_num() {
            return review_num;
        }

        public void setReview_num(String review_num) {
            this.review_num = review_num;
        }

        public String getIs_like() {
            return is_like;
        }

        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public String getIs_collection() {
            return is_collection;
        }

        public void setIs_collection(String is_collection) {
            this.is_collection = is_collection;
        }

        public String getGiveCredit() {
            return giveCredit;
        }

        public void setGiveCredit(String giveCredit) {
            this.giveCredit = giveCredit;
        }

        public List<TaskListBean> getTask_list() {
            return task_list;
        }

        public void setTask_list(List<TaskListBean> task_list) {
            this.task_list = task_list;
        }

        /**
         * One task of the course; every field except start is a string.
         */
        public static class TaskListBean {
            private String id;
            private String title;
            /**
             * Kept as raw text, so any branching on the task kind has to compare this string.
             */
            private String type;
            private String status;
            private String is_study;

            /**
             * Seconds already studied; playback resumes there.
             */
            private int start;
            /**
             * Null when the reply sends no contents for the task, so check it before reading name
             * or file.
             */
            private ContentsBean contents;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getIs_study() {
                return is_study;
            }

            public void setIs_study(String is_study) {
                this.is_study = is_study;
            }

            public int getStart() {
                return start;
            }

            public void setStart(int start) {
                this.start = start;
            }

            public ContentsBean getContents() {
                return contents;
            }

            public void setContents(ContentsBean contents) {
                this.contents = contents;
            }

            /**
             * Same shape as CourseWareListBean's ContentsBean but a separate class, so a value of
             * one can't be passed where the other is expected.
             */
            public static class ContentsBean {
                private String name;
                private String file;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getFile() {
                    return file;
                }

                public void setFile(String file) {
                    this.file = file;
                }
            }
        }
    }
}
