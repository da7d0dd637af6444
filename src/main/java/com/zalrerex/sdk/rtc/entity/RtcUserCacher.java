/*
 * Tracks who is currently on the call. The host entity is held on its own, and other up users sit
 * in a concurrent map keyed by xid. A second map records which command ids have been seen, and
 * isUserUp requires a user to be present in both places. The update methods change entities in
 * place and return the entity they touched, or null if the xid is unknown. One field remembers the
 * single up user that currently has draw power 1.
 */
package com.zalrerex.sdk.rtc.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RtcUserCacher {
    /**
     * key = xid,
     * value = rtcUserEntity
     */
    private final Map<Integer, RtcUserEntity> upUserEntityMap = new ConcurrentHashMap<Integer, RtcUserEntity>();
    //map保存上麦命令，使得根据rtcId来唯一确定上麦命令，防止多次收到相同的上麦命令
    private final Map<Integer, Integer> rtcIdMap = new ConcurrentHashMap<Integer, Integer>();
    /**
     * Kept outside upUserEntityMap. Lookups therefore check it first, and clearing or removing up
     * users never touches it.
     */
    private RtcUserEntity zhuboEntity;
    /**
     * A value of -1 means no user currently holds draw power 1.
     */
    private int drawPowerForLastUserXid = -1;

    private boolean isZhubo(int xid) {
        return zhuboEntity != null && zhuboEntity.getXid() == xid;
    }

    /**
     * Keeps draw power 1 on at most one tracked user. Trace starting from -1: a call with (5,1)
     * finds no entry for -1 and sets the field to 5. A call with (7,1) then sets user 5 to 2 and
     * records 7. A call with (7,2) resets the field to -1. Giving 1 to the xid that already holds
     * it changes nothing.
     */
    private void modifyLastUserDrawPower(int xid, int drawPower) {
        if (drawPowerForLastUserXid == xid && drawPower == 2) {
            drawPowerForLastUserXid = -1;
        } else {
            if (upUserEntityMap != null && drawPowerForLastUserXid != xid && drawPower == 1) {
                RtcUserEntity rtcUserEntity = upUserEntityMap.get(drawPowerForLastUserXid);
                if (rtcUserEntity != null) {
                    rtcUserEntity.setDrawPower(2);
                }
                drawPowerForLastUserXid = xid;
            }
        }
    }

    /**
     * Removes by xid, so it only matches command ids that were stored under the same number as the
     * user's xid.
     */
    private void removeRtcId(int xid) {
        if (rtcIdMap != null) {
            rtcIdMap.remove(xid);
        }
    }

    /**
     * The id is both key and value, so receiving the same command twice leaves a single entry.
     */
    public void addRtcCmd(int rtcId) {
        rtcIdMap.put(rtcId, rtcId);
    }

    public void addUpUser(RtcUserEntity upUserEntity) {
        if (upUserEntity != null) {
            upUserEntityMap.put(upUserEntity.getXid(), upUserEntity);
        }
    }

    /**
     * The given map must be non-null. ConcurrentHashMap also rejects null keys and null values
     * inside it.
     */
    public void addUpUserMap(Map<Integer, RtcUserEntity> tmpUpUserEntityMap) {
        upUserEntityMap.putAll(tmpUpUserEntityMap);
    }

    public void addZhuboEntity(RtcUserEntity zhuboUser) {
        zhuboEntity = zhuboUser;
    }

    /**
     * Empties the up users and command ids. The host entity and the draw-power holder are left
     * unchanged.
     */
    public void clearAll() {
        clearRtcUpUser();
        rtcIdMap.clear();
    }

    public void clearRtcUpUser() {
        upUserEntityMap.clear();
    }

    public boolean contains(int xid) {
        return (zhuboEntity != null && zhuboEntity.getXid() == xid) || (upUserEntityMap != null && upUserEntityMap.containsKey(xid));
    }

    /**
     * Builds a new list with the host first, when one is set, followed by the up users in the
     * map's iteration order. Changing the list does not change the cache.
     */
    public List<RtcUserEntity> getRtcUserEntityList() {
        List<RtcUserEntity> rtcUserEntityList = new ArrayList<RtcUserEntity>();
        if (zhuboEntity != null) {
            rtcUserEntityList.add(zhuboEntity);
        }
        if (upUserEntityMap != null && !upUserEntityMap.isEmpty()) {
            rtcUserEntityList.addAll(upUserEntityMap.values());
        }
        return rtcUserEntityList;
    }

    public RtcUserEntity getUpUserEntity(int xid) {
        return isZhubo(xid) ? zhuboEntity : upUserEntityMap != null ? upUserEntityMap.get(xid) : null;
    }

    /**
     * True only when the xid is the host or a mapped up user, and its id has also been recorded
     * through addRtcCmd.
     */
    public boolean isUserUp(int xid) {
        return (upUserEntityMap.containsKey(xid) || isZhubo(xid)) && rtcIdMap.containsKey(xid);
    }

    /**
     * Returns the removed entity, or null if the xid was not mapped. Calling this with the host's
     * xid does not clear zhuboEntity.
     */
    public RtcUserEntity remove(int xid) {
        removeRtcId(xid);
        return upUserEntityMap.remove(xid);
    }

    public RtcUserEntity updateAudio(int xid, int audio) {
        RtcUserEntity rtcUserEntity;
        if (isZhubo(xid)) {
            zhuboEntity.setAudio(audio);
            rtcUserEntity = zhuboEntity;
        } else {
            rtcUserEntity = upUserEntityMap.get(xid);
            if (rtcUserEntity != null) {
                rtcUserEntity.setAudio(audio);
            }
        }
        return rtcUserEntity;
    }

    /**
     * The tracked holder is updated before the map lookup, so an unknown xid given draw power 1
     * still becomes the recorded holder.
     */
    public RtcUserEntity updateDrawPower(int xid, int drawPower) {
        modifyLastUserDrawPower(xid, drawPower);
        RtcUserEntity rtcUserEntity = upUserEntityMap.get(xid);
        if (rtcUserEntity != null) {
            rtcUserEntity.setDrawPower(drawPower);
        }
        return rtcUserEntity;
    }

    /**
     * Looks only in the up-user map, so a score given for the host's xid returns null.
     */
    public RtcUserEntity updateScore(int xid, int score) {
        RtcUserEntity rtcUserEntity = upUserEntityMap.get(xid);
        if (rtcUserEntity != null) {
            rtcUserEntity.setScore(score);
        }
        return rtcUserEntity;
    }

    public RtcUserEntity updateVideo(int xid, int video) {
        RtcUserEntity rtcUserEntity;
        if (isZhubo(xid)) {
            zhuboEntity.setVideo(video);
            rtcUserEntity = zhuboEntity;
        } else {
            rtcUserEntity = upUserEntityMap.get(xid);
            if (rtcUserEntity != null) {
                rtcUserEntity.setVideo(video);
            }
        }
        return rtcUserEntity;
    }
}
