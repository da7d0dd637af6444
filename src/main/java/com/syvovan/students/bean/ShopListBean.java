/*
 * Describes shop goods. Each DataBean is one item with title, description, picture and point
 * price, all as text.
 */
package com.syvovan.students.bean;

import java.util.List;

/**
 * Shop goods list; the payload is a List of DataBean.
 */
public class ShopListBean extends BaseBean<List<ShopListBean.DataBean>> {

    public static class DataBean {

        private String title;
        private String content;
        private String pic;
        /**
         * The price is a String, so comparing it with a user's points requires parsing first, and
         * a missing key gives null.
         */
        private String integral;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }
    }
}
