/*
 * Describes one chat-list entry, pairing a user's or group's identity with a Hyphenate
 * EMConversation and a long time. Comparable uses that time for ordering.
 */
package com.syvovan.students.https.entity;

import com.hyphenate.chat.EMConversation;

public class ChatUserInfoItemBean implements Comparable<ChatUserInfoItemBean> {


    public String userId;
    public String username;
    public String truename;
    public String avatarUrl;


    public boolean isGroupChat = false;//默认非群聊
    public String groupId;
    public EMConversation emConversation;
    public long time;

    @Override
    public String toString() {
        // The time field is left out of this text.
        return "ChatUserInfoItemBean{" +
                "userId='" + userId + '\'' +
                ", username='" + username + '\'' +
                ", truename='" + truename + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", isGroupChat=" + isGroupChat +
                ", groupId=" + groupId +
                ", emConversation=" + emConversation +
                '}';
    }

    //    按时间从小到大
    @Override
    public int compareTo(ChatUserInfoItemBean s) {
        // Long.compare avoids the overflow that subtracting two longs and casting the result to
        // int could hit. Equal times return 0, so those entries count as equal.
        return Long.compare(this.time, s.time);
    }
}
