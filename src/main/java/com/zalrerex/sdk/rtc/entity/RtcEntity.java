/*
 * Carries the app id, channel, channel key and xid that Gson parses out of a JSON string. It only
 * stores these values and has no behaviour beyond getters and setters.
 */
package com.zalrerex.sdk.rtc.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

public class RtcEntity {

    private String appID;
    private String channel;
    private String channelKey;
    private String xid;

    /**
     * A null or empty input returns null without parsing. Any other string goes to Gson, so keys
     * that are missing leave the matching fields null.
     */
    public static RtcEntity objectFromData(String str) {
        return TextUtils.isEmpty(str) ? null : new Gson().fromJson(str, RtcEntity.class);
    }

    public String getAppID() {
        return appID;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public String getXid() {
        return xid;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }
}
