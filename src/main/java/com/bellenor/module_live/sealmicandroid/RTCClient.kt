package com.bellenor.module_live.sealmicandroid

import cn.rongcloud.rtc.api.RCRTCEngine
import cn.rongcloud.rtc.api.RCRTCRoom
import cn.rongcloud.rtc.api.callback.IRCRTCStatusReportListener
import org.greenrobot.eventbus.EventBus

/** The room's RTC wrapper: the audio room, speaker routing, and audio levels posted on EventBus. */
class RTCClient private constructor() {
    private val engine = RCRTCEngine.getInstance()
    private var roomId = ""

    init {
        engine.registerStatusReportListener(object : IRCRTCStatusReportListener() {
            override fun onAudioInputLevel(audioLevel: String?) {
                EventBus.getDefault().post(EventLocalAudioChange(audioLevel ?: "0"))
            }

            override fun onAudioReceivedLevel(audioLevel: HashMap<String, String>?) {
                EventBus.getDefault().post(EventRemoteAudioChange(audioLevel ?: emptyMap()))
            }
        })
    }

    /** The current room; rejoins the last room when none is joined. */
    val rcrtcRoom: RCRTCRoom get() = engine.room ?: join(roomId)

    fun join(rid: String): RCRTCRoom {
        roomId = rid
        engine.joinRoom(rid, null)
        return engine.room
    }

    fun leave() = engine.leaveRoom()

    fun setSpeakerEnable(enable: Boolean) = engine.enableSpeaker(enable)

    companion object {
        private val single by lazy { RTCClient() }

        @JvmStatic
        fun getInstance() = single
    }
}
