// Stand-in for the RongCloud IMKit SDK: one row of the conversation list.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class UIConversation {

    private Conversation.ConversationType conversationType;
    private UnreadRemindType unreadType;

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setUnreadType(UnreadRemindType type) {
        this.unreadType = type;
    }

    public enum UnreadRemindType {
        REMIND_ONLY
    }
}
