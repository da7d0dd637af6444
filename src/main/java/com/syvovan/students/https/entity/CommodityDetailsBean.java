/*
 * Holds the details of a redeemable item: id, title, picture, content, points, bought count and
 * the is_bill flag.
 */
package com.syvovan.students.https.entity;

/**
 * 商品详情（兑换时只读 msg）
 */
public class CommodityDetailsBean extends BaseBean<CommodityDetailsBean.DataBean> {

    public static class DataBean {
        private int id;
        private String title;
        private String pic;
        private String content;
        /**
         * integral and buy_num are Strings, so any arithmetic on them needs parsing first.
         */
        private String integral;
        private String buy_num;
        private int is_bill;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getContent() {
            return content;
        }

        public String getIntegral() {
            return integral;
        }

        public String getBuy_num() {
            return buy_num;
        }

        public int getIs_bill() {
            return is_bill;
        }
    }
}
