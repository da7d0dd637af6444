/*
 * The BaseBean payload is one DataBean whose recommend_course_list holds read-only
 * RecommendCourseListBean items with id, title, cover and summary.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 首页推荐课程
 */
public class IndexRecommendOutputBean extends BaseBean<IndexRecommendOutputBean.DataBean> {

    public static class DataBean {
        private List<RecommendCourseListBean> recommend_course_list;

        public List<RecommendCourseListBean> getRecommend_course_list() {
            return recommend_course_list;
        }

        public static class RecommendCourseListBean {
            /**
             * id is the only int here. Any of the four fields left unset reads as 0 or null.
             */
            private int id;
            private String title;
            private String cover;
            private String summary;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCover() {
                return cover;
            }

            public String getSummary() {
                return summary;
            }
        }
    }
}
