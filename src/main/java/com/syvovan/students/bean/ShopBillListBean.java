/*
 * Describes shop bills. Each DataBean is one bill with title, picture, order number, quantity,
 * time and status, all held as text.
 */
package com.syvovan.students.bean;

import java.util.List;

/**
 * Shop bill list; the payload is a List of DataBean.
 */
public class ShopBillListBean extends BaseBean<List<ShopBillListBean.DataBean>> {

    public static class DataBean {

        private String title;
        private String pic;
        /**
         * bill_order is a String, so leading zeros or long order numbers survive with no overflow.
         */
        private String bill_order;
        /**
         * numbers and times are text too, so quantity and time need parsing before any arithmetic
         * or date handling.
         */
        private String numbers;
        private String times;
        /**
         * Status is compared as text against whatever values the server sends.
         */
        private String status;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getBill_order() {
            return bill_order;
        }

        public void setBill_order(String bill_order) {
            this.bill_order = bill_order;
        }

        public String getNumbers() {
            return numbers;
        }

        public void setNumbers(String numbers) {
            this.numbers = numbers;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
