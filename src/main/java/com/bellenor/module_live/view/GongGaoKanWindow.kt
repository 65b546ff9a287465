package com.bellenor.module_live.view

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.widget.PopupWindow

/** The room notice; a tap or a touch outside closes it. */
class GongGaoKanWindow(activity: Activity, notice: String?) : PopupWindow(activity.dp(280), -2) {
    init {
        contentView = activity.column(activity.label("房间公告", 16f), activity.label(notice.orEmpty().ifEmpty { "暂无公告" }))
            .apply { setOnClickListener { dismiss() } }
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0))
    }
}
