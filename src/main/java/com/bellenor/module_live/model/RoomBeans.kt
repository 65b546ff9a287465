package com.bellenor.module_live.model

import com.bellenor.lib_base.socket.SocketOpenBoxBean
import com.bellenor.lib_base.socket.SocketSendBeanAll
import com.bellenor.lib_base.socket.SocketSendGiftBean
import com.bellenor.lib_base.socket.SocketUser
import com.bellenor.module_live.ui.room.PushBeanData
import com.orient.tea.barragephoto.model.DataSource
import java.io.Serializable

class EmojiBean : Serializable {
    var id = ""
    var name = ""
    var image = ""
}

/** An emoji as sent: result "1" = a random result shown after [second] seconds. */
class EmojiDetailBean {
    var image = ""
    var second = 2
    var result = "0"
    var result_image = ""
}

/** Another user as seen in a room: is_follow 1 = not followed; user_world_status / user_micro_status 1 = may chat / mic open. */
class OtherUserBean : Serializable {
    var uid = ""
    var nick_name = ""
    var head_pic = ""
    var special_uid = "0"
    var is_follow = 1
    var user_world_status = 1
    var user_micro_status = 1
    var contribution_level_image = ""
    var ry_uid = ""
    var is_manager = 0
}

/** A barrage item: a gift push (action, data) or a box award / global gift (type2). */
class PushBean() : DataSource {
    var action = ""
    var data = PushBeanData()
    var type2 = ""
    var socketOpenBean: SocketOpenBoxBean.Data? = null
    var sendBeanAllSub: SocketSendBeanAll.Data? = null

    constructor(action: String, data: PushBeanData) : this() {
        this.action = action
        this.data = data
    }

    override fun getType() = 1
    override fun getShowTime() = 0L
}

/** A row of the room's message list, also the chatroom message JSON (types 60000-60010). */
class RoomMessageBean() {
    var messageType = ""
    var message = ""
    var nickName = ""
    var user_id = ""
    var contribution_level_image = ""
    var emojiDetailBean: EmojiDetailBean? = null
    var user_info: SocketUser? = null
    var send_gift = SocketSendGiftBean()
    var open_box = SocketOpenBoxBean.Data()
    var gift_data: PushBeanData? = null
    var gift_type = ""
    var charm_level_image = ""
    var duration = ""
    var svga_image = ""
    var svga_name = ""
    var base_image = ""

    constructor(message: String, messageType: String) : this() {
        this.message = message
        this.messageType = messageType
    }

    constructor(message: String, messageType: String, nickName: String, user_id: String, contribution_level_image: String) :
        this(message, messageType) {
        this.nickName = nickName
        this.user_id = user_id
        this.contribution_level_image = contribution_level_image
    }

    constructor(data: PushBeanData, messageType: String, gift_type: String, charm_level_image: String, duration: String,
                svga_image: String, svga_name: String, base_image: String) : this("", messageType) {
        gift_data = data
        this.gift_type = gift_type
        this.charm_level_image = charm_level_image
        this.duration = duration
        this.svga_image = svga_image
        this.svga_name = svga_name
        this.base_image = base_image
    }
}

/** lock_status 2 = muted in this room. */
class UserWorldStatus {
    var lock_status = 1
}

class RoomUserVip {
    var user_vip_level = 0
    var contribution_level_image = ""
    var zq_play_image = ""
}

/** One prize of an opened box; surprise 1 = a big prize. */
class OpenGiftBean {
    var base_image = ""
    var open_num = "1"
    var gift_name = ""
    var gift_price = "0"
    var surprise = 0
}

class BoxJiLuBean {
    var gift_name = ""
    var num = "1"
    var add_time = ""
    var base_image = ""
}

class BoxJiangChiBean {
    var gift_price = "0"
    var gift_name = ""
    var base_image = ""
}

/** gift_type "1" fly, "2" SVGA effect, "3" barrage. */
class GiftBean {
    var id = ""
    var gift_name = ""
    var gift_price = "0"
    var gift_type = "1"
    var base_image = ""
    var play_image = ""
}

class GiftListBean {
    var gift_list = ArrayList<GiftBean>()
}

/** The room's online users, for putting one of them on seat [position] when [manager]. */
class RoomUsersBean(val position: Int, val manager: Boolean, val users: List<OtherUserBean>)

/** The host seat's charm multiplier; "0" = off. */
class CalculatorBean {
    var is_calculator = "0"
}
