/*
 * Describes a video encoding profile, with frame rate, bitrate, a profile name and a nested
 * width/height aspect ratio. Gson decodes all of it from one JSON string.
 */
package com.zalrerex.sdk.rtc.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

public class VideoProfile {

    private int fps;
    private AspectRatio aspectRatio;
    private int kbps;
    private String profile;

    /**
     * Null or empty input returns null. Gson decodes the nested aspect ratio object into
     * AspectRatio, and if that key is missing the field stays null.
     */
    public static VideoProfile parseData(String data) {
        return TextUtils.isEmpty(data) ? null : new Gson().fromJson(data, VideoProfile.class);
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public int getFps() {
        return fps;
    }

    public int getKbps() {
        return kbps;
    }

    public String getProfile() {
        return profile;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setKbps(int kbps) {
        this.kbps = kbps;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    /**
     * Gson fills this from a JSON object whose w and h keys match these field names. Keys that are
     * absent leave the values at 0.
     */
    public static class AspectRatio {

        private int w;
        private int h;

        public int getH() {
            return h;
        }

        public int getW() {
            return w;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setW(int w) {
            this.w = w;
        }
    }
}
