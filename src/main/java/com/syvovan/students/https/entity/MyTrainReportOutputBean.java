/*
 * Holds the training report list, where each entry has a title, a report name, a report time and
 * the report address, all as read-only strings.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 培训报告
 */
public class MyTrainReportOutputBean extends BaseBean<List<MyTrainReportOutputBean.DataBean>> {

    public static class DataBean {
        private String title;
        private String report_name;
        /**
         * The time stays text as sent; no date parsing happens here.
         */
        private String report_time;
        private String report_url;

        public String getTitle() {
            return title;
        }

        public String getReport_name() {
            return report_name;
        }

        public String getReport_time() {
            return report_time;
        }

        public String getReport_url() {
            return report_url;
        }
    }
}
