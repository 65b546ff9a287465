package com.bellenor.lib_base.util

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.Toast
import com.bellenor.lib_base.App

@JvmName("toast")
fun showToast(msg: String) = msg.showToast()

fun String.showToast() {
    val text = this
    if (Looper.myLooper() == Looper.getMainLooper()) Toast.makeText(App.instance, text, Toast.LENGTH_SHORT).show()
    else Handler(Looper.getMainLooper()).post { text.showToast() }
}

@JvmName("logMessage")
fun log(msg: String) = msg.log()

fun String.log() {
    Log.d("app", this)
}

fun log2(msg: String) {
    Log.d("socket", msg)
}

@Suppress("DEPRECATION")
fun isServiceExisted(context: Context, className: String): Boolean =
    (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getRunningServices(Int.MAX_VALUE)
        .any { it.service.className == className }

object ClickUtil {
    private var last = 0L

    /** False for a second click within half a second of the last accepted one. */
    fun canClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (last != 0L && now - last < 500) return false
        last = now
        return true
    }
}

object SharedPreferencesUtils {
    private fun sp(c: Context) = c.getSharedPreferences("app_param", Context.MODE_PRIVATE)

    fun getParam(context: Context, key: String, def: Any): Any {
        val sp = sp(context)
        return when (def) {
            is Boolean -> sp.getBoolean(key, def)
            is Int -> sp.getInt(key, def)
            is Long -> sp.getLong(key, def)
            is Float -> sp.getFloat(key, def)
            else -> sp.getString(key, def.toString())!!
        }
    }

    fun setParam(context: Context, key: String, value: Any) {
        val e = sp(context).edit()
        when (value) {
            is Boolean -> e.putBoolean(key, value)
            is Int -> e.putInt(key, value)
            is Long -> e.putLong(key, value)
            is Float -> e.putFloat(key, value)
            else -> e.putString(key, value.toString())
        }
        e.apply()
    }
}

object StatusBarUtil {
    /** Dark status-bar icons when [dark], light ones otherwise. */
    fun StatusBarLightMode(activity: Activity, dark: Boolean) {
        val d = activity.window.decorView
        val flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        @Suppress("DEPRECATION")
        d.systemUiVisibility = if (dark) d.systemUiVisibility or flag else d.systemUiVisibility and flag.inv()
    }
}
