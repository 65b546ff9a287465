/*
 * Starts LoginActivity with no extras and checks the consent notice shown first. Its text must
 * carry exactly two clickable spans, for the user agreement and the privacy policy. The second
 * span must open X5WebViewActivity titled with the policy name, and accepting with tv_sure must
 * hide the overlay.
 */
package com.bellenor.mitangyuyin_20210727.module_login

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.bellenor.lib_base.ui.X5WebViewActivity
import com.bellenor.mitangyuyin_20210727.R
import com.bellenor.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginStartTest {
    @Test
    fun startsOnTheLoginScreenWithTheNoticeAndItsTwoLinks() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The notice is looked up only once it exists, since the screen can still be built after
        // setup returns.
        waitFor { activity.findViewById<View>(R.id.tv_neirong) != null }
        val notice = activity.findViewById<TextView>(R.id.tv_neirong).text as Spanned
        val links = notice.getSpans(0, notice.length, ClickableSpan::class.java)
        // Spans are read in text order, so index 1 below is the privacy policy link.
        assertEquals(listOf("《用户服务协议》", "《隐私政策》"),
            links.map { notice.subSequence(notice.getSpanStart(it), notice.getSpanEnd(it)).toString() })
        links[1].onClick(activity.findViewById(R.id.tv_neirong))
        // nextStartedActivity consumes the recorded intent.
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(X5WebViewActivity::class.java.name, page.component!!.className)
        assertEquals("隐私政策", page.getStringExtra("title"))

        activity.findViewById<View>(R.id.tv_sure).performClick()
        // Accepting hides rootView, the overlay holding the notice.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rootView).visibility)
    }
}
