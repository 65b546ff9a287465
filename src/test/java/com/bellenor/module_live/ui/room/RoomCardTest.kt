/*
 * Drives the card that opens when a seat is tapped, the manager panel, the top-right sheet and the
 * room's top-bar buttons. Each action is checked in the UI and, where it matters, against the
 * server or the IM history. card() waits for a new popup window, and panel() reads the panel
 * popup's grid. ask() queries the server as another user, so the server's rules can be checked
 * separately from the UI. Every test enters through the shared enter(), which resets the RTC
 * engine and the click throttle first.
 */
package com.bellenor.module_live.ui.room

import android.view.View
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.bellenor.*
import com.bellenor.lib_base.util.SharedPreferencesUtils
import com.bellenor.module_live.R
import com.bellenor.module_live.model.OtherUserBean
import com.bellenor.module_live.ui.room.setadmin.SetAdminActivity
import com.bellenor.module_live.ui.roomset.RoomSettingActivity
import com.bellenor.module_live.view.RoomSetWindow1
import io.rong.imkit.conversation.RongConversationActivity
import io.rong.imlib.RongIMClient.getHistory
import io.rong.imlib.model.Conversation.ConversationType.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RoomCardTest {
    /**
     * This is the application's shadow, because some card links start activities from the
     * application context; their intents are read here, not from the activity.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())
    /**
     * The drawable id a seat head shows once the seat has been closed.
     */
    private val lock = android.R.drawable.ic_lock_lock

    /** Taps seat view [id] and waits for that user's card. */
    private fun AdminRoomActivity.card(id: Int): View {
        // Keeps the current top window, so the wait can tell a newly opened card from one still
        // showing.
        val old = popup()
        v(id).performClick()
        // A new top window is not enough on its own: it has to hold the card's name view before it
        // is returned.
        waitFor { popup() !== old && popup().findViewById<View>(R.id.textName) != null }
        return popup()
    }
    private fun View.tap(id: Int) = findViewById<View>(id).performClick()
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /** The card's visible texts: 6 for anyone, 7 more for a manager acting on a seat. */
    private fun shown(c: View) = c.all(TextView::class.java).count { it.visibility == View.VISIBLE }
    /**
     * Reads the user record for room 2001 as the signed-in user sees it, and is used to confirm
     * that a follow reached the server.
     */
    private fun other(uid: String) = call<OtherUserBean>("api/room/other_user", "rid" to "2001", "uid" to uid)!!
    /** The manager panel's item names; [pick] taps one. */
    private fun AdminRoomActivity.panel(pick: String? = null): List<String> {
        v(R.id.imgAdd).performClick()
        // The panel is the newest window and holds one grid, and the first GridView in it is used.
        val grid = popup().all(GridView::class.java)[0]
        // Names come from the adapter items, so cells that are not drawn still count.
        val names = (0 until grid.count).map { (grid.adapter.getItem(it) as RoomSetWindow1.Item).name }
        // Picking clicks the item at its position in names, which reaches the grid's item listener
        // the same way a tap would.
        pick?.let { grid.performItemClick(null, names.indexOf(it), 0) }
        return names
    }

    @Test
    fun ownerCardActionsReachTheServerAndSeats() {
        // Gives 10003 a charm of 9 first, so that clearing it to 0 later can be seen.
        ask("13800000002", "gift/send_gift", "gift_id" to 1, "num" to 9, "uids" to 10003)
        val a = enter("13800000001")
        var c = a.card(R.id.mw1)
        // 13 visible texts means the owner sees the 6 common ones plus the 7 manager ones.
        assertEquals(13, shown(c))
        c.tap(R.id.textDialogGuanzhu)
        waitFor { other("10003").is_follow == 2 }
        // The card is opened again, so its label shows the state after the follow.
        c = a.card(R.id.mw1)
        assertEquals("已关注", c.text(R.id.textDialogGuanzhu))
        c.tap(R.id.textDialogJinyan)
        waitFor { toast() == "禁言成功" }
        c = a.card(R.id.mw1)
        assertEquals("解禁", c.text(R.id.textDialogJinyan))
        c.tap(R.id.textDialogBimai)
        // A mic ban shows the ban mark on seat view 1 as well as the toast.
        waitFor { toast() == "禁麦成功" && a.mcViews[1].findViewById<View>(R.id.mw_ban).visibility == View.VISIBLE }
        a.card(R.id.mw1).tap(R.id.tv_clear_meilizhi)
        waitFor { a.mcViews[1].meiLi == "0" }
        a.card(R.id.mw1).tap(R.id.textDialogClose)
        // Closing a seat clears it back to its default label and locks it.
        waitFor { a.seat(1) == "1号麦" && a.head(1) == lock }
        // Puts 晴天 back on a seat through the API; pos 1 shows up in seat view 2.
        ask("13800000004", "room/up", "pos" to 1)
        waitFor { a.seat(2) == "晴天" }
        a.card(R.id.mw2).tap(R.id.textDialogXiamai)
        waitFor { a.seat(2) == "2号麦" }
        // 晴天 is seated again, so the kick acts on an occupied seat.
        ask("13800000004", "room/up", "pos" to 1)
        waitFor { a.seat(2) == "晴天" }
        a.card(R.id.mw2).tap(R.id.textDialogTichu)
        // Kicking first asks for confirmation in a dialog, and its 确认 label is clicked.
        ShadowDialog.getLatestDialog().window!!.decorView.byText("确认").performClick()
        waitFor { toast() == "踢除成功" && a.seat(2) == "2号麦" }
        // The kicked user gets an error answer for the room info, so ask returns null.
        assertNull(ask("13800000004", "room/room_info"))
    }

    @Test
    fun visitorCardLinksAndGifts() {
        val a = enter("13800000004")
        var c = a.card(R.id.mw1)
        // A visitor sees only the 6 common texts and no manager actions.
        assertEquals(6, shown(c))
        c.tap(R.id.img1)
        // The avatar opens the profile with the card's OtherUserBean in the serializable extra
        // "data".
        assertEquals("10003", (app.nextStartedActivity.getSerializableExtra("data") as OtherUserBean).uid)
        c.tap(R.id.tv_liaotian)
        // Chat opens an IM conversation whose targetId is the card's uid.
        shadowOf(a).nextStartedActivity.let { assertEquals(RongConversationActivity::class.java.name to "10003", it.component!!.className to it.getStringExtra("targetId")) }
        c.tap(R.id.imgHome)
        // The home link passes the uid as from_id and "room" as tags.
        app.nextStartedActivity.let { assertEquals("10003" to "room", it.getStringExtra("from_id") to it.getStringExtra("tags")) }
        // imgJubao opens the gift panel listing 木木, and it sets the view model's gift receiver to
        // 10003.
        a.card(R.id.mw1).tap(R.id.imgJubao)
        waitFor { popup().all(TextView::class.java).any { it.text == "木木" } }
        assertEquals("10003", a.viewModel.sendGiftUser.value)
    }

    @Test
    fun managerPutsAnOnlineUserOnAFreeSeat() {
        val a = enter("13800000003")
        // A second socket member in room 2001 makes 10004 appear in the online list.
        joinSocket("2001", "10004")
        a.v(R.id.mw3).performClick()
        waitFor { a.has("抱人上麦") }
        a.tap("抱人上麦")
        waitFor { a.supportFragmentManager.findFragmentByTag("online_users")?.view != null }
        val grid = a.supportFragmentManager.findFragmentByTag("online_users")!!.requireView().all(GridView::class.java)[0]
        val users = (0 until grid.count).map { (grid.adapter.getItem(it) as OtherUserBean).nick_name }
        // 木木, the user signed in here, is not offered, while the connected 晴天 is.
        assertTrue(users.contains("晴天") && !users.contains("木木"))
        grid.performItemClick(null, users.indexOf("晴天"), 0)
        waitFor { a.seat(3) == "晴天" }
        // Seating someone also sends that user a private IM message whose encoded content contains
        // 700009.
        assertTrue(String(getHistory(PRIVATE, "10004").last().content.encode()).contains("700009"))
    }

    @Test
    fun panelItemsPerRoleAdminsSettingsAndClear() {
        var a = enter("13800000003")
        // The user signed in with phone ...0003 has the panel but not the 管理员 entry that the owner
        // gets below.
        assertFalse(a.panel().contains("管理员"))
        a.card(R.id.mw1).tap(R.id.textDialogXiamai)
        waitFor { a.seat(1) == "1号麦" }
        a = enter("13800000001")
        // The owner's panel has six items in this order, and 关闭声音 is picked in the same call.
        assertEquals(listOf("消息", "管理员", "关闭声音", "关闭特效", "房间设置", "清空消息"), a.panel("关闭声音"))
        // Turning the sound off mutes remote audio in RTC and selects the listen button.
        assertTrue(rtc().room.isRemoteAudioMuted && a.v(R.id.imgTing).isSelected)
        a.panel("关闭特效")
        // After both toggles the two labels read the opposite wording. They are read before 清空消息
        // is picked in the same call.
        assertEquals(listOf("打开声音", "开启特效"), a.panel("清空消息").subList(2, 4))
        assertTrue(a.roomMessageAdapter.data.isEmpty())
        // Clearing empties the adapter and also sends a chatroom message whose content contains
        // 60006.
        assertTrue(String(getHistory(CHATROOM, "2001").last().content.encode()).contains("60006"))
        a.panel("消息")
        assertEquals(View.VISIBLE, a.v(R.id.fl_mmmmmmmmmmm).visibility)
        a.panel("管理员")
        val admins = Robolectric.buildActivity(SetAdminActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        val list = admins.findViewById<RecyclerView>(R.id.rv_admin)
        // One admin is listed before any is added.
        waitFor { list.adapter!!.itemCount == 1 }
        admins.findViewById<EditText>(R.id.et_uid).setText("10004")
        admins.findViewById<View>(R.id.btn_add).performClick()
        waitFor { list.adapter!!.itemCount == 2 }
        // The list is measured and laid out by hand, so getChildAt(0) has a row with its 移除
        // button.
        list.measure(0, 0); list.layout(0, 0, 500, 800)
        list.getChildAt(0).byText("移除").performClick()
        waitFor { list.adapter!!.itemCount == 1 }
        a.panel("房间设置")
        val set = Robolectric.buildActivity(RoomSettingActivity::class.java, app.nextStartedActivity).setup().get()
        set.findViewById<EditText>(R.id.et_room_name).setText("新电台")
        set.findViewById<View>(R.id.btn_save).performClick()
        // Saving finishes the settings screen and passes the new name to the room's view model and
        // its title view.
        waitFor { set.isFinishing && a.viewModel.roomInfo.value!!.room_name == "新电台" }
        assertEquals("新电台", (a.v(R.id.tv_room_name) as TextView).text)
    }

    @Test
    fun topRightSheetItems() {
        val a = enter("13800000001")
        // Registers before any sheet action, so the FirstEvent tags they post are recorded.
        val seen = events()
        fun sheet(i: Int) {
            a.v(R.id.textRight).performClick()
            waitFor { a.has("最小化房间") }
            // Items are picked by name: 0 and 3 switch the two effects off, 1 minimizes and 2
            // closes the room.
            a.tap(listOf("礼物特效", "最小化房间", "关闭房间", "宝箱特效")[i])
            // Runs posted work, so each choice takes effect before the next sheet opens.
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        sheet(0); sheet(3)
        // Both effect switches live in shared preferences with true as the default.
        assertFalse(SharedPreferencesUtils.getParam(a, "showSVGA", true) as Boolean)
        assertFalse(SharedPreferencesUtils.getParam(a, "SHOWOPENGIF", true) as Boolean)
        sheet(1)
        sheet(2)
        assertTrue(a.isFinishing)
        // Minimizing posted 105 and closing posted 107, in that order.
        assertEquals(listOf("105", "107"), seen.tags)
        // Closing the room also leaves the RTC room.
        assertNull(rtc().room)
    }

    @Test
    fun collectNoticeRankAndClearAllCharm() {
        ask("13800000002", "gift/send_gift", "gift_id" to 1, "num" to 9, "uids" to 10003)
        val a = enter("13800000001")
        a.v(R.id.imgCollection).performClick()
        // Collecting shows a toast and selects the button, and a second tap reverses both.
        waitFor { toast() == "收藏成功" && a.v(R.id.imgCollection).isSelected }
        // Lets the click throttle's interval pass, so the second tap is not dropped.
        later()
        a.v(R.id.imgCollection).performClick()
        waitFor { toast() == "取消收藏" && !a.v(R.id.imgCollection).isSelected }
        a.v(R.id.imgGongGao).performClick()
        assertTrue(popup().all(TextView::class.java).any { it.text == "每晚八点开播，文明聊天" })
        a.v(R.id.imgPaihang1).performClick()
        assertEquals("2001", app.nextStartedActivity.getStringExtra("rid"))
        // Seat view 1 shows the charm of 9 from the gift sent at the start.
        assertEquals("9", a.mcViews[1].meiLi)
        a.v(R.id.imgClearMeiLi).performClick()
        // Clearing all charm resets seat view 1 to 0.
        waitFor { toast() == "直播间魅力值已清空" && a.mcViews[1].meiLi == "0" }
    }

    @Test
    fun serverRightsMutesAndNotices() {
        // The server refuses each of these: a visitor muting, the user with phone ...0003 kicking
        // the owner, and the same user adding a manager.
        assertNull(ask("13800000004", "room/mute", "uid" to 10003))
        assertNull(ask("13800000003", "room/kick", "uid" to 10001))
        assertNull(ask("13800000003", "room/add_manager", "uid" to 10004))
        val a = enter("13800000004")
        // A mute made through the API reaches the muted user's open room and changes the chat
        // hint.
        assertNotNull(ask("13800000003", "room/mute", "uid" to 10004))
        waitFor { (a.v(R.id.imgMessage) as TextView).hint == "你已被禁言！" }
        a.v(R.id.imgMessage).performClick()
        waitFor { toast() == "你已被禁言" }
        ask("13800000003", "room/unmute", "uid" to 10004)
        waitFor { (a.v(R.id.imgMessage) as TextView).hint == "点我聊天" }
    }
}
