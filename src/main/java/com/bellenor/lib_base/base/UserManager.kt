package com.bellenor.lib_base.base

import com.bellenor.lib_base.model.UserBean
import com.bellenor.lib_base.net.Api
import io.rong.imkit.RongIM
import org.litepal.LitePal

/** The signed-in user: the last login record stored by LitePal. */
object UserManager {
    @JvmField var user = UserBean()

    fun getUser(): UserBean = user

    fun initData() {
        user = LitePal.findLast(UserBean::class.java) ?: UserBean()
        Api.token = user.token
        if (user.token.isNotEmpty()) RongIM.connect(user.ry_uid, null)
    }
}
