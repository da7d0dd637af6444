/*
 * Parses a page of leave requests into a list of DataBean rows carried in the inherited data
 * field, next to the reply's code and msg. Every field is a String, so times and status arrive as
 * the reply's text and nothing here parses them. A key missing from the reply leaves its field
 * null.
 */
package com.syvovan.students.bean;

import java.util.List;

/**
 * Leave requests of one offline training, a page at a time.
 */
public class AskForLeaveListBean extends BaseBean<List<AskForLeaveListBean.DataBean>> {

    public static class DataBean {
        private String id;
        private String content;
        /**
         * Start and end stay strings, so any ordering or span between them has to be worked out by
         * whoever reads them.
         */
        private String starttime;
        private String endtime;
        private String createtime;

        /**
         * doing, adopt or noadopt; the list marks a withdrawn request del.
         */
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
