/*
 * Static helper that adds a text row to a gift container for each gift message. Both init and
 * addGiftContainer must run first; until then addAnimalMessage returns silently. Rows are capped
 * at two by dropping the oldest, and each row is removed three seconds after it was added. Adding
 * touches views directly, so calls must come from the main thread; only the removal is posted to
 * it.
 */
package com.syvovan.students.home_tab.tab_home.live.gift;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 礼物动画: 礼物消息依次显示在礼物容器中, 最多同时两条, 每条停留3秒
 */
public class LPAnimationManager {
    private static final int MAX_SHOW = 2;
    private static final long SHOW_TIME = 3000;

    private static Context mContext;
    private static LinearLayout mGiftContainer;
    /**
     * Bound to the main looper so delayed removals run on the UI thread.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        mContext = context;
    }

    public static void addGiftContainer(LinearLayout giftContainer) {
        mGiftContainer = giftContainer;
    }

    public static void addAnimalMessage(AnimMessage animMessage) {
        if (mContext == null || mGiftContainer == null) return;
        // Local copy so the delayed removal targets the container this row went into, even if
        // addGiftContainer later swaps it.
        final LinearLayout container = mGiftContainer;
        TextView giftView = new TextView(mContext);
        giftView.setTextColor(Color.WHITE);
        giftView.setBackgroundColor(Color.parseColor("#80000000"));
        giftView.setText(animMessage.userName + " 送出" + animMessage.giftName + " x" + animMessage.giftNum);
        // Example: with two rows showing, a third removes the first and is appended, so the count
        // stays at two.
        if (container.getChildCount() >= MAX_SHOW) container.removeViewAt(0);
        container.addView(giftView);
        // If the cap already removed this row, removeView finds no such child and does nothing.
        mHandler.postDelayed(() -> container.removeView(giftView), SHOW_TIME);
    }
}
