/*
 * Groups five lists of per-user records plus a type string into one object, each list holding a
 * different record class nested below. Every record class carries a user_id String alongside its
 * own values, so records from different lists can be matched on user_id. Unlike the response
 * beans, it does not extend BaseBean and has no constructor, so the lists stay null until their
 * setters run.
 */
package com.syvovan.students.bean;

import java.util.List;

public class OperationLogBean {
    private List<NoOperationNumEntity> noOperationNum;
    private List<AppTimeEntity> appTime;
    private List<HomeOperationNumEntity> homeOperationNum;
    private List<OpenClocksEntity> openClocks;
    private List<OpenNumEntity> openNum;
    /**
     * This top-level type is a separate field from HomeOperationNumEntity.type.
     */
    private String type;

    /**
     * Setters store the given list reference directly, so later changes the caller makes to that
     * list show through the getters.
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
     * One record per user: noOperation_num is an int count, 0 when unset.
     */
    public static class NoOperationNumEntity {
        private int noOperation_num;
        private String user_id;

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
     * time is an int and day a String, so each record pairs a number with a day label kept as
     * text.
     */
    public static class AppTimeEntity {
        private String user_id;
        /**
         * As an int, time reads 0 when unset, so a zero cannot be told apart from a missing value.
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
     * Adds its own type String next to the count and user_id.
     */
    public static class HomeOperationNumEntity {
        private int homeOperation_num;
        private String user_id;
        private String type;

        public void setHomeOperation_num(int homeOperation_num) {
            this.homeOperation_num = homeOperation_num;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getHomeOperation_num() {
            return homeOperation_num;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Holds a list of Strings per user rather than a single count; the list is null until
     * setOpenClocks is called.
     */
    public static class OpenClocksEntity {
        private String user_id;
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
     * Same shape as AppTimeEntity (a user_id, an int and a day String), but the int is named
     * open_time.
     */
    public static class OpenNumEntity {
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
