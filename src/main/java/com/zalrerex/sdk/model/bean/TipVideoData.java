/*
 * Gson-mapped model whose field names are the JSON keys. objectFromData turns a JSON string into a
 * TipVideoData tree with nested ConfigBean, TipVideoSkipBean and VideoListBean objects.
 */
package com.zalrerex.sdk.model.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

public class TipVideoData {

    private ConfigBean config;
    /**
     * Keys absent from the JSON leave int fields at 0 and object and list fields null.
     */
    private int enable;
    private String name;
    private List<String> videoIds;
    private List<VideoListBean> videoList;

    /**
     * Null or empty input gives a new empty instance rather than null; its object fields are null
     * and enable is 0. Malformed JSON makes Gson throw.
     */
    public static TipVideoData objectFromData(String str) {
        if (TextUtils.isEmpty(str)) {
            return new TipVideoData();
        }
        return new Gson().fromJson(str, TipVideoData.class);
    }

    public ConfigBean getConfig() {
        return config;
    }

    public int getEnable() {
        return enable;
    }

    public String getName() {
        return name;
    }

    public List<String> getVideoIds() {
        return videoIds;
    }

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVideoIds(List<String> videoIds) {
        this.videoIds = videoIds;
    }

    public void setVideoList(List<VideoListBean> videoList) {
        this.videoList = videoList;
    }

    /**
     * Holds only the tipVideoSkip object, which repeats the outer enable and name pair one level
     * down.
     */
    public static class ConfigBean {

        private TipVideoSkipBean tipVideoSkip;

        public TipVideoSkipBean getTipVideoSkip() {
            return tipVideoSkip;
        }

        public void setTipVideoSkip(TipVideoSkipBean tipVideoSkip) {
            this.tipVideoSkip = tipVideoSkip;
        }

        public static class TipVideoSkipBean {

            private int enable;
            private String name;

            public int getEnable() {
                return enable;
            }

            public String getName() {
                return name;
            }

            public void setEnable(int enable) {
                this.enable = enable;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * duration stays a string and url a list of strings; neither is parsed or checked here.
     */
    public static class VideoListBean {

        private String duration;
        private List<String> url;

        public String getDuration() {
            return duration;
        }

        public List<String> getUrl() {
            return url;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setUrl(List<String> url) {
            this.url = url;
        }
    }


}
