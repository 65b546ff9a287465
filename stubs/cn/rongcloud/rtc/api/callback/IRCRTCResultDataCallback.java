// Stand-in for RongCloud RTCLib's IRCRTCResultDataCallback (the stand-in never fails).
package cn.rongcloud.rtc.api.callback;

public interface IRCRTCResultDataCallback<T> {
    void onSuccess(T data);
}
