// Stand-in for RongCloud IMLib's Message. A received private message's targetId is its sender.
package io.rong.imlib.model;

/**
 * Carries no message id, direction or times, unlike IMLib's Message.
 */
public class Message {
    private String targetId, senderUserId;
    private Conversation.ConversationType conversationType;
    private MessageContent content;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message m = new Message();
        m.targetId = targetId;
        m.conversationType = type;
        m.content = content;
        return m;
    }

    public String getTargetId() { return targetId; }
    public Conversation.ConversationType getConversationType() { return conversationType; }
    public String getSenderUserId() { return senderUserId; }
    public void setSenderUserId(String id) { senderUserId = id; }
    public MessageContent getContent() { return content; }
}
