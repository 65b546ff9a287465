/*
 * Binds live-room messages to list rows: the string messageType picks one of five blocks in the
 * row layout, and only that block is filled. Text is assembled from plain strings and
 * ClickableSpans; each user name is colored pink and, when tapped, passes that user's id to the
 * AdminRoomActivity given to the constructor, while gift text is only colored. Because rows are
 * recycled, every bind sets or clears each text view before appending, then sets
 * LinkMovementMethod so the spans receive taps. A type outside the five codes leaves every block
 * hidden.
 */
package com.bellenor.module_live.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.bellenor.lib_base.util.log
import com.bellenor.module_live.R
import com.bellenor.module_live.model.RoomMessageBean
import com.bellenor.module_live.ui.room.AdminRoomActivity

/**
 * Starts with an empty ArrayList; rows come from data the caller adds through BaseQuickAdapter.
 */
class RoomMessageAdapter(private val adminRoomActivity: AdminRoomActivity) :
        BaseQuickAdapter<RoomMessageBean, BaseViewHolder>(R.layout.item_room_message,ArrayList<RoomMessageBean>()) {
    override fun convert(helper: BaseViewHolder, item: RoomMessageBean) {
        // Serializes the whole item with Gson and logs it each time a row is bound, including
        // rebinds while scrolling.
        Gson().toJson(item).log()
        // With this adapter's setGone(id, visible), the block whose code equals messageType is
        // shown and the other four are set to GONE, so a recycled row never keeps a block from its
        // previous message.
        helper.setGone(R.id.ll_welcome,item.messageType == "60000")
        helper.setGone(R.id.ll_enter_room,item.messageType == "60001")
        helper.setGone(R.id.ll_open_box,item.messageType == "60002")
        helper.setGone(R.id.ll_send_gift,item.messageType == "60003")
        helper.setGone(R.id.ll_send_chat,item.messageType == "60004")

        when(item.messageType){
            "60000" -> {
                var tv_welcome_text1  =helper.getView<TextView>(R.id.tv_welcome_text1)
                // setText replaces the whole text, so this branch needs no clearing first.
                tv_welcome_text1.setText(item.message)
                tv_welcome_text1.setTextColor(Color.parseColor("#52ffed"))
            }
            "60001" -> {
                //ll_enter_room
                var iv_enter_room  =helper.getView<ImageView>(R.id.iv_enter_room)
                // Glide ties the request to this ImageView, so loading into a recycled row
                // replaces the image of the message bound there before.
                Glide.with(mContext)
                        .load(item.contribution_level_image)
                        .into(iv_enter_room)

                //点击用户名
                var tv_enter_room_text1  =helper.getView<TextView>(R.id.tv_enter_room_text1)
                // Cleared first because the following lines only append; otherwise a recycled row
                // would show its old text followed by the new one.
                tv_enter_room_text1.setText("")
                tv_enter_room_text1.append("欢迎 ")

                val spannableString = SpannableString(item.nickName)
                val clickableSpan = object : ClickableSpan() {
                    // Paints the name pink with no underline, overriding the default link styling
                    // of the TextPaint.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#fd6dff")
                        ds.isUnderlineText = false //不显示下划线
                    }
                    override fun onClick(widget: View) {
                        LogUtils.d("点击了名字=======")
                        adminRoomActivity.setOtherDataDialog(item.user_id)
                    }
                }
                // The span covers the whole name, from 0 to its length; SPAN_EXCLUSIVE_EXCLUSIVE
                // keeps text added at its edges out of the clickable range.
                spannableString.setSpan(clickableSpan,0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_enter_room_text1.append(spannableString)
                tv_enter_room_text1.append(" 进入直播间")
                // Without LinkMovementMethod the TextView does not route touches to
                // ClickableSpans, so no onClick would run.
                tv_enter_room_text1.movementMethod = LinkMovementMethod.getInstance()
            }
            "60002" -> {
                //ll_open_box
                var tv_open_box_text1  =helper.getView<TextView>(R.id.tv_open_box_text1)
                tv_open_box_text1.setText("")
                // An empty message gives the prefix 恭喜 and any other gives 全服; the message text
                // itself is not shown.
                tv_open_box_text1.append(if(item.message.length == 0) "恭喜" else "全服")

                //点击用户名
                val spannableString = SpannableString(item.open_box.user_info.nick_name)
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        LogUtils.d("点击了名字=======")
                        adminRoomActivity.setOtherDataDialog(item.open_box.user_info.uid)
                    }
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#fd6dff")
                        ds.isUnderlineText = false //不显示下划线
                    }
                }
                spannableString.setSpan(clickableSpan,0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_open_box_text1.append(spannableString)

                // Expects gift_list to hold at least one entry; the type name is read from the
                // first gift only.
                tv_open_box_text1.append("在"+ item.open_box.gift_list.get(0).type_name + "中获得 ")
                //点击礼物
                var giftsText = ""
                // Entries are joined with no separator: gift A at price 10 opened 2 times and gift
                // B at 5 opened once give "A(10)X2B(5)X1".
                for(index in 0 until item.open_box.gift_list.size){
                    giftsText = giftsText + item.open_box.gift_list.get(index).gift_name + "(" + item.open_box.gift_list.get(index).gift_price +
                            ")X" + item.open_box.gift_list.get(index).open_num
                }
                val spannableString1 = SpannableString(giftsText)
                val clickableSpan1 = object : ClickableSpan() {
                    // Empty onClick: this span only colors the gift text yellow.
                    override fun onClick(widget: View) {

                    }
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#eeff5f")
                        ds.isUnderlineText = false //不显示下划线
                    }
                }
                spannableString1.setSpan(clickableSpan1,0, spannableString1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_open_box_text1.append(spannableString1)
                tv_open_box_text1.movementMethod = LinkMovementMethod.getInstance()

                var ll_open_box  =helper.getView<LinearLayout>(R.id.ll_open_box)
                var maxPrice = 0
                for(list in item.open_box.gift_list){
                    if(list.gift_price.toInt() > maxPrice){
                        maxPrice = list.gift_price.toInt()
                    }
                }
            }
            "60003" -> {
                //ll_send_gift
                var ivSendGiftImg1  =helper.getView<ImageView>(R.id.ivSendGiftImg1)
                Glide.with(mContext)
                        .load(item.send_gift.base_image)
                        .into(ivSendGiftImg1)

                //点击送礼人名字
                var tv_send_gift_text1  =helper.getView<TextView>(R.id.tv_send_gift_text1)
                tv_send_gift_text1.setText("")
                // Sender and receiver each get their own span, so a tap opens the dialog for
                // send_user_info.uid or recived_user_info.uid depending on which name was hit.
                val spannableString = SpannableString(item.send_gift.send_user_info.nick_name)
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        LogUtils.d("点击了名字=======")
                        adminRoomActivity.setOtherDataDialog(item.send_gift.send_user_info.uid)
                    }
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#fd6dff")
                        ds.isUnderlineText = false //不显示下划线
                    }
                }
                spannableString.setSpan(clickableSpan,0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_send_gift_text1.append(spannableString)
                // Plain text between the two name spans, so it takes neither color nor tap
                // handling.
                tv_send_gift_text1.append("  送给  ")
                //点击收礼人名字
                val spannableString1 = SpannableString(item.send_gift.recived_user_info.nick_name)
                val clickableSpan1 = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        LogUtils.d("点击了名字=======")
                        adminRoomActivity.setOtherDataDialog(item.send_gift.recived_user_info.uid)
                    }
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#fd6dff")
                        ds.isUnderlineText = false //不显示下划线
                    }
                }
                spannableString1.setSpan(clickableSpan1,0, spannableString1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_send_gift_text1.append(spannableString1)

                //XX特效礼物*1
                var giftText = "  "+item.send_gift.gift_name+"*"+item.send_gift.num
                // The gift text is two spaces, gift_name, "*" and num, e.g. gift X with num 3
                // gives "  X*3", yellow and with no tap action.
                val spannableString2 = SpannableString(giftText)
                val clickableSpan2 = object : ClickableSpan() {
                    override fun onClick(widget: View) {

                    }
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#eeff5f")
                        ds.isUnderlineText = false //不显示下划线
                    }
                }
                spannableString2.setSpan(clickableSpan2,0, spannableString2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_send_gift_text1.append(spannableString2)
                tv_send_gift_text1.movementMethod = LinkMovementMethod.getInstance()

            }
            "60004" -> {
                //ll_send_chat
                var iv_send_chat  =helper.getView<ImageView>(R.id.iv_send_chat)
                Glide.with(mContext)
                        .load(item.contribution_level_image)
                        .into(iv_send_chat)

                //点击人名
                var tv_send_chat_text1  =helper.getView<TextView>(R.id.tv_send_chat_text1)
                tv_send_chat_text1.setText("")
                // The full-width colon sits inside the span, so it is colored and tappable along
                // with the name.
                val spannableString = SpannableString(item.nickName + "：")
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        LogUtils.d("点击了名字=======")
                        // Chat names call setOtherDataDialog2, while the other branches call
                        // setOtherDataDialog.
                        adminRoomActivity.setOtherDataDialog2(item.user_id)
                    }
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#fd6dff")
                        ds.isUnderlineText = false //不显示下划线
                    }
                }
                spannableString.setSpan(clickableSpan,0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_send_chat_text1.append(spannableString)
                // The chat message follows the name span as plain text, with no coloring or tap
                // handling.
                tv_send_chat_text1.append(item.message)
                tv_send_chat_text1.movementMethod = LinkMovementMethod.getInstance()



            }
        }
    }
}
