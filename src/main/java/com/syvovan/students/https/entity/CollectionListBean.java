/*
 * Holds the list of courses the user has collected. Each entry has an id, a title, a summary, a
 * cover, a creation time, and finished, like and review counts.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 我收藏的课程
 */
public class CollectionListBean extends BaseBean<List<CollectionListBean.DataBean>> {

    public static class DataBean {
        private int id;
        private String title;
        private String summary;
        private String cover;
        private String createdTime;
        /**
         * The counts are ints, so any count missing from the reply reads as 0.
         */
        private int finish_num;
        private int good_num;
        private int review_num;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getCover() {
            return cover;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public int getFinish_num() {
            return finish_num;
        }

        public int getGood_num() {
            return good_num;
        }

        public int getReview_num() {
            return review_num;
        }
    }
}
