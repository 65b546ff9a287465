// Stand-in for RongCloud RTCLib's RCRTCMicOutputStream: the microphone's on/off state.
package cn.rongcloud.rtc.api.stream;

public class RCRTCMicOutputStream {
    private volatile boolean disabled;

    public void setMicrophoneDisable(boolean disable) { disabled = disable; }
    public boolean isMicrophoneDisable() { return disabled; }
}
