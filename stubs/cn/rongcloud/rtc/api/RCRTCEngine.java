// Stand-in for RongCloud RTCLib's RCRTCEngine: a plain audio device (state kept, levels reported as given).
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.api.callback.*;
import cn.rongcloud.rtc.api.stream.RCRTCMicOutputStream;
import java.util.HashMap;

public class RCRTCEngine {
    private static final RCRTCEngine I = new RCRTCEngine();
    private final RCRTCMicOutputStream mic = new RCRTCMicOutputStream();
    private volatile RCRTCRoom room;
    private volatile boolean speaker = true;
    private volatile IRCRTCStatusReportListener reporter;

    public static RCRTCEngine getInstance() { return I; }
    public RCRTCMicOutputStream getDefaultAudioStream() { return mic; }
    public RCRTCRoom getRoom() { return room; }
    public void leaveRoom() { room = null; }
    public void enableSpeaker(boolean on) { speaker = on; }
    public boolean isSpeakerEnabled() { return speaker; }
    public void registerStatusReportListener(IRCRTCStatusReportListener l) { reporter = l; }

    /** Joins roomId, leaving another room; a joined room is kept. */
    public synchronized void joinRoom(String roomId, IRCRTCResultDataCallback<RCRTCRoom> cb) {
        if (room == null || !room.getRoomId().equals(roomId)) room = new RCRTCRoom(roomId);
        if (cb != null) cb.onSuccess(room);
    }

    /** Stand-in: the device measured these levels (local input; remote user id -> level). */
    public void reportAudioLevels(String local, HashMap<String, String> remote) {
        IRCRTCStatusReportListener l = reporter;
        if (l != null && local != null) l.onAudioInputLevel(local);
        if (l != null && remote != null) l.onAudioReceivedLevel(remote);
    }
}
