package com.bellenor.mitangyuyin_20210727.module_login.ui.login

import androidx.lifecycle.MutableLiveData
import com.bellenor.lib_base.base.BaseViewModel
import com.bellenor.lib_base.model.UserBean

class LoginViewModel : BaseViewModel() {
    val phone = MutableLiveData("")
    val password = MutableLiveData("")
    @JvmField val code = MutableLiveData("") // a field: getCode() is the send-code action
    val sendCodeClick = MutableLiveData(true)
    val sendCode = MutableLiveData<Any>()
    val loginValue = MutableLiveData<UserBean>()

    /** Sends a verification code; the button stays off until the countdown ends or sending fails. */
    fun getCode() {
        sendCodeClick.value = false
        post("api/login/send_code", sendCode, "phone" to phone.value)
    }

    fun loginGo() = post("api/login/login", loginValue, "phone" to phone.value, "password" to password.value)

    fun isVerification() =
        post("api/login/register", loginValue, "phone" to phone.value, "password" to password.value, "code" to code.value)

    fun loginGo2(token: String) = post("api/login/one_key_login", loginValue, "sy_token" to token)
}
