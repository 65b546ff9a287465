// Stand-in for RongCloud IMLib's TextMessage: encodes as {"content":text}.
package io.rong.message;

import com.google.gson.JsonObject;
import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {
    private final JsonObject json = new JsonObject();

    public static TextMessage obtain(String text) {
        TextMessage m = new TextMessage();
        m.json.addProperty("content", text);
        return m;
    }

    /**
     * A null text is stored as JSON null, so this throws, whereas IMLib's TextMessage just returns
     * null.
     */
    public String getContent() { return json.get("content").getAsString(); }
    @Override public byte[] encode() { return json.toString().getBytes(); }
}
