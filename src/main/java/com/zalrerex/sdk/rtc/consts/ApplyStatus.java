/*
 * Turns an apply status string into an int code: null or empty gives NO_APPLY, "allow" gives
 * ALLOW, and any other text gives APPLYING.
 */
package com.zalrerex.sdk.rtc.consts;

import android.text.TextUtils;

public class ApplyStatus {
    public static final int NO_APPLY = 0;
    public static final int APPLYING = 1;
    public static final int ALLOW = 2;

    public static int parse(String status) {
        return TextUtils.isEmpty(status) ? NO_APPLY : ("allow".equals(status) ? ALLOW : APPLYING);
    }
}
