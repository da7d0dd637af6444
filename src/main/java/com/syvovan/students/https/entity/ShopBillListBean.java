/*
 * Holds the exchange records, where each entry has a title, picture, quantity, time, bill order
 * number and status, all strings read through getters only.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 兑换记录
 */
public class ShopBillListBean extends BaseBean<List<ShopBillListBean.DataBean>> {

    public static class DataBean {
        private String title;
        private String pic;
        /**
         * numbers and status are strings, so parse them or compare them as text, for example "2"
         * and not 2.
         */
        private String numbers;
        private String times;
        private String bill_order;
        private String status;

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getNumbers() {
            return numbers;
        }

        public String getTimes() {
            return times;
        }

        public String getBill_order() {
            return bill_order;
        }

        public String getStatus() {
            return status;
        }
    }
}
