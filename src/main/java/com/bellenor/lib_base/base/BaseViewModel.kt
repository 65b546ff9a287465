package com.bellenor.lib_base.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bellenor.lib_base.net.Api
import com.bellenor.lib_base.util.showToast
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

open class BaseViewModel : ViewModel() {
    val error = MutableLiveData<String>()

    /** Posts the answer's data to [live]; an error answer shows the server's message and goes to [error]. */
    fun <T> request(path: String, params: Map<String, Any?>, live: MutableLiveData<T>, type: Type) =
        Api.post<T>(path, params, type, { live.postValue(it) }) {
            it.showToast()
            error.postValue(it)
        }

    inline fun <reified T> post(path: String, live: MutableLiveData<T>, vararg params: Pair<String, Any?>) =
        request(path, mapOf(*params), live, object : TypeToken<T>() {}.type)
}
