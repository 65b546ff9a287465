// Stand-in for RongCloud IMLib's Conversation (a private conversation of the connected user).
package io.rong.imlib.model;

/**
 * Holds no conversation type, title or times, unlike IMLib's Conversation.
 */
public class Conversation {
    public enum ConversationType { NONE, PRIVATE, GROUP, CHATROOM, SYSTEM }

    private final String targetId;
    private int unreadMessageCount;
    private MessageContent latestMessage;

    public Conversation(String targetId) { this.targetId = targetId; }
    public String getTargetId() { return targetId; }
    public int getUnreadMessageCount() { return unreadMessageCount; }
    public void setUnreadMessageCount(int n) { unreadMessageCount = n; }
    public MessageContent getLatestMessage() { return latestMessage; }
    public void setLatestMessage(MessageContent c) { latestMessage = c; }
}
