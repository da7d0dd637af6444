/*
 * Stores one live-stream status record: an access key and token, four address Strings, a
 * live_status String and an int liveId, all read and written through getters and setters with no
 * checks.
 */
package com.syvovan.students.https.entity;

public class LiveStatusOutputBean {

    /**
     * All values are plain Strings, and toString is not overridden, so printing the bean shows
     * only the class name and hash, not these fields.
     */
    private String access_key;
    private String access_token;
    private String miniprogramUrl;//小程序直播的观看地址
    private String playbackUrl;//直播的回看地址
    private String  playbackOutUrl;//外部的回看地址
    private String liveUrl;//外部的观看地址
    /**
     * Kept as free text rather than a code, so callers must compare String contents; the class
     * defines no constants for allowed values.
     */
    private String live_status;//等待直播 未看回放
    /**
     * Reads 0 when never set, so an unset id looks the same as id 0.
     */
    private int liveId;//直播的id

    public String getAccess_key() {
        return access_key;
    }

    public void setAccess_key(String access_key) {
        this.access_key = access_key;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getMiniprogramUrl() {
        return miniprogramUrl;
    }

    public void setMiniprogramUrl(String miniprogramUrl) {
        this.miniprogramUrl = miniprogramUrl;
    }

    public String getPlaybackUrl() {
        return playbackUrl;
    }

    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }


    public String getPlaybackOutUrl() {
        return playbackOutUrl;
    }

    public void setPlaybackOutUrl(String playbackOutUrl) {
        this.playbackOutUrl = playbackOutUrl;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }
}
