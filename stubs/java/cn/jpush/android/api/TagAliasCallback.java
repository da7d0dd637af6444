package cn.jpush.android.api;

import java.util.Set;

/** Stand-in for the JPush SDK (not the real library). */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
