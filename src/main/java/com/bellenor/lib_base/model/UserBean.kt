package com.bellenor.lib_base.model

import org.litepal.crud.LitePalSupport

/** The login record (one stored row) and the signed-in user's profile. */
class UserBean : LitePalSupport() {
    var uid = 0
    var nick_name = ""
    var head_pic = ""
    var phone = ""
    var token = ""
    var ry_uid = ""
    var sex = ""
    var age = ""
}
