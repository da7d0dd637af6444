/*
 * Describes one invite entry with its status, term and xid, built from JSON by Gson. It is a value
 * holder with getters and setters only.
 */
package com.zalrerex.sdk.rtc.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

public class RtcInviteEntity {

    private String inviteStatus;
    private int term;
    private String xid;

    /**
     * Returns null for null or empty input. Otherwise Gson parses the string, and any keys that
     * are absent stay null or 0.
     */
    public static RtcInviteEntity parseData(String data) {
        return TextUtils.isEmpty(data) ? null : new Gson().fromJson(data, RtcInviteEntity.class);
    }

    public String getInviteStatus() {
        return inviteStatus;
    }

    public int getTerm() {
        return term;
    }

    public String getXid() {
        return xid;
    }

    public void setInviteStatus(String inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }
}
