// The Robolectric host's part of the device: ARouter's dex-scan cache, and the app's server and IM server (stand-ins).
package stub.host

import android.view.WindowManagerGlobal
import com.bellenor.lib_base.App
import com.bellenor.lib_base.net.Api
import com.bellenor.mitangyuyin_20210727.BuildConfig
import stub.server.StubServer

class HostApp : App() {
    override fun onCreate() {
        // ARouter finds its own classes by scanning the APK's dex, which this host has not: fill its cache.
        getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
            .putStringSet("ROUTER_MAP", setOf(
                "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$arouterapi",
                "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$arouterapi"))
            .putString("LAST_VERSION_NAME", BuildConfig.VERSION_NAME)
            .putInt("LAST_VERSION_CODE", BuildConfig.VERSION_CODE)
            .commit()
        // ARouter keeps the first Application it was given; each test's host makes a new one.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, this)
        Api.baseUrl = StubServer.start().baseUrl
        io.rong.imlib.RongIMClient.reset()
        super.onCreate()
    }

    // Robolectric ends each test here. Windows left open would be laid out again by a late callback
    // (an image or an answer arriving) while the next test starts, before its application exists.
    override fun onTerminate() {
        WindowManagerGlobal.getInstance().run { windowViews.toList().forEach { removeView(it, true) } }
        super.onTerminate()
    }
}
