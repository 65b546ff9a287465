/*
 * Applies each new mic-seat list to the room's seat views, matching list index to view index. Each
 * entry's mc_status decides how its view is drawn, and an occupied seat shows its user's name,
 * charm, avatar and frame. Seat 0 also gets a multiplied charm line when the calculator value is
 * not "0". When the current user holds a seat and is not mic-banned, the mic button is selected,
 * isBimai is set, and an AdminRoomMicThread is started.
 */
package com.bellenor.module_live.ui.room

import android.text.Html
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.bellenor.lib_base.model.McInfo
import com.bellenor.lib_base.view.CircularImage
import com.bellenor.module_live.R
import com.bellenor.module_live.view.CustomMaiWeiView
import java.text.DecimalFormat

/**
 * 监听麦位改变
 */
@Suppress("DEPRECATION")
internal class AdminRoomMcListObserver(val activity: AdminRoomActivity) : Observer<ArrayList<McInfo>> {
    /**
     * The list is stored on the activity first. mcViews needs at least as many entries as the
     * list, and statuses other than 1, 2 or 3 leave their view unchanged.
     */
    override fun onChanged(value: ArrayList<McInfo>) {
        activity.mcList = value
        for (i in value.indices) {
            val mcInfo = value[i]
            when (mcInfo.mc_status) {
                1 -> {
                    activity.mcViews[i].setNameNum(i).setMWName(i.toString() + "号麦")
                        .showMeiLi(false).showJinMai(false).setMeiLi("0").loadImg(2).clearAni()
                }
                // Same reset as status 1 except for the argument passed to loadImg.
                2 -> {
                    activity.mcViews[i].setNameNum(i).setMWName(i.toString() + "号麦")
                        .showMeiLi(false).showJinMai(false).setMeiLi("0").loadImg(1).clearAni()
                }
                3 -> {
                    activity.mcViews[i].setNameNum(i)
                        .setMWName(mcInfo.mc_user_info.nick_name).showMeiLi(true).showJinMai(mcInfo.mc_user_info.is_forbid_micro != 1)
                        .setMeiLi(mcInfo.mc_user_info.charm_value.toString())
                        .loadImgStr(mcInfo.mc_user_info.head_pic).loadtxkImg(if (mcInfo.mc_user_info.avatar_play_image.isEmpty()) mcInfo.mc_user_info.avatar_base_image else mcInfo.mc_user_info.avatar_play_image)
                    //计算器倍数
                    val bean = activity.viewModel.calculatorBean.value
                    if (bean != null) {
                        if (i == 0 && bean.is_calculator != "0") {
                            // Example: a charm of 120 with is_calculator "1.5" gives s = 180,
                            // shown as "120x1.5 = 180" because the "#.#" pattern drops a zero
                            // fraction.
                            val s = mcInfo.mc_user_info.charm_value.toFloat() * bean.is_calculator.toFloat()
                            val format = DecimalFormat("#.#")
                            activity.findViewById<CustomMaiWeiView>(R.id.mw0).setMeiLi2(
                                Html.fromHtml(
                                    "<font color='#FFD042'>" + mcInfo.mc_user_info.charm_value + "x" + bean.is_calculator.toFloat() + " = " + "</font>" + format.format(s)
                                )
                            )
                        }
                    }

                    // This runs on every list update in which the user holds a seat, so each such
                    // update starts another thread.
                    if (TextUtils.equals(activity.userID, mcInfo.mc_user_info.uid)) {
                        //自己
                        if (mcInfo.mc_user_info.is_forbid_micro != 1) {
                            //自己是否禁麦，没有禁，麦克风自动改为开启状态
                            activity.findViewById<CircularImage>(R.id.imgBimai).isSelected = true
                            activity.isBimai = true
                            // The new thread applies the toggle after its delay.
                            AdminRoomMicThread(this).start()
                        }
                    }
                }
            }
        }
    }
}
