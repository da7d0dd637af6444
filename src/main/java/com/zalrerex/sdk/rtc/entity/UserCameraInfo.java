/*
 * Collects one camera session snapshot. It holds the status text, the invite list, the host
 * entity, draw power, the apply status as text, the auto-up flag, whether the current user is up,
 * a map of up users by xid, and the video profile. clear() resets only the per-user state and
 * empties the up-user map in place.
 */
package com.zalrerex.sdk.rtc.entity;

import java.util.List;
import java.util.Map;

public class UserCameraInfo {
    private String status;
    private List<RtcInviteEntity> inviteList;
    private RtcUserEntity zhuboEntity;
    private int drawPower;
    /**
     * Kept as raw text. ApplyStatus.parse turns it into the int codes: empty maps to NO_APPLY and
     * "allow" maps to ALLOW.
     */
    private String userApplyStatus;
    private int autoUp;
    private boolean isCurrentUserUp;
    private Map<Integer, RtcUserEntity> upUserEntityHashMap;
    private VideoProfile videoProfile;

    /**
     * Leaves inviteList, zhuboEntity, autoUp and videoProfile unchanged. The map is emptied rather
     * than replaced, so any other code holding the same map reference sees it become empty.
     */
    public void clear() {
        setCurrentUserUp(false);
        this.status = "";
        this.userApplyStatus = "";
        this.drawPower = 0;
        if (upUserEntityHashMap != null) {
            upUserEntityHashMap.clear();
        }
    }

    public int getAutoUp() {
        return autoUp;
    }

    public int getDrawPower() {
        return drawPower;
    }

    public List<RtcInviteEntity> getInviteList() {
        return inviteList;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns null both when no map has been set and when the xid is not in the map.
     */
    public RtcUserEntity getUpUserEntity(int xid) {
        return upUserEntityHashMap == null ? null : upUserEntityHashMap.get(xid);
    }

    /**
     * Returns the stored map itself, so callers that change it also change this object's state.
     */
    public Map<Integer, RtcUserEntity> getUpUserEntityHashMap() {
        return upUserEntityHashMap;
    }

    public String getUserApplyStatus() {
        return userApplyStatus;
    }

    public VideoProfile getVideoProfile() {
        return videoProfile;
    }

    public RtcUserEntity getZhuboEntity() {
        return zhuboEntity;
    }

    public boolean isCurrentUserUp() {
        return isCurrentUserUp;
    }


    public void setAutoUp(int autoUp) {
        this.autoUp = autoUp;
    }

    public void setCurrentUserUp(boolean currentUserUp) {
        isCurrentUserUp = currentUserUp;
    }

    public void setDrawPower(int drawPower) {
        this.drawPower = drawPower;
    }

    public void setInviteList(List<RtcInviteEntity> inviteList) {
        this.inviteList = inviteList;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Stores the reference as given, with no copy, so later changes by the caller show up here. A
     * null value makes getUpUserEntity return null.
     */
    public void setUpUserEntityHashMap(Map<Integer, RtcUserEntity> upUserEntityHashMap) {
        this.upUserEntityHashMap = upUserEntityHashMap;
    }

    public void setUserApplyStatus(String userApplyStatus) {
        this.userApplyStatus = userApplyStatus;
    }

    public void setVideoProfile(VideoProfile videoProfile) {
        this.videoProfile = videoProfile;
    }

    public void setZhuboEntity(RtcUserEntity zhuboEntity) {
        this.zhuboEntity = zhuboEntity;
    }
}
