/*
 * Fixed identity plus package-private message state; resetUnreadCount zeroes the count and always
 * returns true.
 */
package cn.jpush.im.android.api.model;

import java.io.File;

import cn.jpush.im.android.api.enums.ConversationType;

/** Stand-in for the JMessage SDK (not the real library): one chat with its latest message and unread count. */
public class Conversation {
    private final ConversationType type;
    private final String targetId;
    private final String targetAppKey;
    private final String title;
    String latestText = "";
    long lastMsgDate;
    int unReadMsgCnt;

    public Conversation(ConversationType type, String targetId, String targetAppKey, String title) {
        this.type = type;
        this.targetId = targetId;
        this.targetAppKey = targetAppKey;
        this.title = title;
    }

    public ConversationType getType() { return type; }

    public String getTargetId() { return targetId; }

    public String getTargetAppKey() { return targetAppKey; }

    public String getTitle() { return title; }

    public File getAvatarFile() { return null; }

    public String getLatestText() { return latestText; }

    public long getLastMsgDate() { return lastMsgDate; }

    public int getUnReadMsgCnt() { return unReadMsgCnt; }

    public boolean resetUnreadCount() {
        unReadMsgCnt = 0;
        return true;
    }
}
