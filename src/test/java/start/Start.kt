/*
 * Starts LoginActivity through Robolectric's setup (create to resume), then prints its class name
 * and each non-blank text of the visible views, walking depth-first from the window's decor view.
 */
package start

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bellenor.mitangyuyin_20210727.module_login.LoginActivity
import com.bellenor.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The README's start: the launcher under Robolectric, printing the texts its screen shows. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun launch() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitFor { true }
        println("== ${activity.javaClass.simpleName}")
        fun walk(v: View) {
            // A view that is not VISIBLE skips its whole subtree, so texts inside it are not
            // printed.
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) println(v.text)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
    }
}
