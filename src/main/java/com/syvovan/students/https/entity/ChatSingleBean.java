/*
 * Plain public-field holder for a response with a code, a message and one data object. The data
 * object nests an org object and a list of post entries. Fields are assigned directly, with no
 * accessors or logic.
 */
package com.syvovan.students.https.entity;

import java.util.List;

public class ChatSingleBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String id;
        public String truename;
        public String head_img;
        public String content;
        public int GlobalNodisturb;
        public int SingleNodisturb;
        public int goog_num;
        public int givecredit;
        public int point;
        public int is_clock;
        public OrgBean org;
        /**
         * The list may hold any number of PostBean entries, and it stays null if nothing assigns
         * it.
         */
        public List<PostBean> post;

        public static class OrgBean {

            public String name;
            public String description;

        }

        public static class PostBean {

            public String postid;
            public String name;
            public String level;
            public int is_rz;

        }
    }
}
