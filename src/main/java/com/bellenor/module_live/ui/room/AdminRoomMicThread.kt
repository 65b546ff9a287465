/*
 * After a 100 ms pause on its own thread, passes the mic button's selected state to the RTC audio
 * stream's setMicrophoneDisable and ignores any exception.
 */
package com.bellenor.module_live.ui.room

import cn.rongcloud.rtc.api.RCRTCEngine
import com.bellenor.lib_base.view.CircularImage
import com.bellenor.module_live.R

internal class AdminRoomMicThread(private val observer: AdminRoomMcListObserver) : Thread() {
    override fun run() {
        super.run()
        sleep(100)
        try {
            RCRTCEngine.getInstance().defaultAudioStream.setMicrophoneDisable(observer.activity.findViewById<CircularImage>(R.id.imgBimai).isSelected)
        } catch (_: Exception) {
        }
    }
}
