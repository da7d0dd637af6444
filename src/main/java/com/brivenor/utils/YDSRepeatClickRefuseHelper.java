package com.brivenor.utils;

// 防止重复点击辅助工具类
public class YDSRepeatClickRefuseHelper {

    private static int mLastId;
    private static long mLastClickTime;

    // 同一个id在间隔时间(毫秒)内的重复点击被忽略
    public static void clickButton(int id, long interval, OnClickListener listener) {
        long now = System.currentTimeMillis();
        if (id == mLastId && now - mLastClickTime < interval) {
            return;
        }
        mLastId = id;
        mLastClickTime = now;
        listener.onClickEnabled();
    }

    public interface OnClickListener {
        void onClickEnabled();
    }
}
