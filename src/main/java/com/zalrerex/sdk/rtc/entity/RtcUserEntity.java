/*
 * Describes one participant on the call: identity, role, score, draw power and audio/video state.
 * It can be decoded from JSON and is Serializable. The avatar path is built lazily from the
 * participant's fields and global config values, and isMe compares the xid with the configured
 * current user.
 */
package com.zalrerex.sdk.rtc.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.utils.AvatarUtil;

import java.io.Serializable;

public class RtcUserEntity implements Serializable {
    private static final long serialVersionUID = 3022150523425759779L;

    private String avatar;
    private int xid;
    private String nickname;
    private String role;
    /**
     * 11 is the default and counts as open in isVideoOpen. Because the class has a no-argument
     * constructor, Gson keeps this value when the key is absent.
     */
    private int video = 11;
    private int audio = 11;
    private int score;
    private String uid;
    private int time;
    /**
     * Defaults to 2. RtcUserCacher sets 2 on the user who loses draw power 1.
     */
    private int drawPower = 2;
    // JSON key "a", mapped by Gson through the field name
    private int a;

    /**
     * Null or empty input returns null. Gson builds the object through its default constructor, so
     * the defaults for video, audio and drawPower survive any keys that are missing.
     */
    public static RtcUserEntity parseData(String data) {
        return TextUtils.isEmpty(data) ? null : new Gson().fromJson(data, RtcUserEntity.class);
    }

    public int getAudio() {
        return audio;
    }

    /**
     * When avatar is empty, a path is built from a, xid, role and the configured host and default,
     * then cached in the field. Later calls return that cached value even if those inputs change.
     */
    public String getAvatar() {
        if(TextUtils.isEmpty(avatar)){
            avatar = AvatarUtil.getAvatarPath(a, xid, role, MtConfig.avatarHost, MtConfig.defaultAvatar);
        }
        return avatar;
    }

    public int getDrawPower() {
        return drawPower;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRole() {
        return role;
    }

    public int getScore() {
        return score;
    }

    public int getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public int getVideo() {
        return video;
    }

    public int getXid() {
        return xid;
    }

    /**
     * Both 11 and 1 count as open. Every other value, 0 included, counts as closed.
     */
    public boolean isAudioOpen() {
        return audio == 11 || audio == 1;
    }

    /**
     * Compares the xid as decimal text with MtConfig.xid. MtConfig.xid must be non-null, or this
     * throws NullPointerException.
     */
    public boolean isMe() {
        return MtConfig.xid.equals(String.valueOf(xid));
    }

    public boolean isVideoOpen() {
        return video == 11 || video == 1;
    }

    public void setAudio(int audio) {
        this.audio = audio;
    }

    public void setDrawPower(int drawPower) {
        this.drawPower = drawPower;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVideo(int video) {
        this.video = video;
    }

    public void setXid(int xid) {
        this.xid = xid;
    }


}
