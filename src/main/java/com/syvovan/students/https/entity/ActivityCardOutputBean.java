/*
 * Holds the reply for the splash activity card. Its data carries a page url, a share url, and two
 * nested objects: an article with a background image and a content image, and car info with one
 * image. Every class here implements Serializable, because Java serialization of DataBean fails
 * with NotSerializableException if the class of any non-null field does not.
 */
package com.syvovan.students.https.entity;

import java.io.Serializable;

/**
 * 开屏活动卡片
 */
public class ActivityCardOutputBean extends BaseBean<ActivityCardOutputBean.DataBean> implements Serializable {

    /**
     * Only getters exist, so fields keep whatever the reply parser set. Any object missing from
     * the reply stays null.
     */
    public static class DataBean implements Serializable {
        private String url;
        private String share_url;
        private ArticleBean article;
        private CarinfoBean carinfo;

        public String getUrl() {
            return url;
        }

        public String getShare_url() {
            return share_url;
        }

        public ArticleBean getArticle() {
            return article;
        }

        public CarinfoBean getCarinfo() {
            return carinfo;
        }

        public static class ArticleBean implements Serializable {
            private String bg_img;
            private String content_img;

            public String getBg_img() {
                return bg_img;
            }

            public String getContent_img() {
                return content_img;
            }
        }

        public static class CarinfoBean implements Serializable {
            private String img;

            public String getImg() {
                return img;
            }
        }
    }
}
