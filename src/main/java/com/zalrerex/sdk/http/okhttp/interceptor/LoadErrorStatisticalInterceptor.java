/*
 * Reports failed HTTP calls to LogAgent without changing their outcome. intercept first decides
 * whether to report a request, using a send_log header or, without one, the URL suffix. It then
 * proceeds, and when the call threw or returned a code outside 2xx it passes the URL and either
 * the status code or "timeout" to reportError. The response or exception still reaches the caller.
 */
package com.zalrerex.sdk.http.okhttp.interceptor;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalrerex.sdk.log.LogAgent;
import com.zalrerex.utils.LogUtil;
import com.zalrerex.utils.UrlUtil;

import java.io.IOException;
import java.net.URL;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoadErrorStatisticalInterceptor implements Interceptor {
    /**
     * Bound to the main looper, so logging and LogAgent.append run on the main thread rather than
     * on the thread that runs the call.
     */
    private Handler handler;

    public LoadErrorStatisticalInterceptor() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    private void reportError(final String url, final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(LoadErrorStatisticalInterceptor.class, "错误统计: url = " + url + " error = " + error);
                LogAgent.append(url, error);
            }
        });
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        boolean isSend = false;
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        List<String> log = request.headers("send_log");
        URL url = request.url().url();
        String urlStr = url.toString();
        //根据请求头按需统计
		if (log != null && log.size() > 0) {
			builder.removeHeader("send_log");
			request = builder.build();
			isSend = "request_error".equals(log.get(0));
        } else {
            // Without the header, only a php or json suffix from UrlUtil.parseSuffix turns
            // reporting on, and the request goes out unchanged.
            String suffix = UrlUtil.parseSuffix(urlStr);
            if(!TextUtils.isEmpty(suffix) && (suffix.equals("php") || suffix.equals("json"))){
                isSend = true;
            }
        }

		Response response = null;
		Exception failure = null;
		// A thrown exception leaves response null. It is reported as "timeout"
		// and then rethrown up the chain as an IOException.
		try {
			response = chain.proceed(request);
		} catch (Exception e) {
			failure = e;
		}
        if ((response == null || !response.isSuccessful()) && isSend) {
            if (response == null) {
		        reportError(url.toString(), "timeout");
            } else {
                // A 404, for example, is reported as "404" and the response is still returned.
                reportError(url.toString(), String.valueOf(response.code()));
            }
        }
        if (response == null) {
            if (failure instanceof IOException) {
                throw (IOException) failure;
            }
            throw new IOException(failure);
        }
        return response;
    }
}
