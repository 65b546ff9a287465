/*
 * Holds the view and IM helpers that the room tests share, and tests the room's chat. The tests
 * cover sending and receiving text, mute notices, message filters, seat emoji, the private message
 * list and how each message row draws. The helpers read the window stack for popups and walk view
 * trees by class or text. They also swap the API token to act as another user, advance the main
 * looper's clock and deliver IM messages into room 2001. Rows are checked by binding the adapter
 * to a new view holder, so a row need not be on screen.
 */
package com.bellenor.module_live.ui.room

import android.text.Spanned
import android.text.style.ClickableSpan
import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bellenor.call
import com.bellenor.lib_base.model.UserBean
import com.bellenor.lib_base.net.Api
import com.bellenor.module_live.R
import com.bellenor.module_live.model.RoomMessageBean
import com.bellenor.module_live.sealmicandroid.RoomTextMessage
import com.bellenor.openRoom
import com.bellenor.signIn
import com.bellenor.waitFor
import com.google.gson.Gson
import io.rong.imkit.conversation.RongConversationActivity
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation.ConversationType.CHATROOM
import io.rong.imlib.model.Conversation.ConversationType.PRIVATE
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The newest popup window's root. */
internal fun popup(): View = WindowManagerGlobal.getInstance().windowViews.last()
/**
 * Matches use findViewsWithText, which finds text containing t and ignores case. The last match is
 * returned, and last() throws NoSuchElementException when nothing matches.
 */
internal fun View.byText(t: String): View = ArrayList<View>().also { findViewsWithText(it, t, View.FIND_VIEWS_WITH_TEXT) }.last()
/**
 * Depth-first in tree order. A matching view is returned without looking at its children, and a
 * non-group view that does not match gives an empty list.
 */
internal fun <T : View> View.all(c: Class<T>): List<T> =
    if (c.isInstance(this)) listOf(c.cast(this)) else (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(c) } }.orEmpty()
/** Runs [f] as another signed-in user (by phone) on the server. */
internal fun <T> asUser(phone: String, f: () -> T): T {
    // Keeps the caller's token, so it is put back after f returns.
    val mine = Api.token
    // Logs in again on every call with the shared password, and the !! fails the test if login
    // returns null.
    Api.token = call<UserBean>("api/login/login", "phone" to phone, "password" to "123456")!!.token
    return f().also { Api.token = mine }
}
/** Lets [ms] of the main looper's clock pass (delayed posts: effects, barrage). */
internal fun pass(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
/** Whether a barrage item ending in [t] is flying over the room. */
internal fun AdminRoomActivity.barrage(t: String) = pass().let { findViewById<View>(R.id.barrage_view).all(TextView::class.java).any { it.text.endsWith(t) } }
/** The IM server pushes a room message from another member. */
internal fun deliver(json: String) = RongIMClient.deliver(Message.obtain("2001", CHATROOM, RoomTextMessage(json)))
/**
 * The newest message in room 2001's chatroom history, encoded, so tests can search the JSON that
 * was sent.
 */
internal fun sentToRoom(): String = String(RongIMClient.getHistory(CHATROOM, "2001").last().content.encode())
/**
 * This is the adapter's own list, so clearing or adding to it changes what the adapter binds.
 */
internal fun AdminRoomActivity.rows(): MutableList<RoomMessageBean> = roomMessageAdapter.data
/** Row [i] of the message list as the adapter draws it. */
internal fun AdminRoomActivity.rowView(i: Int): View =
    roomMessageAdapter.run { createViewHolder(findViewById(R.id.rv_msg), 0).also { bindViewHolder(it, i) }.itemView }

@RunWith(RobolectricTestRunner::class)
class RoomChatTest {
    /**
     * Signs in before opening, so the room is entered as that user.
     */
    private fun room(phone: String): AdminRoomActivity = signIn(phone).let { openRoom("2001").get() }

    @Test
    fun chatSendsAndReceives() {
        val a = room("13800000004")
        a.findViewById<View>(R.id.imgMessage).performClick()
        waitFor { popup().all(EditText::class.java).isNotEmpty() }
        val w = popup()
        w.byText("发送").performClick()
        // An empty send only shows a toast.
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast())
        // The open input dims the room window to alpha 0.6, and a successful send brings it back
        // to 1.
        assertEquals(0.6f, a.window.attributes.alpha)
        w.all(EditText::class.java)[0].setText("你好")
        w.byText("发送").performClick()
        // The sent JSON carries the text under "message".
        assertTrue(sentToRoom().contains("\"message\":\"你好\"") && a.window.attributes.alpha == 1f)
        // A chat from 10002 delivered through IM becomes the last row.
        deliver("""{"messageType":"60004","nickName":"阿星","user_id":"10002","message":"晚上好"}""")
        waitFor { a.rows().last().message == "晚上好" }
        val n = a.rows().size
        // The user's own message sits just before the delivered one. Each row reads the nickname,
        // a full-width colon, then the text.
        assertEquals("晴天：你好", a.rowView(n - 2).findViewById<TextView>(R.id.tv_send_chat_text1).text.toString())
        assertEquals("阿星：晚上好", a.rowView(n - 1).findViewById<TextView>(R.id.tv_send_chat_text1).text.toString())
    }

    @Test
    fun noticesMuteUnmuteMicBan() {
        val a = room("13800000004")
        // Read on each check, since the hint changes after every server notice.
        val hint = { a.findViewById<TextView>(R.id.imgMessage).hint.toString() }
        // The owner mutes 10004 through the API, and the change reaches this open room on its own.
        asUser("13800000001") { call<Any>("api/room/mute", "rid" to "2001", "uid" to "10004") }
        waitFor { hint() == "你已被禁言！" }
        a.findViewById<View>(R.id.imgMessage).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "你已被禁言" }
        asUser("13800000001") { call<Any>("api/room/unmute", "rid" to "2001", "uid" to "10004") }
        waitFor { hint() == "点我聊天" }
        asUser("13800000001") { call<Any>("api/room/mic_ban", "rid" to "2001", "uid" to "10004") }
        // A mic ban sets isBimai and selects the mic button.
        waitFor { a.isBimai && a.findViewById<View>(R.id.imgBimai).isSelected }
        // A type 60010 message whose message field holds gift JSON with gift_type 3 is shown as a
        // barrage item ending in the gift name.
        deliver(Gson().toJson(RoomMessageBean().apply { messageType = "60010"; message = """{"gift_type":"3","gift_name":"城堡x1"}""" }))
        waitFor { a.barrage("城堡x1") }
    }

    @Test
    fun filterHidesAndShowsRows() {
        val a = room("13800000004")
        fun pick(id: Int) = a.findViewById<View>(id).performClick()
        fun count(t: String) = a.rows().count { it.messageType == t }
        fun gift(c: String) {
            // Each gift adds 1 to seat view 1's charm, so c is the running total from "1" to "4".
            call<Any>("api/gift/send_gift", "rid" to "2001", "gift_id" to "1", "num" to "1", "uids" to "10003")
            waitFor { a.mcList[1].mc_user_info.charm_value == c }
        }
        val chat = """{"messageType":"60004","nickName":"阿星","user_id":"10002","message":"hi"}"""
        // Each filter button is picked before the messages of that round arrive.
        pick(R.id.radioButton2); gift("1"); deliver(chat)
        pick(R.id.radioButton3); deliver(chat); gift("2")
        pick(R.id.radioButton4); gift("3"); call<Any>("api/box/open", "rid" to "2001", "num" to "1")
        // The box opening adds a type 60002 row, which also marks the end of the filtered rounds.
        waitFor { count("60002") > 0 }
        // Two chats and three gifts went through filters 2 to 4, and only one row of each type was
        // kept.
        assertEquals(listOf(1, 1), listOf(count("60004"), count("60003")))
        // Filter 1 lets both types through, adding one of each.
        pick(R.id.radioButton1); deliver(chat); gift("4")
        assertEquals(listOf(2, 2), listOf(count("60004"), count("60003")))
    }

    @Test
    fun emojiOnMySeat() {
        val a = room("13800000003")
        // The emoji button is waited for, since it becomes visible only after entering; 木木 is on
        // seat 1.
        waitFor { a.findViewById<View>(R.id.imgBiaoqing).visibility == View.VISIBLE }
        a.findViewById<View>(R.id.imgBiaoqing).performClick()
        val pager = a.findViewById<ViewPager>(R.id.view_pager_emoji)
        // The pager has two pages, and the first page's grid exists once the adapter is set.
        waitFor { pager.adapter?.count == 2 && pager.all(GridView::class.java).isNotEmpty() }
        pager.all(GridView::class.java)[0].performItemClick(null, 0, 0)
        // The chosen emoji shows on seat 1 and the panel closes. The room message names
        // img/e1.png.
        waitFor { a.findViewById<View>(R.id.mw1).findViewById<View>(R.id.mw_emoji).visibility == View.VISIBLE }
        assertEquals(View.GONE, a.findViewById<View>(R.id.rlEmoji).visibility)
        assertTrue(sentToRoom().contains("img/e1.png"))
        pager.currentItem = 1
        // The second page's grid exists only after the pager moves to it.
        waitFor { pager.all(GridView::class.java).size == 2 }
        pager.all(GridView::class.java)[1].performItemClick(null, 0, 0)
        // The second page's item is checked only against the pattern img/d plus a digit, with a
        // longer wait.
        waitFor(8000) { Regex("img/d\\d").containsMatchIn(sentToRoom()) }
    }

    @Test
    fun privateListAndBadge() {
        val a = room("13800000004")
        // The unread badge starts hidden.
        val badge = a.findViewById<View>(R.id.tv_unhed)
        assertEquals(View.GONE, badge.visibility)
        // A private IM text from 10002 makes the badge visible.
        RongIMClient.deliver(Message.obtain("10002", PRIVATE, TextMessage.obtain("在吗")))
        waitFor { badge.visibility == View.VISIBLE }
        a.findViewById<View>(R.id.imgXiaoxi).performClick()
        waitFor { a.findViewById<View>(R.id.relativeLayout_main).all(TextView::class.java).isNotEmpty() }
        // Tapping the conversation row opens the IM conversation with 10002.
        a.findViewById<View>(R.id.relativeLayout_main).byText("在吗").performClick()
        val chat = shadowOf(a).nextStartedActivity
        assertEquals(RongConversationActivity::class.java.name, chat.component!!.className)
        assertEquals("10002", chat.getStringExtra("targetId"))
    }

    @Test
    fun eachRowDrawsItsOwnPart() {
        val a = room("13800000004")
        val u = """{"uid":"10002","nick_name":"阿星"}"""
        // Index i becomes messageType 6000i, so 60000 to 60004 each get the fields their part
        // needs: 60002 an open_box block and 60003 a send_gift block.
        val extra = listOf("", "", ""","open_box":{"user_info":$u,"gift_list":[{"type_name":"宝箱","gift_name":"火箭","gift_price":"2000","open_num":"1"}]}""",
            ""","send_gift":{"send_user_info":$u,"recived_user_info":$u,"gift_name":"玫瑰","num":"1"}""", "")
        // Clearing first makes each row's index equal its type's index in parts.
        a.rows().clear()
        extra.forEachIndexed { i, e -> a.rows().add(Gson().fromJson("""{"messageType":"6000$i","nickName":"阿星","user_id":"10002","message":"hi"$e}""", RoomMessageBean::class.java)) }
        val parts = listOf(R.id.ll_welcome, R.id.ll_enter_room, R.id.ll_open_box, R.id.ll_send_gift, R.id.ll_send_chat)
        val ad = a.roomMessageAdapter
        // One holder is bound again for every row, so each bind has to hide the parts shown for
        // the type before it.
        val h = ad.createViewHolder(a.findViewById(R.id.rv_msg), 0)
        for (i in 0..4) {
            ad.bindViewHolder(h, i)
            // Each type shows exactly its own part: 60000 welcome, 60001 enter, 60002 box, 60003
            // gift and 60004 chat.
            assertEquals(listOf(parts[i]), parts.filter { h.itemView.findViewById<View>(it).visibility == View.VISIBLE })
        }
        val name = h.itemView.findViewById<TextView>(R.id.tv_send_chat_text1)
        (name.text as Spanned).getSpans(0, 1, ClickableSpan::class.java)[0].onClick(name)
        waitFor { a.viewModel.otherUserData.value?.uid == "10002" }
        // Tapping the name loads that user's data and sets otherUserType to 10.
        assertEquals(10, a.viewModel.otherUserType.value)
    }
}
