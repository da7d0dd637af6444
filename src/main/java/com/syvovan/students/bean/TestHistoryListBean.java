/*
 * Each DataBean pairs a test id with a name, a last time and a best score, all held as Strings
 * with plain accessors and no checks.
 */
package com.syvovan.students.bean;

import java.util.List;

/**
 * Offline tests of a shift; the payload is a List of DataBean.
 */
public class TestHistoryListBean extends BaseBean<List<TestHistoryListBean.DataBean>> {

    public static class DataBean {

        private String testid;
        private String name;
        private String lasttime;
        /**
         * max_score is text like the other fields, so a missing score reads as null rather than 0
         * and must be handled before parsing.
         */
        private String max_score;

        public String getTestid() {
            return testid;
        }

        public void setTestid(String testid) {
            this.testid = testid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLasttime() {
            return lasttime;
        }

        public void setLasttime(String lasttime) {
            this.lasttime = lasttime;
        }

        public String getMax_score() {
            return max_score;
        }

        public void setMax_score(String max_score) {
            this.max_score = max_score;
        }
    }
}
