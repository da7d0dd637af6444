/*
 * Describes task statistics. DataBean holds start_num and finish_num as text plus a list of
 * ListBean task entries. Each entry has an id, title, picture, start and end time, and int counts
 * of courses and users.
 */
package com.syvovan.students.bean;

import java.util.List;

/**
 * Task statistics; the payload is a DataBean holding a List of ListBean.
 */
public class RenwuJBean extends BaseBean<RenwuJBean.DataBean> {

    public static class DataBean {

        /**
         * start_num and finish_num are Strings, while the per-task counts below are ints, so
         * totals and per-task counts need different handling.
         */
        private String start_num;
        private String finish_num;
        /**
         * Null when the list key is absent.
         */
        private List<ListBean> list;

        public String getStart_num() {
            return start_num;
        }

        public void setStart_num(String start_num) {
            this.start_num = start_num;
        }

        public String getFinish_num() {
            return finish_num;
        }

        public void setFinish_num(String finish_num) {
            this.finish_num = finish_num;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Has only a getter, so callers read the id but do not set it.
             */
            private String id;
            private String title;
            private String plan_pic;
            /**
             * starttime and endtime are raw strings in whatever format the server sends; nothing
             * here parses them.
             */
            private String starttime;
            private String endtime;
            /**
             * course_sum and user_sum are ints, so a missing key reads 0.
             */
            private int course_sum;
            private int user_sum;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPlan_pic() {
                return plan_pic;
            }

            public void setPlan_pic(String plan_pic) {
                this.plan_pic = plan_pic;
            }

            public String getStarttime() {
                return starttime;
            }

            public void setStarttime(String starttime) {
                this.starttime = starttime;
            }

            public String getEndtime() {
                return endtime;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }

            public int getCourse_sum() {
                return course_sum;
            }

            public void setCourse_sum(int course_sum) {
                this.course_sum = course_sum;
            }

            public int getUser_sum() {
                return user_sum;
            }

            public void setUser_sum(int user_sum) {
                this.user_sum = user_sum;
            }
        }
    }
}
