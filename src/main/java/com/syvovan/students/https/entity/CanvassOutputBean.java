/*
 * Holds the share poster content for a video. The reply has a code and one data object with a
 * description, an image, a title and a url, and every field has a setter. Unlike the BaseBean
 * replies, there is no msg field.
 */
package com.syvovan.students.https.entity;

/**
 * 视频海报分享内容
 */
public class CanvassOutputBean {
    private int code;
    /**
     * Null when the reply carries no data object, so callers must check it before reading any
     * poster field.
     */
    private CanvassOutputBean.DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public CanvassOutputBean.DataBean getData() {
        return data;
    }

    public void setData(CanvassOutputBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String desc;
        private String img;
        private String title;
        private String url;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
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
