package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;

/** Stand-in for the JMessage SDK (not the real library): posted on EventBus when a message arrives. */
public class MessageEvent {
    private final Conversation conversation;

    public MessageEvent(Conversation conversation) { this.conversation = conversation; }

    public Conversation getConversation() { return conversation; }
}
