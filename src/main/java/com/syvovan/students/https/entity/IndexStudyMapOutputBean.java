/*
 * The BaseBean payload is a List of DataBean with no wrapper object. Each item is read-only and
 * holds title, finish_type_str, finish_title and url, all Strings.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 首页最新学习任务（学习地图）
 */
public class IndexStudyMapOutputBean extends BaseBean<List<IndexStudyMapOutputBean.DataBean>> {

    public static class DataBean {
        private String title;
        private String finish_type_str;
        private String finish_title;
        /**
         * Items carry no id, so url is the only link an item offers.
         */
        private String url;

        public String getTitle() {
            return title;
        }

        public String getFinish_type_str() {
            return finish_type_str;
        }

        public String getFinish_title() {
            return finish_title;
        }

        public String getUrl() {
            return url;
        }
    }
}
