// Stand-in for RongCloud IMKit's RongIM (over the RongIMClient stand-in).
package io.rong.imkit;

import android.app.Activity;
import android.content.*;
import android.os.Bundle;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.conversation.RongConversationActivity;
import io.rong.imkit.manager.UnReadMessageManager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongIM {
    private static final RongIM I = new RongIM();
    private static ConversationListBehaviorListener listBehavior;
    private final List<IUnReadMessageObserver> observers = new CopyOnWriteArrayList<>();

    private RongIM() {
        RongIMClient.changeListeners.add(() -> { for (IUnReadMessageObserver o : observers) o.onCountChanged(RongIMClient.getUnreadCount()); });
    }

    public static RongIM getInstance() { return I; }
    public static void connect(String token, RongIMClient.ConnectCallback cb) { RongIMClient.connect(token, cb); }

    /** Told the connected user's unread private message count now and on every change. */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver o, ConversationType... types) {
        // The types are ignored and every stored conversation is counted, here only private ones;
        // IMKit counts only the listed types.
        observers.add(o);
        o.onCountChanged(RongIMClient.getUnreadCount());
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver o) { observers.remove(o); }

    public void startConversation(Context c, ConversationType type, String targetId, String title) {
        Bundle b = new Bundle();
        b.putString("title", title);
        startConversation(c, type, targetId, b);
    }

    public void startConversation(Context c, ConversationType type, String targetId, Bundle extras) {
        // type is ignored: the activity always treats the conversation as private, unlike IMKit.
        Intent i = new Intent(c, RongConversationActivity.class);
        if (extras != null) i.putExtras(extras);
        if (!(c instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i.putExtra("targetId", targetId));
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener l) { listBehavior = l; }
    public static ConversationListBehaviorListener getConversationListBehaviorListener() { return listBehavior; }

    public void getBlacklistStatus(String userId, RongIMClient.ResultCallback<RongIMClient.BlacklistStatus> cb) {
        RongIMClient.getInstance().getBlacklistStatus(userId, cb);
    }

    public void addToBlacklist(String userId, RongIMClient.OperationCallback cb) { RongIMClient.getInstance().addToBlacklist(userId, cb); }
}
