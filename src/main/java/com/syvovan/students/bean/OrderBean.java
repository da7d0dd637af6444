/*
 * Describes sort options as a list of name and value pairs, both kept as text.
 */
package com.syvovan.students.bean;

import java.util.List;

/**
 * Course sort options; the payload is a List of DataBean.
 */
public class OrderBean extends BaseBean<List<OrderBean.DataBean>> {

    public static class DataBean {

        /**
         * Paired with value below; each entry gives text to show and a value to send back.
         */
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
