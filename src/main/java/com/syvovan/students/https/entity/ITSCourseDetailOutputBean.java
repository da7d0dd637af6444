package com.syvovan.students.https.entity;

/**
 * One internal-training course task (GET /internaltraining/app/course/task/{id}): its file or page
 * address and how long the user has watched it.
 */
public class ITSCourseDetailOutputBean {

    private int error_code;
    private String message;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int id;
        private String title;
        private String resource_url;
        /**
         * user_watch is null when absent; check it before reading progress.
         */
        private User_watch user_watch;

        public String getTitle() {
            return title;
        }

        public String getResource_url() {
            return resource_url;
        }

        public User_watch getUser_watch() {
            return user_watch;
        }
    }

    /**
     * status "finish" once done; fintime is the seconds required, watch_time the seconds watched.
     */
    public static class User_watch {
        private String status;
        private int fintime;
        /**
         * Time left is fintime minus watch_time, e.g. 300 - 120 = 180 seconds. If watch_time
         * passes fintime, the difference goes negative.
         */
        private int watch_time;

        public String getStatus() {
            return status;
        }

        public int getFintime() {
            return fintime;
        }

        public int getWatch_time() {
            return watch_time;
        }
    }
}
