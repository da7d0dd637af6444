package com.syvovan.students.https.entity;

public class ShoppingOpenBean {

    /**
     * code : 1
     * data : {"shop_content":"supermall://classroom","shop_onoff":0}
     * msg : get Success
     */
    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {
        /**
         * shop_content : supermall://classroom
         * shop_onoff : 0
         */
        public String shop_content;
        /**
         * An int flag, so a missing value reads as 0, the same as the sample's 0.
         */
        public int shop_onoff;
    }

}
