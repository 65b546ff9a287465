package com.bellenor.module_live.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide

// Small view builders shared by the room's popups and dialogs (built in code).

internal fun Context.dp(v: Int) = (v * resources.displayMetrics.density).toInt()

internal fun Context.label(s: CharSequence, size: Float = 14f) = TextView(this).apply {
    text = s
    textSize = size
    setTextColor(Color.WHITE)
    gravity = Gravity.CENTER
    dp(8).let { setPadding(it, it, it, it) }
}

internal fun Context.column(vararg views: View) = LinearLayout(this).apply {
    orientation = LinearLayout.VERTICAL
    setBackgroundColor(0xF0222233.toInt())
    views.forEach { addView(it) }
}

/** A grid of cells, each an optional image over a label: [cell] gives (image url or null, label). */
internal fun <T> Context.grid(items: List<T>, cols: Int, cell: (T) -> Pair<String?, String>) = GridView(this).apply {
    numColumns = cols
    adapter = object : BaseAdapter() {
        override fun getCount() = items.size
        override fun getItem(p: Int) = items[p]
        override fun getItemId(p: Int) = p.toLong()
        override fun getView(p: Int, old: View?, parent: ViewGroup?): View {
            val (img, text) = cell(items[p])
            return LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                if (img != null) addView(ImageView(context).also { Glide.with(context).load(img).into(it) }, LinearLayout.LayoutParams(dp(44), dp(44)))
                addView(label(text, 12f))
            }
        }
    }
}

/** Dims the activity behind a popup; the caller's dismiss listener restores it. */
internal fun Activity.dim() {
    window.attributes = window.attributes.apply { alpha = 0.6f }
}
