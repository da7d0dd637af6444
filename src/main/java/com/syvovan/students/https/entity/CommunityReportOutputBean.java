/*
 * Holds the report type choices. Unlike its siblings, data is a single object rather than a list,
 * and the choices sit one level deeper in report_type, each with an int id and a title.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 举报类型
 */
public class CommunityReportOutputBean {
    /**
     * A single object, not a list. Reach the choices through getData().getReport_type(), checking
     * both for null.
     */
    private CommunityReportOutputBean.DataBean data;

    public CommunityReportOutputBean.DataBean getData() {
        return data;
    }

    public void setData(CommunityReportOutputBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The choice list. It stays null when never set.
         */
        private List<CommunityReportOutputBean.DataBean.ReportTypeBean> report_type;

        public List<CommunityReportOutputBean.DataBean.ReportTypeBean> getReport_type() {
            return report_type;
        }

        public void setReport_type(List<CommunityReportOutputBean.DataBean.ReportTypeBean> report_type) {
            this.report_type = report_type;
        }

        /**
         * One report choice, pairing an int id with its display title.
         */
        public static class ReportTypeBean {
            private int id;
            private String title;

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
        }
    }
}
