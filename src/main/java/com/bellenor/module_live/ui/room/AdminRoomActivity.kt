/*
 * Runs the voice-chat room screen for a user who enters with an EnterRoomInfo extra, with nine
 * seat views, a message list, a barrage lane, and popups for gifts, emoji and user management.
 * Room state lives in RoomViewModel: click handlers call its request methods, and the observers in
 * startObserve redraw seats, buttons and dialogs when its LiveData changes. Outside events come in
 * through two feeds: a JWebSocketClient whose text frames are handled on the UI thread, and a
 * RongIM chat-room listener that dispatches on RoomMessageBean.messageType. mcList and mcViews are
 * aligned by index, and index 0 is the main seat. Back and minimize only send the task to the
 * background, while finish leaves the RTC room, closes the socket and stops RoomPlayService.
 */
package com.bellenor.module_live.ui.room

import android.Manifest
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.rongcloud.rtc.api.RCRTCEngine
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.baoyz.actionsheet.ActionSheet
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.orient.tea.barragephoto.adapter.BarrageAdapter
import com.orient.tea.barragephoto.ui.BarrageView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.bellenor.lib_base.App
import com.bellenor.lib_base.RoomPlayService
import com.bellenor.lib_base.adapter.PagerAdapter
import com.bellenor.lib_base.base.BaseDataBindingActivity
import com.bellenor.lib_base.base.UserManager
import com.bellenor.lib_base.model.EnterRoomInfo
import com.bellenor.lib_base.model.FirstEvent
import com.bellenor.lib_base.model.McInfo
import com.bellenor.lib_base.socket.JWebSocketClient
import com.bellenor.lib_base.socket.SocketSendGiftBean
import com.bellenor.lib_base.util.ClickUtil
import com.bellenor.lib_base.util.SharedPreferencesUtils
import com.bellenor.lib_base.util.StatusBarUtil
import com.bellenor.lib_base.util.isServiceExisted
import com.bellenor.lib_base.util.showToast
import com.bellenor.lib_base.view.CircularImage
import com.bellenor.lib_base.view.RoomDialog
import com.bellenor.module_live.BR
import com.bellenor.module_live.R
import com.bellenor.module_live.adapter.RoomMessageAdapter
import com.bellenor.module_live.databinding.ActivityAdminHome1Binding
import com.bellenor.module_live.model.EmojiBean
import com.bellenor.module_live.model.EmojiDetailBean
import com.bellenor.module_live.model.OtherUserBean
import com.bellenor.module_live.model.PushBean
import com.bellenor.module_live.model.RoomMessageBean
import com.bellenor.module_live.model.UserWorldStatus
import com.bellenor.module_live.sealmicandroid.EventLocalAudioChange
import com.bellenor.module_live.sealmicandroid.EventRemoteAudioChange
import com.bellenor.module_live.sealmicandroid.RTCClient
import com.bellenor.module_live.sealmicandroid.RoomManager
import com.bellenor.module_live.ui.baoxiang.BaoXiangPopWindow
import com.bellenor.module_live.ui.gift.GiftWindow
import com.bellenor.module_live.ui.room.emoji.EmojiFragment
import com.bellenor.module_live.ui.room.setadmin.SetAdminActivity
import com.bellenor.module_live.ui.zengsong.ZengSongPopWindow
import com.bellenor.module_live.view.CustomMaiWeiView
import com.bellenor.module_live.view.DanMuViewHolder
import com.bellenor.module_live.view.GiftFlyDialog1
import com.bellenor.module_live.view.GongGaoKanWindow
import com.bellenor.module_live.view.KeybordWindow
import com.bellenor.module_live.view.RoomSetWindow1
import io.reactivex.functions.Consumer
import io.rong.imkit.RongIM
import io.rong.imkit.config.ConversationListBehaviorListener
import io.rong.imkit.conversationlist.ConversationListFragment
import io.rong.imkit.conversationlist.model.BaseUiConversation
import io.rong.imkit.manager.UnReadMessageManager
import io.rong.imkit.utils.RongUtils
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import me.relex.circleindicator.CircleIndicator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.java_websocket.handshake.ServerHandshake
import java.net.URI
import java.net.URL
import java.text.DecimalFormat

/**
 * Seat positions sent to the view model count from 0 at the first non-main seat, while mcList
 * keeps the main seat at index 0, so grid seat i is mcList[i + 1].
 */
class AdminRoomActivity : BaseDataBindingActivity<RoomViewModel, ActivityAdminHome1Binding>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_admin_home_1
    }

    /**
     * Holds the latest private-conversation unread total reported by the observer below.
     */
    private var unreadCount = 0
    /**
     * Detaches the unread observer that onResume attaches, so the badge is only driven while the
     * screen is visible.
     */
    override fun onStop() {
        super.onStop()
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(observer)
    }

    /**
     * Shows the tv_unhed badge for any non-zero unread count and hides it at zero. A failed view
     * lookup only prints a stack trace.
     */
    private val observer = object : UnReadMessageManager.IUnReadMessageObserver {
        override fun onCountChanged(i: Int) {
            try {
                unreadCount = i
                if (i == 0) {
                    findViewById<TextView>(R.id.tv_unhed).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_unhed).visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Keeps the layout order mw0 to mw8, because mcViews[i] must render mcList[i] everywhere seats
     * are drawn, animated or targeted by gifts.
     */
    override fun initView() {
        mcViews.add(findViewById<CustomMaiWeiView>(R.id.mw0))
        mcViews.add(findViewById<CustomMaiWeiView>(R.id.mw1))
        mcViews.add(findViewById<CustomMaiWeiView>(R.id.mw2))
        mcViews.add(findViewById<CustomMaiWeiView>(R.id.mw3))
        mcViews.add(findViewById<CustomMaiWeiView>(R.id.mw4))
        mcViews.add(findViewById<CustomMaiWeiView>(R.id.mw5))
        mcViews.add(findViewById<CustomMaiWeiView>(R.id.mw6))
        mcViews.add(findViewById<CustomMaiWeiView>(R.id.mw7))
        mcViews.add(findViewById<CustomMaiWeiView>(R.id.mw8))
    }

    override fun initData() {


        // Both variables are set before any data loads, so layout bindings can reach the view
        // model and this activity as "main".
        mDataBinding.setVariable(BR.vm, viewModel)
        mDataBinding.setVariable(BR.main, this)

        // initRoomData has to run first, because initSocket and initIMListener read rid, which
        // comes from the room info it stores.
        initRoomData()
        initSocket()
        initIMListener()
        // The empty consumer ignores the grant result, so the room carries on whether or not audio
        // and storage permissions are granted.
        RxPermissions(this)
                .request(
                        Manifest.permission.MODIFY_AUDIO_SETTINGS,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .subscribe(Consumer { })
        // Creates the barrage adapter that type-3 gift pushes from the socket and from IM messages
        // are added to.
        initDanmu()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Registers receiveMsg and the two audio-level subscribers. onDestroy unregisters them.
        EventBus.getDefault().register(this)
        // These are process-wide flags. start is cleared in finish, top is cleared whenever the
        // room goes to the background, and roomActivity is reset in onDestroy only if it still
        // points here.
        App.start = true
        App.top = true
        App.roomActivity = this
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Marks the room as foreground again after it was minimized with moveTaskToBack.
        App.top = true

        // Paired with the removal in onStop. Only PRIVATE conversations feed the unread badge.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(observer, Conversation.ConversationType.PRIVATE)
        StatusBarUtil.StatusBarLightMode(this, false)

    }

    private fun initRoomData() {
        // With no enterRoom extra there is no room to show, so the screen closes. The return stops
        // the seat, message and service setup from running with a null roomInfo.
        if (intent.getSerializableExtra("enterRoom") == null) {
            finish()
            return
        }
        // rid, userType, isManager and isFangzhu all derive from this value, so it must be set
        // before any call below.
        viewModel.roomInfo.value = intent.getSerializableExtra("enterRoom") as EnterRoomInfo
        // Only managers see the clear-all-charm button, meaning any enter_user_type other than
        // "5".
        findViewById<ImageView>(R.id.imgClearMeiLi).visibility = if (isManager) View.VISIBLE else View.GONE
        viewModel.loadMcListInfo(rid)


        // The adapter must exist before refreshRoomData, which appends the intro row to it.
        roomMessageAdapter = RoomMessageAdapter(this)
        findViewById<RecyclerView>(R.id.rv_msg).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_msg).adapter = roomMessageAdapter
        viewModel.roomInfo.value?.let {
            // The first row is the room's welcome text, with message type 60000.
            roomMessageAdapter.data.add(RoomMessageBean(it.room_welcome, "60000"))
            // is_show_microphone 1 shows the ll_line1 row. Any other value hides it.
            if (it.is_show_microphone == 1) {
                findViewById<LinearLayout>(R.id.ll_line1).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_line1).visibility = View.GONE
            }
        }


        refreshRoomData()
        // Stops any RoomPlayService that is already running, then starts a fresh one.
        startKeepLiveService()
        // Its result feeds the VIP dialog observers and the badge attached to outgoing chat text.
        viewModel.get_room_user_vip(rid)
        // Its result feeds the calculatorBean observer, which draws the charm multiplier on the
        // main seat.
        viewModel.calculator()
    }

    /**
     * A copy of the last seat list published by mcListBean. Clicks, gift flights, emoji and audio
     * rings all index into it.
     */
    var mcList: ArrayList<McInfo> = ArrayList<McInfo>()
    /**
     * Filled once in initView and never reordered.
     */
    var mcViews: ArrayList<CustomMaiWeiView> = ArrayList<CustomMaiWeiView>()


    /**
     * Runs on entry and again on every roomInfoData update, and each call appends another
     * room_intro row to the message list.
     */
    private fun refreshRoomData() {
        // The owner (type "1") never gets the take-seat button.
        if (isFangzhu) {
            findViewById<ImageView>(R.id.imgShangmai).visibility = View.GONE
        }
        if (isManager) {
            findViewById<CircularImage>(R.id.imgAdd).visibility = View.VISIBLE
        } else {
            findViewById<CircularImage>(R.id.imgAdd).visibility = View.GONE
        }
        viewModel.roomInfo.value?.let {
            // An is_collect of "2" means the room is already collected. The collection click
            // handler reads this back from isSelected.
            findViewById<ImageView>(R.id.imgCollection).isSelected = (it.is_collect == "2")

            Glide.with(this)
                    .load(it.room_background_image)
                    .into(findViewById(R.id.imgBg))

            roomMessageAdapter.data.add(RoomMessageBean(it.room_intro, "60000"))

        }
    }

    /**
     * Passes the inverse to the RTC room: open = true unmutes all remote audio, and open = false
     * mutes it.
     */
    fun muteAllRemoteAudio(open: Boolean) {
        RTCClient.getInstance().rcrtcRoom.muteAllRemoteAudio(!open)
    }

    override fun initEvent() {

        findViewById<CircularImage>(R.id.imgTing).setOnClickListener {
            // A selected imgTing means remote audio is muted. Each tap flips the mute and the
            // selection together, the same pairing the sound items in showManagerAdd use.
            if (findViewById<CircularImage>(R.id.imgTing).isSelected) {
                muteAllRemoteAudio(true)
                findViewById<CircularImage>(R.id.imgTing).isSelected = false
            } else {
                muteAllRemoteAudio(false)
                findViewById<CircularImage>(R.id.imgTing).isSelected = true
            }
        }

        // Minimizes instead of leaving. It posts event 105 with the room info, moves the task back
        // and clears App.top, the same steps as the back key and the minimize menu item, so the
        // room, socket and mic stay alive.
        findViewById<ImageView>(R.id.iv_base_back2).setOnClickListener {
            EventBus.getDefault().post(FirstEvent("指定发送", "105", viewModel.roomInfo.value))
            moveTaskToBack(true)
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out)
            App.top = false
        }

        findViewById<TextView>(R.id.imgMessage).setOnClickListener {
            // Fetches this user's speaking status first. The notSpeakStatusData observer then
            // either refuses input or opens the keyboard popup.
            viewModel.notSpeakStatus(rid)
        }
        findViewById<ImageView>(R.id.textRight).setOnClickListener {
            showTopRight()
        }
        findViewById<ImageView>(R.id.imgGongGao).setOnClickListener {
            // Shows the stored room_intro as the announcement, centered over the screen.
            GongGaoKanWindow(this, viewModel.roomInfo.value?.room_intro).showAtLocation(findViewById<ImageView>(R.id.imgGongGao), Gravity.CENTER, 0, 0)
        }
        findViewById<CircularImage>(R.id.imgBiaoqing).setOnClickListener {
            // Loads the emoji list. The emojiData observer pages it into the emoji panel.
            viewModel.get_room_emoji()
        }

        findViewById<ImageView>(R.id.imgGift).setOnClickListener {
            // Clearing sendGiftUser makes the giftListAdminData observer open GiftWindow without a
            // preset receiver.
            viewModel.sendGiftUser.value = ""
            viewModel.get_gift_list(0)
        }

        findViewById<ImageView>(R.id.imgCollection).setOnClickListener {
            // ClickUtil throttles repeated taps. The current selection chooses remove or add, and
            // the keepNoData and keepYesData observers then set the icon and show a toast.
            if (ClickUtil.canClick()) {
                if (findViewById<ImageView>(R.id.imgCollection).isSelected) {
                    viewModel.remove_mykeep(rid)
                } else {
                    viewModel.room_mykeep(rid)
                }
            }
        }
        findViewById<ImageView>(R.id.imgPaihang2).setOnClickListener {
            // Both this button and imgXiaoxi open the private-message panel.
            findViewById<FrameLayout>(R.id.fl_mmmmmmmmmmm).visibility = View.VISIBLE
            showMessage()
        }
        findViewById<FrameLayout>(R.id.imgXiaoxi).setOnClickListener {
            findViewById<FrameLayout>(R.id.fl_mmmmmmmmmmm).visibility = View.VISIBLE
            showMessage()
        }
        findViewById<ImageView>(R.id.imgPaihang1).setOnClickListener {
            // Opens the rank screen through ARouter with this room's rid.
            ARouter.getInstance().build("/live/Rank").withString("rid", rid).navigation()
        }
        findViewById<ImageView>(R.id.imgClearMeiLi).setOnClickListener {
            viewModel.clear_user_charm_all(rid)
        }
        findViewById<View>(R.id.v_close).setOnClickListener {
            // Only hides the panel. The conversation fragment stays in its container until
            // showMessage replaces it.
            findViewById<FrameLayout>(R.id.fl_mmmmmmmmmmm).visibility = View.GONE
        }


    }

    private fun showTopRight() {
        // Each label reflects the stored flag, which defaults to true. While a flag is true, its
        // item offers to turn the effect off, and choosing it stores the inverse.
        val closeGif = SharedPreferencesUtils.getParam(this, "showSVGA", true) as Boolean
        val showGif = if (closeGif) "关闭礼物特效" else "开启礼物特效"
        val closeOpenGif = SharedPreferencesUtils.getParam(this, "SHOWOPENGIF", true) as Boolean
        val showOpenGif = if (closeOpenGif) "关闭宝箱特效" else "开启宝箱特效"

        // Item indexes follow the order of setOtherButtonTitles: 0 toggles showSVGA, 1 minimizes,
        // 2 closes the room, and 3 toggles SHOWOPENGIF.
        ActionSheet.createBuilder(this, supportFragmentManager)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(showGif, "最小化房间", "关闭房间", showOpenGif)
                .setCancelableOnTouchOutside(true).setListener(object : ActionSheet.ActionSheetListener {
                    override fun onDismiss(actionSheet: ActionSheet, isCancel: Boolean) {
                    }

                    override fun onOtherButtonClick(actionSheet: ActionSheet, index: Int) {
                        when (index) {
                            0 -> {
                                SharedPreferencesUtils.setParam(
                                        this@AdminRoomActivity,
                                        "showSVGA",
                                        !closeGif
                                )
                            }
                            3 -> {
                                SharedPreferencesUtils.setParam(
                                        this@AdminRoomActivity,
                                        "SHOWOPENGIF",
                                        !closeOpenGif
                                )
                            }
                            2 -> {
                                // Goes through the overridden finish, which leaves the RTC room,
                                // closes the socket and stops the service.
                                finish()
                            }
                            1 -> {
                                // Same minimize steps as the back button and the back key.
                                EventBus.getDefault().post(FirstEvent("指定发送", "105", viewModel.roomInfo.value))
                                moveTaskToBack(true)
                                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out)
                                App.top = false
                            }

                        }
                    }
                }).show()
    }


    override fun startObserve() {
        viewModel.calculatorBean.observe(this, Observer {
            // An is_calculator of "0" turns the multiplier display off. Any other value is parsed
            // as the factor.
            if (it.is_calculator != "0") {
                val charm = findViewById<CustomMaiWeiView>(R.id.mw0).meiLi.toFloat()
                val multiplier = it.is_calculator.toFloat()
                // "#.#" keeps at most one decimal. For example, charm 7 with factor "1.5" shows
                // "7x1.5 = 10.5", and charm 12 with factor "2" shows "12x2.0 = 24", because the
                // Float factor prints with ".0".
                val format = DecimalFormat("#.#")
                findViewById<CustomMaiWeiView>(R.id.mw0).meiLi2 = Html.fromHtml("<font color='#FFD042'>" + findViewById<CustomMaiWeiView>(R.id.mw0).meiLi + "x" + multiplier + " = </font>" + format.format(charm * multiplier))
            }

        })
        viewModel.clearMeiLiDataAll.observe(this, Observer {
            "直播间魅力值已清空".showToast()
        })
        viewModel.roomUserVip.observe(this, Observer {

            // Skips the dialog once the activity is finishing. Only user_vip_level 1, 2 or 3 shows
            // it.
            if (!isFinishing) {
                if (it.user_vip_level == 1 || it.user_vip_level == 2 || it.user_vip_level == 3) {
                    RoomVipDialog(this@AdminRoomActivity, it).show()
                }
            }
        })

        // Adds a second observer to roomUserVip, and another to mcListBean next to the inline one
        // further down, so each change reaches both.
        viewModel.roomUserVip.observe(this, AdminRoomVipObserver(this))
        viewModel.mcListBean.observe(this, AdminRoomMcListObserver(this))

        viewModel.roomInfoData.observe(this, Observer {
            // Replaces the cached room info before the header refresh, so rid and userType read
            // the new values.
            viewModel.roomInfo.value = it
            refreshRoomData()
        })
        viewModel.keepNoData.observe(this, Observer {
            findViewById<ImageView>(R.id.imgCollection).isSelected = false
            "取消收藏".showToast()
        })
        viewModel.keepYesData.observe(this, Observer {
            findViewById<ImageView>(R.id.imgCollection).isSelected = true
            "收藏成功".showToast()
        })
        viewModel.managerDown.observe(this, Observer {
            // The manager has left the seat: hide the seated-only buttons, then take the RTC mic
            // down.
            bottomImgShow(false)
            downMcCommon()
        })
        viewModel.managerUp.observe(this, Observer {
            bottomImgShow(true)
            upMcCommon()
        })

        viewModel.upManagerMicData.observe(this, Observer {


            // The value is the uid placed on a seat. If it is this user, the mic goes up locally;
            // otherwise that user is sent private code 700009.
            if (userID == it) {
                "上麦成功".showToast()
                bottomImgShow(true)
                upMcCommon()
            } else {
                RoomManager.getInstance().sendPrivateMessage(
                        it,
                        "700009"
                )
            }
        })

        viewModel.roomUsersData.observe(this, Observer {
            // Opens the online-users list. Picking a user there goes straight to showUserDialog2
            // with that user's data.
            val onlineUsersDialogFrag = OnlineUsersDialogFrag(rid, it, this)
            onlineUsersDialogFrag.setOtherDataListenner(object : OnlineUsersDialogFrag.OnOtherUser {
                override fun otherData(otherUser: OtherUserBean) {
                    showUserDialog2(otherUser)
                }
            })
            onlineUsersDialogFrag.show(this.supportFragmentManager)
        })

        viewModel.notSpeakStatusData.observe(this, Observer {
            // Either shows the muted toast or opens the chat input, depending on lock_status.
            sendUserData(it)
        })



        viewModel.outRoomData.observe(this, Observer {

            "踢除成功".showToast()

        })

        viewModel.jinYanData.observe(this, Observer {
            "禁言成功".showToast()
        })

        viewModel.jinYanJCData.observe(this, Observer {

            "解禁成功".showToast()

        })

        viewModel.jinMaiData.observe(this, Observer {

            "禁麦成功".showToast()

        })

        viewModel.jinMaiJCData.observe(this, Observer {

            "取消禁麦成功".showToast()

        })

        viewModel.goMicrophoneData2.observe(this, Observer {
        })

        viewModel.otherUserData.observe(this, Observer {
            // Opens the user card for the profile fetched by showUserDialog, using the card type
            // it stored.
            showUserDialog2(it)
        })

        viewModel.emojiDetailData.observe(this, Observer {
            showGifEmoji(it)
        })

        viewModel.giftListAdminData.observe(this, Observer {
            // An empty sendGiftUser opens the gift window for the seat list. A uid set by the user
            // card's gift button is passed on as the preset receiver.
            if (TextUtils.isEmpty(viewModel.sendGiftUser.value)) {
                GiftWindow(
                        this,
                        viewModel.mcListBean.value,
                        it,
                        findViewById<ImageView>(R.id.imgPaihang2)
                ).showAtLocation(
                        findViewById<TextView>(R.id.imgMessage),
                        Gravity.BOTTOM,
                        0,
                        0
                )
            } else {
                GiftWindow(
                        this,
                        viewModel.mcListBean.value,
                        it,
                        findViewById<ImageView>(R.id.imgPaihang2),
                        viewModel.sendGiftUser.value
                ).showAtLocation(
                        findViewById<TextView>(R.id.imgMessage),
                        Gravity.BOTTOM,
                        0,
                        0
                )
            }

        })

        viewModel.emojiData
                .observe(this, Observer {
                    loadEmoji(it)
                })

        viewModel.userUpMicro.observe(this, Observer {
            // Confirms this user took a seat: the take-seat button shows as selected, the RTC mic
            // goes up, and the mic and emoji buttons appear.
            findViewById<ImageView>(R.id.imgShangmai).isSelected = true
            upMcCommon()
            bottomImgShow(true)
        })

        viewModel.userDownMicro.observe(this, Observer {
            // Reverse of userUpMicro: the button is deselected, the mic goes down, and the
            // seated-only buttons hide.
            findViewById<ImageView>(R.id.imgShangmai).isSelected = false
            downMcCommon()
            bottomImgShow(false)
        })

        viewModel.mcListBean
                .observe(this, Observer {

                    //改变底部麦序
                    for (i in mcViews.indices) {
                        // Clears every view first, so a seat that has vanished from the new list
                        // keeps no stale user.
                        mcViews[i].onclear()
                    }
                    for (i in it.indices) {
                        // getOrNull skips any entry beyond the nine seat views.
                        mcViews.getOrNull(i)?.setMcCommon(it[i])
                    }

                    // mcList gets its own copy, the one later clicks and audio events index into.
                    mcList = ArrayList(it)

                    for (mc in it) {
                        // If this user sits in any seat, the mic is started and the seated buttons
                        // are shown. The break stops at the first match.
                        if (mc.mc_user_info != null && mc.mc_user_info.uid == userID) {
                            findViewById<ImageView>(R.id.imgShangmai).isSelected = true
                            upMcCommon()
                            bottomImgShow(true)
                            break
                        }
                    }
                })
    }

    private fun sendUserData(it: UserWorldStatus) {


        // A lock_status of 2 means this user is muted, so no input popup is shown.
        if (it.lock_status == 2) {
            "你已被禁言".showToast()
        } else {
            val keyboardWindow = KeybordWindow(this)

            keyboardWindow.showAtLocation(
                    findViewById<TextView>(R.id.imgMessage),
                    Gravity.BOTTOM,
                    0,
                    0
            )
            // Restores full window opacity when the input popup closes.
            keyboardWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    val lp = window.attributes
                    lp.alpha = 1f
                    window.attributes = lp
                }
            })
            keyboardWindow.btn_ok.setOnClickListener {


                val msg = keyboardWindow.editMessage.text.toString()
                // An empty message is refused, and the popup stays open.
                if (TextUtils.isEmpty(msg)) {
                    "请输入内容！".showToast()
                    return@setOnClickListener
                }


                val roomMessageBean = RoomMessageBean()
                // Chat text uses type 60004, the same code isShowRoomMessage filters with
                // radioButton1 and radioButton2.
                roomMessageBean.messageType = "60004"
                roomMessageBean.nickName = UserManager.getUser().nick_name
                roomMessageBean.user_id = "${UserManager.getUser().uid}"
                // The contribution badge is attached only once VIP info has arrived.
                viewModel.roomUserVip.value?.let {
                    roomMessageBean.contribution_level_image = it.contribution_level_image
                }
                roomMessageBean.message = msg
                // The message goes to the chat room as JSON and is also appended to the local list
                // directly.
                RoomManager.getInstance().sendChatRoomMessage(rid, Gson().toJson(roomMessageBean))
                roomMessageAdapter.data.add(roomMessageBean)
                roomMessageAdapter.notifyDataSetChanged()
                // Scrolls to the end so the new row is visible.
                findViewById<RecyclerView>(R.id.rv_msg).smoothScrollToPosition(roomMessageAdapter.data.size)
                keyboardWindow.dismiss()
            }

        }
    }

    fun clicktextBaoren(position: Int, manager: Boolean) {
        // Asks the view model for the room's users, passing the target seat position and the
        // manager flag.
        viewModel.getRoomUsers(rid, position, manager)
    }

    /**
     * Created in initDanmu. Type-3 gifts from socket pushes and from IM 60010 messages are added
     * to it.
     */
    lateinit var mBarrageViewAdapter: BarrageAdapter<PushBean>

    private fun initDanmu() {
        val options = BarrageView.Options()
                .setGravity(1)
                .setInterval(100)//设置弹幕发送间隔
                .setSpeed(500, 29)//设置速度和随机因子
                .setModel(1)//设置弹幕的穿透模式
                .setRepeat(1)//一个弹幕只显示设置次数
                .setClick(true)//设置弹幕是否可以点击
        findViewById<BarrageView>(R.id.barrage_view).setOptions(options)
        // Every barrage item uses the danmu layout and a DanMuViewHolder tied to this activity.
        mBarrageViewAdapter = object : BarrageAdapter<PushBean>(null, this) {

            override fun onCreateViewHolder(root: View, type: Int): DanMuViewHolder {
                return DanMuViewHolder(root, this@AdminRoomActivity)
            }

            override fun getItemLayout(barrageData: PushBean): Int {
                return R.layout.danmu
            }
        }
        findViewById<BarrageView>(R.id.barrage_view).setAdapter(mBarrageViewAdapter);
    }

    private fun initSocket() {
        // The address comes from App.configBean. The open, close and error callbacks are empty, so
        // nothing here reacts to a dropped connection.
        client = object : JWebSocketClient(URI(App.configBean.websocket_server_address)) {
            override fun onOpen(handshakedata: ServerHandshake?) {
            }

            override fun onMessage(message: String?) {
                message?.let {
                    // Runs on the socket's thread. Each frame first goes to
                    // AdminRoomSocketMessageTask on the UI thread, then is parsed again below for
                    // gift and wealth pushes, in that posting order.
                    runOnUiThread(AdminRoomSocketMessageTask(this@AdminRoomActivity, it))

                    // The pushes below touch views and the row list, so they run on the UI thread too.
                    runOnUiThread {
                        try {
                            val pushBean = Gson().fromJson(it, PushBean::class.java)
                            if (pushBean.action == "room_give_gift") {
                                try {
                                    // Only gift_type 3 goes to the barrage. The string compare
                                    // also covers a null data, which yields "null" and is skipped.
                                    if (pushBean?.data?.gift_type.toString() == "3") {
                                        mBarrageViewAdapter.add(pushBean)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            } else if (pushBean.action == "gain_caifu") {

                                // Wealth pushes are read again as SocketSendGiftBean to drive the
                                // flying-gift animation.
                                val messageBean = Gson().fromJson(it, SocketSendGiftBean::class.java)
                                setFlyAnimate(messageBean)

                            }




                            // Every room_give_gift push, whatever its gift_type, also becomes a
                            // 60010 row carrying the gift's images and SVGA fields.
                            if (pushBean.action == "room_give_gift") {
                                roomMessageAdapter.data.add(
                                        RoomMessageBean(
                                                pushBean.data,
                                                "60010",
                                                pushBean.data.gift_type,
                                                pushBean.data.charm_level_image,
                                                pushBean.data.duration,
                                                pushBean.data.svga_image,
                                                pushBean.data.svga_name,
                                                pushBean.data.base_image

                                        )
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

            }

            override fun onClose(code: Int, reason: String?, remote: Boolean) {
            }

            override fun onError(ex: Exception?) {
            }
        }
        try {
            // connectBlocking waits until the handshake succeeds or fails before the ping and the
            // register message are sent. Any exception is dropped, so the room still opens without
            // the socket.
            client.connectBlocking()
            client.sendPing()
            // hid is written unquoted, so rid must be numeric for valid JSON. For example, rid
            // "123" and uid 45 give {"action":"register","data":{"hid":123,"uid":45}}.
            client.send("{\"action\":\"register\",\"data\":{\"hid\":$rid,\"uid\":${UserManager.getUser().uid}}}")

        } catch (e: java.lang.Exception) {
        }


    }

    /**
     * Start offsets for GiftFlyDialog1. Nothing in this class changes them from 0.
     */
    private var feiLeft = 0
    private var feiTop = 0


    /**
     * 设置飞出动画
     */
    fun setFlyAnimate(messageBean: SocketSendGiftBean) {
        val giftFlyDialog = GiftFlyDialog1(
                this,
                R.layout.pop_gift_fly,
                feiLeft,
                feiTop,
                messageBean.location
        )
        // Anchors the flight overlay to the message bar unless it is already showing.
        if (!giftFlyDialog.isShowing) {
            giftFlyDialog.showAsDropDown(findViewById<TextView>(R.id.imgMessage))
        }


        for (i in mcList.indices) {
            // Flies the gift image to every seat whose user uid equals the receiver's uid.
            if (TextUtils.equals(messageBean.recived_user_info.uid, mcList[i].mc_user_info.uid)) {
                giftFlyDialog.startImageFly(
                        mcViews[i],
                        messageBean.base_image
                )
            }
        }
    }

    fun showTeXiao(): Boolean {
        // Gift-effect flag, default true. showServerSVG plays nothing while it is false.
        return SharedPreferencesUtils.getParam(this, "showSVGA", true) as Boolean
    }

    /**
     * Rebuilt from roomInfo on every read. With no room info, the string template gives the text
     * "null".
     */
    val rid: String get() = "${viewModel.roomInfo.value?.rid}"

    val userID: String get() = "${UserManager.getUser().uid}"

    val isManager: Boolean
        get() {
            // Everyone except type "5" counts as a manager, including the owner "1" and a null
            // type.
            return userType != "5"
        }

    /**
     * Only enter_user_type "1" is the owner.
     */
    val isFangzhu: Boolean get() = userType == "1"

    val userType: String? get() = viewModel.roomInfo.value?.enter_user_type

    fun upMcCommon() {
        // Callers update the bottom buttons with bottomImgShow themselves.
        RoomManager.getInstance().micUp(rid)
    }

    fun downMcCommon() {
        RoomManager.getInstance().micDown(rid)
    }

    fun mainMcClick() {
        // mcList must be non-empty here. Status 2 lets a manager take the main seat through
        // host_up_micro, and status 3 opens the seated user's card.
        val info = mcList[0]
        when (info.mc_status) {
            2 -> {
                if (isManager) {
                    viewModel.host_up_micro(rid)
                } else {
                    "上麦失败：无权限".showToast()
                }
            }
            3 -> setOtherDataDialog(info.mc_user_info.uid)
        }
    }

    fun mcOnClick(i: Int) {
        // Returns until the first seat list arrives. Grid seat i reads mcList[i + 1], while
        // requests below use i itself.
        if (viewModel.mcListBean.value == null) {
            return
        }
        val info = mcList[i + 1]
        when (info.mc_status) {
            // Status 1 lets managers reopen seat i after confirming.
            1 -> {
                if (isManager) {
                    MaterialDialog.Builder(this)
                            .title("开放当前麦位")
                            .content("")
                            .onPositive { _, _ ->
                                viewModel.openMicrophone(rid, i)
                            }
                            .positiveText("确认")
                            .negativeText("取消")
                            .show()
                }
            }
            // Status 2 gives managers the seat action sheet. Other users request seat i directly,
            // throttled by ClickUtil.
            2 -> {
                if (isManager) {
                    setEditMaiwei(i)
                } else if (ClickUtil.canClick()) {
                    viewModel.user_up_micro(i.toString())
                }
            }
            3 -> {
                // Status 3 stores i in selectPost for the close-seat action on the card. Managers
                // looking at anyone but the room owner get the type-1 card through
                // setVedioDialog(i + 1).
                viewModel.selectPost.value = i
                if (isManager && info.mc_user_info.uid != viewModel.roomInfo.value?.room_owner_uid) {
                    setVedioDialog(i + 1)
                    return
                }
                setOtherDataDialog(info.mc_user_info.uid)
            }
        }
    }

    /**
     * Set when an IM 60009 message closes this user's mic. While it is true, the mic button
     * refuses to toggle, and nothing in this class clears it.
     */
    var isBimai = false

    fun setBiMai() {
        // Forces the mic off from any thread by switching to the UI thread first. RTC errors are
        // ignored.
        runOnUiThread {
            findViewById<CircularImage>(R.id.imgBimai).isSelected = true
            try {
                RCRTCEngine.getInstance().getDefaultAudioStream().setMicrophoneDisable(findViewById<CircularImage>(R.id.imgBimai).isSelected)
            } catch (e: Exception) {

            }
        }
    }

    fun bottomClick(v: View) {
        when (v.id) {
            R.id.imgShangmai -> {
                // A selected button means this user is on a seat, so a tap leaves it.
                if (findViewById<ImageView>(R.id.imgShangmai).isSelected) {
                    //下麦
                    if (ClickUtil.canClick()) {
                        if (isManager) {
                            // A manager on the main seat (mcList[0]) leaves with host_down_micro.
                            // Everyone else uses user_down_micro.
                            if (mcList[0].mc_user_info.uid == userID) {
                                viewModel.host_down_micro(rid)
                            } else {
                                viewModel.user_down_micro();
                            }
                        } else {
                            viewModel.user_down_micro();
                        }
                    }

                } else {
                    // mcListBean_old must already hold a list. The first seat with status 2 is
                    // requested, and the throttle is only checked once such a seat is found. If no
                    // seat is free, nothing is sent.
                    for (i in viewModel.mcListBean_old.value?.mc_list!!.indices) {
                        if (viewModel.mcListBean_old.value?.mc_list!![i].mc_status == 2) {
                            if (!ClickUtil.canClick()) {
                                return
                            }
                            viewModel.user_up_micro(i.toString())
                            return
                        }
                    }
                }
            }
            R.id.baoxiang -> {
                //宝箱
                BaoXiangPopWindow(this, viewModel).show()
            }
            R.id.imgBimai -> {
                // While isBimai is set the toggle is refused. Otherwise a selected button means
                // the mic is disabled, and the RTC stream follows the new selection.
                if (isBimai) {
                    "你已被管理员闭麦！".showToast()
                } else {
                    findViewById<CircularImage>(R.id.imgBimai).isSelected =
                            !findViewById<CircularImage>(R.id.imgBimai).isSelected
                    try {
                        RCRTCEngine.getInstance().getDefaultAudioStream().setMicrophoneDisable(findViewById<CircularImage>(R.id.imgBimai).isSelected)
                    } catch (e: Exception) {

                    }
                }
            }
            R.id.imgAdd -> {
                //显示管理列表
                showManagerAdd()
            }
        }
    }

    /**
     * Created in initRoomData, before anything appends rows.
     */
    lateinit var roomMessageAdapter: RoomMessageAdapter
    fun showManagerAdd() {
        // userType must be a numeric string for toInt. The third argument is 0 while remote audio
        // is muted (imgTing selected) and 1 otherwise.
        val roomSetWindow1 = RoomSetWindow1(
                this,
                "$userType".toInt(),
                if (findViewById<CircularImage>(R.id.imgTing).isSelected) 0 else 1
        )
        roomSetWindow1.showAtLocation(
                findViewById<TextView>(R.id.imgMessage),
                Gravity.BOTTOM,
                0,
                0
        )
        // Restores full window opacity when the settings popup closes.
        roomSetWindow1.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                val lp = window.attributes
                lp.alpha = 1f
                window.attributes = lp


            }
        })
        roomSetWindow1.myGrid.setOnItemClickListener { adapterView, view, i, l ->
            roomSetWindow1.dismiss()
            // Items are matched by their label text, not by grid position.
            when (roomSetWindow1.list[i].name) {
                "消息" -> {
                    findViewById<FrameLayout>(R.id.fl_mmmmmmmmmmm).visibility = View.VISIBLE
                    showMessage()
                }
                "管理员" -> {
                    var intent = Intent(this, SetAdminActivity::class.java)
                    intent.putExtra("rid", rid)
                    startActivity(intent)
                }
                "关闭声音" -> {
                    // Mutes remote audio and selects imgTing, the same state the imgTing tap
                    // produces.
                    muteAllRemoteAudio(false)
                    findViewById<CircularImage>(R.id.imgTing).isSelected = true
                }
                "关闭特效" -> {
                    // Writes the same showSVGA flag that showTeXiao and the top-right sheet read.
                    SharedPreferencesUtils.setParam(this@AdminRoomActivity, "showSVGA", false)
                }
                "开启特效" -> {
                    SharedPreferencesUtils.setParam(this@AdminRoomActivity, "showSVGA", true)
                }
                "打开声音" -> {
                    muteAllRemoteAudio(true)
                    findViewById<CircularImage>(R.id.imgTing).isSelected = false
                }
                "房间设置" -> {
                    // Opens room settings with the current room info as the enterRoom extra.
                    ARouter.getInstance().build("/live/RoomSet").withSerializable("enterRoom", viewModel.roomInfo.value).navigation()
                }
                "清空消息" -> {
                    // Empties the local list, then broadcasts a 60006 message with this user's id
                    // to the chat room.
                    roomMessageAdapter.data.clear()
                    roomMessageAdapter.notifyDataSetChanged()

                    var roomMessageBean = RoomMessageBean()
                    roomMessageBean.messageType = "60006"
                    roomMessageBean.user_id = "${UserManager.getUser().uid}"

                    RoomManager.getInstance().sendChatRoomMessage(rid, Gson().toJson(roomMessageBean))

                }
            }
        }
    }

    fun initIMListener() {
        RongIMClient.setOnReceiveMessageListener(object : RongIMClient.OnReceiveMessageListener {
            override fun onReceived(message: Message?, left: Int): Boolean {
                // Only CHATROOM messages are handled. Every other conversation type skips the
                // block and still returns true.
                if (message?.conversationType == Conversation.ConversationType.CHATROOM) {
                    //群聊
                    val imMessageBean =
                            Gson().fromJson(String(message.content.encode()), IMMessageBean::class.java)

                    val roomMessageBean = Gson().fromJson(Gson().toJson(imMessageBean.content), RoomMessageBean::class.java)

                    // 60007 and 60008 switch the input hint between muted and chat only when
                    // user_info names this user, and user_info must be present for these types.
                    if (roomMessageBean.messageType == "60007") {
                        if (TextUtils.equals(roomMessageBean.user_info!!.uid.toString(), userID)) {
                            findViewById<TextView>(R.id.imgMessage).hint = "你已被禁言！"
                        }
                    } else if (roomMessageBean.messageType == "60008") {
                        if (TextUtils.equals(roomMessageBean.user_info!!.uid.toString(), userID)) {
                            findViewById<TextView>(R.id.imgMessage).hint = "点我聊天"
                        }
                    } else if (roomMessageBean.messageType == "60009") {
                        //60009，麦克风闭麦（roomMessageBean.micro_microphone_num）
                        if (TextUtils.equals(roomMessageBean.user_info!!.uid.toString(), userID)) {
                            // isBimai blocks re-enabling the mic from the button. The RTC call
                            // runs on the UI thread.
                            isBimai = true
                            findViewById<CircularImage>(R.id.imgBimai).isSelected = true
                            runOnUiThread {
                                RCRTCEngine.getInstance().getDefaultAudioStream()
                                        .setMicrophoneDisable(findViewById<CircularImage>(R.id.imgBimai).isSelected)
                            }
                        }
                    } else if (roomMessageBean.messageType == "60010") {
                        // For 60010, the message field carries a JSON PushBeanData, and only
                        // gift_type 3 is added to the barrage.
                        val giftSendMessageBean =
                                Gson().fromJson(
                                        Gson().toJson(imMessageBean.content),
                                        RoomMessageBean::class.java
                                ).message
                        var pushBeanData =
                                Gson().fromJson(giftSendMessageBean, PushBeanData::class.java)
                        if (pushBeanData?.gift_type.toString() == "3") {
                            mBarrageViewAdapter.add(
                                    PushBean(
                                            "room_give_gift",
                                            pushBeanData
                                    )
                            )
                        }
                    } else if (roomMessageBean.messageType == "60011") playVIPTX(roomMessageBean.message)



                    // After the per-type handling, each message becomes a row unless
                    // isShowRoomMessage filters its type for the selected tab.
                    if (isShowRoomMessage(roomMessageBean.messageType)) {

                        roomMessageAdapter.data.add(roomMessageBean)
                        roomMessageAdapter.notifyDataSetChanged()
                        findViewById<RecyclerView>(R.id.rv_msg).smoothScrollToPosition(roomMessageAdapter.data.size)

                    }

                }
                return true
            }
        })
    }

    fun bottomImgShow(isMic: Boolean) {
        // Also sets imgShangmai's selection, which bottomClick reads to choose between leaving and
        // taking a seat.
        findViewById<ImageView>(R.id.imgShangmai).isSelected = isMic
        if (isMic) {
            findViewById<CircularImage>(R.id.imgBimai).visibility = View.VISIBLE
            findViewById<CircularImage>(R.id.imgBiaoqing).visibility = View.VISIBLE
        } else {
            findViewById<CircularImage>(R.id.imgBimai).visibility = View.GONE
            findViewById<CircularImage>(R.id.imgBiaoqing).visibility = View.GONE
        }
    }

    fun setEditMaiwei(pos: Int) {
        // The owner's sheet has no take-seat item for themselves.
        val titles = if (isFangzhu) {
            arrayOf("抱人上麦", "锁麦")
        } else {
            arrayOf("上麦", "抱人上麦", "锁麦")
        }
        ActionSheet.createBuilder(this, supportFragmentManager)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(*titles)
                .setCancelableOnTouchOutside(true).setListener(object : ActionSheet.ActionSheetListener {
                    override fun onDismiss(actionSheet: ActionSheet, isCancel: Boolean) {
                    }

                    override fun onOtherButtonClick(actionSheet: ActionSheet, index: Int) {
                        // Matching on the label keeps both arrays correct. For example, index 0 is
                        // 抱人上麦 for the owner but 上麦 for everyone else.
                        when (titles[index]) {
                            "上麦" -> viewModel.user_up_micro(pos.toString())
                            "抱人上麦" -> {
                                clicktextBaoren(pos, true)
                            }
                            "锁麦" -> viewModel.shutMicrophone(rid, pos)

                        }
                    }
                }).show()
    }

    private fun loadEmoji(emojiList: List<EmojiBean>) {
        // An empty list leaves the emoji panel hidden.
        if (!emojiList.isEmpty()) {
            findViewById<LinearLayout>(R.id.rlEmoji).visibility = View.VISIBLE
            //表情数据，每页10个
            val fragments = ArrayList<Fragment>()
            // Pages hold 10 each. For example, 23 emojis give pageNum 2 and pageLeftNum 3, so 3
            // pages: 0–9, 10–19 and 20–22.
            val pageNum = emojiList.size / 10
            val pageLeftNum = emojiList.size % 10
            val pageTotalNum = if (pageLeftNum != 0) pageNum + 1 else pageNum

            for (i in 0 until pageTotalNum) {
                val startNum = i * 10
                val endNum = startNum + 10
                val list = ArrayList<EmojiBean>()
                (if (endNum > emojiList.size) emojiList.size else endNum)
                        .let { for (j in startNum until it) list.add(emojiList[j]) }
                fragments.add(EmojiFragment.getInstance(list))
            }
            // Each load installs a new adapter, replacing the previous pages.
            findViewById<ViewPager>(R.id.view_pager_emoji).adapter = PagerAdapter(supportFragmentManager, fragments)
            findViewById<CircleIndicator>(R.id.indicator).setViewPager(findViewById<ViewPager>(R.id.view_pager_emoji))
        }
    }

    private fun showGifEmoji(bean: EmojiDetailBean) {


        // Plays the emoji for its given duration on every seat held by this user.
        for (i in mcList.indices) {
            if (TextUtils.equals(userID, mcList[i].mc_user_info.uid)) {
                mcViews[i].showEmoji(bean.image, bean.second)
            }
        }

        var roomMessageBean = RoomMessageBean()
        // Broadcasts a 60005 message carrying the emoji details, so others can show it.
        roomMessageBean.messageType = "60005"
        roomMessageBean.user_id = "${UserManager.getUser().uid}"
        roomMessageBean.nickName = UserManager.getUser().nick_name.toString()
        roomMessageBean.emojiDetailBean = bean
        RoomManager.getInstance()
                .sendChatRoomMessage(rid, Gson().toJson(roomMessageBean))

        // A result of "1" also runs RoomSysRun1 with the same message on a new thread.
        if (bean.result == "1") {
            try {
                Thread(RoomSysRun1(this, roomMessageBean)).start()
            } catch (e: java.lang.Exception) {
            }
        }
    }

    /**
     * Runs on the main thread and dispatches on event.tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMsg(event: FirstEvent) {
        when (event.tag) {
            "10081" -> {
                val headSetStatus = getHeadSetStatus(this@AdminRoomActivity)
                // A negative status (-1 means no adapter, -2 means no headset) puts audio on the
                // speaker in normal mode and stops SCO. Status 1 or 2 switches to communication
                // mode with the speaker off and starts SCO.
                if (headSetStatus < 0) {
                    try {
                        var am = getSystemService(AUDIO_SERVICE) as AudioManager
                        if (am != null) {
                            if (am.mode != AudioManager.MODE_NORMAL) {
                                am.mode = AudioManager.MODE_NORMAL
                            }
                            am.isSpeakerphoneOn = true
                            am.stopBluetoothSco()
                        }
                    } catch (ex: Exception) {
                    }
                    RTCClient.getInstance().setSpeakerEnable(true)
                } else {
                    try {
                        var am = getSystemService(AUDIO_SERVICE) as AudioManager
                        if (am != null) {
                            if (am.mode != AudioManager.MODE_IN_COMMUNICATION) {
                                am.mode = AudioManager.MODE_IN_COMMUNICATION
                            }
                            am.isSpeakerphoneOn = false
                            am.startBluetoothSco()
                        }
                    } catch (ex: Exception) {
                    }
                    RTCClient.getInstance().setSpeakerEnable(false)
                }

                // Sets the speaker again from a fresh status reading: it is enabled exactly when
                // the status is negative.
                RTCClient.getInstance().setSpeakerEnable(
                        !(this@AdminRoomActivity.getHeadSetStatus(
                                this@AdminRoomActivity
                        ) >= 0)
                )


                // Starts listening for later plug and Bluetooth changes. onDestroy unregisters.
                this@AdminRoomActivity.registerHeadsetPlugReceiver()
            }
            "108" -> {
                // Tags 108 and 109 send private control codes 700006 and 700007 to the user id
                // carried in event.msg.
                RoomManager.getInstance().sendPrivateMessage(
                        event.msg,
                        "700006"
                )
            }
            "109" -> {
                RoomManager.getInstance().sendPrivateMessage(
                        event.msg,
                        "700007"
                )
            }


            "113" -> {
                // Hides the emoji panel and loads details for the emoji id in event.msg. The
                // emojiDetailData observer then shows it.
                findViewById<LinearLayout>(R.id.rlEmoji).visibility = View.GONE
                viewModel.get_room_emoji_info(event.msg)
            }
            "106" -> viewModel.getRoomInfo(rid, "")
        }
    }


    private fun setVedioDialog(position: Int) {
        // position is already an mcList index that includes the main-seat offset. Type 1 is the
        // manager card.
        showUserDialog(mcList[position].mc_user_info.uid, 1)
    }

    fun setOtherDataDialog(userId: String) {
        // Type 6 is used for this user's own card, and type 0 for anyone else.
        if (userId == userID) {
            showUserDialog(userId, 6)
        } else {
            showUserDialog(userId, 0)
        }
    }

    fun setOtherDataDialog2(userId: String) {
        // Type 10 shows the mute and kick buttons to managers.
        showUserDialog(userId, 10)
    }

    private fun showUserDialog(userId: String, type: Int) {
        // Stores the card type along with the fetch. showUserDialog2 reads otherUserType when the
        // profile arrives through otherUserData.
        viewModel.get_other_user(rid, userId)
        viewModel.otherUserType.value = type
    }

    private fun showUserDialog2(otherUser: OtherUserBean) {
        // type is null if no card type was ever stored.
        val type = viewModel.otherUserType.value

        val roomDialog = RoomDialog(this, R.layout.dialog_room_admin2)
        roomDialog.showAtLocation(findViewById<CustomMaiWeiView>(R.id.mw0), Gravity.BOTTOM, 0, 0)
        val view = roomDialog.getmMenuView()
        val avatar = view.findViewById<ImageView>(R.id.img1)


        // Managers see the clear-charm button unless the card type is 7.
        if (type != 7 && isManager) {
            view.findViewById<View>(R.id.tv_clear_meilizhi).visibility = if (isManager) View.VISIBLE else View.INVISIBLE
        }
        if (type != null && type == 10 && isManager) {
            view.findViewById<View>(R.id.textDialogJinyan).visibility = View.VISIBLE
            view.findViewById<View>(R.id.textDialogTichu).visibility = View.VISIBLE
        }

        // Type 1 is the manager card for a seated user, with down-mic, mic, mute, kick, gift and
        // close-seat actions.
        if (type == 1) {
            //麦上管理自己 （禁麦）
            view.findViewById<View>(R.id.textDialogXiamai).visibility = View.VISIBLE
            view.findViewById<View>(R.id.textDialogBimai).visibility = View.VISIBLE
            view.findViewById<View>(R.id.textDialogJinyan).visibility = View.VISIBLE
            view.findViewById<View>(R.id.textDialogTichu).visibility = View.VISIBLE
            view.findViewById<View>(R.id.textDialogSongli).visibility = View.VISIBLE
            view.findViewById<View>(R.id.textDialogClose).visibility = View.VISIBLE
        } else if (type == 2) {
            //麦上管理别人
            view.findViewById<View>(R.id.textDialogSongli).visibility = View.VISIBLE
        } else if (type == 3) {
            //麦上管理麦下
            view.findViewById<View>(R.id.textDialogXiamai).visibility = View.VISIBLE
            // Type 3 relabels the down-mic button to 上麦, which the click handler below uses to
            // call editShangmai.
            view.findViewById<TextView>(R.id.textDialogXiamai).text = "上麦"
            view.findViewById<View>(R.id.textDialogJinyan).visibility = View.VISIBLE
            view.findViewById<View>(R.id.textDialogTichu).visibility = View.VISIBLE
        }
        loadImage(avatar, otherUser.head_pic, R.mipmap.ic_launcher_app)
        avatar.setOnClickListener { ARouter.getInstance().build("/my/userPop").withSerializable("data", otherUser).navigation() }
        view.findViewById<TextView>(R.id.textName).text = otherUser.nick_name
        val textId = view.findViewById<TextView>(R.id.textId)
        textId.text = "ID：" + otherUser.uid.toString()
        // A special_uid other than "0" replaces the plain id and adds an icon with 4dp padding.
        if (otherUser.special_uid != "0") {
            textId.text = "ID:" + otherUser.special_uid
            val drawable = resources.getDrawable(R.mipmap.common_id_img2)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            textId.setCompoundDrawables(drawable, null, null, null)

            //设置图标和text之间的间距
            textId.setCompoundDrawablePadding(RongUtils.dip2px(4f));
        }
        // The label and the click both test is_follow != 1. In that case the label reads 已关注 and
        // the click cancels the follow.
        view.findViewById<TextView>(R.id.textDialogGuanzhu).text = if (otherUser.is_follow != 1) "已关注" else "关注"
        // user_world_status 1 offers muting, and any other value offers unmuting. editJinyan
        // applies the same test.
        view.findViewById<TextView>(R.id.textDialogJinyan).text = if (otherUser.user_world_status == 1) "禁言" else "解禁"

        val drawable = resources.getDrawable(if (otherUser.user_world_status == 1) R.mipmap.live_main_dialog_jinyan else R.mipmap.live_main_dialog_jinyan2)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        view.findViewById<TextView>(R.id.textDialogJinyan).setCompoundDrawables(null, drawable, null, null)


        // user_micro_status 1 offers closing the mic. The click reads the label back to choose
        // jinMai or jinMaiJC.
        view.findViewById<TextView>(R.id.textDialogBimai).text = if (otherUser.user_micro_status == 1) "闭麦" else "开麦"


        // The contribution badge is hidden when there is no image URL.
        view.findViewById<View>(R.id.imgJinrui).visibility =
                if (TextUtils.isEmpty(otherUser.contribution_level_image)) View.GONE else View.VISIBLE
        loadImage(
                view.findViewById<ImageView>(R.id.imgJinrui),
                otherUser.contribution_level_image, R.mipmap.no_tu
        )
        view.findViewById<View>(R.id.tv_clear_meilizhi).setOnClickListener {
            roomDialog.dismiss()
            // The main seat is cleared by uid, other seats by position i - 1. For example, a user
            // at mcList[3] is cleared with position "2".
            for (i in mcList.indices) {
                if (otherUser.uid.toString() == mcList[i].mc_user_info.uid) {
                    if (i == 0) {
                        viewModel.cleargiftpricecount(rid, otherUser.uid.toString(), "")
                    } else {
                        viewModel.cleargiftpricecount(rid, "", (i - 1).toString())
                    }
                }
            }


        }
        view.findViewById<View>(R.id.textDialogXiamai).setOnClickListener {
            // The label decides the action, so a type-3 card seats the user instead of removing
            // them.
            if (view.findViewById<TextView>(R.id.textDialogXiamai).text.toString() == "下麦") {
                editXiamai(otherUser.uid.toString())
            } else if (view.findViewById<TextView>(R.id.textDialogXiamai).text.toString() == "上麦") {
                editShangmai(otherUser.uid.toString())
            }
            roomDialog.dismiss()
        }


        // Removes the user from the seat, then locks the seat stored in selectPost by mcOnClick,
        // if any.
        view.findViewById<View>(R.id.textDialogClose).setOnClickListener {
            editXiamai(otherUser.uid.toString())
            val p = viewModel.selectPost.value
            if (p != null) {
                viewModel.shutMicrophone(rid, p)
            }
            roomDialog.dismiss()
        }
        view.findViewById<View>(R.id.textDialogGuanzhu).setOnClickListener {
            // Follow and unfollow use the same is_follow test as the label above.
            if (otherUser.is_follow != 1) {
                viewModel.cancelFollowData(otherUser.uid.toString())
            } else {
                viewModel.followData(otherUser.uid.toString())
            }
            roomDialog.dismiss()
        }
        view.findViewById<View>(R.id.textDialogBimai).setOnClickListener {
            if (TextUtils.equals(view.findViewById<TextView>(R.id.textDialogBimai).text, "闭麦")) {
                viewModel.jinMai(rid, otherUser.uid.toString())
            } else {
                viewModel.jinMaiJC(rid, otherUser.uid.toString())
            }
            roomDialog.dismiss()
        }
        view.findViewById<View>(R.id.textDialogJinyan).setOnClickListener {
            editJinyan(otherUser.uid.toString(), otherUser.user_world_status)
            roomDialog.dismiss()
        }
        // Kicking asks for confirmation first. The user card and the confirm dialog both close
        // once it is sent.
        view.findViewById<View>(R.id.textDialogTichu).setOnClickListener {

            LiveServiceDialog(
                    this,
                    1,
                    "踢除室内无痕踢除",
                    "取消",
                    "确认"
            ).setDataListenner(object : LiveServiceDialog.OnDataClickListener {
                override fun ondataCilck(dialog: Dialog, type: Int) {
                    this@AdminRoomActivity.editTichu(otherUser.uid.toString())
                    roomDialog.dismiss()
                    dialog.dismiss()
                }
            }).show()

        }
        // Opens a private Rong conversation with the user's ry_uid and leaves the card open.
        view.findViewById<View>(R.id.tv_liaotian).setOnClickListener {
            try {
                RongIM.getInstance().startConversation(
                        this,
                        Conversation.ConversationType.PRIVATE,
                        otherUser.ry_uid,
                        otherUser.nick_name
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        view.findViewById<View>(R.id.textDialogSongli).setOnClickListener {
            roomDialog.dismiss()

            // Sets sendGiftUser so the giftListAdminData observer opens GiftWindow with this user
            // as receiver.
            viewModel.sendGiftUser.value = otherUser.uid.toString()
            viewModel.get_gift_list(0)
        }

        view.findViewById<View>(R.id.imgJubao).setOnClickListener {
            ZengSongPopWindow(
                    this,
                    viewModel,
                    otherUser
            ).show()
            roomDialog.dismiss()
        }
        // Opens the user's homepage, tagged as coming from the room.
        view.findViewById<View>(R.id.imgHome).setOnClickListener {
            roomDialog.dismiss()
            ARouter.getInstance()
                    .build("/my/homepage")
                    .withString("from_id", otherUser.uid.toString())
                    .withString("tags", "room")
                    .navigation()

            overridePendingTransition(
                    R.anim.slide_right_in,
                    R.anim.slide_left_out
            )
        }
    }



    /**
     * Seats the given user on the first seat with status 2 in mcListBean_old, which must be
     * loaded. Nothing is sent if no seat is free or the tap is throttled.
     */
    private fun editShangmai(userId: String) {
        for (i in viewModel.mcListBean_old.value?.mc_list!!.indices) {
            if (viewModel.mcListBean_old.value?.mc_list!![i].mc_status == 2) {
                if (!ClickUtil.canClick()) {
                    return
                }
                viewModel.room_owner_up_micro(rid, userId, i.toString())
                return
            }
        }
    }

    /**
     * Uses the same free-seat and throttle check, but the request uses the caller's pos rather
     * than the free seat it found.
     */
    fun editShangmai2(userId: String, pos: String) {
        for (i in viewModel.mcListBean_old.value?.mc_list!!.indices) {
            if (viewModel.mcListBean_old.value?.mc_list!![i].mc_status == 2) {
                if (!ClickUtil.canClick()) {
                    return
                }

                viewModel.room_owner_up_micro(rid, userId, pos)


                return
            }
        }
    }

    private fun editXiamai(userId: String) {
        viewModel.room_owner_down_micro(rid, userId)
    }

    fun editTichu(user_id: String) {
        viewModel.outRoom(rid, user_id)
    }

    private fun editJinyan(user_id: String, isSpeak: Int) {
        // isSpeak 1 mutes the user, and any other value lifts the mute.
        if (isSpeak == 1) {
            viewModel.jinYan(rid, user_id)
        } else {
            viewModel.jinYanJC(rid, user_id)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // unregisterReceiver throws if the receiver was never registered, which is the case when
        // no 10081 event arrived, so the error is swallowed.
        try {
            unregisterReceiver(headsetPlugReceiver)
        } catch (e: Exception) {
        }
        // Clears the global reference only if a newer room screen has not replaced it.
        if (App.roomActivity == this) App.roomActivity = null
    }

    /**
     * Created in initSocket. finish closes it inside a try because initRoomData can call finish
     * before initSocket has run.
     */
    private lateinit var client: JWebSocketClient


    private val headsetPlugReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val action = intent.action

            // On a Bluetooth headset change, a disconnected HEADSET profile sends audio back to
            // the speaker. Any other state routes it to Bluetooth SCO in communication mode.
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED == action) {
                val adapter = BluetoothAdapter.getDefaultAdapter()
                if (adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_DISCONNECTED) {

                    try {
                        var am = getSystemService(AUDIO_SERVICE) as AudioManager
                        if (am != null) {
                            if (am.mode != AudioManager.MODE_NORMAL) {
                                am.mode = AudioManager.MODE_NORMAL
                            }
                            am.isSpeakerphoneOn = true
                            am.stopBluetoothSco()
                        }
                    } catch (ex: Exception) {
                    }
                    RTCClient.getInstance().setSpeakerEnable(true)
                } else {

                    try {
                        var am = getSystemService(AUDIO_SERVICE) as AudioManager
                        if (am != null) {
                            if (am.mode != AudioManager.MODE_IN_COMMUNICATION) {
                                am.mode = AudioManager.MODE_IN_COMMUNICATION
                            }
                            am.isSpeakerphoneOn = false
                            am.startBluetoothSco()
                        }
                    } catch (ex: Exception) {
                    }
                    RTCClient.getInstance().setSpeakerEnable(false)
                }
            } else if (Intent.ACTION_HEADSET_PLUG == action) {
                // 如果是有线耳机
                if (intent.hasExtra("state")) {
                    // A state of 0 means the wired headset was unplugged, so audio returns to the
                    // speaker. Any other state turns the speaker off and uses communication mode.
                    if (intent.getIntExtra("state", 0) == 0) {

                        try {
                            var am = getSystemService(AUDIO_SERVICE) as AudioManager
                            if (am != null) {
                                if (am.mode != AudioManager.MODE_NORMAL) {
                                    am.mode = AudioManager.MODE_NORMAL
                                }
                                am.isSpeakerphoneOn = true
                                am.stopBluetoothSco()
                            }
                        } catch (ex: Exception) {
                        }
                        RTCClient.getInstance().setSpeakerEnable(true)
                    } else {
                        try {
                            var am = getSystemService(AUDIO_SERVICE) as AudioManager
                            if (am != null) {
                                if (am.mode != AudioManager.MODE_IN_COMMUNICATION) {
                                    am.mode = AudioManager.MODE_IN_COMMUNICATION
                                }
                                am.isSpeakerphoneOn = false
                                am.startBluetoothSco()
                            }
                        } catch (ex: Exception) {
                        }
                        RTCClient.getInstance().setSpeakerEnable(false)
                    }
                }
            }
        }
    }

    override fun finish() {
        // super.finish runs first. The cleanup below still runs when finish is called from
        // initRoomData, where the socket may not exist yet.
        super.finish()
        App.start = false
        try {
            client.close()
        } catch (e: Exception) {
        }
        // Leaves the RTC room, then posts event 107 for other subscribers.
        RoomManager.getInstance().micQuitRoom(rid)
        EventBus.getDefault().post(FirstEvent("", "107"))
        stopKeepLiveService()
    }

    private fun startKeepLiveService() {
        // Stops any earlier instance first, so a single RoomPlayService is started. API 26 and
        // above uses startForegroundService.
        stopKeepLiveService()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(
                    Intent(
                            this@AdminRoomActivity,
                            RoomPlayService::class.java
                    )
            )
        } else {
            startService(
                    Intent(
                            this@AdminRoomActivity,
                            RoomPlayService::class.java
                    )
            )
        }

    }

    private fun stopKeepLiveService() {
        // Checks for the service by its fully qualified class name as a string, so this text must
        // match RoomPlayService's real name.
        if (isServiceExisted(this, "com.bellenor.lib_base.RoomPlayService")) {
            stopService(Intent(this, RoomPlayService::class.java))
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        //监控/拦截/屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            EventBus.getDefault().post(FirstEvent("指定发送", "105", viewModel.roomInfo.value))
            moveTaskToBack(true)
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out)
            App.top = false
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEventRemoteAudioChange(eventRemoteAudioChange: EventRemoteAudioChange) {
        // Runs on an EventBus async thread. speakerMap maps uid to audio level, and each seat
        // whose user has a level above 0 plays its micro_play_image ring.
        val speakerMap = eventRemoteAudioChange.speakerMap
        if (speakerMap.size > 0) {
            try {
                for (i in mcList.indices) {
                    if (speakerMap.containsKey(mcList[i].mc_user_info.uid) && Integer.parseInt("${speakerMap[mcList[i].mc_user_info.uid]}") > 0) {
                        mcViews[i].playQuanSvga(mcList[i].mc_user_info.micro_play_image)
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventLocalAudioChange(eventLocalAudioChange: EventLocalAudioChange?) {
        // Runs on an EventBus background thread for this device's own level. A parse failure or a
        // missing seat user is caught and printed.
        try {
            if (eventLocalAudioChange != null) {
                if (Integer.parseInt(eventLocalAudioChange.audioLevel) > 0) {
                    for (i in mcList.indices) {
                        if (userID == mcList[i].mc_user_info.uid) {
                            mcViews[i].playQuanSvga(mcList[i].mc_user_info.micro_play_image)
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    fun playVIPTX(txStr: String) {
        try {
            // Decodes the VIP effect from the URL in a 60011 message and plays it once in the
            // binding's svgaImage. stepToFrame(1, true) starts playback at frame 1, and decode
            // errors are ignored.
            SVGAParser(this).decodeFromURL(URL(txStr), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    mDataBinding.svgaImage.setVideoItem(videoItem)
                    mDataBinding.svgaImage.loops = 1
                    mDataBinding.svgaImage.stepToFrame(1, true)
                    mDataBinding.svgaImage.callback = object : SVGACallback {
                        override fun onPause() {
                        }

                        override fun onFinished() {
                        }

                        override fun onRepeat() {

                        }

                        override fun onStep(frame: Int, percentage: Double) {
                        }
                    }
                }

                override fun onError() {
                }
            })
        } catch (e: Exception) {

        }


    }

    /**
     * FIFO of pending gift-effect URLs. The head is the one currently playing.
     */
    val svgList = mutableListOf<String>()
    fun showServerSVG(giftUrl: String, svgaImageView: SVGAImageView) {
        if (!showTeXiao()) return

        val parser = SVGAParser(this)
        // Only an empty queue starts playback, and later URLs wait. For example, three gifts
        // arriving together play one after another.
        if (svgList.size == 0) {
            svgList.add(giftUrl)
            playServerSVG(parser, svgaImageView)
        } else {
            svgList.add(giftUrl)
        }
    }

    /**
     * Always plays svgList[0]. When it finishes, the view hides, the head is dropped, and the next
     * URL plays if any remain. onError drops the head and moves on the same way.
     */
    fun playServerSVG(parser: SVGAParser, svgaImageView: SVGAImageView) {
        try {
            parser.decodeFromURL(
                    URL(svgList[0]),
                    object : SVGAParser.ParseCompletion {
                        override fun onComplete(entity: SVGAVideoEntity) {
                            svgaImageView.setImageDrawable(SVGADrawable(entity))
                            svgaImageView.startAnimation()
                            svgaImageView.visibility = View.VISIBLE
                            svgaImageView.callback = object : SVGACallback {
                                override fun onPause() {}
                                override fun onFinished() {
                                    svgaImageView.visibility = View.GONE
                                    if (svgList.size >= 1) {
                                        svgList.removeAt(0)
                                    }
                                    if (svgList.size >= 1)
                                        playServerSVG(parser, svgaImageView)
                                }

                                override fun onRepeat() {}
                                override fun onStep(i: Int, v: Double) {}
                            }
                        }

                        override fun onError() {
                            svgList.removeAt(0)
                            if (svgList.size >= 1)
                                playServerSVG(parser, svgaImageView)
                        }
                    })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    fun isShowRoomMessage(code: String): Boolean {
        // Filters by the checked tab. For example, 60004 chat text shows when radioButton1 or
        // radioButton2 is checked, and any code not listed here is always shown.
        when (code) {
            "60003" -> {
                return findViewById<RadioButton>(R.id.radioButton1).isChecked || findViewById<RadioButton>(R.id.radioButton3).isChecked

            }
            "60002" -> {
                return findViewById<RadioButton>(R.id.radioButton1).isChecked || findViewById<RadioButton>(R.id.radioButton4).isChecked

            }
            "60004" -> {
                return findViewById<RadioButton>(R.id.radioButton1).isChecked || findViewById<RadioButton>(R.id.radioButton2).isChecked

            }
        }
        return true
    }


    fun showMessage() {
        // Each call puts a new ConversationListFragment into relativeLayout_main and sets a global
        // Rong conversation-list listener.
        findViewById<FrameLayout>(R.id.fl_mmmmmmmmmmm).visibility = View.VISIBLE
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.relativeLayout_main, ConversationListFragment())
        fragmentTransaction.commit()
        RongIM.setConversationListBehaviorListener(object : ConversationListBehaviorListener {
            override fun onConversationClick(
                    context: Context?,
                    view: View?,
                    conversation: BaseUiConversation?
            ): Boolean {

                try {

                    val bundle = Bundle()
                    // Every conversation opened from this list carries a bundle whose rid is
                    // "001".
                    bundle.putString("rid", "001")
                    RongIM.getInstance().startConversation(
                            this@AdminRoomActivity,
                            Conversation.ConversationType.PRIVATE,
                            conversation?.mCore?.targetId,
                            bundle
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                return true;
            }

            // The long-click and portrait callbacks do nothing and return true.
            override fun onConversationLongClick(
                    context: Context?,
                    view: View?,
                    conversation: BaseUiConversation?
            ): Boolean {
                return true;
            }

            override fun onConversationPortraitClick(
                    context: Context?,
                    type: Conversation.ConversationType?,
                    targetId: String?
            ): Boolean {
                return true;
            }

            override fun onConversationPortraitLongClick(
                    context: Context?,
                    type: Conversation.ConversationType?,
                    targetId: String?
            ): Boolean {
                return true;
            }

        });


    }

    /**
     * 判断是否插入耳机
     */
    fun checkIsWired(): Boolean {
        // On API 23 and above, any wired or Bluetooth A2DP or SCO output counts. Older versions
        // fall back to the AudioManager flags.
        var am = getSystemService(AUDIO_SERVICE) as AudioManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val devices = am.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            for (device in devices) {
                val type = device.type

                if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET
                        || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                        || type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                        || type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                ) {
                    return true;
                }
            }
            return false;
        } else {
            return am.isWiredHeadsetOn || am.isBluetoothScoOn || am.isBluetoothA2dpOn;
        }
    }


    /**
     * Registers the same receiver once per filter, so both wired-plug and Bluetooth headset
     * broadcasts reach it.
     */
    fun registerHeadsetPlugReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG)
        registerReceiver(headsetPlugReceiver, intentFilter)
        val bluetoothHeadsetFilter =
                IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
        registerReceiver(headsetPlugReceiver, bluetoothHeadsetFilter)
    }

    /**
     * Returns 1 for a wired headset and 2 for Bluetooth connected on A2DP, HEADSET or HEALTH. It
     * returns -1 when there is no adapter, and -2 otherwise, including when the adapter is off.
     */
    fun getHeadSetStatus(context: Context): Int {
        val manager =
                context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // 通过AudioManager来判断耳机的状态
        if (manager.isWiredHeadsetOn) {
            // 标准3.5mm线
            return 1 // 1表示接入了 标准线控耳机
        }
        // A device without Bluetooth returns -1, which the 10081 handler treats the same as no
        // headset.
        val adapter = BluetoothAdapter.getDefaultAdapter() ?: return -1
        if (adapter.isEnabled) {
            val a2dp = adapter.getProfileConnectionState(BluetoothProfile.A2DP)
            val headset = adapter.getProfileConnectionState(BluetoothProfile.HEADSET)
            val health = adapter.getProfileConnectionState(BluetoothProfile.HEALTH)
            if (a2dp == BluetoothProfile.STATE_CONNECTED
                    || headset == BluetoothProfile.STATE_CONNECTED
                    || health == BluetoothProfile.STATE_CONNECTED
            ) {
                return 2 // 2表示接入了 蓝牙耳机
            }
        }
        return -2 // -2表示没有接入耳机
    }
}
