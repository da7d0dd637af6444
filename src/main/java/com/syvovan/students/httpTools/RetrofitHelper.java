package com.syvovan.students.httpTools;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.syvovan.students.api.SpConstans;
import com.syvovan.students.https.ApiConstanse;
import com.syvovan.students.utils.SystemUtil;
import com.syvovan.students.utils.VersionUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Holds the one RetrofitService of the old screens (RxJava2 + fastjson, base ApiConstanse.BASE_URL):
 * a reply's untyped data is a fastjson JSONObject or JSONArray, whose toString the presenters parse again.
 * The token header is read for each request, so a login in either version (the main version's
 * LoginActivity sets no isNeed) is sent from the next request on.
 */
public class RetrofitHelper {

    /**
     * Setting this makes the next resetRetrofit call build a fresh client and service. That call
     * clears it again, so one set forces exactly one rebuild.
     */
    public static boolean isNeed = false;

    private static RetrofitService retrofitService;

    /**
     * Synchronized so that two threads that find no service do not each build one. Otherwise the
     * cached service is returned unchanged.
     */
    public static synchronized RetrofitService resetRetrofit() {
        if (retrofitService == null || isNeed) {
            isNeed = false;
            // addHeader appends rather than replaces, so a service method that declares one of
            // these headers itself sends it twice.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .addHeader("X-Auth-Token", SpConstans.getToken())
                            .addHeader("currentVersion", VersionUtils.getVersionName())
                            .addHeader("brand", "android")
                            .addHeader("systemVersion", SystemUtil.getSystemVersion())
                            .build()))
                    .build();
            retrofitService = new Retrofit.Builder()
                    .baseUrl(ApiConstanse.BASE_URL)
                    .client(client)
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(RetrofitService.class);
        }
        return retrofitService;
    }

    /**
     * One file as a multipart form part named key.
     */
    public static MultipartBody.Part getMultiPart(String key, File file) {
        // The file is read when the request body is written, not here, so it must still exist
        // until the upload is sent.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData(key, file.getName(), body);
    }
}
