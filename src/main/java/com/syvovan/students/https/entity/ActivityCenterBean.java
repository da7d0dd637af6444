package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 活动中心列表：hrefType 1 网页，2 小程序，3 本地页面（linkValue）
 */
public class ActivityCenterBean extends BaseBean<List<ActivityCenterBean.DataBean>> {

    /**
     * One entry in the activity centre list. Its fields keep whatever the reply parser set,
     * because this class has only getters.
     */
    public static class DataBean {
        private int id;
        private String title;
        private String image;
        private String state;
        /**
         * startTime and endTime are plain longs. An absent value reads as 0, not null.
         */
        private long startTime;
        private long endTime;
        private int reviewNum;
        private int commentNum;
        private int isOpen;
        /**
         * hrefType picks how linkValue is used. An absent hrefType reads as 0, which matches none
         * of the listed kinds.
         */
        private int hrefType;
        private String linkValue;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getState() {
            return state;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getReviewNum() {
            return reviewNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public int getIsOpen() {
            return isOpen;
        }

        public int getHrefType() {
            return hrefType;
        }

        public String getLinkValue() {
            return linkValue;
        }
    }
}
