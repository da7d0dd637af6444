package com.hyphenate.chat;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the Hyphenate IM SDK (not the real library): chat rooms and who is in them. */
public class EMChatRoomManager {
    private final EMClient client;
    private final Map<String, Set<String>> rooms = new HashMap<>();
    private final List<EMChatRoomChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMChatRoomManager(EMClient client) {
        this.client = client;
    }

    /**
     * Only records the user in an in-memory room, which is created on first join, whereas the SDK
     * joins a room that must already exist on its server.
     */
    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        String user = client.getCurrentUser();
        if (user == null || roomId == null || roomId.isEmpty()) {
            int code = user == null ? EMError.USER_NOT_LOGIN : EMError.CHATROOM_INVALID_ID;
            client.post(() -> callback.onError(code, "can not join chat room"));
            return;
        }
        synchronized (this) {
            rooms.computeIfAbsent(roomId, k -> new LinkedHashSet<>()).add(user);
        }
        client.post(() -> callback.onSuccess(new EMChatRoom(roomId)));
    }

    public void leaveChatRoom(String roomId) {
        String user = client.getCurrentUser();
        synchronized (this) {
            Set<String> members = rooms.get(roomId);
            if (members == null || !members.remove(user)) return;
        }
        client.post(() -> {
            for (EMChatRoomChangeListener l : listeners) l.onMemberExited(roomId, roomId, user);
        });
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        listeners.add(listener);
    }

    public void removeChatRoomListener(EMChatRoomChangeListener listener) {
        listeners.remove(listener);
    }

    synchronized List<String> members(String roomId) {
        Set<String> members = rooms.get(roomId);
        return members == null ? new ArrayList<>() : new ArrayList<>(members);
    }
}
