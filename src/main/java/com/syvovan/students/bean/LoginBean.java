/*
 * Maps the login reply to one DataBean holding the user's id, token, phone number, real name and a
 * list of posts. DataBean and PostListBean are both Serializable, so the whole record, list
 * included, can be written with Java serialization.
 */
package com.syvovan.students.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The login reply: the user's record and token.
 */
public class LoginBean extends BaseBean<LoginBean.DataBean> {

    /**
     * Saved serialized in SPUtils after login (SpConstans.getUerInfo), so it is Serializable.
     */
    public static class DataBean implements Serializable {
        private String user_id;
        private String token;
        private String mobile;
        private String truename;
        /**
         * Each element must be Serializable too, or writing DataBean throws
         * NotSerializableException; an empty or null list writes without trouble.
         */
        private List<PostListBean> post_list;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public List<PostListBean> getPost_list() {
            return post_list;
        }

        public void setPost_list(List<PostListBean> post_list) {
            this.post_list = post_list;
        }

        /**
         * Neither class declares a serialVersionUID, so Java derives one from the members; adding
         * or removing a field changes it, and records saved before that no longer read back.
         */
        public static class PostListBean implements Serializable {
            private String postid;
            private String name;

            public String getPostid() {
                return postid;
            }

            public void setPostid(String postid) {
                this.postid = postid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
