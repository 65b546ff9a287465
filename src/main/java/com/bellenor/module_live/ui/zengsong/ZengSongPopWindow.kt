package com.bellenor.module_live.ui.zengsong

import android.app.Activity
import com.bellenor.module_live.model.OtherUserBean
import com.bellenor.module_live.ui.room.RoomViewModel

/** Gives [user] a gift: once the gift list arrives the room opens its gift panel for that user alone. */
class ZengSongPopWindow(activity: Activity, private val viewModel: RoomViewModel, private val user: OtherUserBean) {
    fun show() {
        viewModel.sendGiftUser.value = user.uid
        viewModel.get_gift_list(0)
    }
}
