/*
 * Parses the contact directory as a list of organisation groups in the inherited data field. Each
 * group names itself by name, first_orgname and orgid and holds its members in userlist. A member
 * carries only a display name and an avatar, with no id, so members can be told apart only by
 * position or name.
 */
package com.syvovan.students.bean;

import java.util.List;

/**
 * IM contacts grouped by organisation.
 */
public class ContactsBean extends BaseBean<List<ContactsBean.DataBean>> {

    public static class DataBean {
        private String name;
        private String first_orgname;
        /**
         * Kept as a string, like the other fields of the group.
         */
        private String orgid;
        /**
         * Left null when the reply omits the key, so check it before iterating.
         */
        private List<UserlistBean> userlist;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFirst_orgname() {
            return first_orgname;
        }

        public void setFirst_orgname(String first_orgname) {
            this.first_orgname = first_orgname;
        }

        public String getOrgid() {
            return orgid;
        }

        public void setOrgid(String orgid) {
            this.orgid = orgid;
        }

        public List<UserlistBean> getUserlist() {
            return userlist;
        }

        public void setUserlist(List<UserlistBean> userlist) {
            this.userlist = userlist;
        }

        public static class UserlistBean {
            private String truename;
            private String head_img;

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
        }
    }
}
