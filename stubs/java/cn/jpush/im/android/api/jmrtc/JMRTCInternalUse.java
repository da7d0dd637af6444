package cn.jpush.im.android.api.jmrtc;

import android.content.Context;

/** Stand-in for the JMessage SDK (not the real library): the application context the SDK keeps. */
public class JMRTCInternalUse {
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
