/*
 * Holds a user's home-page state and sends its requests. Loading, following and unfollowing each
 * post the uid to an endpoint, and the reply is written to the matching LiveData that the page
 * observes. Entering a room skips LiveData and starts AdminRoomActivity straight from the reply.
 */
package com.bellenor.mitangyuyin_20210727.module_my.homepage

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.bellenor.lib_base.base.BaseViewModel
import com.bellenor.lib_base.model.EnterRoomInfo
import com.bellenor.lib_base.net.Api
import com.bellenor.lib_base.util.showToast
import com.bellenor.mitangyuyin_20210727.module_my.model.UserHomeBean
import com.bellenor.module_live.ui.room.AdminRoomActivity

class UserHomePageViewModel : BaseViewModel() {
    val userData = MutableLiveData<UserHomeBean>()
    val followData = MutableLiveData<Any>()
    val cancelFollowData = MutableLiveData<Any>()
    /**
     * Has no writer in this class; whoever shows the tabs sets it.
     */
    val selectTab = MutableLiveData<Int>()

    fun loadData(uid: String) = post("api/user/home", userData, "uid" to uid)

    /**
     * Shares its name with the followData field: followData(uid) sends the request, while
     * followData without arguments is the LiveData that receives the reply.
     */
    fun followData(uid: String) = post("api/user/follow", followData, "uid" to uid)

    fun cancelFollowData(uid: String) = post("api/user/unfollow", cancelFollowData, "uid" to uid)

    /** Asks for the room as this user enters it, then opens it; a refusal only shows the server's message. */
    fun enterRoom(rid: String, pwd: String, activity: Activity) =
        Api.post<EnterRoomInfo>("api/room/room_info", mapOf("rid" to rid, "password" to pwd), EnterRoomInfo::class.java, { info ->
            activity.runOnUiThread { activity.startActivity(Intent(activity, AdminRoomActivity::class.java).putExtra("enterRoom", info)) }
        }) { it.showToast() }
}
