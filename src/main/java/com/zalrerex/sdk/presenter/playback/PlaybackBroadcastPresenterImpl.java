/*
 * Downloads a JSON array of broadcast entries and fires the entry that matches the current
 * playback second. loadBroadcast fetches the text with HttpRequester, keeps the parsed array and
 * hands it to PlaybackDataManage. updateBroadcastByTime takes a time in seconds, skips a second it
 * has already handled, and gives the first matching entry to the listener fetched lazily from
 * PlaybackDataManage.
 */
package com.zalrerex.sdk.presenter.playback;

import android.text.TextUtils;

import com.zalrerex.sdk.data.PlaybackDataManage;
import com.zalrerex.sdk.event.PlaybackBroadcastListener;
import com.zalrerex.sdk.http.BaseObserver;
import com.zalrerex.sdk.http.HttpRequester;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 回放播控控制器
 */
public class PlaybackBroadcastPresenterImpl {
    private PlaybackBroadcastListener listener;
    JSONArray broadcastArray;
    private int lastTime = -1;
    public void loadBroadcast(String broadcastUrl) {
        if (TextUtils.isEmpty(broadcastUrl)) {
            return;
        }
        HttpRequester.request(broadcastUrl, new BaseObserver<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // A null body or empty text leaves the current array unchanged; parse errors are
                // only printed.
                if (null == responseBody) {
                    return;
                }
                try {
                    String response = responseBody.string();
                    if (!TextUtils.isEmpty(response)) {
                        broadcastArray = new JSONArray(response);
                        setBroadCastJSONArray(broadcastArray);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private PlaybackBroadcastListener getListener() {
        if (listener == null) {
            listener = PlaybackDataManage.getInstance().getBroadcastListener();
        }
        return listener;
    }

    /**
     * 释放资源
     */
    public void release() {
        // Clears the list and the cached listener; the next getListener fetches it again.
        reset();
        listener = null;
    }

    /**
     * 清除播控列表
     */
    public void reset() {
        lastTime = -1;
        broadcastArray = null;
    }

    /**
     * 设置播控列表
     */
    public void setBroadCastJSONArray(JSONArray array) {
        PlaybackDataManage.getInstance().setBroadCastJSONArray(array);
    }

    /**
     * 根据时间触发对应时间的播控
     */
    public void updateBroadcastByTime(int time) {
        // lastTime drops repeats: calling with 12 twice checks once, and reset sets -1 so the same
        // second can fire again.
        if (broadcastArray == null || lastTime == time) return;
        lastTime = time;
        for (int i = 0; i < broadcastArray.length(); i++) {
            JSONObject obj = broadcastArray.optJSONObject(i);
            if (obj == null) continue;
            // Both values become milliseconds, and the window [t*1000, t*1000+1000) over whole
            // seconds matches only when "time" equals time; a missing "time" reads as 0, and at
            // most one entry fires per call.
            int currentTime = time * 1000;
            int broadcastTime = obj.optInt("time") * 1000;
            if (currentTime >= broadcastTime && currentTime < broadcastTime + 1000) {
                if (getListener() != null)
                    getListener().onBroadcast(obj);
                return;
            }
        }
    }
}
