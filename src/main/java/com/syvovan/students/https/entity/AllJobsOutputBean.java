/*
 * Holds the reply listing the jobs a learning map can be built for. Its data is a list of id and
 * name pairs, read only through getters.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 学习地图可选岗位
 */
public class AllJobsOutputBean extends BaseBean<List<AllJobsOutputBean.DataBean>> {

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
