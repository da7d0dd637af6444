/*
 * Parses the filter menu as a list of named groups in the inherited data field. Each group's son
 * list holds the selectable tags as id and name pairs.
 */
package com.syvovan.students.bean;

import java.util.List;

/**
 * Course tag groups for the filter menu; each group lists its tags in son.
 */
public class CustomerBean extends BaseBean<List<CustomerBean.DataBean>> {

    public static class DataBean {
        private String name;
        /**
         * Null when the reply omits it, so a group without a son key has no tags to iterate and
         * must be checked first.
         */
        private List<SonBean> son;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<SonBean> getSon() {
            return son;
        }

        public void setSon(List<SonBean> son) {
            this.son = son;
        }

        public static class SonBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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
