/*
 * Observer that turns a raw response body into a callback result. A JSON object whose code is 0
 * goes to success, either converted by the optional DataConverter or as the JSONObject itself;
 * every other outcome goes to failed. A stream error reports 10006 with the exception message.
 * Empty bodies, non-zero or missing codes and parse failures report 11000 with a fixed message.
 */
package com.zalrerex.sdk.model;

import android.text.TextUtils;

import com.zalrerex.sdk.http.BaseObserver;
import com.zalrerex.sdk.model.converter.DataConverter;

import okhttp3.ResponseBody;

import org.json.JSONObject;

class PreDataForPlaybackInitModel$1 extends BaseObserver<ResponseBody> {
    private PreDataForPlaybackInitModel.Callback callback;
    private DataConverter converter;


    PreDataForPlaybackInitModel$1(PreDataForPlaybackInitModel model, PreDataForPlaybackInitModel.Callback callback, DataConverter converter) {
        this.callback = callback;
        this.converter = converter;
    }

    @Override
    public void onError(Throwable e) {
        // With a null callback, every outcome is dropped silently.
        if(this.callback != null) {
            this.callback.failed(10006, e.getMessage());
        }

    }

    @Override
    public void onNext(ResponseBody body) {
        if(body == null) {
            if(this.callback != null) {
                this.callback.failed(11000, "初始化失败");
            }

        } else {
            // Exceptions from reading the body, parsing it or converter.convert all end in
            // failed(11000).
            try {
                String content = body.string();
                if(TextUtils.isEmpty(content)) {
                    if(this.callback != null) {
                        this.callback.failed(11000, "初始化失败");
                    }

                } else {
                    JSONObject jsonObject = new JSONObject(content);
                    Object result = jsonObject;
                    // A missing code defaults to -1, so a reply without one counts as a failure.
                    if(jsonObject.optInt("code", -1) != 0) {
                        if(this.callback != null) {
                            this.callback.failed(11000, "初始化失败");
                        }

                    } else if(this.callback != null) {
                        this.callback.success(this.converter != null?this.converter.convert(jsonObject):result);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if(this.callback != null) {
                    this.callback.failed(11000, "初始化失败");
                }

            }
        }
    }
}
