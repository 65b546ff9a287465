// Stand-in for RongCloud IMKit's RongUtils, plus view helpers of the stand-in screens.
package io.rong.imkit.utils;

import android.content.Context;
import android.content.res.Resources;
import android.widget.*;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class RongUtils {
    public static int dip2px(float dp) { return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f); }

    /** The text a row shows for a message body. */
    public static String text(MessageContent c) {
        return c instanceof TextMessage ? ((TextMessage) c).getContent() : c == null ? "" : new String(c.encode());
    }

    public static LinearLayout column(Context c) {
        LinearLayout l = new LinearLayout(c);
        l.setOrientation(LinearLayout.VERTICAL);
        return l;
    }

    /** A padded text row added to parent. */
    public static TextView row(LinearLayout parent, String text) {
        TextView t = new TextView(parent.getContext());
        int p = dip2px(10);
        t.setPadding(p, p, p, p);
        t.setText(text);
        parent.addView(t);
        return t;
    }
}
