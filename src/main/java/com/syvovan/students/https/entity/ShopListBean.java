/*
 * Holds the points mall goods, where each entry has an int id and string title, picture, content,
 * price in points, stock and buy count, all read-only.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 积分商城商品列表
 */
public class ShopListBean extends BaseBean<List<ShopListBean.DataBean>> {

    public static class DataBean {
        private int id;
        private String title;
        private String pic;
        private String content;
        /**
         * integral, stock and buy_num are strings, so parse them before comparing a user's points
         * with a price or checking that stock is above 0.
         */
        private String integral;
        private String stock;
        private String buy_num;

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

        public String getStock() {
            return stock;
        }

        public String getBuy_num() {
            return buy_num;
        }
    }
}
