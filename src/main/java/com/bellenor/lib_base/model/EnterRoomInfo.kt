package com.bellenor.lib_base.model

import java.io.Serializable

/** A room as the user enters it (the server's room info for this user). */
class EnterRoomInfo : Serializable {
    var rid = ""
    var room_name = ""
    var room_welcome = ""
    var room_intro = ""
    var room_background_image = ""
    var room_owner_uid = ""
    var is_show_microphone = 1
    var is_collect = "1"
    var enter_user_type = "5"
}
