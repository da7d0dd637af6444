/*
 * One shared instance holds the callback list. Sending never calls a callback directly; instead it
 * queues one main-looper task per message, so callbacks run later even when the message is sent
 * from the main thread.
 */
package com.syvovan.students.eventyds;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内广播: receiveMsg 注册接收, sendMsg/sendEmptyMsg 在主线程分发给所有已注册的接收者,
 * unregisterReceiver 取消全部注册(启动页、退出登录时调用)
 */
public class BroadCast {

    private static BroadCast mInstance;
    private final List<MsgCallback> mCallbacks = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static BroadCast getInstance() {
        if (mInstance == null) {
            mInstance = new BroadCast();
        }
        return mInstance;
    }

    public void receiveMsg(MsgCallback callback) {
        mCallbacks.add(callback);
    }

    public void sendEmptyMsg(String type) {
        mHandler.post(() -> {
            // The loop goes over a copy taken when the task runs, so callbacks added or cleared
            // during dispatch do not disturb it, and a callback registered between the send and
            // the run still receives the message.
            for (MsgCallback callback : new ArrayList<>(mCallbacks)) {
                callback.receiveMsg(type);
            }
        });
    }

    public void sendMsg(String type, Bundle bundle) {
        mHandler.post(() -> {
            for (MsgCallback callback : new ArrayList<>(mCallbacks)) {
                callback.receiveMsg(type, bundle);
            }
        });
    }

    public void unregisterReceiver() {
        mCallbacks.clear();
    }
}
