/*
 * Keeps one process-wide RtcInfo, created lazily, plus the user's apply status, through a
 * singleton. Status writes go through an auto-up check. release() throws away both the info and
 * the singleton.
 */
package com.zalrerex.sdk.rtc.entity;

import com.zalrerex.sdk.rtc.consts.ApplyStatus;

public class RtcInfoRepository {
    private RtcInfo mRtcInfo;
    private int autoUp;
    private static RtcInfoRepository rtcInfoRepository;

    /**
     * Double-checked creation locks on the class, so two threads calling this at the same time
     * build only one instance.
     */
    public static RtcInfoRepository getInstance() {
        if (rtcInfoRepository == null) {
            synchronized (RtcInfoRepository.class) {
                if (rtcInfoRepository == null) {
                    rtcInfoRepository = new RtcInfoRepository();
                }
            }
        }
        return rtcInfoRepository;
    }


    public RtcInfo getRtcInfo() {
        if (mRtcInfo == null) {
           mRtcInfo = new RtcInfo();
        }
        return mRtcInfo;
    }

    public void setUserApplyStatus(int status) {
        // While the info's autoUp is 1, a request to set APPLYING is ignored and the stored status
        // keeps its old value. For example, with autoUp 1, setting APPLYING does nothing, but
        // setting ALLOW is stored.
        if(getRtcInfo().autoUp == 1 && status == ApplyStatus.APPLYING){
            return;
        }
        getRtcInfo().userApplyStatus = status;
    }

    public int getUserApplyStatus() {
        // Reads without creating the info, so before any write this returns NO_APPLY.
        return mRtcInfo == null ? ApplyStatus.NO_APPLY : mRtcInfo.userApplyStatus;
    }

    /**
     * Clears the static reference, so the next getInstance() builds a fresh repository. Anyone
     * still holding the old instance keeps using it.
     */
    public void release() {
        mRtcInfo = null;
        autoUp = 0;
        rtcInfoRepository = null;
    }

    public void setAutoUp(int autoUp) {
        getRtcInfo().autoUp = autoUp;
    }
}
