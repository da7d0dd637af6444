/*
 * Holds the fields of an invite response as Gson decodes them from JSON. These include identity,
 * room, role, status and term values. There is no behaviour beyond parseData and plain accessors,
 * and field names must match the JSON keys exactly.
 */
package com.zalrerex.sdk.rtc.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

public class RtcRespondInviteEntity {
    private String nickname;
    private String role;
    private String uid;
    private int roomid;
    private int time;
    // JSON key "a", mapped by Gson through the field name
    private int a;
    /**
     * The underscore name is what Gson matches against the JSON key, because fields are mapped by
     * their exact names here. Renaming this field stops it from being filled.
     */
    private int partner_id;
    private String inviteStatus;
    private String rname;
    private int term;
    /**
     * Declared as int, whereas RtcInviteEntity keeps xid as a String. The JSON value for this key
     * must therefore parse as an int, or Gson throws while decoding.
     */
    private int xid;


    /**
     * Null or empty input returns null. Any other string is decoded by Gson. Int fields with no
     * matching key stay 0, and String fields stay null.
     */
    public static RtcRespondInviteEntity parseData(String data) {
        return TextUtils.isEmpty(data) ? null : new Gson().fromJson(data, RtcRespondInviteEntity.class);
    }

    public int getA() {
        return a;
    }

    public String getInviteStatus() {
        return inviteStatus;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPartner_id() {
        return partner_id;
    }

    public String getRname() {
        return rname;
    }

    public String getRole() {
        return role;
    }

    public int getRoomid() {
        return roomid;
    }

    public int getTerm() {
        return term;
    }

    public int getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public int getXid() {
        return xid;
    }


    public void setA(int a) {
        this.a = a;
    }

    public void setInviteStatus(String inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPartner_id(int partner_id) {
        this.partner_id = partner_id;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setXid(int xid) {
        this.xid = xid;
    }
}
