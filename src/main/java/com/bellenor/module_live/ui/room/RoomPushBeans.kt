package com.bellenor.module_live.ui.room

import com.google.gson.JsonObject

/** A received chatroom message: {"content": <the RoomMessageBean JSON object>}. */
class IMMessageBean {
    var content: JsonObject? = null
}

/** A room gift push (action "room_give_gift"); gift_type "3" also runs as a barrage. */
class PushBeanData {
    var gift_type = ""
    var charm_level_image = ""
    var duration = ""
    var svga_image = ""
    var svga_name = ""
    var base_image = ""
    var send_nick_name = ""
    var receive_nick_name = ""
    var gift_name = ""
}
