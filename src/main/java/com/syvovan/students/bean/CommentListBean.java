/*
 * Models a comment list response: each top-level comment carries its replies in son, and each
 * reply can hold its own son list, so replies nest to any depth.
 */
package com.syvovan.students.bean;

import java.util.List;

public class CommentListBean extends BaseBean<List<CommentListBean.CommentBean>> {


    public static class CommentBean {

        public String id;
        public String content;
        public int rating;
        public String createtim;
        public String head_img;
        public int parentid;
        public int level;
        public int is_like;

        public String truename;
        public int review_num;

        public List<SonBean> son;

        /**
         * Starts false on every new instance and stays false unless the JSON or a caller sets it.
         */
        public boolean showAllComment = false;

        public static class SonBean {

            public int id;
            public String content;
            public int rating;
            public String createtim;
            public String head_img;
            public int parentid;
            public int level;
            public String truename;
            public List<SonBean> son;

        }
    }
}
