// Stand-in for RongCloud RTCLib's IRCRTCStatusReportListener (audio levels).
package cn.rongcloud.rtc.api.callback;

import java.util.HashMap;

public abstract class IRCRTCStatusReportListener {
    public void onAudioInputLevel(String audioLevel) {}
    public void onAudioReceivedLevel(HashMap<String, String> audioLevel) {}
}
