/*
 * Shows the profile page of the user whose id arrives in the "from_id" extra. initData asks the
 * view model to load that user and checks the RongIM blacklist status, and startObserve redraws
 * the header, badges, relation badge and room shortcuts each time userData emits. The three tab
 * pages are built only on the first emission. The follow icon's selected flag is the only follow
 * state kept here: the follow and cancel-follow observers set it and the click handler reads it.
 * When the "tags" extra is "room", back navigation calls backToRoom instead of finishing.
 */
package com.bellenor.mitangyuyin_20210727.module_my.homepage

import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.makeramen.roundedimageview.RoundedImageView
import com.bellenor.lib_base.adapter.MyPagerAdapter
import com.bellenor.lib_base.base.BaseDataBindingActivity
import com.bellenor.lib_base.base.UserManager
import com.bellenor.lib_base.util.log
import com.bellenor.lib_base.util.showToast
import com.bellenor.mitangyuyin_20210727.BR
import com.bellenor.mitangyuyin_20210727.R
import com.bellenor.mitangyuyin_20210727.databinding.ActivityUserHomepageBinding
import com.bellenor.mitangyuyin_20210727.module_my.homepage.sub.ZLFragment
import com.bellenor.mitangyuyin_20210727.module_my.homepage.sub.dt.DDFragment
import com.bellenor.mitangyuyin_20210727.module_my.homepage.sub.pic.PicFragment

import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

// 个人主页
class UserHomePageActivity : BaseDataBindingActivity<UserHomePageViewModel, ActivityUserHomepageBinding>() {

    private var mAdapter: MyPagerAdapter? = null
    private val titleList = ArrayList<String>()
    private val mFragments = ArrayList<Fragment>()
    /**
     * Room ids copied from the latest userData emission. user_room_rid is the user's own room and
     * user_room_rid2 is the room they are visiting. Both start as "0", so a tap before data
     * arrives passes "0" to enterRoom.
     */
    private var user_room_rid = "0"
    private var user_room_rid2 = "0"

    override fun getLayoutId(): Int {
        return R.layout.activity_user_homepage
    }

    /**
     * Only when the page was opened with tags "room" does a back press go to backToRoom. It
     * returns true so the default handling does not also finish the activity; every other key goes
     * to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (intent.getStringExtra("tags") == "room"){
                backToRoom()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun startObserve() {
        viewModel.userData.observe(this) {

            // The empty title list works as a first-time flag, so later emissions do not append
            // duplicate tabs and fragments. ZLFragment gets the loaded user object, while the
            // other two pages get the from_id string; toString on a missing extra gives the text
            // "null".
            if (titleList.size == 0) {
                titleList.add("资料")
                titleList.add("动态")
                titleList.add("相册")
                mFragments.add(ZLFragment().getIn(it))
                mFragments.add(DDFragment().getInstance(intent.getStringExtra("from_id").toString()))
                mFragments.add(PicFragment().getIn(intent.getStringExtra("from_id").toString()))
                mAdapter = MyPagerAdapter(supportFragmentManager, mFragments, titleList)
                findViewById<ViewPager>(R.id.view_pager).adapter = mAdapter
                findViewById<SlidingTabLayout>(R.id.tab_layout).setViewPager(findViewById<ViewPager>(R.id.view_pager))
                findViewById<SlidingTabLayout>(R.id.tab_layout).currentTab = 0
                findViewById<SlidingTabLayout>(R.id.tab_layout).setSnapOnTabClick(true)
                // A limit equal to the page count (3) keeps every page in memory, so switching
                // tabs never recreates a fragment.
                findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = mFragments.size
            }
            mDataBinding.setVariable(BR.data1, it)
            // The flag is set only when is_follow equals "2"; any other value shows the
            // not-followed state.
            findViewById<ImageView>(R.id.iv_follow).isSelected = (it.is_follow == "2")
            // special_uid "0" falls back to uid, so uid "1234" shows "ID:1234"; any other
            // special_uid is shown in its place.
            findViewById<TextView>(R.id.text_vip).text =
                "ID:${if (it.special_uid == "0") it.uid else it.special_uid}"
            findViewById<TextView>(R.id.text_nianling).text = "${it.age}岁"
            // Any sex value other than "1", including an empty one, shows the female label.
            findViewById<TextView>(R.id.text_xingbie).text = if (it.sex == "1") "男" else "女"
            loadImage(findViewById<RoundedImageView>(R.id.v_img), it.head_pic, R.mipmap.ic_launcher_app)
            loadImage(findViewById<ImageView>(R.id.v_top_bg), it.head_pic, R.mipmap.ic_launcher_app)
            loadImage(
                findViewById<ImageView>(R.id.iv_gongxian),
                it.user_charm_contribution_info.contribution_level_image,
                R.mipmap.no_tu
            )
            loadImage(
                findViewById<ImageView>(R.id.iv_meili),
                it.user_charm_contribution_info.charm_level_image,
                R.mipmap.no_tu
            )

            // The visiting-room shortcut is hidden when the visitor room id is "0" and shown for
            // any other id.
            findViewById<FrameLayout>(R.id.fl_room2).visibility = if (it.user_room_visitor.rid == "0") View.GONE else View.VISIBLE
            user_room_rid = it.user_room_rid
            user_room_rid2 = it.user_room_visitor.rid

            findViewById<TextView>(R.id.tv_room_name_2).text = "正在" + it.user_room_visitor.room_name

            // A null relation or an empty relation uid leaves both relation images as the layout
            // defines them. A type outside "1" to "3" loads the head picture but leaves
            // ivRelation2 unchanged.
            if (it.relation != null) {
                if (it.relation.uid != ""){
                    loadImage(mDataBinding.ivRelation,it.relation.head_pic)
                    when (it.relation.type) {
                        "1" -> mDataBinding.ivRelation2.setImageResource(R.mipmap.relation_type1)
                        "2" -> mDataBinding.ivRelation2.setImageResource(R.mipmap.relation_type2)
                        "3" -> mDataBinding.ivRelation2.setImageResource(R.mipmap.relation_type3)
                    }
                }
            }
        }
        viewModel.cancelFollowData.observe(this) {
            findViewById<ImageView>(R.id.iv_follow).isSelected = false
        }
        viewModel.followData.observe(this) {
            findViewById<ImageView>(R.id.iv_follow).isSelected = true
        }
    }

    override fun initView() {
        mDataBinding.setVariable(BR.vm1, viewModel)
    }

    override fun initData() {
        // Without from_id nothing is loaded, and neither the bottom bar nor the block icon is set
        // up.
        intent.getStringExtra("from_id")?.let {
            viewModel.loadData(it)
            // Viewing your own profile hides the whole bottom bar. The id is compared as text
            // against the current user's uid converted to a string.
            if (it == UserManager.user.uid.toString()) {
                findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.iv_add_black).visibility = View.VISIBLE
                RongIM.getInstance().getBlacklistStatus(
                    it,
                    object : RongIMClient.ResultCallback<RongIMClient.BlacklistStatus?>() {
                        // Status value 1 shows black_add and any other value shows black_add2; a
                        // null status leaves the icon as it is.
                        override fun onSuccess(status: RongIMClient.BlacklistStatus?) {
                            status?.let { blacklistStatus ->
                                if (blacklistStatus.value == 1) {

                                    loadImage(
                                        findViewById<ImageView>(R.id.iv_add_black),
                                        R.mipmap.black_add
                                    )

                                } else {

                                    loadImage(
                                        findViewById<ImageView>(R.id.iv_add_black),
                                        R.mipmap.black_add2
                                    )
                                }
                            }
                        }

                        override fun onError(errorCode: RongIMClient.ErrorCode?) {
                            log("获取信息失败")
                        }
                    })
            }
        }

    }

    override fun initEvent() {
        mDataBinding.ivRelation.setOnClickListener {
            ARouter.getInstance().build("/my/buy_guanxi_list")
                .withString("uid", intent.getStringExtra("from_id").toString())
                .navigation()
        }

        // Each tap asks RongIM for the current status again instead of reading the icon. Only
        // value 1 leads to addToBlacklist, and on success the icon switches to black_add2. Other
        // values do nothing, and errors from either call are ignored.
        findViewById<ImageView>(R.id.iv_add_black).setOnClickListener {
            intent.getStringExtra("from_id")?.let { fromId ->
                RongIM.getInstance().getBlacklistStatus(
                    fromId,
                    object : RongIMClient.ResultCallback<RongIMClient.BlacklistStatus?>() {
                        override fun onSuccess(status: RongIMClient.BlacklistStatus?) {
                            status?.let { blacklistStatus ->
                                if (blacklistStatus.value == 1) {

                                    RongIM.getInstance()
                                        .addToBlacklist(fromId, object : RongIMClient.OperationCallback() {
                                            override fun onSuccess() {
                                                showToast("拉黑成功")
                                                loadImage(
                                                    findViewById<ImageView>(R.id.iv_add_black),
                                                    R.mipmap.black_add2
                                                )
                                            }

                                            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                                            }
                                        })
                                }
                            }
                        }

                        override fun onError(errorCode: RongIMClient.ErrorCode?) {
                        }
                    })
            }
        }

        // The on-screen back button follows the same rule as the hardware back key in onKeyDown.
        mDataBinding.ivBaseBack2.setOnClickListener {
            if (intent.getStringExtra("tags") == "room"){
                backToRoom()
            }else{
                finish()
            }
        }

        // The icon's selected flag chooses follow or unfollow. The icon changes only when
        // followData or cancelFollowData emits, so a failed request leaves it unchanged.
        findViewById<ImageView>(R.id.iv_follow).setOnClickListener {
            intent.getStringExtra("from_id")?.let { uid ->
                if (findViewById<ImageView>(R.id.iv_follow).isSelected) {
                    viewModel.cancelFollowData(uid)
                } else {
                    viewModel.followData(uid)
                }
            }
        }

        findViewById<ImageView>(R.id.iv_liaotian).setOnClickListener {
            // Chat opens only once userData holds a value; a tap before loading finishes does
            // nothing.
            viewModel.userData.value?.let {
                RongIM.getInstance().startConversation(
                    this@UserHomePageActivity,
                    Conversation.ConversationType.PRIVATE,
                    it.uid,
                    it.nick_name
                )
            }
        }

        findViewById<SlidingTabLayout>(R.id.tab_layout).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The selected index is published through selectTab with postValue, so observers
                // of that LiveData receive it on the main thread. Reselecting a tab publishes
                // nothing.
                viewModel.selectTab.postValue(position)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        // Uses the own-room id stored at the last userData emission. The shortcut below uses the
        // visited-room id instead, and both pass an empty string as the second argument.
        findViewById<ImageView>(R.id.iv_room).setOnClickListener {
            viewModel.enterRoom(user_room_rid, "", this@UserHomePageActivity)
        }

        findViewById<FrameLayout>(R.id.fl_room2).setOnClickListener {
            viewModel.enterRoom(user_room_rid2, "", this@UserHomePageActivity)
        }
    }

}
