// Stand-in for RongCloud IMLib's RongIMClient: this device's IM client plus the in-process "IM server" hub.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import io.rong.imlib.model.*;
import io.rong.imlib.model.Conversation.ConversationType;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongIMClient {
    private static final RongIMClient I = new RongIMClient();
    private static volatile String me;
    private static OnReceiveMessageListener receiver;
    private static final Map<String, Set<String>> rooms = new HashMap<>(), blacklists = new HashMap<>();
    private static final Map<String, List<Message>> history = new HashMap<>(); // room id or "a|b" user pair
    private static final Map<String, LinkedHashMap<String, Conversation>> convs = new HashMap<>(); // owner -> peer
    /** Stand-in: run on the main thread after every change of the private conversations. */
    public static final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();

    public static RongIMClient getInstance() { return I; }

    /** Stand-in: a fresh IM server (each test's host starts one). */
    public static void reset() {
        synchronized (I) { me = null; receiver = null; rooms.clear(); blacklists.clear(); history.clear(); convs.clear(); }
    }

    /** Stand-in: the token is the user id. */
    public static void connect(String token, ConnectCallback cb) {
        me = token;
        changed();
        if (cb != null) cb.onSuccess(token);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener l) { receiver = l; }
    public String getCurrentUserId() { return me; }
    /**
     * count is ignored; IMLib uses it for how many recent room messages to fetch on joining.
     */
    public void joinChatRoom(String roomId, int count, OperationCallback cb) { op(rooms, roomId, me, true, cb); }
    public void quitChatRoom(String roomId, OperationCallback cb) { op(rooms, roomId, me, false, cb); }
    public void addToBlacklist(String userId, OperationCallback cb) { op(blacklists, me, userId, true, cb); }

    private static void op(Map<String, Set<String>> m, String key, String member, boolean add, OperationCallback cb) {
        boolean ok = me != null;
        if (ok) synchronized (I) { if (add) set(m, key).add(member); else set(m, key).remove(member); }
        if (cb != null) { if (ok) cb.onSuccess(); else cb.onError(ErrorCode.UNKNOWN); }
    }

    public void getBlacklistStatus(String userId, ResultCallback<BlacklistStatus> cb) {
        if (me == null) { cb.onError(ErrorCode.UNKNOWN); return; }
        boolean in;
        synchronized (I) { in = set(blacklists, me).contains(userId); }
        cb.onSuccess(in ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST);
    }

    /**
     * pushContent and pushData are ignored; no push notification is made.
     */
    public void sendMessage(Message m, String pushContent, String pushData, IRongCallback.ISendMessageCallback cb) {
        String u = me, t = m.getTargetId();
        // Every type but CHATROOM, GROUP included, is handled as private.
        boolean priv = m.getConversationType() != ConversationType.CHATROOM;
        m.setSenderUserId(u);
        ErrorCode err = null;
        synchronized (I) {
            if (u == null) err = ErrorCode.UNKNOWN;
            else if (!priv) { if (set(rooms, t).contains(u)) list(t).add(m); else err = ErrorCode.NOT_IN_CHATROOM; }
            else if (set(blacklists, t).contains(u)) err = ErrorCode.REJECTED_BY_BLACKLIST;
            else record(u, t, m);
        }
        if (err == null && priv) changed();
        if (cb != null) { if (err == null) cb.onSuccess(m); else cb.onError(m, err); }
    }

    /** Stand-in: the server's push of another user's message to this device (private: targetId = sender). */
    public static void deliver(Message m) {
        String u = me, t = m.getTargetId();
        boolean push, priv = m.getConversationType() != ConversationType.CHATROOM;
        if (m.getSenderUserId() == null) m.setSenderUserId(t);
        synchronized (I) {
            if (!priv) { list(t).add(m); push = set(rooms, t).contains(u); }
            else if (push = u != null && !set(blacklists, u).contains(m.getSenderUserId())) record(m.getSenderUserId(), u, m);
        }
        if (!push) return;
        // left is always 0, where IMLib passes how many messages of the batch still follow.
        main(() -> { if (receiver != null) receiver.onReceived(m, 0); });
        if (priv) changed();
    }

    /** Stand-in: the connected user's private conversations, latest first. */
    public static List<Conversation> getConversations() {
        List<Conversation> l;
        synchronized (I) { l = new ArrayList<>(conv(me).values()); }
        Collections.reverse(l);
        return l;
    }

    /** Stand-in: a chatroom's history, or the connected user's private conversation with targetId. */
    public static List<Message> getHistory(ConversationType type, String targetId) {
        synchronized (I) { return new ArrayList<>(list(type == ConversationType.CHATROOM ? targetId : pair(me, targetId))); }
    }

    public static int getUnreadCount() {
        int n = 0;
        synchronized (I) { for (Conversation c : conv(me).values()) n += c.getUnreadMessageCount(); }
        return n;
    }

    public static void clearUnread(String targetId) {
        synchronized (I) {
            Conversation c = conv(me).get(targetId);
            if (c == null || c.getUnreadMessageCount() == 0) return;
            c.setUnreadMessageCount(0);
        }
        changed();
    }

    // a private message: both sides' conversations move up, the receiver's unread grows
    private static void record(String from, String to, Message m) {
        list(pair(from, to)).add(m);
        for (String[] p : new String[][]{{from, to}, {to, from}}) {
            Conversation c = conv(p[0]).remove(p[1]);
            if (c == null) c = new Conversation(p[1]);
            c.setLatestMessage(m.getContent());
            if (p[0].equals(to)) c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
            conv(p[0]).put(p[1], c);
        }
    }

    private static String pair(String a, String b) { return String.valueOf(a).compareTo(String.valueOf(b)) < 0 ? a + "|" + b : b + "|" + a; }
    private static LinkedHashMap<String, Conversation> conv(String owner) { return convs.computeIfAbsent(String.valueOf(owner), k -> new LinkedHashMap<>()); }
    private static List<Message> list(String key) { return history.computeIfAbsent(key, k -> new ArrayList<>()); }
    private static Set<String> set(Map<String, Set<String>> m, String key) { return m.computeIfAbsent(key, k -> new HashSet<>()); }
    private static void changed() { main(() -> { for (Runnable r : changeListeners) r.run(); }); }

    private static void main(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run(); else new Handler(Looper.getMainLooper()).post(r);
    }

    public static abstract class ResultCallback<T> { public abstract void onSuccess(T t); public abstract void onError(ErrorCode e); }
    public static abstract class OperationCallback { public abstract void onSuccess(); public abstract void onError(ErrorCode e); }
    public static abstract class ConnectCallback { public abstract void onSuccess(String userId); public abstract void onError(ErrorCode e); }
    public interface OnReceiveMessageListener { boolean onReceived(Message message, int left); }
    /**
     * Only three codes and no numeric values, unlike IMLib's many codes with getValue.
     */
    public enum ErrorCode { UNKNOWN, NOT_IN_CHATROOM, REJECTED_BY_BLACKLIST }

    public enum BlacklistStatus {
        IN_BLACK_LIST, NOT_IN_BLACK_LIST;
        public int getValue() { return ordinal(); }
    }
}
