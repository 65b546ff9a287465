/*
 * Opens UserHomePageActivity for seeded users and checks what it shows and starts. It covers
 * another user's page and one's own, following, blacklisting, chat, entering rooms including after
 * a kick, the relations list, back navigation when opened from a room, and the album viewer. page
 * passes from_id and an optional tags extra, then waits until the view model's userData arrives.
 * Helpers compare icons by the resource they were created from, read the tv_line text of each
 * ll_list row, and take started intents from the application's queue.
 */
package com.bellenor.mitangyuyin_20210727.module_my

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bellenor.*
import com.bellenor.lib_base.model.EnterRoomInfo
import com.bellenor.mitangyuyin_20210727.R
import com.bellenor.mitangyuyin_20210727.module_my.guanxi.BuyGuanxiListActivity
import com.bellenor.mitangyuyin_20210727.module_my.homepage.UserHomePageActivity
import com.bellenor.mitangyuyin_20210727.module_my.homepage.sub.dt.DDFragment
import com.bellenor.mitangyuyin_20210727.module_my.homepage.sub.pic.PicFragment
import com.bellenor.mitangyuyin_20210727.module_my.model.UserHomeBean
import com.bellenor.module_live.ui.room.AdminRoomActivity
import com.flyco.tablayout.SlidingTabLayout
import io.rong.imkit.conversation.RongConversationActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UserHomePageTest {
    private fun page(uid: String, tags: String? = null): UserHomePageActivity {
        val i = Intent(getApplication(), UserHomePageActivity::class.java).putExtra("from_id", uid).putExtra("tags", tags)
        return Robolectric.buildActivity(UserHomePageActivity::class.java, i).setup().get().also { a -> waitFor { a.viewModel.userData.value != null } }
    }
    private fun UserHomePageActivity.txt(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * createdFromResId tells which mipmap the drawable came from, so icons are compared by
     * resource.
     */
    private fun View.res(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId
    private fun rows(v: View) = v.findViewById<ViewGroup>(R.id.ll_list).run { (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.tv_line).text.toString() } }
    /**
     * Takes the first DDFragment among the activity's fragments; requireView throws if its view is
     * not created yet.
     */
    private fun dd(a: UserHomePageActivity) = a.supportFragmentManager.fragments.filterIsInstance<DDFragment>()[0].requireView()
    /**
     * Reading from the application sees starts from any activity, including the room and the pages
     * opened here.
     */
    private fun next() = shadowOf(getApplication()).nextStartedActivity
    private fun roomOf(i: Intent) = (i.getSerializableExtra("enterRoom") as EnterRoomInfo).rid

    @Test fun othersPageAndOwnPage() {
        signIn("13800000004")
        val a = page("10002")
        // The viewer 10004 on 10002's page sees the display id 888 rather than the uid, along with
        // age and gender.
        assertEquals(listOf("阿星", "ID:888", "25岁", "男"), listOf(R.id.text_name, R.id.text_vip, R.id.text_nianling, R.id.text_xingbie).map { a.txt(it) })
        assertEquals(R.mipmap.relation_type1, a.window.decorView.res(R.id.iv_relation2))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ll_bottom).visibility)
        val tabs = a.findViewById<SlidingTabLayout>(R.id.tab_layout)
        assertEquals(listOf("资料", "动态", "相册"), (0..2).map { tabs.getTitleView(it).text.toString() })
        (tabs.getTitleView(1).parent as View).performClick()
        waitFor { a.viewModel.selectTab.value == 1 }
        assertEquals(1, a.findViewById<ViewPager>(R.id.view_pager).currentItem)
        assertTrue(a.txt(R.id.tv_zl).startsWith("昵称：阿星\nID：888"))
        waitFor { rows(dd(a)) == listOf("星空很美\n2026-12-05 22:10") }
        val own = page("10004")
        // One's own page shows the empty-posts row, shows the uid as the id and hides the bottom
        // bar, the blacklist icon and the room entry.
        waitFor { rows(dd(own)) == listOf("暂无动态") }
        assertEquals(listOf("ID:10004", "女"), listOf(R.id.text_vip, R.id.text_xingbie).map { own.txt(it) })
        assertEquals(R.mipmap.relation_type3, own.window.decorView.res(R.id.iv_relation2))
        for (id in listOf(R.id.ll_bottom, R.id.iv_add_black, R.id.fl_room2)) assertEquals(View.GONE, own.findViewById<View>(id).visibility)
    }

    @Test fun followThenUnfollow() {
        signIn("13800000004")
        val follow = page("10002").findViewById<View>(R.id.iv_follow)
        assertFalse(follow.isSelected)
        follow.performClick()
        waitFor { follow.isSelected }
        // A freshly opened page reads the follow state again, so its selected icon shows the
        // follow was stored.
        val again = page("10002").findViewById<View>(R.id.iv_follow)
        assertTrue(again.isSelected)
        again.performClick()
        waitFor { !again.isSelected }
        // After unfollowing, the server's home answer for 10002 carries is_follow "1".
        assertEquals("1", call<UserHomeBean>("api/user/home", "uid" to "10002")!!.is_follow)
    }

    @Test fun blacklist() {
        signIn("13800000004")
        val black = page("10002").findViewById<View>(R.id.iv_add_black)
        assertEquals(R.mipmap.black_add, black.res(R.id.iv_add_black))
        // Toast and icon change are asserted right after the click without waiting.
        black.performClick()
        assertEquals("拉黑成功", ShadowToast.getTextOfLatestToast())
        assertEquals(R.mipmap.black_add2, black.res(R.id.iv_add_black))
        // The toast is cleared so that the null below shows the second click on an already
        // blacklisted user gives no toast.
        ShadowToast.reset()
        val again = page("10002").findViewById<View>(R.id.iv_add_black)
        assertEquals(R.mipmap.black_add2, again.res(R.id.iv_add_black))
        again.performClick()
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test fun chat() {
        signIn("13800000004")
        page("10002").findViewById<View>(R.id.iv_liaotian).performClick()
        val i = next()
        assertEquals(RongConversationActivity::class.java.name, i.component!!.className)
        // The conversation is opened with the user's id as target and their nickname as title.
        assertEquals("10002" to "阿星", i.getStringExtra("targetId") to i.getStringExtra("title"))
    }

    @Test fun entersOwnAndVisitedRoomsUnlessKicked() {
        signIn("13800000002")
        // User 10002 opens room 2001, so that room appears on their page; the room also starts a
        // permission request, which next() discards.
        openRoom("2001")
        next() // the room's permission request
        // 10004 is kicked from 2002, which iv_room on 10002's page leads to.
        call<Any>("api/room/kick", "rid" to "2002", "uid" to "10004")
        signIn("13800000004")
        val a = page("10002")
        assertEquals("正在糖果电台", a.txt(R.id.tv_room_name_2))
        a.findViewById<View>(R.id.fl_room2).performClick()
        waitFor { shadowOf(getApplication()).peekNextStartedActivity() != null }
        // fl_room2 enters the room the user is in now, 2001.
        assertEquals(AdminRoomActivity::class.java.name to "2001", next().let { it.component!!.className to roomOf(it) })
        a.findViewById<View>(R.id.iv_room).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "你已被踢出房间" }
        // The kick blocks entry: only the toast appears and nothing is started.
        assertNull(next())
        signIn("13800000003")
        page("10002").findViewById<View>(R.id.iv_room).performClick()
        waitFor { shadowOf(getApplication()).peekNextStartedActivity() != null }
        // A user who was not kicked reaches room 2002 through the same icon.
        assertEquals("2002", roomOf(next()))
    }

    @Test fun relations() {
        signIn("13800000004")
        page("10001").findViewById<View>(R.id.iv_relation).performClick()
        val i = next()
        assertEquals(BuyGuanxiListActivity::class.java.name to "10001", i.component!!.className to i.getStringExtra("uid"))
        val list = Robolectric.buildActivity(BuyGuanxiListActivity::class.java, i).setup().get().window.decorView
        // Rows are matched in list order, each a name followed by a relation.
        waitFor { rows(list) == listOf("阿星  真爱", "木木  守护", "晴天  知己") }
    }

    @Test fun backReturnsToTheRoomOnlyWhenOpenedFromIt() {
        signIn("13800000004")
        val room = openRoom("2001").get()
        next() // the room's permission request
        // The two back paths are the back key, which must report it handled the event, and the
        // iv_base_back2 click.
        val backs = listOf<(UserHomePageActivity) -> Unit>({ assertTrue(it.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) },
            { it.findViewById<View>(R.id.iv_base_back2).performClick() })
        for (back in backs) {
            val a = page("10001", "room").also(back)
            val i = next()
            // With tags "room", back finishes the page and starts the room's class with
            // REORDER_TO_FRONT, so the existing room comes forward.
            assertTrue(a.isFinishing && i.component!!.className == room.javaClass.name && i.flags and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT != 0)
        }
        // Without the tag, back only finishes the page and starts nothing.
        assertTrue(page("10001").also(backs[1]).isFinishing)
        assertNull(next())
    }

    @Test fun albumViewer() {
        signIn("13800000004")
        val grid = page("10001").supportFragmentManager.fragments.filterIsInstance<PicFragment>()[0].requireView().findViewById<ViewGroup>(R.id.grid_pic)
        waitFor { grid.childCount == 3 }
        fun open(at: Int) = grid.getChildAt(at).performClick().let { ShadowDialog.getLatestDialog() }
        // Tapping the first page must close the viewer dialog.
        fun tap(d: android.app.Dialog) = d.findViewById<ViewGroup>(R.id.img_vp).run { waitFor { childCount > 0 }; getChildAt(0).performClick(); assertFalse(d.isShowing) }
        var d = open(1)
        val vp = d.findViewById<ViewPager>(R.id.img_vp)
        // The counter is position plus one over the count: opening photo 1 of 3 shows 2/3.
        assertEquals("2/3", d.findViewById<TextView>(R.id.img_num_iv).text)
        vp.currentItem = 2
        assertEquals("3/3", d.findViewById<TextView>(R.id.img_num_iv).text)
        // Each img_down_iv click lowers the count by one: from 3/3 the viewer moves to 2/2.
        d.findViewById<View>(R.id.img_down_iv).performClick()
        assertEquals("2/2", d.findViewById<TextView>(R.id.img_num_iv).text)
        tap(d)
        d = open(2)
        val at = { d.findViewById<TextView>(R.id.img_num_iv).text.toString() to d.findViewById<ViewPager>(R.id.img_vp).currentItem }
        d.findViewById<View>(R.id.img_down_iv).performClick()
        // Opened at index 2, clicks go 3/3 to 2/2 at item 1, then 1/1 at item 0.
        assertEquals("2/2" to 1, at())
        d.findViewById<View>(R.id.img_down_iv).performClick()
        assertEquals("1/1" to 0, at())
        tap(d)
        d = open(0)
        val counts = (1..3).map { d.findViewById<TextView>(R.id.img_num_iv).text.toString().also { d.findViewById<View>(R.id.img_down_iv).performClick() } }
        // Opened at index 0, the position stays first while the count falls; the third click
        // leaves none, and the dialog closes.
        assertEquals(listOf("1/3", "1/2", "1/1"), counts)
        assertFalse(d.isShowing)
        // The page's own grid still has three photos after the viewer's changes.
        assertEquals(3, grid.childCount)
    }
}
