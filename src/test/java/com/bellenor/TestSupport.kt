package com.bellenor

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.bellenor.lib_base.App
import com.bellenor.lib_base.base.UserManager
import com.bellenor.lib_base.model.EnterRoomInfo
import com.bellenor.lib_base.model.UserBean
import com.bellenor.lib_base.net.Api
import com.bellenor.module_live.ui.room.AdminRoomActivity
import java.util.concurrent.ThreadPoolExecutor
import org.junit.Assert.fail
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Runs the main looper until [done] holds: the app's requests answer on other threads. */
fun waitFor(timeoutMs: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) fail("timed out")
        Thread.sleep(20)
    }
}

/** One request to the server stand-in, answered synchronously (null for an error answer). */
inline fun <reified T> call(path: String, vararg params: Pair<String, Any?>): T? {
    val box = MutableLiveData<Pair<T?, Boolean>>()
    Api.post<T>(path, mapOf(*params), T::class.java, { box.postValue(it to true) }) { box.postValue(null to true) }
    waitFor { box.value != null }
    return box.value!!.first
}

/** Signs in as a seeded user the way the login screen ends: one login record stored, UserManager loaded. */
fun signIn(phone: String): UserBean {
    val user = call<UserBean>("api/login/login", "phone" to phone, "password" to "123456")!!
    LitePal.deleteAll(UserBean::class.java)
    user.save()
    UserManager.initData()
    return user
}

/** Enters room [rid] as the signed-in user, as UserHomePageViewModel.enterRoom does. */
fun openRoom(rid: String): ActivityController<AdminRoomActivity> {
    waitFor { App.config.value != null }
    val info = call<EnterRoomInfo>("api/room/room_info", "rid" to rid, "password" to "")!!
    val intent = Intent(RuntimeEnvironment.getApplication(), AdminRoomActivity::class.java).putExtra("enterRoom", info)
    val room = Robolectric.buildActivity(AdminRoomActivity::class.java, intent).setup()
    // Entered once the seats and the VIP entry have come and no request (a late one of the last test too) is running.
    val requests = Api::class.java.getDeclaredField("pool").apply { isAccessible = true }.get(null) as ThreadPoolExecutor
    waitFor { requests.activeCount == 0 && room.get().viewModel.run { mcListBean.value != null && roomUserVip.value != null } }
    return room
}
