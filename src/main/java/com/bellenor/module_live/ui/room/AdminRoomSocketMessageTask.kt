/*
 * Handles one raw socket message: it is logged, parsed as a SocketBean, and its code picks a
 * branch that reparses the text into the matching bean and updates the activity. Code 210 posts
 * the online count, and 301 rebuilds the seat list in the view model. Codes 302 to 304 and 306 can
 * add gift or box rows to the chat adapter and scroll to the end, and 304 and 306 also queue a
 * barrage item a second later. Unknown codes do nothing. Any exception is only logged, so a
 * failure midway keeps the updates made before it.
 */
package com.bellenor.module_live.ui.room

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.orient.tea.barragephoto.ui.BarrageView
import com.bellenor.lib_base.model.McInfo
import com.bellenor.lib_base.socket.SocketBean
import com.bellenor.lib_base.socket.SocketMicBean
import com.bellenor.lib_base.socket.SocketNumBean
import com.bellenor.lib_base.socket.SocketOpenBoxBean
import com.bellenor.lib_base.socket.SocketSendBean
import com.bellenor.lib_base.socket.SocketSendBeanAll
import com.bellenor.lib_base.util.log2
import com.bellenor.module_live.R
import com.bellenor.module_live.model.PushBean
import com.bellenor.module_live.model.RoomMessageBean

/**
 * socket接收消息处理线程
 */
@SuppressLint("NotifyDataSetChanged")
internal class AdminRoomSocketMessageTask(private val activity: AdminRoomActivity, private val message: String) : Runnable {
    override fun run() {
        log2(message)
        try {
            val bean = Gson().fromJson(message, SocketBean::class.java)
            when (bean.code) {
                210 -> {
                    //房间人数
                    val socketBean = Gson().fromJson(bean.data.toString(), SocketNumBean::class.java)
                    activity.viewModel.onlineNum.postValue(socketBean.onilne_num.toString())
                }
                301 -> {
                    //麦位信息
                    val socketMicBean = Gson().fromJson(message, SocketMicBean::class.java)
                    //原始数据
                    activity.viewModel.mcListBean_old.value = socketMicBean.data
                    //处理后的数据
                    val mcListBean = ArrayList<McInfo>()
                    // The host is added first, so index 0 in the seat observer is the host. With a
                    // null roomInfo the list holds the host alone.
                    mcListBean.add(activity.viewModel.mcListBean_old.value!!.host_info)
                    val roomInfo = activity.viewModel.roomInfo.value
                    roomInfo?.let {
                        if (it.is_show_microphone != 1) {
                            // subList(0, 4) needs at least four seats. With fewer it throws, the
                            // exception is logged, and mcListBean keeps its old value. Example:
                            // eight seats give five entries here, or nine when is_show_microphone
                            // is 1.
                            mcListBean.addAll(activity.viewModel.mcListBean_old.value!!.mc_list.subList(0, 4))
                        } else {
                            mcListBean.addAll(activity.viewModel.mcListBean_old.value!!.mc_list)
                        }
                    }
                    activity.viewModel.mcListBean.value = mcListBean
                }
                302 -> {
                    // When 60003 rows are hidden, this branch shows neither the rows nor the gift
                    // animations.
                    if (!activity.isShowRoomMessage("60003")) {
                        return
                    }
                    val gsonBean = Gson().fromJson(message, SocketSendBean::class.java)
                    for (i in 0 until gsonBean.data.size) {
                        val row = RoomMessageBean()
                        row.messageType = "60003"
                        row.send_gift = gsonBean.data[i]
                        activity.roomMessageAdapter.data.add(row)
                        val giftType = gsonBean.data[i].gift_type
                        // Type "2" plays an SVGA from play_image and type "1" runs a fly
                        // animation. Other types only add the row.
                        if (TextUtils.equals(giftType, "2")) {
                            //svg动画
                            val svgaUrl = gsonBean.data[i].play_image
                            activity.showServerSVG(svgaUrl, activity.mDataBinding.svgaImage)
                        } else if (TextUtils.equals(giftType, "1")) {
                            activity.setFlyAnimate(gsonBean.data[i])
                        }
                    }
                    activity.roomMessageAdapter.notifyDataSetChanged()
                    activity.findViewById<RecyclerView>(R.id.rv_msg).smoothScrollToPosition(activity.roomMessageAdapter.data.size)
                }
                303->{
                    val gsonBean = Gson().fromJson(message, SocketOpenBoxBean::class.java)
                    // Unlike 302, the bean is parsed before the visibility check, so a parse
                    // failure is logged even when 60002 rows are hidden.
                    if (activity.isShowRoomMessage("60002")) {
                        val row = RoomMessageBean()
                        row.messageType = "60002"
                        row.open_box = gsonBean.data
                        activity.roomMessageAdapter.data.add(row)
                        activity.roomMessageAdapter.notifyDataSetChanged()
                        activity.findViewById<RecyclerView>(R.id.rv_msg).smoothScrollToPosition(activity.roomMessageAdapter.data.size)
                    }
                }
                304->{
                    val gsonBean = Gson().fromJson(message, SocketOpenBoxBean::class.java)
                    if (activity.isShowRoomMessage("60002")) {
                        val row = RoomMessageBean()
                        row.messageType = "60002"
                        row.open_box = gsonBean.data
                        // This server-wide variant differs from 303 by this message text and by
                        // the barrage below, which is queued even when 60002 rows are hidden.
                        row.message = "全服"
                        activity.roomMessageAdapter.data.add(row)
                        activity.roomMessageAdapter.notifyDataSetChanged()
                        activity.findViewById<RecyclerView>(R.id.rv_msg).smoothScrollToPosition(activity.roomMessageAdapter.data.size)
                    }
                    val pushBean = PushBean()
                    pushBean.type2 = "award"
                    pushBean.socketOpenBean = gsonBean.data
                    //收到弹幕
                    activity.findViewById<BarrageView>(R.id.barrage_view).postDelayed({
                        activity.mBarrageViewAdapter.add(pushBean)
                    }, 1000)
                }
                306 -> {
                    val sendBean = Gson().fromJson(message, SocketSendBeanAll::class.java)
                    val pushBean = PushBean()
                    pushBean.type2 = "gift"
                    pushBean.sendBeanAllSub = sendBean.data
                    //收到弹幕
                    activity.findViewById<BarrageView>(R.id.barrage_view).postDelayed({
                        activity.mBarrageViewAdapter.add(pushBean)
                    }, 1000)
                    //礼物来自当前房间时不再加入消息列表
                    if (activity.rid == sendBean.data.room_info.rid) {
                        return
                    }
                    for (i in 0 until sendBean.data.gift_list.size) {
                        val row = RoomMessageBean()
                        row.messageType = "60003"
                        row.send_gift = sendBean.data.gift_list[i]
                        activity.roomMessageAdapter.data.add(row)
                    }
                    activity.roomMessageAdapter.notifyDataSetChanged()
                    activity.findViewById<RecyclerView>(R.id.rv_msg).smoothScrollToPosition(activity.roomMessageAdapter.data.size)
                }
            }
        } catch (e: Exception) {
            log2(e.toString())
        }
    }

}
