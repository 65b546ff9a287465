/*
 * Tests gifts and the box in room 2001. It covers picking and sending from the gift panel, the
 * flying gift window, SVGA effects and their queue, and barrages for gifts and box wins. It also
 * covers box openings with records and pool, and the VIP entrance. Server pushes go through
 * StubServer.push and other users' gifts through the API. Results are read from the rows list,
 * seat charm, the SVGA view or the window stack. send() expects the gift panel to be, or to
 * become, the newest window.
 */
package com.bellenor.module_live.ui.room

import android.view.View
import android.view.WindowManagerGlobal
import android.widget.CheckBox
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bellenor.call
import com.bellenor.lib_base.util.SharedPreferencesUtils
import com.bellenor.module_live.R
import com.bellenor.module_live.adapter.BXAdapter
import com.bellenor.module_live.model.BoxJiLuBean
import com.bellenor.module_live.model.OpenGiftBean
import com.bellenor.openRoom
import com.bellenor.signIn
import com.bellenor.waitFor
import com.chad.library.adapter.base.BaseQuickAdapter
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation.ConversationType.CHATROOM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class RoomGiftTest {
    private fun room(phone: String): AdminRoomActivity = signIn(phone).let { openRoom("2001").get() }
    /**
     * Counts rows of one message type, so a gift listed twice shows up as a larger count.
     */
    private fun AdminRoomActivity.count(t: String) = rows().count { it.messageType == t }
    /**
     * Sends one unit of gift id as the signed-in user, with the id passed as text.
     */
    private fun gift(rid: String, id: Int, to: String) = call<Any>("api/gift/send_gift", "rid" to rid, "gift_id" to "$id", "num" to "1", "uids" to to)

    /** Opens the gift panel, picks gift [i] and sends it to the ticked receivers. */
    private fun send(i: Int) {
        waitFor { popup().all(GridView::class.java).isNotEmpty() }
        val w = popup()
        // A real cell view is passed, so the grid's listener gets a view as it would from a tap.
        w.all(GridView::class.java)[0].run { performItemClick(adapter.getView(i, null, this), i, 0) }
        // The send button is found by its label in the same popup.
        w.byText("赠送").performClick()
    }

    @Test
    fun giftToSeatedUsersFlies() {
        val a = room("13800000004")
        a.findViewById<View>(R.id.imgGift).performClick()
        waitFor { popup().all(GridView::class.java).isNotEmpty() }
        popup().byText("赠送").performClick()
        // Sending with no gift picked asks for a gift; with a gift but no receiver, it asks for a
        // receiver.
        assertEquals("请选择礼物", ShadowToast.getTextOfLatestToast())
        send(0)
        assertEquals("请选择送礼对象", ShadowToast.getTextOfLatestToast())
        // Ticks the single receiver checkbox labelled 木木.
        popup().all(CheckBox::class.java).single { it.text == "木木" }.isChecked = true
        ShadowChoreographer.setPaused(true) // holds the fly's animation so that its short-lived window can be seen
        send(0)
        // The flying gift is its own window holding gf_img.
        waitFor { WindowManagerGlobal.getInstance().windowViews.any { it.findViewById<View>(R.id.gf_img) != null } }
        waitFor { a.mcList[1].mc_user_info.charm_value == "1" }
        // The gift row reads sender, receiver, gift and count, spaced with two blanks.
        assertEquals("晴天  送给  木木  玫瑰*1", a.rowView(a.rows().size - 1).findViewById<TextView>(R.id.tv_send_gift_text1).text.toString())
    }

    @Test
    fun giftToOneUserPlaysSvgaUnlessSwitchedOff() {
        val a = room("13800000004")
        val svga = a.mDataBinding.svgaImage
        // Opening the gift panel from a seat card ticks that one user as the receiver.
        a.findViewById<View>(R.id.mw1).performClick()
        waitFor { popup().findViewById<View>(R.id.imgJubao) != null }
        popup().findViewById<View>(R.id.imgJubao).performClick()
        waitFor { popup().all(CheckBox::class.java).isNotEmpty() }
        assertTrue(popup().all(CheckBox::class.java).single().isChecked)
        send(1)
        // The second gift plays an SVGA effect. Passing time then lets it finish, hide and empty
        // svgList.
        waitFor { svga.visibility == View.VISIBLE && svga.isAnimating }
        waitFor { pass(); svga.visibility == View.GONE && a.svgList.isEmpty() }
        // A 302 push whose effect URL is none.svga still adds a gift row.
        StubServer.push("2001", """{"code":302,"data":[{"gift_type":"2","play_image":"${StubServer.baseUrl}none.svga"}]}""")
        waitFor { a.count("60003") == 2 }
        waitFor { a.svgList.isEmpty() } // an effect that fails to load leaves the queue
        // With showSVGA off, a gift still adds its row, but nothing is queued or shown.
        SharedPreferencesUtils.setParam(a, "showSVGA", false)
        gift("2001", 2, "10003")
        waitFor { a.count("60003") == 3 }
        assertTrue(a.svgList.isEmpty())
        assertEquals(View.GONE, svga.visibility)
    }

    @Test
    fun barrageForType3AndGlobalGiftsListedOnce() {
        val a = room("13800000004")
        val n = a.rows().size
        StubServer.push("2001", """{"action":"room_give_gift","data":{"gift_type":"3"}}""")
        // Gives the push time to arrive while the main looper has not yet run.
        Thread.sleep(300)
        assertEquals(n, a.rows().size) // pushes touch the rows on the UI thread only
        waitFor { a.rows().size == n + 1 }
        gift("2001", 3, "10003")
        // A type 3 gift flies as a barrage with sender, receiver and gift x count.
        waitFor { a.barrage("晴天 送给 木木 城堡x1") }
        // A second barrage names the room in full-width brackets.
        waitFor { a.barrage("（糖果电台）") }
        // The gift is listed once, though it produced two barrages.
        assertEquals(1, a.count("60003"))
        // A type 3 gift in room 2002 also reaches room 2001's rows and barrage, naming room 2002's
        // title.
        gift("2002", 3, "10002")
        waitFor { a.count("60003") == 2 && a.barrage("（星空茶话）") }
    }

    @Test
    fun boxOpensOnceAndTenTimesWithRecordsAndPool() {
        val a = room("13800000004")
        a.findViewById<View>(R.id.baoxiang).performClick()
        val d = ShadowDialog.getLatestDialog()
        // Sums open_num over the result list: one opening counts 1 and ten openings count 10.
        val won = { (d.findViewById<RecyclerView>(R.id.bx_list).adapter as BXAdapter).data.sumOf { it.open_num.toInt() } }
        d.findViewById<View>(R.id.bx_open1).performClick()
        waitFor { won() == 1 }
        d.findViewById<View>(R.id.bx_open10).performClick()
        // Indices of type 60002 rows with an empty message; the two openings give two of them.
        val mine = { a.rows().indices.filter { a.rows()[it].run { messageType == "60002" && message == "" } } }
        waitFor { won() == 10 && mine().size == 2 }
        // The second of these rows reads as a win for 晴天 followed by the items.
        assertTrue(a.rowView(mine()[1]).findViewById<TextView>(R.id.tv_open_box_text1).text.startsWith("恭喜晴天在宝箱中获得 "))
        fun page(id: Int): BaseQuickAdapter<*, *> {
            d.findViewById<View>(id).performClick()
            // Records and pool open a new dialog, so the latest dialog is read each time.
            return ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.bx2_list).adapter as BaseQuickAdapter<*, *>
        }
        val records = page(R.id.bx_record)
        // Records total 11: 1 from the single opening plus 10 from the ten.
        waitFor { records.data.sumOf { (it as BoxJiLuBean).num.toInt() } == 11 }
        val pool = page(R.id.bx_pool)
        // The pool lists four entries.
        waitFor { pool.data.size == 4 }
    }

    @Test
    fun boxWordingAndFrameBySurprise() {
        val a = room("13800000004")
        val data = """"data":{"user_info":{"uid":"10002","nick_name":"阿星"},"gift_list":[{"type_name":"宝箱","gift_name":"火箭","gift_price":"2000","open_num":"1"}]}"""
        // Codes 303 and 304 carry the same data. They show up as the 恭喜 wording and the 全服
        // wording.
        StubServer.push("2001", """{"code":303,$data}""")
        StubServer.push("2001", """{"code":304,$data}""")
        waitFor { a.count("60002") == 2 }
        val text = { i: Int -> a.rowView(a.rows().size - i).findViewById<TextView>(R.id.tv_open_box_text1).text.toString() }
        assertEquals(listOf("恭喜阿星在宝箱中获得 火箭(2000)X1", "全服阿星在宝箱中获得 火箭(2000)X1"), listOf(text(2), text(1)))
        // A box win also flies as a barrage.
        waitFor { a.barrage("阿星 在宝箱中开出 火箭x1") }
        val bx = BXAdapter()
        // surprise 0 and 1 give the liwu image its two different frame drawables.
        bx.setNewData(listOf(0, 1).map { s -> OpenGiftBean().apply { surprise = s } })
        val frames = (0..1).map { i ->
            val h = bx.createViewHolder(a.findViewById(R.id.rv_msg), 0).also { bx.bindViewHolder(it, i) }
            // createdFromResId shows which drawable resource the background was made from.
            shadowOf(h.itemView.findViewById<ImageView>(R.id.liwu).background).createdFromResId
        }
        assertEquals(listOf(R.mipmap.xin_biankuang_daliwu, R.mipmap.xin_biankuang_daliwu2), frames)
    }

    @Test
    fun vipEnteringShowsDialogAndEffectForAll() {
        val playing = { r: AdminRoomActivity -> r.mDataBinding.svgaImage.run { visibility == View.VISIBLE && isAnimating } }
        val vip = room("13800000003")
        // The VIP user's own entrance plays the effect.
        waitFor { playing(vip) }
        // Keeps the entrance message so it can be delivered again to the second user.
        val entrance = RongIMClient.getHistory(CHATROOM, "2001").last()
        val a = room("13800000004")
        // A RoomVipDialog showing VIP2 is among the dialogs shown.
        assertTrue(ShadowDialog.getShownDialogs().single { it is RoomVipDialog }.window!!.decorView.all(TextView::class.java).any { it.text == "VIP2" })
        val svga = a.mDataBinding.svgaImage
        // For the second user, entering alone does not play the VIP effect.
        assertFalse(svga.isAnimating)
        // Delivering the stored entrance again plays it.
        RongIMClient.deliver(entrance)
        waitFor { playing(a) }
        assertEquals("说点什么...", a.findViewById<TextView>(R.id.imgMessage).hint)
    }
}
