/*
 * Edits a room's name, intro and welcome text, starting from the EnterRoomInfo extra. Save posts
 * the trimmed texts with the room's rid; when a reply arrives, FirstEvent "106" is posted and the
 * screen finishes.
 */
package com.bellenor.module_live.ui.roomset

import android.view.View
import android.widget.EditText
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.bellenor.lib_base.base.BaseDataBindingActivity
import com.bellenor.lib_base.base.BaseViewModel
import com.bellenor.lib_base.model.EnterRoomInfo
import com.bellenor.lib_base.model.FirstEvent
import com.bellenor.module_live.R
import org.greenrobot.eventbus.EventBus

/** /live/RoomSet (extra "enterRoom"): edits the room's name, notice and welcome; saved -> FirstEvent "106". */
class RoomSettingActivity : BaseDataBindingActivity<BaseViewModel, ViewDataBinding>() {
    private val saved = MutableLiveData<Any>()
    /**
     * Cast at each access; the extra must be an EnterRoomInfo or the cast throws.
     */
    private val room get() = intent.getSerializableExtra("enterRoom") as EnterRoomInfo
    /**
     * Request keys mapped to their edit fields; save builds its parameters from this map.
     */
    private val fields = mapOf("room_name" to R.id.et_room_name, "room_intro" to R.id.et_room_intro, "room_welcome" to R.id.et_room_welcome)

    private fun et(id: Int) = findViewById<EditText>(id)

    override fun getLayoutId() = R.layout.activity_room_setting

    override fun initView() = room.let {
        et(R.id.et_room_name).setText(it.room_name)
        et(R.id.et_room_intro).setText(it.room_intro)
        et(R.id.et_room_welcome).setText(it.room_welcome)
    }

    override fun initData() {}

    override fun initEvent() = findViewById<View>(R.id.btn_save).setOnClickListener {
        // Three pairs such as room_name to its trimmed text, spread after rid.
        val p = fields.map { (k, id) -> k to et(id).text.toString().trim() }
        viewModel.post("api/room/save_setting", saved, "rid" to room.rid, *p.toTypedArray())
    }

    /**
     * Any reply posted to saved counts as a successful save.
     */
    override fun startObserve() = saved.observe(this) {
        EventBus.getDefault().post(FirstEvent("", "106"))
        finish()
    }
}
