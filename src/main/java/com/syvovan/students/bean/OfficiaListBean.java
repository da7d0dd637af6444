/*
 * Describes a grouped list of finds. The payload is a list of OfficiaBean groups, each with a
 * name, a selection flag and its own list of GroupListBean entries, so data nests two levels deep.
 * Callers walk groups first and then each group's entries.
 */
package com.syvovan.students.bean;

import java.util.List;

/**
 * Official find list; the payload is a List of OfficiaBean.
 */
public class OfficiaListBean extends BaseBean<List<OfficiaListBean.OfficiaBean>> {

    public static class OfficiaBean {

        private String name;
        /**
         * A primitive boolean, so it reads false unless the response or a caller sets it. Because
         * it is public, it can be written directly as well as through setSelect, and both paths
         * change the same value.
         */
        public boolean select;
        /**
         * Null when the response has no group_list key, not an empty list, so iteration needs a
         * null check.
         */
        private List<GroupListBean> group_list;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public List<GroupListBean> getGroup_list() {
            return group_list;
        }

        public void setGroup_list(List<GroupListBean> group_list) {
            this.group_list = group_list;
        }

        public static class GroupListBean {

            /**
             * A primitive int, so an entry without an id reads 0 rather than null.
             */
            private int id;
            private String title;
            private String cover;
            private String find_type;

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
        }
    }
}
