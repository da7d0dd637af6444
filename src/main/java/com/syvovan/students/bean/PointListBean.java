/*
 * Describes a points summary. DataBean holds the totals point, givecredit and rating as text, plus
 * a list of ListBean records. Each record carries content, time, the user's name and avatar, and
 * ids that point to a category, a course or a find. Totals and records are read separately from
 * the same DataBean.
 */
package com.syvovan.students.bean;

import java.util.List;

/**
 * Points list; the payload is a DataBean holding a List of ListBean.
 */
public class PointListBean extends BaseBean<PointListBean.DataBean> {

    public static class DataBean {

        /**
         * point, givecredit and rating are Strings, so they keep whatever format the server sends,
         * and a missing key gives null.
         */
        private String point;
        private String givecredit;
        private String rating;
        /**
         * Null when the list key is absent, so an empty result and a missing key look different to
         * callers.
         */
        private List<ListBean> list;

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getGivecredit() {
            return givecredit;
        }

        public void setGivecredit(String givecredit) {
            this.givecredit = givecredit;
        }

        public String getRating() {
            return rating;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One point record. It is static, so a parser can create it directly while filling
         * DataBean.list.
         */
        public static class ListBean {

            private String content;
            private String createtime;
            private String truename;
            private String head_img;
            /**
             * The only numeric field here: an absent cate_id reads 0, while the String ids below
             * read null.
             */
            private int cate_id;
            private String course_id;
            /**
             * find_id and find_type come together, and course_id is separate, so one record can
             * carry several references and callers pick the relevant one.
             */
            private String find_id;
            private String find_type;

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

            public String getTruename() {
                return truename;
            }

            public void setTruename(String truename) {
                this.truename = truename;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public int getCate_id() {
                return cate_id;
            }

            public void setCate_id(int cate_id) {
                this.cate_id = cate_id;
            }

            public String getCourse_id() {
                return course_id;
            }

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }

            public String getFind_id() {
                return find_id;
            }

            public void setFind_id(String find_id) {
                this.find_id = find_id;
            }

            public String getFind_type() {
                return find_type;
            }

            public void setFind_type(String find_type) {
                this.find_type = find_type;
            }
        }
    }
}
