package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the JPush SDK (not the real library): push is a cloud service; this device's alias and tags are kept
 * here and the callback answers 0 (set).
 */
public class JPushInterface {
    private static String alias;
    private static final Set<String> tags = new LinkedHashSet<>();
    /** Push is never stopped here. */
    public static void resumePush(Context context) {
    }

    /**
     * This answers 0 at once; JPush replies only after its server does.
     */
    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        callback.gotResult(0, alias, tags);
    }

    public static void deleteAlias(Context context, int sequence) { alias = null; }

    public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
        tags.clear();
        tags.addAll(newTags);
        callback.gotResult(0, alias, tags);
    }
}
