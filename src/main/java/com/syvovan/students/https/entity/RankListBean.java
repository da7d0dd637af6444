/*
 * Holds a ranking, where self is the user's own entry and all is the full list. In all, number is
 * an int rank; in self, number is a string meant for direct display, so it can carry text beyond a
 * plain rank. Both entry types carry the real name, avatar and points as strings.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 排行榜：本人名次 self + 全部 all
 */
public class RankListBean extends BaseBean<RankListBean.DataBean> {

    public static class DataBean {
        private SelfBean self;
        private List<AllBean> all;

        public SelfBean getSelf() {
            return self;
        }

        public List<AllBean> getAll() {
            return all;
        }

        public static class AllBean {
            /**
             * An int rank, for example 1 for the top entry; it reads 0 if unset.
             */
            private int number;
            private String truename;
            private String head_img;
            private String point;

            public int getNumber() {
                return number;
            }

            public String getTruename() {
                return truename;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getPoint() {
                return point;
            }
        }

        public static class SelfBean {
            /**
             * 名次（文字，直接显示）
             */
            private String number;
            private String truename;
            private String head_img;
            /**
             * The points are a string in both beans, so parse them before comparing.
             */
            private String point;

            public String getNumber() {
                return number;
            }

            public String getTruename() {
                return truename;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getPoint() {
                return point;
            }
        }
    }
}
