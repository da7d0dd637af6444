/*
 * Listens for "interaction" socket events through the socketManager inherited from BaseEmitter. It
 * turns each payload's "args" object into an InterActionEntity and hands it to the
 * InterActionDispatcher on the UI thread until destroy() clears it.
 */
package com.zalrerex.sdk.presenter;

import com.zalrerex.sdk.module.InterActionEntity;
import com.zalrerex.sdk.rtc.impl.BaseEmitter;
import com.zalrerex.utils.HandlerUtil;

import org.json.JSONObject;

public class InterActionEmitter extends BaseEmitter {

    InterActionDispatcher dispatcher;

    public InterActionEmitter(InterActionDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    protected final void registerListeners() {
        if (socketManager == null) {
            return;
        }
        socketManager.on("interaction", this);
    }

    @Override
    protected final void unregisterListeners() {
        if (socketManager == null) {
            return;
        }
        socketManager.off("interaction", this);
    }

    @Override
    public void call(Object... objects) {
        if (objects == null || objects.length == 0) {
            return;
        }

        for (Object obj : objects) {
            // Each argument must be a JSONObject, or the cast throws ClassCastException; entries
            // without an "args" object are skipped. Parsing runs on the calling thread, and only
            // the dispatch is posted.
            JSONObject data = (JSONObject) obj;
            JSONObject object = data.optJSONObject("args");

            if (object != null) {
                final InterActionEntity interActionEntity = InterActionEntity.objectFromData(object.toString());
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // dispatcher is read when the runnable runs; if destroy() has set it to
                        // null by then, the event is dropped.
                        InterActionDispatcher current = dispatcher;
                        if (current != null) {
                            current.dispatchInterAction(interActionEntity);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, and then the dispatcher reference is cleared.
        super.destroy();
        if (dispatcher != null) {
            dispatcher = null;
        }
    }
}
