/*
 * Observer that parses a JSON reply into an RtcEntity for OnRtcInitCallback, calling the
 * BaseObserver handlers before its own logic.
 */
package com.zalrerex.sdk.model;

import android.text.TextUtils;

import com.zalrerex.sdk.http.BaseObserver;
import com.zalrerex.sdk.rtc.entity.RtcEntity;

import okhttp3.ResponseBody;

import org.json.JSONObject;

class RtcModel$1 extends BaseObserver<ResponseBody> {

    private RtcModel.OnRtcInitCallback callback;

    RtcModel$1(RtcModel model, RtcModel.OnRtcInitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (callback != null) {
            callback.onInitFail(10006, e.toString());
        }
    }

    @Override
    public void onNext(ResponseBody value) {
        super.onNext(value);
        // A null callback or null body ends here without any callback.
        if (callback == null || value == null) {
            return;
        }

        try {
            String jStr = value.string();
            if (TextUtils.isEmpty(jStr)) {
                callback.onInitFail(10006, "请求失败");
                return;
            }

            JSONObject jObj = new JSONObject(jStr);
            int code = jObj.optInt("code", -1);
            // A non-zero code, including -1 when the key is absent, is passed to onInitFail with
            // the reply's msg or a fixed fallback text.
            if (code != 0) {
                String msg = jObj.optString("msg", "请求失败");
                callback.onInitFail(code, msg);
                return;
            }
            // optString gives the text of data whether it holds a string or a nested object; a
            // missing key passes an empty string to RtcEntity.objectFromData.
            String data = jObj.optString("data", "");
            RtcEntity rtcEntity = RtcEntity.objectFromData(data);
            callback.onInitSuccess(rtcEntity);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onInitFail(10006, e.toString());
            }
        }
    }
}
