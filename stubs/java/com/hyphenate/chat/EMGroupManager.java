package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Hyphenate IM SDK (not the real library): chat groups. */
public class EMGroupManager {
    private final EMClient client;
    private final Map<String, EMGroup> groups = new HashMap<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    /**
     * Does nothing in this stub, whereas the SDK loads stored groups from its local database.
     */
    public void loadAllGroups() {
    }

    public synchronized EMGroup getGroupFromServer(String groupId, boolean fetchMembers) throws HyphenateException {
        if (client.getCurrentUser() == null) throw new HyphenateException(EMError.USER_NOT_LOGIN, "User is not logged in");
        EMGroup group = groups.get(groupId);
        if (group == null) throw new HyphenateException(EMError.GROUP_INVALID_ID, "group not found");
        return group;
    }

    synchronized EMGroup group(String groupId) {
        return groups.get(groupId);
    }
}
