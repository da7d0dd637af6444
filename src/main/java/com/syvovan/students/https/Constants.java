/*
 * Shared constants: an avatar request code and an app identifier string.
 */
package com.syvovan.students.https;

public class Constants {
    public static final int REQUEST_CODE_AVATAR = 9999;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
