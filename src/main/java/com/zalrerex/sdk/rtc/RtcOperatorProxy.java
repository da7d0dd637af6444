/*
 * Forwards each media, apply, cancel, down and invite-response call to one wrapped RtcOperator,
 * and drops the call silently when that operator is null. RtcPresenter builds it around its own
 * RtcOperator and hands it out through getRtcOperatorProxy, so outside code drives the operator
 * only through these methods. No method returns a value, and results come back only through the
 * callbacks passed in.
 */
package com.zalrerex.sdk.rtc;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;
import com.zalrerex.sdk.rtc.interfaces.IInviteRespond;
import com.zalrerex.sdk.rtc.interfaces.IRtcOperator;
import com.zalrerex.sdk.rtc.interfaces.MultiMediable;

public class RtcOperatorProxy
        implements IInviteRespond, IRtcOperator<String>, MultiMediable<RtcUserEntity> {
    /**
     * Assigned only in the constructor, so a proxy built with null turns every method into a
     * no-op, and no callback is ever invoked.
     */
    private RtcOperator operator;

    public RtcOperatorProxy(RtcOperator operator) {
        this.operator = operator;
    }

    @Override
    public void adjustPlaybackSignalVolume(int volume) {
        if (operator != null) {
            operator.adjustPlaybackSignalVolume(volume);
        }
    }

    @Override
    public void closeAudio(Callback<RtcUserEntity> callback) {
        if (operator != null) {
            operator.closeAudio(callback);
        }
    }

    @Override
    public void closeVideo(Callback<RtcUserEntity> callback) {
        if (operator != null) {
            operator.closeVideo(callback);
        }
    }

    @Override
    public void openAudio(Callback<RtcUserEntity> callback) {
        if (operator != null) {
            operator.openAudio(callback);
        }
    }

    @Override
    public void openVideo(Callback<RtcUserEntity> callback) {
        if (operator != null) {
            operator.openVideo(callback);
        }
    }

    public void swapVideo() {
        if (operator != null) {
            operator.swapVideo();
        }
    }

    @Override
    public void apply(Callback<String> callback) {
        if (operator != null) {
            operator.apply(callback);
        }
    }

    @Override
    public void cancel(Callback<String> callback) {
        if (operator != null) {
            operator.cancel(callback);
        }
    }

    @Override
    public void down(Callback<RtcUserEntity> callback) {
        if (operator != null) {
            operator.down(callback);
        }
    }

    @Override
    public void respondInvite(String path, Callback callback) {
        if (operator != null) {
            operator.respondInvite(path, callback);
        }
    }
}
