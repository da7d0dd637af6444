/*
 * Holds point, credit and like records, with the totals as strings at the top and a list of
 * entries below. Each entry has content, a time, an amount, a person, a title, a message, a source
 * category and the ids needed to open the source. cate_id decides which id applies: 1 points to
 * course_id, and any other value points to find_id and find_type.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 积分、学分、获赞记录
 */
public class PointListBean extends BaseBean<PointListBean.DataBean> {

    public static class DataBean {
        /**
         * The totals are strings, so parse them before any arithmetic.
         */
        private String point;
        private String givecredit;
        private String rating;
        private List<ListBean> list;

        public String getPoint() {
            return point;
        }

        public String getGivecredit() {
            return givecredit;
        }

        public String getRating() {
            return rating;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String content;
            private String createtime;
            private String integral;
            private String truename;
            private String head_img;
            private String title;
            private String msg;
            /**
             * 获赞来源：1 课程，其它 发现
             */
            private int cate_id;
            private String course_id;
            private String find_id;
            private String find_type;

            public String getContent() {
                return content;
            }

            public String getCreatetime() {
                return createtime;
            }

            /**
             * The amount is kept as text as sent.
             */
            public String getIntegral() {
                return integral;
            }

            public String getTruename() {
                return truename;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getTitle() {
                return title;
            }

            public String getMsg() {
                return msg;
            }

            public int getCate_id() {
                return cate_id;
            }

            public String getCourse_id() {
                return course_id;
            }

            public String getFind_id() {
                return find_id;
            }

            public String getFind_type() {
                return find_type;
            }
        }
    }
}
