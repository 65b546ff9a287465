// Stand-in for RongCloud RTCLib's RCRTCRoom: a joined audio room's remote-mute and publish state.
package cn.rongcloud.rtc.api;

public class RCRTCRoom {
    private final String roomId;
    private volatile boolean remoteMuted, published;

    RCRTCRoom(String roomId) { this.roomId = roomId; }
    public String getRoomId() { return roomId; }
    public void muteAllRemoteAudio(boolean mute) { remoteMuted = mute; }
    public boolean isRemoteAudioMuted() { return remoteMuted; }
    /** Stand-in: publish (true) or unpublish the default audio stream. */
    public void publishDefaultAudioStream(boolean on) { published = on; }
    public boolean isDefaultAudioStreamPublished() { return published; }
}
