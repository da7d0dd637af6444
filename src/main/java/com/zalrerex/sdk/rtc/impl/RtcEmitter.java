/*
 * Forwards twelve "rtc:" socket events to an RtcPlatformParser as a command name plus its "args"
 * object, delivering each through HandlerUtil.runOnUiThread. The parser comes from the constructor
 * or from setPlatformParser, and destroy clears it. register and unregister must list the same
 * event names so that unregister detaches every callback that register attached.
 */
package com.zalrerex.sdk.rtc.impl;

import android.text.TextUtils;

import com.zalrerex.sdk.rtc.RtcPlatformParser;
import com.zalrerex.utils.HandlerUtil;

import org.json.JSONObject;

public class RtcEmitter extends BaseEmitter {
    RtcPlatformParser platformParser;

    public RtcEmitter() {
    }

    public RtcEmitter(RtcPlatformParser parser) {
        this.platformParser = parser;
    }

    @Override
    protected final void register() {
        // Without a socket nothing is attached, and this emitter receives no events.
        if (socket!=null) {
            socket.on("rtc:start", this);
            socket.on("rtc:stop", this);
            socket.on("rtc:up", this);
            socket.on("rtc:kick", this);
            socket.on("rtc:invite", this);
            socket.on("rtc:respondinvite", this);
            socket.on("rtc:apply", this);
            socket.on("rtc:down", this);
            socket.on("rtc:cancel", this);
            socket.on("rtc:zoom", this);
            socket.on("rtc:media", this);
            socket.on("rtc:power", this);
        }
    }

    @Override
    protected final void unregister() {
        if (socket==null) {
            return;
        }
        socket.off("rtc:start", this);
        socket.off("rtc:stop", this);
        socket.off("rtc:up", this);
        socket.off("rtc:kick", this);
        socket.off("rtc:invite", this);
        socket.off("rtc:respondinvite", this);
        socket.off("rtc:apply", this);
        socket.off("rtc:down", this);
        socket.off("rtc:cancel", this);
        socket.off("rtc:zoom", this);
        socket.off("rtc:media", this);
        socket.off("rtc:power", this);
    }

    @Override
    public void call(Object... args) {
        if (args == null || args.length == 0) {
            return;
        }
        // Null arguments are skipped. The socket event name is not used for routing: the key is
        // the payload's "cmd" field, and a payload with an empty or missing "cmd" is dropped.
        // "args" may be missing and is then passed on as null.
        for (Object obj : args) {
            if (obj != null) {
                JSONObject object = (JSONObject) obj;
                final String cmd = object.optString("cmd", "");
                final JSONObject json = object.optJSONObject("args");
                if (!TextUtils.isEmpty(cmd)) {
                    //主线程
                    HandlerUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A Runnable still queued after destroy, or one built by the no-arg
                            // constructor without setPlatformParser, finds no parser and does nothing.
                            RtcPlatformParser parser = platformParser;
                            if (parser != null) {
                                parser.callback(cmd, json);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        platformParser = null;
    }

    /**
     * Can be called at any time; each posted Runnable reads the field only when it runs, so
     * Runnables that run after this assignment use the new parser.
     */
    public void setPlatformParser(RtcPlatformParser platformParser) {
        this.platformParser = platformParser;
    }
}
