/*
 * Builds a popup gift panel in code: a header label, a horizontally scrolling row of receiver
 * check boxes, a four-column gift grid, and a bottom row with count buttons and the send label.
 * The grid and the radio buttons write the chosen gift and count into the fields gift and num, and
 * the send click reads them. Receivers are the taken seats minus the current user, or only the uid
 * passed in, which starts checked. On send, the checked boxes' tags are joined with commas and
 * passed to the hosting AdminRoomActivity's view model, so the activity passed in must be that
 * class.
 */
package com.bellenor.module_live.ui.gift

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.CheckBox
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import com.bellenor.lib_base.base.UserManager
import com.bellenor.lib_base.model.McInfo
import com.bellenor.lib_base.util.showToast
import com.bellenor.module_live.model.GiftBean
import com.bellenor.module_live.model.GiftListBean
import com.bellenor.module_live.ui.room.AdminRoomActivity
import com.bellenor.module_live.view.column
import com.bellenor.module_live.view.grid
import com.bellenor.module_live.view.label

/** The gift panel: a gift, its receivers (the seated users, or only [uid]) and a count; 赠送 sends and closes. */
class GiftWindow(activity: Activity, seats: ArrayList<McInfo>?, gifts: GiftListBean, anchor: ImageView, uid: String? = null) :
    PopupWindow(-1, -2) {
    /**
     * Null until a grid cell is tapped; while it is null, send shows a toast and does nothing
     * else.
     */
    private var gift: GiftBean? = null
    /**
     * Starts at 1 to match the x1 radio button, which starts checked.
     */
    private var num = 1

    init {
        val me = UserManager.getUser().uid.toString()
        // Keeps seats with mc_status 3 whose occupant is not the current user, as (uid, nick name)
        // pairs.
        val seated = seats.orEmpty().filter { it.mc_status == 3 && it.mc_user_info.uid != me }.map { it.mc_user_info.uid to it.mc_user_info.nick_name }
        // With a uid given, the list holds only that user: the seat's nick name if they are
        // seated, else "ID:<uid>"; e.g. uid "42" with no seat gives the label "ID:42".
        val targets = if (uid.isNullOrEmpty()) seated else listOf(uid to (seated.firstOrNull { it.first == uid }?.second ?: "ID:$uid"))
        // Each box's tag holds the uid that send reads back; boxes start checked only when a
        // single uid was given.
        val checks = targets.map { (id, name) ->
            CheckBox(activity).apply { text = name; tag = id; isChecked = !uid.isNullOrEmpty(); setTextColor(Color.WHITE) }
        }
        val grid = activity.grid(gifts.gift_list, 4) { it.base_image to "${it.gift_name}\n${it.gift_price}" }
        grid.setOnItemClickListener { p, v, i, _ ->
            gift = gifts.gift_list[i]
            // Clears the highlight of every visible cell before marking the tapped one, so one
            // cell shows as chosen.
            for (c in 0 until p.childCount) p.getChildAt(c).setBackgroundColor(0)
            v.setBackgroundColor(0x66FF6131)
        }
        val counts = RadioGroup(activity).apply {
            orientation = LinearLayout.HORIZONTAL
            // Each button's click writes its count into num, which keeps num in step with the
            // checked button.
            listOf(1, 10, 99).forEach { n ->
                addView(RadioButton(activity).apply { text = "x$n"; isChecked = n == 1; setTextColor(Color.WHITE); setOnClickListener { num = n } })
            }
        }
        val send = activity.label("赠送").apply {
            setBackgroundColor(0xFFFF6131.toInt())
            setOnClickListener {
                // E.g. checked uids 7 and 9 give "7,9"; with none checked the string is empty.
                val to = checks.filter { it.isChecked }.joinToString(",") { it.tag.toString() }
                val g = gift
                // The gift is checked before the receivers, so with neither chosen only the gift
                // toast shows.
                when {
                    g == null -> "请选择礼物".showToast()
                    to.isEmpty() -> "请选择送礼对象".showToast()
                    else -> {
                        (activity as AdminRoomActivity).run { viewModel.sendGift(rid, g.id, num, to) }
                        dismiss()
                    }
                }
            }
        }
        val bottom = LinearLayout(activity).apply {
            addView(counts, LinearLayout.LayoutParams(0, -2, 1f))
            addView(send)
        }
        val receivers = LinearLayout(activity).apply { checks.forEach { addView(it) } }
        contentView = activity.column(activity.label(if (targets.isEmpty()) "麦上暂无可送的人" else "送给", 12f),
            HorizontalScrollView(activity).apply { addView(receivers) }, grid, bottom)
        // Focusable with outside touches enabled, so a tap outside the panel closes it; the
        // transparent drawable is set alongside as the popup background.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0))
    }
}
