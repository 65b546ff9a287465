/*
 * Shows the treasure-box dialogs for one room. The main dialog opens boxes through the
 * RoomViewModel and shows each result set in a four-column grid. The record and pool buttons each
 * open a second dialog that lists vm.boxJiLuData or vm.boxJiangChiData. Every dialog listens
 * through follow, which skips the value already present when the dialog opened and detaches when
 * it is dismissed.
 */
package com.bellenor.module_live.ui.baoxiang

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bellenor.module_live.R
import com.bellenor.module_live.adapter.BXAdapter
import com.bellenor.module_live.adapter.BoxJiLuAdapter
import com.bellenor.module_live.adapter.BoxJiangChiAdapter
import com.bellenor.module_live.ui.room.RoomViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/** The treasure box: open x1 / x10 and see the prizes; the records and the prize pool open on a second dialog. */
class BaoXiangPopWindow(private val activity: Activity, private val vm: RoomViewModel) {
    fun show() {
        val results = BXAdapter()
        val d = dialog(R.layout.dialog_baoxiang)
        d.findViewById<RecyclerView>(R.id.bx_list).apply { layoutManager = GridLayoutManager(activity, 4); adapter = results }
        // rid is read once, when the dialog is shown; if room info has not loaded yet, both open
        // buttons send an empty rid.
        val rid = vm.roomInfo.value?.rid.orEmpty()
        d.findViewById<View>(R.id.bx_open1).setOnClickListener { vm.open_box(rid, 1) }
        d.findViewById<View>(R.id.bx_open10).setOnClickListener { vm.open_box(rid, 10) }
        // The page opens, and follow records the current value, before box_record is sent, so only
        // the new reply fills the list and an older one from a previous visit is skipped.
        d.findViewById<View>(R.id.bx_record).setOnClickListener { page("战利品记录", BoxJiLuAdapter(ArrayList()), vm.boxJiLuData); vm.box_record() }
        d.findViewById<View>(R.id.bx_pool).setOnClickListener { page("奖池信息", BoxJiangChiAdapter(ArrayList()), vm.boxJiangChiData); vm.box_pool() }
        // Results replace the grid on each opening, so x10 followed by x1 shows only the single
        // prize.
        d.follow(vm.openBoxData) { results.setNewData(it) }
        d.show()
    }

    private fun <T> page(title: String, list: BaseQuickAdapter<T, BaseViewHolder>, live: LiveData<List<T>>) {
        val d = dialog(R.layout.dialog_baoxiang2)
        d.findViewById<TextView>(R.id.bx2_title).text = title
        d.findViewById<RecyclerView>(R.id.bx2_list).apply { layoutManager = LinearLayoutManager(activity); adapter = list }
        d.findViewById<View>(R.id.bx2_back).setOnClickListener { d.dismiss() }
        d.follow(live) { list.setNewData(it) }
        d.show()
    }

    private fun dialog(layout: Int) = Dialog(activity).apply {
        // Must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layout)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height of the content.
        window?.setLayout(-1, -2)
    }

    /** Passes on the values set after this call, while the dialog is open. */
    private fun <T> Dialog.follow(live: LiveData<T>, f: (T) -> Unit) {
        val old = live.value
        // LiveData hands a new observer its current value at once; the identity check drops
        // exactly that object, while null is never passed on.
        val o = Observer<T> { if (it != null && it !== old) f(it) }
        // The cast throws if the activity is not a LifecycleOwner. The observer lives on the
        // activity's lifecycle rather than the dialog's, so removing it on dismiss is what stops
        // updates to a closed dialog.
        live.observe(activity as LifecycleOwner, o)
        // Replaces any earlier dismiss listener on this dialog.
        setOnDismissListener { live.removeObserver(o) }
    }
}
