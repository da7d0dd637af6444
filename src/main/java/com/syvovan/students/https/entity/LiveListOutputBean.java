package com.syvovan.students.https.entity;

import java.util.List;

/**
 * getCourseLiveList: one page of the courses that hold a live, filtered by course title.
 */
public class LiveListOutputBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * A course with a live; is_live 1 while it is on air.
     */
    public static class Data {
        private int id;
        private String title;
        private String time;
        private String cover;
        private int finish_num;
        private int good_num;
        private int review_num;
        /**
         * giveCredit is camelCase unlike the other keys and must keep that exact spelling to
         * parse.
         */
        private int giveCredit;
        /**
         * Only 1 is documented as on air, so compare against 1 rather than testing for nonzero.
         */
        private int is_live;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getCover() {
            return cover;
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

        public int getGiveCredit() {
            return giveCredit;
        }

        public int getIs_live() {
            return is_live;
        }
    }
}
