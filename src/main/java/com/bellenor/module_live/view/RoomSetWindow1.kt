/*
 * Builds the room panel as a four-column grid of text-only cells. The entries depend on the user's
 * role, the sound state and a stored effects preference. Showing the panel through showAtLocation
 * dims the room.
 */
package com.bellenor.module_live.view

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.GridView
import android.widget.PopupWindow
import com.bellenor.lib_base.util.SharedPreferencesUtils

/** The room panel: the items the user's role allows (userType "1" owner, "5" ordinary, others managers). */
class RoomSetWindow1(private val activity: Activity, userType: Int, soundState: Int) : PopupWindow(-1, -2) {
    class Item(val name: String)

    /**
     * The list is built once at construction, so a later change of sound or preference shows only
     * in a new window. For example, userType 5 with soundState 1 and effects on gives four
     * entries, one full row: 消息, 关闭声音, 关闭特效, 清空消息.
     */
    val list = listOfNotNull(
        "消息",
        "管理员".takeIf { userType == 1 },
        if (soundState == 1) "关闭声音" else "打开声音",
        if (SharedPreferencesUtils.getParam(activity, "showSVGA", true) as Boolean) "关闭特效" else "开启特效",
        "房间设置".takeIf { userType != 5 },
        "清空消息",
    ).map { Item(it) }

    /**
     * The cell lambda returns a null image, so each cell is only a label.
     */
    @JvmField val myGrid: GridView = activity.grid(list, 4) { null to it.name }

    init {
        contentView = activity.column(myGrid)
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0))
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        activity.dim()
    }
}
