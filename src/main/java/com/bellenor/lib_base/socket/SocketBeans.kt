package com.bellenor.lib_base.socket

import com.bellenor.lib_base.model.McListBean
import com.google.gson.JsonElement

/** Envelope of every room push: 210 online, 301 seats, 302 gifts, 303/304 box, 306 global gift. */
class SocketBean {
    var code = 0
    var data: JsonElement? = null
}

class SocketNumBean {
    var onilne_num = "0"
}

class SocketMicBean {
    var data = McListBean()
}

class SocketUser {
    var uid = ""
    var nick_name = ""
}

class SocketSendGiftBean {
    var location = ""
    var send_user_info = SocketUser()
    var recived_user_info = SocketUser()
    var gift_name = ""
    var num = "1"
    var base_image = ""
    var play_image = ""
    var gift_type = "0"
}

class SocketSendBean {
    var data = ArrayList<SocketSendGiftBean>()
}

class SocketSendBeanAll {
    var data = Data()

    class Data {
        var room_info = Room()
        var gift_list = ArrayList<SocketSendGiftBean>()
    }

    class Room {
        var rid = ""
        var room_name = ""
    }
}

class SocketOpenBoxBean {
    var data = Data()

    class Data {
        var user_info = SocketUser()
        var gift_list = ArrayList<Gift>()
    }

    class Gift {
        var type_name = ""
        var gift_name = ""
        var gift_price = "0"
        var open_num = "1"
        var base_image = ""
    }
}
