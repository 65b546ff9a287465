package com.bellenor.lib_base.socket;

import java.net.URI;
import org.java_websocket.client.WebSocketClient;

/** The room socket; each screen supplies the callbacks. */
public abstract class JWebSocketClient extends WebSocketClient {
    public JWebSocketClient(URI serverUri) {
        super(serverUri);
    }
}
