/*
 * Holds organizations sorted by first letter; each entry has an orgid, a name and first_orgname.
 * first_orgname is the group letter, filled only on the first entry of each group.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 组织通讯录：按首字母排好的组织，first_orgname 为该组的首字母（同组后续项为空）
 */
public class OrgContactsOutputBean extends BaseBean<List<OrgContactsOutputBean.DataBean>> {

    public static class DataBean {
        private int orgid;
        private String name;
        private String first_orgname;

        public int getOrgid() {
            return orgid;
        }

        public String getName() {
            return name;
        }

        public String getFirst_orgname() {
            return first_orgname;
        }

        /**
         * The grouping letter can be rewritten on a local list, for example to restore the letter
         * on an entry that becomes first in its group after filtering.
         */
        public void setFirst_orgname(String first_orgname) {
            this.first_orgname = first_orgname;
        }
    }
}
