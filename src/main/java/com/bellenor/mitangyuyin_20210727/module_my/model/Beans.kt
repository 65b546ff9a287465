package com.bellenor.mitangyuyin_20210727.module_my.model

import java.io.Serializable

/** A user's home page as the requester sees it (is_follow "2" = followed; rid "0" = no room). */
class UserHomeBean : Serializable {
    var uid = ""
    var special_uid = "0"
    var nick_name = ""
    var head_pic = ""
    var sex = ""
    var age = ""
    var is_follow = "1"
    var user_room_rid = "0"
    var user_charm_contribution_info = CharmInfo()
    var user_room_visitor = RoomVisitor()
    val relation: RelationBean? = null

    class CharmInfo : Serializable {
        var contribution_level_image = ""
        var charm_level_image = ""
    }

    class RoomVisitor : Serializable {
        var rid = "0"
        var room_name = ""
    }
}

/** A relation with another user (that user's uid, name, avatar); type "1" 真爱, "2" 守护, "3" 知己. */
class RelationBean : Serializable {
    var uid = ""
    var nick_name = ""
    var head_pic = ""
    var type = ""
    val typeName get() = when (type) { "1" -> "真爱"; "2" -> "守护"; "3" -> "知己"; else -> "" }
}

class UserAlbumsList {
    var id = 0
    var image = ""
}

class PostBean {
    var id = 0
    var content = ""
    var add_time = ""
}
