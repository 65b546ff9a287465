package com.bellenor.module_live.ui.room

import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.bellenor.lib_base.base.UserManager
import com.bellenor.module_live.model.RoomMessageBean
import com.bellenor.module_live.model.RoomUserVip
import com.bellenor.module_live.sealmicandroid.RoomManager

/**直播间VIP信息改变监听**/
internal class AdminRoomVipObserver(val activity: AdminRoomActivity) : Observer<RoomUserVip> {
    override fun onChanged(value: RoomUserVip) {
        // Every emission adds another entry message for the local user; the name and uid come from
        // UserManager, and only the level image comes from value.
        activity.roomMessageAdapter.data.add(
            RoomMessageBean(
                "进入了直播间",
                "60001",
                UserManager.user.nick_name,
                UserManager.user.uid.toString(),
                value.contribution_level_image
            )
        )
        activity.roomMessageAdapter.notifyDataSetChanged()
        //进入聊天室
        if (activity.isFangzhu) {
            RoomManager.getInstance()
                .audienceJoinRoomMic(activity.rid, value.contribution_level_image)
            activity.bottomImgShow(true)
        } else {
            RoomManager.getInstance()
                .audienceJoinRoom(activity.rid, value.contribution_level_image)
        }
        // Checks the headset on a new thread after the join call.
        AdminRoomWiredThread(this).start()
        // With an entrance effect, it is played locally and also broadcast as a 60011 chat message
        // that carries the image in its message field; receivers play it.
        if (value.zq_play_image.isNotEmpty()) {
            activity.playVIPTX(value.zq_play_image)

            val roomMsg = RoomMessageBean()
            roomMsg.messageType = "60011"
            roomMsg.user_id = UserManager.user.uid.toString()
            roomMsg.message = value.zq_play_image
            RoomManager.getInstance().sendChatRoomMessage(activity.rid, Gson().toJson(roomMsg))
        }
    }
}
