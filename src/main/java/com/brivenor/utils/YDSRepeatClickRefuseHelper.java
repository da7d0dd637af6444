/*
 * Filters out rapid repeat clicks. One shared pair of last id and last time decides whether a
 * click reaches onClickEnabled or onClickRefuse.
 */
package com.brivenor.utils;

// 防止重复点击辅助工具类
public class YDSRepeatClickRefuseHelper {

    private static int mLastId;
    private static long mLastClickTime;

    // 同一个id在间隔时间(毫秒)内的重复点击被忽略
    public static void clickButton(int id, long interval, OnClickListener listener) {
        long now = System.currentTimeMillis();
        // A refused click leaves the stored time unchanged. With interval 1000, clicks on id 5 at
        // 0, 600 and 1100 ms are enabled, refused, then enabled. A click with a different id
        // always passes.
        if (id == mLastId && now - mLastClickTime < interval) {
            listener.onClickRefuse();
            return;
        }
        mLastId = id;
        mLastClickTime = now;
        listener.onClickEnabled();
    }

    // 不传间隔时默认1秒
    public static void clickButton(int id, OnClickListener listener) {
        clickButton(id, 1000, listener);
    }

    // 不传id时以监听器所在的点击处区分
    public static void clickButton(OnClickListener listener) {
        // Listeners of the same class share one key.
        clickButton(listener.getClass().hashCode(), listener);
    }

    public interface OnClickListener {
        void onClickEnabled();

        // 间隔内的重复点击被拒绝时回调
        default void onClickRefuse() {
        }
    }
}
