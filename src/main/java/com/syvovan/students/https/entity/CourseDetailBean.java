/*
 * Holds course detail data: course info and counters, per-user state flags, a list of tasks and a
 * survey record. The class extends BaseBean with DataBean as its type argument, so the payload
 * shape is declared here. The course and survey fields are read-only, while tasks allow setting a
 * few display fields, so code can edit a task's title, type, status and live fields in place.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 课程详情 (getCourseMessage)：课程信息、任务列表和线上调查
 */
public class CourseDetailBean extends BaseBean<CourseDetailBean.DataBean> {

    /**
     * Exposes getters only, with no setters, so none of these values can be changed through this
     * class's methods.
     */
    public static class DataBean {
        private String title;
        private String summary;
        private String cover;
        /**
         * Counts such as finish_num, good_num and review_num are strings, not ints. Parse them
         * before doing any arithmetic.
         */
        private String finish_num;
        private String good_num;
        private String review_num;
        /**
         * A camelCase name, unlike its snake_case neighbours.
         */
        private String giveCredit;
        /** 0 未点赞 1 已点赞 */
        private int is_like;
        /** 0 未收藏 1 已收藏 */
        private int is_collection;
        /** 1 显示水印 */
        private int is_watermark;
        /** 课程状态，finish 已完成 */
        private String status;
        /** 1 已评价 2 未评价 */
        private int is_appraise;
        /**
         * Tasks in their listed order. This may be null when unset.
         */
        private List<TaskListBean> task_list;
        /**
         * A single survey record, null when absent.
         */
        private QuestionnaireDataBean questionnaire_data;

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getCover() {
            return cover;
        }

        public String getFinish_num() {
            return finish_num;
        }

        public String getGood_num() {
            return good_num;
        }

        public String getReview_num() {
            return review_num;
        }

        public String getGiveCredit() {
            return giveCredit;
        }

        public int getIs_like() {
            return is_like;
        }

        public int getIs_collection() {
            return is_collection;
        }

        public int getIs_watermark() {
            return is_watermark;
        }

        public String getStatus() {
            return status;
        }

        public int getIs_appraise() {
            return is_appraise;
        }

        public List<TaskListBean> getTask_list() {
            return task_list;
        }

        public QuestionnaireDataBean getQuestionnaire_data() {
            return questionnaire_data;
        }

        /**
         * Survey details. is_show and is_view are int flags, and is_view_title is a separate
         * display string.
         */
        public static class QuestionnaireDataBean {
            private int is_show;
            private String course_title;
            private String task_type_title;
            private int is_view;
            private String is_view_title;
            /**
             * A string held as-is, with no check that it is a valid address.
             */
            private String questionnaire_url;

            public int getIs_show() {
                return is_show;
            }

            public String getCourse_title() {
                return course_title;
            }

            public String getTask_type_title() {
                return task_type_title;
            }

            public int getIs_view() {
                return is_view;
            }

            public String getIs_view_title() {
                return is_view_title;
            }

            public String getQuestionnaire_url() {
                return questionnaire_url;
            }
        }

        /**
         * One task entry. Unlike the outer DataBean, it has setters for title, type, status and
         * the three live fields.
         */
        public static class TaskListBean {
            /**
             * A string id, not an int.
             */
            private String id;
            private String title;
            /** h5 pdf doc ppt mp3 video broadcast1 testpaper */
            private String type;
            /** start finish nostart */
            private String status;
            /** 1 可以学习 */
            private int is_study;
            /** 需学习的时长 (秒) */
            private int start;
            /**
             * Nested content record, null when not set. Its status only carries the meaning noted
             * on ContentsBean.status.
             */
            private ContentsBean contents;
            /**
             * The three live fields are camelCase strings with both a getter and a setter, so they
             * can be filled in after the task is built.
             */
            private String liveType;
            private String liveIsViewTitle;
            private String liveThirdUrl;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            /**
             * Title, type and status can be overwritten here, while id, is_study, start and
             * contents stay read-only.
             */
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

            public int getIs_study() {
                return is_study;
            }

            public int getStart() {
                return start;
            }

            public ContentsBean getContents() {
                return contents;
            }

            public String getLiveType() {
                return liveType;
            }

            public void setLiveType(String liveType) {
                this.liveType = liveType;
            }

            public String getLiveIsViewTitle() {
                return liveIsViewTitle;
            }

            public void setLiveIsViewTitle(String liveIsViewTitle) {
                this.liveIsViewTitle = liveIsViewTitle;
            }

            public String getLiveThirdUrl() {
                return liveThirdUrl;
            }

            public void setLiveThirdUrl(String liveThirdUrl) {
                this.liveThirdUrl = liveThirdUrl;
            }

            /**
             * Task content. It offers getters only, with a string id, a name and a file reference.
             */
            public static class ContentsBean {
                private String id;
                private String name;
                private String file;
                /** 直播状态 0 未开始 1 进行中 2 已结束 */
                private int status;

                public String getId() {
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
}
