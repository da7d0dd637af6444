/*
 * Carries the details of one live session: an access token and key, several URLs, a numeric id and
 * a status text. The fields are public and also reachable through getters and setters, which read
 * and write the same fields without checks. toString renders every field.
 */
package com.syvovan.students.home_tab.tab_home.live.https.entity;

public class LiveBean {

    public String access_token;
    public String miniprogramUrl;
    public String access_key;
    public String playbackUrl;
    public String liveUrl;
    public String playbackOutUrl;
    /**
     * liveId is an int that defaults to 0, while live_status is kept as a String.
     */
    public int liveId;
    public String live_status;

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

    public String getAccess_key() {
        return access_key;
    }

    public void setAccess_key(String access_key) {
        this.access_key = access_key;
    }

    public String getPlaybackUrl() {
        return playbackUrl;
    }

    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getPlaybackOutUrl() {
        return playbackOutUrl;
    }

    public void setPlaybackOutUrl(String playbackOutUrl) {
        this.playbackOutUrl = playbackOutUrl;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order, with strings wrapped in single quotes and liveId
        // unquoted. A null string prints as null inside the quotes, for example
        // access_token='null'.
        return "LiveBean{" +
                "access_token='" + access_token + '\'' +
                ", miniprogramUrl='" + miniprogramUrl + '\'' +
                ", access_key='" + access_key + '\'' +
                ", playbackUrl='" + playbackUrl + '\'' +
                ", liveUrl='" + liveUrl + '\'' +
                ", playbackOutUrl='" + playbackOutUrl + '\'' +
                ", liveId=" + liveId +
                ", live_status='" + live_status + '\'' +
                '}';
    }
}
