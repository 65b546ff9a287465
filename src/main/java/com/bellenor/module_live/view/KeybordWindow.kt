/*
 * Builds the room's chat input row in code: an edit field that takes the remaining width next to a
 * send label. Both are public JVM fields, so callers read the text and attach the send click
 * themselves. Showing it through showAtLocation also dims the activity to alpha 0.6.
 */
package com.bellenor.module_live.view

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow

/** The chat input at the bottom; dims the room while shown (the caller restores it on dismiss). */
class KeybordWindow(private val activity: Activity) : PopupWindow(-1, -2) {
    @JvmField val editMessage = EditText(activity).apply { hint = "说点什么…"; setTextColor(Color.WHITE); setHintTextColor(Color.GRAY) }
    @JvmField val btn_ok: View = activity.label("发送")

    init {
        contentView = activity.column().apply {
            orientation = LinearLayout.HORIZONTAL
            // A zero width with weight 1 lets the field fill whatever width the send label leaves.
            addView(editMessage, LinearLayout.LayoutParams(0, -2, 1f))
            addView(btn_ok)
        }
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0))
        // The window is resized when the soft keyboard opens, so the row is not left under it.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }

    /**
     * Only this overload dims the room; any other way of showing the popup leaves the brightness
     * as it is.
     */
    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        activity.dim()
    }
}
