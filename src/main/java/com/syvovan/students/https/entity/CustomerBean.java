/*
 * Holds course tags in named groups. The class extends BaseBean with a list of DataBean as its
 * type argument, so the payload is a list of groups, each with a name and its child tags. Getters
 * only.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 课程标签分组 (getCourseTags)：每组一个名称和它的标签
 */
public class CustomerBean extends BaseBean<List<CustomerBean.DataBean>> {

    /**
     * One group. son holds its tags and is null when unset.
     */
    public static class DataBean {
        private String name;
        private List<SonBean> son;

        public String getName() {
            return name;
        }

        public List<SonBean> getSon() {
            return son;
        }

        /**
         * One tag, with a string id and a display name.
         */
        public static class SonBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
