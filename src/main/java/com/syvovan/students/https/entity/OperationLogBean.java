/*
 * Holds several per-user activity logs as parallel lists, each item a small record keyed by a
 * user_id string, plus one type string. Every outer list and nested record is filled only through
 * plain setters and read back through getters, with no validation, copying or derived values, so
 * an unset list reads as null and an unset int reads as zero. Field names keep their underscores
 * and mixed case, matching the keys shown in the sample comments.
 */
package com.syvovan.students.https.entity;

import java.util.List;

public class OperationLogBean {

    private List<NoOperationNumEntity> noOperationNum;
    private List<AppTimeEntity> appTime;
    private List<HomeOperationNumEntity> homeOperationNum;
    private List<OpenClocksEntity> openClocks;
    private List<OpenNumEntity> openNum;
    /**
     * Separate from the type field of HomeOperationNumEntity; this class never links the two.
     */
    private String type;

    /**
     * Keeps the caller's list reference, not a copy, so later edits to that list show through
     * getNoOperationNum; null is stored as is.
     */
    public void setNoOperationNum(List<NoOperationNumEntity> noOperationNum) {
        this.noOperationNum = noOperationNum;
    }

    public void setAppTime(List<AppTimeEntity> appTime) {
        this.appTime = appTime;
    }

    public void setHomeOperationNum(List<HomeOperationNumEntity> homeOperationNum) {
        this.homeOperationNum = homeOperationNum;
    }

    public void setOpenClocks(List<OpenClocksEntity> openClocks) {
        this.openClocks = openClocks;
    }

    public void setOpenNum(List<OpenNumEntity> openNum) {
        this.openNum = openNum;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<NoOperationNumEntity> getNoOperationNum() {
        return noOperationNum;
    }

    public List<AppTimeEntity> getAppTime() {
        return appTime;
    }

    public List<HomeOperationNumEntity> getHomeOperationNum() {
        return homeOperationNum;
    }

    public List<OpenClocksEntity> getOpenClocks() {
        return openClocks;
    }

    public List<OpenNumEntity> getOpenNum() {
        return openNum;
    }

    public String getType() {
        return type;
    }

    /**
     * Daily app time for one user: time is an int with no unit stated here, and day is kept as
     * text, never parsed into a date.
     */
    public static class AppTimeEntity {
        /**
         * user_id : 1
         * time : 23135
         * day : 2019-05-21
         */

        private String user_id;
        /**
         * An int defaults to zero, so a missing value and a real zero look the same.
         */
        private int time;
        private String day;

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getUser_id() {
            return user_id;
        }

        public int getTime() {
            return time;
        }

        public String getDay() {
            return day;
        }
    }

    /**
     * The only record type with neither a day nor a type string, just a user_id and one int.
     */
    public static class NoOperationNumEntity {

        private String user_id;
        private int noOperation_num;

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setNoOperation_num(int noOperation_num) {
            this.noOperation_num = noOperation_num;
        }

        public String getUser_id() {
            return user_id;
        }

        public int getNoOperation_num() {
            return noOperation_num;
        }
    }


    /**
     * Carries its own type string on each item, unlike the outer bean's single type.
     */
    public static class HomeOperationNumEntity {
        /**
         * user_id : 1
         * homeOperation_num : 4
         * type : pc
         */

        private String user_id;
        private int homeOperation_num;
        private String type;

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setHomeOperation_num(int homeOperation_num) {
            this.homeOperation_num = homeOperation_num;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUser_id() {
            return user_id;
        }

        public int getHomeOperation_num() {
            return homeOperation_num;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * The only nested record holding a list: each user maps to zero or more time-of-day strings,
     * stored unparsed.
     */
    public static class OpenClocksEntity {
        /**
         * user_id : 2
         * openClocks : ["03:55:02"]
         */

        private String user_id;
        /**
         * Null unless set; the getter hands back the stored list itself.
         */
        private List<String> openClocks;

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setOpenClocks(List<String> openClocks) {
            this.openClocks = openClocks;
        }

        public String getUser_id() {
            return user_id;
        }

        public List<String> getOpenClocks() {
            return openClocks;
        }
    }

    /**
     * Shaped like AppTimeEntity, but with open_time as the int value for each user and day.
     */
    public static class OpenNumEntity {
        /**
         * user_id : 2
         * open_time : 3
         * day : 2019-05-23
         */

        private String user_id;
        private int open_time;
        private String day;

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setOpen_time(int open_time) {
            this.open_time = open_time;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getUser_id() {
            return user_id;
        }

        public int getOpen_time() {
            return open_time;
        }

        public String getDay() {
            return day;
        }
    }
}
