/*
 * Course sort options: each entry pairs a display name with the value sent as the order parameter,
 * carried as a list by the base class.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 课程排序选项 (getOrderData)：name 显示，value 作为 order 参数
 */
public class OrderBean extends BaseBean<List<OrderBean.DataBean>> {

    public static class DataBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
