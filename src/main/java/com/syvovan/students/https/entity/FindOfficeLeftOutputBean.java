/*
 * Groups official discovery content by name: the outer list holds named groups, and each group
 * holds entries with a cover, a type string, an id and a title. Reading an entry takes two list
 * steps, getData and then getGroup_list. Either list may be null if it was never set.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 官方发现内容（按分组）
 */
public class FindOfficeLeftOutputBean {
    private List<FindOfficeLeftOutputBean.DataBean> data;

    public List<FindOfficeLeftOutputBean.DataBean> getData() {
        return data;
    }

    public void setData(List<FindOfficeLeftOutputBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null, not empty, when unset; getGroup_list returns this same reference, so changes made
         * through it alter the bean.
         */
        private List<FindOfficeLeftOutputBean.DataBean.GroupListBean> group_list;
        private String name;

        public List<FindOfficeLeftOutputBean.DataBean.GroupListBean> getGroup_list() {
            return group_list;
        }

        public void setGroup_list(List<FindOfficeLeftOutputBean.DataBean.GroupListBean> group_list) {
            this.group_list = group_list;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * One entry of a group; its id is an int that reads 0 when unset, so an unset id and an id
         * of 0 look the same.
         */
        public static class GroupListBean {
            private String cover;
            private String find_type;
            private int id;
            private String title;

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getFind_type() {
                return find_type;
            }

            public void setFind_type(String find_type) {
                this.find_type = find_type;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
