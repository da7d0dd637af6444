/*
 * Listens on the socket inherited from BaseEmitter for the "award:send" event and turns each
 * payload's "args" object into an AwardEntity. Each entity is handed to the registered
 * OnInnerAwardListener through HandlerUtil.runOnUiThread. register and unregister attach and
 * detach this emitter as the event callback, and destroy also drops the listener.
 */
package com.zalrerex.sdk.rtc.impl;

import com.zalrerex.sdk.rtc.entity.AwardEntity;
import com.zalrerex.utils.HandlerUtil;

import org.json.JSONObject;

public class AwardEmitter extends BaseEmitter {
    public interface OnInnerAwardListener {
        void receive(AwardEntity awardEntity);
    }

    /**
     * Read inside the posted Runnable rather than when the event arrives, so a listener cleared by
     * destroy before the Runnable runs receives nothing.
     */
    OnInnerAwardListener awardListener;

    @Override
    protected final void register() {
        if (socket!=null) {
            socket.on("award:send", this);
        }
    }

    @Override
    protected final void unregister() {
        if (socket!=null) {
            socket.off("award:send", this);
        }
    }

    @Override
    public void call(Object... args) {
        if (args == null || args.length == 0) {
            return;
        }
        for (Object obj : args) {
            JSONObject object = (JSONObject) obj;
            //步骤1：拿JSONObject
            JSONObject jsonObject = object.optJSONObject("args");
            // An argument without an "args" object produces no entity and no callback.
            if (jsonObject != null) {
                final AwardEntity entity = AwardEntity.objectFromData(jsonObject.toString());
                //主线程
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (awardListener != null) {
                            awardListener.receive(entity);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        awardListener = null;
    }

    public void setAwardListener(OnInnerAwardListener awardListener) {
        this.awardListener = awardListener;
    }
}
