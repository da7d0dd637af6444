/*
 * Holds a ranking-period response: an error code, a message and a list of Data entries with day,
 * year and month as Strings and quarter as an int. Each field is private with only a getter, so
 * other code can read a loaded response but not change it.
 */
package com.syvovan.students.https.entity;

import java.util.ArrayList;

/**
 * Ranking periods (month, quarter or year), newest first.
 */
public class ITSRankDateOutputBean {

    private int error_code;
    private String message;
    private ArrayList<Data> data;

    public int getError_code() {
        return error_code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data {
        private String day;
        private String year;
        /**
         * quarter is the only numeric period field and stays 0 unless something writes it.
         */
        private int quarter;
        private String month;

        public String getDay() {
            return day;
        }

        public String getYear() {
            return year;
        }

        public int getQuarter() {
            return quarter;
        }

        public String getMonth() {
            return month;
        }
    }
}
