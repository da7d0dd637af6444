package cn.jpush.im.api;

/** Stand-in for the JMessage SDK (not the real library): result callback, 0 = success. */
public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
