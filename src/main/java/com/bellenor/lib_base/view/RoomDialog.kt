package com.bellenor.lib_base.view

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/** A bottom popup showing the given layout. */
class RoomDialog(activity: Activity, layout: Int) : PopupWindow(
    LayoutInflater.from(activity).inflate(layout, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
) {
    init {
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0))
    }

    fun getmMenuView(): View = contentView
}
