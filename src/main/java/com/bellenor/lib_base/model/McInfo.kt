package com.bellenor.lib_base.model

/** One seat: mc_status 1 locked, 2 free, 3 taken. */
class McInfo {
    var mc_status = 2
    var mc_user_info = McUserInfo()

    class McUserInfo {
        var uid = ""
        var nick_name = ""
        var head_pic = ""
        var charm_value = "0"
        var is_forbid_micro = 1
        var avatar_play_image = ""
        var avatar_base_image = ""
        var micro_play_image = ""
    }
}

/** The seat list: the host seat and the other seats in order. */
class McListBean {
    var host_info = McInfo()
    var mc_list = ArrayList<McInfo>()
}
