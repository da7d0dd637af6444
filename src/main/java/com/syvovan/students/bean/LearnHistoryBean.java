/*
 * Maps a study history reply whose data is a JSON array of DataBean entries, one per course, each
 * holding an id, title, status, cover and two time stamps as text.
 */
package com.syvovan.students.bean;

import java.util.List;

/**
 * Courses the user studied, a page at a time.
 */
public class LearnHistoryBean extends BaseBean<List<LearnHistoryBean.DataBean>> {

    public static class DataBean {
        private String id;
        private String title;
        /**
         * status is a String, so any check on it compares text, and this class doesn't define its
         * values.
         */
        private String status;
        private String updatetime;
        /**
         * updatetime and finishtime are separate keys, and whichever one is missing from an entry
         * stays null.
         */
        private String finishtime;
        private String cover;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getFinishtime() {
            return finishtime;
        }

        public void setFinishtime(String finishtime) {
            this.finishtime = finishtime;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
