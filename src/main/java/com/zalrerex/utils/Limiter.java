/*
 * Counts actions in fixed windows of timeInterval milliseconds and refuses any action beyond
 * maxCountPerInterval in the current window. A new window starts at the first call after the
 * previous window has expired.
 */
package com.zalrerex.utils;

public class Limiter {
    private long timeInterval = 0;   //时间间隔
    private int maxCountPerInterval = Integer.MIN_VALUE;//最大数量
    private int currentCount = 0;   //当前时间段内的数量
    private long startTime = 0; //当前时间段的起始时间;

    public Limiter(long interval, int max) {
        this.timeInterval = interval;
        this.maxCountPerInterval = max;
    }

    public boolean canAction() {
        // A zero interval or a max of MIN_VALUE turns limiting off.
        if (maxCountPerInterval == Integer.MIN_VALUE || timeInterval == 0) {
            return true;
        }
        long now = System.currentTimeMillis();
        // Refused calls still count. With interval 1000 and max 2, calls at t, t+100 and t+200
        // return true, true, false, and a call at t+1201 opens a new window.
        if (startTime == 0 || (now - startTime) > timeInterval) {
            //如果超过了时间间隔，回到起始值
            startTime = now;
            currentCount = 1;   //当前包含了1个
        } else {
            currentCount++;
        }
        //先加一后判断
        if (currentCount > maxCountPerInterval) {
            //超过最大数量
            return false;
        }
        return true;
    }
}
