/*
 * Defines the shared room helpers and tests seats, mic and listening controls, minimizing and
 * audio routing. enter() resets the RTC engine and the click throttle, signs in and opens a room.
 * It returns only when the view model has roomUserVip. Seat helpers read mcViews by index. Server
 * changes are made through ask() or joinSocket() as other users, then waited for in the views.
 */
package com.bellenor.module_live.ui.room

import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.view.*
import android.widget.*
import cn.rongcloud.rtc.api.RCRTCEngine
import com.afollestad.materialdialogs.*
import com.bellenor.*
import com.bellenor.lib_base.RoomPlayService
import com.bellenor.lib_base.model.FirstEvent
import com.bellenor.lib_base.util.ClickUtil
import com.bellenor.module_live.R
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation.ConversationType.CHATROOM
import org.greenrobot.eventbus.*
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import stub.server.StubServer
import java.net.URI
import java.time.Duration

// Shared by the room tests (with RoomChatTest's popup/all/byText/asUser): enter fresh, views, the RTC device, events seen.
internal fun enter(phone: String, rid: String = "2001"): AdminRoomActivity {
    // RCRTCEngine.getInstance() gives the same engine to every test. So the last room is left, the
    // speaker turned on and the mic enabled again before entering.
    rtc().leaveRoom(); rtc().enableSpeaker(true); rtc().defaultAudioStream.setMicrophoneDisable(false)
    // ClickUtil's last click time outlives a test, while the test clock starts anew
    ClickUtil::class.java.getDeclaredField("last").apply { isAccessible = true }.setLong(null, 0)
    // The room counts as entered only once roomUserVip is set.
    return signIn(phone).let { openRoom(rid).get() }.also { a -> waitFor { a.viewModel.roomUserVip.value != null } }
}
internal fun AdminRoomActivity.v(id: Int): View = findViewById(id)
/**
 * Seat i is mcViews[i], and its mw_name holds a nickname or the seat's default label.
 */
internal fun AdminRoomActivity.seat(i: Int) = mcViews[i].findViewById<TextView>(R.id.mw_name).text.toString()
/**
 * Robolectric records the resource a drawable was made from, so locked and free seats are compared
 * by id.
 */
internal fun AdminRoomActivity.head(i: Int) = shadowOf(mcViews[i].findViewById<ImageView>(R.id.mw_head).drawable).createdFromResId
internal fun rtc(): RCRTCEngine = RCRTCEngine.getInstance()
internal fun toast(): String? = ShadowToast.getTextOfLatestToast()
/** Lets ClickUtil's interval pass (the clock is the looper's). */
internal fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
/** Another device in [rid]'s socket as [uid]. */
internal fun joinSocket(rid: String, uid: String) = object : WebSocketClient(URI(StubServer.wsUrl)) {
    // Registers in the room's socket as uid as soon as the connection opens, with both values
    // written into the JSON without quotes.
    override fun onOpen(h: ServerHandshake?) = send("""{"action":"register","data":{"hid":$rid,"uid":$uid}}""")
    override fun onMessage(m: String?) {}
    override fun onClose(c: Int, r: String?, remote: Boolean) {}
    override fun onError(e: Exception?) {}
}.connectBlocking()
/** [phone] asks the server api/[path] about room 2001 (null for an error answer). */
internal fun ask(phone: String, path: String, vararg p: Pair<String, Any?>) = asUser(phone) { call<Any>("api/$path", "rid" to "2001", *p) }
/** The activity's content (and sheets over it) shows text [t]; [tap] clicks it. */
internal fun AdminRoomActivity.has(t: String) = v(android.R.id.content).all(TextView::class.java).any { it.text == t }
/**
 * Clicks the last view whose text contains t, which may be a sheet item laid over the content.
 */
internal fun AdminRoomActivity.tap(t: String) = v(android.R.id.content).byText(t).performClick()
/**
 * Records the tag of each FirstEvent posted while registered, in order.
 */
class Seen { val tags = mutableListOf<String>(); @Subscribe fun on(e: FirstEvent) { tags += e.tag } }
/**
 * The returned object has to be kept to read its tags.
 */
internal fun events() = Seen().also { EventBus.getDefault().register(it) }

@RunWith(RobolectricTestRunner::class)
class RoomSeatsTest {
    private val lock = android.R.drawable.ic_lock_lock
    private val free = android.R.drawable.ic_input_add

    @Test
    fun ownerEntersWithRowsSeatsControlsSocketImAndMic() {
        val a = enter("13800000001")
        // A fresh owner sees one online user and three rows: welcome, notice and entry.
        waitFor { a.viewModel.onlineNum.value == "1" && a.roomMessageAdapter.data.size == 3 }
        assertTrue(a.has("1") && a.has("糖果电台"))
        assertEquals(listOf("欢迎来到糖果电台", "每晚八点开播，文明聊天", "进入了直播间"), a.roomMessageAdapter.data.map { it.message })
        // The owner gets the panel, clear-charm and mic buttons but not the up-mic button.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE),
            listOf(R.id.imgAdd, R.id.imgShangmai, R.id.imgClearMeiLi, R.id.imgBimai).map { a.v(it).visibility })
        assertFalse(a.v(R.id.imgCollection).isSelected)
        // The owner's audio is published on entering.
        assertTrue(rtc().room.isDefaultAudioStreamPublished)
        assertTrue(RongIMClient.getHistory(CHATROOM, "2001").isNotEmpty())
        // Entering starts RoomPlayService and asks for RECORD_AUDIO.
        assertEquals(RoomPlayService::class.java.name, shadowOf(a).nextStartedService.component!!.className)
        assertTrue(shadowOf(a).lastRequestedPermission.requestedPermissions.contains(android.Manifest.permission.RECORD_AUDIO))
    }

    @Test
    fun seatsDrawAndRedrawOn301And210() {
        val a = enter("13800000004")
        // Seat 0 and seat 2 show their default labels, seat 1 holds 木木, and seat 8's head shows
        // the lock.
        assertEquals(listOf("0号麦", "木木", "2号麦", "8号麦"), listOf(0, 1, 2, 8).map { a.seat(it) })
        assertEquals(listOf(free, free, lock), listOf(0, 2, 8).map { a.head(it) })
        // A visitor gets only the up-mic button.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), listOf(R.id.imgAdd, R.id.imgShangmai, R.id.imgClearMeiLi).map { a.v(it).visibility })
        // pos 2 shows up in seat view 3; the view index is pos plus one.
        ask("13800000002", "room/up", "pos" to 2)
        waitFor { a.seat(3) == "阿星" }
        joinSocket("2001", "10002")
        // A second socket member raises the online count to 2.
        waitFor { a.has("2") }
    }

    @Test
    fun ownerClicksLockedFreeTakenAndHostSeats() {
        val a = enter("13800000001")
        // Seat 8 is locked, so clicking it opens a dialog, and confirming frees the seat.
        a.v(R.id.mw8).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        waitFor { a.head(8) == free }
        a.v(R.id.mw2).performClick()
        // A free seat offers the owner 锁麦 but not 上麦.
        waitFor { a.has("锁麦") }
        assertFalse(a.has("上麦"))
        a.tap("锁麦")
        waitFor { a.head(2) == lock }
        a.v(R.id.mw1).performClick()
        // An occupied seat opens its card with the down-mic action shown.
        waitFor { popup().findViewById<View>(R.id.textDialogXiamai)?.visibility == View.VISIBLE }
        a.v(R.id.mw0).performClick()
        // Clicking the host seat puts the owner 小糖 on it.
        waitFor { a.seat(0) == "小糖" }
    }

    @Test
    fun visitorClicksLockedFreeTakenAndHostSeats() {
        val a = enter("13800000004")
        val dialogs = ShadowDialog.getShownDialogs().size
        // For a visitor, the locked seat does nothing and the host seat is refused with a toast,
        // and no dialog opens.
        a.v(R.id.mw8).performClick()
        a.v(R.id.mw0).performClick()
        waitFor { toast() == "上麦失败：无权限" }
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        a.v(R.id.mw1).performClick()
        waitFor { popup().findViewById<View>(R.id.textName) != null }
        // A visitor's card hides down-mic and clear-charm.
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.textDialogXiamai, R.id.tv_clear_meilizhi).map { popup().findViewById<View>(it).visibility })
        a.v(R.id.mw2).performClick()
        // A free seat puts the visitor on it and selects the up-mic button.
        waitFor { a.seat(2) == "晴天" && a.v(R.id.imgShangmai).isSelected }
    }

    @Test
    fun upDownMicAndListenToggles() {
        val a = enter("13800000004")
        a.v(R.id.imgShangmai).performClick()
        waitFor { a.seat(2) == "晴天" && a.viewModel.userUpMicro.value != null }
        // Going up publishes audio and shows the mic button.
        assertTrue(rtc().room.isDefaultAudioStreamPublished && a.v(R.id.imgBimai).isShown)
        a.v(R.id.imgBimai).performClick()
        // Another user taking a seat redraws the seats, and the mic stays off through it.
        ask("13800000002", "room/up", "pos" to 2)
        waitFor { a.seat(3) == "阿星" }
        assertTrue(rtc().defaultAudioStream.isMicrophoneDisable)
        a.v(R.id.imgBimai).performClick()
        assertFalse(rtc().defaultAudioStream.isMicrophoneDisable)
        // Listen turns remote audio mute on and off.
        a.v(R.id.imgTing).performClick()
        assertTrue(rtc().room.isRemoteAudioMuted)
        a.v(R.id.imgTing).performClick()
        assertFalse(rtc().room.isRemoteAudioMuted)
        // Lets the click interval pass, since imgShangmai was clicked within it.
        later()
        a.v(R.id.imgShangmai).performClick()
        // Going down clears seat 2, hides the mic button and stops publishing audio.
        waitFor { a.seat(2) == "2号麦" && a.v(R.id.imgBimai).visibility == View.GONE }
        assertFalse(rtc().room.isDefaultAudioStreamPublished)
    }

    @Test
    fun minimizeHeadsetRoutingAndSpeakingRings() {
        val a = enter("13800000001")
        val seen = events()
        a.v(R.id.iv_base_back2).performClick()
        a.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        // The back icon and the back key each post 105 on the event bus.
        assertEquals(listOf("105", "105"), seen.tags)
        assertTrue(rtc().isSpeakerEnabled)
        a.getSystemService(AudioManager::class.java).isWiredHeadsetOn = true
        // After a FirstEvent tagged 10081, a wired headset turns the speaker off.
        EventBus.getDefault().post(FirstEvent("", "10081"))
        assertFalse(rtc().isSpeakerEnabled)
        // An unplug broadcast with state 0 turns it back on.
        a.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0))
        waitFor { rtc().isSpeakerEnabled }
        // A level of 5 for 10003 lights seat 1's ring and no other.
        rtc().reportAudioLevels("0", hashMapOf("10003" to "5"))
        waitFor { a.mcViews[1].findViewById<View>(R.id.mw_ring).visibility == View.VISIBLE }
        assertEquals(View.GONE, a.mcViews[0].findViewById<View>(R.id.mw_ring).visibility)
    }

    @Test
    fun seatCutHostMultiplierAndOwnSeat() {
        var a = enter("13800000002", "2002")
        // Room 2002 draws five seats and hides the first seat row.
        assertEquals(5, a.viewModel.mcListBean.value!!.size)
        assertEquals(View.GONE, a.v(R.id.ll_line1).visibility)
        asUser("13800000004") { call<Any>("api/room/up", "rid" to "2002", "pos" to 5) }
        // Taking pos 5 changes the raw list, while the drawn list stays at five.
        waitFor { a.viewModel.mcListBean_old.value!!.mc_list[5].mc_status == 3 }
        assertEquals(5, a.viewModel.mcListBean.value!!.size)
        a = enter("13800000001")
        a.v(R.id.mw0).performClick()
        waitFor { a.seat(0) == "小糖" }
        ask("13800000004", "gift/send_gift", "gift_id" to 1, "num" to 35, "uids" to 10001)
        // 35 of gift 1 to the owner on the host seat shows with a multiplier of 2.0: 35x2.0 = 70.
        waitFor { a.mcViews[0].meiLi2?.toString() == "35x2.0 = 70" }
        // 木木's mic is banned while no one is in the room as 木木, then 木木 enters.
        ask("13800000001", "room/mic_ban", "uid" to 10003)
        a = enter("13800000003")
        // On entering, the seat and the ban come back from the server.
        waitFor { a.v(R.id.imgShangmai).isSelected && a.v(R.id.imgBimai).isSelected }
        assertEquals(View.VISIBLE, a.mcViews[1].findViewById<View>(R.id.mw_ban).visibility)
        a.v(R.id.imgBimai).performClick()
        // A banned user cannot turn the mic on, and a toast says so.
        assertEquals("你已被管理员闭麦！", toast())
    }
}
