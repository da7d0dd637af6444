/*
 * Keeps a process-wide list of Activities that callers register, and finishes them one at a time,
 * all but one class, or all at once. Every finishing path goes through finishActivity, which drops
 * the entry before asking the Activity to finish.
 */
package com.brivenor.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

// Activity栈管理辅助工具类
public class YDSActivityStackHelper {

    private static YDSActivityStackHelper mInstance;
    private final List<Activity> mActivityStack = new ArrayList<>();

    public static YDSActivityStackHelper getInstance() {
        if (mInstance == null) {
            mInstance = new YDSActivityStackHelper();
        }
        return mInstance;
    }

    // 添加Activity到栈, 已在栈中的不重复添加
    public void addActivity(Activity activity) {
        if (!mActivityStack.contains(activity)) {
            mActivityStack.add(activity);
        }
    }

    // 从栈中移除并结束指定的Activity
    public void finishActivity(Activity activity) {
        mActivityStack.remove(activity);
        // An Activity already finishing or destroyed is not finished again, but it is still taken
        // off the list.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    // 结束除指定类以外的所有Activity
    public void finishOthersActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity removes from mActivityStack while the loop
        // runs. The class match is exact, so a subclass of cls is finished too.
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    // 退出应用, 结束所有Activity
    public void appExit() {
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            finishActivity(activity);
        }
    }
}
