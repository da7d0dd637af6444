package com.syvovan.students.utils;

import com.brivenor.utils.YDSActivityStackHelper;

/**
 * Activity栈管理: BaseActivity registers each screen with YDSActivityStackHelper.
 */
public class ActivityUtils {

    // 结束所有Activity, 退出应用
    public static void removeAllActivity() {
        // Delegates entirely to the stack helper's appExit.
        YDSActivityStackHelper.getInstance().appExit();
    }
}
