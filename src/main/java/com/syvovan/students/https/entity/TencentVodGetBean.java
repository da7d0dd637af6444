/*
 * Holds a code and a data object with two address strings for a video: its cover image and its
 * transcoded media. There is no msg field here, unlike the sibling reply beans, so code is the
 * only status available.
 */
package com.syvovan.students.https.entity;

/**
 * 腾讯云点播视频转码地址
 */
public class TencentVodGetBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both addresses are plain strings and stay null until set.
     */
    public static class DataBean {
        private String cover_url;
        private String media_trans_url;

        public String getCover_url() {
            return cover_url;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public String getMedia_trans_url() {
            return media_trans_url;
        }

        public void setMedia_trans_url(String media_trans_url) {
            this.media_trans_url = media_trans_url;
        }
    }
}
