/*
 * Checks which of three map apps are installed. It launches navigation in a chosen one by sending
 * a VIEW intent with that app's URI scheme, pinned to its package.
 */
package com.syvovan.students.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * 调用手机上已安装的地图应用导航
 */
public class MapUtils {
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_TENCENT_MAP = "com.tencent.map";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that is
     * turned into false.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 已安装的地图应用名称
     */
    public static List<String> checkMap(Context context) {
        // Labels are added in a fixed order, and the list is empty when none of the three apps is
        // installed.
        List<String> list = new ArrayList<>();
        if (isInstalled(context, PN_GAODE_MAP)) list.add("高德地图");
        if (isInstalled(context, PN_TENCENT_MAP)) list.add("腾讯地图");
        if (isInstalled(context, PN_BAIDU_MAP)) list.add("百度地图");
        return list;
    }

    private static void open(Context context, String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Pinning the package means only that app may handle the URI. If the app is missing,
        // startActivity throws ActivityNotFoundException; checkMap lets a caller check first.
        intent.setPackage(packageName);
        context.startActivity(intent);
    }

    /**
     * 高德地图导航
     *
     * @param dev   是否偏移（0 为高德坐标）
     * @param style 导航方式
     */
    public static void goNaviByGaoDeMap(Context context, String lat, String lon, String dev, String style, String address) {
        // Only the address is URI-encoded, while lat, lon, dev and style go in as given, so they
        // must already be URI-safe text.
        open(context, PN_GAODE_MAP, "androidamap://navi?sourceApplication=" + context.getPackageName()
                + "&poiname=" + Uri.encode(address) + "&lat=" + lat + "&lon=" + lon + "&dev=" + dev + "&style=" + style);
    }

    /**
     * 腾讯地图路线规划
     */
    public static void goToTencentMap(Context context, String lat, String lon, String address) {
        open(context, PN_TENCENT_MAP, "qqmap://map/routeplan?type=drive&to=" + Uri.encode(address)
                + "&tocoord=" + lat + "," + lon);
    }

    /**
     * 百度地图导航（百度坐标）
     */
    public static void goToBaiduMap(Context context, String lat, String lon, String address) {
        open(context, PN_BAIDU_MAP, "baidumap://map/direction?destination=latlng:" + lat + "," + lon
                + "|name:" + Uri.encode(address) + "&mode=driving");
    }
}
