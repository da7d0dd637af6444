/*
 * Holds the class roster: a list of posts, each with a name and the list of students under it. The
 * list type is passed to BaseBean as the payload. Only getters exist, so values get in solely by
 * writing fields directly, and unset fields stay null or 0.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 体验中心（我的班级）：岗位及其学员
 */
public class ExperienceOutputBean extends BaseBean<List<ExperienceOutputBean.DataBean>> {

    public static class DataBean {
        private String name;
        private List<UserListBean> user_list;

        public String getName() {
            return name;
        }

        public List<UserListBean> getUser_list() {
            return user_list;
        }

        /**
         * One student entry. The text fields stay null when absent, so display code needs
         * fallbacks, for example for head_img.
         */
        public static class UserListBean {
            private int id;
            private String username;
            private String truename;
            private String head_img;
            private String postname;
            private String orgname;
            /**
             * Kept as a String rather than a number. Arithmetic or sorting on it requires parsing
             * first.
             */
            private String givecredit;

            public int getId() {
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

            public String getPostname() {
                return postname;
            }

            public String getOrgname() {
                return orgname;
            }

            public String getGivecredit() {
                return givecredit;
            }
        }
    }
}
