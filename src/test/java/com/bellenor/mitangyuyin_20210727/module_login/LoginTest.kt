/*
 * Drives LoginActivity under Robolectric against StubServer. It covers password login,
 * registration with a code, one-key login, the agreement links, forgot-password navigation, the
 * signed-out dialog, home entries and server-side rules. open builds the activity with a sign
 * extra, waits for and accepts the notice, and can then switch to the password form. home checks
 * every successful login the same way: the success toast, MainActivity started, and the login
 * screen finishing.
 */
package com.bellenor.mitangyuyin_20210727.module_login

import android.content.Intent
import android.os.Looper.getMainLooper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.navigation.Navigation
import com.bellenor.call
import com.bellenor.lib_base.base.UserManager
import com.bellenor.lib_base.model.UserBean
import com.bellenor.lib_base.ui.X5WebViewActivity
import com.bellenor.mitangyuyin_20210727.MainActivity
import com.bellenor.mitangyuyin_20210727.R
import com.bellenor.mitangyuyin_20210727.module_my.homepage.UserHomePageActivity
import com.bellenor.module_live.ui.rank.RankActivity
import com.bellenor.signIn
import com.bellenor.waitFor
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer
import stub.server.s
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private lateinit var c: ActivityController<LoginActivity>
    private val a get() = c.get()
    /**
     * sign is passed as the intent extra; pwd chooses whether zhanghaomima is clicked after
     * tv_sure.
     */
    private fun open(sign: Int = 0, pwd: Boolean = true) {
        val i = Intent(getApplication(), LoginActivity::class.java).putExtra("sign", sign)
        c = Robolectric.buildActivity(LoginActivity::class.java, i).setup()
        waitFor { a.findViewById<View>(R.id.tv_sure) != null }
        click(R.id.tv_sure)
        if (pwd) click(R.id.zhanghaomima)
    }
    private fun v(id: Int) = a.findViewById<TextView>(id)
    private fun click(id: Int) = v(id).performClick()
    /**
     * Waits instead of asserting at once because answers come back on other threads; a toast that
     * never appears fails through waitFor's timeout.
     */
    private fun toast(t: String) = waitFor { ShadowToast.getTextOfLatestToast() == t }
    /**
     * Each call consumes one recorded intent, so repeated calls return the following start or
     * null.
     */
    private fun started() = shadowOf(a).nextStartedActivity
    /**
     * Moves the main looper clock forward s seconds, running delayed posts such as countdown
     * ticks.
     */
    private fun idle(s: Long) = shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(s))
    private fun home() {
        toast("登录成功")
        assertEquals(MainActivity::class.java.name, started().component!!.className)
        assertTrue(a.isFinishing)
    }

    @Test // wrong password shows the server's message; the right one stores one record and goes home
    fun passwordLogin() {
        // Signing in as another user first leaves a stored record, so the count of 1 below shows
        // that login replaces it instead of adding one.
        signIn("13800000002")
        open()
        v(R.id.et_phone).text = "13800000001"; v(R.id.et_password).text = "654321"; click(R.id.btn_ok)
        // The wrong password gives the server's message and the screen stays open.
        toast("账号或密码错误")
        assertFalse(a.isFinishing)
        v(R.id.et_password).text = "123456"; click(R.id.btn_ok)
        home()
        assertEquals(1, LitePal.findAll(UserBean::class.java).size)
        assertEquals(10001, UserManager.user.uid)
    }

    @Test // code row, countdown, wrong code re-enables sending, right code registers and goes home
    fun register() {
        open()
        (a.findViewById<ViewGroup>(R.id.common_tab_layout).getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.rl_yanzhengma).visibility)
        v(R.id.et_phone).text = "13900000009"; v(R.id.et_password).text = "pw"; click(R.id.send_code)
        // Sending turns the button text into a countdown; one more second gives 59s with the
        // button still disabled.
        waitFor { v(R.id.send_code).text.endsWith("s") }
        idle(1)
        assertEquals("59s", v(R.id.send_code).text.toString()); assertFalse(v(R.id.send_code).isEnabled)
        v(R.id.et_code).text = "x"; click(R.id.btn_ok)
        toast("验证码错误")
        // A wrong code makes the button enabled again.
        waitFor { v(R.id.send_code).isEnabled }
        // Pausing and stopping, then idling 60 seconds, shows the countdown keeps running off
        // screen and ends on the resend text.
        c.pause().stop(); idle(60); c.start().resume() // the countdown runs on in the background
        assertEquals("重新发送", v(R.id.send_code).text.toString())
        // The right code is read from the last entry in the server's codes table.
        v(R.id.et_code).text = StubServer.table("codes").last().asJsonObject.s("code"); click(R.id.btn_ok)
        home()
        assertEquals("13900000009", UserManager.user.phone)
    }

    @Test // unticked -> toast; no SIM -> toast; ticked -> signed in as the SIM's number
    fun oneKeyLogin() {
        open(pwd = false)
        click(R.id.btn_yijian); toast("请先阅读并同意用户协议和隐私协议")
        a.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        OneKeyLoginManager.phoneNumber = null
        // A null number makes one-key login fail with the retry toast. finally restores the number
        // mapped to uid 10001 so later steps and tests get it back.
        try { click(R.id.btn_yijian); toast("请稍后再试...") } finally { OneKeyLoginManager.phoneNumber = "13800000001" }
        click(R.id.btn_yijian)
        home()
        assertEquals(10001, UserManager.user.uid)
    }

    @Test // both links and the notice's first span open that page; no sign, no dialog
    fun agreementLinks() {
        open(pwd = false)
        val n = v(R.id.tv_neirong).text as Spanned
        // Each triple holds a trigger, the page id expected in the url and the title. The notice's
        // first span and yonghu both lead to page 6, and yonghu2 leads to page 3.
        val span = { n.getSpans(0, n.length, ClickableSpan::class.java)[0].onClick(v(R.id.tv_neirong)) }
        for ((go, id, title) in listOf(Triple(span, 6, "用户协议"), Triple({ click(R.id.yonghu) }, 6, "用户协议"), Triple({ click(R.id.yonghu2) }, 3, "隐私政策"))) {
            go()
            val i = started()
            assertEquals(X5WebViewActivity::class.java.name, i.component!!.className)
            assertEquals("http://app.example/index/index/page_show?id=$id" to title, i.getStringExtra("url") to i.getStringExtra("title"))
        }
        idle(3)
        // After three more seconds there is still no dialog, since sign 0 never shows one.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test // 忘记密码 opens the forgot page; its back arrow returns
    fun forgotAndBack() {
        open()
        click(R.id.tv_forget)
        val nav = Navigation.findNavController(a, R.id.nav_host)
        // The destination and its view are both awaited, because the fragment transaction
        // completes after the click.
        waitFor { nav.currentDestination?.id == R.id.forgotFragment && v(R.id.tv_back) != null }
        click(R.id.tv_back)
        waitFor { nav.currentDestination?.id == R.id.loginFragment && v(R.id.btn_ok) != null }
    }

    @Test // sign=1 shows the 下线通知 dialog
    fun signedOutNotice() {
        open(1, false)
        // Two seconds of looper time let the delayed dialog appear.
        idle(2)
        val d = ShadowDialog.getLatestDialog()
        assertEquals("下线通知", d.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        assertEquals("您的账号在别的设备登录，您已被迫下线", d.findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test // home opens my homepage (own uid) and the rankings
    fun homeEntries() {
        signIn("13800000001")
        val h = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        h.findViewById<View>(R.id.tv_my_home).performClick()
        val i = shadowOf(h).nextStartedActivity
        // The signed-in uid is passed as the from_id string.
        assertEquals(UserHomePageActivity::class.java.name to "10001", i.component!!.className to i.getStringExtra("from_id"))
        h.findViewById<View>(R.id.tv_rank).performClick()
        assertEquals(RankActivity::class.java.name, shadowOf(h).nextStartedActivity.component!!.className)
    }

    @Test // server rules: phone format, one registration per phone, one-key makes a user once
    fun loginRules() {
        call<Any>("api/login/send_code", "phone" to "123")
        // A malformed phone stores no code at all.
        assertEquals(0, StubServer.table("codes").size())
        call<Any>("api/login/send_code", "phone" to "13800000002")
        val code = StubServer.table("codes").last().asJsonObject.s("code")
        // The phone is already registered, so registration answers with an error (null) even with
        // a valid code.
        assertNull(call<UserBean>("api/login/register", "phone" to "13800000002", "password" to "x", "code" to code))
        val one = { call<UserBean>("api/login/one_key_login", "sy_token" to "sy_13900000001")!!.uid }
        // The same token twice gives uid 10005 both times, so the second call finds the user
        // rather than making another.
        assertEquals(listOf(10005, 10005), listOf(one(), one()))
    }
}
