// Stand-in for RongCloud IMKit's BaseUiConversation.
package io.rong.imkit.conversationlist.model;

import io.rong.imlib.model.Conversation;

public class BaseUiConversation {
    public Conversation mCore;

    public BaseUiConversation(Conversation core) { mCore = core; }
}
