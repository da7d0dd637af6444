/*
 * Retries a failed request on alternative hosts. intercept collects every configured host group
 * that contains the request's host, caches the merged list per host and passes it to
 * retryWithHostFallback. That method re-sends the request with the host swapped until a 2xx
 * response arrives or no candidate is left. With fewer than two candidates, only a hard-coded
 * default host gets one fixed backup host. Exceptions from the chain are printed and rethrown,
 * never retried.
 */
package com.zalrerex.sdk.http.okhttp.interceptor;

import android.text.TextUtils;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryAndChangeIpInterceptor implements Interceptor {
    private List<List<String>> hostGroups;
    /**
     * Hosts that belong to no group are cached as an empty list, so the group scan runs only once
     * per host.
     */
    private Map<String, List<String>> hostCache = new HashMap<>();

    public RetryAndChangeIpInterceptor(List<List<String>> hostGroups) {
        this.hostGroups = hostGroups;
    }

    private static Response retryWithHostFallback(Chain chain, List<String> hosts) throws IOException {
        Request request = chain.request();
        Response response = null;
        try {
            int i = 0;
            while (true){
                response = chain.proceed(request);
                //如果返回成功，不再重试
                if (response != null && response.isSuccessful()) {
                    break;
                }

                URL url = request.url().url();
                String replaceUrl = "";

                boolean isDefaultHost = "api.service.example".equals(url.getHost());
                //不是默认host时，没有可用的备用host则直接返回
                if (!isDefaultHost){
                    // A non-default host with fewer than two candidates returns its first failed
                    // response. This is also why rewriting the default host to the backup allows
                    // at most two attempts.
                    if(hosts == null || hosts.size() < 2 || i >= hosts.size()) return response;
                }else{
                    if (hosts != null && hosts.size() >= 2 && (i >= hosts.size())) return response;
                }

                if (hosts == null || hosts.size() < 2) {
                    //url的host是默认host时，替换成备用host
                    if (url.getHost().equals("api.service.example")) {
                        replaceUrl = url.toString().replace("api.service.example", "api-1.service.example");
                    }
                } else {
                    //替换URL中的Host
                    for (; i < hosts.size(); ) {
                        String host = hosts.get(i);
                        i++;
                        String urlHost = url.getHost();

                        if (host == null || host.equals(urlHost)) continue;
                        replaceUrl = url.toString().replace(urlHost, host);
                        break;
                    }
                }

                //如果替换URL不为空则可以重试
                if (!TextUtils.isEmpty(replaceUrl)) {
                    request = request.newBuilder().url(replaceUrl).build();
                    // The failed response is closed before the next attempt; only the final one
                    // reaches the caller still open.
                    if (response != null) response.close();
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        return response;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        URL url = chain.request().url().url();
        List<String> hosts = null;

		//判断URL是否已设置重试IP，如果是将其加入hosts
        if (hostGroups != null) {
            String host = url.getHost();
            hosts = hostCache.get(host);
            if (hosts == null) {
                hosts = new ArrayList<>();
                // Every group that contains the host is appended whole, the host included, so a
                // host listed in two groups gets both lists in order.
                for (List<String> group : hostGroups) {
                    for (String key : group) {
                        if (TextUtils.equals(host, key)) {
                            hosts.addAll(group);
                            break;
                        }
                    }
                }
				hostCache.put(host, hosts);
            }
        }

        return RetryAndChangeIpInterceptor.retryWithHostFallback(chain, hosts);
    }
}
