/*
 * Checks the ranking lists end to end. seed() sends three gifts through the server API. rank()
 * reads the raw api/rank/list answer as "uid:value" strings, and the UI tests read nicknames off
 * RankActivity's visible list. Every test calls seed() first, so the totals and orders below
 * depend on those three gifts. The UI tests build RankActivity from the intent that the home
 * screen or the room started, so the list's scope comes from that intent's extras.
 */
package com.bellenor.module_live.ui.rank

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bellenor.call
import com.bellenor.mitangyuyin_20210727.MainActivity
import com.bellenor.module_live.R
import com.bellenor.module_live.ui.room.AdminRoomActivity
import com.bellenor.openRoom
import com.bellenor.signIn
import com.bellenor.waitFor
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RankTest {
    /**
     * Signs in as the sender first, so the gift is charged to that account. uids may list several
     * receivers separated by commas, and each receiver gets num of the gift.
     */
    private fun gift(phone: String, rid: String, id: Int, num: Int, uids: String) {
        signIn(phone)
        call<Any>("api/gift/send_gift", "rid" to rid, "gift_id" to id, "num" to num, "uids" to uids)
    }
    // 木木 520 -> 小糖 in 2001, 小糖 5 -> 阿星 in 2002, 晴天 3 -> 小糖 and 3 -> 木木 in 2001
    private fun seed() {
        // Worked totals: gift 2 counts 520 a unit and gift 1 counts 1. Sending 3 of gift 1 to two
        // receivers adds 6 to the sender and 3 to each receiver. This gives contributions of
        // 520/6/5/0 and charms of 523/5/3/0.
        gift("13800000003", "2001", 2, 1, "10001"); gift("13800000001", "2002", 1, 5, "10002"); gift("13800000004", "2001", 1, 3, "10001,10003")
    }
    /**
     * The !! fails the test when the call returns null. Mapping to uid:value keeps the asserts on
     * order and amount only.
     */
    private fun rank(rid: String, type: Int) = call<Array<RankBean>>("api/rank/list", "rid" to rid, "type" to type)!!.map { "${it.uid}:${it.value}" }
    private fun open(i: Intent) = Robolectric.buildActivity(RankActivity::class.java, i).setup().get()
    // The names in the rows the current page shows
    private fun rows(a: RankActivity, n: Int): List<String> {
        // Several RankListFragment instances stay attached to the pager, so the current page is
        // the one that is both resumed and user-visible.
        val rv = a.supportFragmentManager.fragments.first { it is RankListFragment && it.isResumed && it.userVisibleHint }.requireView().findViewById<RecyclerView>(R.id.rv_rank)
        // Rows appear after the list loads, so it waits for exactly n laid-out children before
        // reading names.
        waitFor { rv.childCount == n }
        return (0 until n).map { rv.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
    }

    @Test // contribution = sent, charm = received, overall or per room; 真爱/守护 from relations; highest first
    fun rankingRules() {
        seed()
        // Type 1 with no room sums what each user sent in all rooms and keeps users at 0. 10001's
        // 5 was sent in room 2002.
        assertEquals(listOf("10003:520", "10004:6", "10001:5", "10002:0"), rank("", 1))
        // Limited to room 2001, 10001's gift in 2002 drops out, and no zero row is listed.
        assertEquals(listOf("10003:520", "10004:6"), rank("2001", 1))
        // Type 2 sums what each user received: 10001 got 520 from 木木 plus 3 from 晴天, which makes
        // 523.
        assertEquals(listOf("10001:523", "10002:5", "10003:3", "10004:0"), rank("", 2))
        assertEquals(listOf("10002:5"), rank("2002", 2))
        assertEquals(listOf("10002:5"), rank("", 3))
        assertEquals(listOf("10001:520"), rank("", 4))
    }

    @Test // home -> four tabs; tab taps and swipes keep page, tab and header in step; back icon closes
    fun overallRanks() {
        seed()
        val h = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The home screen only starts the rank activity. Its started intent is passed to open(),
        // so RankActivity runs with the extras the home screen set.
        h.findViewById<View>(com.bellenor.mitangyuyin_20210727.R.id.tv_rank).performClick()
        val a = open(shadowOf(h).nextStartedActivity)
        val b = a.mDataBinding
        val pager = a.findViewById<ViewPager>(R.id.view_pager)
        assertEquals(listOf("贡献榜", "魅力榜", "真爱榜", "守护榜"), (0 until b.tabLayout.tabCount).map { b.tabLayout.getTitleView(it).text.toString() })
        // The first tab shows the overall contribution order from rankingRules as nicknames.
        assertEquals(listOf("木木", "晴天", "小糖", "阿星"), rows(a, 4))
        (b.tabLayout.getChildAt(0) as android.view.ViewGroup).getChildAt(3).performClick()
        assertEquals(3, pager.currentItem)
        // On the last tab the header background is hidden and the selected tab text is white.
        // Going back to tab 1 restores both.
        assertEquals(View.GONE to 0xffffffff.toInt(), b.vTopBg.visibility to b.tabLayout.textSelectColor)
        assertEquals(listOf("小糖"), rows(a, 1))
        // Setting the pager directly stands for a swipe, and the tab strip has to follow it.
        pager.currentItem = 1
        assertEquals(1, b.tabLayout.currentTab)
        assertEquals(View.VISIBLE to 0xff333333.toInt(), b.vTopBg.visibility to b.tabLayout.textSelectColor)
        b.ivBaseBack2.performClick()
        // Back from the overall list only finishes and starts nothing.
        assertTrue(a.isFinishing); assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test // the room's rank button -> two tabs of that room; back icon and Back return to the room
    fun roomRanks() {
        seed()
        signIn("13800000001")
        val room = openRoom("2001").get()
        // The room's rank button starts RankActivity with rid 2001, which
        // collectNoticeRankAndClearAllCharm checks through the extra.
        room.findViewById<View>(R.id.imgPaihang1).performClick()
        val i = shadowOf(room).nextStartedActivity
        // Runs the same checks once for each way of going back, each time on a new activity built
        // from the same intent.
        for (back in listOf<(RankActivity) -> Unit>({ it.mDataBinding.ivBaseBack2.performClick() },
                { it.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)) })) {
            val a = open(i)
            assertEquals(2, a.mDataBinding.tabLayout.tabCount)
            // Only room 2001's senders appear, 木木 with 520 and 晴天 with 6, so there are two rows.
            assertEquals(listOf("木木", "晴天"), rows(a, 2))
            back(a)
            assertTrue(a.isFinishing)
            // Going back from a room's list starts the room activity again as well as finishing.
            assertEquals(AdminRoomActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        }
    }
}
