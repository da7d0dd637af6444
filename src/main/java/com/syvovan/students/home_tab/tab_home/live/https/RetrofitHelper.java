/*
 * Builds one lazily created Retrofit instance that turns service interfaces into HTTP clients,
 * with Gson converting bodies and RxJava 2 adapting calls. getInstance creates it on first use,
 * and the constructor wires in an OkHttpClient that runs HttpLogInterceptor on every call and
 * keeps cookies in an in-memory jar. The interceptor adds the auth token and device headers to
 * each request, then buffers both bodies to write one log entry. The instance and its cookie store
 * live as long as the class stays loaded and are shared by every service from initService or
 * retrofitService.
 */
package com.syvovan.students.home_tab.tab_home.live.https;

import android.util.Log;

import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.utils.SystemUtil;
import com.syvovan.students.utils.VersionUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

    /**
     * Built once in the constructor and never reassigned, so every service proxy shares one
     * client, one cookie jar and one interceptor.
     */
    private Retrofit retrofit;

    private static RetrofitHelper retrofitHelper;

    private RetrofitHelper() {
        retrofit = new Retrofit.Builder()
                .baseUrl("https://academy.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(initOkHttpClient())
                .build();
    }

    /**
     * 获取实例
     */
    public static RetrofitHelper getInstance() {
        // The outer check avoids locking once the instance exists, and the inner check stops two
        // threads that both saw null from each building an instance.
        if (retrofitHelper == null) {
            synchronized (RetrofitHelper.class) {
                if (retrofitHelper == null) {
                    retrofitHelper = new RetrofitHelper();
                }
            }
        }
        return retrofitHelper;
    }


    /**
     * Each call asks Retrofit for a new proxy, so callers that need the service repeatedly can
     * keep the returned object.
     */
    public RetrofitService initService() {
        return retrofit.create(RetrofitService.class);
    }

    public <T> T retrofitService(Class<T> tClass) {
        return retrofit.create(tClass);
    }

    private OkHttpClient initOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new HttpLogInterceptor());
        // Each timeout is 3600 seconds, so a stalled connect, write or read can block for up to an
        // hour before it fails.
        builder
                .connectTimeout(3600, TimeUnit.SECONDS)
                .writeTimeout(3600, TimeUnit.SECONDS)
                .readTimeout(3600, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .cookieJar(new CookieJar() {
                    // Keyed by the constant "cookie" instead of by host, so every host shares one
                    // cookie list.
                    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // Each save replaces the whole stored list, so a cookie left out of the
                        // latest response is no longer sent.
                        cookieStore.put("cookie", cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get("cookie");
                        if (cookies != null) {
                            for (Cookie cookie : cookies) {
                            }
                        }
                        // Returns an empty list before anything has been saved, because OkHttp
                        // expects a non-null list here.
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                }).build();

        return builder.build();
    }

    class HttpLogInterceptor implements Interceptor {
        private final Charset UTF8 = Charset.forName("UTF-8");

        @Override
        public Response intercept(Chain chain) throws IOException {
            // The charset variable carries over between request and response, so a response
            // without a content type is decoded with the request's charset if one was set.
            Charset charset = UTF8;
            long l = System.nanoTime();
            Request.Builder builder = chain.request().newBuilder();
            // The token is read from preferences on every request, so a newly stored TOKEN applies
            // to the next call without rebuilding the client. addHeader appends, so a header the
            // service already set is sent twice.
            Request request = builder.addHeader("X-Auth-Token", PreferencesUtils.getString("TOKEN", ""))
                    .addHeader("currentVersion", VersionUtils.getVersionName())
                    .addHeader("brand", "android")
                    .addHeader("LOGIN-TYPE", "app")
                    .addHeader("systemVersion", SystemUtil.getSystemVersion()).build();
            String requestBody = "";
            RequestBody body = request.body();
            if (null != body) {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                MediaType contentType = body.contentType();
                if (contentType != null)
                    charset = contentType.charset(UTF8);
                requestBody = buffer.readString(charset);
            }
            // Runs at most once: a 5000-character body is cut to its first 2000 characters, after
            // which the condition is false.
            while (requestBody.length() > 2000)
                requestBody = requestBody.substring(0, 2000);
            Response response = chain.proceed(request);
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            // Loading the whole body into the source's buffer and reading a clone keeps the bytes
            // available, so the caller still receives the full response.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            String logString = buffer.clone().readString(charset);
            // The measured time includes header building, copying the request body, the network
            // round trip and buffering the full response.
            long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - l);
            // the auth token is masked so it never reaches the log
            CharSequence content = "\n" +
                    "Retrofit请求拦截日志：" + "\n" +
                    "请求地址：" + request.url() + "\n" +
                    "请求头：" + request.headers().newBuilder().set("X-Auth-Token", "***").build() +
                    "请求参数：" + requestBody + "\n" +
                    "请求方法：" + request.method() + "\n" +
                    "响应码：" + response.code() + "\n" +
                    "响应结果：" + logString + "\n" +
                    "响应时长：" + ms + "\n";
            Log.i("Retrofit", content.toString());

            // The original response is returned, and its body source already holds the buffered
            // bytes.
            return response;
        }
    }
}
