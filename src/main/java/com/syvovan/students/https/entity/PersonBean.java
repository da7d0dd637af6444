/*
 * Holds the personal profile shown on the mine page and the home page. It covers identity, avatar,
 * counters, points, credit, check-in and follow state, a block flag, an upload limit, an archive
 * address, the organization, posts and medals. Most counters come as strings, while is_black,
 * vod_time and the medal level are ints. Nested beans hold the org name, each post with its
 * certification flag, and each medal's picture, level and text; every field is read-only.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 个人信息（我的、个人主页）
 */
public class PersonBean extends BaseBean<PersonBean.DataBean> {

    public static class DataBean {
        private String id;
        private String username;
        private String truename;
        private String head_img;
        private String content;
        /**
         * fans_num, goog_num, point and givecredit are strings, so parse them before adding or
         * comparing: as text, "10" sorts before "9".
         */
        private String fans_num;
        private String goog_num;
        private String point;
        private String givecredit;
        /**
         * 1: 今日已打卡
         */
        private String is_clock;
        /**
         * 0：未关注，1：关注，2：本人
         */
        private String is_fans;
        /**
         * An int flag, unlike the string flags above; it is 0 when unset.
         */
        private int is_black;
        private int vod_time;
        private String archives_url;
        /**
         * Null until set; check it before calling getName().
         */
        private OrgBean org;
        /**
         * Both lists are null until set, so check each before iterating.
         */
        private List<PostBean> post;
        private List<MedalListBean> medal_list;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getTruename() {
            return truename;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getContent() {
            return content;
        }

        public String getFans_num() {
            return fans_num;
        }

        public String getGoog_num() {
            return goog_num;
        }

        public String getPoint() {
            return point;
        }

        public String getGivecredit() {
            return givecredit;
        }

        public String getIs_clock() {
            return is_clock;
        }

        public String getIs_fans() {
            return is_fans;
        }

        public int getIs_black() {
            return is_black;
        }

        public int getVod_time() {
            return vod_time;
        }

        public String getArchives_url() {
            return archives_url;
        }

        public OrgBean getOrg() {
            return org;
        }

        public List<PostBean> getPost() {
            return post;
        }

        public List<MedalListBean> getMedal_list() {
            return medal_list;
        }

        public static class MedalListBean {
            private String pic;
            /**
             * The level is an int, unlike most counters in this bean.
             */
            private int level;
            private String content;

            public String getPic() {
                return pic;
            }

            public int getLevel() {
                return level;
            }

            public String getContent() {
                return content;
            }
        }

        /**
         * 岗位：is_rz 为 "1" 时已认证
         */
        public static class PostBean {
            private String name;
            private String levelName;
            /**
             * is_rz is text, so test it with "1".
             */
            private String is_rz;

            public String getName() {
                return name;
            }

            public String getLevelName() {
                return levelName;
            }

            public String getIs_rz() {
                return is_rz;
            }
        }

        public static class OrgBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
