/*
 * Holds the members found by a name search: id, real name, username, avatar and post. The fields
 * are the same as the organization member list, but it is a separate type, so a change to one is
 * not seen in the other.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 按姓名搜索通讯录成员
 */
public class SearchContacksOutputBean extends BaseBean<List<SearchContacksOutputBean.DataBean>> {

    public static class DataBean {
        private int id;
        private String truename;
        private String username;
        private String head_img;
        private String post;

        public int getId() {
            return id;
        }

        public String getTruename() {
            return truename;
        }

        public String getUsername() {
            return username;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getPost() {
            return post;
        }
    }
}
