/*
 * Describes a ranking. DataBean pairs a SelfBean for the current user with a list of AllBean rows
 * for everyone. Each side has an int rank number, a text point value and an avatar; rows also
 * carry a name. Callers read self and all separately from the same DataBean.
 */
package com.syvovan.students.bean;

import java.util.List;

/**
 * Ranking list; the payload is a DataBean holding a List of AllBean.
 */
public class RankListBean extends BaseBean<RankListBean.DataBean> {

    public static class DataBean {

        /**
         * Null when the self key is missing, so showing the user's own rank needs a null check.
         */
        private SelfBean self;
        /**
         * Order is taken as the server sends it; nothing here sorts by number.
         */
        private List<AllBean> all;

        public SelfBean getSelf() {
            return self;
        }

        public void setSelf(SelfBean self) {
            this.self = self;
        }

        public List<AllBean> getAll() {
            return all;
        }

        public void setAll(List<AllBean> all) {
            this.all = all;
        }

        public static class AllBean {

            /**
             * A primitive int, so a missing number reads 0. Because 0 is also a possible value, a
             * missing number and a real 0 look the same.
             */
            private int number;
            private String truename;
            private String head_img;
            /**
             * Kept as text, unlike number, so sorting by points would need parsing.
             */
            private String point;

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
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

            public String getPoint() {
                return point;
            }

            public void setPoint(String point) {
                this.point = point;
            }
        }

        public static class SelfBean {

            /**
             * Same rule as AllBean.number: an absent value reads 0.
             */
            private int number;
            private String point;
            private String head_img;

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public String getPoint() {
                return point;
            }

            public void setPoint(String point) {
                this.point = point;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }
        }
    }
}
