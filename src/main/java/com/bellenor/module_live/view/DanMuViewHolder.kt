/*
 * Binds one barrage line from a PushBean, choosing image and text by type2 and by which sub-bean
 * is present. "award" with a box result lists what the user opened, "gift" with a global result
 * lists every send plus the room name, and anything else uses the room gift fields in data. The
 * image is the first gift's base image, or data's for the fallback.
 */
package com.bellenor.module_live.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bellenor.module_live.R
import com.bellenor.module_live.model.PushBean
import com.bumptech.glide.Glide
import com.orient.tea.barragephoto.adapter.BarrageAdapter

/** One barrage line: a box award, a global gift, or a room gift of type 3. */
class DanMuViewHolder(root: View, private val context: Context) : BarrageAdapter.BarrageViewHolder<PushBean>(root) {
    override fun onBind(data: PushBean) {
        val box = data.socketOpenBean
        val all = data.sendBeanAllSub
        // E.g. an award with gifts A x2 and B x1 reads "<nick> 在宝箱中开出 Ax2, Bx1"; "award" or "gift"
        // without its sub-bean falls through to the last case.
        val (image, text) = when {
            data.type2 == "award" && box != null -> box.gift_list.firstOrNull()?.base_image to
                "${box.user_info.nick_name} 在宝箱中开出 " + box.gift_list.joinToString { "${it.gift_name}x${it.open_num}" }
            data.type2 == "gift" && all != null -> all.gift_list.firstOrNull()?.base_image to
                all.gift_list.joinToString { "${it.send_user_info.nick_name} 送给 ${it.recived_user_info.nick_name} ${it.gift_name}x${it.num}" } +
                "（${all.room_info.room_name}）"
            else -> data.data.base_image to "${data.data.send_nick_name} 送给 ${data.data.receive_nick_name} ${data.data.gift_name}"
        }
        itemView.findViewById<TextView>(R.id.dm_text).text = text
        Glide.with(context).load(image).into(itemView.findViewById<ImageView>(R.id.dm_img))
    }
}
