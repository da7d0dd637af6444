package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Hyphenate IM SDK (not the real library): sends messages, keeps each user's
 * conversations, and hands messages for the signed-in user to the listeners.
 */
public class EMChatManager {
    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    /** user -> conversation id -> conversation */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    /** messages for users that were not signed in when they came */
    private final Map<String, List<EMMessage>> pending = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Does nothing in this stub, where conversations live only in memory, whereas the SDK loads
     * stored conversations from its local database.
     */
    public void loadAllConversations() {
    }

    /** The conversation of the signed-in user with a user, group or room id, or null. */
    public synchronized EMConversation getConversation(String id) {
        Map<String, EMConversation> mine = conversations.get(client.getCurrentUser());
        return mine == null ? null : mine.get(id);
    }

    /**
     * Finishes synchronously on the calling thread, unlike the SDK, which sends through its server
     * asynchronously; a receiver's copies wait in this process until that user signs in on this
     * client.
     */
    public void sendMessage(EMMessage message) {
        String from = client.getCurrentUser();
        if (from == null || message.getTo() == null) {
            int code = from == null ? EMError.USER_NOT_LOGIN : EMError.MESSAGE_INVALID;
            message.sent(code);
            return;
        }
        synchronized (this) {
            message.setFrom(from);
            message.direct = EMMessage.Direct.SEND;
            if (message.getType() != EMMessage.Type.CMD) conversation(from, message.getTo()).add(message);
            Set<String> targets = new LinkedHashSet<>();
            if (message.getChatType() == EMMessage.ChatType.Chat) {
                targets.add(message.getTo());
            } else if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                EMGroup group = client.groupManager().group(message.getTo());
                // the live screens send their room commands as group messages to the room's id: the room's members get them
                targets.addAll(group != null ? group.getMembers() : client.chatroomManager().members(message.getTo()));
            } else {
                targets.addAll(client.chatroomManager().members(message.getTo()));
            }
            targets.remove(from);
            for (String to : targets) {
                EMMessage copy = message.receivedCopy();
                if (copy.getType() != EMMessage.Type.CMD) conversation(to, copy.conversationId()).add(copy);
                pendingFor(to).add(copy);
            }
        }
        message.sent(0);
    }

    /**
     * Only removes the message from the signed-in user's own conversation, and receivers' copies
     * stay, unlike the SDK, which also recalls it on the other side.
     */
    public void recallMessage(EMMessage message) throws HyphenateException {
        EMConversation conversation = getConversation(message.conversationId());
        if (conversation == null || !conversation.removeMessage(message.getMsgId())) {
            throw new HyphenateException(EMError.MESSAGE_INVALID, "message not found");
        }
    }

    /** Hands the messages kept for the signed-in user to the listeners. */
    void deliverPending() {
        List<EMMessage> mine;
        synchronized (this) {
            List<EMMessage> list = pending.remove(client.getCurrentUser());
            if (list == null || list.isEmpty()) return;
            mine = list;
        }
        List<EMMessage> chat = new ArrayList<>();
        List<EMMessage> cmd = new ArrayList<>();
        for (EMMessage m : mine) (m.getType() == EMMessage.Type.CMD ? cmd : chat).add(m);
        client.post(() -> {
            for (EMMessageListener l : listeners) {
                if (!chat.isEmpty()) l.onMessageReceived(Collections.unmodifiableList(chat));
                if (!cmd.isEmpty()) l.onCmdMessageReceived(Collections.unmodifiableList(cmd));
            }
        });
    }

    private EMConversation conversation(String user, String id) {
        Map<String, EMConversation> map = conversations.computeIfAbsent(user, k -> new HashMap<>());
        return map.computeIfAbsent(id, EMConversation::new);
    }

    private List<EMMessage> pendingFor(String user) {
        return pending.computeIfAbsent(user, k -> new ArrayList<>());
    }
}
