/*
 * Manages a room's managers. It loads the list from api/room/managers into a RecyclerView that
 * reuses the rank row layout. Adding and removing both post to the same managers LiveData, so each
 * reply replaces the whole list on screen.
 */
package com.bellenor.module_live.ui.room.setadmin

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bellenor.lib_base.base.BaseDataBindingActivity
import com.bellenor.lib_base.base.BaseViewModel
import com.bellenor.module_live.R
import com.bellenor.module_live.model.OtherUserBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/** The room's managers (extra "rid"): listed, added by uid, removed per row; the server answers the new list. */
class SetAdminActivity : BaseDataBindingActivity<BaseViewModel, ViewDataBinding>() {
    private val managers = MutableLiveData<List<OtherUserBean>>()
    /**
     * Read from the intent at each use; empty when the extra is missing.
     */
    private val rid get() = intent.getStringExtra("rid").orEmpty()
    private val adapter = object : BaseQuickAdapter<OtherUserBean, BaseViewHolder>(R.layout.item_rank) {
        override fun convert(h: BaseViewHolder, u: OtherUserBean) {
            // The place column shows the uid and the value column becomes the remove button.
            h.setText(R.id.tv_place, "ID:${u.uid}").setText(R.id.tv_name, u.nick_name).setText(R.id.tv_value, "移除")
            loadImage(h.getView<ImageView>(R.id.iv_avatar), u.head_pic, R.mipmap.ic_launcher_app)
            // Set at each bind, so a recycled row removes the user it currently shows.
            h.getView<View>(R.id.tv_value).setOnClickListener { call("api/room/remove_manager", u.uid) }
        }
    }

    override fun getLayoutId() = R.layout.activity_set_admin

    override fun initView() = findViewById<RecyclerView>(R.id.rv_admin).let { it.layoutManager = LinearLayoutManager(this); it.adapter = adapter }

    override fun initData() = viewModel.post("api/room/managers", managers, "rid" to rid)

    override fun initEvent() = findViewById<View>(R.id.btn_add).setOnClickListener {
        // The trimmed text is sent and the field is cleared right after; an empty field sends an
        // empty uid.
        findViewById<EditText>(R.id.et_uid).run { call("api/room/add_manager", text.toString().trim()); setText("") }
    }

    override fun startObserve() = managers.observe(this) { adapter.setNewData(it) }

    private fun call(path: String, uid: String) = viewModel.post(path, managers, "rid" to rid, "uid" to uid)
}
