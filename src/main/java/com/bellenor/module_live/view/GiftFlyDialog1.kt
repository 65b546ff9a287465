package com.bellenor.module_live.view

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.PopupWindow
import com.bellenor.module_live.R
import com.bumptech.glide.Glide

/** A gift image flying onto a receiver's seat over the room (touches pass through); dismisses itself. Callable from any thread. */
class GiftFlyDialog1(private val activity: Activity, layout: Int, private val left: Int, private val top: Int, location: String) :
    PopupWindow(LayoutInflater.from(activity).inflate(layout, null), MATCH_PARENT, MATCH_PARENT) {
    private val img: ImageView = contentView.findViewById(R.id.gf_img)
    private val main = Handler(Looper.getMainLooper())

    init {
        isTouchable = false
        setBackgroundDrawable(ColorDrawable(0))
    }

    /** Covers the whole window rather than dropping below [anchor]; gone after 3 s at the latest. */
    override fun showAsDropDown(anchor: View) {
        main.post { if (!activity.isFinishing) showAtLocation(anchor, Gravity.TOP or Gravity.START, left, top) }
        main.postDelayed({ if (isShowing) dismiss() }, 3000)
    }

    /** Grows the gift in the middle, then flies it onto [target]. */
    fun startImageFly(target: View, url: String) {
        main.post { fly(target, url) }
    }

    private fun fly(target: View, url: String) {
        if (activity.isFinishing) return
        Glide.with(activity).load(url).into(img)
        val root = contentView
        root.post {
            val to = IntArray(2).also { target.getLocationOnScreen(it) }
            val from = IntArray(2).also { root.getLocationOnScreen(it) }
            img.x = (root.width - img.width) / 2f
            img.y = (root.height - img.height) / 2f
            img.animate().scaleX(1.5f).scaleY(1.5f).setDuration(500).withEndAction {
                img.animate().x(to[0] - from[0] + (target.width - img.width) / 2f).y(to[1] - from[1] + (target.height - img.height) / 2f)
                    .scaleX(0.5f).scaleY(0.5f).setDuration(800).withEndAction { if (isShowing) dismiss() }
            }
        }
    }
}
