/*
 * Adds the User-Agent header given at construction to every outgoing request when that value is
 * non-empty, and otherwise forwards requests unchanged.
 */
package com.zalrerex.sdk.http.okhttp.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonInterceptor implements Interceptor {
    private final String userAgent;

    public CommonInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Response response;
        // A null or empty user agent leaves the request exactly as the caller built it.
        if (TextUtils.isEmpty(userAgent)){
            response = chain.proceed(originalRequest);
        }else {
            // header() replaces any User-Agent values already on the request instead of adding a
            // second one.
            Request modifiedRequest =
                    originalRequest.newBuilder()
                            .header("User-Agent", userAgent)
                            .build();

            response = chain.proceed(modifiedRequest);
        }
        return response;
    }
}
