/*
 * Room pop-ups built in code with the column, label and grid helpers: a VIP welcome that closes
 * itself, a two-button confirmation that reports its type through a listener, and an online-user
 * list that either seats the picked user or hands them to a listener. A Runnable reveals an
 * emoji's random result after a delay. The list and the Runnable call back into AdminRoomActivity,
 * using its seat list and seat views, and the Runnable sends the result over RoomManager.
 */
package com.bellenor.module_live.ui.room

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bellenor.module_live.model.EmojiDetailBean
import com.bellenor.module_live.model.OtherUserBean
import com.bellenor.module_live.model.RoomMessageBean
import com.bellenor.module_live.model.RoomUserVip
import com.bellenor.module_live.model.RoomUsersBean
import com.bellenor.module_live.sealmicandroid.RoomManager
import com.bellenor.module_live.view.column
import com.bellenor.module_live.view.grid
import com.bellenor.module_live.view.label
import com.google.gson.Gson

/** The welcome for a VIP (levels 1-3) entering the room; closes on a tap or after 3 s. */
class RoomVipDialog(context: Context, vip: RoomUserVip) : Dialog(context) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The click listener is on the whole content view, so a tap anywhere in it closes the
        // dialog.
        setContentView(context.column(context.label("VIP${vip.user_vip_level}", 24f), context.label("尊贵的VIP${vip.user_vip_level}用户，欢迎来到房间！"))
            .apply { setOnClickListener { dismiss() } })
    }

    override fun show() {
        super.show()
        // The close is scheduled again at each show, 3000 ms after it.
        window?.decorView?.postDelayed({ dismiss() }, 3000)
    }
}

/** A confirmation: [okText] calls the listener with [type], [cancelText] closes. */
class LiveServiceDialog(context: Context, private val type: Int, content: String, cancelText: String, okText: String) : Dialog(context) {
    interface OnDataClickListener {
        fun ondataCilck(dialog: Dialog, type: Int)
    }

    private var listener: OnDataClickListener? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val buttons = LinearLayout(context)
        buttons.addView(context.label(cancelText).apply { setOnClickListener { dismiss() } }, LinearLayout.LayoutParams(0, -2, 1f))
        // The ok label does not dismiss; closing is up to the listener, and with no listener set
        // the tap does nothing.
        buttons.addView(context.label(okText).apply { setOnClickListener { listener?.ondataCilck(this@LiveServiceDialog, type) } },
            LinearLayout.LayoutParams(0, -2, 1f))
        setContentView(context.column(context.label(content, 16f), buttons))
    }

    /**
     * Returns the dialog itself so the call can be chained before show().
     */
    fun setDataListenner(l: OnDataClickListener) = apply { listener = l }
}

/** The room's online users: a manager's pick goes onto the bean's seat, otherwise the listener gets the user. */
class OnlineUsersDialogFrag(rid: String, private val bean: RoomUsersBean, private val activity: AdminRoomActivity) : DialogFragment() {
    interface OnOtherUser {
        fun otherData(otherUser: OtherUserBean)
    }

    private var listener: OnOtherUser? = null

    init {
        // Set in init, so the style is in place before the dialog is created.
        setStyle(STYLE_NO_TITLE, 0)
    }

    fun setOtherDataListenner(l: OnOtherUser) {
        listener = l
    }

    fun show(fm: FragmentManager) = show(fm, "online_users")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        val c = requireContext()
        val list = c.grid(bean.users, 1) { it.head_pic to it.nick_name }
        // Dismisses first, then acts; i indexes bean.users, the same list the grid shows.
        list.setOnItemClickListener { _, _, i, _ ->
            dismiss()
            // For a manager, the pick goes to editShangmai2 with bean.position as text, the seat
            // chosen when the list was requested.
            if (bean.manager) activity.editShangmai2(bean.users[i].uid, bean.position.toString()) else listener?.otherData(bean.users[i])
        }
        return c.column(c.label(if (bean.manager) "抱人上麦" else "在线用户(${bean.users.size})", 16f), list)
    }
}

/** An emoji's random result: after the emoji's seconds, shown on the sender's seat and sent to the room (60005). */
class RoomSysRun1(private val activity: AdminRoomActivity, private val bean: RoomMessageBean) : Runnable {
    /**
     * Sleeps on the calling thread for the emoji's seconds, so it must run off the main thread;
     * the result is applied on the UI thread.
     */
    override fun run() {
        val emoji = bean.emojiDetailBean ?: return
        // E.g. second 3 waits 3000 ms.
        Thread.sleep(emoji.second * 1000L)
        activity.runOnUiThread {
            // Skips all work if the activity began closing during the wait.
            if (activity.isFinishing) return@runOnUiThread
            val result = EmojiDetailBean().apply { image = emoji.result_image; second = emoji.second }
            // mcList and mcViews share indices; every seat whose occupant sent the emoji shows the
            // result image.
            activity.mcList.forEachIndexed { i, mc -> if (mc.mc_user_info.uid == bean.user_id) activity.mcViews.getOrNull(i)?.showEmoji(result.image, result.second) }
            // Sent to the room as type 60005 carrying the result, for the room's other clients.
            val msg = RoomMessageBean().apply { messageType = "60005"; user_id = bean.user_id; nickName = bean.nickName; emojiDetailBean = result }
            RoomManager.getInstance().sendChatRoomMessage(activity.rid, Gson().toJson(msg))
        }
    }
}
