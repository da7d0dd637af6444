/*
 * Checks connectivity through ConnectivityManager, using the context from YDSContextHelper.
 */
package com.brivenor.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brivenor.utils.YDSContextHelper;

// 网络状态辅助工具类
public class YDSNetworkHelper {

    // 当前是否有可用网络
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) YDSContextHelper.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and that counts as
        // unavailable.
        return info != null && info.isConnected();
    }
}
