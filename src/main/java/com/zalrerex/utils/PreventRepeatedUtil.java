/*
 * Throttles clicks per button id using a shared static map of the last accepted click time. The
 * first click for an unseen id is always accepted; later ones need at least MIN_DELAY_TIME ms
 * since the last accepted click.
 */
package com.zalrerex.utils;

import java.util.HashMap;

/**
 * 防止重复点击的工具类
 */
public class PreventRepeatedUtil {
    private static final int MIN_DELAY_TIME = 1000;  // 两次点击间隔不能少于1000ms
    private static HashMap<String, Long> lastClickTimeMap = new HashMap<>();

    /**
     * 检测是否可以点击
     *
     * @param buttonId 按钮的id
     * @return
     */
    public static boolean canClickable(String buttonId) {
        boolean flag = true;    //默认可以点击
        long currentTime = System.currentTimeMillis();
        if (!lastClickTimeMap.containsKey(buttonId)) {
            //控件ID不存在
            lastClickTimeMap.put(buttonId, currentTime);
        } else {
            long lastTime = lastClickTimeMap.get(buttonId);
            long time = currentTime - lastTime;
            // Refused clicks do not update the map, so with clicks at t, t+600 and t+1000 the
            // third is accepted.
            if (time >= MIN_DELAY_TIME) {
                //超过1s, 可以点击
                flag = true;
                lastClickTimeMap.put(buttonId, currentTime);
            } else flag = false;
        }
        return flag;
    }
}
