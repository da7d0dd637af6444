/*
 * Wraps a list of shop switch entries in BaseBean's data slot, each pairing an integer on/off flag
 * with display text.
 */
package com.syvovan.students.bean;

import java.util.List;

public class ShoppingOpenBean extends BaseBean<List<ShoppingOpenBean.DataBean>> {
    /**
     * An entry never filled reads shop_onoff as 0, the sample's value, and shop_content as null.
     */
    public static class DataBean {
        /**
         * shop_onoff : 0
         * shop_content : 原价支付
         */

        private int shop_onoff;
        private String shop_content;

        public int getShop_onoff() {
            return shop_onoff;
        }

        public void setShop_onoff(int shop_onoff) {
            this.shop_onoff = shop_onoff;
        }

        public String getShop_content() {
            return shop_content;
        }

        public void setShop_content(String shop_content) {
            this.shop_content = shop_content;
        }
    }
}
