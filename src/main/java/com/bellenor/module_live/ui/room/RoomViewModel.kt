/*
 * Holds a voice room's LiveData and the requests that fill them. Most calls go through
 * BaseViewModel.post with the LiveData that receives the reply; several write to the private done,
 * whose replies nothing observes. loadMcListInfo and getRoomUsers use the local get helper, which
 * reshapes the reply before posting it. Some calls take rid as a parameter; calculator,
 * user_up_micro, user_down_micro and get_room_emoji_info read it from roomInfo instead, so
 * roomInfo needs a value first or they send an empty rid.
 */
package com.bellenor.module_live.ui.room

import androidx.lifecycle.MutableLiveData
import com.bellenor.lib_base.base.BaseViewModel
import com.bellenor.lib_base.model.EnterRoomInfo
import com.bellenor.lib_base.model.McInfo
import com.bellenor.lib_base.model.McListBean
import com.bellenor.lib_base.net.Api
import com.bellenor.lib_base.util.showToast
import com.bellenor.module_live.model.*
import com.google.gson.reflect.TypeToken

/** The voice room's state and its requests (room, gifts, box, emoji). */
class RoomViewModel : BaseViewModel() {
    /**
     * The room being shown; the source of rid for calls without a rid parameter and of
     * is_show_microphone for loadMcListInfo. This class never writes it.
     */
    val roomInfo = MutableLiveData<EnterRoomInfo>()
    /**
     * Written by getRoomInfo, apart from roomInfo.
     */
    val roomInfoData = MutableLiveData<EnterRoomInfo>()
    val calculatorBean = MutableLiveData<CalculatorBean>()
    val clearMeiLiDataAll = MutableLiveData<Any>()
    val roomUserVip = MutableLiveData<RoomUserVip>()
    val keepNoData = MutableLiveData<Any>()
    val keepYesData = MutableLiveData<Any>()
    val managerDown = MutableLiveData<Any>()
    val managerUp = MutableLiveData<Any>()
    val upManagerMicData = MutableLiveData<String>()
    val roomUsersData = MutableLiveData<RoomUsersBean>()
    val notSpeakStatusData = MutableLiveData<UserWorldStatus>()
    val outRoomData = MutableLiveData<Any>()
    val jinYanData = MutableLiveData<Any>()
    val jinYanJCData = MutableLiveData<Any>()
    val jinMaiData = MutableLiveData<Any>()
    val jinMaiJCData = MutableLiveData<Any>()
    val goMicrophoneData2 = MutableLiveData<Any>()
    val otherUserData = MutableLiveData<OtherUserBean>()
    val emojiDetailData = MutableLiveData<EmojiDetailBean>()
    val giftListAdminData = MutableLiveData<GiftListBean>()
    val emojiData = MutableLiveData<List<EmojiBean>>()
    val userUpMicro = MutableLiveData<Any>()
    val userDownMicro = MutableLiveData<Any>()
    /** The seats as drawn: host first, then the seats (4 when is_show_microphone != 1). */
    val mcListBean = MutableLiveData<ArrayList<McInfo>>()
    /**
     * The raw mc_list reply, before the host is prepended and the seats are trimmed.
     */
    val mcListBean_old = MutableLiveData<McListBean>()
    val onlineNum = MutableLiveData<String>()
    /**
     * The uid of a lone gift receiver; ZengSongPopWindow sets it before asking for the gift list.
     */
    val sendGiftUser = MutableLiveData<String>()
    val selectPost = MutableLiveData<Int>()
    val otherUserType = MutableLiveData<Int>()
    val sendGiftData = MutableLiveData<Any>()
    val openBoxData = MutableLiveData<List<OpenGiftBean>>()
    val boxJiLuData = MutableLiveData<List<BoxJiLuBean>>()
    val boxJiangChiData = MutableLiveData<List<BoxJiangChiBean>>()
    /**
     * Receives replies that nothing observes.
     */
    private val done = MutableLiveData<Any>()

    /**
     * An empty string while roomInfo has no value.
     */
    private val rid get() = roomInfo.value?.rid ?: ""

    /**
     * Builds a TypeToken from the reified T so generic replies such as List<OtherUserBean> parse;
     * the failure callback toasts its value and posts it to error.
     */
    private inline fun <reified T> get(path: String, vararg p: Pair<String, Any?>, crossinline ok: (T) -> Unit) =
        Api.post<T>(path, mapOf(*p), object : TypeToken<T>() {}.type, { ok(it) }) { it.showToast(); error.postValue(it) }

    fun loadMcListInfo(rid: String) = get<McListBean>("api/room/mc_list", "rid" to rid) {
        // The raw reply is posted before the seat list is built.
        mcListBean_old.postValue(it)
        mcListBean.postValue(ArrayList<McInfo>().apply {
            add(it.host_info)
            // The host sits at index 0, then at most 4 seats unless is_show_microphone is 1; e.g.
            // 8 seats with the flag 0 give a list of 5. With roomInfo unset the flag is null, not
            // 1, so the trim applies.
            addAll(if (roomInfo.value?.is_show_microphone != 1) it.mc_list.take(4) else it.mc_list)
        })
    }

    fun getRoomUsers(rid: String, position: Int, manager: Boolean) =
        get<List<OtherUserBean>>("api/room/room_users", "rid" to rid) { roomUsersData.postValue(RoomUsersBean(position, manager, it)) }

    fun getRoomInfo(rid: String, password: String) = post("api/room/room_info", roomInfoData, "rid" to rid, "password" to password)
    fun get_room_user_vip(rid: String) = post("api/room/user_vip", roomUserVip, "rid" to rid)
    fun calculator() = post("api/room/calculator", calculatorBean, "rid" to rid)
    fun notSpeakStatus(rid: String) = post("api/room/speak_status", notSpeakStatusData, "rid" to rid)
    fun room_mykeep(rid: String) = post("api/room/keep", keepYesData, "rid" to rid)
    fun remove_mykeep(rid: String) = post("api/room/unkeep", keepNoData, "rid" to rid)
    fun clear_user_charm_all(rid: String) = post("api/room/clear_charm_all", clearMeiLiDataAll, "rid" to rid)
    fun cleargiftpricecount(rid: String, uid: String, pos: String) = post("api/room/clear_charm", done, "rid" to rid, "uid" to uid, "pos" to pos)
    fun host_up_micro(rid: String) = post("api/room/host_up", managerUp, "rid" to rid)
    fun host_down_micro(rid: String) = post("api/room/host_down", managerDown, "rid" to rid)
    /**
     * rid comes from roomInfo, not from a parameter.
     */
    fun user_up_micro(pos: String) = post("api/room/up", userUpMicro, "rid" to rid, "pos" to pos)
    fun user_down_micro() = post("api/room/down", userDownMicro, "rid" to rid)
    fun openMicrophone(rid: String, pos: Int) = post("api/room/open_seat", done, "rid" to rid, "pos" to pos)
    fun shutMicrophone(rid: String, pos: Int) = post("api/room/lock_seat", done, "rid" to rid, "pos" to pos)
    fun get_other_user(rid: String, uid: String) = post("api/room/other_user", otherUserData, "rid" to rid, "uid" to uid)
    fun followData(uid: String) = post("api/user/follow", done, "uid" to uid)
    fun cancelFollowData(uid: String) = post("api/user/unfollow", done, "uid" to uid)
    fun jinYan(rid: String, uid: String) = post("api/room/mute", jinYanData, "rid" to rid, "uid" to uid)
    fun jinYanJC(rid: String, uid: String) = post("api/room/unmute", jinYanJCData, "rid" to rid, "uid" to uid)
    fun jinMai(rid: String, uid: String) = post("api/room/mic_ban", jinMaiData, "rid" to rid, "uid" to uid)
    fun jinMaiJC(rid: String, uid: String) = post("api/room/mic_unban", jinMaiJCData, "rid" to rid, "uid" to uid)
    fun room_owner_up_micro(rid: String, uid: String, pos: String) =
        post("api/room/owner_up", upManagerMicData, "rid" to rid, "uid" to uid, "pos" to pos)
    fun room_owner_down_micro(rid: String, uid: String) = post("api/room/owner_down", goMicrophoneData2, "rid" to rid, "uid" to uid)
    fun outRoom(rid: String, uid: String) = post("api/room/kick", outRoomData, "rid" to rid, "uid" to uid)
    fun get_room_emoji() = post("api/room/emoji_list", emojiData)
    fun get_room_emoji_info(id: String) = post("api/room/emoji_info", emojiDetailData, "rid" to rid, "id" to id)
    /**
     * ZengSongPopWindow asks with type 0.
     */
    fun get_gift_list(type: Int) = post("api/gift/gift_list", giftListAdminData, "type" to type)
    /** [uids]: the receivers, comma-separated. */
    fun sendGift(rid: String, giftId: String, num: Int, uids: String) =
        post("api/gift/send_gift", sendGiftData, "rid" to rid, "gift_id" to giftId, "num" to num, "uids" to uids)
    fun open_box(rid: String, num: Int) = post("api/box/open", openBoxData, "rid" to rid, "num" to num)
    fun box_record() = post("api/box/records", boxJiLuData)
    fun box_pool() = post("api/box/pool", boxJiangChiData)
}
