package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;

/** Stand-in for the JMessage SDK (not the real library). */
public abstract class GetUserInfoCallback {
    public abstract void gotResult(int responseCode, String responseMessage, UserInfo info);
}
