// Stand-in for RongCloud IMKit's RongConversationActivity: one private conversation (title, messages, input).
package io.rong.imkit.conversation;

import android.app.Activity;
import android.os.Bundle;
import android.widget.*;
import io.rong.imkit.utils.RongUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongConversationActivity extends Activity {
    private String target;
    private LinearLayout messages;
    private final Runnable refresh = this::refresh;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        target = getIntent().getStringExtra("targetId");
        String title = getIntent().getStringExtra("title");
        LinearLayout root = RongUtils.column(this), bar = new LinearLayout(this);
        RongUtils.row(root, title == null ? target : title);
        ScrollView sv = new ScrollView(this);
        sv.addView(messages = RongUtils.column(this));
        root.addView(sv, new LinearLayout.LayoutParams(-1, 0, 1));
        EditText input = new EditText(this);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String s = input.getText().toString().trim();
            if (s.isEmpty()) return;
            input.setText("");
            // Sent as private with no callback, so a send refused by a blacklist shows nothing,
            // where IMKit marks the message as failed.
            RongIMClient.getInstance().sendMessage(Message.obtain(target, ConversationType.PRIVATE, TextMessage.obtain(s)), null, null, null);
        });
        bar.addView(input, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(send);
        root.addView(bar);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RongIMClient.changeListeners.add(refresh);
        refresh();
    }

    @Override
    protected void onPause() {
        RongIMClient.changeListeners.remove(refresh);
        super.onPause();
    }

    // an open conversation has nothing unread
    private void refresh() {
        RongIMClient.clearUnread(target);
        messages.removeAllViews();
        for (Message m : RongIMClient.getHistory(ConversationType.PRIVATE, target))
            RongUtils.row(messages, m.getSenderUserId() + ": " + RongUtils.text(m.getContent()));
    }
}
