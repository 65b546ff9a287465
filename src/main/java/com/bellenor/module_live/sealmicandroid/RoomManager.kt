package com.bellenor.module_live.sealmicandroid

import cn.rongcloud.rtc.api.RCRTCEngine
import com.bellenor.lib_base.base.UserManager
import com.bellenor.lib_base.model.FirstEvent
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation.ConversationType
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.TextMessage
import org.greenrobot.eventbus.EventBus

/** The room's IM and RTC use: chatroom join/quit, room and private messages, mic up/down. */
class RoomManager private constructor() {
    // connects the signed-in user (IM id: ry_uid, else uid) when nobody is connected
    private val im: RongIMClient
        get() = RongIMClient.getInstance().also {
            if (it.currentUserId == null) RongIM.connect(UserManager.user.ry_uid.ifEmpty { UserManager.user.uid.toString() }, null)
        }

    fun sendPrivateMessage(targetUid: String, code: String) = send(targetUid, ConversationType.PRIVATE, TextMessage.obtain(code))

    fun sendChatRoomMessage(rid: String, json: String) = send(rid, ConversationType.CHATROOM, RoomTextMessage(json))

    private fun send(target: String, type: ConversationType, content: MessageContent) =
        im.sendMessage(Message.obtain(target, type, content), null, null, null)

    // the mic's on/off stays as the user set it (imgBimai); leaving the room resets it
    fun micUp(rid: String) = RTCClient.getInstance().join(rid).publishDefaultAudioStream(true)

    fun micDown(rid: String) = RTCClient.getInstance().join(rid).publishDefaultAudioStream(false)

    fun micQuitRoom(rid: String) {
        im.quitChatRoom(rid, null)
        RTCClient.getInstance().leave()
        RCRTCEngine.getInstance().defaultAudioStream.setMicrophoneDisable(false)
    }

    fun audienceJoinRoom(rid: String, contributionLevelImage: String?) = join(rid, false)

    fun audienceJoinRoomMic(rid: String, contributionLevelImage: String?) = join(rid, true)

    // the IM chatroom, then the RTC room (listening, or on the mic), then "10081" (audio routing)
    private fun join(rid: String, mic: Boolean) = im.joinChatRoom(rid, -1, object : RongIMClient.OperationCallback() {
        override fun onSuccess() {
            if (mic) micUp(rid) else RTCClient.getInstance().join(rid)
            EventBus.getDefault().post(FirstEvent("", "10081"))
        }

        override fun onError(e: RongIMClient.ErrorCode?) {}
    })

    companion object {
        private val single by lazy { RoomManager() }

        @JvmStatic
        fun getInstance() = single
    }
}
