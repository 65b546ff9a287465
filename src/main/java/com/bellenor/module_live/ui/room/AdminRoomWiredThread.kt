/*
 * Half a second after starting, and only when checkIsWired reports a headset, it does four things.
 * It switches audio to communication mode if needed, turns the speakerphone off, starts Bluetooth
 * SCO, and disables speaker output in the RTC client. Otherwise it changes nothing.
 */
package com.bellenor.module_live.ui.room

import android.content.Context
import android.media.AudioManager
import com.bellenor.module_live.sealmicandroid.RTCClient

/**延迟检测耳机并切换音频输出的线程**/
@Suppress("DEPRECATION")
internal class AdminRoomWiredThread(private val observer: AdminRoomVipObserver) : Thread() {
    override fun run() {
        super.run()
        Thread.sleep(500)
        if (observer.activity.checkIsWired()) {
            val audioManager = observer.activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager?.let {
                if (audioManager.mode != AudioManager.MODE_IN_COMMUNICATION) {
                    audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                }
                //设置不通过扬声器播放
                audioManager.isSpeakerphoneOn = false
                //开启蓝牙SCO
                audioManager.startBluetoothSco()
            }
            //关闭扬声器输出
            RTCClient.getInstance().setSpeakerEnable(false)
        }
    }
}
