package com.bellenor.lib_base

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build

/** Keeps the process in the foreground while the user is in a room. */
class RoomPlayService : Service() {
    override fun onBind(intent: Intent?) = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val b = if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(NotificationManager::class.java)
                .createNotificationChannel(NotificationChannel("room", "房间", NotificationManager.IMPORTANCE_LOW))
            Notification.Builder(this, "room")
        } else @Suppress("DEPRECATION") Notification.Builder(this)
        val n = b.setContentTitle("正在房间中").setSmallIcon(applicationInfo.icon).build()
        if (Build.VERSION.SDK_INT >= 29) startForeground(1, n, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        else startForeground(1, n)
        return START_NOT_STICKY
    }
}
