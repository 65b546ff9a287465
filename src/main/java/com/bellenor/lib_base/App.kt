package com.bellenor.lib_base

import android.app.Activity
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.bellenor.lib_base.base.UserManager
import com.bellenor.lib_base.net.Api
import com.google.gson.reflect.TypeToken
import org.litepal.LitePal

open class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        LitePal.initialize(this)
        ARouter.init(this)
        // The modules' route tables, as ARouter's processor would generate them.
        for (name in ROUTE_GROUPS) ARouter.getInstance().addRouteGroup(Class.forName(name).newInstance() as IRouteGroup)
        UserManager.initData()
        Api.post<ConfigBean>("api/index/config", emptyMap(), object : TypeToken<ConfigBean>() {}.type, { configBean = it; config.postValue(it) }) {}
    }

    companion object {
        val ROUTE_GROUPS = arrayOf("com.bellenor.mitangyuyin_20210727.AppRoutes", "com.bellenor.module_live.LiveRoutes")
        lateinit var instance: App
        lateinit var configBean: ConfigBean
        val config = MutableLiveData<ConfigBean>()
        var start = false
        var top = false
        var roomActivity: Activity? = null
    }
}

class ConfigBean {
    var websocket_server_address = ""
}
