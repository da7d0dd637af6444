/*
 * Describes one user's profile. A single DataBean holds text fields such as name, avatar, counters
 * and flags, one nested OrgBean, and two lists. The lists hold PostBean entries, each a name with
 * an is_rz flag, and MedalListBean entries, each a picture, an int level and text. Callers reach
 * each nested piece through its getter on DataBean.
 */
package com.syvovan.students.bean;

import java.util.List;

/**
 * User info; the payload is a single DataBean.
 */
public class PersonBean extends BaseBean<PersonBean.DataBean> {

    public static class DataBean {

        private String truename;
        private String head_img;
        private String content;
        /**
         * Counts such as fans_num, goog_num, point and givecredit are kept as Strings. Showing
         * them needs no conversion, but arithmetic requires parsing, and a missing key gives null.
         */
        private String fans_num;
        private String goog_num;
        private String point;
        private String givecredit;
        /**
         * is_clock and is_fans are kept as text, not booleans, so their meaning rests on the
         * string values the server sends.
         */
        private String is_clock;
        private String is_fans;
        /**
         * A single nested object, null when the response lacks the org key, so getOrg().getName()
         * needs a null check.
         */
        private OrgBean org;
        /**
         * post and medal_list are null, not empty, when their keys are missing from the response.
         */
        private List<PostBean> post;
        private List<MedalListBean> medal_list;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFans_num() {
            return fans_num;
        }

        public void setFans_num(String fans_num) {
            this.fans_num = fans_num;
        }

        public String getGoog_num() {
            return goog_num;
        }

        public void setGoog_num(String goog_num) {
            this.goog_num = goog_num;
        }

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

        public String getIs_clock() {
            return is_clock;
        }

        public void setIs_clock(String is_clock) {
            this.is_clock = is_clock;
        }

        public String getIs_fans() {
            return is_fans;
        }

        public void setIs_fans(String is_fans) {
            this.is_fans = is_fans;
        }

        public OrgBean getOrg() {
            return org;
        }

        public void setOrg(OrgBean org) {
            this.org = org;
        }

        public List<PostBean> getPost() {
            return post;
        }

        public void setPost(List<PostBean> post) {
            this.post = post;
        }

        public List<MedalListBean> getMedal_list() {
            return medal_list;
        }

        public void setMedal_list(List<MedalListBean> medal_list) {
            this.medal_list = medal_list;
        }

        public static class MedalListBean {

            private String pic;
            /**
             * A primitive int, so a medal without a level reads 0.
             */
            private int level;
            private String content;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        public static class PostBean {

            private String name;
            /**
             * Kept as a String and matched literally to the key is_rz.
             */
            private String is_rz;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIs_rz() {
                return is_rz;
            }

            public void setIs_rz(String is_rz) {
                this.is_rz = is_rz;
            }
        }

        public static class OrgBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
