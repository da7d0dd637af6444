/*
 * Reply for an ended live, with a result code, message, and one data object. The data holds the
 * live_number_cumulative and live_heat_score_num figures as strings, a brand number, and the list
 * of recording addresses.
 */
package com.syvovan.students.home_tab.tab_home.live.https.entity;

import java.util.List;

/**
 * live_info: a finished live with the addresses of its recordings.
 */
public class EaseHistoryLiveInfoOutputBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String live_number_cumulative;
        private String live_heat_score_num;
        private int brand;
        /**
         * The getter returns this same list, so a caller that changes it changes the bean.
         */
        private List<String> oss_url_arr;

        public String getLive_number_cumulative() {
            return live_number_cumulative;
        }

        public String getLive_heat_score_num() {
            return live_heat_score_num;
        }

        public int getBrand() {
            return brand;
        }

        public List<String> getOss_url_arr() {
            return oss_url_arr;
        }
    }
}
