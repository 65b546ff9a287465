// Stand-in for RongCloud IMKit's ConversationListFragment: the connected user's private conversations.
package io.rong.imkit.conversationlist;

import android.os.Bundle;
import android.view.*;
import android.widget.*;
import androidx.fragment.app.Fragment;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.utils.RongUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends Fragment {
    private LinearLayout list;
    private final Runnable refresh = this::refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        list = RongUtils.column(requireContext());
        ScrollView sv = new ScrollView(requireContext());
        sv.addView(list);
        return sv;
    }

    @Override
    public void onStart() {
        super.onStart();
        RongIMClient.changeListeners.add(refresh);
        refresh();
    }

    @Override
    public void onStop() {
        RongIMClient.changeListeners.remove(refresh);
        super.onStop();
    }

    // a row per conversation: target id, last text, unread count; a tap asks the listener, else opens it
    private void refresh() {
        list.removeAllViews();
        for (Conversation c : RongIMClient.getConversations()) {
            int n = c.getUnreadMessageCount();
            // Shows the target id, latest text and unread count in brackets, not the name,
            // portrait and time IMKit shows.
            TextView row = RongUtils.row(list, c.getTargetId() + "\n" + RongUtils.text(c.getLatestMessage()) + (n > 0 ? "  (" + n + ")" : ""));
            row.setOnClickListener(v -> {
                ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
                if (l == null || !l.onConversationClick(v.getContext(), v, new BaseUiConversation(c)))
                    RongIM.getInstance().startConversation(v.getContext(), Conversation.ConversationType.PRIVATE, c.getTargetId(), c.getTargetId());
            });
        }
    }
}
