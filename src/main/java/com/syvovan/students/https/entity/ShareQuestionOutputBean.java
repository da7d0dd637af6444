/*
 * Holds a question's share content, a digest, image, title and url, under data. There is only data
 * at the top, with no code or message. Each field has an unchecked getter and setter, so a caller
 * can fill or override values before sharing.
 */
package com.syvovan.students.https.entity;

/**
 * 问题分享内容
 */
public class ShareQuestionOutputBean {
    /**
     * Null until set; check it before reading any share field.
     */
    private ShareQuestionOutputBean.DataBean data;

    public ShareQuestionOutputBean.DataBean getData() {
        return data;
    }

    public void setData(ShareQuestionOutputBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String digest;
        private String image;
        private String title;
        private String url;

        public String getDigest() {
            return digest;
        }

        public void setDigest(String digest) {
            this.digest = digest;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
